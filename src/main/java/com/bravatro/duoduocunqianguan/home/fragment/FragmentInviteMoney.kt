/*
 * Invite page shown in the web view, loaded from invite.html under the server host.
 */
package com.bravatro.duoduocunqianguan.home.fragment

import com.bravatro.duoduocunqianguan.support_tech.browser.BrowserManor
import helper.WebUrls

class FragmentInviteMoney : BrowserManor() {

    companion object {
        fun newInstance() = FragmentInviteMoney().withUrl(WebUrls.instance.buildPath("invite.html"))
    }
}
