/*
 * Posts a log entry to the server under the user or share type; the reply is ignored and a failure
 * is only written to the debug log.
 */
package com.bravatro.duoduocunqianguan.remote.model

import com.bravatro.duoduocunqianguan.remote.ApiService
import utils.Logger

object ErrorLog {

    fun uploadTopicUser(topic: String, message: String?) = upload("user", topic, message)

    fun uploadTopicShare(topic: String, message: String?) = upload("share", topic, message)

    private fun upload(type: String, topic: String, message: String?) {
        ApiService.api.log(type, topic, message).subscribe({}, { Logger.d(it.toString()) })
    }
}
