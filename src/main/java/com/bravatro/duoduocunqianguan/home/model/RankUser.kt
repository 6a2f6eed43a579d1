/*
 * Rank list entry with a nickname and avatar, either of which may be null.
 */
package com.bravatro.duoduocunqianguan.home.model

import com.android.base.proguard.Keep

class RankUser(val nickname: String?, val avatar: String?) : Keep
