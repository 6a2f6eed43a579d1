/*
 * Binding for the reward overlay: its views are found when the binding is built, and the ad area
 * is wrapped in a LayoutAdBinding so its container is reachable as layoutAd.flAdContainer.
 */
package com.bravatro.duoduocunqianguan.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.bravatro.duoduocunqianguan.R

class OverlayRewardBinding(override val root: View) : ViewBinding {

    val ivClose: ImageView = root.findViewById(R.id.iv_close)!!
    val ivBox: ImageView = root.findViewById(R.id.iv_box)!!
    val ivRewardIcon: ImageView = root.findViewById(R.id.iv_reward_icon)!!
    val tvReward: TextView = root.findViewById(R.id.tv_reward)!!
    val btnConfirm: Button = root.findViewById(R.id.btn_confirm)!!
    val rlAd: View = root.findViewById(R.id.rl_ad)!!
    /**
     * Needs rlAd first; property initialisers run in order, so moving this above rlAd would fail.
     */
    val layoutAd = LayoutAdBinding(rlAd)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
                OverlayRewardBinding(inflater.inflate(R.layout.overlay_reward, parent, attachToParent))
    }
}
