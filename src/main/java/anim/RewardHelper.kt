/*
 * Starts and stops a pulsing scale animation on a view; the caller keeps the returned Animator and
 * passes it to cancelAnim to stop it.
 */
package anim

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View

object RewardHelper {

    /** Pulses the view until cancelled. */
    fun startAnim(view: View): Animator = ObjectAnimator.ofPropertyValuesHolder(view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f)).apply {
        // Each half-cycle takes 600 ms, so one grow-and-shrink takes 1.2 s.
        duration = 600
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
        start()
    }

    fun cancelAnim(animator: Animator?) {
        animator?.cancel()
    }
}
