/*
 * Plays a rewarded video through CAdSdk with the config's video ad id, using the fragment's
 * activity as context. The listener hears when the video finishes, and the fail callback receives
 * the error message.
 */
package video

import ad.VideoAdListener
import com.android.base.controller.BaseFragment
import com.bravatro.duoduocunqianguan.remote.model.VmConfig
import com.coohua.adsdkgroup.CAdSdk
import common.ResultCallback

class VideoDialog(private val fragment: BaseFragment, private val listener: VideoAdListener, private val config: VmConfig) {

    /**
     * Stays null until setOnFail is called, so a failure before that goes unreported.
     */
    private var onFail: ResultCallback<String>? = null

    fun setOnFail(callback: ResultCallback<String>) {
        onFail = callback
    }

    fun show() {
        CAdSdk.playVideo(fragment.activity, config.videoAdId, { listener.onVideoFinished() }, { onFail?.back(it) })
    }

    companion object {
        fun create(fragment: BaseFragment, from: String, type: Int, listener: VideoAdListener, config: VmConfig) =
                VideoDialog(fragment, listener, config)
    }
}
