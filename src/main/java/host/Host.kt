/*
 * Builds the lead-app page URL under the server host.
 */
package host

import helper.WebUrls

object Host {
    fun apiLeadingApp() = WebUrls.instance.buildPath("leading.html")
}
