/*
 * The view is one button that starts the sign-in with onSignedIn as its callback. onSignedIn
 * stores the user in App.user, which HomeProfile reads for its nickname, then notifies any
 * listener and pops this page off the back stack.
 */
package com.bravatro.duoduocunqianguan.controller.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.android.base.controller.BaseFragment
import com.bravatro.duoduocunqianguan.application.App
import com.bravatro.duoduocunqianguan.remote.model.VmUser
import dialog.DialogSheet
import wechat.WechatSignIn

/**
 * WeChat sign-in; a signed-in user is reported as a confirmed result, then the page closes.
 */
class Login : BaseFragment() {

    /**
     * Null when no caller registered one; the sign-in still completes and the page still closes.
     */
    private var listener: DialogSheet.Listener? = null

    fun setResultListener(listener: DialogSheet.Listener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            Button(activity).apply {
                text = "微信登录"
                setOnClickListener { WechatSignIn.signIn(::onSignedIn) }
            }

    private fun onSignedIn(nickname: String, avatarUrl: String) {
        // Set before the listener runs, so the listener can read the new user from App.
        App.user = VmUser(nickname, avatarUrl)
        listener?.onResult(DialogSheet.Result(true))
        popBackStack()
    }

    companion object {
        fun newInstance() = Login()
    }
}
