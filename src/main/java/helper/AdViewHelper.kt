/*
 * Shows or hides an ad view; a hidden view takes no layout space.
 */
package helper

import android.view.View

object AdViewHelper {

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }
}
