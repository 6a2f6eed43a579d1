/*
 * Reads the ad reward flag from the current remote config on each access; false until loaded.
 */
package helper

import config.ConfigProvider

class AdRewardSwitch {

    val isEnabled get() = ConfigProvider.instance.config().adRewardSwitch

    companion object {
        val instance = AdRewardSwitch()
    }
}
