/*
 * Invite code page built in code: an edit field and a button that passes its text to bind. bind
 * rejects an empty code with a toast, otherwise sends it through FriendApi; the request is tied to
 * the fragment's disposables, and a failure shows ApiObserver's default toast.
 */
package com.bravatro.duoduocunqianguan.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import app.remote.service.FriendApi
import com.android.base.controller.BaseFragment
import com.bravatro.duoduocunqianguan.remote.model.VmResultString
import common.Action
import common.StringUtils
import observer.ApiObserver
import utils.ToastUtils

/**
 * Binds the inviter's code; once bound, [action] runs and the page closes.
 */
class FillCodeFragment : BaseFragment() {

    /**
     * Set by newInstance; being lateinit, reading it unset throws.
     */
    lateinit var action: Action

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val code = EditText(activity).apply { hint = "请输入邀请码" }
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(code)
        layout.addView(Button(activity).apply {
            text = "绑定"
            setOnClickListener { bind(code.text.toString()) }
        })
        return layout
    }

    fun bind(code: String) {
        // Only null or zero-length text is rejected; a code of spaces goes to the server.
        if (StringUtils.isEmpty(code)) {
            ToastUtils.show("请输入邀请码")
            return
        }
        FriendApi.bindInviteCode(code).subscribe(object : ApiObserver<VmResultString>(requestHolder()) {
            override fun onSuccess(result: VmResultString) {
                action.run()
                popBackStack()
            }
        })
    }

    companion object {
        fun newInstance(action: Action) = FillCodeFragment().also { it.action = action }
    }
}
