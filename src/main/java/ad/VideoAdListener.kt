/*
 * Callback run when a video ad has finished; HomeTask uses it to double a reward.
 */
package ad

abstract class VideoAdListener {
    abstract fun onVideoFinished()
}
