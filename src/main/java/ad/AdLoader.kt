/*
 * Shows a feed ad in a container, trying the ad ids in order. load starts at index 0 and moves to
 * the next id on each failure, so only the last id's failure reaches the error callback; set both
 * callbacks before calling load.
 */
package ad

import android.view.ViewGroup
import com.android.base.controller.BaseFragment
import com.coohua.adsdkgroup.CAdSdk
import com.coohua.adsdkgroup.model.CAdData
import common.ResultCallback

class AdLoader(private val fragment: BaseFragment, private val container: ViewGroup, private val adIds: List<String>) {

    private var onLoaded: ResultCallback<CAdData<*>>? = null
    private var onError: ResultCallback<String>? = null

    fun setOnAdLoaded(callback: ResultCallback<CAdData<*>>) {
        onLoaded = callback
    }

    fun setOnAdError(callback: ResultCallback<String>) {
        onError = callback
    }

    fun load(index: Int = 0) {
        // With ids [primary, backup], a failed primary calls load(1), and a failed backup calls
        // onError.
        CAdSdk.loadFeed(fragment.activity, adIds[index], { ad ->
            container.removeAllViews()
            container.addView(ad.adView)
            onLoaded?.back(ad)
        }, { error ->
            if (index + 1 < adIds.size) load(index + 1) else onError?.back(error)
        })
    }

    fun resume() {
    }

    fun destroy() {
        container.removeAllViews()
    }

    companion object {
        fun create(fragment: BaseFragment, adSlot: String, type: Int, container: ViewGroup, adPosition: Int,
                   primaryAdId: String, backupAdId: String) = AdLoader(fragment, container, listOf(primaryAdId, backupAdId))
    }
}
