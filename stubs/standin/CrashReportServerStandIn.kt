// Stand-in for the outside crash report server (crash-report.example): a small HTTP server on
// 127.0.0.1 that takes the crash report's posts (/crash/report, /crash/anr, /crash/caton), keeps
// each one's path, form fields and file names, and answers 200. start() points the app's *.example
// hosts at it through the example.hosts.url setting.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Collections

class CrashReportServerStandIn {

    /** One post: its path, its text fields and the names of the files it carried. */
    class Upload(val path: String, val fields: Map<String, String>, val files: List<String>)

    private var server: HttpServer? = null
    val uploads: MutableList<Upload> = Collections.synchronizedList(mutableListOf())

    fun start(): CrashReportServerStandIn {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { exchange -> handle(exchange) }
        http.start()
        server = http
        System.setProperty(SETTING, "http://127.0.0.1:${http.address.port}")
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
        System.clearProperty(SETTING)
    }

    private fun handle(exchange: HttpExchange) {
        exchange.use {
            val path = exchange.requestURI.rawPath
            if (!path.startsWith("/crash-report.example/crash/")) {
                reply(exchange, 404, "not found")
                return
            }
            val type = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
            val boundary = type.substringAfter("boundary=", "")
            val body = exchange.requestBody.readBytes().toString(Charsets.ISO_8859_1)
            val fields = mutableMapOf<String, String>()
            val files = mutableListOf<String>()
            if (boundary.isNotEmpty()) {
                for (part in body.split("--$boundary")) {
                    val head = part.substringBefore("\r\n\r\n", "")
                    val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
                    val fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
                    if (fileName != null) files += fileName
                    else fields[name] = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
                }
            }
            uploads += Upload(path.removePrefix("/crash-report.example"), fields, files)
            reply(exchange, 200, "{\"code\":0}")
        }
    }

    private fun reply(exchange: HttpExchange, code: Int, text: String) {
        val bytes = text.toByteArray()
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    companion object {
        const val SETTING = "example.hosts.url"
    }
}
