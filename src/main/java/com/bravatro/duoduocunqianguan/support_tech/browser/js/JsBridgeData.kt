/*
 * Turns JSON messages from a web page's script into native actions and answers each through a
 * JsCallback. fromJson builds an instance holding a function name, a parameter map and a path, and
 * dispatch then runs handleFunc. handleFunc picks a branch by func and reads its inputs with
 * getParam; each branch opens a screen, starts a share, shows a reward video or dialog, or calls a
 * remote API. The private callback and observer classes deliver the later "success", "fail",
 * "true" or "false" reply once a permission, video, dialog or request finishes.
 */
package com.bravatro.duoduocunqianguan.support_tech.browser.js

import android.text.TextUtils
import android.util.Log
import overlay.ExchangeDialog
import overlay.OverlayDialog
import app.remote.service.FriendApi
import app.remote.service.TaskApi
import service.WheelApi
import com.android.base.controller.BaseFragment
import com.android.base.net.BaseResponse
import com.android.base.net.exception.ApiException
import com.android.base.proguard.Keep
import com.bravatro.duoduocunqianguan.application.App
import com.bravatro.duoduocunqianguan.controller.homes.HomeTask
import com.bravatro.duoduocunqianguan.controller.user.Login
import com.bravatro.duoduocunqianguan.home.fragment.FillCodeFragment
import com.bravatro.duoduocunqianguan.home.fragment.FragmentInviteMoney
import com.bravatro.duoduocunqianguan.home.fragment.HomeProfile
import com.bravatro.duoduocunqianguan.home.model.RankUser
import com.bravatro.duoduocunqianguan.remote.model.ErrorLog
import com.bravatro.duoduocunqianguan.remote.model.VmResultString
import com.bravatro.duoduocunqianguan.remote.model.VmWheelData
import com.bravatro.duoduocunqianguan.support_tech.browser.BrowserManor
import com.bravatro.duoduocunqianguan.support_tech.browser.BrowserNoActionBar
import com.bravatro.duoduocunqianguan.support_tech.browser.BrowserNoBarLeadApp
import dialog.DialogSheet
import config.ClickThrottle
import config.ConfigProvider
import utils.Json
import utils.Logger
import utils.ToastUtils
import bridge.JsCallback
import helper.AdRewardSwitch
import helper.CalendarStore
import helper.ShareManager
import helper.WebUrls
import request.RequestHolder
import host.Host
import observer.ApiObserver
import permission.PermissionCallback
import permission.PermissionRequester
import video.VideoDialog
import install.InstallConfig
import ad.VideoAdListener
import common.Action
import common.ResultCallback
import common.StringUtils
import stats.VideoStats

/**
 * 接受 js 数据
 */
class JsBridgeData : Keep {

    /**
     * Name of the native function the page asks for; a null or empty value makes dispatch and
     * handleFunc do nothing.
     */
    var func: String? = null
    /**
     * Arguments from the page, read by key through getParam; values can be any JSON type, so each
     * branch converts them with toString().
     */
    var params: Map<String, Any?>? = null
    var path: String? = null


