/*
 * Shipping address read from and saved to the server's address endpoint; every field may be null.
 */
package com.bravatro.duoduocunqianguan.home.model

import com.android.base.proguard.Keep

class VmAddress : Keep {
    var name: String? = null
    var phone: String? = null
    var province: String? = null
    var city: String? = null
    var county: String? = null
    var detail: String? = null
}
