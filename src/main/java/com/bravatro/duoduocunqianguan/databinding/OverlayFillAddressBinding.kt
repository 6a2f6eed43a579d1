/*
 * Binding for the address form overlay: inflate builds the layout and the constructor finds the
 * close icon, six text fields and the confirm button, throwing if any id is missing.
 */
package com.bravatro.duoduocunqianguan.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.bravatro.duoduocunqianguan.R

class OverlayFillAddressBinding(override val root: View) : ViewBinding {

    val ivClose: ImageView = root.findViewById(R.id.iv_close)!!
    val etReceiver: EditText = root.findViewById(R.id.et_receiver)!!
    val etPhone: EditText = root.findViewById(R.id.et_phone)!!
    val etProvince: EditText = root.findViewById(R.id.et_province)!!
    val etCity: EditText = root.findViewById(R.id.et_city)!!
    val etCounties: EditText = root.findViewById(R.id.et_counties)!!
    val etAddress: EditText = root.findViewById(R.id.et_address)!!
    val btnConfirm: Button = root.findViewById(R.id.btn_confirm)!!

    companion object {
        /**
         * With attachToParent true, inflate returns the parent rather than the new layout, so the
         * views are looked up from the parent.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
                OverlayFillAddressBinding(inflater.inflate(R.layout.overlay_fill_address, parent, attachToParent))
    }
}
