/*
 * Bundles many unrelated roles into one class: the Int kind decides which interfaces and helper
 * methods are meaningful, and the untyped slots first and second hold that role's collaborators,
 * which are cast back to concrete types on every call. Each secondary constructor fixes a kind and
 * fills both slots, so an instance works only through the methods that match how it was built;
 * calling a method meant for another role makes its casts fail. The roles shown include
 * asset-aware image loading, guarded HTTP callbacks, fan-out of fragment lifecycle events, codec
 * adapter creation, a two-level serializer cache, and building div transitions and indicator
 * styles from expressions. The companion builds shapes, change transitions and indicator styles
 * from models and never touches the slots.
 */
package app.render

import android.animation.TimeInterpolator
import android.content.Context
import android.media.MediaCodec
import android.os.Bundle
import android.os.HandlerThread
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.MutatePriority
import androidx.compose.material3.internal.t_2
import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.compose.ui.layout.H_2
import androidx.compose.ui.node.E_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.B_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.work.impl.WorkDatabase_Impl

import appcontext.ContextHolder

import assets.AssetUrlHandler

import collectionutil.IterableUtils
import collectionutil.MapUtils

import com.google.android.gms.internal.measurement.M_2
import com.google.android.gms.internal.measurement.n_2
import com.google.android.gms.internal.measurement.q_2
import com.google.android.gms.internal.measurement.s_2
import com.google.android.gms.internal.measurement.zzbv
import com.google.android.gms.tasks.Task
import com.yandex.div.internal.widget.indicator.IndicatorParams
import com.yandex.div2.DivAnimationInterpolator
import com.yandex.div2.DivIndicator
import com.yandex.div2.DivSizeUnit
import com.yandex.div2.DivSlideTransition
import com.yandex.mobile.ads.impl.jz

import corelib.KeyValue
import corelib.ResultBox

import divitems.DivItem

import divmodel.AppearanceSetModel
import divmodel.AppearanceTransitionModel
import divmodel.ChangeBoundsModel
import divmodel.ChangeSetModel
import divmodel.ChangeTransitionModel
import divmodel.CircleShapeModel
import divmodel.DefaultPlacementModel
import divmodel.DefaultPlacementValue
import divmodel.FadeTransitionModel
import divmodel.IndicatorModel
import divmodel.ItemPlacementModel
import divmodel.RoundedRectangleModel
import divmodel.RoundedRectangleShapeModel
import divmodel.ScaleTransitionModel
import divmodel.SlideTransitionModel
import divmodel.StretchPlacementModel

import divsize.SizeUtils

import divtransitions.FadeTransition
import divtransitions.ScaleTransition
import divtransitions.SlideTransition

import events.AnalyticsEvent

import expressions.Expression
import expressions.ExpressionResolver

import app.functions.TwoArgFunction

import httpclient.HttpCall
import httpclient.HttpCallback
import httpclient.HttpResponse

import imageloading.ImageCallback
import app.image.load.ImageLoader
import imageloading.LoadReference

import imagewrap.ImageLoaderWrapper

import indicator.IndicatorView

import indicatorstyle.CircleShape
import indicatorstyle.CircleSize
import indicatorstyle.DefaultPlacement
import indicatorstyle.IndicatorStyle
import indicatorstyle.ItemPlacement
import indicatorstyle.RoundedRectShape
import indicatorstyle.StretchPlacement

import inject.InstanceProvider
import inject.TaskRegistry

import java.io.File
import java.io.IOException
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import mathutil.Rounding

import mediacodec.AsynchronousBufferEnqueuer
import mediacodec.AsynchronousCodecAdapter
import mediacodec.BufferEnqueuer
import mediacodec.CodecAdapterFactory
import mediacodec.CodecConfiguration
import mediacodec.HandlerThreadSupplier

import mediautil.Platform
import mediautil.TraceSections

import mimetypes.MimeTypeRules

import options.ExtraOptions

import reflection.ClassRef
import reflection.TypeRef

import restcall.Errors
import restcall.RestCall
import restcall.ResultCallback

import results.CallbackExecutor
import results.LoadResult

import roomcopy.CopyingOpenHelper

import ru.pelranex.features.tasbih.presentation.TasbihView

import runnables.FailureRunnable

import runtimestate.StateFactory
import runtimestate.StatePolicies

import saveable.SaverScope
import saveable.ValueSaver

import scrolling.ScrollBlock
import scrolling.ScrollController

import scrollimpl.ScrollAction

import sequences.FilteredIterator
import sequences.FilteredSequence

import serialcache.CacheEntry
import serialcache.ParametrizedCache
import serialcache.TypeWrapper

import serializers.Serializer

import shapebase.IndicatorShape

import shared.ObjectArrayHolder
import shared.SynchronousBufferEnqueuer

import sqlite.OpenHelper
import sqlite.OpenHelperConfiguration
import sqlite.OpenHelperFactory

import sqlitecallback.OpenCallback

import strutil.Strings

import taskapi.CompleteListener
import taskapi.PendingTask
import taskapi.SuccessRunnable

import textutil.PrefixCheck
import textutil.PrefixRemoval

import transitions.ChangeBounds
import transitions.Transition
import transitions.TransitionSet

import viewids.ViewIdProvider

import workdb.DatabaseAdapter

/**
 * Two-slot holder whose [kind] decides what [first] and [second] contain.
 */
