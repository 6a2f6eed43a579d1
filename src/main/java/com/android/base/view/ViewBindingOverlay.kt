/*
 * Shows a view binding's root in a Dialog configured by chained setters before show. Each show
 * gets a binding from the binder, builds a new Dialog with the cancelable flag and listeners,
 * hands the view to the view-created listener, then shows the dialog and keeps it so dismiss can
 * close it.
 */
package com.android.base.view

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.viewbinding.ViewBinding
import binder.OverlayBinder
import common.Action

class ViewBindingOverlay<T : ViewBinding> private constructor(private val binder: OverlayBinder<T>) {

    interface OnViewCreatedListener {
        fun onViewCreated(overlay: ViewBindingOverlay<*>?, view: View?)
    }

    private var cancelable = true
    private var onViewCreated: OnViewCreatedListener? = null
    private var onShow: Action? = null
    private var onDismiss: Action? = null
    var dialog: Dialog? = null

    fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

    fun setOnViewCreatedListener(listener: OnViewCreatedListener) = apply { onViewCreated = listener }

    fun setOnShowListener(action: Action) = apply { onShow = action }

    fun setOnDismissListener(action: Action) = apply { onDismiss = action }

    fun show(activity: Activity) {
        val view = binder.createBinding(activity.layoutInflater, null)!!.root
        val d = Dialog(activity)
        d.setContentView(view)
        d.setCancelable(cancelable)
        d.setOnShowListener { onShow?.run() }
        d.setOnDismissListener { onDismiss?.run() }
        // Runs before d.show, so the listener can fill the views before they appear.
        onViewCreated?.onViewCreated(this, view)
        d.show()
        // Set only after showing, so dismiss before show does nothing.
        dialog = d
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    companion object {
        fun <T : ViewBinding> create(binder: OverlayBinder<T>) = ViewBindingOverlay(binder)
    }
}
