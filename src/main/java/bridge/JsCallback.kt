/*
 * Receives a result for a web page's bridge call; BrowserManor sends it back to the page.
 */
package bridge

fun interface JsCallback {
    fun onCallBack(result: String?)
}
