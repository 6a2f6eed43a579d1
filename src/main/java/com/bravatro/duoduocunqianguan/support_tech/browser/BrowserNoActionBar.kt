/*
 * Web page that hides the activity's action bar while resumed and shows it again on pause, so
 * other pages keep it.
 */
package com.bravatro.duoduocunqianguan.support_tech.browser

open class BrowserNoActionBar : BrowserManor() {

    override fun onResume() {
        super.onResume()
        activity.actionBar?.hide()
    }

    override fun onPause() {
        activity.actionBar?.show()
        super.onPause()
    }

    companion object {
        fun newInstance(url: String) = BrowserNoActionBar().withUrl(url)
    }
}
