/*
 * Shares a link as plain text to one chat app chosen by channel. The channel names and the package
 * list share one order, so a channel's index picks its package, and shareTo turns a name into that
 * index. A missing app shows a toast.
 */
package helper

import android.app.Fragment
import android.content.ActivityNotFoundException
import android.content.Intent
import utils.ToastUtils

class ShareManager {

    private val channels = listOf("wechat", "moments", "qq", "qzone")
    private val packages = listOf("com.tencent.mm", "com.tencent.mm", "com.tencent.mobileqq", "com.qzone")

    fun wechatChannel() = channels[0]

    fun momentsChannel() = channels[1]

    fun qqChannel() = channels[2]

    fun qzoneChannel() = channels[3]

    /** Shares the invite page. */
    fun shareTo(fragment: Fragment, channel: String) {
        shareLink(fragment, WebUrls.instance.buildPath("invite.html"), "邀请好友", "和我一起存钱赚金币", channels.indexOf(channel))
    }

    /** [channel] is the index of wechat, moments, qq or qzone. */
    fun shareLink(fragment: Fragment, url: String, title: String, desc: String, channel: Int) {
        // Example: channel 1 (moments) targets the second package, and the text is title,
        // description and URL on separate lines.
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(packages[channel])
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, "$title\n$desc\n$url")
        try {
            fragment.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.show("未安装该应用")
        }
    }

    companion object {
        val instance = ShareManager()
    }
}
