/*
 * Result type for pages that report back; Login sends a confirmed result.
 */
package dialog

class DialogSheet {

    interface Listener {
        fun onResult(result: Result?)
    }

    class Result(val isConfirmed: Boolean)
}
