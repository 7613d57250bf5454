/*
 * Packs many small, unrelated jobs into one Runnable: the kind chosen at construction picks a
 * branch in run. Each branch casts target and argument to whatever it needs, so a wrong pairing
 * fails with a cast exception only when the task runs. The branches complete a sync controller
 * from a Callable, hand fonts and values to callbacks, schedule work, attach ad views, repost
 * swipe settling and load ad preferences. Others resume continuations, track constrained work,
 * move accessibility focus, drain task queues, check slider ticks and fail pending calls. Only
 * kind 15 writes target again, replacing it with each task it drains.
 */
package dispatch

import adprefs.AdPreferences

import adsruntime.AdsRuntime

import adviews.AdContainerView

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.security.NetworkSecurityPolicy
import android.view.View
import android.widget.FrameLayout

import androidx.viewpager2.widget.p_2

import app.error2.BindingLambda

import callbacks.ValueReceiver

import calls.PendingCall

import com.google.android.gms.internal.ads.Ca_2
import com.google.android.gms.internal.ads.Da_2
import com.google.android.gms.internal.ads.Ph
import com.google.android.gms.internal.ads.qh
import com.google.android.gms.internal.ads.v1_2
import com.google.android.gms.internal.ads.y8_2
import com.google.android.gms.internal.ads.zzaqy
import com.google.android.material.behavior.SwipeDismissBehavior

import concurrency.ContinuationHandle
import concurrency.Dispatcher
import concurrency.ExceptionHandling
import concurrency.TargetDispatcher

import constraints.ConstraintListening

import coroutinecontext.EmptyContext

import dispatching.TaskQueueDispatcher

import divview.SliderBinding

import executors.SerialQueue

import fonts.FontCallback

import handlers.HandlerTarget

import ids.WorkIds

import java.util.concurrent.Callable

import logging.Logger

import model.TaskRunner
import model.WorkItem

import org.json.JSONException
import org.json.JSONObject

import overlay.AdOverlay

import scheduling.DelayedScheduler

import seqs.SequenceOps

import sequences.ViewSequence

import slider.SliderView

import tagging.TaggingCollector
import tagging.TaggingJsInterface

import tracking.ForegroundTracker

import wrappers.ObjectUnwrapper
import wrappers.WrappedObject

/**
 * Runnable whose [kind] selects which small task it performs on [target] and [argument].
 */
