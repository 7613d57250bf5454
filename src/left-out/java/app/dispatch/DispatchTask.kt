/*
 * Runs one small deferred action, picked by an integer kind, so that a single Runnable class can
 * be posted to handlers and executors for many unrelated callers. The kind is read once in run,
 * and each branch casts target and argument to the types it expects, so a mismatched pairing fails
 * with ClassCastException when the task runs, not when it is built. Most branches only forward to
 * a method on the target. Others update player, media period or provider state, several of them
 * under a lock on a shared object. Any kind not listed, including negative values, falls through
 * to the last branch.
 */
package app.dispatch

import android.app.job.JobParameters
import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.StrictMode
import android.util.LongSparseArray

import androidx.appcompat.app.i_2
import androidx.media3.exoplayer.ExoPlaybackException

import app.analytics.ListenerEvent
import app.audio.AudioTrackSettings
import app.audio.SyncController
import app.audio.UptRow
import app.callbacks.CountersEvent
import app.common.VideoDimensions
import app.components.OnceProvider
import app.components.ProviderSet
import app.events.PairSink
import app.events.PendingPair
import app.extractor.SeekIndex
import app.extractor.UnseekableIndex
import app.fonts.FontCallback
import app.futures.ResultFuture
import app.handlers.ListHandler
import app.host.HostActivity
import app.inject.DependencyProvider
import app.inject.ProviderHandler
import app.model.VideoEventDispatcher
import app.model.WorkId
import app.perf.PerfMetric
import app.perf.PerfMetricBuilder
import app.player.CompositeTimeline
import app.player.DecoderStats
import app.player.PlaybackState
import app.player.PlaybackUpdate
import app.player.PlayerEventRelay
import app.player.PlayerImpl
import app.player.QueuedMessage
import app.player.SizeChangeEvent
import app.player.SourceSnapshot
import app.processing.ExecutionListener
import app.processing.WorkProcessor
import app.reports.ReportSender
import app.runtime.DeliveryContext
import app.runtime.DeliveryRuntime
import app.sink.SinkCallback
import app.source.DurationSeekMap
import app.source.PeriodId
import app.source.ProgressivePeriod
import app.startup.DelegateTask
import app.tasks.KeyedTask
import app.ui.UiDelegate
import app.upstream.NetworkStateListener
import app.util.Checks
import app.util.NetworkStateObserver
import app.work.SerialExecutor

import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.measurement.G1_2
import com.google.android.material.datepicker.E_2
import com.google.firebase.crashlytics.internal.common.k
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.ApplicationProcessState
import com.yandex.varioqub.config.OnFetchCompleteListener
import com.yandex.varioqub.config.impl.B_2

import io.appmetrica.analytics.impl.B0_2
import io.appmetrica.analytics.impl.T_2
import io.appmetrica.analytics.impl.n0_2
import io.appmetrica.analytics.impl.q4_2
import io.appmetrica.analytics.impl.u0_2
import io.appmetrica.analytics.impl.xb_2
import io.appmetrica.analytics.plugins.PluginErrorDetails

import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

/**
 * Runnable that carries out one of several small deferred actions on [target]
 * and [argument], chosen by [kind].
 */
