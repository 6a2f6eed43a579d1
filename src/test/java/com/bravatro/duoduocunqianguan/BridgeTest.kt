/*
 * Drives the app's JavaScript bridge end to end: each test posts messages as the page script
 * would. It then checks the shown fragment, action bar, toasts, dialogs, started activities,
 * calendar writes, downloads or the JavaScript answer sent to the page. Calls that reach the local
 * AppServer finish off the main thread, so those checks wait in until instead of asserting at
 * once.
 */
package com.bravatro.duoduocunqianguan

import android.Manifest.permission.READ_CALENDAR
import android.Manifest.permission.WRITE_CALENDAR
import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.content.pm.PackageManager.*
import android.view.ViewGroup
import android.widget.TextView
import com.bravatro.duoduocunqianguan.application.App
import com.bravatro.duoduocunqianguan.controller.homes.HomeTask
import com.bravatro.duoduocunqianguan.remote.model.VmUser
import com.bravatro.duoduocunqianguan.support_tech.browser.BrowserManor
import com.bravatro.duoduocunqianguan.support_tech.browser.BrowserNoActionBar
import config.ConfigProvider
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog as alert
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast as toast
import server.AppServer

class BridgeTest : AppTest() {

    @Test
    fun navigationOpensEachPage() {
        val h5 = "http://127.0.0.1:18080/h5/"
        // Expected class and loaded URL per call. Only the two open-web calls load the given url;
        // the rest load fixed pages under the local server's h5 path. HomeProfile is no
        // BrowserManor, so its URL reads null.
        val pages = mapOf("open-web" to "BrowserManor http://x/a", "open-web-no-actionbar" to "BrowserNoActionBar http://x/a",
                "goRecord" to "BrowserManor ${h5}record.html", "goto_cash_record" to "BrowserNoActionBar ${h5}record.html",
                "goto_daoliu" to "BrowserNoBarLeadApp ${h5}leading.html?os=android&version=1.0",
                "showInviteProfit" to "FragmentInviteMoney ${h5}invite.html", "showProfile" to "HomeProfile null")
        for ((func, shown) in pages) {
            send(func, "url" to "http://x/a")
            val top = top()
            assertEquals(shown, top.javaClass.simpleName + " " + (top as? BrowserManor)?.let { shadowOf(it.webView).lastLoadedUrl })
            assertEquals(top !is BrowserNoActionBar, activity.actionBar!!.isShowing)
            // Popping after each check returns to the page below, so every call starts from the
            // same screen.
            activity.fragmentManager.popBackStackImmediate()
        }
    }

    @Test
    fun closingGoesBackOnePage() {
        // Each close alias is tried from the same state: open one page, close it, expect HomeTask
        // back.
        for (close in listOf("closeCurPage", "backLastPage", "closeMall")) {
            send("open-web", "url" to "http://x/a")
            send(close)
            assertTrue(top() is HomeTask)
        }
    }

    @Test
    fun userInfoAndConfigFlagAnswerThePage() {
        // Launch clears the user, so nickname and avatar are empty. Quotes are escaped because the
        // JSON sits inside the string literal js builds.
        assertEquals(js("getUserInfo", """{\"nickname\":\"\",\"avatar\":\"\"}"""), answer(send("getUserInfo")))
        App.user = VmUser("小明", "http://x/a.png")
        assertEquals(js("getUserInfo", """{\"nickname\":\"小明\",\"avatar\":\"http://x/a.png\"}"""), answer(send("getUserInfo")))
        // Answers the improveInstall flag of the server config, true in AppServer.
        assertEquals(js("hasImproveInstall", "true"), answer(send("hasImproveInstall")))
    }

    @Test
    fun leadingAppPageDownloadsOpensAndChecksApps() {
        // The download, open and check calls are sent from the leading-app page that goto_daoliu
        // opens.
        send("goto_daoliu")
        send("downloadApk", "url" to "http://x/app.apk", "appName" to "记账本", "appLogo" to "", "pkgName" to "x", "pkgId" to "1")
        val downloads = shadowOf(activity.getSystemService(DownloadManager::class.java))
        // The latest queued DownloadManager request carries appName as its title.
        assertEquals("记账本", shadowOf(downloads.getRequest(downloads.requestCount - 1L)).title)
        send("openApp", "pkgName" to "com.none")
        // An uninstalled package gives the not-installed toast instead of starting anything.
        assertEquals("未安装该应用", toast())
        val app = activity.packageName
        // The app's own package counts as installed, so opening it starts an activity in that
        // package.
        send("openApp", "pkgName" to app)
        assertEquals(app, shadowOf(activity).nextStartedActivity.component!!.packageName)
        // data is a JSON array of package names; the answer maps each one to whether it is
        // installed.
        val check = send("checkAppInstall", "data" to "[\"$app\",\"com.none\"]")
        assertEquals(js("checkAppInstall", """{\"$app\":true,\"com.none\":false}"""), answer(check))
    }

    @Test
    fun badMessageDoesNothing() {
        // A message with no func and a withdraw with a non-integer id must both be ignored: no
        // answer and no navigation.
        val home = send(null)
        send("showWithdraw", "id" to "1.5")
        assertNull(answer(home))
        assertTrue(top() is HomeTask)
    }

    /**
     * Package and shared text of the next started activity, which is the share intent.
     */
    private fun shared() = shadowOf(activity).nextStartedActivity.run { `package` + ": " + getStringExtra(Intent.EXTRA_TEXT) }

