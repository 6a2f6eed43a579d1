/*
 * Reads the improve-install flag from the remote config on each access.
 */
package install

import config.ConfigProvider

object InstallConfig {

    val isImproveInstall get() = ConfigProvider.instance.config().improveInstall

    fun instance() = this
}
