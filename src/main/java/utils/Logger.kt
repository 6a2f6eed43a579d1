/*
 * Writes debug messages to Android's log under the tag Logger.
 */
package utils

import android.util.Log

object Logger {
    fun d(message: String) {
        Log.d("Logger", message)
    }
}
