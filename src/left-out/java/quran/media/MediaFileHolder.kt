/*
 * Holds two ints and one owner object whose meaning depends on which constructor built it, and
 * serves several unrelated roles: reading an MP4 sample-size table, delegating tween animation
 * sampling, resolving which Google Play services messaging path to use, caching its version code,
 * capturing constraint state from XML, and saving a downloaded response body as an .mp3 file. Each
 * method reads the ints or casts owner to the type its matching constructor stored. Calling a
 * method on an instance built by a different constructor throws ClassCastException.
 */
package quran.media

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.util.Log
import android.util.Xml
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import animation.AdEventListener
import animation.AnimationVector
import animation.DurationAnimationSpec
import animation.TweenSpec
import app.prayer.audio.QuranRepositoryImpl
import app.render.TypedHolder
import atoms.Atom
import atoms.SampleSizeBox
import codec.VersionModeSource
import constraint.ConstraintSnapshot
import constraint.StyleableAttrs
import gms.PackageWrappers
import http.ResponseBodyBase
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Locale
import json.Converter
import media.MediaLog
import media.MediaUtil
import media.ParsableBytes
import platform.PlatformVersion
import tween.VectorizedTween
import util.UrlBuilder

class MediaFileHolder : VersionModeSource, Converter, DurationAnimationSpec, SampleSizeBox {

    /**
     * Every constructor sets owner. Its runtime type (Context, TypedHolder, array,
     * VectorizedTween, parsed bytes, ArrayList, a repository or null) decides which methods can
     * use it.
     */
    val owner: Any?
    var cachedVersion: Int = 0
    var cachedMode: Int = 0
    var constraints: ConstraintSnapshot? = null

    constructor(cachedVersion: Int, cachedMode: Int, owner: Any?) {
        this.cachedVersion = cachedVersion
        this.cachedMode = cachedMode
        this.owner = owner
    }

    constructor(context: Context) {
        this.owner = context
    }

    /**
     * Only flags == 2 gives an array of 256 empty slots with both ints left at 0. Any other value
     * gives a TypedHolder with both ints set to 8000.
     */
    constructor(flags: Int) {
        if (flags != 2) {
            this.owner = TypedHolder(7, 0.toByte())
            this.cachedVersion = 8000
            this.cachedMode = 8000
        } else {
            this.owner = arrayOfNulls<MediaFileHolder>(256)
        }
    }

    constructor(cachedVersion: Int, flags: Int) {
        this.owner = null
        this.cachedVersion = cachedVersion
        // Only the low three bits are kept, and 0 maps to 8, so the mode is always 1 to 8. For
        // example, flags 0x0A gives 2 and flags 8 gives 0, then 8.
        var mode = flags and 7
        if (mode == 0) mode = 8
        this.cachedMode = mode
    }

    constructor(version: Int, cachedMode: Int, listener: AdEventListener) {
        this.cachedVersion = version
        this.cachedMode = cachedMode
        this.owner = VectorizedTween(TweenSpec(version, cachedMode, listener))
    }

    /**
     * Reads the stsz box: it seeks to offset 12, reads the fixed sample size and then the sample
     * count, leaving data positioned at the per-sample table.
     */
    constructor(source: Atom, format: androidx.media3.common.b_2) {
        val stsz = source.data
        this.owner = stsz
        stsz.setPosition(12)
        val sampleSize = stsz.readInt()
        val i: Int
        if ("audio/raw" == format.m) {
            val pcmSampleSize = MediaUtil.getPcmFrameSize(format.B, format.z)
            // For raw audio, a stsz size that is 0 or not a multiple of the frame size is replaced
            // by the frame size. With frame size 4, a stsz size of 6 becomes 4, while 8 is kept.
            if (sampleSize == 0 || sampleSize % pcmSampleSize != 0) {
                MediaLog.w("AtomParsers", "Audio sample size mismatch. stsd sample size: " + pcmSampleSize + ", stsz sample size: " + sampleSize)
                i = pcmSampleSize
            } else i = sampleSize
        } else {
            i = sampleSize
        }
        // A size of 0 is stored as -1, which marks that each sample has its own size in the table.
        this.cachedVersion = if (i == 0) -1 else i
        this.cachedMode = stsz.readInt()
    }

    /**
     * cachedMode starts at -1, so a missing second attribute leaves it -1 and skips inflation.
     */
    constructor(context: Context, attrs: XmlResourceParser) {
        this.owner = ArrayList<Any>()
        this.cachedMode = -1
        val layout: TypedArray = context.obtainStyledAttributes(Xml.asAttributeSet(attrs), StyleableAttrs.state)
        val count = layout.indexCount
        for (i in 0 until count) {
            val index = layout.getIndex(i)
            if (index == 0) {
                // Attribute index 0 sets cachedVersion and index 1 sets cachedMode. Only when
                // index 1 names a layout resource is that layout inflated and its constraints
                // captured.
                this.cachedVersion = layout.getResourceId(index, this.cachedVersion)
            } else if (index == 1) {
                this.cachedMode = layout.getResourceId(index, this.cachedMode)
                val type = context.resources.getResourceTypeName(this.cachedMode)
                val name = context.resources.getResourceName(this.cachedMode)
                if ("layout" == type) {
                    this.constraints = ConstraintSnapshot().also {
                        it.capture(LayoutInflater.from(context).inflate(this.cachedMode, null) as ConstraintLayout)
                    }
                }
            }
        }
        // Recycling happens after the loop because every attribute read needs the TypedArray.
        layout.recycle()
    }

    override val version: Int
        get() = this.cachedVersion

    override val mode: Int
        get() = this.cachedMode

