/*
 * Remote settings read through ConfigProvider; these defaults apply until the config fetch
 * succeeds.
 */
package com.bravatro.duoduocunqianguan.remote.model

import com.android.base.proguard.Keep

class VmConfig : Keep {
    var adPosition = 0
    var adRewardSwitch = false
    var improveInstall = false
    var primaryAdId = ""
    var backupAdId = ""
    var videoAdId = ""
}
