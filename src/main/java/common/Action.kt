/*
 * Callback with no arguments and no result, used for dismiss and done events.
 */
package common

fun interface Action {
    fun run()
}
