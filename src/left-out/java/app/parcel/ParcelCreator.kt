/*
 * Rebuilds one of thirty types from a Parcel, and the kind passed at construction picks which.
 * Most kinds share one pattern. readHeader yields an end position, and a loop reads one int per
 * field and uses its low 16 bits as a field id to choose a ParcelFieldReader call. Ids with no
 * case go to skipField, and after finishHeader the gathered values go to the target constructor.
 * The other kinds hand the parcel to the target's own constructor or read ints, longs and arrays
 * in a fixed order with no header. newArray maps kind to element type with the same numbering, so
 * a kind added or renumbered must change in both methods together.
 */
package app.parcel

import android.app.PendingIntent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.os.ResultReceiver

import androidx.media3.container.XmpData
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.scheduler.Requirements
import androidx.navigation.NavBackStackEntryState

import com.google.android.gms.common.Feature
import com.google.android.gms.common.images.WebImage
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest
import com.google.android.gms.common.server.FavaDiagnosticsEntity
import com.google.android.gms.common.server.converter.StringToIntConverter
import com.google.android.gms.common.server.converter.zaa
import com.google.android.gms.common.server.converter.zac
import com.google.android.gms.common.server.response.FastJsonResponse
import com.google.android.gms.common.server.response.SafeParcelResponse
import com.google.android.gms.common.server.response.zal
import com.google.android.gms.common.server.response.zam
import com.google.android.gms.common.server.response.zan
import com.google.android.gms.common.stats.WakeLockEvent
import com.google.android.gms.measurement.internal.zzae
import com.google.android.gms.measurement.internal.zzaj
import com.google.android.gms.measurement.internal.zzbe
import com.google.android.gms.measurement.internal.zzbf
import com.google.android.gms.measurement.internal.zzno
import com.google.android.gms.measurement.internal.zzo
import com.google.android.gms.measurement.internal.zzon
import com.google.android.material.internal.ParcelableSparseBooleanArray
import com.google.android.material.internal.ParcelableSparseIntArray
import com.google.firebase.perf.util.Timer

import java.util.ArrayList

import callback.ResultCallback
import callback.ResultCallbackProxy
import callback.ResultCallbackStub
import parcelfields.ParcelFieldReader

/**
 * Parcelable creator shared by several parcelable types; [kind] selects the type that is created.
 */
class ParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    /**
     * Reads one object per call. The branch depends only on kind, so a given creator instance
     * always produces the same type. The parcel must be positioned at the start of that object's
     * data, and the reads the branch makes advance the position.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        // These locals are shared by several branches. intValue is used by kinds 7 to 14, 19 and
        // 24, stringResult by 10 to 12, bundle by 21 and 22, and stringValue and longValue by 24.
        // They are fresh locals on each call and only one branch runs, so no value carries over
        // from one object to the next.
        var stringValue: String? = null
        var stringResult: String? = null
        var intValue = 0
        var bundle: Bundle? = null
        var longValue: Long = 0

        // Kinds 0 to 28 are listed explicitly. Every other value, negatives included, reaches the
        // final else and produces a Timer.
        when (kind) {
            // XmpData reads its own layout from the parcel, so the header loop used by most kinds
            // does not apply.
            0 -> return XmpData(parcel)
            1 -> {
                // end is the position the loop stops at. Every kind that calls readHeader pairs it
                // with finishHeader(parcel, end) after its loop.
                val end = ParcelFieldReader.readHeader(parcel)
                var available = false
                var result = 0
                // Each case must consume its whole field body through its reader or skipField. If
                // it did not, the next readInt would land inside that body and misread the
                // following ids.
                while (parcel.dataPosition() < end) {
                    // The whole param, not just the id, is passed to every reader call.
                    val param = parcel.readInt()
                    when ((param and 0xFFFF).toChar()) {
                        '\u0001' -> available = ParcelFieldReader.readBooleanField(parcel, param)
                        '\u0002' -> result = ParcelFieldReader.readIntField(parcel, param)
                        else -> ParcelFieldReader.skipField(parcel, param)
                    }
                }
                // Runs once the loop has reached end, and receives that same end.
                ParcelFieldReader.finishHeader(parcel, end)
                // Fields that never appear keep their defaults, so a body with no fields yields
                // ModuleAvailabilityResponse(false, 0).
                return ModuleAvailabilityResponse(available, result)
            }
            2 -> {
                val end = ParcelFieldReader.readHeader(parcel)
                // intent stays null when id 1 is absent, and that null is passed to
                // ModuleInstallIntentResponse.
                var intent: PendingIntent? = null
                while (parcel.dataPosition() < end) {
                    val param = parcel.readInt()
                    when ((param and 0xFFFF).toChar()) {
                        '\u0001' -> intent = ParcelFieldReader.readParcelableField(parcel, param, PendingIntent.CREATOR) as PendingIntent?
                        else -> ParcelFieldReader.skipField(parcel, param)
                    }
                }
                ParcelFieldReader.finishHeader(parcel, end)
                return ModuleInstallIntentResponse(intent)
            }
            3 -> {
                val end = ParcelFieldReader.readHeader(parcel)
                var result = 0
                var boolValue2 = false
                while (parcel.dataPosition() < end) {
                    val param = parcel.readInt()
                    when ((param and 0xFFFF).toChar()) {
                        '\u0001' -> result = ParcelFieldReader.readIntField(parcel, param)
                        '\u0002' -> boolValue2 = ParcelFieldReader.readBooleanField(parcel, param)
                        else -> ParcelFieldReader.skipField(parcel, param)
                    }
                }
                ParcelFieldReader.finishHeader(parcel, end)
                // Field 1 becomes the int argument and field 2 the boolean, so an empty body
                // yields ModuleInstallResponse(0, false).
                return ModuleInstallResponse(result, boolValue2)
            }
            4 -> {
                val end = ParcelFieldReader.readHeader(parcel)
                var type = 0
                var progress = 0
                var result = 0
                // Fields 3 and 4 are read as nullable longs and stay null when absent, while the
                // int fields default to 0.
                var totalBytesDownloaded: Long? = null
                var totalBytesToDownload: Long? = null
                while (parcel.dataPosition() < end) {
                    val param = parcel.readInt()
                    when ((param and 0xFFFF).toChar()) {
                        '\u0001' -> type = ParcelFieldReader.readIntField(parcel, param)
                        '\u0002' -> progress = ParcelFieldReader.readIntField(parcel, param)
                        '\u0003' -> totalBytesDownloaded = ParcelFieldReader.readNullableLongField(parcel, param)
                        '\u0004' -> totalBytesToDownload = ParcelFieldReader.readNullableLongField(parcel, param)
                        '\u0005' -> result = ParcelFieldReader.readIntField(parcel, param)
                        else -> ParcelFieldReader.skipField(parcel, param)
                    }
                }
                ParcelFieldReader.finishHeader(parcel, end)
                // result is field 5 and is read last, and it is also the last constructor
                // argument. type, progress and the two byte counts are fields 1 to 4 in the same
                // order as the arguments.
                return ModuleInstallStatusUpdate(type, progress, totalBytesDownloaded, totalBytesToDownload, result)
            }
            // NavBackStackEntryState reads its own layout directly from the parcel.
            5 -> return NavBackStackEntryState(parcel)
            6 -> {
                val end = ParcelFieldReader.readHeader(parcel)
                // Field 1 is a typed list decoded with Feature.CREATOR. It stays null when absent
                // and is not replaced by an empty list.
                var typedList: ArrayList<Feature>? = null
                var boolValue2 = false
                var sessionId: String? = null
                var callbackPackageName: String? = null
                while (parcel.dataPosition() < end) {
                    val param = parcel.readInt()
                    when ((param and 0xFFFF).toChar()) {
                        '\u0001' -> typedList = ParcelFieldReader.readTypedListField(parcel, param, Feature.CREATOR)
                        '\u0002' -> boolValue2 = ParcelFieldReader.readBooleanField(parcel, param)
                        '\u0003' -> sessionId = ParcelFieldReader.readStringField(parcel, param)
                        '\u0004' -> callbackPackageName = ParcelFieldReader.readStringField(parcel, param)
                        else -> ParcelFieldReader.skipField(parcel, param)
                    }
                }
                ParcelFieldReader.finishHeader(parcel, end)
                // sessionId and callbackPackageName are fields 3 and 4 and stay null when missing.
                return ApiFeatureRequest(typedList, boolValue2, sessionId, callbackPackageName)
            }
            7 -> {
                val end = ParcelFieldReader.readHeader(parcel)
                // Field 1 here writes the shared intValue, which still starts at 0 on each call.
                var stringValue2: String? = null
                var intValue2 = 0
                while (parcel.dataPosition() < end) {
                    val param = parcel.readInt()
                    when ((param and 0xFFFF).toChar()) {
                        '\u0001' -> intValue = ParcelFieldReader.readIntField(parcel, param)
                        '\u0002' -> stringValue2 = ParcelFieldReader.readStringField(parcel, param)
                        '\u0003' -> intValue2 = ParcelFieldReader.readIntField(parcel, param)
                        else -> ParcelFieldReader.skipField(parcel, param)
                    }
                }
                ParcelFieldReader.finishHeader(parcel, end)
                // An empty body yields FavaDiagnosticsEntity(0, null, 0).
                return FavaDiagnosticsEntity(intValue, stringValue2, intValue2)
            }
            8 -> {
                val end = ParcelFieldReader.readHeader(parcel)
                // Field 2 is read with StringToIntConverter.CREATOR, and StringToIntConverter is
                // the type that kind 9 builds.
                var converter: StringToIntConverter? = null
                while (parcel.dataPosition() < end) {
                    val param = parcel.readInt()
                    when ((param and 0xFFFF).toChar()) {
                        '\u0001' -> intValue = ParcelFieldReader.readIntField(parcel, param)
                        '\u0002' -> converter = ParcelFieldReader.readParcelableField(parcel, param, StringToIntConverter.CREATOR) as StringToIntConverter?
                        else -> ParcelFieldReader.skipField(parcel, param)
                    }
                }
                ParcelFieldReader.finishHeader(parcel, end)
                // zaa receives the shared intValue from field 1, plus a null converter when field
                // 2 is absent.
                return zaa(intValue, converter)
            }
            9 -> {
                val end = ParcelFieldReader.readHeader(parcel)
                // Field 2 is a list decoded with zac.CREATOR, and zac is also the type kind 10
                // builds.
                var converterEntries: ArrayList<zac>? = null
                while (parcel.dataPosition() < end) {
                    val param = parcel.readInt()
                    when ((param and 0xFFFF).toChar()) {
                        '\u0001' -> intValue = ParcelFieldReader.readIntField(parcel, param)
                        '\u0002' -> converterEntries = ParcelFieldReader.readTypedListField(parcel, param, zac.CREATOR)
                        else -> ParcelFieldReader.skipField(parcel, param)
                    }
                }
                ParcelFieldReader.finishHeader(parcel, end)
                // StringToIntConverter receives null entries when field 2 is missing.
                return StringToIntConverter(intValue, converterEntries)
            }
            10 -> {
                val end = ParcelFieldReader.readHeader(parcel)
                var intValue2 = 0
                while (parcel.dataPosition() < end) {
                    val param = parcel.readInt()
                    when ((param and 0xFFFF).toChar()) {
                        '\u0001' -> intValue = ParcelFieldReader.readIntField(parcel, param)
                        '\u0002' -> stringResult = ParcelFieldReader.readStringField(parcel, param)
                        '\u0003' -> intValue2 = ParcelFieldReader.readIntField(parcel, param)
                        else -> ParcelFieldReader.skipField(parcel, param)
                    }
                }
                ParcelFieldReader.finishHeader(parcel, end)
                // Fields 1, 2 and 3 map to the arguments of zac in order. stringResult is the
                // shared local and starts as null.
                return zac(intValue, stringResult, intValue2)
            }
            11 -> {
                val end = ParcelFieldReader.readHeader(parcel)
                // Field 3 is decoded with FastJsonResponse.Field.CREATOR and cast to a
                // star-projected Field, so its type arguments are not checked here.
                var field: FastJsonResponse.Field<*, *>? = null
                while (parcel.dataPosition() < end) {
                    val param = parcel.readInt()
                    when ((param and 0xFFFF).toChar()) {
                        '\u0001' -> intValue = ParcelFieldReader.readIntField(parcel, param)
                        '\u0002' -> stringResult = ParcelFieldReader.readStringField(parcel, param)
                        '\u0003' -> field = ParcelFieldReader.readParcelableField(parcel, param, FastJsonResponse.Field.CREATOR) as FastJsonResponse.Field<*, *>?
                        else -> ParcelFieldReader.skipField(parcel, param)
                    }
                }
                ParcelFieldReader.finishHeader(parcel, end)
                // zam takes fields 1, 2 and 3 in id order. zam is also the element type of the
                // list that kind 13 reads.
                return zam(intValue, stringResult, field)
            }
            12 -> {
                val end = ParcelFieldReader.readHeader(parcel)
                // In this kind the list is field 2 and the string is field 3, but zan takes the
                // string before the list.
                var typedList: ArrayList<zal>? = null
                while (parcel.dataPosition() < end) {
                    val param = parcel.readInt()
                    when ((param and 0xFFFF).toChar()) {
                        '\u0001' -> intValue = ParcelFieldReader.readIntField(parcel, param)
                        '\u0002' -> typedList = ParcelFieldReader.readTypedListField(parcel, param, zal.CREATOR)
                        '\u0003' -> stringResult = ParcelFieldReader.readStringField(parcel, param)
                        else -> ParcelFieldReader.skipField(parcel, param)
                    }
                }
                ParcelFieldReader.finishHeader(parcel, end)
                // zan is the type that kind 14 decodes for its field 3.
                return zan(intValue, stringResult, typedList)
            }
            13 -> {
                val end = ParcelFieldReader.readHeader(parcel)
                // zal is what this kind returns and also the element type of kind 12's list, and
                // this kind's own list holds zam, the type of kind 11.
                var result: String? = null
                var fieldList: ArrayList<zam>? = null
                while (parcel.dataPosition() < end) {
                    val param = parcel.readInt()
                    when ((param and 0xFFFF).toChar()) {
                        '\u0001' -> intValue = ParcelFieldReader.readIntField(parcel, param)
                        '\u0002' -> result = ParcelFieldReader.readStringField(parcel, param)
                        '\u0003' -> fieldList = ParcelFieldReader.readTypedListField(parcel, param, zam.CREATOR)
                        else -> ParcelFieldReader.skipField(parcel, param)
                    }
                }
                ParcelFieldReader.finishHeader(parcel, end)
                return zal(intValue, result, fieldList)
            }
            14 -> {
                val end = ParcelFieldReader.readHeader(parcel)
                // parsedParcel is obtained from Parcel.obtain here and handed to
                // SafeParcelResponse. This method does not recycle it.
                var parsedParcel: Parcel? = null
                var parcelable: zan? = null
                while (parcel.dataPosition() < end) {
                    val param = parcel.readInt()
                    when ((param and 0xFFFF).toChar()) {
                        '\u0001' -> intValue = ParcelFieldReader.readIntField(parcel, param)
                        '\u0002' -> {
                            // Copies the field's raw bytes into a separate parcel.
                            val size = ParcelFieldReader.readSizeField(parcel, param)
                            // The position right after readSizeField returns is taken as the start
                            // of the bytes to copy.
                            val dataPosition = parcel.dataPosition()
                            // A size of 0 gives the response no nested parcel at all.
                            if (size == 0) {
                                parsedParcel = null
                            } else {
                                parsedParcel = Parcel.obtain()
                                // appendFrom copies size bytes starting at dataPosition into the
                                // new parcel. With dataPosition 40 and size 24, bytes 40 to 63 are
                                // copied.
                                parsedParcel.appendFrom(parcel, dataPosition, size)
                                // Setting the source to 40 + 24 = 64 steps over the copied bytes.
                                // The next readInt in the loop then reads the following field's
                                // param and not data inside the copied block.
                                parcel.setDataPosition(dataPosition + size)
                            }
                        }
                        '\u0003' -> parcelable = ParcelFieldReader.readParcelableField(parcel, param, zan.CREATOR) as zan?
                        else -> ParcelFieldReader.skipField(parcel, param)
                    }
                }
                ParcelFieldReader.finishHeader(parcel, end)
                return SafeParcelResponse(intValue, parsedParcel, parcelable)
            }
            15 -> {
                val end = ParcelFieldReader.readHeader(parcel)
                // Every field of this kind defaults to 0, 0.0f, false or null when its id is
                // absent.
                var timeMillis: Long = 0
                var pid: Long = 0
                var timeoutMillis: Long = 0
                var intVal1 = 0
                var intVal2 = 0
                var intVal3 = 0
                var intVal4 = 0
                var strVal1: String? = null
                var listStr: ArrayList<String>? = null
                var strVal2: String? = null
                var strVal4: String? = null
                var strVal5: String? = null
                var batteryPct = 0.0f
                var strVal6: String? = null
                var isScreenOn = false
                while (parcel.dataPosition() < end) {
                    val param = parcel.readInt()
                    // Ids 3, 7 and 9 have no case here and go to skipField.
                    when ((param and 0xFFFF).toChar()) {
                        '\u0001' -> intVal1 = ParcelFieldReader.readIntField(parcel, param)
                        '\u0002' -> timeMillis = ParcelFieldReader.readLongField(parcel, param)
                        '\u0004' -> strVal1 = ParcelFieldReader.readStringField(parcel, param)
                        '\u0005' -> intVal2 = ParcelFieldReader.readIntField(parcel, param)
                        '\u0006' -> listStr = ParcelFieldReader.readStringListField(parcel, param)
                        '\b' -> pid = ParcelFieldReader.readLongField(parcel, param)
                        '\n' -> strVal2 = ParcelFieldReader.readStringField(parcel, param)
                        '\u000b' -> intVal3 = ParcelFieldReader.readIntField(parcel, param)
                        '\u000c' -> strVal4 = ParcelFieldReader.readStringField(parcel, param)
                        '\r' -> strVal5 = ParcelFieldReader.readStringField(parcel, param)
                        '\u000e' -> intVal4 = ParcelFieldReader.readIntField(parcel, param)
                        '\u000f' -> batteryPct = ParcelFieldReader.readFloatField(parcel, param)
                        '\u0010' -> timeoutMillis = ParcelFieldReader.readLongField(parcel, param)
                        '\u0011' -> strVal6 = ParcelFieldReader.readStringField(parcel, param)
                        '\u0012' -> isScreenOn = ParcelFieldReader.readBooleanField(parcel, param)
                        else -> ParcelFieldReader.skipField(parcel, param)
                    }
                }
                ParcelFieldReader.finishHeader(parcel, end)
                // The constructor order differs from the id order. intVal3 (id 11) is the third
                // argument, pid (id 8) the eighth and strVal2 (id 10) the tenth, so any change
                // must follow the constructor's parameter list, not the ids.
                return WakeLockEvent(intVal1, timeMillis, intVal3, strVal1, intVal2, listStr, strVal4, pid, intVal4, strVal2, strVal5, batteryPct, timeoutMillis, strVal6, isScreenOn)
            }
            // DownloadRequest reads its own layout from the parcel.
            16 -> return DownloadRequest(parcel)
            // Requirements takes a single int read straight from the parcel, with no header.
            17 -> return Requirements(parcel.readInt())
            18 -> {
                // The receiver is constructed empty, and only its b field is filled from the
                // parcel.
                val resultReceiver = ResultReceiver()
                // readStrongBinder returns null when no binder was written, and then b stays null.
                val readStrongBinder = parcel.readStrongBinder()
                val stubCode = ResultCallbackStub.CODE
                var callback: ResultCallback? = null
                // Uses the local callback if the binder has one, otherwise wraps the binder in a proxy.
                if (readStrongBinder != null) {
                    // queryLocalInterface returns non-null only when the binder is a local object
                    // registered under that descriptor, which in practice means one living in the
                    // same process.
                    val localInterface = readStrongBinder.queryLocalInterface(ResultCallback.DESCRIPTOR)
                    // A local interface of some other type fails the is-check and is wrapped in a
                    // proxy, just like a remote binder.
                    if (localInterface != null && localInterface is ResultCallback) {
                        callback = localInterface
                    } else {
                        // callback points at the proxy before its binder is set. Both references
                        // are to the same object, so the order of these two lines does not change
                        // the result.
                        val proxy = ResultCallbackProxy()
                        callback = proxy
                        proxy.binder = readStrongBinder
                    }
                }
                // This runs on every path, so a missing binder leaves b null.
                resultReceiver.b = callback
                return resultReceiver
            }
            19 -> {
                val end = ParcelFieldReader.readHeader(parcel)
                var intVal1 = 0
                var intVal2 = 0
                // Field 1 goes to the shared intValue, field 2 is decoded with Uri.CREATOR, and
                // fields 3 and 4 are the two plain ints.
                var url: Uri? = null
                while (parcel.dataPosition() < end) {
                    val param = parcel.readInt()
                    when ((param and 0xFFFF).toChar()) {
                        '\u0001' -> intValue = ParcelFieldReader.readIntField(parcel, param)
                        '\u0002' -> url = ParcelFieldReader.readParcelableField(parcel, param, Uri.CREATOR) as Uri?
                        '\u0003' -> intVal1 = ParcelFieldReader.readIntField(parcel, param)
                        '\u0004' -> intVal2 = ParcelFieldReader.readIntField(parcel, param)
                        else -> ParcelFieldReader.skipField(parcel, param)
                    }
                }
                ParcelFieldReader.finishHeader(parcel, end)
                // An empty body yields WebImage(0, null, 0, 0).
                return WebImage(intValue, url, intVal1, intVal2)
            }
            20 -> {
                val end = ParcelFieldReader.readHeader(parcel)
                // Ids for this kind run from 2 to 12. Id 1 has no case and goes to skipField.
                var userId: String? = null
                var name: String? = null
                var origin: zzon? = null
                var ts: Long = 0
                var active = false
                var appId: String? = null
                // origin2, token and timeout are all decoded with zzbf.CREATOR, and zzbf is the
                // type kind 23 builds.
                var origin2: zzbf? = null
                var lifetime: Long = 0
                var token: zzbf? = null
                var triggerTs: Long = 0
                var timeout: zzbf? = null
                while (parcel.dataPosition() < end) {
                    val param = parcel.readInt()
                    when ((param and 0xFFFF).toChar()) {
                        '\u0002' -> userId = ParcelFieldReader.readStringField(parcel, param)
                        '\u0003' -> name = ParcelFieldReader.readStringField(parcel, param)
                        '\u0004' -> origin = ParcelFieldReader.readParcelableField(parcel, param, zzon.CREATOR) as zzon?
                        '\u0005' -> ts = ParcelFieldReader.readLongField(parcel, param)
                        '\u0006' -> active = ParcelFieldReader.readBooleanField(parcel, param)
                        '\u0007' -> appId = ParcelFieldReader.readStringField(parcel, param)
                        '\b' -> origin2 = ParcelFieldReader.readParcelableField(parcel, param, zzbf.CREATOR) as zzbf?
                        '\t' -> lifetime = ParcelFieldReader.readLongField(parcel, param)
                        '\n' -> token = ParcelFieldReader.readParcelableField(parcel, param, zzbf.CREATOR) as zzbf?
                        '\u000b' -> triggerTs = ParcelFieldReader.readLongField(parcel, param)
                        '\u000c' -> timeout = ParcelFieldReader.readParcelableField(parcel, param, zzbf.CREATOR) as zzbf?
                        else -> ParcelFieldReader.skipField(parcel, param)
                    }
                }
                ParcelFieldReader.finishHeader(parcel, end)
                // Arguments follow id order from 2 to 12, so origin (id 4, a zzon) is third and
                // timeout (id 12) is last.
                return zzae(userId, name, origin, ts, active, appId, origin2, lifetime, token, triggerTs, timeout)
            }
            21 -> {
                val end = ParcelFieldReader.readHeader(parcel)
                // Kinds 21 and 22 both store into the shared bundle. Kind 21 reads it from id 1
                // and kind 22 from id 2.
                while (parcel.dataPosition() < end) {
                    val param = parcel.readInt()
                    when ((param and 0xFFFF).toChar()) {
                        '\u0001' -> bundle = ParcelFieldReader.readBundleField(parcel, param)
                        else -> ParcelFieldReader.skipField(parcel, param)
                    }
                }
                ParcelFieldReader.finishHeader(parcel, end)
                // zzaj receives null when id 1 never appears.
                return zzaj(bundle)
            }
            22 -> {
                val end = ParcelFieldReader.readHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val param = parcel.readInt()
                    when ((param and 0xFFFF).toChar()) {
                        '\u0002' -> bundle = ParcelFieldReader.readBundleField(parcel, param)
                        else -> ParcelFieldReader.skipField(parcel, param)
                    }
                }
                ParcelFieldReader.finishHeader(parcel, end)
                // zzbe receives null when id 2 never appears. zzbe is also the nested type of kind
                // 23's field 3.
                return zzbe(bundle)
            }
            23 -> {
                val end = ParcelFieldReader.readHeader(parcel)
                // Field 3 holds a zzbe and field 4 the name, yet the constructor takes them as
                // userId, origin, name, ts.
                var userId: String? = null
                var name: String? = null
                var origin: zzbe? = null
                var ts: Long = 0
                while (parcel.dataPosition() < end) {
                    val param = parcel.readInt()
                    when ((param and 0xFFFF).toChar()) {
                        '\u0002' -> userId = ParcelFieldReader.readStringField(parcel, param)
                        '\u0003' -> origin = ParcelFieldReader.readParcelableField(parcel, param, zzbe.CREATOR) as zzbe?
                        '\u0004' -> name = ParcelFieldReader.readStringField(parcel, param)
                        '\u0005' -> ts = ParcelFieldReader.readLongField(parcel, param)
                        else -> ParcelFieldReader.skipField(parcel, param)
                    }
                }
                ParcelFieldReader.finishHeader(parcel, end)
                // An empty body yields zzbf(null, null, null, 0).
                return zzbf(userId, origin, name, ts)
            }
            24 -> {
                // All three values of this kind go into the shared outer locals and need no new
                // ones.
                val end = ParcelFieldReader.readHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val param = parcel.readInt()
                    when ((param and 0xFFFF).toChar()) {
                        '\u0001' -> stringValue = ParcelFieldReader.readStringField(parcel, param)
                        '\u0002' -> longValue = ParcelFieldReader.readLongField(parcel, param)
                        '\u0003' -> intValue = ParcelFieldReader.readIntField(parcel, param)
                        else -> ParcelFieldReader.skipField(parcel, param)
                    }
                }
                ParcelFieldReader.finishHeader(parcel, end)
                // zzno takes the int before the long, although the long is field 2 and the int is
                // field 3.
                return zzno(stringValue, intValue, longValue)
            }
            25 -> {
                val end = ParcelFieldReader.readHeader(parcel)
                var intVal1 = 0
                var str1: String? = null
                var longVal: Long = 0
                // Field 4 uses readNullableLongField, while the nullable float (field 5) and
                // double (field 8) are decoded inline below.
                var lon1: Long? = null
                var floatVal: Float? = null
                var str2: String? = null
                var str3: String? = null
                var doubleVal: Double? = null
                while (parcel.dataPosition() < end) {
                    val param = parcel.readInt()
                    when ((param and 0xFFFF).toChar()) {
                        '\u0001' -> intVal1 = ParcelFieldReader.readIntField(parcel, param)
                        '\u0002' -> str1 = ParcelFieldReader.readStringField(parcel, param)
                        '\u0003' -> longVal = ParcelFieldReader.readLongField(parcel, param)
                        '\u0004' -> lon1 = ParcelFieldReader.readNullableLongField(parcel, param)
                        '\u0005' -> {
                            // A reported size of 0 means the float was written as absent, and it
                            // becomes null.
                            val size = ParcelFieldReader.readSizeField(parcel, param)
                            if (size == 0) {
                                floatVal = null
                            } else {
                                // The reported size is checked against 4, the byte width of a
                                // float, before readFloat consumes exactly those 4 bytes.
                                ParcelFieldReader.checkSize(parcel, size, 4)
                                floatVal = parcel.readFloat()
                            }
                        }
                        '\u0006' -> str2 = ParcelFieldReader.readStringField(parcel, param)
                        '\u0007' -> str3 = ParcelFieldReader.readStringField(parcel, param)
                        '\b' -> {
                            // Same rule as field 5: a size of 0 gives a null double.
                            val size = ParcelFieldReader.readSizeField(parcel, param)
                            if (size == 0) {
                                doubleVal = null
                            } else {
                                // Here the expected size is 8, the byte width of a double,
                                // matching what readDouble consumes.
                                ParcelFieldReader.checkSize(parcel, size, 8)
                                doubleVal = parcel.readDouble()
                            }
                        }
                        else -> ParcelFieldReader.skipField(parcel, param)
                    }
                }
                ParcelFieldReader.finishHeader(parcel, end)
                // zzon takes its eight fields in id order, with the three nullable ones passed
                // through as null when absent.
                return zzon(intVal1, str1, longVal, lon1, floatVal, str2, str3, doubleVal)
            }
            26 -> {
                val end = ParcelFieldReader.readHeader(parcel)
                // Most defaults here are 0, false or null, but several differ. Each value below
                // reaches zzo whenever its id is absent.
                var long6: Long = 0
                var long7: Long = 0
                var long13: Long = 0
                var long14: Long = 0
                var long22: Long = 0
                var long29: Long = 0
                var long34: Long = 0
                // long11 starts at Int.MIN_VALUE widened to Long, not at 0.
                var long11: Long = -2147483648L
                // flag9 and flag16 start true, unlike the other booleans.
                var flag9 = true
                var flag16 = true
                var flag10 = false
                var int15 = 0
                var flag18 = false
                var flag28 = false
                var int32 = 0
                var string2: String? = null
                var string3: String? = null
                var string4: String? = null
                var string5: String? = null
                var string8: String? = null
                var string12: String? = null
                var string19: String? = null
                var nullableFlag21: Boolean? = null
                var stringList23: ArrayList<String>? = null
                var string24: String? = null
                var string27: String? = null
                var string35: String? = null
                // string25, string26, string31 and string36 start as empty strings instead of
                // null.
                var string25: String? = ""
                var string26: String? = ""
                var string31: String? = ""
                var string36: String? = ""
                // int30 starts at 100 when id 30 is absent.
                var int30 = 100
                while (parcel.dataPosition() < end) {
                    val param = parcel.readInt()
                    // Ids 1, 17, 20 and 33 have no case and go to skipField.
                    when ((param and 0xFFFF).toChar()) {
                        '\u0002' -> string2 = ParcelFieldReader.readStringField(parcel, param)
                        '\u0003' -> string3 = ParcelFieldReader.readStringField(parcel, param)
                        '\u0004' -> string4 = ParcelFieldReader.readStringField(parcel, param)
                        '\u0005' -> string5 = ParcelFieldReader.readStringField(parcel, param)
                        '\u0006' -> long6 = ParcelFieldReader.readLongField(parcel, param)
                        '\u0007' -> long7 = ParcelFieldReader.readLongField(parcel, param)
                        '\b' -> string8 = ParcelFieldReader.readStringField(parcel, param)
                        '\t' -> flag9 = ParcelFieldReader.readBooleanField(parcel, param)
                        '\n' -> flag10 = ParcelFieldReader.readBooleanField(parcel, param)
                        '\u000b' -> long11 = ParcelFieldReader.readLongField(parcel, param)
                        '\u000c' -> string12 = ParcelFieldReader.readStringField(parcel, param)
                        '\r' -> long13 = ParcelFieldReader.readLongField(parcel, param)
                        '\u000e' -> long14 = ParcelFieldReader.readLongField(parcel, param)
                        '\u000f' -> int15 = ParcelFieldReader.readIntField(parcel, param)
                        '\u0010' -> flag16 = ParcelFieldReader.readBooleanField(parcel, param)
                        '\u0012' -> flag18 = ParcelFieldReader.readBooleanField(parcel, param)
                        '\u0013' -> string19 = ParcelFieldReader.readStringField(parcel, param)
                        '\u0015' -> {
                            // Field 21 is a nullable boolean, and a reported size of 0 yields
                            // null.
                            val fieldSize = ParcelFieldReader.readSizeField(parcel, param)
                            if (fieldSize == 0) {
                                nullableFlag21 = null
                            } else {
                                ParcelFieldReader.checkSize(parcel, fieldSize, 4)
                                // With a 4-byte body any non-zero int gives true, so 2 reads as
                                // true and 0 as false.
                                nullableFlag21 = parcel.readInt() != 0
                            }
                        }
                        '\u0016' -> long22 = ParcelFieldReader.readLongField(parcel, param)
                        '\u0017' -> stringList23 = ParcelFieldReader.readStringListField(parcel, param)
                        '\u0018' -> string24 = ParcelFieldReader.readStringField(parcel, param)
                        '\u0019' -> string25 = ParcelFieldReader.readStringField(parcel, param)
                        '\u001a' -> string26 = ParcelFieldReader.readStringField(parcel, param)
                        '\u001b' -> string27 = ParcelFieldReader.readStringField(parcel, param)
                        '\u001c' -> flag28 = ParcelFieldReader.readBooleanField(parcel, param)
                        '\u001d' -> long29 = ParcelFieldReader.readLongField(parcel, param)
                        '\u001e' -> int30 = ParcelFieldReader.readIntField(parcel, param)
                        '\u001f' -> string31 = ParcelFieldReader.readStringField(parcel, param)
                        '\u0020' -> int32 = ParcelFieldReader.readIntField(parcel, param)
                        '\u0022' -> long34 = ParcelFieldReader.readLongField(parcel, param)
                        '\u0023' -> string35 = ParcelFieldReader.readStringField(parcel, param)
                        '\u0024' -> string36 = ParcelFieldReader.readStringField(parcel, param)
                        else -> ParcelFieldReader.skipField(parcel, param)
                    }
                }
                ParcelFieldReader.finishHeader(parcel, end)
                // zzo takes 32 arguments in ascending id order, with the unhandled ids left out.
                // Any added field must be placed to match zzo's parameter list.
                return zzo(string2, string3, string4, string5, long6, long7, string8, flag9, flag10, long11, string12, long13, long14, int15, flag16, flag18, string19, nullableFlag21, long22, stringList23, string24,
                        string25, string26, string27, flag28, long29, int30, string31, int32, long34, string35, string36)
            }
            27 -> {
                // The layout is a count, then an int array of keys, then a boolean array of
                // values, with no header.
                val size = parcel.readInt()
                val arr = ParcelableSparseBooleanArray(size)
                // Both arrays are sized from the count. Parcel.readIntArray and readBooleanArray
                // read their own length prefix and throw when it differs from the array size, so
                // the count and both lengths must agree.
                val keys = IntArray(size)
                val vals = BooleanArray(size)
                parcel.readIntArray(keys)
                parcel.readBooleanArray(vals)
                // With count 2, keys [3, 7] and values [true, false], this calls put(3, true) and
                // then put(7, false). A repeated key keeps the later value.
                for (i in 0 until size) arr.put(keys[i], vals[i])
                return arr
            }
            28 -> {
                // Same layout as kind 27, except the values are a second int array.
                val size = parcel.readInt()
                val arr = ParcelableSparseIntArray(size)
                val keys = IntArray(size)
                val values = IntArray(size)
                parcel.readIntArray(keys)
                parcel.readIntArray(values)
                // Pairs keys and values by index. For example, keys [1, 4] and values [10, 20]
                // store 1 to 10 and 4 to 20.
                for (i in 0 until size) arr.put(keys[i], values[i])
                return arr
            }
            else -> return Timer(parcel.readLong(), parcel.readLong())
        }
    }

    /**
     * Returns an array whose runtime element type is the kind's type from createFromParcel. The
     * cast to Array<Any?> succeeds on the JVM because object arrays are covariant, but storing an
     * object of another type in the result throws ArrayStoreException.
     */
    override fun newArray(size: Int): Array<Any?> {
        // Must mirror createFromParcel case by case; for example, kind 12 gives an array of zan,
        // the type kind 12 decodes. Any kind outside 0 to 28 gives a Timer array, matching the
        // else branch above.
        return when (kind) {
            0 -> arrayOfNulls<XmpData>(size) as Array<Any?>
            1 -> arrayOfNulls<ModuleAvailabilityResponse>(size) as Array<Any?>
            2 -> arrayOfNulls<ModuleInstallIntentResponse>(size) as Array<Any?>
            3 -> arrayOfNulls<ModuleInstallResponse>(size) as Array<Any?>
            4 -> arrayOfNulls<ModuleInstallStatusUpdate>(size) as Array<Any?>
            5 -> arrayOfNulls<NavBackStackEntryState>(size) as Array<Any?>
            6 -> arrayOfNulls<ApiFeatureRequest>(size) as Array<Any?>
            7 -> arrayOfNulls<FavaDiagnosticsEntity>(size) as Array<Any?>
            8 -> arrayOfNulls<zaa>(size) as Array<Any?>
            9 -> arrayOfNulls<StringToIntConverter>(size) as Array<Any?>
            10 -> arrayOfNulls<zac>(size) as Array<Any?>
            11 -> arrayOfNulls<zam>(size) as Array<Any?>
            12 -> arrayOfNulls<zan>(size) as Array<Any?>
            13 -> arrayOfNulls<zal>(size) as Array<Any?>
            14 -> arrayOfNulls<SafeParcelResponse>(size) as Array<Any?>
            15 -> arrayOfNulls<WakeLockEvent>(size) as Array<Any?>
            16 -> arrayOfNulls<DownloadRequest>(size) as Array<Any?>
            17 -> arrayOfNulls<Requirements>(size) as Array<Any?>
            18 -> arrayOfNulls<ResultReceiver>(size) as Array<Any?>
            19 -> arrayOfNulls<WebImage>(size) as Array<Any?>
            20 -> arrayOfNulls<zzae>(size) as Array<Any?>
            21 -> arrayOfNulls<zzaj>(size) as Array<Any?>
            22 -> arrayOfNulls<zzbe>(size) as Array<Any?>
            23 -> arrayOfNulls<zzbf>(size) as Array<Any?>
            24 -> arrayOfNulls<zzno>(size) as Array<Any?>
            25 -> arrayOfNulls<zzon>(size) as Array<Any?>
            26 -> arrayOfNulls<zzo>(size) as Array<Any?>
            27 -> arrayOfNulls<ParcelableSparseBooleanArray>(size) as Array<Any?>
            28 -> arrayOfNulls<ParcelableSparseIntArray>(size) as Array<Any?>
            else -> arrayOfNulls<Timer>(size) as Array<Any?>
        }
    }
}
