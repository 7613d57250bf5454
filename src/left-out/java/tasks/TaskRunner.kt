/*
 * Wraps a receiver and two arguments, with an integer kind that selects which action run()
 * performs on them. Each branch casts owner, first and second to the types that action needs and
 * returns when the action is done. The actions include building and dispatching a performance
 * metric, logging a personalization choice, updating a media period queue, finishing a background
 * work item, loading emoji metadata, looking up work ids by name, and delivering an HTTP callback.
 * The three fields are the only state, so the caller must pair each kind with objects of the
 * matching types, or the casts throw at run time. Kinds 13 and 14 run the same code, and any kind
 * outside 0 to 22 takes the failure-callback branch.
 */
package tasks

import analytics.AnalyticsConnector
import analytics.AnalyticsConnectorImpl

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.View

import androidx.fragment.app.a0_2
import androidx.fragment.app.d_2
import androidx.fragment.app.h
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl

import callbacks.PersonalizationCallback

import com.google.common.collect.A_2
import com.google.common.collect.D_2
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.yandex.varioqub.config.impl.B_2

import common.Holder
import common.Queries
import common.Wrapper

import completion.CompletionSignal

import config.ConfigContainer

import prayertimes.Database
import prayertimes.SqlQuery

import dispatch.MetricDispatcher

import emoji.EmojiLoader

import events.EventContext

import flow.FlowSource

import fonts.FontMetadataLoader
import fonts.LoadCallbackAdapter
import fonts.MetadataRepoLoader

import app.functions.ZeroArgFunction

import futures.FlowEmitter
import futures.ResultFuture

import helpers.LocaleUtils

import http.Call
import http.Callback
import http.Response

import inject.Provider

import io.appmetrica.analytics.AppMetricaConfig
import io.appmetrica.analytics.impl.B0_2
import io.appmetrica.analytics.impl.i1_2
import io.appmetrica.analytics.plugins.PluginErrorDetails

import java.io.IOException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean

import keys.WorkKeys

import loading.LoaderCallback

import logging.Logger

import media.Period

import messaging.IntentHandler

import metrics.GaugeMetric
import metrics.Metric
import metrics.NetworkRequestMetric
import metrics.TraceMetric

import params.StartParams

import player.PlayerController
import player.PlayerHolder
import player.PlayerImpl

import queue.PeriodQueueTracker

import source.LoadInfo
import source.LoadListener
import source.PeriodId

import worker.ExecutionListener
import worker.Processor
import worker.StartStopToken
import worker.WorkManagerImpl
import worker.WorkerWrapper

/**
 * Runs one of several deferred actions, chosen by [kind], on the objects it was given.
 */
