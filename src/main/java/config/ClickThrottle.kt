package config

import android.os.SystemClock

class ClickThrottle {

    private var last: Long? = null

    /**
     * A tap within [INTERVAL] ms of the last tap that went through is fast, and is not counted.
     */
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = last?.let { now - it < INTERVAL } ?: false
        if (!fast) last = now
        return fast
    }

    companion object {
        const val INTERVAL = 800L
        val instance = ClickThrottle()
    }
}
