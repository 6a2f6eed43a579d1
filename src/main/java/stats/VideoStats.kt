/*
 * Sends the video stats request, ignoring its result and logging any error.
 */
package stats

import com.bravatro.duoduocunqianguan.remote.ApiService
import utils.Logger

class VideoStats {

    fun report() {
        ApiService.api.videoStats().subscribe({}, { Logger.d(it.toString()) })
    }

    companion object {
        val instance = VideoStats()
    }
}
