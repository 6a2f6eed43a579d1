package helper

import com.bravatro.duoduocunqianguan.R
import com.bravatro.duoduocunqianguan.application.App

class WebUrls {

    fun buildPath(page: String) = App.instance.getString(R.string.api_host) + "h5/" + page

    /** Adds the platform and the app's version, which the pages read. */
    fun appendParams(url: String): String {
        val version = App.instance.packageManager.getPackageInfo(App.instance.packageName, 0).versionName
        return url + (if ("?" in url) "&" else "?") + "os=android&version=" + version
    }

    companion object {
        val instance = WebUrls()
    }
}
