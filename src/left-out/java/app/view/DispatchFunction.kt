/*
 * Returns a suspend block that collects flow into a ForwardingCollector wrapping target.
 */
package app.view

import analytics.ScreenTracker
import android.net.Uri
import android.view.Choreographer
import android.view.View
import android.widget.ImageView
import androidx.compose.foundation.gestures.Orientation
import androidx.lifecycle.Lifecycle
import binding.ImageBinder
import binding.ItemCollector
import binding.VisibilityAdapter
import com.yandex.div.core.view2.q_2
import com.yandex.div2.DivInput
import com.yandex.div2.DivVisibility
import compat.ViewApiSupport
import compat.ViewSupport
import compat.ViewTagProperty
import composable.ComposableBlock
import disposal.DisposeCallback
import effects.EffectResult
import events.ScreenEvent
import expressions.ExpressionList
import expressions.ValueResolver
import geometry.OffsetMath
import gestures.DeltaAccumulator
import gestures.DeltaConsumer
import gestures.DragDelta
import gestures.DragStoppedEvent
import gestures.ScrollController
import gestures.ScrollLogic
import gestures.ScrollNode
import gestures.ScrollScope
import gestures.ViewRequest
import inject.ValueProvider
import insets.InsetsHolder
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import locationactions.LocationScreenShown
import locationscreen.LocationViewModel
import mask.TextInputMask
import model.ImageBackground
import model.TabEntry
import model.TabsSpec
import notificationactions.NotificationSettingsShown
import notificationscreen.NotificationSettingsViewModel
import pager.PagerView
import pager.TabsPagerView
import placeholder.PlaceholderView
import preview.BitmapPreview
import preview.DrawablePreview
import preview.PreviewImage
import providers.ProviderBundle
import runtime.EffectScope
import runtime.FrameCallbackTask
import runtime.FrameClock
import tabs.TabsBinder
import tracking.addPointerChange
import unit.VelocityValues
import util.FloatPacking
import velocity.AxisVelocityTracker
import widgets.ContainerView
import widgets.InputFieldView
import widgets.TabsLayoutView

