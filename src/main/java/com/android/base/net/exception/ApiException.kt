/*
 * A failed server call with its code; ApiObserver uses -1 for failures that are not server
 * replies.
 */
package com.android.base.net.exception

class ApiException(val code: Int, val displayMessage: String?) : RuntimeException(displayMessage)
