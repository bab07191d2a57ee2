// Stand-in for the Appodeal SDK's HTTP client (com.appodeal.ads.network): a plain HttpURLConnection request.
package com.appodeal.ads.network

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object HttpClient {
    enum class Method { GET, POST }

    object Json {
        /** Sends the body as JSON; a 2xx answer is handed to the parser, anything else is a failure. */
        suspend fun <T> enqueue(method: Method, url: String, body: ByteArray?, parser: (ByteArray?) -> T?): Result<T> =
            withContext(Dispatchers.IO) {
                runCatching {
                    val connection = URL(url).openConnection() as HttpURLConnection
                    try {
                        connection.requestMethod = method.name
                        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
                        if (body != null) {
                            connection.doOutput = true
                            connection.outputStream.use { it.write(body) }
                        }
                        if (connection.responseCode !in 200..299) throw IOException("HTTP ${connection.responseCode}")
                        requireNotNull(parser(connection.inputStream.use { it.readBytes() })) { "empty response" }
                    } finally {
                        connection.disconnect()
                    }
                }
            }
    }
}

sealed class HttpError(message: String) : Throwable(message) {
    object TimeoutError : HttpError("Request timed out")
}
