// Stand-in for the ad SDK's loader, an ad network that can't be reached here: a blank ad id fails,
// any other id gives a plain placeholder ad view, or a video played to its end.
package com.coohua.adsdkgroup

import android.content.Context
import android.view.View
import android.widget.TextView
import com.coohua.adsdkgroup.model.CAdData

object CAdSdk {

    fun loadFeed(context: Context, adId: String, onLoaded: (CAdData<View>) -> Unit, onError: (String) -> Unit) {
        if (adId.isBlank()) onError("no ad id") else onLoaded(CAdData(TextView(context).apply { text = "广告 $adId" }))
    }

    fun playVideo(context: Context, adId: String, onFinished: () -> Unit, onError: (String) -> Unit) {
        if (adId.isBlank()) onError("no ad id") else onFinished()
    }
}
