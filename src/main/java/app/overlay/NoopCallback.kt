/*
 * An Action whose run does nothing, passed where a listener is required.
 */
package app.overlay

import common.Action

object NoopCallback : Action {
    override fun run() {}
}
