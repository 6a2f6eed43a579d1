/*
 * Binding for the ad layout, finding its ad container inside a given root; throws if the id is
 * missing.
 */
package com.bravatro.duoduocunqianguan.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.bravatro.duoduocunqianguan.R

class LayoutAdBinding(override val root: View) : ViewBinding {
    val flAdContainer: FrameLayout = root.findViewById(R.id.fl_ad_container)!!
}
