// Stand-in for androidx.viewbinding, which the registry does not serve: a binding's root view.
package androidx.viewbinding

import android.view.View

interface ViewBinding {
    val root: View
}
