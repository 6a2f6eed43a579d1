/*
 * Reads the primary and backup ad ids from the current remote config on each call.
 */
package config

class AdConfig {

    fun getPrimaryAdId() = ConfigProvider.instance.config().primaryAdId

    fun getBackupAdId() = ConfigProvider.instance.config().backupAdId

    companion object {
        val instance = AdConfig()
    }
}