    @Test
    fun sharingSendsTheLinkToTheChannelApp() {
        // Goes to the WeChat package, with title, description and link on separate lines.
        send("giveHelpShare", "url" to "http://x/h", "desc" to "快来", "title" to "助力")
        assertEquals("com.tencent.mm: 助力\n快来\nhttp://x/h", shared())
        send("callShareChannel", "channel" to "qq")
        // The qq channel shares the invite page link; (?s) lets the text span lines.
        assertTrue(shared().matches(Regex("com.tencent.mobileqq: (?s).*/h5/invite.html")))
        send("callShareChannel", "channel" to "weibo")
        // An unknown channel sends no intent; an error log reaching the server is the only sign.
        until { "share/share: channel_errorweibo" in AppServer.logs }
        // Sharing to moments answers success only after asynchronous work, hence until.
        val page = send("callNativeShareMoments", "taskId" to "7")
        until { answer(page) == js("callNativeShareMoments", "success") }
    }

    @Test
    fun videosAnswerWhenFinishedOrFailed() {
        // The stub video SDK finishes at once for a non-blank ad id, so the answer is immediate.
        assertEquals(js("callNativeVideo", "success"), answer(send("callNativeVideo", "from" to "首页")))
        val page = send("callVideoTask", "taskType" to "video", "taskId" to "11")
        until { answer(page) == js("callVideoTask", "success") }
        // A blank video ad id makes the stub SDK fail, so the call answers fail.
        ConfigProvider.instance.config().videoAdId = ""
        assertEquals(js("callNativeVideo", "fail"), answer(send("callNativeVideo", "from" to "首页")))
        // With adRewardSwitch on, the call answers success even with the blank id.
        ConfigProvider.instance.config().adRewardSwitch = true
        assertEquals(js("callNativeVideo", "success"), answer(send("callNativeVideo", "from" to "首页")))
    }

    @Test
    fun signReminderIsAddedThenRemoved() {
        // With both permissions granted up front, the first openSign adds a reminder and the
        // second removes it. That makes one insert and one delete in all.
        shadowOf(activity.application).grantPermissions(READ_CALENDAR, WRITE_CALENDAR)
        assertEquals(js("openSign", "true"), answer(send("openSign")))
        assertEquals(js("openSign", "false"), answer(send("openSign")))
        val calendar = shadowOf(activity.contentResolver)
        assertEquals(1 to 1, calendar.insertStatements.size to calendar.deleteStatements.size)
    }

    @Test
    fun calendarPermissionRefusedForGoodOpensSettings() {
        // A system reply denying both permissions, delivered the way an Activity receives
        // permission results.
        val refusal = Intent().putExtra(EXTRA_REQUEST_PERMISSIONS_NAMES, arrayOf(READ_CALENDAR, WRITE_CALENDAR))
                .putExtra(EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(PERMISSION_DENIED, PERMISSION_DENIED))
        for (rationale in listOf(true, false)) {
            send("openSign")
            shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(READ_CALENDAR, rationale)
            // 3001 is the request code requestCalendar uses.
            shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", 3001, Activity.RESULT_OK, refusal)
            // While a rationale may still be shown, a refusal gives no toast, and the request was
            // made under 3001.
            if (rationale) assertEquals(null to 3001, toast() to shadowOf(activity).lastRequestedPermission.requestCode)
        }
        // The second refusal comes with no rationale, meaning it is blocked for good. A toast
        // points to settings, and the settings screen is started for a result.
        assertEquals("请在设置中打开淘新闻日历的权限后再添加日程", toast())
        val settings = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity.application).grantPermissions(READ_CALENDAR, WRITE_CALENDAR)
        // The pending openSign resumes and answers true although the result is cancelled.
        // PermissionRequester.onActivityResult checks the granted permissions, not the result
        // code.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        assertEquals(js("openSign", "true"), answer(page()))
    }

    @Test
    fun secondWithdrawOfOneGoodsFails() {
        // The first exchange of goods 42 succeeds. The server refuses the same id again, which
        // shows a failure alert with the server's message.
        val page = send("showWithdraw", "id" to "42")
        until { answer(page) == js("showWithdraw", "success") }
        send("showWithdraw", "id" to "42")
        until { shadowOf(alert()).title == "兑换失败" }
        assertEquals("该商品今日已兑换", shadowOf(alert()).message)
    }

    @Test
    fun wheelPrizeAnswersOnDismissAndFastTapsAreIgnored() {
        val page = send("showLucky")
        // The prize appears in an alert once the wheel call returns.
        until { alert() != null }
        val prize = alert()
        // A second tap right after is ignored: after 300 ms and a run of queued work, the same
        // alert is still the latest.
        send("showLucky")
        Thread.sleep(300)
        until { true }
        assertSame(prize, alert())
        prize.dismiss()
        // The page gets its answer only once the prize alert is dismissed.
        until { answer(page) == js("showLucky", "success") }
    }

    @Test
    fun loginSetsTheUserAndReloadsThePage() {
        val page = send("wechatlogin")
        // Clicking the login view signs in through the WeChat sign-in stub at once. That sets the
        // current user and reloads the page exactly once.
        top().view!!.performClick()
        assertEquals("微信用户", App.currentUser()!!.nickname())
        assertEquals(1, shadowOf(page.webView).reloadInvocations)
    }

    @Test
    fun inviteCodeMustBeFilledThenIsBound() {
        val page = send("goto_invokeCode")
        val form = top().view as ViewGroup
        // Child 1 is the submit button and child 0 the code field; submitting empty gives the
        // enter-code toast.
        form.getChildAt(1).performClick()
        assertEquals("请输入邀请码", toast())
        (form.getChildAt(0) as TextView).text = "ABC123"
        form.getChildAt(1).performClick()
        // A filled code is bound on the server; then the form closes back to HomeTask and the page
        // gets success.
        until { top() is HomeTask && answer(page) == js("goto_invokeCode", "success") }
    }
}
