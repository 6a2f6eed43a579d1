/*
 * Alert on one shared instance that shows a wheel result's gold won and spins left.
 */
package overlay

import android.app.AlertDialog
import com.android.base.controller.BaseFragment
import com.bravatro.duoduocunqianguan.remote.model.VmWheelData
import common.Action

class OverlayDialog {

    private var onDismiss: Action? = null

    fun show(fragment: BaseFragment, vm: VmWheelData): OverlayDialog {
        // show clears the earlier action, so setOnDismiss must come after show, as in
        // show(...).setOnDismiss(...); a later show also replaces the action for a dialog still
        // open.
        onDismiss = null
        AlertDialog.Builder(fragment.activity)
                .setTitle("恭喜获得${vm.gold}金币")
                .setMessage("今日还剩${vm.leftTimes}次")
                .setPositiveButton("确定", null)
                .setOnDismissListener { onDismiss?.run() }
                .show()
        return this
    }

    fun setOnDismiss(action: Action) {
        onDismiss = action
    }

    companion object {
        val instance = OverlayDialog()
    }
}