class TypedHolder(@JvmField val kind: Int, @JvmField var first: Any?, @JvmField var second: Any?) :
    ParametrizedCache, CompleteListener, AnalyticsEvent, CodecAdapterFactory, OpenHelperFactory,
    ValueSaver, ScrollController, InstanceProvider, ImageLoader, HttpCallback {

    /**
     * Returns the second slot. The String-name constructor sets it to "OPEN_SCREEN", so for that
     * kind the event name is fixed and the name given by the caller is carried in getExtras
     * instead.
     */
    override fun getName(): String {
        return this.second as String
    }

    /**
     * Builds a one-entry map keyed "name" from the first slot. The cast fails unless first holds a
     * String, so this is valid only for the kind built from a name.
     */
    override fun getExtras(): Map<*, *> {
        return MapUtils.mapOf(KeyValue("name", this.first as String))
    }

    /**
     * Builds a read-only snapshot of the first slot's HashMap on first use and caches it in
     * second. Because the method is synchronized, concurrent callers build it only once and all
     * get the same instance.
     */
    @Synchronized
    fun getUnmodifiableMap(): Map<*, *> {
        if (this.second as Map<*, *>? == null) {
            // The HashMap copy means that changes made to the first map after the snapshot exists
            // are not seen. The second slot must start out null for a snapshot to be built, as
            // initialSecond arranges for kind 7.
            this.second = Collections.unmodifiableMap(HashMap(this.first as HashMap<Any?, Any?>))
        }
        return this.second as Map<*, *>
    }

    /**
     * A zero code counts as success and sends the loaded value to the callback. Any other code
     * sends a failure that carries the code. Neither is invoked directly: both are handed to the
     * executor in second, so the callback runs wherever that executor runs its tasks.
     */
    fun notifyResult(result: LoadResult) {
        val code = result.code
        val executor = this.second as CallbackExecutor
        val callback = this.first as androidx.profileinstaller.b_2
        // Example: code 0 with value v schedules a SuccessRunnable holding v, while code 3
        // schedules a FailureRunnable holding 3.
        if (code == 0) {
            executor.execute(SuccessRunnable(1, callback, result.value))
        } else {
            executor.execute(FailureRunnable(callback, code, 7))
        }
    }

    /**
     * Reads the context from the ContextHolder reached through the first slot and asks the
     * provider in second for an instance on every call, then passes both to the constructor call
     * below. This method caches nothing, so each get() produces a newly constructed object.
     */
    override fun get(): Any {
        val context = ((this.first as androidx.profileinstaller.b_2).c as ContextHolder).context
        val instance = (this.second as InstanceProvider).get()
        return com.google.android.play.core.appupdate.h(context, instance as com.google.android.play.core.appupdate.i_2)
    }

    /**
     * Both loading paths rewrite the URL through resolveAssetUrl before delegating to the wrapper
     * in first, so the wrapped loader receives bundled-asset URLs as file URLs.
     */
    override fun loadImage(imageUrl: String, callback: ImageCallback): LoadReference {
        return (this.first as ImageLoaderWrapper).loadImage(resolveAssetUrl(imageUrl), callback)
    }

    override fun loadImageBytes(imageUrl: String, callback: ImageCallback): LoadReference {
        return (this.first as ImageLoaderWrapper).loadImageBytes(resolveAssetUrl(imageUrl), callback)
    }

    /** Maps "divkit-asset" URLs onto the bundled asset folder. */
    fun resolveAssetUrl(url: String): String {
        var resolved = url
        for (handler in this.second as List<AssetUrlHandler>) {
            if (PrefixCheck.startsWith(resolved, "divkit-asset", false)) {
                resolved = "file:///android_asset/divkit/" + PrefixRemoval.removePrefix(resolved, "divkit-asset://")
            }
        }
        return resolved
    }

    /**
     * Removes the finished task from the registry's pending collection while holding the
     * registry's own lock. Any code that adds to or iterates that collection must take the same
     * lock to stay consistent with this removal.
     */
    override fun onComplete(task: Task<*>) {
        val registry = this.first as TaskRegistry
        val pendingTask = this.second as PendingTask
        synchronized(registry.lock) {
            registry.pending.remove(pendingTask)
        }
    }

    /**
     * Delegates saving to the two-argument function in first, passing the scope and value through
     * unchanged. Whatever that function returns is the saved form.
     */
    override fun save(scope: SaverScope, value: Any?): Any? {
        return (this.first as TwoArgFunction).invoke(scope, value)
    }

    /**
     * Wraps the block in a ScrollAction that refers back to this holder, then hands the action and
     * the caller's priority to the object in second.
     */
    override suspend fun scroll(priority: MutatePriority, block: ScrollBlock) {
        val action = ScrollAction(this, block, null)
        (this.second as t_2).a(priority, action)
    }

    /**
     * Forwards transport failures to the callback together with the RestCall from second, not the
     * raw HttpCall. If the callback throws, the exception goes to Errors.throwIfFatal and is
     * otherwise only printed, so it does not propagate into the HTTP client.
     */
    override fun onFailure(call: HttpCall, e: IOException) {
        try {
            (this.first as ResultCallback).onFailure(this.second as RestCall, e)
        } catch (th: Throwable) {
            Errors.throwIfFatal(th)
            th.printStackTrace()
        }
    }

    /**
     * Parses the response first and reports second. A parse error is reported through onFailure
     * and the method returns early, so onResponse only ever receives a successfully parsed value.
     */
    override fun onResponse(call: HttpCall, response: HttpResponse) {
        val callback = this.first as ResultCallback
        val restCall = this.second as RestCall
        val parsed = try {
            restCall.parseResponse(response)
        } catch (th: Throwable) {
            Errors.throwIfFatal(th)
            try {
                callback.onFailure(restCall, th)
            } catch (th2: Throwable) {
                Errors.throwIfFatal(th2)
                th2.printStackTrace()
            }
            return
        }
        // This call sits outside the parse try block, so an exception thrown by onResponse is
        // printed instead of being reported a second time as a failure for the same call.
        try {
            callback.onResponse(restCall, parsed)
        } catch (th3: Throwable) {
            Errors.throwIfFatal(th3)
            th3.printStackTrace()
        }
    }

    /**
     * Creates the delegate helper from the factory in second first, then wraps it in a
     * CopyingOpenHelper along with the file in first and the version read from the request's
     * callback. The request's callback must be an OpenCallback and its context a Context, or the
     * casts fail before anything is opened.
     */
    override fun create(request: OpenHelperConfiguration): OpenHelper {
        val version = (request.callback as OpenCallback).version
        val delegate = (this.second as OpenHelperFactory).create(request)
        val context = request.context as Context
        val file = this.first as File
        return CopyingOpenHelper(context, file, version, delegate)
    }

    /**
     * Builds one transition set for moving between two states. It adds outgoing transitions for
     * items of the appearance step, evaluated with fromResolver, and change transitions for those
     * same items. It then adds incoming transitions for items of the animation step, evaluated
     * with toResolver. Items with no id, or without the relevant transition model, are skipped.
     * Each transition targets the view id that the provider in second gives for the item's id.
     */
    fun createTransitionSet(
        appearanceStep: FilteredSequence?,
        animationStep: FilteredSequence?,
        fromResolver: ExpressionResolver,
        toResolver: ExpressionResolver
    ): TransitionSet {
        val transitionSet = TransitionSet()
        // Ordering 0 is set before any group is built, and e_2.g0 is then called with this set
        // once per group, in the order out, change, in.
        transitionSet.setOrdering(0)
        val viewIds = this.second as ViewIdProvider
        if (appearanceStep != null) {
            val transitions = ArrayList<Transition>()
            val iterator = FilteredIterator(appearanceStep)
            while (iterator.hasNext()) {
                val item = iterator.next() as DivItem
                val id = item.div.base().id
                val transitionOut = item.div.base().transitionOut()
                if (id != null && transitionOut != null) {
                    // Mode 2: disappearing items
                    val transition = toAppearanceTransition(transitionOut, 2, fromResolver)
                    transition.addTarget(viewIds.getViewId(id))
                    transitions.add(transition)
                }
            }
            com.google.common.reflect.e_2.g0(transitionSet, transitions)
        }
        // Change transitions come from the appearance step's items but only when an animation step
        // is also present, so a call with only an appearance step produces no change transitions.
        if (appearanceStep != null && animationStep != null) {
            val transitions = ArrayList<Transition>()
            val iterator = FilteredIterator(appearanceStep)
            while (iterator.hasNext()) {
                val item = iterator.next() as DivItem
                val id = item.div.base().id
                val transitionChange = item.div.base().transitionChange()
                if (id != null && transitionChange != null) {
                    val transition = toChangeTransition(transitionChange, fromResolver)
                    transition.addTarget(viewIds.getViewId(id))
                    transitions.add(transition)
                }
            }
            com.google.common.reflect.e_2.g0(transitionSet, transitions)
        }
        // This group uses toResolver, unlike the two groups above, so the values of incoming
        // transitions come from the target state's variables.
        if (animationStep != null) {
            val transitions = ArrayList<Transition>()
            val iterator = FilteredIterator(animationStep)
            while (iterator.hasNext()) {
                val item = iterator.next() as DivItem
                val id = item.div.base().id
                val transitionIn = item.div.base().transitionIn()
                if (id != null && transitionIn != null) {
                    // Mode 1: appearing items
                    val transition = toAppearanceTransition(transitionIn, 1, toResolver)
                    transition.addTarget(viewIds.getViewId(id))
                    transitions.add(transition)
                }
            }
            com.google.common.reflect.e_2.g0(transitionSet, transitions)
        }
        return transitionSet
    }

    /**
     * Forwards the event through fragmentManager.v first, when it is non-null, with true as the
     * last argument, and only then notifies every holder registered in the first slot. The other
     * dispatchers below follow the same order. Because the list is a CopyOnWriteArrayList, the
     * loop walks a snapshot, so holders added or removed during dispatch do not disturb the
     * current pass.
     */
    fun dispatchOnActivityCreated(f: Fragment, bundle: Bundle?, onlyRecursive: Boolean) {
        val fragmentManager = this.second as FragmentManager
        val parent = fragmentManager.v
        if (parent != null) {
            parent.i().l.dispatchOnActivityCreated(f, bundle, true)
        }
        for (holder in this.first as CopyOnWriteArrayList<B_2>) {
            if (onlyRecursive) {
                holder.javaClass
            }
            holder.a.onFragmentActivityCreated(fragmentManager, f, bundle)
        }
    }

    /**
     * The context handed to every holder is read from fragmentManager before anything is
     * forwarded, so all holders in this pass receive the same value.
     */
    fun dispatchOnAttach(f: Fragment, onlyRecursive: Boolean) {
        val fragmentManager = this.second as FragmentManager
        val context = fragmentManager.t.c
        val parent = fragmentManager.v
        if (parent != null) {
            parent.i().l.dispatchOnAttach(f, true)
        }
        for (holder in this.first as CopyOnWriteArrayList<B_2>) {
            if (onlyRecursive) {
                holder.javaClass
            }
            holder.a.onFragmentAttached(fragmentManager, f, context)
        }
    }

    /**
     * The bundle may be null, as in the other create variants, and it is passed unchanged both to
     * the forwarded call and to each holder.
     */
    fun dispatchOnCreate(f: Fragment, bundle: Bundle?, onlyRecursive: Boolean) {
        val fragmentManager = this.second as FragmentManager
        val parent = fragmentManager.v
        if (parent != null) {
            parent.i().l.dispatchOnCreate(f, bundle, true)
        }
        for (holder in this.first as CopyOnWriteArrayList<B_2>) {
            if (onlyRecursive) {
                holder.javaClass
            }
            holder.a.onFragmentCreated(fragmentManager, f, bundle)
        }
    }

    fun dispatchOnDestroy(f: Fragment, onlyRecursive: Boolean) {
        val fragmentManager = this.second as FragmentManager
        val parent = fragmentManager.v
        if (parent != null) {
            parent.i().l.dispatchOnDestroy(f, true)
        }
        for (holder in this.first as CopyOnWriteArrayList<B_2>) {
            if (onlyRecursive) {
                holder.javaClass
            }
            holder.a.onFragmentDestroyed(fragmentManager, f)
        }
    }

    fun dispatchOnDetach(f: Fragment, onlyRecursive: Boolean) {
        val fragmentManager = this.second as FragmentManager
        val parent = fragmentManager.v
        if (parent != null) {
            parent.i().l.dispatchOnDetach(f, true)
        }
        for (holder in this.first as CopyOnWriteArrayList<B_2>) {
            if (onlyRecursive) {
                holder.javaClass
            }
            holder.a.onFragmentDetached(fragmentManager, f)
        }
    }

    fun dispatchOnPause(f: Fragment, onlyRecursive: Boolean) {
        val fragmentManager = this.second as FragmentManager
        val parent = fragmentManager.v
        if (parent != null) {
            parent.i().l.dispatchOnPause(f, true)
        }
        for (holder in this.first as CopyOnWriteArrayList<B_2>) {
            if (onlyRecursive) {
                holder.javaClass
            }
            holder.a.onFragmentPaused(fragmentManager, f)
        }
    }

    /**
     * Pre-attach reads its context the same way dispatchOnAttach does, before forwarding, and
     * passes it to each holder's pre-attach callback.
     */
    fun dispatchOnPreAttach(f: Fragment, onlyRecursive: Boolean) {
        val fragmentManager = this.second as FragmentManager
        val context = fragmentManager.t.c
        val parent = fragmentManager.v
        if (parent != null) {
            parent.i().l.dispatchOnPreAttach(f, true)
        }
        for (holder in this.first as CopyOnWriteArrayList<B_2>) {
            if (onlyRecursive) {
                holder.javaClass
            }
            holder.a.onFragmentPreAttached(fragmentManager, f, context)
        }
    }

    fun dispatchOnPreCreate(f: Fragment, bundle: Bundle?, onlyRecursive: Boolean) {
        val fragmentManager = this.second as FragmentManager
        val parent = fragmentManager.v
        if (parent != null) {
            parent.i().l.dispatchOnPreCreate(f, bundle, true)
        }
        for (holder in this.first as CopyOnWriteArrayList<B_2>) {
            if (onlyRecursive) {
                holder.javaClass
            }
            holder.a.onFragmentPreCreated(fragmentManager, f, bundle)
        }
    }

    fun dispatchOnResume(f: Fragment, onlyRecursive: Boolean) {
        val fragmentManager = this.second as FragmentManager
        val parent = fragmentManager.v
        if (parent != null) {
            parent.i().l.dispatchOnResume(f, true)
        }
        for (holder in this.first as CopyOnWriteArrayList<B_2>) {
            if (onlyRecursive) {
                holder.javaClass
            }
            holder.a.onFragmentResumed(fragmentManager, f)
        }
    }

    /**
     * Unlike the create variants, the bundle here is non-null, so every holder receives an actual
     * Bundle to write its state into.
     */
    fun dispatchOnSaveInstanceState(f: Fragment, bundle: Bundle, onlyRecursive: Boolean) {
        val fragmentManager = this.second as FragmentManager
        val parent = fragmentManager.v
        if (parent != null) {
            parent.i().l.dispatchOnSaveInstanceState(f, bundle, true)
        }
        for (holder in this.first as CopyOnWriteArrayList<B_2>) {
            if (onlyRecursive) {
                holder.javaClass
            }
            holder.a.onFragmentSaveInstanceState(fragmentManager, f, bundle)
        }
    }

    fun dispatchOnStart(f: Fragment, onlyRecursive: Boolean) {
        val fragmentManager = this.second as FragmentManager
        val parent = fragmentManager.v
        if (parent != null) {
            parent.i().l.dispatchOnStart(f, true)
        }
        for (holder in this.first as CopyOnWriteArrayList<B_2>) {
            if (onlyRecursive) {
                holder.javaClass
            }
            holder.a.onFragmentStarted(fragmentManager, f)
        }
    }

    fun dispatchOnStop(f: Fragment, onlyRecursive: Boolean) {
        val fragmentManager = this.second as FragmentManager
        val parent = fragmentManager.v
        if (parent != null) {
            parent.i().l.dispatchOnStop(f, true)
        }
        for (holder in this.first as CopyOnWriteArrayList<B_2>) {
            if (onlyRecursive) {
                holder.javaClass
            }
            holder.a.onFragmentStopped(fragmentManager, f)
        }
    }

    /**
     * Passes the created view and the possibly null saved bundle unchanged to each holder after
     * forwarding.
     */
    fun dispatchOnViewCreated(f: Fragment, view: View, bundle: Bundle?, onlyRecursive: Boolean) {
        val fragmentManager = this.second as FragmentManager
        val parent = fragmentManager.v
        if (parent != null) {
            parent.i().l.dispatchOnViewCreated(f, view, bundle, true)
        }
        for (holder in this.first as CopyOnWriteArrayList<B_2>) {
            if (onlyRecursive) {
                holder.javaClass
            }
            holder.a.onFragmentViewCreated(fragmentManager, f, view, bundle)
        }
    }

    fun dispatchOnViewDestroyed(f: Fragment, onlyRecursive: Boolean) {
        val fragmentManager = this.second as FragmentManager
        val parent = fragmentManager.v
        if (parent != null) {
            parent.i().l.dispatchOnViewDestroyed(f, true)
        }
        for (holder in this.first as CopyOnWriteArrayList<B_2>) {
            if (onlyRecursive) {
                holder.javaClass
            }
            holder.a.onFragmentViewDestroyed(fragmentManager, f)
        }
    }

    /**
     * Registers the service in the first slot's map under the string form of each element of
     * service.a. A key that is already present is overwritten, so for a shared key the service
     * registered last wins.
     */
    fun registerService(service: s_2) {
        for (entry in service.a as ArrayList<zzbv>) {
            val key = entry.toString()
            (this.first as HashMap<Any?, Any?>).put(key, service)
        }
    }

    /**
     * Routes q_2 events to the service registered under event.b, falling back to the service in
     * second when the map has no such key, and returns that service's result in place of the
     * event. Any other event type is returned unchanged after the M_2.i call.
     */
    fun dispatchEvent(session: MeasurementScope, event: n_2): n_2 {
        M_2.i(session)
        if (event is q_2) {
            val arguments = event.c
            val services = this.first as HashMap<Any?, Any?>
            val name = event.b
            return (if (services.containsKey(name)) services.get(name) as s_2 else this.second as s_2)
                .b(name, session, arguments)
        }
        return event
    }

    /**
     * Appends "name=value" to the first slot's list. For example, addParameter(3, "size") adds
     * "size=3", and a null parameter is written as "null" because Kotlin's toString on a null Any?
     * gives that text.
     */
    fun addParameter(parameter: Any?, name: String) {
        val entry = Strings.concat(name, "=", parameter.toString())
        (this.first as ArrayList<String>).add(entry)
    }

    /**
     * For kind 4, prints the simple class name of the object in second followed by the collected
     * entries. For example, a target of class Shape with entries "size=3" and "color=red" gives
     * "Shape{size=3, color=red}". Every other kind uses the default Object string.
     */
    override fun toString(): String {
        when (this.kind) {
            4 -> {
                val builder = StringBuilder(100)
                builder.append(this.second!!.javaClass.simpleName)
                builder.append('{')
                val entries = this.first as ArrayList<String>
                val size = entries.size
                // The separator is appended only while index is below size - 1, so there is no
                // trailing comma, and an empty list yields just "Shape{}".
                for (index in 0 until size) {
                    builder.append(entries.get(index))
                    if (index < size - 1) {
                        builder.append(", ")
                    }
                }
                return builder.append('}').toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Creates the MediaCodec from the configured codec name and wraps it in an adapter built with
     * the handler thread supplied by first. On SDK 34 or later, when MimeTypeRules accepts the
     * format, input buffers go through a synchronous enqueuer and flag 4 is passed to initialize.
     * Otherwise flags stay 0 and queuing uses the handler thread supplied by second.
     */
    @Throws(IOException::class)
    override fun createAdapter(configuration: CodecConfiguration): AsynchronousCodecAdapter {
        val name = configuration.codecInfo.name
        var adapter: AsynchronousCodecAdapter? = null
        var codec: MediaCodec? = null
        try {
            TraceSections.beginSection("createCodec:" + name)
            codec = MediaCodec.createByCodecName(name)
            val format = configuration.format
            val sdkInt = Platform.SDK_INT
            var flags = 0
            val enqueuer: BufferEnqueuer
            // Example: on SDK 33 the condition short-circuits to false, so MimeTypeRules is never
            // consulted and the asynchronous branch is always taken.
            if (if (sdkInt < 34) false else MimeTypeRules.isSupported(format.m)) {
                enqueuer = SynchronousBufferEnqueuer(codec, 5)
                flags = 4
            } else {
                enqueuer = AsynchronousBufferEnqueuer(codec, (this.second as HandlerThreadSupplier).get() as HandlerThread)
            }
            adapter = AsynchronousCodecAdapter(codec, (this.first as HandlerThreadSupplier).get() as HandlerThread, enqueuer)
            TraceSections.endSection()
            AsynchronousCodecAdapter.initialize(adapter, configuration.mediaFormat, configuration.surface, configuration.crypto, flags)
            return adapter
        } catch (e: Exception) {
            // Once the adapter exists, cleanup releases the adapter. Before that point only the
            // raw codec, if created, is released, so a failure during construction still frees the
            // codec. The original exception is rethrown unchanged.
            if (adapter == null) {
                if (codec != null) {
                    codec.release()
                }
            } else {
                adapter.release()
            }
            throw e
        }
    }

    /**
     * Returns the layout held in the snapshot state in second. Under Compose's snapshot system,
     * reading value inside composition or an observer records the read, so later changes to the
     * state cause those readers to run again.
     */
    fun getCurrentLayout(): H_2 {
        return (this.second as ParcelableSnapshotMutableState<*>).value as H_2
    }

    /**
     * Converts an appearance model into a transition, recursing into sets and evaluating every
     * expression against resolver. The mode is passed unchanged to each leaf, so the same model
     * can describe appearing or disappearing content, as createTransitionSet does by passing 1 and
     * 2.
     */
    fun toAppearanceTransition(transition: AppearanceTransitionModel, mode: Int, resolver: ExpressionResolver): Transition {
        val result: Transition
        if (transition is AppearanceSetModel) {
            val set = TransitionSet()
            result = set
            for (child in transition.value.items as List<AppearanceTransitionModel>) {
                val childTransition = toAppearanceTransition(child, mode, resolver)
                // The set's duration grows to cover the child that ends latest. Example: if the
                // set starts shorter, a child with delay 100 and duration 200 lifts it to 300, and
                // a following child with delay 0 and duration 250 leaves it at max(300, 250) =
                // 300.
                set.setDuration(Math.max(result.duration, childTransition.startDelay + childTransition.duration))
                set.addTransition(childTransition)
            }
        } else if (transition is FadeTransitionModel) {
            // Numeric expressions are read as Number and narrowed through Double to Float, so both
            // integer and fractional results are accepted.
            val alpha = (transition.value.alpha.evaluate(resolver) as Number).toDouble().toFloat()
            val fade = FadeTransition(alpha)
            result = fade
            fade.setMode(mode)
            val value = transition.value
            result.duration = (value.duration.evaluate(resolver) as Number).toLong()
            result.startDelay = (value.startDelay.evaluate(resolver) as Number).toLong()
            result.interpolator = com.google.android.play.core.appupdate.b_2.E(
                value.interpolator.evaluate(resolver) as DivAnimationInterpolator
            ) as TimeInterpolator
        } else if (transition is ScaleTransitionModel) {
            val scale = (transition.value.scale.evaluate(resolver) as Number).toDouble().toFloat()
            val value = transition.value
            val pivotX = (value.pivotX.evaluate(resolver) as Number).toDouble().toFloat()
            val pivotY = (value.pivotY.evaluate(resolver) as Number).toDouble().toFloat()
            val scaleTransition = ScaleTransition(scale, pivotX, pivotY)
            result = scaleTransition
            scaleTransition.setMode(mode)
            result.duration = (value.duration.evaluate(resolver) as Number).toLong()
            result.startDelay = (value.startDelay.evaluate(resolver) as Number).toLong()
            result.interpolator = com.google.android.play.core.appupdate.b_2.E(
                value.interpolator.evaluate(resolver) as DivAnimationInterpolator
            ) as TimeInterpolator
        } else {
            // Any model that is none of the four handled types throws, so a new appearance model
            // type needs its own branch here.
            if (transition !is SlideTransitionModel) {
                throw NoWhenBranchMatchedException()
            }
            val distance = transition.value.distance
            val distancePx: Int
            // A given distance is converted to pixels using the display metrics of the context in
            // first, which kind 20 provides. Without a distance, SlideTransition receives -1 as
            // is.
            if (distance != null) {
                val displayMetrics = (this.first as ContextThemeWrapper).resources.displayMetrics
                distancePx = SizeUtils.distanceToPx(distance, displayMetrics, resolver)
            } else {
                distancePx = -1
            }
            val value = transition.value
            val edge = value.edge.evaluate(resolver) as DivSlideTransition.Edge
            // Gravity values: LEFT, TOP, RIGHT, BOTTOM
            val gravity = when (edge) {
                DivSlideTransition.Edge.LEFT -> 3
                DivSlideTransition.Edge.TOP -> 48
                DivSlideTransition.Edge.RIGHT -> 5
                DivSlideTransition.Edge.BOTTOM -> 80
            }
            val slide = SlideTransition(distancePx, gravity)
            result = slide
            slide.setMode(mode)
            result.duration = (value.duration.evaluate(resolver) as Number).toLong()
            result.startDelay = (value.startDelay.evaluate(resolver) as Number).toLong()
            result.interpolator = com.google.android.play.core.appupdate.b_2.E(
                value.interpolator.evaluate(resolver) as DivAnimationInterpolator
            ) as TimeInterpolator
        }
        return result
    }

    /**
     * Two-level cache. The outer map in second is keyed on the value H derives from type, and the
     * entry's inner map is keyed on the list of wrapped type arguments. As a result, one type with
     * different arguments gets separate cached results.
     */
    override fun getOrCreate(type: ClassRef, types: ArrayList<*>): Any? {
        val cache = this.second as ConcurrentHashMap<Any?, Any?>
        val javaClass = com.google.android.play.core.appupdate.b_2.H(type)
        var entry = cache.get(javaClass)
        if (entry == null) {
            entry = CacheEntry()
            // putIfAbsent settles races. If another thread stored an entry between the get and
            // this line, that entry is used and the new one is dropped, so all callers share one
            // entry per key.
            val previous = cache.putIfAbsent(javaClass, entry)
            if (previous != null) {
                entry = previous
            }
        }
        val cacheEntry = entry as CacheEntry
        val wrappedTypes = ArrayList<Any?>(IterableUtils.collectionSizeOrDefault(types, 10))
        for (typeRef in types as ArrayList<TypeRef>) {
            wrappedTypes.add(TypeWrapper(typeRef))
        }
        val serializers = cacheEntry.serializers as ConcurrentHashMap<Any?, Any?>
        var cached = serializers.get(wrappedTypes)
        if (cached == null) {
            // A throwing factory is not retried. The throwable is turned into a failure value by
            // ResultFactory.createFailure and boxed exactly like a success, so later lookups with
            // the same arguments return that same cached result.
            val created: Any? = try {
                (this.first as TwoArgFunction).invoke(type, types) as Serializer?
            } catch (e: Throwable) {
                ResultFactory.createFailure(e)
            }
            val box = ResultBox(created)
            // Only the first box stored is kept. A thread that loses the race returns the winner's
            // value, so the factory may run more than once for a key, but all callers see one
            // result.
            cached = serializers.putIfAbsent(wrappedTypes, box)
            if (cached == null) {
                cached = box
            }
        }
        return (cached as ResultBox).value
    }

    /**
     * Takes the slots in reversed parameter order. The swapped flag only separates this overload
     * from the primary constructor and is not stored.
     */
    constructor(kind: Int, second: Any?, first: Any?, swapped: Boolean) : this(kind, first, second)

    /**
     * Kind 4 starts with an empty entry list for addParameter and keeps the target in second,
     * where toString reads its class name.
     */
    constructor(target: Any?) : this(4, ArrayList<String>(), target)

    constructor(name: String, helper: com.google.common.reflect.e_2, options: ExtraOptions) : this(1, helper, name)

    /**
     * Kind 5 stores the given name in first and the fixed event name in second, which is how
     * getExtras and getName read them.
     */
    constructor(name: String) : this(5, name, "OPEN_SCREEN")

    /**
     * Kind 22 keeps the loader wrapper in first and, in second, the value U returns for a new
     * AssetUrlHandler; resolveAssetUrl iterates that value as its handler list.
     */
    constructor(providedImageLoader: jz) : this(
        22,
        ImageLoaderWrapper(providedImageLoader),
        com.google.common.reflect.e_2.U(AssetUrlHandler())
    )

    constructor(database: WorkDatabase_Impl) : this(0, database, DatabaseAdapter(database, 5))

    /**
     * Kind 15 keeps the layout in mutable state with the default policy, so getCurrentLayout reads
     * it through the snapshot system.
     */
    constructor(node: E_2, layout: H_2) : this(15, node, StateFactory.mutableStateOf(layout, StatePolicies.DEFAULT))

    constructor(context: ContextThemeWrapper, viewIds: ViewIdProvider) : this(20, context, viewIds)

    constructor(layout: ConstraintLayout, tasbihView: TasbihView, toolbar: Toolbar) : this(9, tasbihView, toolbar)

    /**
     * Kind 16 starts with an empty holder list, so until holders are added the dispatchers only
     * forward events.
     */
    constructor(fragmentManager: FragmentManager) : this(16, CopyOnWriteArrayList<B_2>(), fragmentManager)

    /**
     * Kind 10 creates two HandlerThreadSupplier instances for the same track type, with 0 and 1 as
     * their second argument. createAdapter uses the first one for the adapter and the second for
     * asynchronous buffer queuing.
     */
    constructor(trackType: Int) : this(10, HandlerThreadSupplier(trackType, 0), HandlerThreadSupplier(trackType, 1))

    /** The [marker] only selects this overload; [kind] picks the initial slot values. */
    constructor(kind: Int, marker: Byte) : this(kind, initialFirst(kind), initialSecond(kind))

    /**
     * Kind 2 pairs the serializer factory with an empty concurrent outer cache for getOrCreate.
     */
    constructor(factory: TwoArgFunction) : this(2, factory, ConcurrentHashMap<Any?, Any?>())

    constructor(cryptoInfo: MediaCodec.CryptoInfo) : this(8, cryptoInfo, MediaCodec.CryptoInfo.Pattern(0, 0))

    constructor(state: t_2) : this(14, androidx.compose.material3.internal.s_2(state), state)

    companion object {
        // Kinds not listed get a fresh ArrayList here and in initialSecond. Kind 13 stores a boxed
        // 1 in both slots, and kind 25 pairs a 16-slot reference array with a ReferenceQueue.
        private fun initialFirst(kind: Int): Any? {
            return when (kind) {
                7 -> HashMap<Any?, Any?>()
                13 -> 1
                17 -> null
                23 -> Collections.synchronizedMap(LinkedHashMap<Any?, Any?>())
                25 -> ObjectArrayHolder(arrayOfNulls<Reference<*>>(16))
                else -> ArrayList<Any?>()
            }
        }

        // Must stay aligned with initialFirst. Kinds 7 and 17 get null here, and kind 23 gets a
        // second, independent synchronized LinkedHashMap rather than a shared one.
        private fun initialSecond(kind: Int): Any? {
            return when (kind) {
                7 -> null
                13 -> 1
                17 -> null
                23 -> Collections.synchronizedMap(LinkedHashMap<Any?, Any?>())
                25 -> ReferenceQueue<Any?>()
                else -> ArrayList<Any?>()
            }
        }

        @JvmStatic
        fun scaleShape(shape: IndicatorShape, factor: Float, color: Int?): IndicatorShape {
            // A rounded rectangle is rebuilt by SizeUtils.roundedRectShape with factor as the
            // multiplier and the original stroke kept. A circle has its radius multiplied
            // directly: for example, radius 6 with factor 1.5 gives 9. A null color keeps the
            // shape's own color.
            if (shape is RoundedRectShape) {
                val resolvedColor = color ?: shape.color
                val size = shape.itemSize
                return SizeUtils.roundedRectShape(
                    resolvedColor, size.itemWidth, size.itemHeight, size.cornerRadius, factor,
                    shape.strokeWidth, shape.strokeColor
                )
            }
            if (shape !is CircleShape) {
                throw NoWhenBranchMatchedException()
            }
            val resolvedColor = color ?: shape.color
            val radius = shape.itemSize.radius
            return CircleShape(resolvedColor, CircleSize(radius * factor))
        }

        // Maps change models recursively. A set becomes a TransitionSet of converted children,
        // with no duration computed for it, unlike toAppearanceTransition. A bounds model becomes
        // ChangeBounds with its duration, delay and interpolator evaluated against resolver. Any
        // other model type throws.
        @JvmStatic
        fun toChangeTransition(transition: ChangeTransitionModel, resolver: ExpressionResolver): Transition {
            val result: Transition
            if (transition is ChangeSetModel) {
                val set = TransitionSet()
                result = set
                for (child in transition.value.items as List<ChangeTransitionModel>) {
                    set.addTransition(toChangeTransition(child, resolver))
                }
            } else {
                if (transition !is ChangeBoundsModel) {
                    throw NoWhenBranchMatchedException()
                }
                result = ChangeBounds()
                result.duration = (transition.value.duration.evaluate(resolver) as Number).toLong()
                val value = transition.value
                result.startDelay = (value.startDelay.evaluate(resolver) as Number).toLong()
                result.interpolator = com.google.android.play.core.appupdate.b_2.E(
                    value.interpolator.evaluate(resolver) as DivAnimationInterpolator
                ) as TimeInterpolator
            }
            return result
        }

        // Converts a rounded-rectangle model to pixels using metrics. Width, height and corner
        // radius go through SizeUtils.sizeToPx, and the background color falls back to
        // fallbackColor when the model has none. The multiplier is passed to
        // SizeUtils.roundedRectShape unchanged.
        @JvmStatic
        fun toRoundedRectShape(
            shape: RoundedRectangleModel,
            metrics: DisplayMetrics,
            resolver: ExpressionResolver,
            fallbackColor: Expression,
            multiplier: Float
        ): RoundedRectShape {
            // A missing stroke, or a stroke without a unit, counts as DP.
            val unit = (shape.stroke?.unit?.evaluate(resolver) as DivSizeUnit?) ?: DivSizeUnit.DP
            var strokeColor: Int? = null
            val stroke = shape.stroke
            val widthExpression = stroke?.width
            val strokeWidth: Int? = if (stroke != null && widthExpression != null) {
                val number: Number = (widthExpression.evaluate(resolver) as Number).toDouble()
                // Example: when the unit maps to the dip dimension type, a 2 dp stroke on a screen
                // with density 2.0 becomes 4.0 from applyDimension and rounds to 4 px.
                Rounding.roundToInt(TypedValue.applyDimension(SizeUtils.toDimensionUnit(unit), number.toFloat(), metrics))
            } else {
                null
            }
            val colorExpression = shape.backgroundColor
            val color = ((colorExpression ?: fallbackColor).evaluate(resolver) as Number).toInt()
            val width = SizeUtils.sizeToPx(shape.itemWidth, metrics, resolver)
            val height = SizeUtils.sizeToPx(shape.itemHeight, metrics, resolver)
            val cornerRadius = SizeUtils.sizeToPx(shape.cornerRadius, metrics, resolver)
            val strokeWidthPx: Float? = if (strokeWidth != null) strokeWidth.toFloat() else null
            // The stroke color stays null unless both the stroke and its color expression exist.
            if (stroke != null) {
                val colorValue = stroke.color
                if (colorValue != null) {
                    strokeColor = colorValue.evaluate(resolver) as Int?
                }
            }
            return SizeUtils.roundedRectShape(color, width, height, cornerRadius, multiplier, strokeWidthPx, strokeColor)
        }

        // Builds the indicator's style from the model and installs it with setStyle. The inactive
        // shape is resolved first because the active and minimum shapes may be derived from it by
        // scaling.
        @JvmStatic
        fun applyStyle(view: IndicatorView, resolver: ExpressionResolver, indicator: IndicatorModel) {
            val displayMetrics = view.resources.displayMetrics
            val activeSize = (indicator.activeItemSize.evaluate(resolver) as Number).toDouble().toFloat()
            val minimumSize = (indicator.minimumItemSize.evaluate(resolver) as Number).toDouble().toFloat()
            val inactiveColor = indicator.inactiveItemColor
            val activeShape = indicator.activeShape
            val inactiveShape = indicator.inactiveShape
            val minimumShape = indicator.inactiveMinimumShape
            val inactive: IndicatorShape
            // Priority: an explicit inactive shape at multiplier 1, else the active shape with
            // multiplier 1/activeSize, else the minimum shape with 1/minimumSize, else the generic
            // shape. For example, activeSize 2.0 passes a multiplier of 0.5 when deriving from the
            // active shape.
            if (inactiveShape != null) {
                inactive = toRoundedRectShape(inactiveShape, displayMetrics, resolver, inactiveColor, 1.0f)
            } else if (activeShape != null) {
                inactive = toRoundedRectShape(activeShape, displayMetrics, resolver, inactiveColor, 1 / activeSize)
            } else {
                var fallback: IndicatorShape? = if (minimumShape != null) {
                    // The minimum shape is scaled here by 1/minimumSize.
                    toRoundedRectShape(minimumShape, displayMetrics, resolver, inactiveColor, 1 / minimumSize)
                } else {
                    null
                }
                if (fallback == null) {
                    val shape = indicator.shape
                    if (shape is RoundedRectangleShapeModel) {
                        fallback = toRoundedRectShape(shape.value, displayMetrics, resolver, inactiveColor, 1.0f)
                    } else {
                        if (shape !is CircleShapeModel) {
                            throw NoWhenBranchMatchedException()
                        }
                        val radius = SizeUtils.sizeToPx(shape.value.radius, displayMetrics, resolver)
                        val color = (inactiveColor.evaluate(resolver) as Number).toInt()
                        val circleSize = CircleSize(radius * 1.0f)
                        fallback = CircleShape(color, circleSize)
                    }
                }
                inactive = fallback
            }
            val activeColor = indicator.activeItemColor
            // Without an explicit active shape, the inactive shape is scaled by activeSize and
            // recolored with the active color.
            val active: IndicatorShape = if (activeShape != null) {
                toRoundedRectShape(activeShape, displayMetrics, resolver, activeColor, 1.0f)
            } else {
                scaleShape(inactive, activeSize, activeColor.evaluate(resolver) as Int?)
            }
            // A derived minimum shape keeps the inactive shape's color, because scaleShape
            // receives null as the color.
            val minimum: IndicatorShape = if (minimumShape != null) {
                toRoundedRectShape(minimumShape, displayMetrics, resolver, inactiveColor, 1.0f)
            } else {
                scaleShape(inactive, minimumSize, null)
            }
            val animation = indicator.animation.evaluate(resolver) as DivIndicator.Animation
            // Any animation value other than WORM and SLIDER maps to SCALE.
            val styleAnimation = if (animation == DivIndicator.Animation.WORM) {
                IndicatorParams.Animation.WORM
            } else if (animation == DivIndicator.Animation.SLIDER) {
                IndicatorParams.Animation.SLIDER
            } else {
                IndicatorParams.Animation.SCALE
            }
            var placement: ItemPlacementModel? = indicator.itemsPlacement
            // A missing placement falls back to default placement built from spaceBetweenItems, so
            // the branch below always sees a placement model.
            if (placement == null) {
                val defaultValue = DefaultPlacementValue(indicator.spaceBetweenItems)
                placement = DefaultPlacementModel(defaultValue)
            }
            val itemPlacement: ItemPlacement
            if (placement is DefaultPlacementModel) {
                val value = placement.value
                val spacing = SizeUtils.spacingToPx(value.spaceBetweenItems, displayMetrics, resolver)
                itemPlacement = DefaultPlacement(spacing)
            } else {
                if (placement !is StretchPlacementModel) {
                    throw NoWhenBranchMatchedException()
                }
                val value = placement.value
                val spacing = SizeUtils.spacingToPx(value.itemSpacing, displayMetrics, resolver)
                val maxVisible = (value.maxVisibleItems.evaluate(resolver) as Number).toLong()
                // Clamp the long count into the int range
                val high = maxVisible shr 31
                // maxVisible shr 31 is 0 or -1 exactly when the value fits in an Int. For example,
                // 5 gives 0 and stays 5, while 3000000000 gives 1 and becomes Int.MAX_VALUE.
                val count = if (high != 0L && high != -1L) {
                    if (maxVisible > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                } else {
                    maxVisible.toInt()
                }
                itemPlacement = StretchPlacement(count, spacing)
            }
            // The style is applied only at the end, so an exception during any evaluation above
            // leaves the view's previous style in place.
            view.setStyle(IndicatorStyle(styleAnimation, active, inactive, minimum, itemPlacement))
        }
    }
}