class DispatchFunction(val caseIndex: Int, val receiver: Any?, val argument: Any?) : Lambda<Any?>(
    1), (Any?) -> Any? {
    /**
     * Each branch casts p1 first, so p1 must match the type the chosen case expects; any caseIndex
     * outside 0 to 19 falls to the default branch.
     */
    override fun invoke(p1: Any?): Any? {
        // Stays Unit unless case 2, 13, 17 or the default branch overwrites it.
        var handleEvent: Any? = Unit
        when (this.caseIndex) {
            0 -> {
                // p1 is not used; the frame callback is removed from the clock's Choreographer
                // whether or not a throwable arrives.
                val it = p1 as Throwable?
                val callback = this.receiver as FrameClock
                val frameCallback = this.argument as FrameCallbackTask
                val choreographer = callback.choreographer as Choreographer
                choreographer.removeFrameCallback(frameCallback)
            }

            // Nothing happens once the wrapper is disposed; otherwise the new content is recorded
            // in lastContent before any lifecycle check.
            1 -> {
                val kVar = p1 as OwnerSet
                val photoView = this.receiver as CompositionWrapper
                if (!photoView.disposed) {
                    val lifecycleOwner = kVar.lifecycleOwner.lifecycleRegistry()
                    val lifecycleObserver = this.argument as ComposableBlock
                    photoView.lastContent = lifecycleObserver
                    // On the first call the lifecycle is remembered and the wrapper is handed to
                    // it; later calls set content directly only when the lifecycle is at least
                    // CREATED, and otherwise only lastContent changes.
                    if (photoView.addedLifecycle == null) {
                        photoView.addedLifecycle = lifecycleOwner
                        lifecycleOwner.a(photoView)
                    } else if (lifecycleOwner.c.isAtLeast(Lifecycle.State.CREATED)) {
                        val photoViewLambda = WrappedContentFunction(photoView, lifecycleObserver, 1)
                        val composableLambdaInstance = ComposableBlock(-2000640158, photoViewLambda, true)
                        photoView.original.setContent(composableLambdaInstance)
                    }
                }
            }

            // Records a LocationRoute screen event before sending LocationScreenShown to the view
            // model, then returns an EffectResult.
            2 -> {
                p1 as EffectScope
                val LocationRouteClass = ScreenEvent("LocationRoute")
                val locationNavigationItem = this.receiver as ScreenTracker
                locationNavigationItem.track(LocationRouteClass)
                (this.argument as LocationViewModel).onAction(LocationScreenShown)
                handleEvent = EffectResult(10)
            }

            3 -> {
                // The throwable is not used; the request is passed on in every case.
                val throwable = p1 as Throwable?
                val onBehavior = this.receiver as androidx.compose.foundation.lazy.layout.i_2
                val itemIndex = this.argument as ViewRequest
                onBehavior.a.o(itemIndex)
            }

            // Ends a drag: the pointer change is added to the tracker pair, the fling velocity is
            // computed under the view settings' maximum fling velocity, and a DragStoppedEvent is
            // sent.
            4 -> {
                val onDown = p1 as androidx.compose.ui.input.pointer.m_2
                val detailsReference = this.receiver as com.google.android.gms.measurement.internal.i_2
                addPointerChange(detailsReference, onDown)
                val pointerType = LocalKeys.viewSettings
                val pointerEvent = this.argument as ScrollNode
                val maxAllowedVelocity = (androidx.compose.ui.node.f_2.i(pointerEvent, pointerType) as ViewSettings).maximumFlingVelocity()
                // The same maximum is packed into both axes, so x and y are capped alike; a
                // maximum that is not greater than zero, NaN included, takes the error path before
                // any velocity is computed.
                val maximumVelocity = FloatPacking.pack(maxAllowedVelocity, maxAllowedVelocity)
                if (!(VelocityValues.x(maximumVelocity) > 0f) || !(VelocityValues.y(maximumVelocity) > 0f)) {
                    FloatPacking.throwIllegalArgument("maximumVelocity should be a positive value. You specified=" + VelocityValues.describe(maximumVelocity))
                    throw NullPointerException()
                }

                val maxAllowedVelocityX = VelocityValues.x(maximumVelocity)
                val velocityTracker1 = detailsReference.b as AxisVelocityTracker
                // Each axis tracker computes its own velocity against its own cap, and the two
                // results are then packed into one value.
                val velocityX = velocityTracker1.calculateVelocity(maxAllowedVelocityX)
                val maxAllowedVelocityY = VelocityValues.y(maximumVelocity)
                val velocityTracker2 = detailsReference.c as AxisVelocityTracker
                val velocity = FloatPacking.pack(velocityX, velocityTracker2.calculateVelocity(maxAllowedVelocityY))
                // Both trackers are cleared after they are read, so the next drag starts with no
                // samples left over from this one.
                velocityTracker1.samples.fill(null)
                velocityTracker1.index = 0
                velocityTracker2.samples.fill(null)
                velocityTracker2.index = 0
                detailsReference.a = 0L
                val pointerScrollCoordinatorParentOnStart = pointerEvent.eventChannel
                // trySend does not suspend; without a channel the computed velocity is dropped.
                if (pointerScrollCoordinatorParentOnStart != null) {
                    // NaN components are reported as zero velocity.
                    val zeroVelocityX = if (VelocityValues.x(velocity).isNaN()) 0.0f else VelocityValues.x(velocity)
                    val zeroVelocityY = if (!VelocityValues.y(velocity).isNaN()) VelocityValues.y(velocity) else 0.0f
                    val zeroVelocity = FloatPacking.pack(zeroVelocityX, zeroVelocityY)
                    pointerScrollCoordinatorParentOnStart.trySend(DragStoppedEvent(zeroVelocity))
                }
            }

            // Routes a drag delta to the consumer along the scroll axis only, after
            // reverseDirection flips its sign. Example: offset (3, 10) on a vertical, reversed
            // scroller becomes (-3, -10), and -10 is consumed.
            5 -> {
                val vector = (p1 as DragDelta).offset
                val scrollableNodePointerInputScope = this.argument as ScrollLogic
                val negativeSlopeDelta = OffsetMath.times(vector, if (scrollableNodePointerInputScope.reverseDirection) -1f else 1f)
                val orientation = scrollableNodePointerInputScope.orientation
                val negatedOffset = if (orientation == Orientation.Vertical) {
                    val vertical = OffsetMath.y(negativeSlopeDelta)
                    vertical
                }
                else {
                    val horizontal = OffsetMath.x(negativeSlopeDelta)
                    horizontal
                }

                val block = this.receiver as DeltaConsumer
                block.consume(negatedOffset)
            }

            6 -> {
                val vector = (p1 as DragDelta).offset
                val bounds = this.argument as ScrollController
                // Copies the offset through OffsetMath.copyWith with zero, passing a different
                // last argument for horizontal and vertical controllers.
                val bounds1 = if (bounds.orientation == Orientation.Horizontal) {
                    OffsetMath.copyWith(vector, 0f, 1)
                } else {
                    OffsetMath.copyWith(vector, 0f, 2)
                }
                val contentBoundsChangeNode = this.receiver as ScrollScope
                val bounds0 = contentBoundsChangeNode.controller
                // The scroll source is set before either path runs, so both dispatchScroll and
                // applyToScroll see it.
                val dispatchRequest = 1
                bounds0.source = dispatchRequest
                val latestChangedPointerId = bounds0.overscroll
                // Overscroll is applied only when it exists and the scrollable can move in at
                // least one direction; otherwise the delta goes straight to dispatchScroll.
                if (latestChangedPointerId == null || !(bounds0.scrollable.canScrollForward() || bounds0.scrollable.canScrollBackward())) {
                    ScrollController.dispatchScroll(bounds0, bounds0.scope, bounds1, dispatchRequest)
                }
                else {
                    val contentBoundsChangeNode = bounds0.performScroll
                    latestChangedPointerId.applyToScroll(bounds1, bounds0.source, contentBoundsChangeNode)
                }
            }

            // The frame time in p1 is not used; the delta gathered so far is read and reset to
            // zero before the block runs, so each accumulated amount is delivered once.
            7 -> {
                (p1 as Number).toLong()
                val animator = this.receiver as DeltaAccumulator
                val currentPlayTime = animator.pendingDelta
                animator.pendingDelta = 0f
                val block = this.argument as (Any?) -> Any?
                block.invoke(currentPlayTime)
            }

            8 -> {
                // Stores the string on the view through a ViewTagProperty.
                val it = p1 as String
                val view = this.argument as View
                val value = ViewTagProperty(2131296765, CharSequence::class.java, 64, 30, 2)
                value.set(view, it)
            }

            // Maps each supported keyboard type to an input type value; an enum constant not
            // listed here throws NoWhenBranchMatchedException.
            9 -> {
                val keyboardType = p1 as DivInput.KeyboardType
                val whenMappings: Int
                when (keyboardType) {
                    DivInput.KeyboardType.SINGLE_LINE_TEXT -> whenMappings = 1
                    DivInput.KeyboardType.MULTI_LINE_TEXT -> whenMappings = 131073
                    DivInput.KeyboardType.EMAIL -> whenMappings = 33
                    DivInput.KeyboardType.URI -> whenMappings = 17
                    DivInput.KeyboardType.NUMBER -> whenMappings = 12290
                    DivInput.KeyboardType.PHONE -> whenMappings = 3
                    DivInput.KeyboardType.PASSWORD -> whenMappings = 129
                    else -> throw NoWhenBranchMatchedException()
                }

                val divLineHeightTextView = this.argument as InputFieldView
                divLineHeightTextView.setInputType(whenMappings)
                // Horizontal scrolling is turned off only for multi-line text, so that type alone
                // wraps onto new lines.
                divLineHeightTextView.setHorizontallyScrolling(keyboardType != DivInput.KeyboardType.MULTI_LINE_TEXT)
            }

            // The mask is stored in the captured ref even when it is null, which clears it; with a
            // mask, the field shows the masked text and places the cursor where the mask reports
            // it.
            10 -> {
                val textSource = p1 as TextInputMask?
                val divTextData = this.receiver as Ref.ObjectRef<Any?>
                divTextData.element = textSource
                if (textSource != null) {
                    val text = textSource.maskedText()
                    val divTextData1 = this.argument as InputFieldView
                    divTextData1.setText(text)
                    val cursorPositionBeforeTextChange = textSource.cursorPosition
                    divTextData1.setSelection(cursorPositionBeforeTextChange)
                }
            }

            11 -> {
                val it = p1 as String
                val bindText = (this.receiver as Ref.ObjectRef<Any?>).element
                // Acts only while the captured ref holds a mask, such as one stored by case 10;
                // while it is null the new text is ignored.
                if (bindText != null) {
                    val textChangeScope = this.argument as q_2
                    textChangeScope.B(bindText as TextInputMask, it)
                }
            }

            // The long in p1 is not used; every value in a fresh snapshot of the expression list
            // is appended to the collector's items.
            12 -> {
                (p1 as Number).toLong()
                val defaultContentViewProvider = this.receiver as ItemCollector
                val showView = this.argument as ExpressionList
                val tabsWithDynamicHeightJSONArrayEvent = showView.snapshot().values()
                val childrenVisibilityTabItem = tabsWithDynamicHeightJSONArrayEvent as Collection<Nothing>
                defaultContentViewProvider.items.addAll(childrenVisibilityTabItem)
            }

            // Returns true when the entry's id, evaluated with the resolver, equals the captured
            // string. Example: an id that evaluates to "home" matches only the argument "home",
            // and any result that is not a String gives false.
            13 -> {
                val eventId = p1 as TabEntry
                val data = this.receiver as ValueResolver
                val tabEvents = eventId.id.evaluate(data) as Any?
                val divData = this.argument as String
                handleEvent = tabEvents == divData
            }

            14 -> {
                val eventId = p1 as ImageBackground
                val divVideoPlayer = this.receiver as ImageBinder
                val removeClickableState = divVideoPlayer.providerBundle as ProviderBundle
                val data = this.argument as ValueResolver
                val divData = eventId.imageUrl
                val divDataCompat = divData?.evaluate(data) as Uri?

                if (divDataCompat != null && (removeClickableState.imageProvider as ValueProvider).get() != null) {
                    throw ClassCastException()
                }
            }

            15 -> {
                // The image view is shown only for a non-null preview; drawable and bitmap
                // previews set the image, and any other preview type leaves the current image in
                // place.
                val preloadData = p1 as PreviewImage?
                if (preloadData != null) {
                    val PreloadData = this.argument as ImageView
                    PreloadData.setVisibility(View.VISIBLE)
                    if (preloadData is DrawablePreview) {
                        PreloadData.setImageDrawable(preloadData.drawable)
                    } else if (preloadData is BitmapPreview) {
                        PreloadData.setImageBitmap(preloadData.bitmap)
                    }
                }
                // The placeholder is made visible in every case, a null preview included.
                val placeholderLoader = this.receiver as PlaceholderView
                placeholderLoader.setVisibility(View.VISIBLE)
            }

            // Keeps visibleItems in step with visibility: an item counts as visible unless it is
            // GONE, and an item missing from visibilityMap counts as previously hidden.
            16 -> {
                val visibility = p1 as DivVisibility
                val adapter = this.receiver as VisibilityAdapter
                val visibilityMap = adapter.visibilityMap
                val entry = this.argument as IndexedValue<*>
                val key = entry.value
                val wasVisible = (visibilityMap.get(key) as Boolean?) ?: false
                val isVisible = visibility != DivVisibility.GONE
                val visibleItems = adapter.visibleItems
                // Only a change of state touches the list; an item that stays visible or stays
                // hidden just has its map entry written again.
                if (!wasVisible && isVisible) {
                    // Keeps the visible items ordered by their original index.
                    val position = visibleItems.indexOfFirst { it.index > entry.index }
                    val insertAt = if (position != -1) position else visibleItems.size
                    visibleItems.add(insertAt, entry)
                    adapter.notifyShown(insertAt)
                } else if (wasVisible && !isVisible) {
                    // IndexedValue compares both index and value, so the lookup finds the same
                    // entry that was inserted earlier.
                    val removedAt = visibleItems.indexOf(entry)
                    visibleItems.removeAt(removedAt)
                    adapter.notifyHidden(removedAt)
                }
                visibilityMap.put(key, isVisible)
            }

            // Counts the users of one insets listener: only the first call installs it on the
            // view, each call increments accessCount, and the returned DisposeCallback is built
            // from the same holder and view.
            17 -> {
                p1 as EffectScope
                val observer = this.receiver as InsetsHolder
                val clicks = observer.accessCount
                val view = this.argument as View
                if (clicks == 0) {
                    val listener = observer.insetsListener
                    ViewApiSupport.setApplyInsetsListener(view, listener)
                    // A view that is not attached yet gets no request here; the listener is also
                    // registered for attach state changes.
                    if (view.isAttachedToWindow) {
                        view.requestApplyInsets()
                    }
                    view.addOnAttachStateChangeListener(listener)
                    ViewSupport.setInsetsAnimationCallback(view, listener)
                }
                observer.accessCount++
                handleEvent = DisposeCallback(11, observer, view)
            }

            // With no tabs adapter nothing happens. True passes an empty set, so no page is
            // disabled; false disables every index from 0 to the last tab. Example: three tabs and
            // false give {0, 1, 2}.
            18 -> {
                val itemOperation = p1 as Boolean
                val itemList = this.receiver as TabsLayoutView
                itemList.getDivTabsAdapter()?.let {
                    val lastIndex = (this.argument as TabsSpec).items.size - 1
                    val disabledPages: Set<Int> = if (itemOperation) {
                        LinkedHashSet()
                    }
                    else (0..lastIndex).toSet()
                    it.pager.setDisabledScrollPages(disabledPages)
                }
            }

            // The selected tab id is stored even when no adapter or switcher exists; the pager
            // moves only when its current item differs.
            19 -> {
                val duration = (p1 as Number).toLong()
                val animatableImpl = this.receiver as TabsBinder
                animatableImpl.selectedTabId = duration
                val tabsAdapter = (this.argument as TabsLayoutView).getDivTabsAdapter()
                if (tabsAdapter != null) {
                    val switcher = tabsAdapter.switcher
                    if (switcher != null) {
                        // Clamps the value to the Int range.
                        val highBits = duration shr 31
                        // Example: 5 shifted right by 31 gives 0, so 5 is used; 3,000,000,000
                        // gives 1, so Int.MAX_VALUE is used; -3,000,000,000 gives -2, so
                        // Int.MIN_VALUE is used.
                        val position = if (highBits != 0L && highBits != -1L) {
                            if (duration > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                        } else {
                            duration.toInt()
                        }
                        // The switcher's pager must be a TabsPagerView, or the cast fails.
                        val pagerView: PagerView = switcher.pagerView as TabsPagerView
                        if (pagerView.getCurrentItem() != position) {
                            pagerView.selectItem(position)
                        }
                    }
                }
            }

            else -> {
                // Follows case 2 for the notification settings screen: it tracks the route,
                // notifies the view model and returns an EffectResult.
                p1 as EffectScope
                val settingsRouteClass = ScreenEvent("NotificationSettingsRoute")
                val notificationNavigationItem = this.receiver as ScreenTracker
                notificationNavigationItem.track(settingsRouteClass)
                (this.argument as NotificationSettingsViewModel).onAction(NotificationSettingsShown)
                handleEvent = EffectResult(11)
            }
        }
        return handleEvent
    }

    /**
     * Fixes caseIndex at 18, the tab paging branch, and captures tabsView as receiver and tabs as
     * argument.
     */
    constructor(tabsView: TabsLayoutView, binder: TabsBinder, tabs: TabsSpec) : this(
        18,
        tabsView,
        tabs
    )

    /**
     * Fixes caseIndex at 14 and captures imageBinder as receiver and resolver as argument.
     */
    constructor(imageBinder: ImageBinder, divView: q_2, resolver: ValueResolver, view: ContainerView) : this(
        14,
        imageBinder,
        resolver
    )
}
