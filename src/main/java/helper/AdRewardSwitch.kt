package helper

import config.ConfigProvider

/**
 * When the server's switch is on, rewards are given without any ad or video.
 */
class AdRewardSwitch {

    val isEnabled get() = ConfigProvider.instance.config().adRewardSwitch

    companion object {
        val instance = AdRewardSwitch()
    }
}
