/*
 * Base fragment that owns a CompositeDisposable, clearing it in onDestroy so subscriptions added
 * through requestHolder end with the fragment. startFragment covers the content with a page on the
 * back stack, which popBackStack undoes.
 */
package com.android.base.controller

import android.app.Activity
import android.app.Fragment
import io.reactivex.disposables.CompositeDisposable
import request.RequestHolder

open class BaseFragment : Fragment() {

    private val disposables = CompositeDisposable()

    fun disposables() = disposables

    fun requestHolder() = RequestHolder(disposables)

    fun requireHostActivity(): Activity = activity

    fun startFragment(fragment: Fragment) {
        fragmentManager.beginTransaction().replace(android.R.id.content, fragment).addToBackStack(null).commit()
    }

    fun popBackStack() = fragmentManager.popBackStack()

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
