/*
 * One LinkedHashMap backs several roles chosen by the caller. These are a DataStore serializer for
 * prayer alarm settings, a migration table logged under the ROOM tag, a registry of ErrorCollector
 * instances keyed by tag, a string-keyed bag of primitive values, and a map keyed by q3.h. Each
 * helper casts keys or values to its own types, so mixing roles on one instance fails with
 * ClassCastException. Only getOrCreateCollector, findCollector and putNested lock on the map.
 */
package app.renrovio.ui

import E3.t_2
import android.util.Log
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TreeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.json.Json
import ru.pelranex.features.prayer_time.domain.models.PrayerTime
import ru.pelranex.features.prayer_time.domain.models.PrayerTimeAlarmType
import belleria.z2_2

class NestedMapStore : Serializer<Any> {
	/**
	 * Its initial contents depend on the constructor: five AZAN alarm defaults, an empty
	 * access-ordered map, copied lists, or an empty insertion-ordered map.
	 */
	val store: LinkedHashMap<Any?, Any?>

	// kind selects the initial contents of the store
	constructor(kind: Int) {
		store = when (kind) {
			// Kind 3 gives each of the five prayer times the AZAN alarm type, so defaultValue is a
			// complete map before anything is stored.
			3 -> {
				val type = PrayerTimeAlarmType.AZAN
				linkedMapOf<Any?, Any?>(
					PrayerTime.FAJR to type,
					PrayerTime.DHUHR to type,
					PrayerTime.ASR to type,
					PrayerTime.MAGHRIB to type,
					PrayerTime.ISHA to type,
				)
			}
			// access-ordered map
			7 -> LinkedHashMap(0, 0.75f, true)
			else -> LinkedHashMap()
		}
	}

	constructor(source: t_2) {
		// Each value of source.a is copied into a new mutable list, so later adds or removals on
		// the store's lists leave the source's collections unchanged.
		store = LinkedHashMap<Any?, Any?>().apply { for ((k, v) in source.a) put(k, (v as Collection<Any?>).toMutableList()) }
	}

	fun addMigrations(vararg migrations: T2.a_2) {
		for (migration in migrations) {
			val start = migration.a
			// Migrations are grouped by start version, and the inner TreeMap keeps targets sorted
			// by end version. A second migration with the same start and end replaces the first
			// after a warning.
			val targets = store.getOrPut(start) { TreeMap<Int, T2.a_2>() } as TreeMap<Int, T2.a_2>
			val end = migration.b
			if (targets.containsKey(end)) {
				Log.w("ROOM", "Overriding migration " + targets[end] + " with " + migration)
			}
			targets[end] = migration
		}
	}

	/**
	 * Inserts a fresh ErrorCollector under tag.a if none exists. It then resets defaults to
	 * data.g, or to an empty list when data is null, and notifies listeners so they see the new
	 * merged list.
	 */
	fun getOrCreateCollector(tag: X6.a_2, data: z2_2?): ErrorCollector {
		synchronized(store) {
			val collector = store.getOrPut(tag.a) { ErrorCollector() } as ErrorCollector
			collector.defaults = if (data != null) data.g else emptyList()
			collector.notifyListeners()
			return collector
		}
	}

	fun findCollector(tag: X6.a_2, data: z2_2?): ErrorCollector? {
		synchronized(store) {
			// Unlike getOrCreateCollector, an unknown tag returns null, and nothing is inserted or
			// notified.
			val collector = store[tag.a] as ErrorCollector?
			if (collector != null) {
				collector.defaults = if (data != null) data.g else emptyList()
				collector.notifyListeners()
			}
			return collector
		}
	}

	fun putAll(values: HashMap<String, Any?>) {
		for ((key, entryValue) in values) {
			var value = entryValue
			if (value != null) {
				val type = value::class
				// Primitives, strings and boxed arrays are stored as they are, while primitive
				// arrays are boxed; for example, IntArray [1, 2] becomes Array<Int> [1, 2]. Any
				// other type throws, but keys already written in this call stay in the store.
				value = when (type) {
					Boolean::class, Byte::class, Int::class, Long::class, Float::class, Double::class,
					String::class, Array<Boolean>::class, Array<Byte>::class, Array<Int>::class,
					Array<Long>::class, Array<Float>::class, Array<Double>::class, Array<String>::class -> value
					BooleanArray::class -> {
						val array = value as BooleanArray
						Array(array.size) { array[it] }
					}
					ByteArray::class -> {
						val array = value as ByteArray
						Array(array.size) { array[it] }
					}
					IntArray::class -> {
						val array = value as IntArray
						Array(array.size) { array[it] }
					}
					LongArray::class -> {
						val array = value as LongArray
						Array(array.size) { array[it] }
					}
					FloatArray::class -> {
						val array = value as FloatArray
						Array(array.size) { array[it] }
					}
					DoubleArray::class -> {
						val array = value as DoubleArray
						Array(array.size) { array[it] }
					}
					else -> throw IllegalArgumentException("Key $key has invalid type $type")
				}
			}
			store[key] = value
		}
	}

	fun putNested(outerKey: String?, innerKey: String?, value: String?) {
		// The inner map for outerKey is created on first use, and null is accepted for either key.
		synchronized(store) {
			(store.getOrPut(outerKey) { LinkedHashMap<Any?, Any?>() } as MutableMap<Any?, Any?>)[innerKey] = value
		}
	}

	fun remove(id: q3.h): i3.i_2? = store.remove(id) as i3.i_2?

	fun removeAll(workSpecId: String): List<Any?> {
		// Matches are collected first and removed in a second pass, because removing from store
		// while iterating it would throw ConcurrentModificationException.
		val matching = LinkedHashMap<Any?, Any?>()
		for ((key, value) in store) {
			if ((key as q3.h).a == workSpecId) {
				matching[key] = value
			}
		}
		for (id in matching.keys) {
			store.remove(id as q3.h)
		}
		return matching.values.toList()
	}

	/**
	 * DataStore uses this live map when no file exists; with kind 3 that is the five AZAN
	 * defaults.
	 */
	override val defaultValue: Any
		get() = store

	fun setCacheControl(value: String?) {
		// The header name is lowercased with Locale.ROOT, giving cache-control, and any earlier
		// list for it is replaced by a one-element list.
		store["Cache-Control".lowercase(Locale.ROOT)] = arrayListOf(value)
	}

	fun getOrCreate(id: q3.h): i3.i_2 = store.getOrPut(id) { i3.i_2(id) } as i3.i_2

	override suspend fun readFrom(stream: InputStream): Any {
		val json = Json.Default
		val map = MapSerializer(PrayerTime.serializer(), PrayerTimeAlarmType.serializer())

		// The whole stream is read into memory and decoded as UTF-8 before parsing. Malformed JSON
		// or an unknown enum name makes decodeFromString throw a SerializationException.
		val jsonString = stream.readBytes().decodeToString()

		return json.decodeFromString(map, jsonString)
	}

	override suspend fun writeTo(
		value: Any,
		stream: OutputStream
	) {
		@Suppress("UNCHECKED_CAST")
		val alarms = value as Map<PrayerTime, PrayerTimeAlarmType>
		// Encoding and writing run on the IO dispatcher. The unchecked cast above assumes value is
		// the prayer-time map, as produced by readFrom and by kind 3.
		withContext(Dispatchers.IO) {
			stream.write(Json.Default.encodeToString(
				MapSerializer(PrayerTime.serializer(), PrayerTimeAlarmType.serializer()), alarms).toByteArray())
		}
	}
}
