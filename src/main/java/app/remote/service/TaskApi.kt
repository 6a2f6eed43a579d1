/*
 * Task calls to the server, each unwrapped by ApiService.call so subscribers get the data on the
 * main thread.
 */
package app.remote.service

import com.bravatro.duoduocunqianguan.remote.ApiService

object TaskApi {

    fun shareTask(taskId: Int) = ApiService.call(ApiService.api.shareTask(taskId))

    fun finishTask(taskId: Int, taskType: String) = ApiService.call(ApiService.api.finishTask(taskId, taskType))
}
