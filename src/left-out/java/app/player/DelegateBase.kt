/*
 * Shared base that holds one untyped target object whose meaning depends on which constructor ran
 * and which subclass uses it. Most accessors cast target to a fixed type and read one field from
 * it, so each method works only when target holds that type, and a mismatch fails with a
 * ClassCastException at the call. The seek and duration methods also require this object to be a
 * PlayerImpl. The logging methods treat target as a Level threshold and pass accepted messages to
 * the abstract display.
 */
package app.player

import android.content.Context
import checks.Preconditions
import collections.EmptyMap
import com.google.android.gms.internal.ads.Ta_2
import com.google.android.gms.internal.ads.fa
import com.google.android.gms.measurement.internal.M_2
import com.google.android.gms.measurement.internal.W_2
import com.google.android.gms.measurement.internal.c_2
import com.google.android.gms.measurement.internal.e0_2
import com.google.android.gms.measurement.internal.h0_2
import com.google.android.gms.measurement.internal.r0_2
import com.google.android.gms.measurement.internal.t1_2
import com.google.common.util.concurrent.f_2
import config.Settings
import events.AnalyticsEvent
import futures.FutureSource
import java.util.LinkedHashMap
import media.VideoControllerProvider
import media.Window
import org.koin.core.logger.Level
import playback.PlaybackInfoUpdate
import playback.PlayerImpl
import playback.SeekPosition
import runtime.FullScreenContentCallback
import runtime.KoinQualifierHolder
import app.dispatch.DispatchTask
import time.Clock
import ui.UiState
import util.AdEventListener
import util.Assertions

/**
 * 多种用途共用的基类，[target] 按用途保存不同的对象
 */
abstract class DelegateBase() : VideoControllerProvider, AnalyticsEvent, r0_2 {
    /**
     * Each method casts this to the type it needs, so callers must pair the constructor they use
     * with the methods they call.
     */
    var target: Any? = null

    /**
     * 按类型码创建 [target] 的初始对象
     */
    constructor(i: Int) : this() {
        // Codes 1, 6 and 8 pick a specific object; every other code, including the 0 used by
        // ExtrasMapDelegate, gets an empty LinkedHashMap.
        target = when (i) {
            1 -> Window()
            // Hands this instance to FutureSource while this constructor is still running.
            6 -> FutureSource(this, 1)
            8 -> KoinQualifierHolder.create(false, FullScreenContentCallback.DEFAULT)
            else -> LinkedHashMap<Any, Any>()
        }
    }

    constructor(target: Any?) : this() {
        this.target = target
    }

    /**
     * For h0_2 arguments this overload is chosen over the Any? one, and it rejects null up front
     * rather than at a later cast.
     */
    constructor(target: h0_2) : this() {
        Preconditions.checkNotNull(target)
        this.target = target
    }

    /**
     * Reads field j of the stored h0_2 and passes it through h0_2.e before returning it. o() and
     * checkScheduler follow the same pattern, while getLogger and getUploader use h0_2.b instead.
     */
    override fun m(): M_2 {
        val component = (target as h0_2).j
        h0_2.e(component)
        return component
    }

    override fun i(): Context? {
        return (target as h0_2).b
    }

    override fun c(): Clock? {
        return (target as h0_2).o
    }

    override fun h(): Settings? {
        return (target as h0_2).g
    }

    fun getLogger(): W_2 {
        val logger = (target as h0_2).i
        h0_2.b(logger)
        return logger
    }

    /**
     * Always returns the shared empty map, whatever target holds.
     */
    override fun getExtras(): MutableMap<*, *> {
        return EmptyMap.INSTANCE
    }

    /**
     * Valid only when target holds a String or null; any other target throws on the cast.
     */
    override fun getName(): String? {
        return target as String?
    }

    override fun o(): e0_2 {
        val scheduler = (target as h0_2).k
        h0_2.e(scheduler)
        return scheduler
    }

    fun getUploader(): t1_2 {
        val uploader = (target as h0_2).m
        h0_2.b(uploader)
        return uploader
    }

