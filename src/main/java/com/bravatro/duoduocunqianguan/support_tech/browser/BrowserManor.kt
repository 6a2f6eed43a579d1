package com.bravatro.duoduocunqianguan.support_tech.browser

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import bridge.JsCallback
import com.android.base.controller.BaseFragment
import com.bravatro.duoduocunqianguan.support_tech.browser.js.JsBridgeData
import utils.Json

/**
 * An H5 page. Its script sends bridge messages to NativeBridge.postMessage(json), and each
 * result comes back through onNativeResult(func, result).
 */
open class BrowserManor : BaseFragment() {

    lateinit var webView: WebView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The page is kept while other pages cover it, so their results still reach it.
        if (!::webView.isInitialized) {
            webView = WebView(activity)
            webView.settings.javaScriptEnabled = true
            webView.addJavascriptInterface(this, "NativeBridge")
            webView.loadUrl(arguments.getString("url")!!)
        }
        return webView
    }

    /** Called by the page off the main thread; the message is handled on it. */
    @JavascriptInterface
    fun postMessage(json: String?) {
        Handler(Looper.getMainLooper()).post {
            val data = JsBridgeData.fromJson(json)
            data.dispatch(this, JsCallback { result ->
                webView.evaluateJavascript("onNativeResult(${Json.toJson(data.func)}, ${Json.toJson(result)})", null)
            }, data)
        }
    }

    fun reload() = webView.reload()

    fun withUrl(url: String) = apply { arguments = Bundle().apply { putString("url", url) } }

    companion object {
        fun newInstance(url: String) = BrowserManor().withUrl(url)
    }
}
