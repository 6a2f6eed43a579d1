package permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager

/**
 * Asks for the calendar permissions. Granted already, the callback runs at once; else the answer
 * comes back through the activity's onRequestPermissionsResult.
 */
object PermissionRequester {

    private val CALENDAR = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
    private val pending = mutableMapOf<Int, PermissionCallback>()

    fun requestCalendar(activity: Activity, callback: PermissionCallback) = requestPermission(activity, 3001, callback)

    fun requestPermission(activity: Activity, requestCode: Int, callback: PermissionCallback) {
        if (CALENDAR.all { activity.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }) {
            callback.onGranted()
        } else {
            pending[requestCode] = callback
            activity.requestPermissions(CALENDAR, requestCode)
        }
    }

    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, grantResults: IntArray) {
        val callback = pending.remove(requestCode) ?: return
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            callback.onGranted()
        } else {
            callback.onPermissionResult(false, !activity.shouldShowRequestPermissionRationale(CALENDAR[0]))
        }
    }
}
