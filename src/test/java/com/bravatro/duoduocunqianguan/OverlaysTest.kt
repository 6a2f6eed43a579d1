/*
 * Checks the address form and reward overlays over the running app. The address form opens from
 * the profile page and is filled through its dialog views or its binding. Reward dialogs come from
 * bridge messages or RewardOverlay.create. The ad slot inside them is fed by the stub ad SDK from
 * the config's ad ids.
 */
package com.bravatro.duoduocunqianguan

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.overlay.AddressFillOverlay
import app.overlay.RewardOverlay
import com.android.base.controller.BaseFragment
import common.ResultCallback
import config.ConfigProvider
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast as toast

class OverlaysTest : AppTest() {

    /**
     * The six address inputs, which both tests fill or clear together.
     */
    private val fields = listOf(R.id.et_receiver, R.id.et_phone, R.id.et_province, R.id.et_city, R.id.et_counties, R.id.et_address)

    /**
     * Clicks child 1 of the page's root view, which opens the address form, and returns the newest
     * dialog.
     */
    private fun openForm() = (top().view as ViewGroup).getChildAt(1).performClick().let { ShadowDialog.getLatestDialog() }

    @Test
    fun savedAddressComesBackLocked() {
        send("showProfile")
        val form = openForm()
        // The form can't be dismissed by back or an outside touch.
        assertFalse(shadowOf(form).isCancelable)
        // Each field gets text holding its own id, so the reloaded value can be matched exactly.
        fields.forEach { form.find<TextView>(it).text = "地址$it" }
        form.find<View>(R.id.btn_confirm).performClick()
        // The submit saves through the server; success shows a toast and closes the form.
        until { toast() == "地址提交成功" && !form.isShowing }

        val again = openForm()
        // The reopened form loads the saved address from the server, then shows it read-only with
        // the confirm button gone.
        until { again.find<TextView>(R.id.et_address).text.toString() == "地址${R.id.et_address}" }
        assertFalse(fields.any { again.find<View>(it).isEnabled })
        assertEquals(View.GONE, again.find<View>(R.id.btn_confirm).visibility)
        again.find<View>(R.id.iv_close).performClick()
        assertFalse(again.isShowing)
    }

    @Test
    fun firstEmptyFieldStopsTheSubmit() {
        send("showProfile")
        val form = AddressFillOverlay.create(top() as BaseFragment)!!
        // Runs pending looper work so the form is set up before its fields are cleared.
        until { true }
        val b = form.binding!!
        fields.forEach { form.overlay!!.dialog!!.find<TextView>(it).text = "" }
        // Province stays empty throughout, yet the city message follows the phone one, so an empty
        // province doesn't stop the submit.
        val checks = listOf(b.etReceiver to "请填写收件人名字", b.etPhone to "请填写手机号", b.etCity to "请填写市",
                b.etCounties to "请填写县/区", b.etAddress to "请输入详细地址，具体到街道门牌")
        for ((field, message) in checks) {
            // Each submit must name the first field still empty; filling it moves the next submit
            // on to the following field.
            form.submitAddress()
            assertEquals(message, toast())
            field.setText("x")
        }
    }

    /**
     * Posts a task-complete message with the given gold and double flag and returns the dialog it
     * opens.
     */
    private fun reward(gold: String, double: String = "0") = send("taskOverlayComplete", "gold" to gold, "doubleReward" to double, "isDiamond" to "0",
            "ppbReward" to "0").let { ShadowDialog.getLatestDialog() }

    @Test
    fun rewardShowsAmountAndAdThenReloadsHome() {
        val dialog = reward("5")
        // Gold shows as x plus the amount; with doubleReward 1, the same 5 shows as x10.
        assertEquals("x5", dialog.find<TextView>(R.id.tv_reward).text.toString())
        assertEquals(View.VISIBLE, dialog.find<View>(R.id.rl_ad).visibility)
        // Confirm reloads the home page once and leaves the ad container empty.
        dialog.find<View>(R.id.btn_confirm).performClick()
        until { shadowOf(page().webView).reloadInvocations == 1 }
        assertEquals(0, dialog.find<ViewGroup>(R.id.fl_ad_container).childCount)
        assertEquals("x10", reward("5", "1").find<TextView>(R.id.tv_reward).text.toString())
    }

    @Test
    fun emptyBoxAndCloseReportZero() {
        // Zero gold from clickSecond shows the empty-box text and image.
        val empty = send("clickSecond", "gold" to "0").let { ShadowDialog.getLatestDialog() }
        assertEquals("这是一个空宝箱", empty.find<TextView>(R.id.tv_reward).text.toString())
        assertEquals(R.drawable.ic_box_empty, shadowOf(empty.find<ImageView>(R.id.iv_box).drawable).createdFromResId)
        var reported: Int? = null
        // Closing a RewardOverlay reports 0 to its callback.
        RewardOverlay.create(page(), 1, 3, object : ResultCallback<Int> {
            override fun back(result: Int?) {
                reported = result
            }
        }).binding!!.ivClose.performClick()
        assertEquals(0, reported)
    }

    @Test
    fun adFallsBackToBackupIdThenHidesOnError() {
        val config = ConfigProvider.instance.config()
        config.primaryAdId = ""
        // With primaryAdId blank, the stub SDK fails, so the ad comes from backupAdId feed-2. With
        // both ids blank, the ad row is hidden.
        assertEquals("广告 feed-2", (reward("5").find<ViewGroup>(R.id.fl_ad_container).getChildAt(0) as TextView).text)
        config.backupAdId = ""
        assertEquals(View.GONE, reward("5").find<View>(R.id.rl_ad).visibility)
    }
}