class DispatchTask(
    val kind: Int,
    var target: Any?,
    val argument: Any?
) : Runnable {
    /**
     * Takes argument before target and passes them to the primary constructor in target, argument
     * order.
     */
    constructor(kind: Int, argument: Any?, target: Any?, swapped: Boolean) : this(kind, target, argument)
    /**
     * Kind comes last here but is stored exactly as in the primary constructor, together with
     * target and argument.
     */
    constructor(view: View, target: Any?, argument: Any?, kind: Int) : this(kind, target, argument)
    /**
     * Always builds a kind 5 task, with the view as target and the behavior as argument, which is
     * the pair the settling branch reads.
     */
    constructor(behavior: SwipeDismissBehavior<*>, view: View, flag: Boolean): this(5, view, behavior)
    override fun run() {
        when (kind) {
            // Runs the Callable and passes its result or failure to the SyncController. Exceptions
            // go through unchanged because that catch comes first, and any other Throwable is
            // wrapped in a RuntimeException.
            0 -> {
                val syncController = target as SyncController
                try {
                    syncController.setResult((argument as Callable<*>).call())
                } catch (e: Exception) {
                    syncController.setException(e)
                } catch (th: Throwable) {
                    syncController.setException(RuntimeException(th))
                }
            }

            1 -> {
                // Delivers the typeface only when the c field holds a non-null FontCallback;
                // otherwise the branch does nothing.
                val callback = (target as androidx.profileinstaller.b_2).c as FontCallback?
                if (callback != null) {
                    callback.onTypefaceLoaded(argument as Typeface)
                }
            }

            2 -> {
                (target as ValueReceiver).accept(argument )
            }

            3 -> {
                // Logs the item's id, then hands the same WorkItem to the scheduler held by the
                // DelayedScheduler argument.
                val tag = DelayedScheduler.TAG
                Logger.get().debug(tag, "Scheduling work ${(target as WorkItem).id}")
                (argument as DelayedScheduler).scheduler.schedule(target as WorkItem)
            }

            // Unwraps the argument to a View and adds it as a child of the AdContainerView held in
            // the target's k field.
            4 -> {
                ((target as v1_2).k as AdContainerView).addView(
                    ObjectUnwrapper.unwrap(argument as WrappedObject) as View
                )
            }

            5 -> {
                // Reposts this same task for the next animation frame while keepSettling returns
                // true. Settling therefore repeats once per frame and stops when it returns false
                // or the a field is null.
                if ((argument as SwipeDismissBehavior<*>).a?.keepSettling() == true) {
                    (target as View).postOnAnimation(this)
                }
            }

            // Sets the BitmapDrawable argument as the window background of the AdOverlay's
            // activity.
            6 -> {
                ((target as Da_2).d as AdOverlay).activity.window.setBackgroundDrawable(
                    argument as BitmapDrawable
                )
            }

            7 -> {
                val adPreferences = target as AdPreferences
                val context = argument as Context
                // The SharedPreferences file and its editor are obtained before the lock is taken;
                // only the field updates run inside it.
                val prefs = context.getSharedPreferences("admob", Context.MODE_PRIVATE)
                val editor = prefs.edit()
                // Holding adPreferences.lock makes the whole reload, including
                // onPreferencesLoaded, a single step for any other code that locks it.
                synchronized(adPreferences.lock) {

                    adPreferences.sharedPreferences = prefs
                    adPreferences.editor = editor
                    NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted()
                    // Each read passes the field's current value as the default, so a key missing
                    // from the file leaves that field as it was.
                    adPreferences.useHttps = adPreferences.sharedPreferences.getBoolean("use_https", adPreferences.useHttps)
                    adPreferences.contentUrlOptedOut = adPreferences.sharedPreferences.getBoolean("content_url_opted_out", adPreferences.contentUrlOptedOut)
                    adPreferences.contentUrlHashes = adPreferences.sharedPreferences.getString("content_url_hashes", adPreferences.contentUrlHashes)
                    adPreferences.gadIdless = adPreferences.sharedPreferences.getBoolean("gad_idless", adPreferences.gadIdless)
                    adPreferences.contentVerticalOptedOut = adPreferences.sharedPreferences.getBoolean("content_vertical_opted_out", adPreferences.contentVerticalOptedOut)
                    adPreferences.contentVerticalHashes = adPreferences.sharedPreferences.getString("content_vertical_hashes", adPreferences.contentVerticalHashes)
                    adPreferences.versionCode = adPreferences.sharedPreferences.getInt("version_code", adPreferences.versionCode)
                    // appSettings is rebuilt from the stored JSON string and update time, each
                    // defaulting to the current appSettings' e and f fields.
                    adPreferences.appSettings = Ca_2(
                        adPreferences.sharedPreferences.getString(
                            "app_settings_json",
                            adPreferences.appSettings.e
                        ),
                        adPreferences.sharedPreferences.getLong(
                            "app_settings_last_update_ms",
                            adPreferences.appSettings.f
                        )
                    )
                    adPreferences.appLastBackgroundTimeMs = adPreferences.sharedPreferences.getLong("app_last_background_time_ms", adPreferences.appLastBackgroundTimeMs)
                    adPreferences.requestInSessionCount = adPreferences.sharedPreferences.getInt("request_in_session_count", adPreferences.requestInSessionCount)
                    adPreferences.firstAdRequestTimeMs = adPreferences.sharedPreferences.getLong("first_ad_req_time_ms", adPreferences.firstAdRequestTimeMs)
                    adPreferences.neverPoolSlots = adPreferences.sharedPreferences.getStringSet("never_pool_slots", adPreferences.neverPoolSlots)
                    adPreferences.displayCutout = adPreferences.sharedPreferences.getString("display_cutout", adPreferences.displayCutout)
                    adPreferences.appMeasurementNpa = adPreferences.sharedPreferences.getInt("app_measurement_npa", adPreferences.appMeasurementNpa)
                    adPreferences.sdAppMeasureNpa = adPreferences.sharedPreferences.getInt("sd_app_measure_npa", adPreferences.sdAppMeasureNpa)
                    adPreferences.sdAppMeasureNpaTimestamp = adPreferences.sharedPreferences.getLong("sd_app_measure_npa_ts", adPreferences.sdAppMeasureNpaTimestamp)
                    adPreferences.inspectorInfo = adPreferences.sharedPreferences.getString("inspector_info", adPreferences.inspectorInfo)
                    adPreferences.linkedDevice = adPreferences.sharedPreferences.getBoolean("linked_device", adPreferences.linkedDevice)
                    adPreferences.linkedAdUnit = adPreferences.sharedPreferences.getString("linked_ad_unit", adPreferences.linkedAdUnit)
                    adPreferences.gdprApplies = adPreferences.sharedPreferences.getString("IABTCF_gdprApplies", adPreferences.gdprApplies)
                    adPreferences.purposeConsents = adPreferences.sharedPreferences.getString("IABTCF_PurposeConsents", adPreferences.purposeConsents)
                    adPreferences.tcString = adPreferences.sharedPreferences.getString("IABTCF_TCString", adPreferences.tcString)
                    adPreferences.hasConsentForCookies = adPreferences.sharedPreferences.getInt("gad_has_consent_for_cookies", adPreferences.hasConsentForCookies)
                    try {
                        // A missing key parses as an empty object; malformed JSON is logged and
                        // the previous nativeAdvancedSettings is kept.
                        adPreferences.nativeAdvancedSettings = JSONObject(adPreferences.sharedPreferences.getString("native_advanced_settings", "{}"))
                    } catch (e: JSONException) {
                        y8_2.r(
                            "Could not convert native advanced settings to json object",
                            e
                        )
                    }
                    // Runs last, after every field has been refreshed, and still under the lock.
                    adPreferences.onPreferencesLoaded()
                }
            }

            8 -> {
                val handle = argument as ContinuationHandle
                // Resumes the continuation handle with Unit on the target dispatcher.
                handle.resumeOn(target as TargetDispatcher, Unit)
            }

            9 -> {
                val handle = target as ContinuationHandle
                // Same as kind 8 with the roles swapped: the target is the handle and the argument
                // is a HandlerTarget.
                handle.resumeOn(argument as HandlerTarget, Unit)
            }

            10 -> {
                val argument = argument as ForegroundTracker
                val workId = target as String
                val processor = argument.workManager.processor
                var found: WorkItem? = null
                // Looks up the running item under the processor's lock and copies it out. That
                // lock is released before the tracker's lock is taken, so the two are never held
                // together.
                synchronized(processor.lock) {
                    val running = processor.findRunning(workId)
                    if (running != null) {
                        found = running.workItem
                    }
                }
                val workItem = found
                // Unknown ids and items without constraints are skipped. Otherwise the item and
                // its listening job are stored under the same WorkIds key in one locked step.
                if (workItem != null && workItem.hasConstraints()) {
                    synchronized(argument.lock) {
                        argument.trackedItems[WorkIds.keyOf(workItem)] = workItem
                        val job = ConstraintListening.listen(
                            argument.constraintsTracker,
                            workItem,
                            (argument.taskRunner as TaskRunner).dispatcher as Dispatcher,
                            argument
                        )
                        argument.trackingJobs[WorkIds.keyOf(workItem)] = job
                    }
                }
            }

            11 -> {
                var tabView = target as View
                val fl = tabView as? FrameLayout
                // For a FrameLayout, the first view from ViewSequence(fl, 3) is used instead,
                // falling back to the layout itself when the sequence yields nothing.
                if (fl != null) tabView = SequenceOps.firstOrNull(ViewSequence(fl, 3)) as View? ?: tabView
                // The two events and the action are sent to the chosen view in this fixed order.
                tabView.sendAccessibilityEvent(8)
                tabView.performAccessibilityAction(64, null)
                tabView.sendAccessibilityEvent(32768)
            }

            12 -> {
                runThenRelease()
            }

            13 -> {
                val jsInterface = target as TaggingJsInterface
                // If appending signals throws zzaqy, the parsed URL is kept and the click is still
                // reported without the signals.
                var uri = Uri.parse(argument as String);
                try {
                    uri = jsInterface.signalAppender.appendSignals(
                        uri,
                        jsInterface.context,
                        jsInterface.view,
                        null,
                    )
                } catch (e: zzaqy) {
                    y8_2.m(
                        "Failed to append the click signal to URL: ",
                        e,
                    )
                    // The failure is both logged and passed to the runtime's exception reporter
                    // under a fixed label.
                    AdsRuntime.instance.exceptionReporter.report(
                        "TaggingLibraryJsInterface.recordClick",
                        e,
                    )
                }
                jsInterface.clickReporter.report(uri.toString(), null);
            }

            14 -> {
                val collector = target as TaggingCollector
                // Only the first array element is used; a null first element makes the branch do
                // nothing.
                val first = (argument as Array<qh?>)[0]
                if (first != null) {
                    val gr = Ph.s(first)
                    val hn = collector.queue
                    // The converted entry goes to the front of the queue's list while the queue's
                    // monitor is held.
                    synchronized(hn) { hn.a.addFirst(gr) }
                }
            }

            15 -> {
                // Drains the TaskQueueDispatcher on this thread. A Throwable from any task goes to
                // ExceptionHandling, so one failure does not stop the loop, and the loop ends when
                // nextTask returns null.
                var i = 0
                while (true) {
                    try {
                        (target as Runnable).run()
                    } catch (e2: Throwable) {
                        ExceptionHandling.handle(EmptyContext.instance, e2)
                    }
                    val queue = argument as TaskQueueDispatcher
                    val next = queue.nextTask()
                    if (next == null) {
                        return
                    }
                    // Storing the next task in target lets a re-dispatched run of this same object
                    // continue from it.
                    target = next
                    i++
                    if (i >= 16) {
                        val dispatcher = queue.dispatcher
                        if (dispatcher.needsDispatch(queue)) {
                            dispatcher.dispatch(queue, this);
                            return;
                        }
                    }
                }
            }

            16 -> {
                val binding = argument as SliderBinding
                val slider = target as SliderView
                // Skipped entirely when neither tick drawable is set.
                if (slider.activeTickMarkDrawable != null || slider.inactiveTickMarkDrawable != null) {
                    val range = slider.maxValue - slider.minValue
                    // A missing drawable counts as width 0, so the wider of the two decides.
                    val tickWidth = Math.max( (slider.activeTickMarkDrawable?.intrinsicWidth ?: 0), (slider.inactiveTickMarkDrawable?.intrinsicWidth ?: 0),)
                    // Ticks overlap when one tick per unit of range does not fit the slider's
                    // width. For example, a range of 10 with 12-pixel ticks needs 120, which
                    // exceeds a width of 100.
                    if (tickWidth * range > slider.width) {
                        val collector = binding.errorCollector
                        if (collector != null) {
                            var alreadyReported: Boolean = false
                            // Scans the existing errors by message, so the overlap error is added
                            // at most once per collector.
                            for (error in collector.errors) {
                                if ((error as Throwable).message == "Slider ticks overlap each other.") {
                                    alreadyReported = true
                                }
                            }
                            if (!alreadyReported) {
                                val current = binding.errorCollector
                                if (current != null) {
                                    current.errors.add(Throwable("Slider ticks overlap each other."))
                                    // Observers are notified only when a new error was actually
                                    // added.
                                    current.notifyChanged()
                                }
                            }
                        }
                    }
                }
            }

            17 -> {
                // Resumes the continuation obtained from the PendingCall with a failed Result
                // carrying the argument Exception.
                com.google.android.play.core.appupdate.b_2.L(target as PendingCall<Any?>).resumeWith(
                    Result.failure(argument as Exception),
                )
            }
            else -> {
                // Every kind not listed above reads the argument's width and passes it to the
                // BindingLambda target.
                val width = (argument as p_2).width
                (target as BindingLambda).invoke(width)
            }
        }
    }


    /**
     * Used by kind 12: runs the argument task, then the finally block schedules the next queue
     * entry under the queue's lock. Because this happens even if the task throws, one failure does
     * not halt the serial queue.
     */
    private fun runThenRelease() {
        try {
            (argument as Runnable).run()
        } finally {
            synchronized((target as SerialQueue).lock) {
                (target as SerialQueue).scheduleNext()
            }
        }
    }
}
