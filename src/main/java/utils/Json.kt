/*
 * One shared Gson, returned by gson and serializer, converts objects to JSON.
 */
package utils

import com.google.gson.Gson

object Json {
    private val gson = Gson()

    fun gson() = gson

    fun serializer() = gson

    fun toJson(o: Any?): String = gson.toJson(o)
}
