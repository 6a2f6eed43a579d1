/*
 * Base for the Robolectric tests. The local AppServer is started once per class; before each test,
 * the user is cleared, MainActivity is launched, and the test waits for a newly loaded config. The
 * bridge helpers post JSON messages of func and params to the shown BrowserManor. answer reads the
 * last JavaScript the page evaluated, which js builds in the expected form.
 */
package com.bravatro.duoduocunqianguan

import android.app.Dialog
import android.os.Looper
import android.view.View
import com.bravatro.duoduocunqianguan.application.App
import com.bravatro.duoduocunqianguan.controller.MainActivity
import com.bravatro.duoduocunqianguan.support_tech.browser.BrowserManor
import config.ConfigProvider
import java.time.Duration
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import server.AppServer
import utils.Json

@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    lateinit var activity: MainActivity

    @Before
    fun launch() {
        // Robolectric restarts the clock at each test; moving it on keeps it past earlier tests' taps.
        ShadowSystemClock.advanceBy(Duration.ofHours(++runs))
        App.user = null
        val old = ConfigProvider.instance.config()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Identity compare: launch counts as ready only once a config object other than the
        // previous one is held.
        until { ConfigProvider.instance.config() !== old }
    }

    /**
     * Runs queued main-looper work and polls every 10 ms of real time, failing after five seconds,
     * so results from other threads can arrive.
     */
    fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    fun <T : View> Dialog.find(id: Int): T = findViewById<T>(id)!!

    fun top() = activity.fragmentManager.findFragmentById(android.R.id.content)

    fun page() = top() as BrowserManor

    fun answer(page: BrowserManor): String? = shadowOf(page.webView).lastEvaluatedJavascript

    /**
     * The result is placed raw between quotes, so callers pass JSON whose quotes are already
     * escaped.
     */
    fun js(func: String, result: String) = "onNativeResult(\"$func\", \"$result\")"

    /** Sends a message through the page's JS interface, as its script would. */
    fun send(func: String?, vararg params: Pair<String, String>): BrowserManor {
        val page = page()
        // The object registered as NativeBridge is the page fragment itself.
        val bridge = shadowOf(page.webView).getJavascriptInterface("NativeBridge") as BrowserManor
        bridge.postMessage(Json.toJson(mapOf("func" to func, "params" to mapOf(*params))))
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    companion object {
        var runs = 0L

        @BeforeClass
        @JvmStatic
        fun startServer() = AppServer.start()
    }
}
