/*
 * Profile page built in code: the signed-in user's nickname, or a placeholder when no one is
 * signed in, and a button that calls AddressFillOverlay.create.
 */
package com.bravatro.duoduocunqianguan.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.overlay.AddressFillOverlay
import com.android.base.controller.BaseFragment
import com.bravatro.duoduocunqianguan.application.App

class HomeProfile : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.VERTICAL
        // Read when the view is created; a later sign-in shows only after the view is rebuilt.
        layout.addView(TextView(activity).apply { text = App.currentUser()?.nickname() ?: "未登录" })
        layout.addView(Button(activity).apply {
            text = "收货地址"
            setOnClickListener { AddressFillOverlay.create(this@HomeProfile) }
        })
        return layout
    }

    companion object {
        fun newInstance() = HomeProfile()
    }
}