class DispatchTask(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    /**
     * Keeps no state of its own, so running the same instance again repeats the action on the same
     * target and argument.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val trace = target as AppStartTrace
                val metric = (argument as PerfMetricBuilder).build() as PerfMetric
                trace.c.c(metric, ApplicationProcessState.FOREGROUND_BACKGROUND)
            }

            1 -> {
                val sink = target as PairSink
                val pending = argument as PendingPair
                sink.accept(pending.first, pending.second)
            }

            2 -> {
                val networkType = (target as NetworkStateObserver).getNetworkType()
                (argument as NetworkStateListener).onNetworkTypeChanged(networkType)
            }

            3 -> B_2.a(target as B_2, argument as OnFetchCompleteListener?)

            // Applies a playback update on the player's side, but only after every operation that
            // the update acknowledges has been counted down.
            4 -> {
                val player = target as PlayerImpl
                val update = argument as PlaybackUpdate
                // Acks are counted, not matched. With 3 pending and an update carrying 2, one
                // remains and nothing below is applied. A later update carrying 1 brings the count
                // to 0 and applies that update's playback info.
                player.pendingOperationAcks -= update.operationAcks
                val remainingAcks = player.pendingOperationAcks
                // Discontinuity and play-when-ready reasons are stored even when acks remain, so
                // an update that completes the count can still report them.
                if (update.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason
                    player.pendingDiscontinuity = true
                }
                if (update.hasPlayWhenReadyChangeReason) {
                    player.pendingPlayWhenReadyChangeReason = update.playWhenReadyChangeReason
                }
                if (remainingAcks == 0) {
                    val newPlaybackInfo = update.playbackInfo as PlaybackState
                    val newTimeline = newPlaybackInfo.timeline
                    // Going from a non-empty timeline to an empty one clears the masking position,
                    // with -1 as the window index and 0 ms as the position, because no window is
                    // left to point into.
                    if (!player.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        player.maskingWindowIndex = -1
                        player.maskingWindowPositionMs = 0L
                    }
                    if (!newTimeline.isEmpty()) {
                        val timelines = (newTimeline as CompositeTimeline).timelines.asList()
                        // Each child timeline of the composite is copied into the source snapshot
                        // at the same index, so the child count is checked to match the snapshot
                        // count before the copy.
                        Checks.checkState(timelines.size == player.sourceSnapshots.size)
                        for (index in timelines.indices) {
                            (player.sourceSnapshots[index] as SourceSnapshot).timeline = timelines[index]
                        }
                    }
                    // Starts by assuming a discontinuity with an unknown start, and narrows this
                    // below.
                    var positionDiscontinuity = true
                    var discontinuityStartPositionUs = TIME_UNSET
                    if (player.pendingDiscontinuity) {
                        // Same period and a discontinuity start equal to the current position mean
                        // the position did not actually jump, so no discontinuity is reported.
                        if (newPlaybackInfo.periodId == player.playbackInfo.periodId &&
                            newPlaybackInfo.discontinuityStartPositionUs == player.playbackInfo.positionUs
                        ) {
                            positionDiscontinuity = false
                        }
                        if (positionDiscontinuity) {
                            // Ad periods and empty timelines keep the raw start position, because
                            // no content period can be looked up to offset it.
                            if (!newTimeline.isEmpty() && !newPlaybackInfo.periodId.isAd()) {
                                val periodId = newPlaybackInfo.periodId
                                val startPositionUs = newPlaybackInfo.discontinuityStartPositionUs
                                val period = player.period
                                newTimeline.getPeriodByUid(periodId.periodUid, period)
                                // Turns a period-relative start into a window-relative one. For
                                // example, 2,000,000 us into a period that begins 500,000 us into
                                // its window gives 2,500,000 us.
                                discontinuityStartPositionUs = startPositionUs + period.positionInWindowUs
                            } else {
                                discontinuityStartPositionUs = newPlaybackInfo.discontinuityStartPositionUs
                            }
                        }
                    } else {
                        discontinuityStartPositionUs = TIME_UNSET
                        positionDiscontinuity = false
                    }
                    // The pending flag is cleared whatever the outcome, so a later update does not
                    // report the same discontinuity again.
                    player.pendingDiscontinuity = false
                    player.updatePlaybackInfo(
                        newPlaybackInfo,
                        1,
                        player.pendingPlayWhenReadyChangeReason,
                        positionDiscontinuity,
                        player.pendingDiscontinuityReason,
                        discontinuityStartPositionUs,
                        -1
                    )
                }
            }

            5 -> {
                // Delivers a queued message to its target on the current thread.
                val message = argument as QueuedMessage
                try {
                    synchronized(message) {}
                    try {
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        // The message is marked processed in a finally block, so waiters are
                        // released even if the handler throws.
                        message.markAsProcessed(true)
                    }
                } catch (e: ExoPlaybackException) {
                    Checks.logError(
                        "ExoPlayerImplInternal",
                        "Unexpected error delivering message on external thread.",
                        e
                    )
                    // A playback exception is logged, then rethrown unchecked because run cannot
                    // declare checked exceptions.
                    throw RuntimeException(e)
                }
            }

            // Sends analytics event 1013 for the period currently being read. The counters object
            // is used only as a lock here.
            6 -> {
                val dispatcher = target as G1_2
                val counters = argument as DecoderStats
                synchronized(counters) {}
                val relay = dispatcher.c as PlayerEventRelay
                val analytics = relay.player.analytics
                analytics.sendEvent(
                    analytics.eventTimeFor(analytics.periodTracker.readingPeriod as PeriodId),
                    1013,
                    ListenerEvent(6)
                )
            }

            7 -> {
                val settings = argument as AudioTrackSettings
                val dispatcher = ((target as SinkCallback).renderer as SyncController).eventDispatcher
                // The event dispatcher's handler is nullable. When it is null, the settings are
                // silently not forwarded.
                val handler = dispatcher.b as Handler?
                if (handler != null) {
                    handler.post(UptRow(dispatcher, settings, 2))
                }
            }

            // Supplies the single delegate to a once-only provider and hands it to the waiting
            // handler.
            8 -> {
                val provider = target as OnceProvider
                val delegate = argument as DependencyProvider?
                if (provider.delegate !== OnceProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                var handler: ProviderHandler? = null
                // Handler and delegate are swapped under the provider's lock, so a concurrent
                // reader sees either the old pair or the new one. The handler is then called
                // outside the lock.
                synchronized(provider) {
                    handler = provider.handler
                    provider.handler = null
                    provider.delegate = delegate
                }
                handler!!.handle(delegate)
            }

            // Adds a provider to a set. While the set's values are still null, the provider is
            // queued in pending. Once values exist, the provider is resolved at once with get and
            // its value is stored.
            9 -> {
                val set = target as ProviderSet
                val provider = argument as DependencyProvider?
                synchronized(set) {
                    if (set.values == null) {
                        set.pending.add(provider)
                    } else {
                        set.values!!.add(provider!!.get())
                    }
                }
            }

            // Runs the command and then advances the serial executor. Because of the finally
            // block, the next queued task is scheduled even when the command throws.
            10 -> {
                val command = target as Runnable
                val executor = argument as SerialExecutor
                try {
                    command.run()
                } finally {
                    executor.scheduleNext()
                }
            }

            11 -> {
                val period = target as ProgressivePeriod
                val headers = period.icyHeaders
                val seekMap = argument as SeekIndex
                // When ICY headers are present, the extracted seek map is replaced by one that
                // cannot seek and has an unknown duration.
                period.seekMap = if (headers == null) seekMap else UnseekableIndex(TIME_UNSET)
                // This checks the extractor's own seek map, not the replacement. If it has no
                // duration but the period already knows one, the chosen map is wrapped so that the
                // known duration is kept.
                if (seekMap.getDurationUs() == TIME_UNSET && period.durationUs != TIME_UNSET) {
                    period.seekMap = DurationSeekMap(period, period.seekMap)
                }
                // The period's duration is taken back from the final seek map, so a wrapped map
                // can report the earlier known value.
                period.durationUs = period.seekMap.getDurationUs()
                // The period counts as live only when its length is unknown and the extractor's
                // seek map also gives no duration.
                val isLive = !period.isLengthKnown && seekMap.getDurationUs() == TIME_UNSET
                period.isLive = isLive
                period.dataType = if (isLive) 7 else 1
                period.listener.onSourceInfoRefreshed(period.durationUs, seekMap.isSeekable(), period.isLive)
                // Finishing preparation is attempted only once the period has not been prepared
                // yet, after the listener has the new source info.
                if (!period.prepared) {
                    period.maybeFinishPrepare()
                }
            }

            12 -> {
                val task = target as KeyedTask
                (task.handler as ListHandler).handle(task.key as String?, argument as List<*>?)
            }

            // Sends event 25 to the player's listeners with the new video dimensions, which may be
            // null.
            13 -> {
                val player = ((target as VideoEventDispatcher).listener as PlayerEventRelay).player
                val event = SizeChangeEvent(argument as VideoDimensions?)
                player.listeners.sendEvent(25, event)
            }

            14 -> dispatchUpdate()

            // Reports the job as finished with no reschedule requested.
            15 -> (target as JobInfoSchedulerService).jobFinished(argument as JobParameters?, false)

            16 -> (target as FontCallback).onFontRetrieved(argument as Typeface?)

            // Requests an upload at the highest priority for the sender's transport and then
            // releases one waiter on the latch.
            17 -> {
                val sender = target as ReportSender
                try {
                    val transport = sender.transport
                    val context = (transport.context as DeliveryContext).withPriority(Priority.HIGHEST)
                    // Any Exception thrown by the upload is swallowed, so the latch below is
                    // counted down either way and a thread waiting on it is not left blocked.
                    DeliveryRuntime.getInstance().uploader.upload(context, 1)
                } catch (ignored: Exception) {
                }
                (argument as CountDownLatch).countDown()
            }

            // Does the same as kind 10, but here the executor is the target and the command is the
            // argument.
            18 -> {
                val command = argument as Runnable
                val executor = target as SerialExecutor
                try {
                    command.run()
                } finally {
                    executor.scheduleNext()
                }
            }

            19 -> androidx.compose.ui.contentcapture.a_2.a(
                target as androidx.compose.ui.contentcapture.c_2,
                argument as LongSparseArray<*>?
            )

            // Shows a three-line error on the date input layout. The lines are the invalid-format
            // text, the expected format, and an example built from the current date.
            20 -> {
                val watcher = target as com.google.android.material.datepicker.h
                val layout = watcher.b
                val context = layout.context
                val invalidFormat = context.getString(2131820904)
                // Spaces in the expected format are replaced with non-breaking spaces, so the
                // format is not split across lines when it wraps.
                val useFormat = String.format(
                    context.getString(2131820906),
                    (argument as String).replace(' ', '\u00a0')
                )
                val example = context.getString(2131820905)
                val date = Date(E_2.f().timeInMillis)
                // The example date is formatted with the watcher's own formatter and also given
                // non-breaking spaces.
                val formattedDate = watcher.d.format(date).replace(' ', '\u00a0')
                layout.setError(invalidFormat + "\n" + useFormat + "\n" + String.format(example, formattedDate))
                watcher.a()
            }

            // Sets the current thread's priority, and its StrictMode policy when one is
            // configured, before running the argument. The settings therefore stay on that thread
            // afterwards.
            21 -> {
                val factory = target as com.google.firebase.concurrent.a_2
                android.os.Process.setThreadPriority(factory.c)
                val policy = factory.d
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                (argument as Runnable).run()
            }

            // Runs the callable and completes the future with its result, or with the exception it
            // throws.
            22 -> {
                val callable = target as Callable<*>
                val future: ResultFuture =
                    (argument as androidx.profileinstaller.b_2).c as com.google.firebase.concurrent.h
                try {
                    future.set(callable.call())
                } catch (e: Exception) {
                    future.setException(e)
                }
            }

            23 -> (target as k).c(argument as String?, false)

            // Queues a DelegateTask built from the delegate and the activity on the activity's
            // ready callbacks instead of running it now.
            24 -> {
                val activity: HostActivity = target as i_2
                val delegate = argument as UiDelegate
                val task = DelegateTask(1, delegate, activity)
                activity.readyCallbacks.add(task)
            }

            25 -> notifyExecuted()

            26 -> B0_2.a(target as B0_2, argument as PluginErrorDetails?)

            27 -> (target as n0_2).a(argument as q4_2?)

            28 -> u0_2.a(target as u0_2, argument as Context?)

            else -> xb_2.a(target as xb_2, argument as T_2?)
        }
    }

    // Sends event 1020 with the decoder counters to the player's analytics collector.
    private fun dispatchUpdate() {
        val dispatcher = target as VideoEventDispatcher
        val counters = argument as DecoderStats
        synchronized(counters) {}
        val relay = dispatcher.listener as PlayerEventRelay
        val analytics = relay.player.analytics
        // The event time is computed once and passed both to sendEvent and inside the counters
        // event, so the two carry the same time.
        val eventTime = analytics.eventTimeFor(analytics.periodTracker.readingPeriod as PeriodId)
        analytics.sendEvent(eventTime, 1020, CountersEvent(eventTime, counters, 10))
    }

    // Tells every registered listener that the given work has been executed.
    private fun notifyExecuted() {
        val processor = target as WorkProcessor
        val workId = argument as WorkId
        // Listeners are notified while holding the processor's lock, so code that changes the
        // listener list under the same lock cannot run during the loop.
        synchronized(processor.lock) {
            for (listener in processor.outerListeners as ArrayList<ExecutionListener>) {
                listener.onExecuted(workId, false)
            }
        }
    }

    companion object {
        /**
         * A sentinel for an unknown time, one above Long.MIN_VALUE. The equality checks above
         * treat it as "no duration" or "no position".
         */
        private const val TIME_UNSET = -9223372036854775807L
    }
}
