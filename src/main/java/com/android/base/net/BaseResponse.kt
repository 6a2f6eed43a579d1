/*
 * Server reply envelope: code 0 means success, message explains a failure, data holds the payload.
 */
package com.android.base.net

class BaseResponse<T> {
    var code = 0
    var message: String? = null
    var data: T? = null
}
