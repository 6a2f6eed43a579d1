/*
 * Callback for a permission request: granted, or refused with a no-ask-again flag.
 */
package permission

interface PermissionCallback {

    fun onGranted()

    fun onPermissionResult(granted: Boolean, doNotAskAgain: Boolean)
}
