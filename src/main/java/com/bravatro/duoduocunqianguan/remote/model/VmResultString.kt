/*
 * Reply payload holding one optional result string, used by task and invite calls.
 */
package com.bravatro.duoduocunqianguan.remote.model

import com.android.base.proguard.Keep

class VmResultString : Keep {
    var result: String? = null
}
