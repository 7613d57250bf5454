// Stand-in for the prayer-times API server (not reachable here): a small HTTP server on 127.0.0.1
// that serves the countries and regions of a data file, computes each day's prayer times for a
// region's coordinates (the standard solar-position computation: Muslim World League angles,
// Fajr 18 deg, Isha 17 deg, Shafi'i Asr), gives the Ramadan dates of the current Islamic year, and
// lists wallpapers: small solid-colour PNG images it makes itself, served from the same server.
// Paths and JSON follow api.PrayerApiService; point the client at it with the
// prayer_api_base_url system property set to [baseUrl].
package prayerserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.InputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.asin
import kotlin.math.atan
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin
import kotlin.math.tan
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.chrono.ISOChronology
import org.joda.time.chrono.IslamicChronology

/**
 * [locations] is a JSON object {"countries": [{id, name, flag_url}], "regions": [{id, country_id,
 * name, latitude, longitude, timezone}]}; by default the classpath file prayerserver/locations.json.
 * [today] gives the server's current date in a zone.
 */
class PrayerTimeServer(
    locations: InputStream = PrayerTimeServer::class.java.getResourceAsStream("/prayerserver/locations.json")!!,
    private val today: (ZoneId) -> LocalDate = { LocalDate.now(it) },
) {
    private val data = Json.parseToJsonElement(locations.use { it.readBytes().decodeToString() }).jsonObject
    private val countries = data.getValue("countries").jsonArray.map { it.jsonObject }
    private val regions = data.getValue("regions").jsonArray.map { it.jsonObject }
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** Every request path the server was asked, in order. */
    val requests = mutableListOf<String>()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}$BASE_PATH"

    init {
        server.createContext(BASE_PATH) { exchange -> exchange.use { handle(it) } }
    }

    fun start(): PrayerTimeServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix(BASE_PATH).trim('/')
        synchronized(requests) { requests.add(exchange.requestURI.toString()) }
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val segments = path.split('/')
        // wallpapers/N.png: the Nth colour of WALLPAPER_COLOURS as a PNG image.
        if (segments.size == 2 && segments[0] == "wallpapers") {
            val colour = segments[1].removeSuffix(".png").toIntOrNull()?.let { WALLPAPER_COLOURS.getOrNull(it) }
            val image = colour?.let { png(WALLPAPER_WIDTH, WALLPAPER_HEIGHT, it) }
            exchange.responseHeaders.add("Content-Type", "image/png")
            exchange.sendResponseHeaders(if (image == null) 404 else 200, image?.size?.toLong() ?: -1)
            image?.let { exchange.responseBody.write(it) }
            return
        }
        val body: JsonElement? = when {
            path == "countries" -> JsonArray(countries)
            segments.size == 3 && segments[0] == "countries" && segments[2] == "regions" ->
                segments[1].toIntOrNull()?.let { id ->
                    JsonArray(regions.filter { it.int("country_id") == id }.map { region ->
                        buildJsonObject {
                            put("id", region.int("id"))
                            put("country_id", region.int("country_id"))
                            put("name", region.getValue("name"))
                        }
                    })
                }
            path == "prayer-times" -> query["region_id"]?.toIntOrNull()?.let { id ->
                regions.find { it.int("id") == id }?.let { prayerTimes(it, query["month"]?.toIntOrNull() ?: -1) }
            }
            path == "ramadan" -> query["country_id"]?.toIntOrNull()?.let { id ->
                countries.find { it.int("id") == id }?.let { ramadan(id) }
            }
            path == "wallpapers" -> buildJsonObject {
                put("message", "ok")
                put("data", buildJsonArray { WALLPAPER_COLOURS.indices.forEach { add(JsonPrimitive("${baseUrl}wallpapers/$it.png")) } })
            }
            else -> null
        }
        val bytes = (body ?: buildJsonObject { put("message", "not found") }).toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun JsonObject.int(key: String) = getValue(key).jsonPrimitive.int

    // A month outside 1..12 means the current month of the region's zone.
    private fun prayerTimes(region: JsonObject, month: Int): JsonObject {
        val zone = ZoneId.of(region.getValue("timezone").jsonPrimitive.content)
        val now = today(zone)
        val first = LocalDate.of(now.year, if (month in 1..12) month else now.monthValue, 1)
        val latitude = region.getValue("latitude").jsonPrimitive.double
        val longitude = region.getValue("longitude").jsonPrimitive.double
        return buildJsonObject {
            put("message", "ok")
            put("region_id", region.int("id"))
            put("version", 1)
            put("data", buildJsonArray {
                for (day in 0 until first.lengthOfMonth()) {
                    add(dayTimes(first.plusDays(day.toLong()), latitude, longitude, zone))
                }
            })
        }
    }

    private fun dayTimes(date: LocalDate, latitude: Double, longitude: Double, zone: ZoneId): JsonObject {
        val offset = zone.rules.getOffset(date.atStartOfDay(zone).toInstant()).totalSeconds / 3600.0
        val times = SolarTimes(date, latitude, longitude, offset)
        val nextFajr = SolarTimes(date.plusDays(1), latitude, longitude, offset).fajr + 24
        // Isha lasts until the middle of the night, cut at the end of the day.
        val midnight = minOf(times.sunset + (nextFajr - times.sunset) / 2, 23 + 59 / 60.0)
        return buildJsonObject {
            put("date", date.format(DATE))
            put("fajr_start", clock(times.fajr))
            put("fajr_end", clock(times.sunrise))
            put("zuhr_start", clock(times.dhuhr))
            put("zuhr_end", clock(times.asr))
            put("asr_start", clock(times.asr))
            put("asr_end", clock(times.sunset))
            put("maghrib_start", clock(times.sunset))
            put("maghrib_end", clock(times.isha))
            put("isha_start", clock(times.isha))
            put("isha_end", clock(midnight))
        }
    }

    // Ramadan (month 9) of the current Islamic year, or of the next one once it has ended.
    private fun ramadan(countryId: Int): JsonObject {
        val islamic = IslamicChronology.getInstanceUTC()
        val now = today(ZoneId.of("UTC"))
        var year = DateTime(now.year, now.monthValue, now.dayOfMonth, 12, 0, DateTimeZone.UTC).withChronology(islamic).year
        // The ISO day of an Islamic date.
        fun iso(date: org.joda.time.LocalDate): LocalDate {
            val instant = date.toDateTimeAtStartOfDay(DateTimeZone.UTC).withChronology(ISOChronology.getInstanceUTC())
            return LocalDate.of(instant.year, instant.monthOfYear, instant.dayOfMonth)
        }
        fun start(y: Int) = iso(org.joda.time.LocalDate(y, 9, 1, islamic))
        fun end(y: Int) = iso(org.joda.time.LocalDate(y, 10, 1, islamic).minusDays(1))
        if (end(year).isBefore(now)) year++
        return buildJsonObject {
            put("message", "ok")
            put("data", buildJsonObject {
                put("country_id", countryId)
                put("date_start", start(year).format(DATE))
                put("date_end", end(year).format(DATE))
            })
        }
    }

    /**
     * Prayer times of one day in hours of local time (PrayTimes.org method).
     */
    private class SolarTimes(date: LocalDate, latitude: Double, longitude: Double, offset: Double) {
        val fajr: Double
        val sunrise: Double
        val dhuhr: Double
        val asr: Double
        val sunset: Double
        val isha: Double

        init {
            val julianDay = ChronoUnit.DAYS.between(LocalDate.of(2000, 1, 1), date) + 2451545.0 - longitude / 360
            fun sunPosition(jd: Double): Pair<Double, Double> {
                val d = jd - 2451545.0
                val g = fixAngle(357.529 + 0.98560028 * d)
                val q = fixAngle(280.459 + 0.98564736 * d)
                val l = fixAngle(q + 1.915 * dsin(g) + 0.020 * dsin(2 * g))
                val e = 23.439 - 0.00000036 * d
                val ra = darctan2(dcos(e) * dsin(l), dcos(l)) / 15
                val equation = q / 15 - fixHour(ra)
                val declination = darcsin(dsin(e) * dsin(l))
                return declination to equation
            }
            fun midDay(hours: Double): Double = fixHour(12 - sunPosition(julianDay + hours / 24).second)
            fun sunAngleTime(angle: Double, hours: Double, ccw: Boolean): Double {
                val declination = sunPosition(julianDay + hours / 24).first
                val noon = midDay(hours)
                val t = darccos((-dsin(angle) - dsin(declination) * dsin(latitude)) / (dcos(declination) * dcos(latitude))) / 15
                return noon + if (ccw) -t else t
            }
            fun asrTime(factor: Double, hours: Double): Double {
                val declination = sunPosition(julianDay + hours / 24).first
                val angle = -darccot(factor + dtan(abs(latitude - declination)))
                return sunAngleTime(angle, hours, false)
            }
            val adjust = offset - longitude / 15
            fajr = sunAngleTime(18.0, 5.0, true) + adjust
            sunrise = sunAngleTime(0.833, 6.0, true) + adjust
            dhuhr = midDay(12.0) + adjust
            asr = asrTime(1.0, 13.0) + adjust
            sunset = sunAngleTime(0.833, 18.0, false) + adjust
            isha = sunAngleTime(17.0, 18.0, false) + adjust
        }

        private fun dsin(d: Double) = sin(Math.toRadians(d))
        private fun dcos(d: Double) = cos(Math.toRadians(d))
        private fun dtan(d: Double) = tan(Math.toRadians(d))
        private fun darcsin(x: Double) = Math.toDegrees(asin(x))
        private fun darccos(x: Double) = Math.toDegrees(acos(x))
        private fun darctan2(y: Double, x: Double) = Math.toDegrees(atan2(y, x))
        private fun darccot(x: Double) = Math.toDegrees(atan(1 / x))
        private fun fixAngle(a: Double) = a - 360 * floor(a / 360)
        private fun fixHour(a: Double) = a - 24 * floor(a / 24)
    }

    private companion object {
        const val BASE_PATH = "/prayer-time/"
        val WALLPAPER_COLOURS = listOf(0x1E5B4F, 0xB3261E, 0x2F4FA8, 0xE0A526)
        const val WALLPAPER_WIDTH = 60
        const val WALLPAPER_HEIGHT = 100

        // A PNG of one RGB colour: signature, IHDR, one zlib-compressed IDAT, IEND.
        fun png(width: Int, height: Int, rgb: Int): ByteArray {
            val row = ByteArray(1 + width * 3)
            for (x in 0 until width) {
                row[1 + x * 3] = (rgb shr 16).toByte()
                row[2 + x * 3] = (rgb shr 8).toByte()
                row[3 + x * 3] = rgb.toByte()
            }
            val pixels = ByteArrayOutputStream()
            DeflaterOutputStream(pixels).use { out -> repeat(height) { out.write(row) } }
            val header = ByteArrayOutputStream()
            DataOutputStream(header).apply { writeInt(width); writeInt(height); write(byteArrayOf(8, 2, 0, 0, 0)) }
            val file = ByteArrayOutputStream()
            val out = DataOutputStream(file)
            out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
            for ((type, data) in listOf("IHDR" to header.toByteArray(), "IDAT" to pixels.toByteArray(), "IEND" to ByteArray(0))) {
                val crc = CRC32()
                crc.update(type.toByteArray())
                crc.update(data)
                out.writeInt(data.size)
                out.write(type.toByteArray())
                out.write(data)
                out.writeInt(crc.value.toInt())
            }
            return file.toByteArray()
        }
        val DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")

        // Hours of the day as HH:mm, rounded to the minute.
        fun clock(hours: Double): String {
            val minutes = Math.round(hours * 60).toInt().coerceIn(0, 24 * 60 - 1)
            return "%02d:%02d".format(minutes / 60, minutes % 60)
        }
    }
}
