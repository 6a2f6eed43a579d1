/*
 * Web page without an action bar that can download, open and check installed apps by package name.
 * Downloads go through the system DownloadManager, titled with the app name; openApp and
 * checkAppInstall ask the package manager.
 */
package com.bravatro.duoduocunqianguan.support_tech.browser

import android.app.DownloadManager
import android.content.pm.PackageManager
import android.net.Uri
import com.google.gson.JsonObject
import utils.Json
import utils.ToastUtils

class BrowserNoBarLeadApp : BrowserNoActionBar() {

    fun downloadApk(url: String, appName: String, appLogo: String, pkgName: String, pkgId: String) {
        activity.getSystemService(DownloadManager::class.java)!!.enqueue(DownloadManager.Request(Uri.parse(url)).setTitle(appName))
    }

    fun openApp(pkgName: String) {
        val intent = activity.packageManager.getLaunchIntentForPackage(pkgName)
        // getLaunchIntentForPackage returns null for a package that is absent or has no launcher
        // entry.
        if (intent == null) ToastUtils.show("未安装该应用") else startActivity(intent)
    }

    /** [packages] is a JSON array of package names; answers a JSON object of package to installed. */
    fun checkAppInstall(packages: String): String {
        val result = JsonObject()
        // Example: ["a.b"] answers {"a.b":false} when that package is not installed.
        for (pkg in Json.gson().fromJson(packages, Array<String>::class.java)) {
            result.addProperty(pkg, try {
                activity.packageManager.getPackageInfo(pkg, 0) != null
            } catch (e: PackageManager.NameNotFoundException) {
                false
            })
        }
        return result.toString()
    }

    companion object {
        fun newInstance(url: String) = BrowserNoBarLeadApp().withUrl(url)
    }
}
