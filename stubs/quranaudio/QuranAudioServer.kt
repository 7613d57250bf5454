// Stand-in for the Quran audio server (it can't be reached here): a JDK HttpServer on 127.0.0.1
// that answers GET /<sura:3><ayah:3>.mp3 with a short silent WAV clip and 404 otherwise. Point the
// app at it with the di.AUDIO_BASE_URL_PROPERTY system property set to [baseUrl]. A test can set
// [hold] to keep answers waiting while it acts on a running download.
package quranaudio

import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CountDownLatch

class QuranAudioServer : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** When set, each answer waits until it opens, so a test can act while a download runs. */
    @Volatile
    var hold: CountDownLatch? = null

    /** The paths asked for, in order. */
    val requests = mutableListOf<String>()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            synchronized(requests) { requests.add(path) }
            // HttpServer runs handlers on one dispatcher thread when no executor is set, so a held
            // answer stalls every other request, unlike the real server.
            hold?.await()
            val body = if (Regex("/\\d{6}\\.mp3").matches(path)) clip(path) else null
            if (body == null) {
                exchange.sendResponseHeaders(404, -1)
            } else {
                exchange.responseHeaders.add("Content-Type", "audio/wav")
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            exchange.close()
        }
        server.start()
    }

    private var closed = false

    override fun close() {
        if (!closed) server.stop(0)
        closed = true
    }

    companion object {
        /** A 0.1 s mono 8 kHz 8-bit silent WAV; its data bytes end with the path so each file differs. */
        fun clip(path: String): ByteArray {
            val tag = path.toByteArray()
            val data = ByteArray(800) { 0x80.toByte() } + tag
            val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".toByteArray()).putInt(36 + data.size).put("WAVE".toByteArray())
                .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(8000)
                .putShort(1).putShort(8).put("data".toByteArray()).putInt(data.size)
            return ByteArrayOutputStream().apply { write(header.array()); write(data) }.toByteArray()
        }
    }
}
