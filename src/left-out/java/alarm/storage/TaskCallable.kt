/*
 * Runs one of several unrelated jobs as a Callable. The job is chosen by the type fixed at
 * construction, and each branch casts first and second to whatever it expects. Type 0 reads every
 * alarm row into AlarmStateEntity objects, type 6 reports whether a query's first column is
 * nonzero, type 4 returns a cached or freshly read user agent and type 5 configures WebSettings.
 * The remaining types hand their inputs to the objects passed in, type 3 only after a consent
 * check. A type paired with arguments of the wrong classes fails with ClassCastException inside
 * call.
 */
package alarm.storage

import F4.s_2

import android.content.Context
import android.text.TextUtils
import android.webkit.WebSettings

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.work.impl.WorkDatabase_Impl

import com.google.android.gms.internal.ads.W4_2
import com.google.android.gms.internal.ads.zzbyv
import com.google.android.gms.measurement.internal.l0_2
import com.google.android.gms.measurement.internal.l1_2
import com.google.android.gms.measurement.internal.t0_2
import com.google.android.gms.measurement.internal.zzaj
import com.google.android.gms.measurement.internal.zzje.zza
import com.google.android.gms.measurement.internal.zzo

import java.util.ArrayList
import java.util.concurrent.Callable

import k4.r_2

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

import m4.B_2
import m4.F_2