    /**
     * Only instances built with an AdEventListener hold a VectorizedTween, so only they can call
     * this.
     */
    override fun extractSample(timeUs: Long, left: AnimationVector, right: AnimationVector, extra: AnimationVector): AnimationVector {
        return (this.owner as VectorizedTween).extractSample(timeUs, left, right, extra)
    }

    /**
     * Returns 0 if Google Play services is missing or lacks the messaging permission, otherwise
     * 1 or 2 depending on which messaging implementation resolves; the result is cached.
     */
    @Synchronized
    fun resolveMetadataSource(): Int {
        // A result of 0 is never stored, so when Play services is missing the check runs again on
        // every call, while 1 or 2 is returned at once afterwards.
        if (cachedMode != 0) {
            return cachedMode
        }
        // Requires the instance built from a Context.
        val context = owner as Context
        val pm = context.packageManager

        // Check whether Google Play services is missing or restricted.
        if (PackageWrappers.of(context).context.packageManager
                .checkPermission("com.google.android.c2dm.permission.SEND", "com.google.android.gms") == PackageManager.PERMISSION_DENIED
        ) {
            Log.e("Metadata", "Google Play services missing or without correct permission.")
            return 0
        }
        // Before Android O, the presence of a REGISTER service selects mode 1 without looking for
        // receivers.
        if (!PlatformVersion.isAtLeastO()) {
            val msgIntent = Intent("com.google.android.c2dm.intent.REGISTER")
            msgIntent.setPackage("com.google.android.gms")
            if (pm.queryIntentServices(msgIntent, 0)?.isNotEmpty() == true) {
                cachedMode = 1
                return 1
            }
        }
        val iidRequest = Intent("com.google.iid.TOKEN_REQUEST")
        iidRequest.setPackage("com.google.android.gms")
        val fallbackReceivers = pm.queryBroadcastReceivers(iidRequest, 0)
        // With no TOKEN_REQUEST receiver, O and later still get 2 and earlier versions get 1. This
        // means O and later reach 2 on both paths.
        if (fallbackReceivers == null || fallbackReceivers.isEmpty()) {
            Log.w("Metadata", "Failed to resolve IID implementation package, falling back")
            val se = true == PlatformVersion.isAtLeastO()
            cachedMode = if (se) 2 else 1
            return cachedMode
        }
        cachedMode = 2
        return cachedMode
    }

    @get:Synchronized
    val gmsVersionCode: Int
        get() {
            // 0 means not yet fetched. A failed lookup leaves it 0, so the next call tries again.
            if (version == 0) {
                var packageInfo: PackageInfo? = null
                try {
                    packageInfo =
                        PackageWrappers.of(owner as Context).getPackageInfo(0, "com.google.android.gms")
                } catch (e: PackageManager.NameNotFoundException) {
                    // Google Play services is not installed.
                    Log.w("Metadata", "Failed to find package " + e.toString())
                }
                if (packageInfo != null) {
                    cachedVersion = packageInfo.versionCode
                }
            }
            return version
        }

    override fun getSampleSize(): Int {
        // With -1, each call reads the next int from the table and advances the position. Calls
        // must therefore come once per sample, in order.
        return if (cachedVersion == -1) (owner as ParsableBytes).readInt() else cachedVersion
    }

    override fun getFixedSampleSize(): Int {
        return cachedVersion
    }

    /**
     * The count read right after the fixed size in the stsz constructor.
     */
    override fun getSampleCount(): Int {
        return cachedMode
    }

    override fun readSample(timeUs: Long, left: AnimationVector, right: AnimationVector, extra: AnimationVector): AnimationVector {
        return (owner as VectorizedTween).readSample(timeUs, left, right, extra)
    }

    /**
     * The file name comes from both ints padded to three digits: for example, 2 and 255 give "002"
     * and "255". Both are passed with ".mp3" to UrlBuilder.build. Owner must be a
     * QuranRepositoryImpl.
     */
    override fun convert(value: Any?): Any? {
        val data = value as ResponseBodyBase
        val time = String.format(Locale.US, "%03d", cachedVersion)
        val count = String.format(Locale.US, "%03d", cachedMode)
        val url = ".mp3"
        val fileName = UrlBuilder.build(time, count, url)
        val repo = this.owner as QuranRepositoryImpl
        // If the body stream cannot be opened, null is returned before any file is touched.
        val inputStream: InputStream = try {
            data.source().inputStream()
        } catch (e: Exception) {
            Log.e("quran_save_file", e.toString())
            return null
        }
        try {
            val folder = File("${repo.context.cacheDir.absolutePath}/quran")
            if (!folder.exists()) {
                folder.mkdir()
            }
            val fileDest = File(folder, fileName)
            // An existing file is deleted and recreated, so a new download replaces the old copy
            // instead of appending to it.
            if (fileDest.exists()) {
                fileDest.delete()
            }
            fileDest.createNewFile()
            FileOutputStream(fileDest).use { fileOutputStream ->
                val buffer = ByteArray(4096)
                var read: Int
                // Copies in 4096-byte chunks until read returns -1. Only the count actually read
                // is written, so a short final chunk adds no stale bytes.
                while (true) {
                    read = inputStream.read(buffer)
                    if (read == -1) break
                    fileOutputStream.write(buffer, 0, read)
                }
                fileOutputStream.flush()
            }
            // On success the saved File is returned. Any failure while writing is logged and
            // yields null.
            return fileDest
        } catch (e: java.lang.Exception) {
            Log.e("quran_save_file", e.toString())
            return null
        } finally {
            // The input stream is closed on both success and failure, and use closes the output
            // stream.
            inputStream.close()
        }
    }
}