    /**
     * 分发处理
     */
    fun <F : BaseFragment> dispatch(fragment: F, callback: JsCallback, data: JsBridgeData?) {
        // Returns before any handling when StringUtils.isEmpty reports func empty, so an instance
        // from a failed fromJson is ignored here.
        if (StringUtils.isEmpty(func)) return
        // Only these three exception types are caught and printed; any other exception thrown by a
        // branch leaves dispatch. A missing parameter reaches toInt() as the string "null" and
        // ends here as NumberFormatException.
        try {
            handleFunc(fragment, callback, data)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    fun <F : BaseFragment> handleFunc(fragment: F, callback: JsCallback, data: JsBridgeData?) {
        // A null func returns at once, and a name with no matching branch does nothing and sends
        // no reply, since the when has no else.
        when (func ?: return) {
            "giveHelpShare" -> {
                // Kotlin's toString() on a null gives "null", so a missing url, desc or title is
                // passed to the share as that text.
                val url = getParam("url").toString()
                val desc = getParam("desc").toString()
                val title = getParam("title").toString()
                ShareManager.instance.shareLink(fragment, url, title, desc, 0)
            }
            "callNativeShareMoments" -> {
                // The value's string form must parse as an Int: "12" gives 12, while "12.0" or a
                // missing key throws before any share starts.
                val taskId = getParam("taskId").toString().toInt()
                val share = ShareManager.instance
                share.shareTo(fragment, share.momentsChannel())
                // Reports the share for taskId; the page gets "success" only when that request
                // succeeds.
                TaskApi.shareTask(taskId)
                        .subscribe(ShareSubscriber(callback, fragment, fragment.requestHolder()))
            }
            "hasImproveInstall" -> {
                callback.onCallBack(if (InstallConfig.instance().isImproveInstall) "true" else "false")
            }
            "getUserInfo" -> {
                // Falls back to an empty string when there is no current user or it has no
                // nickname; the avatar below does the same.
                val nickname = if (App.currentUser()?.nickname() == null) "" else App.currentUser()?.nickname()
                val avatar = if (App.currentUser()?.avatarUrl() == null) "" else App.currentUser()?.avatarUrl()
                callback.onCallBack(Json.toJson(RankUser(nickname, avatar)))
            }
            "clickSecond" -> {
                // Only a HomeTask host acts on this, and a bad gold value is caught here rather
                // than in dispatch.
                if (fragment is HomeTask) {
                    try {
                        val gold = getParam("gold").toString()
                        fragment.onClickSecond(gold.toInt())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }
            "taskOverlayComplete" -> { // 首页 领取奖励
                if (fragment is HomeTask) {
                    val gold = getParam("gold").toString()
                    val doubleReward = getParam("doubleReward").toString()            // 是否显示双倍  0 不显示  1 显示
                    val isDiamond = getParam("isDiamond").toString()                  // 1 是钻石
                    val ppbReward = getParam("ppbReward").toString()                  // 是否ppb赠送
                    // A missing gold becomes "null", which passes this check and then fails
                    // toInt() inside the local try.
                    if (!TextUtils.isEmpty(gold)) {
                        try {
                            val goldInt = gold.toInt()
                            // Only the exact string "0" picks the single reward dialog; "1", any
                            // other value or a missing key ("null") picks the double reward
                            // dialog.
                            if ("0" == doubleReward) {//不显示双倍
                                // isDiamond and ppbReward must both parse as Int here; isDiamond
                                // "1" marks a diamond reward and any other number does not.
                                fragment.showRewardDialog(fragment, goldInt, "任务奖励弹窗", isDiamond.toInt() == 1, ppbReward.toInt())
                            } else {//显示双倍
                                val child = getParam("child").toString()
                                fragment.showDoubleRewardDialog(goldInt, "任务奖励翻倍弹窗", child = child, isDiamond = isDiamond.toInt() == 1)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            "closeCurPage" -> { //关闭当前页面
                fragment.popBackStack()
            }
            "callVideoTask" -> { // 看视频领取
                val taskType = getParam("taskType").toString()
                // taskId is parsed before the switch is checked, so a bad id throws even when no
                // video would be shown.
                val taskId = getParam("taskId").toString().toInt()
                // With the switch enabled the page is told "success" at once and no video plays.
                if (AdRewardSwitch.instance.isEnabled) {
                    callback.onCallBack("success")
                } else {
                    // VideoTaskCallback finishes the task on the server once the video ends, and
                    // FailCallback sends "fail" if the video cannot be shown.
                    val video = VideoDialog.create(fragment, "看视频任务", 0, VideoTaskCallback(taskId, taskType, callback, fragment),
                            ConfigProvider.instance.config())
                    video.setOnFail(FailCallback(callback))
                    video.show()
                }
            }
            "callNativeVideo" -> {
                if (AdRewardSwitch.instance.isEnabled) {
                    callback.onCallBack("success")
                } else {
                    val from = getParam("from").toString()
                    // The page's from value becomes the dialog's label; VideoCallback replies
                    // "success" and VideoFailCallback replies "fail".
                    val video = VideoDialog.create(fragment, from, 0, VideoCallback(callback), ConfigProvider.instance.config())
                    video.setOnFail(VideoFailCallback(callback))
                    video.show()
                }
            }
            "taskComplete" -> {
                val gold = getParam("gold").toString().toInt()
                val type = getParam("type").toString()
                when (type) {
                    "2_1" -> {
                    }
                    "2_2" -> {
                    }
                    "2_3" -> {
                    }
                    "2_4" -> {
                    }
                    "2_5" -> {
                    }
                    "2_6" -> {
                    }
                    "3_1" -> {
                    }
                    "3_2" -> {
                    }
                }
            }
            "goto_invokeCode" -> { // 邀请码
                // SuccessCallback sends "success" when the fill code screen runs its action.
                fragment.startFragment(FillCodeFragment.newInstance(SuccessCallback(callback)))
            }
            "goto_daoliu" -> { // 导流
                val url = Host.apiLeadingApp()
                // Opens the lead app host URL after WebUrls adds its parameters.
                fragment.startFragment(BrowserNoBarLeadApp.newInstance(WebUrls.instance.appendParams(url)))
            }
            "commonReward" -> {
                val taskType = getParam("type").toString().toInt()
                val gold = getParam("count").toString().toInt()
                val fishId = getParam("fishId").toString().toInt()
            }
            "callNativeShare" -> { //h5统一微信分享
                val share = ShareManager.instance
                share.shareTo(fragment, share.wechatChannel())
            }
            "callShareChannel" -> {
                // The channel string must equal one of the four names ShareManager gives; any
                // other value starts no share and is only logged through ErrorLog.
                val channel = getParam("channel").toString()
                val share = ShareManager.instance
                if (channel == share.wechatChannel() || channel == share.momentsChannel() || channel == share.qqChannel() || channel == share.qzoneChannel()) {
                    share.shareTo(fragment, channel)
                } else {
                    ErrorLog.uploadTopicShare("share", "channel_error${channel}")
                }
            }
            "rankRegret"-> {

            }
            "rankReward" -> {

            }
            "openSign" -> {            // 签到领福利
                val taskId = getParam("taskId").toString()
                // taskId is read but not used; the page receives "true" or "false" from
                // CalendarPermissionCallback once permission is granted.
                PermissionRequester.requestCalendar(fragment.requireHostActivity(), CalendarPermissionCallback(callback, fragment))
            }
            "open-web" -> {
                // The url is passed through unchanged, so a missing key opens the text "null".
                val url = getParam("url").toString()
                fragment.startFragment(BrowserManor.newInstance(url))
            }
            "open-web-no-actionbar" -> {
                val url = getParam("url").toString()
                fragment.startFragment(BrowserNoActionBar.newInstance(url))
            }
            "showInviteProfit" -> {
                fragment.startFragment(FragmentInviteMoney.newInstance())
            }
            "goto_cash_record" -> { // 提现记录
                // goto_cash_record and goRecord both open record.html, the first without an action
                // bar and the second in BrowserManor.
                fragment.startFragment(BrowserNoActionBar.newInstance(WebUrls.instance.buildPath("record.html")))
            }
            "goShop" -> {

            }
            "closeMall" -> {
                // onMallClose runs before the page is popped.
                onMallClose(fragment)
                fragment.popBackStack() // 关闭 商城
            }
            "goRecord" -> { // 收益详情
                fragment.startFragment(BrowserManor.newInstance(WebUrls.instance.buildPath("record.html")))
            }
            "downloadApk" -> {  // 下载 apkDownLoadUrl apkName apkLogo apkPackage apkId
                // This branch, openApp and checkAppInstall cast the host to BrowserNoBarLeadApp;
                // any other host throws ClassCastException, which dispatch catches without
                // replying.
                val downloadUrl = getParam("url").toString()         // 下载地址
                val apkName = getParam("appName").toString()         //名字
                val apkLogo = getParam("appLogo").toString()         //logo
                val apkPackage = getParam("pkgName").toString()      // 包名
                val apkId = getParam("pkgId").toString()             // id
                (fragment as BrowserNoBarLeadApp).downloadApk(downloadUrl, apkName, apkLogo, apkPackage, apkId)
            }
            "openApp" -> {      // 根据包名 打开app 接口
                val apkPackage = getParam("pkgName").toString()
                Log.e(TAG, "===pkgName" + apkPackage)
                (fragment as BrowserNoBarLeadApp).openApp(apkPackage)
            }
            "checkAppInstall" -> {  // 检查app是否已安装
                val data = getParam("data").toString()
                // The string checkAppInstall returns is passed to the page as the reply.
                val dataJson = (fragment as BrowserNoBarLeadApp).checkAppInstall(data)
                Log.e(TAG, "===dataJson" + data)
                callback.onCallBack(dataJson)
            }
            "showWithdraw" -> {
                // The id must parse as an Int; WithdrawSubscriber shows the outcome and replies
                // only on a zero response code.
                val id = getParam("id").toString().toInt()
                FriendApi.exchangeGoods(id)
                        .subscribe(WithdrawSubscriber(fragment, callback))
            }
            "showLucky" -> {
                // A fast repeat click returns from handleFunc without a reply or a request.
                if (ClickThrottle.instance.isFastClick()) return
                // WheelSubscriber replies only after the wheel dialog is dismissed.
                WheelApi.getWheelData()
                        .subscribe(WheelSubscriber(fragment, callback, fragment.requestHolder()))
            }
            "wechatlogin" -> {
                val login = Login.newInstance()
                // After a confirmed login, LoginResultCallback reloads the host only when it is a
                // BrowserManor.
                login.setResultListener(LoginResultCallback(fragment))
                fragment.startFragment(login)
            }
            "showProfile" -> {
                fragment.startFragment(HomeProfile.newInstance())
            }
            "productEvent" -> {

            }
            "backLastPage" -> {
                fragment.popBackStack()
            }
        }
    }

    fun <F : BaseFragment> onMallClose(fragment: F) {

    }


    /**
     * Gives null when params is null or the key is absent; callers turn that null into the text
     * "null".
     */
    fun getParam(key: String): Any? {
        return params?.get(key)
    }

    private class CalendarPermissionCallback(private val callback: JsCallback, private val fragment: BaseFragment) : PermissionCallback {
        /**
         * Toggles the reminder: with no entry under key() it adds one and replies "true", and with
         * an entry it removes it and replies "false".
         */
        override fun onGranted() = with(CalendarStore.instance) {
            if (!contains(key())) {
                addReminder()
                callback.onCallBack("true")
            } else {
                remove(key())
                callback.onCallBack("false")
            }
        }

        /**
         * Acts only when the permission was denied and the system will not ask again: it shows a
         * toast asking the user to enable calendar access in settings and requests again with code
         * 3002, passing itself as the callback.
         */
        override fun onPermissionResult(granted: Boolean, doNotAskAgain: Boolean) {
            if (!granted && doNotAskAgain) {
                ToastUtils.show("请在设置中打开淘新闻日历的权限后再添加日程")
                PermissionRequester.requestPermission(fragment.requireHostActivity(), 3002, this)
            }
        }
    }

    private class SuccessCallback(private val callback: JsCallback) : Action {
        /**
         * Sends the fixed reply "success" whenever the action runs.
         */
        override fun run() = callback.onCallBack("success")
    }

    private class FailCallback<D>(private val callback: JsCallback) : ResultCallback<D> {
        /**
         * Ignores the result and always replies "fail".
         */
        override fun back(result: D?) = callback.onCallBack("fail")

    }

    private class VideoFailCallback<D>(private val callback: JsCallback) : ResultCallback<D> {
        override fun back(result: D?) = callback.onCallBack("fail")

    }

    private class LoginResultCallback(private val fragment: BaseFragment) : DialogSheet.Listener {
        override fun onResult(result: DialogSheet.Result?) {
            // A null or unconfirmed result does nothing.
            if (result == null || !result.isConfirmed) return
            if (fragment is BrowserManor) fragment.reload()
        }
    }


    private class ShareSubscriber(private val callback: JsCallback, private val fragment: BaseFragment, holder: RequestHolder) : ApiObserver<VmResultString>(holder) {
        /**
         * Replies "success" only when the share report request succeeds; failures send nothing to
         * the page.
         */
        override fun onSuccess(string: VmResultString?) {
            callback.onCallBack("success")
        }
    }

    private class VideoCallback(private val callback: JsCallback) : VideoAdListener() {
        /**
         * Replies first, then reports the view to VideoStats.
         */
        override fun onVideoFinished() {
            callback.onCallBack("success")
            VideoStats.instance.report()
        }
    }

    private class VideoTaskCallback(
            private val taskId: Int,
            private val taskType: String,
            private val callback: JsCallback,
            private val fragment: BaseFragment
    ) : VideoAdListener() {
        /**
         * Reports the view, then finishes the task; the page gets "success" only if that request
         * succeeds, and the request is tied to the fragment's RequestHolder.
         */
        override fun onVideoFinished() {
            VideoStats.instance.report()
            TaskApi.finishTask(taskId, taskType)
                    .subscribe(object : ApiObserver<VmResultString>(fragment.requestHolder()) {
                        override fun onSuccess(string: VmResultString?) {
                            callback.onCallBack("success")
                        }
                    })
        }
    }

    private class WheelSubscriber(private val fragment: BaseFragment, private val callback: JsCallback, holder: RequestHolder) : ApiObserver<VmWheelData>(holder) {
        /**
         * The reply waits for the overlay's dismiss action, not for the data to arrive.
         */
        override fun onSuccess(vm: VmWheelData) {
            OverlayDialog.instance.show(fragment, vm)
                    .setOnDismiss(Action {
                        callback.onCallBack("success")
                    })
        }
    }

    /**
     * Built without a RequestHolder, unlike the other observers here.
     */
    private class WithdrawSubscriber(private val fragment: BaseFragment, private val callback: JsCallback) : ApiObserver<BaseResponse<Any?>>() {

        override fun onSuccess(response: BaseResponse<Any?>) {
            // Only code 0 counts as success: it shows the exchange dialog with status 1 and the
            // message that the money arrives in 1 to 7 working days, then replies "success"; other
            // codes send nothing.
            if (response.code == 0) {
                ExchangeDialog.instance.show(fragment, 1, "兑换成功\n1-7个工作日到账",
                        SuccessDismissCallback)
                callback.onCallBack("success")
            }
        }

        override fun onFailure(e: ApiException?) {
            // Code -100 shows the server message in the exchange dialog with status 0; any other
            // failure only shows a toast. Neither sends a reply.
            if (e != null && e.code == -100) {
                ExchangeDialog.instance.show(fragment, 0, e.displayMessage, DismissCallback)
            } else {
                ToastUtils.show(e?.displayMessage)
            }
        }

        /**
         * Empty dismiss action, so closing the failure dialog has no further effect;
         * SuccessDismissCallback below does the same for the success dialog.
         */
        private object DismissCallback : Action {
            override fun run() {}
        }

        private object SuccessDismissCallback : Action {
            override fun run() {}
        }
    }

    /**
     * Builds a message carrying only a function name, with params and path left null.
     */
    constructor(func: String?) {
        this.func = func
    }

    /**
     * No-argument form used by fromJson when parsing fails.
     */
    constructor()

    /**
     * Gives an empty string when serialization throws, and the error is only logged.
     */
    fun toJson(): String? {
        var json = ""
        try {
            json = Json.serializer().toJson(this)
        } catch (e: Exception) {
            Logger.d(e.toString())
        }
        return json
    }

    companion object {
        const val TAG = "JsBridgeData"
        /**
         * Never gives null from its catch path: on a parse error it returns an empty instance
         * whose null func makes dispatch do nothing.
         */
        fun fromJson(json: String?): JsBridgeData {
            var jbData: JsBridgeData
            try {
                jbData = Json.gson().fromJson(json, JsBridgeData::class.java)
            } catch (e: Exception) {
                Logger.d(e.toString())
                jbData = JsBridgeData()
            }
            return jbData
        }
    }
}