    /**
     * 跳转到当前条目内的指定位置（毫秒）
     */
    fun seekTo(positionMs: Long) {
        // The index is read before the thread check, and a negative index fails the argument check
        // below.
        val player = this as PlayerImpl
        val index = player.getCurrentMediaItemIndex()
        player.verifyApplicationThread()
        Assertions.checkArgument(index >= 0)
        val collector = player.analyticsCollector
        // The seek event goes to analytics at most once while seekNotified stays true, because the
        // flag is set before the event is sent.
        if (!collector.seekNotified) {
            val eventTime = collector.currentEventTime()
            collector.seekNotified = true
            collector.sendEvent(eventTime, -1, analytics.EventAction(9))
        }
        val timeline = player.playbackInfo.timeline
        // With a non-empty timeline, an index at or past the window count is dropped without
        // effect; with an empty timeline, any non-negative index is accepted. Example: a timeline
        // with 3 windows accepts indexes 0 to 2 and ignores 5.
        if (timeline.isEmpty() || index < timeline.getWindowCount()) {
            // This is counted before the ad check, so the ad branch acknowledges it by posting an
            // update with one pending ack.
            player.pendingOperationAcks++
            if (player.isPlayingAd()) {
                Assertions.logWarning("ExoPlayerImpl", "seekTo ignored because an ad is playing")
                val update = PlaybackInfoUpdate(player.playbackInfo)
                update.incrementPendingOperationAcks(1)
                val owner = player.infoUpdateListener.player
                owner.playbackInfoUpdateHandler.post(DispatchTask(4, owner, update))
            } else {
                val info = player.playbackInfo
                val state = info.playbackState
                // Because && binds tighter than ||, this reads as state 3, or state 4 with a
                // non-empty timeline; only those cases take a copy in state 2, and every other
                // state keeps info.
                val masked = if (state == 3 || state == 4 && !timeline.isEmpty()) player.playbackInfo.copyWithPlaybackState(2) else info
                // Captured before the playback info is replaced, and passed as the last argument
                // of updatePlaybackInfo.
                val previousIndex = player.getCurrentMediaItemIndex()
                // The masked info is built locally right away. The seek itself is sent to the
                // internal player as a message carrying the position in microseconds, and
                // updatePlaybackInfo then applies the masked info.
                val newInfo = player.maskTimelineAndPosition(masked, timeline, player.resolvePeriodPosition(timeline, index, positionMs))
                val positionUs = AdEventListener.toMicros(positionMs)
                player.internalPlayer.handler.obtainMessage(3, SeekPosition(timeline, index, positionUs)).sendToTarget()
                player.updatePlaybackInfo(newInfo, 0, 1, true, 1, player.getCurrentPositionUs(newInfo), previousIndex)
            }
        }
    }

    fun getFuture(): f_2? {
        // Casts target to FutureSource, so it is meaningful only for instances built with code 6
        // or given a FutureSource.
        return Ta_2.a.a(target as FutureSource?)
    }

    fun getConfiguration(): c_2? {
        return (target as h0_2).h
    }

    /**
     * Fetches the same value as o() and then calls J on it; J's result is not used.
     */
    fun checkScheduler() {
        val scheduler = (target as h0_2).k
        h0_2.e(scheduler)
        scheduler.J()
    }

    fun debug(msg: String) {
        log(Level.DEBUG, msg)
    }

    /**
     * 当前条目的时长（毫秒），时间线为空时返回未设置的时间
     */
    fun getDuration(): Long {
        // Also requires target to hold a Window or null, which is passed to getWindow.
        val player = this as PlayerImpl
        val timeline = player.getCurrentTimeline()
        // The window's duration in microseconds is converted to milliseconds. The empty-timeline
        // constant is returned unconverted.
        return if (timeline.isEmpty()) -9223372036854775807L else AdEventListener.toMillis(timeline.getWindow(player.getCurrentMediaItemIndex(), target as Window?, 0L).durationUs)
    }

    /**
     * 判断给定级别是否达到 [target] 中保存的最低级别
     */
    fun isLoggable(lvl: Level): Boolean {
        // Target is the minimum level. A message passes when target compares at or below its
        // level, with enum compareTo following declaration order, so a message at the threshold
        // level itself is always logged.
        return (target as Level).compareTo(lvl) <= 0
    }

    /**
     * Filtering happens only here, so display receives only messages that passed isLoggable.
     */
    fun log(lvl: Level, msg: String) {
        if (isLoggable(lvl)) {
            display(lvl, msg)
        }
    }

    abstract fun accept(value: Any?)

    abstract fun applyState(state: UiState?)

    abstract fun begin()

    abstract fun end()

    abstract fun handleAd(ad: fa?)

    abstract fun display(lvl: Level, msg: String)

    abstract fun describe(): String?

    abstract fun produce(): Any?

    abstract fun obtain(): Any?

}
