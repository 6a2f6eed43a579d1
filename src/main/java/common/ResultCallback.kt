/*
 * Single-value callback whose result may be null, as AdLoader uses for ads and errors.
 */
package common

interface ResultCallback<T> {
    fun back(result: T?)
}
