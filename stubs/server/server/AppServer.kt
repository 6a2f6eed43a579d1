// Stand-in for the app's server, for the tests and Launch: the same calls on 127.0.0.1 at the port of
// the setting api_host, with its state in memory.
package server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.BindException
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlin.random.Random

object AppServer {

    private val gson = Gson()
    val config = mapOf("adPosition" to 1, "adRewardSwitch" to false, "improveInstall" to true,
            "primaryAdId" to "feed-1", "backupAdId" to "feed-2", "videoAdId" to "video-1")
    private var address: Any = emptyMap<String, String>()
    private val done = mutableSetOf<String>()
    private var leftTimes = 5
    val logs = mutableListOf<String>()

    /** Starts once per JVM; a second call finds the port taken and leaves the running server. */
    fun start() {
        val server = try {
            HttpServer.create(InetSocketAddress("127.0.0.1", 18080), 0)
        } catch (e: BindException) {
            return
        }
        server.createContext("/") { exchange ->
            val q = exchange.requestURI.rawQuery.orEmpty().split("&").associate {
                it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
            }
            val body = exchange.requestBody.reader().readText()
            val reply = gson.toJson(synchronized(this) { handle(exchange.requestURI.path, q, body) }).toByteArray()
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        server.start()
    }

    private fun ok(data: Any?) = mapOf("code" to 0, "data" to data)

    /** Fails with [message] when [key] was done before. */
    private fun once(key: String, code: Int, message: String, data: Any?) = if (done.add(key)) ok(data) else mapOf("code" to code, "message" to message)

    private fun handle(path: String, q: Map<String, String>, body: String): Any = when (path) {
        "/config" -> ok(config)
        "/address" -> {
            if (body.isNotEmpty()) address = gson.fromJson(body, Map::class.java)
            ok(if (body.isEmpty()) address else true)
        }
        "/task/share" -> ok(mapOf("result" to "shared"))
        "/task/finish" -> once("task ${q["taskId"]}", -1, "任务已完成", mapOf("result" to "finished"))
        "/goods/exchange" -> once("goods ${q["id"]}", -100, "该商品今日已兑换", null)
        "/invite/bind" -> once("invite", -1, "已绑定邀请码", mapOf("result" to "bound"))
        "/wheel" -> if (leftTimes > 0) ok(mapOf("gold" to Random.nextInt(10, 100), "leftTimes" to --leftTimes))
                    else mapOf("code" to -1, "message" to "今日次数已用完")
        "/log" -> ok(logs.add("${q["type"]}/${q["topic"]}: ${q["message"]}"))
        "/stats/video" -> ok(null)
        else -> mapOf("code" to 404, "message" to "no such call")
    }
}
