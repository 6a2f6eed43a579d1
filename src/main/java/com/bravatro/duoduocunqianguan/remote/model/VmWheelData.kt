/*
 * Wheel spin result: gold won and spins left, shown by OverlayDialog.
 */
package com.bravatro.duoduocunqianguan.remote.model

import com.android.base.proguard.Keep

class VmWheelData : Keep {
    var gold = 0
    var leftTimes = 0
}
