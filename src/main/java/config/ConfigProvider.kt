/*
 * Holds the remote config: defaults until load's request succeeds, then the server's copy. Readers
 * call config() each time, so they see new values once loaded; a failed load keeps the defaults.
 */
package config

import com.bravatro.duoduocunqianguan.remote.ApiService
import com.bravatro.duoduocunqianguan.remote.model.VmConfig
import observer.ApiObserver

class ConfigProvider {

    private var config = VmConfig()

    fun config() = config

    fun getAdPosition() = config.adPosition

    fun load() {
        ApiService.call(ApiService.api.config()).subscribe(object : ApiObserver<VmConfig>() {
            override fun onSuccess(c: VmConfig) {
                config = c
            }
        })
    }

    companion object {
        val instance = ConfigProvider()
    }
}
