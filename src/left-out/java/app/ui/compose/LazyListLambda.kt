/*
 * Packs several unrelated one-argument callbacks into one class. The private constructor stores a
 * kind code, an index and three untyped slots, and the public constructors fix the kind and the
 * slot order. invoke casts its argument and the slots back according to kind. Kinds 0, 9, 10 and
 * the fallback branch add items, headers and footers to a lazy grid or list scope, while kinds 1,
 * 2, 5 and 11 place measured children. Kind 3 records state reads for a derived state, kind 4
 * mutates a JSON array element, kind 6 fills a navigation argument, and kinds 7 and 8 run focus
 * searches. A slot that does not match its kind fails with ClassCastException when invoke runs,
 * not at construction.
 */
package app.ui.compose

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.layout.J
import androidx.compose.ui.layout.P_2
import androidx.compose.ui.layout.Q_2
import androidx.compose.ui.unit.LayoutDirection
import app.renrovio.ui.DispatchLambda
import calendar.CalendarState
import calendarcontent.CalendarLoader
import calendarcontent.CalendarSections
import calendarlist.CalendarItemLambda
import callbacks.FocusCallback
import collection.MutableObjectIntMap
import errors.ErrorReports
import feed.FeedState
import feedcontent.FeedSectionLambda
import feedcontent.FeedSections
import focus.FocusSearch
import focus.FocusTarget
import foundation.CalendarHeaderContent
import foundation.CalendarPickerContent
import foundation.HorizontalScrollLayout
import foundation.TextFieldScroll
import foundation.TextLayoutResultProxy
import foundation.VerticalScrollLayout
import gallery.GalleryState
import geometry.Rect
import grid.DefaultSpan
import grid.GridIntervalContent
import grid.GridState
import grid.LazyGridScopeImpl
import internals.ComposableLambda
import internals.IntRef
import java.io.Serializable
import json.JsonArrays
import keys.EntryKeyLambda
import lazylist.ArrayMutationLambda
import lazylist.LazyListScopeImpl
import navargs.ArgumentBuilder
import org.json.JSONArray
import periods.Period
import rowcolumn.Arrangements
import rowcolumn.ColumnMeasurePolicy
import rowcolumn.RowColumnParentData
import runtime.DerivedState
import sections.SuraHeaderContent
import serializers.Serializer
import snapshot.StateObject
import state.SectionState
import dc.SuraInfo
import suracontent.SuraListContent
import suralistscreen.SuraListState
import time.Moment

/**
 * Consolidated Lambda for LazyList item/group content lambdas and layout lambdas.
 */
