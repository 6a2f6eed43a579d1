/*
 * Fragment check that reads isAdded first, so activity is read only while the fragment is
 * attached.
 */
package common

import android.app.Fragment

object LifecycleUtils {
    fun isAvailable(fragment: Fragment) = fragment.isAdded && !fragment.activity.isFinishing
}
