/*
 * Keeps one pending callback per request code. requestCalendar asks the system for both calendar
 * permissions under code 3001, and requestPermission opens the app's settings screen under the
 * caller's code. The host activity must pass its results to onRequestPermissionsResult or
 * onActivityResult, which hand them to the stored callback. Results for codes with nothing stored
 * are dropped.
 */
package permission

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

/** Asks for the calendar permissions; refused for good, requestPermission opens the app's settings. */
object PermissionRequester {

    private val CALENDAR = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
    private val pending = mutableMapOf<Int, PermissionCallback>()

    private fun granted(activity: Activity) = CALENDAR.all { activity.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }

    fun requestCalendar(activity: Activity, callback: PermissionCallback) {
        if (granted(activity)) {
            callback.onGranted()
        } else {
            pending[3001] = callback
            activity.requestPermissions(CALENDAR, 3001)
        }
    }

    fun requestPermission(activity: Activity, requestCode: Int, callback: PermissionCallback) {
        pending[requestCode] = callback
        activity.startActivityForResult(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)), requestCode)
    }

    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, grantResults: IntArray) {
        val callback = pending.remove(requestCode) ?: return
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            callback.onGranted()
        } else {
            // An empty result array also lands here as a refusal. After a refusal, a false
            // rationale answer means the user blocked further prompts, so its negation is the
            // doNotAskAgain flag; only READ_CALENDAR is checked.
            callback.onPermissionResult(false, !activity.shouldShowRequestPermissionRationale(CALENDAR[0]))
        }
    }

    fun onActivityResult(activity: Activity, requestCode: Int) {
        // The callback is removed only on success, so coming back from settings still refused
        // leaves it pending under that code.
        if (granted(activity)) pending.remove(requestCode)?.onGranted()
    }
}
