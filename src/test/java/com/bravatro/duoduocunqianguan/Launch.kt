package com.bravatro.duoduocunqianguan

import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The start: `mvn -B test -Dtest=Launch` launches MainActivity and prints what the screen shows.
 */
class Launch : AppTest() {

    @Test
    fun start() {
        println("Screen: ${top().javaClass.simpleName} showing ${shadowOf(page().webView).lastLoadedUrl}")
    }
}
