/*
 * Fetches wheel data by passing the api's wheel request through ApiService.call.
 */
package service

import com.bravatro.duoduocunqianguan.remote.ApiService

object WheelApi {
    fun getWheelData() = ApiService.call(ApiService.api.wheel())
}
