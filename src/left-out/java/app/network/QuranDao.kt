/*
 * Holds four untyped slots (source, target, state and buffer) whose meaning depends on which
 * constructor or caller filled them, and several unrelated behaviours read those slots through
 * casts. The main path decodes PGS-style bitmap subtitles: the input may first be zlib-inflated
 * into target, then segments are walked, with palette, object and presentation segments filling
 * the PgsCueBuilder in state and segment 128 turning it into a SubtitleCue. Other methods draw
 * rounded indicator shapes using Paints held in target and state, and map a chosen string to
 * select-option text. The rest check and combine size values, append query parameters to a string,
 * estimate fling velocity per dimension, and hold duplicate requests per cache key. Each method
 * assumes its slots hold exactly the types it casts to, so a wrong mix throws ClassCastException.
 */
package app.network

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import app.FlowEmitter
import app.ParseOptions
import app.TimedCues
import app.anim.FlingCurve
import app.anim.FlingDecaySpec
import app.callback.ResultListener
import app.div.parsing.TemplateParser
import app.renrovio.ui.ErrorCollector
import app.indicator.IndicatorDrawer
import app.indicator.model.IndicatorStyle
import app.indicator.model.RoundedRectShape
import app.indicator.model.RoundedRectSize
import app.input.ValueUpdater
import app.media.ByteReader
import app.media.MediaUtil
import app.media.OutputSink
import app.model.SelectBlock
import app.pgs.PgsCueBuilder
import app.select.SelectView
import app.serial.Serializer
import app.support.ItemSize
import app.support.ModuleVersions
import app.text.SubtitleCue
import app.vector.AnimVector
import com.google.android.gms.internal.ads.A1_2
import com.google.android.gms.internal.ads.Ij
import com.google.android.gms.internal.ads.Kj
import com.google.android.gms.internal.ads.Rm
import com.google.android.gms.internal.ads.Wm
import com.google.android.gms.internal.ads.ak
import com.google.android.gms.internal.ads.m1_2
import com.google.android.gms.internal.ads.s5
import com.google.android.gms.internal.ads.ts
import com.google.android.gms.internal.ads.u1_2
import com.google.android.gms.internal.ads.yn
import com.google.android.gms.internal.ads.ys
import com.google.android.gms.internal.ads.zzcag
import com.google.android.gms.internal.ads.zzehf
import com.google.android.gms.internal.ads.zzfcf
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.Arrays
import java.util.concurrent.PriorityBlockingQueue
import java.util.zip.DataFormatException
import java.util.zip.Inflater
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.sign
import org.json.JSONException
import org.json.JSONObject

/**
 * The four nullable slots are shared by every method, and each constructor or caller decides what
 * they hold. Methods never check the types; they cast directly.
 */