class TaskCallable(
    @JvmField val type: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Callable<Any?> {

    // Takes the two arguments in the opposite order.
    constructor(type: Int, second: Any?, first: Any?, swapped: Boolean) : this(type, first, second)

    @Throws(Exception::class)
    override fun call(): Any? {
        // Any type outside 0 to 7 takes the else branch, which expects second to be an s4.b_2 and
        // first to be a zzbyv.
        when (this.type) {
            0 -> {
                val db = (this.first as DatabaseHolder).database
                val acquire = this.second as RoomSQLiteQuery
                try {
                    // use closes the cursor on return or exception, and the finally returns the
                    // statement to Room's pool even when decoding a payload throws.
                    query(db, acquire, false, null).use { query ->
                        val columnIndexOrThrow: Int = getColumnIndexOrThrow(query, "type")
                        val columnIndexOrThrow2: Int = getColumnIndexOrThrow(query, "trigger_time")
                        val columnIndexOrThrow3: Int = getColumnIndexOrThrow(query, "data_payload")
                        val columnIndexOrThrow4: Int = getColumnIndexOrThrow(query, "id")
                        // Presized to the row count; an empty table yields an empty list.
                        val arrayList = ArrayList<AlarmStateEntity>(query.count)
                        while (query.moveToNext()) {
                            val type = query.getString(columnIndexOrThrow)
                            val triggerTime = query.getLong(columnIndexOrThrow2)
                            // A NULL payload stays null; any other text is parsed as JSON and must
                            // be an object, so a stored payload like [1] makes jsonObject throw
                            // and aborts the whole read.
                            val payload = if (query.isNull(columnIndexOrThrow3)) null else query.getString(columnIndexOrThrow3)
                            arrayList.add(AlarmStateEntity(type, triggerTime, if (payload != null) {
                                Json.decodeFromString(JsonElement.serializer(), payload).jsonObject
                            } else null, query.getInt(columnIndexOrThrow4)))
                        }
                        return arrayList
                    }
                } finally {
                    acquire.release()
                }
            }
            1 -> {
                val analyticsService = this.first as l0_2
                val appInfo = this.second as zzo
                analyticsService.b.e0()
                val result = analyticsService.b.b(appInfo.b)
                return zzaj(result)
            }
            2 -> {
                val analyticsService = this.first as l0_2
                val name = this.second as String
                analyticsService.b.e0()
                val store: com.google.android.gms.measurement.internal.f_2 = analyticsService.b.d
                l1_2.v(store)
                return store.P0(name)
            }
            3 -> {
                val appInfo = this.second as zzo
                val appId = appInfo.b
                s_2.i(appId)
                val service = this.first as l1_2
                val consent = service.J(appId)
                // Both the consent stored for the app id and the one built from appInfo.w must
                // grant ANALYTICS_STORAGE; if either refuses, a message is logged and null is
                // returned.
                if (consent.i(zza.ANALYTICS_STORAGE) && t0_2.c(100, appInfo.w).i(zza.ANALYTICS_STORAGE)) {
                    return service.e(appInfo).g()
                }
                service.m().o.g("Analytics storage consent denied. Returning null app instance id")
                return null
            }
            4 -> {
                val context = this.first as Context
                val servicesContext = this.second as Context?
                val sharedPreferences = if (servicesContext != null) {
                    B_2.u("Attempting to read user agent from Google Play Services.")
                    servicesContext.getSharedPreferences("admob_user_agent", 0)
                } else {
                    B_2.u("Attempting to read user agent from local cache.")
                    context.getSharedPreferences("admob_user_agent", 0)
                }
                var userAgent = sharedPreferences.getString("user_agent", "")
                // TextUtils.isEmpty treats null and zero length alike, so an absent or empty entry
                // both fall back to WebSettings.
                if (TextUtils.isEmpty(userAgent)) {
                    B_2.u("Reading user agent from WebSettings")
                    userAgent = WebSettings.getDefaultUserAgent(context)
                    // Only the local cache is written back.
                    if (servicesContext == null) {
                        // apply writes asynchronously, so the value is returned without waiting
                        // for the disk write.
                        sharedPreferences.edit().putString("user_agent", userAgent).apply()
                        B_2.u("Persisting user agent.")
                        return userAgent
                    }
                    return userAgent
                } else {
                    return userAgent
                }
            }
            5 -> {
                F_2.i
                val context2 = this.first as Context
                // The path lies in this app's own database directory and is handed to WebSettings
                // before database storage is enabled.
                val message = context2.getDatabasePath("com.google.android.gms.ads.db").getAbsolutePath()
                val webSettings = this.second as WebSettings
                webSettings.setDatabasePath(message)
                webSettings.setDatabaseEnabled(true)
                webSettings.setDomStorageEnabled(true)
                webSettings.setDisplayZoomControls(false)
                webSettings.setBuiltInZoomControls(true)
                webSettings.setSupportZoom(true)
                // Text zoom is set only when the lookup of W4_2.z0 through r_2.d.c.a yields true;
                // otherwise the WebView keeps its default.
                if (r_2.d.c.a(W4_2.z0) as Boolean) {
                    webSettings.setTextZoom(100)
                }
                webSettings.setAllowContentAccess(false)
                // Returns true once every setter has run; an exception from any of them propagates
                // instead.
                return true
            }
            6 -> {
                val statement = this.second as RoomSQLiteQuery
                val runnerAcquire = query(
                    (this.first as q3.o_2).a as WorkDatabase_Impl,
                    statement,
                    false,
                    null
                )
                try {
                    // Only the first column of the first row counts: a value of 3 gives true,
                    // while 0 or no row at all gives false.
                    if (!runnerAcquire.moveToFirst()) {
                        return false
                    } else {
                        if (runnerAcquire.getInt(0) != 0) {
                            return true
                        }
                    }
                } finally {
                    runnerAcquire.close()
                }
                return false
            }
            7 -> {
                val generator = this.second as s4.a_2
                val value = this.first as String
                return generator.getClickSignals(value)
            }
            else -> {
                val service = this.second as s4.b_2
                val request = this.first as zzbyv

                val context3 = service.d
                val options = request.e

                // The context comes from the service itself, while the other arguments are read
                // field by field from the request.
                return service.T3(
                    context3,
                    request.b,
                    request.c,
                    request.d,
                    options,
                )
            }
        }
    }

    // The statement of a type 6 task is released only once this task is collected.
    @Throws(Throwable::class)
    fun finalize() {
        when (this.type) {
            6 -> {
                (this.second as RoomSQLiteQuery).release()
                return
            }
            else -> {
                return
            }
        }
    }
}
