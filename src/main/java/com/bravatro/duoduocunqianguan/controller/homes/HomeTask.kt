/*
 * Task home page, a web page at task.html, that shows reward overlays. A direct reward goes
 * straight to RewardOverlay; showDoubleRewardDialog first plays a video ad and, when it finishes,
 * shows the reward at twice the gold.
 */
package com.bravatro.duoduocunqianguan.controller.homes

import ad.VideoAdListener
import app.overlay.RewardOverlay
import com.android.base.controller.BaseFragment
import com.bravatro.duoduocunqianguan.home.fragment.FragmentHome
import config.ConfigProvider
import helper.WebUrls
import video.VideoDialog

class HomeTask : FragmentHome() {

    /** A reward of 0 gold is an empty box. */
    fun showRewardDialog(fragment: BaseFragment, gold: Int, from: String, isDiamond: Boolean, ppbReward: Int) {
        // Example: gold 0 passes 0 and 0; gold 50 passes 1 and 50.
        RewardOverlay.create(fragment, if (gold == 0) 0 else 1, gold, null)
    }

    /** A finished video doubles the reward. */
    fun showDoubleRewardDialog(gold: Int, from: String, child: String, isDiamond: Boolean) {
        VideoDialog.create(this, from, 0, object : VideoAdListener() {
            // Example: gold 30 is shown as 60, with no ppbReward.
            override fun onVideoFinished() = showRewardDialog(this@HomeTask, gold * 2, from, isDiamond, 0)
        }, ConfigProvider.instance.config()).show()
    }

    fun onClickSecond(gold: Int) = showRewardDialog(this, gold, "", false, 0)

    companion object {
        fun newInstance() = HomeTask().withUrl(WebUrls.instance.buildPath("task.html"))
    }
}
