/*
 * Signed-in user's nickname and avatar URL, set by Login after sign-in.
 */
package com.bravatro.duoduocunqianguan.remote.model

class VmUser(private val nickname: String, private val avatarUrl: String) {

    fun nickname() = nickname

    fun avatarUrl() = avatarUrl
}