class TaskRunner(
    val owner: Any?,
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : Runnable {

    /**
     * Puts cancelled, emitter and block into owner, first and second in that order, and fixes kind
     * at 14, the branch that emits block's result unless the flag is already set.
     */
    constructor(cancelled: AtomicBoolean, emitter: FlowEmitter, block: ZeroArgFunction) : this(cancelled, emitter, block, 14)

    /**
     * Casts to nullable types let a null through to the callee, while casts to non-null types
     * throw if the object is null or of another type.
     */
    override fun run() {
        when (kind) {
            // Hands the context and session to SessionManager.c, with owner as the receiver.
            0 -> {
                val context = first as Context?
                val session = second as PerfSession?
                SessionManager.c(owner as SessionManager?, context, session)
                return
            }
            // Kinds 1, 2 and 3 differ only in which setter puts first into the new Metric, and
            // second carries the process state passed on to the dispatcher.
            1 -> {
                val dispatcher = owner as MetricDispatcher
                val builder = Metric.newBuilder()
                // This runs before the setter, which writes straight into builder.instance rather
                // than going through the builder.
                builder.prepareForWrite()
                Metric.setGaugeMetric(builder.instance as Metric?, first as GaugeMetric?)
                dispatcher.dispatch(builder, second as ApplicationProcessState?)
                return
            }
            2 -> {
                val dispatcher = owner as MetricDispatcher
                val builder = Metric.newBuilder()
                builder.prepareForWrite()
                Metric.setTraceMetric(builder.instance as Metric?, first as TraceMetric?)
                dispatcher.dispatch(builder, second as ApplicationProcessState?)
                return
            }
            3 -> {
                val dispatcher = owner as MetricDispatcher
                val builder = Metric.newBuilder()
                builder.prepareForWrite()
                Metric.setNetworkRequestMetric(builder.instance as Metric?, first as NetworkRequestMetric?)
                dispatcher.dispatch(builder, second as ApplicationProcessState?)
                return
            }
            // Forwards first and second as a key and a value to B_2.a, with owner as the receiver.
            4 -> {
                val key = first as String?
                val value = second as String?
                B_2.a(owner as B_2?, key, value)
                return
            }
            // Logs an assignment for key only when a connector is present, metadata and configs
            // are both non-empty, key has a metadata object, its choiceId is non-empty, and that
            // id differs from the last one logged for key.
            5 -> {
                val callback = owner as PersonalizationCallback
                val key = first as String?
                val container = second as ConfigContainer
                val personalization = callback.personalization
                // The provider may yield null, and in that case nothing is logged.
                val connector = (personalization.analyticsProvider as Provider<*>).get() as AnalyticsConnector?
                if (connector != null) {
                    val metadata = container.personalizationMetadata
                    // length() counts the entries of the JSON object, so an empty metadata or
                    // configs object ends the branch silently.
                    if (metadata.length() >= 1) {
                        val configs = container.configs
                        if (configs.length() >= 1) {
                            // optJSONObject gives null when key is absent or its value is not an
                            // object.
                            val choice = metadata.optJSONObject(key)
                            if (choice != null) {
                                val choiceId = choice.optString("choiceId")
                                if (!choiceId.isEmpty()) {
                                    // The map keeps only the last choiceId logged per key.
                                    val loggedChoiceIds = personalization.loggedChoiceIds as MutableMap<Any?, Any?>
                                    // Each choice is logged only once per key.
                                    synchronized(loggedChoiceIds) {
                                        // The check and the store share one lock, so concurrent
                                        // runs cannot both log the same pair. For example, with
                                        // "c1" stored, "c1" returns here, "c2" is logged and
                                        // replaces it, and a later "c1" is logged again.
                                        if (choiceId == loggedChoiceIds[key]) {
                                            return
                                        }
                                        loggedChoiceIds[key] = choiceId
                                    }
                                    val bundle = Bundle()
                                    bundle.putString("arm_key", key)
                                    bundle.putString("arm_value", configs.optString(key))
                                    bundle.putString("personalization_id", choice.optString("personalizationId"))
                                    // armIndex falls back to -1 when the choice has no such field.
                                    bundle.putInt("arm_index", choice.optInt("armIndex", -1))
                                    bundle.putString("group", choice.optString("group"))
                                    val analytics = connector as AnalyticsConnectorImpl
                                    // Two events go out: the full assignment first, then "_fpc"
                                    // carrying only the choice id as "_fpid".
                                    analytics.logEvent("fp", "personalization_assignment", bundle)
                                    val choiceBundle = Bundle()
                                    choiceBundle.putString("_fpid", choiceId)
                                    analytics.logEvent("fp", "_fpc", choiceBundle)
                                }
                            }
                        }
                    }
                }
                return
            }
            // Replaces the tracker's queue with the period list taken from first, and sets the
            // playing and reading ids only when that list is non-empty.
            6 -> {
                val controller = owner as PlayerController
                val periods = (first as A_2<*>).n()
                val flowSource = controller.flowSource
                // The !! throws if flowSource has no player.
                val player = flowSource.player!!
                val tracker = flowSource.queueTracker
                tracker.queue = D_2.s(periods)
                // With an empty list, the playing and reading ids keep their earlier values, while
                // the queue is still replaced.
                if (!periods.isEmpty()) {
                    // The list's first entry becomes the playing period, and second, cast to a
                    // non-null PeriodId, becomes the reading period.
                    tracker.playingPeriodId = periods.get(0) as PeriodId?
                    val readingPeriodId = second as PeriodId
                    tracker.readingPeriodId = readingPeriodId
                }
                // A current period that is already set is kept, and only a missing one is derived
                // from the new queue, the playing id and the tracker's period.
                if (tracker.currentPeriodId == null) {
                    tracker.currentPeriodId = PeriodQueueTracker.findCurrentPeriodId(
                        player,
                        tracker.queue as D_2<*>?,
                        tracker.playingPeriodId as PeriodId?,
                        tracker.period as Period?,
                    )
                }
                // Runs after the queue and ids above are assigned.
                tracker.updateTimeline((player as PlayerImpl).currentTimeline())
                return
            }
            7 -> {
                // The FlowSource is reached through the holder's secondary object, which must be a
                // PlayerHolder.
                val flowSource = ((owner as Holder).secondary as PlayerHolder).flowSource as FlowSource
                // first must be an android.util.Pair whose first value is a non-null Int and whose
                // second is the period id, and second supplies the LoadInfo.
                val pair = first as Pair<*, *>
                flowSource.onLoadEvent(pair.first as Int, pair.second as PeriodId?, second as LoadInfo?)
                return
            }
            8 -> {
                // The window index and period id come from the event context, while the listener
                // comes from first and must be a LoadListener.
                val event = owner as EventContext
                val windowIndex = event.windowIndex
                val listener = first
                val info = second as LoadInfo?
                (listener as LoadListener).onLoadEvent(windowIndex, event.periodId, info)
                return
            }
            // Applies the operation's state to its view only while the operation is still in
            // pending, and removes it before applying. A later run with the same operation then
            // does nothing unless it has been added again.
            9 -> {
                val pending = owner as ArrayList<Any?>
                val operation = first as a0_2
                if (pending.contains(operation)) {
                    pending.remove(operation)
                    val view = operation.c.F
                    val state = operation.a
                    state.applyState(view)
                }
                return
            }
            // Ends the view transition for the view in first on controller.a, then calls e() on
            // the animation info, in that order.
            10 -> {
                val controller = owner as h
                val animationInfo = second as d_2
                controller.a.endViewTransition(first as View?)
                animationInfo.e()
                return
            }
            // Forwards the session and the exception to the static c method, with owner as the
            // receiver.
            11 -> {
                val session = first as com.monetization.ads.exo.drm.f_2?
                val error = second as Exception?
                com.monetization.ads.exo.drm.f_2.a_2.c(owner as com.monetization.ads.exo.drm.f_2.a_2?, session, error)
                return
            }
            // Forwards the view and the listener to the static b method, with owner as the
            // receiver.
            12 -> {
                val view = first as View?
                val listener = second as com.monetization.ads.mediation.banner.d_2.a_2?
                com.monetization.ads.mediation.banner.d_2.b(owner as com.monetization.ads.mediation.banner.d_2?, view, listener)
                return
            }
            // Does nothing when the owner flag is already true. Otherwise it emits block's result,
            // and any Throwable from block or from emit itself goes to emitter.fail instead of
            // leaving run().
            13 -> {
                val emitter = first as FlowEmitter
                val block = second as ZeroArgFunction
                // The flag is read once, so setting it after this check does not stop block or the
                // emit.
                if (!(owner as AtomicBoolean).get()) {
                    try {
                        emitter.emit(block.invoke())
                    } catch (error: Throwable) {
                        emitter.fail(error)
                    }
                }
                return
            }
            // Same steps as kind 13, and this is the kind the secondary constructor sets.
            14 -> {
                val emitter = first as FlowEmitter
                val block = second as ZeroArgFunction
                if (!(owner as AtomicBoolean).get()) {
                    try {
                        emitter.emit(block.invoke())
                    } catch (error: Throwable) {
                        emitter.fail(error)
                    }
                }
                return
            }
            // Blocks until the future yields the reschedule flag. Then, under processor.lock, it
            // unregisters wrapper if it is still the worker for its id, logs, and notifies every
            // listener.
            15 -> {
                val processor = owner as Processor
                val result = first as ResultFuture
                val wrapper = second as WorkerWrapper
                // Stays true if get() is interrupted or the future failed.
                var reschedule = true
                try {
                    // get() blocks this thread until the future completes.
                    reschedule = result.future.get() as Boolean
                } catch (ignored: InterruptedException) {
                    // An interrupted or failed future keeps the default of rescheduling.
                } catch (ignored: ExecutionException) {
                }
                synchronized(processor.lock) {
                    val workKey = WorkKeys.keyOf(wrapper.workSpec)
                    val workId = workKey.id
                    // The identity check leaves in place a different wrapper registered under the
                    // same id.
                    if (processor.getWorker(workId) === wrapper) {
                        processor.removeWorker(workId)
                    }
                    Logger.get().debug(Processor.TAG, Processor::class.java.simpleName + " " + workId + " executed; reschedule = " + reschedule)
                    // Listeners are called while processor.lock is held, so they run one after
                    // another with any other code that takes that lock.
                    for (listener in processor.listeners as ArrayList<ExecutionListener>) {
                        listener.onExecuted(workKey, reschedule)
                    }
                }
                return
            }
            16 -> {
                ((owner as Holder).primary as Processor).startWork(first as StartStopToken?, second as StartParams?)
                return
            }
            17 -> {
                // Forwards the error details and the message to B0_2.a, with owner as the
                // receiver.
                val details = first as PluginErrorDetails?
                val message = second as String?
                B0_2.a(owner as B0_2?, details, message)
                return
            }
            18 -> {
                // Calls b on owner with the context and the AppMetrica config.
                val context = first as Context?
                val config = second as AppMetricaConfig?
                (owner as i1_2).b(context, config)
                return
            }
            19 -> {
                // Builds the font config from the loader's context, sets the executor on the
                // metadata loader under its lock, then starts loading through an adapter that
                // wraps the callback and executor.
                val loader = owner as EmojiLoader
                val callback = first as LoaderCallback
                val executor = second as ThreadPoolExecutor
                try {
                    val config = LocaleUtils.createConfig(loader.context)
                    // A null config is turned into an exception so that it reaches the same catch
                    // as any other failure.
                    if (config == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val metadataLoader = config.b as FontMetadataLoader
                    synchronized(metadataLoader.lock) {
                        metadataLoader.executor = executor
                    }
                    (config.b as MetadataRepoLoader).load(LoadCallbackAdapter(callback, executor))
                } catch (error: Throwable) {
                    // Any failure, including one thrown by load itself, goes to callback.onFailed
                    // and shuts the executor down. The success path leaves the executor running
                    // for the adapter.
                    callback.onFailed(error)
                    executor.shutdown()
                }
                return
            }
            20 -> {
                // Collects the ids of work specs tagged with the name in first whose state is not
                // 2, 3 or 5, then calls b_2.l with second for each id.
                val dao = (owner as WorkDatabase).w()
                // The first argument is the count of bind parameters, which is one here for the
                // name.
                val query = SqlQuery.acquire(
                    1,
                    "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)",
                )
                // Bind indices start at 1, matching the single ? in the query.
                query.bindString(1, first as String?)
                val database: Database = dao.database as WorkDatabase_Impl
                database.assertNotMainThread()
                val cursor = Queries.query(database, query)
                val ids: ArrayList<String?>
                try {
                    // Sized from the cursor's row count, so adding the rows does not grow the
                    // list.
                    ids = ArrayList(cursor.count)
                    while (cursor.moveToNext()) {
                        ids.add(cursor.getString(0))
                    }
                } finally {
                    // The cursor is closed and the query released even when reading fails, before
                    // any id is handled.
                    cursor.close()
                    query.release()
                }
                // These calls run after the cursor is closed, so no cursor stays open during them.
                for (id in ids) {
                    com.google.android.play.core.appupdate.b_2.l(second as WorkManagerImpl?, id)
                }
                return
            }
            // The signal is completed in the finally block whether handleIntent returns or throws.
            // An exception still leaves run() after the signal completes.
            21 -> {
                val intent = first as Intent?
                val signal = second as CompletionSignal
                val handler = owner as IntentHandler
                try {
                    handler.handleIntent(intent)
                } finally {
                    signal.complete(null)
                }
                return
            }
            // A canceled call reports IOException("Canceled") to onFailure, and second is read as
            // the Response only when the call is not canceled.
            22 -> {
                val call = (owner as Wrapper).value as Call
                val canceled = call.state.isCanceled()
                val callback = first as Callback
                if (canceled) {
                    callback.onFailure(call, IOException("Canceled"))
                } else {
                    callback.onResponse(call, second as Response?)
                }
                return
            }
            else -> {
                // Every kind not matched above, negative ones included, reports second as a
                // Throwable to onFailure for the wrapped call.
                val call = (owner as Wrapper).value as Call
                (first as Callback).onFailure(call, second as Throwable?)
                return
            }
        }
    }
}