class QuranDao(
    @JvmField var source: Any? = null,
    @JvmField var target: Any? = null,
    @JvmField var state: Any? = null,
    @JvmField var buffer: Any? = null
) : FlowEmitter, yn, IndicatorDrawer, ResultListener {

    /**
     * Both string slots start empty, so the first appendQueryParam call adds "?" before its pair.
     */
    constructor(serializer: Serializer) : this() {
        this.state = ""
        this.buffer = ""
        this.source = serializer
        this.target = serializer.getDescriptor().name()
    }

    /**
     * Mode 10 leaves source, target and state null, so createParameters throws until the sizes are
     * set. Any other mode prepares the two byte readers and the cue builder that decodeSubtitles
     * casts to.
     */
    constructor(mode: Int) : this() {
        when (mode) {
            10 -> {
                source = null
                target = null
                state = null
                buffer = ts.k
            }
            else -> {
                source = ByteReader()
                target = ByteReader()
                state = PgsCueBuilder()
            }
        }
    }

    /**
     * The result is always one TimedCues holding zero or more bitmap cues from the given byte
     * range. The readers in source and target and the builder in state are reused across calls, so
     * calls must not overlap.
     */
    override fun decodeSubtitles(
        inputBuffer: ByteArray,
        offset: Int,
        size: Int,
        options: ParseOptions,
        output: OutputSink
    ) {
        // The source reader is rewrapped over the caller's array with limit offset + size. Reading
        // then starts at offset, so bytes outside the range are never parsed.
        val parsableBuffer = source as ByteReader
        parsableBuffer.wrap(offset + size, inputBuffer)
        parsableBuffer.setPosition(offset)

        // A leading 0x78 marks a zlib-compressed payload
        if (parsableBuffer.bytesLeft() > 0 &&
            (parsableBuffer.data[parsableBuffer.position].toInt() and 0xff) == 120
        ) {
            // The Inflater is created once and cached in buffer. The finally block resets it, so
            // the next call can reuse it.
            if ((buffer as Inflater?) == null) {
                buffer = Inflater()
            }
            val cachedInflater = buffer as Inflater?
            if (parsableBuffer.bytesLeft() > 0) {
                val inflated = target as ByteReader
                // The output reader is pre-sized to twice the compressed length. For example, 500
                // compressed bytes give at least 1000 bytes of room before the loop starts.
                if (inflated.data.size < parsableBuffer.bytesLeft()) {
                    inflated.ensureCapacity(parsableBuffer.bytesLeft() * 2)
                }
                val inflater = cachedInflater ?: Inflater()
                inflater.setInput(parsableBuffer.data, parsableBuffer.position, parsableBuffer.bytesLeft())
                var inflatedSize = 0
                var complete = false
                try {
                    // The loop inflates into the remaining room and doubles the array whenever it
                    // fills. It stops when the stream finishes, or when the inflater wants a
                    // dictionary or more input.
                    while (true) {
                        val out = inflated.data
                        inflatedSize += inflater.inflate(out, inflatedSize, out.size - inflatedSize)
                        if (inflater.finished()) {
                            inflated.setLimit(inflatedSize)
                            complete = true
                            break
                        }
                        if (inflater.needsDictionary() || inflater.needsInput()) {
                            break
                        }
                        val grown = inflated.data
                        if (inflatedSize == grown.size) {
                            inflated.ensureCapacity(grown.size * 2)
                        }
                    }
                } catch (ignored: DataFormatException) {
                } finally {
                    inflater.reset()
                }
                if (complete) {
                    // Only a fully inflated stream replaces the input. From here on, the parser
                    // reads the inflated bytes from position 0.
                    parsableBuffer.wrap(inflated.limit, inflated.data)
                }
            }
        }

        val parser = state as PgsCueBuilder
        // The builder is cleared before parsing, so no plane, bitmap or palette state carries over
        // from an earlier call.
        parser.planeWidth = 0
        parser.planeHeight = 0
        parser.bitmapX = 0
        parser.bitmapY = 0
        parser.bitmapWidth = 0
        parser.bitmapHeight = 0
        parser.bitmapData.resetTo(0)
        parser.colorsSet = false

        val allCues = mutableListOf<SubtitleCue>()

        // Each segment has a 3-byte header: a type byte and a 16-bit length. Fewer than 3
        // remaining bytes ends the walk.
        while (parsableBuffer.bytesLeft() >= 3) {
            val dataEnd = parsableBuffer.limit
            val segmentType = parsableBuffer.readUnsignedByte()
            val segmentLength = parsableBuffer.readUnsignedShort()
            val segmentEndOffset = parsableBuffer.position + segmentLength

            // A segment that claims to run past the limit moves the position to the limit. The
            // loop then ends without reading it.
            if (segmentEndOffset > dataEnd) {
                parsableBuffer.setPosition(dataEnd)
                continue
            }

            var cue: SubtitleCue? = null
            when (segmentType) {
                // Type 128 emits a cue only when both plane and bitmap sizes are non-zero, the
                // object data was filled exactly to its limit, and a palette has arrived. After
                // that, the builder is cleared either way.
                128 -> {
                    if (parser.planeWidth != 0 && parser.planeHeight != 0 &&
                        parser.bitmapWidth != 0 && parser.bitmapHeight != 0
                    ) {
                        val bufferToDraw = parser.bitmapData
                        if (bufferToDraw.limit != 0 && bufferToDraw.position == bufferToDraw.limit && parser.colorsSet) {
                            bufferToDraw.setPosition(0)
                            val bitmapData = IntArray(parser.bitmapWidth * parser.bitmapHeight)
                            var pixelIndex = 0
                            // A non-zero byte is one pixel in that palette colour. A zero byte
                            // starts a run whose next byte rl encodes the run: bit 64 selects a
                            // 14-bit length, bit 128 takes the colour from a following palette
                            // index, and colour 0 is used otherwise.
                            while (pixelIndex < bitmapData.size) {
                                val colorIndex = bufferToDraw.readUnsignedByte()
                                if (colorIndex != 0) {
                                    bitmapData[pixelIndex++] = parser.colors[colorIndex]
                                } else {
                                    val rl = bufferToDraw.readUnsignedByte()
                                    // An rl of 0 adds no pixels and moves on to the next byte.
                                    if (rl == 0) {
                                        continue
                                    }
                                    // For example, the bytes 0, 0x85, 7 give rl = 133: bit 64 is
                                    // clear, so the length is 5, and bit 128 is set, so the colour
                                    // is colors[7]. The bytes 0, 0x41, 0 give a length of 256 in
                                    // colour 0.
                                    val runLength = if ((rl and 64) == 0) rl and 63 else ((rl and 63) shl 8) or bufferToDraw.readUnsignedByte()
                                    val runColorIndex = if ((rl and 128) == 0) 0 else parser.colors[bufferToDraw.readUnsignedByte()]
                                    // The fill is capped at the array end, so a run that
                                    // overshoots cannot write past the bitmap.
                                    Arrays.fill(bitmapData, pixelIndex, min(pixelIndex + runLength, bitmapData.size), runColorIndex)
                                    pixelIndex += runLength
                                }
                            }
                            val bitmap = Bitmap.createBitmap(bitmapData, parser.bitmapWidth, parser.bitmapHeight, Bitmap.Config.ARGB_8888)
                            val bitmapX = parser.bitmapX.toFloat()
                            val planeWidth = parser.planeWidth.toFloat()
                            val bitmapY = parser.bitmapY.toFloat()
                            val planeHeight = parser.planeHeight.toFloat()
                            // The position and size are given as fractions of the plane. For
                            // example, a bitmap at x = 480 on a 1920-wide plane starts at 0.25,
                            // and a 960-wide bitmap spans 0.5.
                            cue = SubtitleCue(
                                null,
                                null,
                                null,
                                bitmap,
                                bitmapY / planeHeight,
                                0,
                                0,
                                bitmapX / planeWidth,
                                0,
                                Int.MIN_VALUE,
                                -3.4028235E38f,
                                parser.bitmapWidth / planeWidth,
                                parser.bitmapHeight / planeHeight,
                                false,
                                -16777216,
                                Int.MIN_VALUE,
                                0.0f
                            )
                        }
                    }
                    parser.planeWidth = 0
                    parser.planeHeight = 0
                    parser.bitmapX = 0
                    parser.bitmapY = 0
                    parser.bitmapWidth = 0
                    parser.bitmapHeight = 0
                    parser.bitmapData.resetTo(0)
                    parser.colorsSet = false
                }
                20 -> run segment@{
                    // After 2 skipped bytes, the palette payload is a series of 5-byte entries.
                    // For example, a length of 12 passes the check (12 % 5 = 2) and holds 12 / 5 =
                    // 2 entries.
                    if (segmentLength % 5 != 2) return@segment
                    parsableBuffer.skipBytes(2)
                    // All colours are cleared first, so any index this segment does not name
                    // becomes 0.
                    Arrays.fill(parser.colors, 0)
                    val numberOfEntries = segmentLength / 5
                    var paletteIndex = 0
                    while (paletteIndex < numberOfEntries) {
                        val index = parsableBuffer.readUnsignedByte()
                        val y = parsableBuffer.readUnsignedByte()
                        val cr = parsableBuffer.readUnsignedByte()
                        val cb = parsableBuffer.readUnsignedByte()
                        val a = parsableBuffer.readUnsignedByte()
                        // Each entry is Y, Cr, Cb and alpha, converted to RGB, clamped to 0..255
                        // and packed as ARGB. For example, Y = Cr = Cb = 128 with alpha 255 gives
                        // 0xFF808080.
                        val r = (y + (1.402 * (cr - 128))).toInt()
                        val g = (y - (0.34414 * (cb - 128)) - (0.71414 * (cr - 128))).toInt()
                        val bColor = (y + (1.772 * (cb - 128))).toInt()
                        parser.colors[index] = (MediaUtil.clamp(r, 0, 255) shl 16) or
                                (a shl 24) or
                                (MediaUtil.clamp(g, 0, 255) shl 8) or
                                MediaUtil.clamp(bColor, 0, 255)
                        paletteIndex++
                    }
                    parser.colorsSet = true
                }
                21 -> run segment@{
                    if (segmentLength < 4) return@segment
                    parsableBuffer.skipBytes(3)
                    // After 3 skipped bytes, bit 128 of the next byte marks a segment that begins
                    // a new bitmap. That segment carries a 24-bit data length, then the width and
                    // height.
                    val flgTrimBitmap = (parsableBuffer.readUnsignedByte() and 128) != 0
                    var remainingLength = segmentLength - 4
                    if (flgTrimBitmap) {
                        if (remainingLength < 7) return@segment
                        val atxtHeight = parsableBuffer.readUnsignedInt24()
                        if (atxtHeight < 4) return@segment
                        parser.bitmapWidth = parsableBuffer.readUnsignedShort()
                        parser.bitmapHeight = parsableBuffer.readUnsignedShort()
                        // The 24-bit length counts the 4 bytes of width and height, so the buffer
                        // is sized 4 less. This is why lengths below 4 are rejected.
                        parser.bitmapData.resetTo(atxtHeight - 4)
                        // Eleven header bytes precede the data in a starting segment. For example,
                        // a 100-byte segment carries 89 bytes of RLE data.
                        remainingLength = segmentLength - 11
                    }
                    val positionBefore = parser.bitmapData.position
                    // Data is appended where the previous object segment stopped. Anything beyond
                    // the buffer's limit is dropped, so the cue check at 128 sees position ==
                    // limit only when the bitmap arrived complete.
                    if (positionBefore < parser.bitmapData.limit && remainingLength > 0) {
                        val bytesToRead = min(remainingLength, parser.bitmapData.limit - positionBefore)
                        parsableBuffer.readBytes(positionBefore, bytesToRead, parser.bitmapData.data)
                        parser.bitmapData.setPosition(positionBefore + bytesToRead)
                    }
                }
                22 -> run segment@{
                    // The plane size comes first, then 11 skipped bytes, then the bitmap's
                    // top-left corner on the plane.
                    if (segmentLength < 19) return@segment
                    parser.planeWidth = parsableBuffer.readUnsignedShort()
                    parser.planeHeight = parsableBuffer.readUnsignedShort()
                    parsableBuffer.skipBytes(11)
                    parser.bitmapX = parsableBuffer.readUnsignedShort()
                    parser.bitmapY = parsableBuffer.readUnsignedShort()
                }
            }

            if (cue != null) {
                allCues.add(cue)
            }

            // The reader jumps to the segment's declared end whatever the handler read, so unknown
            // types and short reads never shift the next header.
            parsableBuffer.setPosition(segmentEndOffset)
        }
        output.accept(TimedCues(allCues, -9223372036854775807L, -9223372036854775807L))
    }

    /**
     * The shape in the style must be a RoundedRectShape, or the cast fails. The fill uses the
     * shape colour and the size's corner radius.
     */
    override fun drawRoundedBackground(canvas: Canvas, rect: RectF) {
        val shape = (source as IndicatorStyle).shape
        val roundedShape = shape as RoundedRectShape
        val fillPaint = target as Paint
        fillPaint.color = shape.color()
        val size = roundedShape.itemSize
        val radius = size.cornerRadius
        canvas.drawRoundRect(rect, radius, radius, fillPaint)

        // The outline is drawn with the second Paint only when both the stroke colour and the
        // stroke width are non-zero.
        if (roundedShape.strokeColor != 0 && roundedShape.strokeWidth != 0.0f) {
            val strokePaint = state as Paint
            strokePaint.color = roundedShape.strokeColor
            strokePaint.strokeWidth = roundedShape.strokeWidth
            val strokeRadius = size.cornerRadius
            canvas.drawRoundRect(rect, strokeRadius, strokeRadius, strokePaint)
        }
    }

    /**
     * The string is matched against each option's evaluated value. With no match, an error is
     * reported and the view gets empty text.
     */
    override fun onResult(result: Any?) {
        val s = result as String
        val select = source as SelectBlock
        val resolver = buffer as TemplateParser

        val frozenChars = select.options.asSequence()
            .filter { it.value.evaluate(resolver) == s }
            .iterator()
        val hasNext = frozenChars.hasNext()
        val errorCollector = state as ErrorCollector

        val selectedString: CharSequence = if (!hasNext) {
            errorCollector.errors.add(Throwable("No option found with value = \"$s\""))
            errorCollector.notifyChanged()
            ""
        } else {
            val option = frozenChars.next()
            // With several matches, the first one wins, and a second error says so.
            if (frozenChars.hasNext()) {
                errorCollector.errors.add(Throwable("Multiple options found with value = \"$s\", selecting first one"))
                errorCollector.notifyChanged()
            }
            // The displayed text is the option's text when present, and the evaluated value
            // otherwise.
            val textValue = option.text
            (textValue ?: option.value).evaluate(resolver) as CharSequence
        }

        (target as SelectView).setText(selectedString)
    }

    /**
     * The updater is handed straight to the select view held in target.
     */
    override fun onFailure(error: ValueUpdater) {
        (target as SelectView).setValueUpdater(error)
    }

    companion object {
        @JvmStatic
        fun buildInfoJson(context: Context): JSONObject {
            // A JSONException stops the remaining puts, but whatever was added is still returned.
            val json = JSONObject()
            try {
                json.put("js", zzcag.E().b)
                json.put("mf", s5.a.o())
                json.put("cl", "559203513")
                json.put("rapid_rc", "dev")
                json.put("rapid_rollup", "HEAD")
                json.put("admob_module_version", 12451000)
                json.put("dynamite_local_version", 233012802)
                // Only this entry is looked up at run time, by querying the version of the named
                // module package through the given context. Every other value is fixed.
                json.put("dynamite_version", ModuleVersions.queryVersion(context, "com.google.android.gms.ads.dynamite", false))
                json.put("container_version", 12451000)
            } catch (ignored: JSONException) {
            }
            return json
        }
    }

    @Throws(zzehf::class, zzfcf::class)
    override fun a(p1: Any?): Any? {
        // The argument must be null or a Void. The result is whatever the call on the object in
        // source gives for the other three slots.
        p1 as Void?
        val callable = (source as ak).c as Kj
        return callable.b(target as Wm?, state as Rm?, buffer as Ij?)
    }

    override fun drawDot(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        itemSize: ItemSize,
        color: Int,
        strokeWidth: Float,
        strokeColor: Int
    ) {
        // The dot's rectangle is centred on the point, and every edge is rounded up. For example,
        // centerX = 10.3 with width 6 gives left ceil(7.3) = 8 and right ceil(13.3) = 14.
        val size = itemSize as RoundedRectSize
        val fillPaint = target as Paint
        fillPaint.color = color
        // The RectF in buffer is overwritten on each call rather than allocated.
        val rectF = buffer as RectF
        rectF.left = ceil((centerX - size.width / 2.0f).toDouble()).toFloat()
        rectF.top = ceil((centerY - size.height / 2.0f).toDouble()).toFloat()
        rectF.right = ceil((centerX + size.width / 2.0f).toDouble()).toFloat()
        rectF.bottom = ceil((centerY + size.height / 2.0f).toDouble()).toFloat()

        // Each edge moves in by half the stroke width, so the outline stays inside the item
        // bounds. For example, a stroke of 2 turns 8..14 into 9..13.
        if (strokeWidth > 0.0f) {
            rectF.left += strokeWidth / 2.0f
            rectF.top += strokeWidth / 2.0f
            rectF.right -= strokeWidth / 2.0f
            rectF.bottom -= strokeWidth / 2.0f
        }

        val radius = size.cornerRadius
        canvas.drawRoundRect(rectF, radius, radius, fillPaint)

        if (strokeColor != 0 && strokeWidth != 0.0f) {
            val strokePaint = state as Paint
            strokePaint.color = strokeColor
            strokePaint.strokeWidth = strokeWidth
            canvas.drawRoundRect(rectF, radius, radius, strokePaint)
        }
    }

    /**
     * The first call adds "?" and later calls add "&". For example, "" becomes "?a=1", then
     * "?a=1&b=2". The key and value are appended as given.
     */
    fun appendQueryParam(key: String, value: String) {
        val url = buffer as String
        val separator = if (url.isEmpty()) "?" else "&"
        buffer = "$url$separator$key=$value"
    }

    /**
     * The vector is created once from previousPosition and then reused, so the returned object is
     * overwritten by the next call. previousPosition is only used to create it.
     */
    fun updateVelocity(frameDelay: Long, previousPosition: AnimVector, currentPosition: AnimVector): AnimVector {
        if ((state as AnimVector?) == null) {
            state = previousPosition.newVector()
        }
        val velocity = state as AnimVector
        for (i in 0 until velocity.size()) {
            val current = currentPosition.valueAt(i)
            // The frame delay is converted from nanoseconds to milliseconds. For example, 16000000
            // becomes 16.
            val frameDelayMs = frameDelay / 1000000L
            val crossProduct = (source as FlingDecaySpec).estimator.estimate(current)
            val properties = crossProduct.duration
            // The elapsed time is taken as a fraction of the estimated duration, and a
            // non-positive duration uses 1.
            val frameRatio = if (properties > 0L) frameDelayMs.toFloat() / properties else 1.0f
            val dampingStrength = FlingCurve.sample(frameRatio)
            // The sampled coefficient is scaled by distance over duration and by 1000 to give
            // units per second. For example, a coefficient of 2, distance 800 and duration 320
            // with a positive initial velocity give 5000.
            val velocityScalar = sign(crossProduct.initialVelocity) * dampingStrength.velocityCoefficient *
                    crossProduct.distance / properties * 1000.0f
            velocity.setValueAt(i, velocityScalar)
        }
        return velocity
    }

    @Throws(InvalidAlgorithmParameterException::class)
    fun setKeySize(keyUriLen: Int) {
        // Only key sizes of 16, 24 or 32 bytes are stored; any other value throws and leaves
        // source unchanged.
        if (keyUriLen !in listOf(16, 24, 32)) {
            throw InvalidAlgorithmParameterException(
                String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", keyUriLen)
            )
        }
        source = keyUriLen
    }

    @Throws(GeneralSecurityException::class)
    fun setIvSize(ivSize: Int) {
        // Only IV sizes of 12 or 16 bytes are accepted.
        if (ivSize !in listOf(12, 16)) {
            throw GeneralSecurityException(
                String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", ivSize)
            )
        }
        target = ivSize
    }

    @Throws(GeneralSecurityException::class)
    fun createParameters(): ys {
        // The key, IV and tag sizes must all be set, or this throws. The last slot may stay null.
        val keySize = source as Int? ?: throw GeneralSecurityException("Key size is not set")
        val ivSize = target as Int? ?: throw GeneralSecurityException("IV size is not set")
        val tagSize = state as Int? ?: throw GeneralSecurityException("Tag size is not set")
        return ys(keySize, ivSize, tagSize, buffer as ts?)
    }

    @Synchronized
    fun resendWaitingRequest(viewNode: u1_2) {
        val cacheKey = viewNode.b()
        val reqsInViews = (source as MutableMap<String, MutableList<u1_2>?>).remove(cacheKey)
        // A null or empty list leaves the key removed, so the next holdIfInFlight for that key is
        // sent normally.
        if (reqsInViews != null && !reqsInViews.isEmpty()) {
            if (A1_2.a) {
                A1_2.c("%d waiting requests for cacheKey=%s; resend to network", reqsInViews.size, cacheKey)
            }
            // The first held request is sent, and the rest of the list is stored back under the
            // key. For example, with [r2, r3] held, r2 is queued and [r3] stays.
            val nextWaitingRequest = reqsInViews.removeAt(0)
            (source as MutableMap<String, MutableList<u1_2>?>)[cacheKey] = reqsInViews
            // The request is linked back to this object while holding the lock object read from
            // its f.
            synchronized(nextWaitingRequest.f) {
                nextWaitingRequest.l = this
            }
            try {
                (state as PriorityBlockingQueue<u1_2>).put(nextWaitingRequest)
            } catch (e: InterruptedException) {
                A1_2.b("Couldn't add request to queue. %s", e.toString())
                Thread.currentThread().interrupt()
                val cacheThread = target as m1_2
                cacheThread.e = true
                cacheThread.interrupt()
            }
        }
    }

    @Synchronized
    fun holdIfInFlight(viewNode: u1_2): Boolean {
        val cacheKey = viewNode.b()
        if ((source as MutableMap<String, MutableList<u1_2>?>).containsKey(cacheKey)) {
            var waitingRequests = (source as MutableMap<String, MutableList<u1_2>?>)[cacheKey]
            // A key whose value is still null gets a new list on its first duplicate.
            if (waitingRequests == null) {
                waitingRequests = ArrayList()
            }
            viewNode.e("waiting-for-response")
            waitingRequests.add(viewNode)
            (source as MutableMap<String, MutableList<u1_2>?>)[cacheKey] = waitingRequests
            if (A1_2.a) {
                A1_2.a("Request for cacheKey=%s is in flight, putting on hold.", cacheKey)
            }
            return true
        } else {
            (source as MutableMap<String, MutableList<u1_2>?>)[cacheKey] = null
            synchronized(viewNode.f) {
                viewNode.l = this
            }
            if (A1_2.a) {
                A1_2.a("new request, sending to network %s", cacheKey)
            }
            return false
        }
    }
}
