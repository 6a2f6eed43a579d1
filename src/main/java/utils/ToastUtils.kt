/*
 * Shows a short toast with the App instance as context.
 */
package utils

import android.widget.Toast
import com.bravatro.duoduocunqianguan.application.App

object ToastUtils {
    @JvmStatic
    fun show(message: String?) {
        Toast.makeText(App.instance, message, Toast.LENGTH_SHORT).show()
    }
}
