/*
 * Shared instance that fetches and saves the user's address, passing each api request through
 * ApiService.call.
 */
package repository

import com.bravatro.duoduocunqianguan.home.model.VmAddress
import com.bravatro.duoduocunqianguan.remote.ApiService

class AddressRepository {

    fun getAddress() = ApiService.call(ApiService.api.getAddress())

    fun saveAddress(address: VmAddress) = ApiService.call(ApiService.api.saveAddress(address))

    companion object {
        val instance = AddressRepository()
    }
}
