/*
 * Retrofit interface for the app's server, with helpers that turn replies into checked results.
 * api is built lazily on first use, with the base URL from the api_host string and Gson for
 * bodies, so App.instance must already be set. check fails a reply with a nonzero code and moves
 * delivery to the main thread; call then unwraps data.
 */
package com.bravatro.duoduocunqianguan.remote

import com.android.base.net.BaseResponse
import com.android.base.net.exception.ApiException
import com.bravatro.duoduocunqianguan.R
import com.bravatro.duoduocunqianguan.application.App
import com.bravatro.duoduocunqianguan.home.model.VmAddress
import com.bravatro.duoduocunqianguan.remote.model.VmConfig
import com.bravatro.duoduocunqianguan.remote.model.VmResultString
import com.bravatro.duoduocunqianguan.remote.model.VmWheelData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import utils.Json

interface ApiService {

    @GET("config")
    fun config(): Observable<BaseResponse<VmConfig>>

    @GET("address")
    fun getAddress(): Observable<BaseResponse<VmAddress>>

    @POST("address")
    fun saveAddress(@Body address: VmAddress): Observable<BaseResponse<Boolean>>

    @POST("task/share")
    fun shareTask(@Query("taskId") taskId: Int): Observable<BaseResponse<VmResultString>>

    @POST("task/finish")
    fun finishTask(@Query("taskId") taskId: Int, @Query("taskType") taskType: String): Observable<BaseResponse<VmResultString>>

    @POST("goods/exchange")
    fun exchangeGoods(@Query("id") id: Int): Observable<BaseResponse<Any?>>

    @POST("wheel")
    fun wheel(): Observable<BaseResponse<VmWheelData>>

    @POST("invite/bind")
    fun bindInviteCode(@Query("code") code: String): Observable<BaseResponse<VmResultString>>

    /**
     * ErrorLog subscribes to this directly without check, so a nonzero code is not treated as an
     * error.
     */
    @POST("log")
    fun log(@Query("type") type: String, @Query("topic") topic: String, @Query("message") message: String?): Observable<BaseResponse<Any?>>

    @POST("stats/video")
    fun videoStats(): Observable<BaseResponse<Any?>>

    companion object {
        val api: ApiService by lazy {
            // createWithScheduler makes every endpoint's Observable subscribe on the io scheduler,
            // so callers need not add subscribeOn.
            Retrofit.Builder()
                    .baseUrl(App.instance.getString(R.string.api_host))
                    .addConverterFactory(GsonConverterFactory.create(Json.gson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build()
                    .create(ApiService::class.java)
        }

        /** A code other than 0 fails as an ApiException; replies arrive on the main thread. */
        fun <T> check(reply: Observable<BaseResponse<T>>): Observable<BaseResponse<T>> = reply
                .map { if (it.code != 0) throw ApiException(it.code, it.message) else it }
                .observeOn(AndroidSchedulers.mainThread())

        // A successful reply with null data fails with a NullPointerException, which ApiObserver
        // turns into an ApiException with code -1; FriendApi.exchangeGoods uses check and gets the
        // whole reply instead.
        fun <T> call(reply: Observable<BaseResponse<T>>): Observable<T> = check(reply).map { it.data!! }
    }
}
