package app.remote.service

import com.bravatro.duoduocunqianguan.remote.ApiService

object FriendApi {

    /** Hands on the whole reply; a code other than 0 still fails. */
    fun exchangeGoods(id: Int) = ApiService.check(ApiService.api.exchangeGoods(id))

    fun bindInviteCode(code: String) = ApiService.call(ApiService.api.bindInviteCode(code))
}
