package com.brinonia.clickpro.data.api

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

/**
 * One loopback server that ApiConfig.BASE_URL points at. ApiClient builds its Retrofit once, so
 * every test in the JVM shares this server; each test sets the reply and reads the requests.
 */
object LoopbackApi {
    val requests = mutableListOf<Pair<String, String?>>()
    val bodies = mutableListOf<String>()
    var reply = 200 to "{}"

    private val server: HttpServer by lazy {
        HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/prod-api/") { exchange ->
                requests += "${exchange.requestMethod} ${exchange.requestURI.path}" to exchange.requestHeaders.getFirst("Authorization")
                bodies += exchange.requestBody.readBytes().toString(Charsets.UTF_8)
                val body = reply.second.toByteArray()
                exchange.sendResponseHeaders(reply.first, if (body.isEmpty()) -1 else body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
            System.setProperty("clickpro.api.baseUrl", "http://127.0.0.1:${address.port}/prod-api/")
        }
    }

    fun start() {
        server
    }
}
