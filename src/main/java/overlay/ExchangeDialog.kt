/*
 * Alert for the outcome of an exchange, titled by success or failure, that runs onDismiss whenever
 * it is closed.
 */
package overlay

import android.app.AlertDialog
import com.android.base.controller.BaseFragment
import common.Action

class ExchangeDialog {

    /** [type] 1 is a success, 0 a failure. */
    fun show(fragment: BaseFragment, type: Int, message: String?, onDismiss: Action) {
        // Any other type, such as 2, gets the failure title.
        AlertDialog.Builder(fragment.activity)
                .setTitle(if (type == 1) "兑换成功" else "兑换失败")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .setOnDismissListener { onDismiss.run() }
                .show()
    }

    companion object {
        val instance = ExchangeDialog()
    }
}
