/*
 * Shows a non-cancelable reward-box overlay, and builds it as soon as the object is constructed. A
 * rewardType of 0 shows empty-box text and images, and any other value shows "x" followed by
 * rewardAmount. Once the views exist, it starts the box animation and wires close and confirm to
 * report 0 to callback and dismiss. When AdRewardSwitch is not enabled, it also loads an ad and
 * shows or hides the ad area by the result. Showing resumes the ad loader, and dismissing cancels
 * the animation, destroys the loader, notifies a home fragment and clears binding.
 */
package app.overlay

import android.animation.Animator
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import config.AdConfig

import com.android.base.controller.BaseFragment
import com.android.base.view.ViewBindingOverlay
import com.coohua.adsdkgroup.model.CAdData
import com.bravatro.duoduocunqianguan.R
import com.bravatro.duoduocunqianguan.databinding.OverlayRewardBinding
import com.bravatro.duoduocunqianguan.home.fragment.FragmentHome

import config.ConfigProvider

import helper.AdRewardSwitch

import ad.AdLoader

import common.Action
import common.LifecycleUtils
import common.ResultCallback

import binder.OverlayBinder

import anim.RewardHelper

import helper.AdViewHelper

/**
 * rewardType picks the empty or filled display, rewardAmount only appears when rewardType is not
 * 0, and callback may be null.
 */
class RewardOverlay(val fragment: BaseFragment,
                    val rewardType: Int,
                    val rewardAmount: Int,
                    val callback: ResultCallback<Int>?) : OverlayBinder<OverlayRewardBinding> {

    //广告
    val adSlot = ""
    /**
     * Created only when AdRewardSwitch is not enabled and left null otherwise, which is why the
     * show and dismiss listeners check it.
     */
    var adLoader: AdLoader? = null

    /**
     * Handle returned by RewardHelper.startAnim and passed to cancelAnim on dismiss.
     */
    var animator: Animator? = null

    var overlay: ViewBindingOverlay<*>? = null
    /**
     * Cleared on dismiss, so the ad callbacks use ?. or a null check in case they fire afterwards.
     */
    var binding: OverlayRewardBinding? = null

    init {
        setupOverlay()
    }

    fun dismiss() {
        overlay?.dismiss()
        overlay = null
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): OverlayRewardBinding? {
        binding = OverlayRewardBinding.inflate(inflater, container, false)
        return binding
    }

    fun getIconRes(): Int {
        return R.drawable.ic_reward
    }

    @SuppressLint("DefaultLocale", "SetTextI18n")
    fun setupOverlay() {
        if (LifecycleUtils.isAvailable(fragment)) {
            val o = ViewBindingOverlay.create(this)
                    .setCancelable(false)

            o.setOnViewCreatedListener(object : ViewBindingOverlay.OnViewCreatedListener {

                override fun onViewCreated(overlay: ViewBindingOverlay<*>?, view: View?) {
                    // For example, rewardType 0 gives the empty-box text and images, while
                    // rewardType 2 with rewardAmount 50 gives the text "x50" with the default box
                    // image.
                    if (rewardType == 0) {
                        //空礼盒
                        binding!!.tvReward.text = "这是一个空宝箱"

                        binding!!.ivBox.setImageResource(R.drawable.ic_box_empty)
                        binding!!.ivClose.setImageResource(R.drawable.ic_close_empty)
                    } else {
                        //有奖励
                        binding!!.tvReward.text = "x$rewardAmount"
                    }

                    binding!!.ivRewardIcon.setImageResource(getIconRes())

                    //要动画
                    animator = RewardHelper.startAnim(binding!!.ivBox)

                    // Close and confirm both report 0 through callback before dismissing, so the
                    // caller gets the same value from either button.
                    val onClose = object : View.OnClickListener {

                        override fun onClick(v: View?) {
                            callback?.back(0)

                            dismiss()
                        }
                    }

                    binding!!.btnConfirm.setOnClickListener(onClose)

                    // Close is wired the same way in both branches; the switch only decides
                    // whether an ad is created and loaded.
                    if (AdRewardSwitch.instance.isEnabled) {
                        binding!!.ivClose.setOnClickListener(onClose)
                    } else {
                        binding!!.ivClose.setOnClickListener(onClose)

                        //广告控制器
                        adLoader = AdLoader.create(
                                fragment,
                                adSlot,
                                0,
                                binding!!.layoutAd.flAdContainer,
                                ConfigProvider.instance.getAdPosition(),
                                AdConfig.instance.getPrimaryAdId(),
                                AdConfig.instance.getBackupAdId())

                        // A loaded ad reveals rlAd and an error hides it, and both skip the view
                        // work once binding is cleared.
                        adLoader!!.setOnAdLoaded(object : ResultCallback<CAdData<*>> {

                            override fun back(ad: CAdData<*>?) {
                                binding?.rlAd?.let { AdViewHelper.show(it) }
                            }
                        })

                        adLoader!!.setOnAdError(object : ResultCallback<String> {

                            override fun back(error: String?) {
                                if (null != binding) {
                                    AdViewHelper.hide(binding!!.rlAd)
                                }
                            }
                        })

                        adLoader!!.load()
                    }
                }
            })

            // The resume call runs only when the ad branch created a loader.
            o.setOnShowListener(object : Action {
                override fun run() {
                    if (adLoader != null) {
                        adLoader!!.resume()
                    }
                }
            })


            // Teardown order is: stop the animation, destroy and drop the loader, notify
            // FragmentHome, then clear binding.
            o.setOnDismissListener(object : Action {

                override fun run() {
                    RewardHelper.cancelAnim(animator)

                    if (adLoader != null) {
                        adLoader!!.destroy()
                    }

                    adLoader = null

                    // Only a FragmentHome host gets onRewardDismiss; any other host learns of
                    // closing only through callback, which fires only from the buttons.
                    if (fragment is FragmentHome) {
                        fragment.onRewardDismiss()
                    }

                    binding = null
                }
            })

            o.show(fragment.activity!!)
            overlay = o
        }
    }

    companion object Factory {

        /**
         * Only wraps the constructor, which also shows the overlay.
         */
        fun create(fragment: BaseFragment, rewardType: Int, rewardAmount: Int, callback: ResultCallback<Int>?): RewardOverlay {
            return RewardOverlay(fragment, rewardType, rewardAmount, callback)
        }
    }


}
