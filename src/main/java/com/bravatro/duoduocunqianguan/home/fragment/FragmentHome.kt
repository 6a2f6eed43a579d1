package com.bravatro.duoduocunqianguan.home.fragment

import com.bravatro.duoduocunqianguan.support_tech.browser.BrowserManor

open class FragmentHome : BrowserManor() {

    /** A closed reward changes the balance, so the page reloads. */
    fun onRewardDismiss() = reload()
}
