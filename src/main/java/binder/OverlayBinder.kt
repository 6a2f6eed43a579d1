/*
 * Builds a view binding for an overlay; ViewBindingOverlay.show requires a non-null result.
 */
package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

interface OverlayBinder<T : ViewBinding> {
    fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T?
}