class LazyListLambda private constructor(
    val kind: Int,
    val index: Int,
    val payload: Any?,
    val extra: Any?,
    val secondary: Any?,
) : (Any?) -> Any? {

    /**
     * Kind 12 matches no explicit case, so invoke falls through to the else branch. There
     * onPrimaryClick (extra) is used when the feed has a carousel, and onSecondaryClick
     * (secondary) otherwise.
     */
    constructor(
        index: Int,
        feedState: FeedState,
        onPrimaryClick: Function1<*, *>,
        onSecondaryClick: Function1<*, *>,
    ) : this(12, index, feedState, onPrimaryClick, onSecondaryClick)

    /**
     * Kind 4: index is the array position to mutate, and extra must be the mutation name String
     * used in the out-of-range message. secondary is handed unchanged to ArrayMutationLambda.
     */
    constructor(
        index: Int,
        divView: com.yandex.div.core.view2.q_2,
        mutationName: String,
        value: Any?,
    ) : this(4, index, divView, mutationName, value)

    /**
     * Kind 0: the argument order differs from the slots, so onItemClick goes to extra and
     * onShortcutClick to secondary. index becomes the offset passed to both the item content and
     * the shortcut content.
     */
    constructor(
        galleryState: GalleryState,
        onItemClick: Function1<*, *>,
        index: Int,
        onShortcutClick: Function0<*>,
    ) : this(0, index, galleryState, onItemClick, onShortcutClick)

    /**
     * Generic form where the caller chooses kind; unlike the next constructor, secondary is typed
     * Serializable and index comes third.
     */
    constructor(
        payload: Any?,
        extra: Any?,
        index: Int,
        secondary: Serializable?,
        kind: Int,
    ) : this(kind, index, payload, extra, secondary)

    /**
     * Generic form with the caller's kind, differing from the previous one only in parameter order
     * and an untyped secondary. Callers must pass slots that match the kind they choose.
     */
    constructor(
        payload: Any?,
        extra: Any?,
        secondary: Any?,
        index: Int,
        kind: Int,
    ) : this(kind, index, payload, extra, secondary)

    /**
     * Kind 5: mainAxisSize is stored in index. rowPositions must hold at least one Number per
     * entry of rows, since invoke reads rowPositions[i] for every row.
     */
    constructor(
        rows: ArrayList<*>,
        measureScope: J,
        mainAxisSize: Int,
        rowPositions: ArrayList<*>,
    ) : this(5, mainAxisSize, rows, measureScope, rowPositions)

    /**
     * Kind 6: elementIndex selects the descriptor element, and route goes to secondary. The route
     * is read only for the error message when no argument type is found.
     */
    constructor(
        serializer: Serializer<*>,
        elementIndex: Int,
        typeMap: Map<*, *>,
        route: String,
    ) : this(6, elementIndex, serializer, typeMap, route)

    /**
     * Dispatches on kind, with p1 as the receiver for that kind: a grid or list scope, placement
     * scope, state instance, JSONArray, argument builder or focus scope. Kind 4 returns the
     * possibly replaced array, kinds 7 and 8 return a Boolean or null, and kind 6 returns Unit or
     * throws. Every other kind reaches the final return Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as LazyGridScopeImpl
                val config = payload as GalleryState
                val items = config.items
                val size = items.size
                // ItemKeyLambda modes 0 and 1 give each gallery item its key and content type.
                // Both read the same items list, so index i lines up across key, type and content.
                val keyLambda = ItemKeyLambda(items, 0)
                val contentTypeLambda = ItemKeyLambda(items, 1)
                val handler = extra as Function1<*, *>
                val offset = index
                val content = ListItemLambda(items, handler, offset, 0)
                val lambda = ComposableLambda(699646206, content, true)
                val span = DefaultSpan.instance
                val item = GridIntervalContent(keyLambda, span, contentTypeLambda, lambda)
                // Registers one interval covering all items at once; the footer and shortcut added
                // below come after it, so they follow the last gallery item.
                scope.intervals.addInterval(size, item)
                
                if (config.showFooter) {
                    LazyGridScopeImpl.item(
                        scope,
                        GridSpanLambda.footerSpan,
                        GalleryContent.footer,
                    )
                }
                // secondary is cast only inside this check, so a null or mismatched secondary goes
                // unnoticed unless showShortcut is true.
                if (config.showShortcut) {
                    val shortcutContent = secondary as () -> Unit
                    LazyGridScopeImpl.item(
                        scope,
                        GridSpanLambda.shortcutSpan,
                        ComposableLambda(2124166385, ShortcutItemContent(offset, shortcutContent), true),
                    )
                }
            }
            1 -> {
                val placementScope = p1 as P_2
                val scrollLayout = extra as HorizontalScrollLayout
                val cursorOffset = scrollLayout.cursorOffset
                // The provider may return null; layoutResult is then null and cursorRectInScroller
                // runs without a text layout.
                val layoutResultProxy = scrollLayout.textLayoutResultProvider.invoke() as TextLayoutResultProxy?
                val layoutResult = layoutResultProxy?.value
                val measureScope = payload as J
                // Layout direction is used only in the horizontal case; the vertical branch passes
                // false.
                val isRtl = measureScope.layoutDirection == LayoutDirection.Rtl
                val placeable = secondary as Q_2
                val cursorRect = TextFieldScroll.cursorRectInScroller(
                    measureScope,
                    cursorOffset,
                    scrollLayout.transformedText,
                    layoutResult,
                    isRtl,
                    placeable.b,
                )
                
                val scrollerPosition = scrollLayout.scrollerPosition
                // The scroller must be updated first, because the offset read on the next line has
                // to reflect the new cursor rect and this index.
                scrollerPosition.update(
                    Orientation.Horizontal,
                    cursorRect,
                    index,
                    placeable.b,
                )
                // The offset is negated and rounded to whole pixels. An offset of 12.6 gives x =
                // -13, shifting the child left as the scroll offset grows.
                val x = Math.round(-scrollerPosition.offset.getFloatValue())
                P_2.f(
                    placementScope,
                    placeable,
                    x,
                    0,
                )
            }
            2 -> {
                val placementScope = p1 as P_2
                val scrollLayout = extra as VerticalScrollLayout
                val cursorOffset = scrollLayout.cursorOffset
                val layoutResultProxy = scrollLayout.textLayoutResultProvider.invoke() as TextLayoutResultProxy?
                val layoutResult = layoutResultProxy?.value
                val placeable = secondary as Q_2
                val cursorRect = TextFieldScroll.cursorRectInScroller(
                    payload as J,
                    cursorOffset,
                    scrollLayout.transformedText,
                    layoutResult,
                    false,
                    placeable.b,
                )
                
                val scrollerPosition = scrollLayout.scrollerPosition
                // Same steps as kind 1, except the update receives placeable.c while the cursor
                // rect still receives placeable.b.
                scrollerPosition.update(
                    Orientation.Vertical,
                    cursorRect,
                    index,
                    placeable.c,
                )
                // An offset of 40.4 gives y = -40, so the child moves up by the scroll amount and
                // stays at x = 0.
                val y = Math.round(-scrollerPosition.offset.getFloatValue())
                P_2.f(
                    placementScope,
                    placeable,
                    0,
                    y,
                )
            }
            3 -> {
                val instance = p1
                // Reading the very state being computed would make it depend on itself, so that
                // read is rejected before any bookkeeping.
                if (instance === payload as DerivedState) {
                    throw IllegalStateException("A derived state calculation cannot read itself")
                }
                if (instance is StateObject) {
                    val nestingLevel = extra as IntRef
                    val currentScope = index
                    val readLevels = secondary as MutableObjectIntMap
                    // A state not yet in the map counts as level Int.MAX_VALUE, so its first read
                    // stores the computed level unchanged.
                    val existing = readLevels.findKeyIndex(instance)
                    val priority = if (existing >= 0) {
                        readLevels.values[existing]
                    } else {
                        Int.MAX_VALUE
                    }
                    // Keeps the smallest level seen. With nestingLevel.element 5 and index 1 the
                    // new level is 4; if the map already held 2, min(4, 2) keeps 2.
                    val resolved = Math.min(nestingLevel.element - currentScope, priority)
                    readLevels.set(resolved, instance)
                }
            }
            4 -> {
                var receiver = p1 as JSONArray
                val targetIndex = index
                // Valid positions run from 0 up to length minus 1, so with length 3 an index of 3
                // or -1 is out of range.
                if (targetIndex < 0 || targetIndex >= receiver.length()) {
                    val divView = payload as com.yandex.div.core.view2.q_2
                    val msg = "Index out of bound (" +
                        targetIndex +
                        ") for mutation " +
                        (extra as String) +
                        " (" +
                        receiver.length() +
                        ")"
                    // Out-of-range input is reported through ErrorReports instead of thrown, and
                    // the original array is returned unchanged.
                    val exception = IndexOutOfBoundsException(msg)
                    ErrorReports.reportError(divView, exception)
                } else {
                    val mutator = secondary
                    // JsonArrays.mutate may return a different array, so receiver is reassigned,
                    // and that result is what the caller gets.
                    receiver = JsonArrays.mutate(
                        receiver,
                        ArrayMutationLambda(targetIndex, mutator, 3),
                    )
                }
                return receiver
            }
            5 -> {
                val placementScope = p1 as P_2
                val rows = payload as ArrayList<List<Q_2>>
                val rowCount = rows.size
                val rowPositions = secondary as ArrayList<*>
                val measureScope = extra as J
                val mainAxisSize = index
                // Each row is laid out on its own: its sizes are collected, arranged across
                // mainAxisSize, then placed at that row's offset from rowPositions.
                for (i in 0 until rowCount) {
                    val rowItems = rows[i]
                    val colCount = rowItems.size
                    val allocated = IntArray(colCount)
                    for (j in 0 until colCount) {
                        var sum = rowItems[j].b
                        // Every item except the last adds the same measureScope.h0 value as
                        // trailing spacing. For b values 10, 20, 30 and spacing g this gives 10+g,
                        // 20+g, 30.
                        if (j < rowItems.lastIndex) {
                            sum += measureScope.h0(
                                androidx.compose.material3.i_2.c
                            )
                        }
                        allocated[j] = sum
                    }
                    val arrangement = Arrangements.rowArrangement
                    val positions = IntArray(colCount)
                    for (k in 0 until colCount) {
                        positions[k] = 0
                    }
                    // The arrangement writes each item's start into positions, honouring the
                    // layout direction of measureScope.
                    arrangement.arrange(
                        measureScope,
                        mainAxisSize,
                        allocated,
                        measureScope.layoutDirection,
                        positions,
                    )
                    for (j in 0 until colCount) {
                        // Column j of row i is placed at positions[j] along the row and at
                        // rowPositions[i] for the row offset.
                        P_2.d(
                            placementScope,
                            rowItems[j],
                            positions[j],
                            (rowPositions[i] as Number).toInt(),
                        )
                    }
                }
            }
            6 -> {
                val argumentBuilder = p1 as ArgumentBuilder
                val serializer = payload as Serializer<*>
                val descriptor = serializer.descriptor
                val elementIndex = index
                val element = descriptor.elementDescriptor(elementIndex)
                // Nullability comes from the element descriptor. Separately, an element the
                // serializer marks optional sets defaultValuePresent.
                val isNullable = element.isNullable()
                val typeMap = extra as Map<*, *>
                val argType = androidx.navigation.serialization.a_2.a(element, typeMap)
                // A null result means no argument type could be derived from typeMap for this
                // element. Execution then falls through to an error naming the route, the
                // argument, the serializer's serial name and typeMap.
                if (argType != null) {
                    val argument = argumentBuilder.argument
                    argument.type = argType
                    argument.nullable = isNullable
                    // For non-optional elements defaultValuePresent is left as it was.
                    if (serializer.descriptor.isElementOptional(elementIndex)) {
                        argument.defaultValuePresent = true
                    }
                    return Unit
                }
                val argName = element.serialName()
                val routeName = serializer.descriptor.serialName()
                val typeDesc = typeMap.toString()
                val error = androidx.navigation.serialization.a_2.i(
                    secondary as String,
                    argName,
                    routeName,
                    typeDesc,
                )
                throw IllegalArgumentException(error)
            }
            7 -> {
                val scope = p1 as androidx.compose.ui.layout.d_2
                val callback = secondary as FocusCallback
                val found = FocusSearch.searchInDirection(
                    payload as FocusTarget,
                    extra as FocusTarget,
                    index,
                    callback,
                )
                // A true result is returned as true. A false result is returned as false only when
                // scope.a() is false, and as null otherwise.
                return if (found || !scope.a()) {
                    found
                } else {
                    null
                }
            }
            8 -> {
                val scope = p1 as androidx.compose.ui.layout.d_2
                val callback = secondary as FocusCallback
                val target = payload as FocusTarget
                // Same result rule as kind 7, but the search runs through searchChildren with the
                // target and the Rect from extra.
                val found = FocusSearch.searchChildren(
                    index,
                    callback,
                    target,
                    extra as Rect,
                )
                return if (found || !scope.a()) {
                    found
                } else {
                    null
                }
            }
            9 -> {
                val scope = p1 as LazyListScopeImpl
                val config = payload as SuraListState
                val allSections = config.suras as Iterable<*>
                var matchedSection: SuraInfo? = null
                // Linear scan for the first sura whose id equals the selected id; if none matches,
                // no header item is added.
                for (element in allSections) {
                    val current = (element as SuraInfo)
                    if (current.id == config.selected.id) {
                        matchedSection = current
                        break
                    }
                }
                if (matchedSection != null) {
                    val gridState = extra as GridState
                    val section = matchedSection
                    val offset = index
                    val content = SuraHeaderContent(
                        section,
                        config,
                        gridState,
                        offset,
                    )
                    val lambda = ComposableLambda(242088942, content, true)
                    // The header is added before the list items, with a null key and content type
                    // 3, the same type the footer uses.
                    LazyListScopeImpl.item(
                        scope,
                        null,
                        lambda,
                        3,
                    )
                }
                val itemsList = config.suras
                val size = itemsList.size
                // ItemKeyLambda modes 12 and 13 supply the key and content type for each sura.
                val keyLambda = ItemKeyLambda(itemsList, 12)
                val contentTypeLambda = ItemKeyLambda(itemsList, 13)
                val onSuraClick = secondary as DispatchLambda
                val value = ListItemLambda(
                    itemsList,
                    onSuraClick,
                )
                val lambda = ComposableLambda(-632812321, value, true)
                scope.items(
                    size,
                    keyLambda,
                    contentTypeLambda,
                    lambda,
                )
                if (config.showFooter) {
                    val footerContent = SuraListContent.footer
                    LazyListScopeImpl.item(
                        scope,
                        null,
                        footerContent,
                        3,
                    )
                }
            }
            10 -> {
                val scope = p1 as LazyListScopeImpl
                val calendarState = payload as CalendarState
                val emptyPeriod = Period.empty
                val period = calendarState.period
                // An empty period skips the header entirely; the picker check further down still
                // runs.
                val isEmpty = period == emptyPeriod
                val trackerId = index
                if (!isEmpty) {
                    val now = Moment()
                    val start = period.start
                    val startMoment = start.toMoment()
                    val startMillis = startMoment.toEpochMillis()
                    // The header needs now to be past the start millis or on the start's day, and
                    // before the end or on the end's day.
                    if (now.timestamp > startMillis ||
                        Moment().isSameDay(start.toMoment())
                    ) {
                        val current = Moment()
                        val end = period.end
                        if (current.isBefore(end.toMoment()) ||
                            Moment().isSameDay(end.toMoment())
                        ) {
                            // The header key is a Boolean: the result of Moment().isBefore against
                            // the period start, computed fresh here.
                            val headerKey = Moment().isBefore(
                                calendarState.period.start.toMoment()
                            )
                            val loader = extra as CalendarLoader
                            val lambda = CalendarHeaderContent(
                                calendarState,
                                loader,
                                trackerId,
                            )
                            val content = ComposableLambda(849654748, lambda, true)
                            LazyListScopeImpl.item(
                                scope,
                                headerKey,
                                content,
                                2,
                            )
                        }
                    }
                }
                // The picker depends only on now being before the period start, not on the header
                // conditions above.
                if (Moment().isBefore(
                        calendarState.period.start.toMoment()
                    )
                ) {
                    val pickerKey = Moment().isBefore(
                        calendarState.period.start.toMoment()
                    )
                    val lambda = CalendarPickerContent(calendarState, 7)
                    val content = ComposableLambda(-545331181, lambda, true)
                    LazyListScopeImpl.item(
                        scope,
                        pickerKey,
                        content,
                        2,
                    )
                }
                // All calendar sections are added after the optional header and picker, keyed and
                // typed by EntryKeyLambda modes 1 and 2.
                val sections = CalendarSections.all
                val cellsCount = sections.size
                val keyLambda = EntryKeyLambda(sections, 1)
                val contentTypeLambda = EntryKeyLambda(sections, 2)
                val sectionState = secondary as SectionState
                val itemContent = CalendarItemLambda(
                    sections,
                    calendarState,
                    sectionState,
                    trackerId,
                )
                val content = ComposableLambda(-632812321, itemContent, true)
                scope.items(
                    cellsCount,
                    keyLambda,
                    contentTypeLambda,
                    content,
                )
            }
            11 -> {
                val placementScope = p1 as P_2
                val placeables = payload as Array<Q_2>
                val measurePolicy = extra as ColumnMeasurePolicy
                // position tracks the index of the current item: it is 0 for the first, then set
                // to the count of items processed after each one, so xPositions[k] belongs to
                // placeables[k].
                var position = 0
                var itemIndex = 0
                for (item in placeables) {
                    itemIndex++
                    val parentData = item.E()
                    val rowColumnData = if (parentData is RowColumnParentData) {
                        parentData
                    } else {
                        null
                    }
                    // The item's own cross-axis alignment is taken from RowColumnParentData; any
                    // other kind of parent data counts as having none.
                    val crossAxisAlignment = rowColumnData?.crossAxisAlignment
                    val xPositions = secondary as IntArray
                    // With an item alignment, index minus item.c is aligned using Ltr. Without
                    // one, the measure policy's alignment is called with 0 and that same
                    // difference.
                    val y = crossAxisAlignment?.align(
                        index - item.c,
                        LayoutDirection.Ltr,
                    ) ?: measurePolicy.alignment.align(0, index - item.c)
                    val x = xPositions[position]
                    P_2.d(placementScope, item, x, y)
                    position = itemIndex
                }
            }
            else -> {
                val scope = p1 as LazyListScopeImpl
                val config = payload as FeedState
                // A non-null carousel selects the primary entries, the extra callback and mode 0.
                // Otherwise the secondary entries, the secondary callback and mode 1 are used.
                val hasCarousel = config.carousel != null
                val emptyKey = index
                if (!hasCarousel) {
                    val entries = FeedSections.secondaryEntries
                    val count = entries.size
                    val contentType = EntryKeyLambda(entries, 4)
                    val onClick = secondary as Function1<*, *>
                    val item = FeedSectionLambda(
                        entries,
                        config,
                        onClick,
                        emptyKey,
                        1,
                    )
                    val content = ComposableLambda(-632812321, item, true)
                    // Items get a null key, so identity follows position; only a content type
                    // lambda (mode 4 here, mode 3 below) is supplied.
                    scope.items(
                        count,
                        null,
                        contentType,
                        content,
                    )
                } else {
                    val entries = FeedSections.primaryEntries
                    val count = entries.size
                    val contentType = EntryKeyLambda(entries, 3)
                    val onClick = extra as Function1<*, *>
                    val item = FeedSectionLambda(
                        entries,
                        config,
                        onClick,
                        emptyKey,
                        0,
                    )
                    val content = ComposableLambda(-632812321, item, true)
                    scope.items(
                        count,
                        null,
                        contentType,
                        content,
                    )
                }
            }
        }
        return Unit
    }
}
