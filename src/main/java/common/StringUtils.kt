/*
 * Text check that treats null and zero-length text as empty, but not blanks.
 */
package common

object StringUtils {
    fun isEmpty(text: CharSequence?) = text.isNullOrEmpty()
}
