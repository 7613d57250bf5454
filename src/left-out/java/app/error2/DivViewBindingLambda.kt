/*
 * Runs one of several view-binding or drawing actions on its argument, chosen by kind: kinds 0
 * through 13 each have their own branch, and any other value binds tab titles. The five captured
 * slots are cast to whatever the chosen branch needs, so a slot holding the wrong type fails at
 * the cast only when the callback is invoked. The two secondary constructors reorder their
 * arguments into the slots that kinds 13 and 1 read. Kinds 2 and 6 keep state across calls in
 * captured Ref objects. Kinds 3 and 5 return a DisposableResult, and every other branch returns
 * Unit.
 */
package app.error2

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.compose.material3.I1_2
import androidx.compose.ui.node.G_2
import androidx.compose.ui.node.f_2
import androidx.compose.ui.text.input.A_2
import androidx.compose.ui.text.input.n_2
import androidx.compose.ui.text.input.u_2
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.J
import androidx.fragment.app.b0_2
import com.yandex.div.core.view2.j
import com.yandex.div.core.view2.q_2
import com.yandex.div.core.view2.x
import com.yandex.div2.DivBlendMode
import com.yandex.div2.DivSizeUnit
import composables.ComposableBlock
import conversion.ValueConverter
import cursor.InputBinding
import cursor.NodeHolder
import cursor.ProcessingController
import divtext.TextBinder
import drawing.DrawScopes
import events.EventChannel
import expressions.ValueResolver
import geometry.Bounds
import geometry.SizeUtils
import graphics.CursorBrush
import holders.LauncherHolder
import imagebinding.ImageBinder
import images.BitmapResult
import images.DrawableResult
import images.LoadResult
import inputbinding.InputBinder
import keys.IndexLookup
import kotlin.jvm.internal.Ref
import languages.LanguageItemContent
import lazylist.ListScope
import lookup.VariableSource
import masks.InputMask
import mathutil.MathUtils
import models.ImageModel
import models.InputModel
import models.RadialGradientModel
import models.ShadowModel
import models.TabsModel
import models.TextModel
import navigation.NavigationHost
import navigation.StackEntry
import platform.PlatformLocals
import platform.PlatformService
import popup.PopupConfig
import popup.PopupWindowView
import results.ResultRegistry
import ru.pelranex.appsmilekit_core.presentation.screens.ApplicationLanguages
import runtime.EffectScope
import runtime.StateHolder
import text.shadow.ShadowParams
import tabbinding.TabTitleBinder
import textsize.TextSizes
import variables.Variable
import widgets.ImageWidget
import widgets.InputWidget
import widgets.TabsWidget
import widgets.TextWidget
import widgets.WidgetCallback

/**
 * One-argument callback whose behaviour is chosen by [kind]; the five captured
 * values are interpreted by the selected branch.
 */
class DivViewBindingLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Fills the slots branch 13 reads: text widget first, shadow second, resolver third, metrics
     * fourth and text model fifth.
     */
    constructor(
        binder: TextBinder?,
        view: TextWidget?,
        shadow: ShadowModel?,
        resolver: ValueResolver?,
        metrics: DisplayMetrics?,
        model: TextModel?,
    ) : this(view, shadow, resolver, metrics, model, 13)

    /**
     * Fills the slots branch 1 reads: the holder moves to the first slot, the options to the
     * second and the value to the third.
     */
    constructor(
        value: A_2?,
        holder: NodeHolder?,
        options: n_2?,
        callback: WidgetCallback?,
        session: InputSession?,
    ) : this(holder, options, value, callback, session, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            // Draws a line with the captured brush at the offset that second maps from the start
            // packed in third. The offset is looked up in fourth's layout result, and nothing is
            // drawn while the controller's cursor alpha is zero.
            0 -> {
                val drawScope = arg as G_2
                drawScope.b()
                val alpha = (first as ProcessingController).cursorAlpha.i()
                // The comparison is exact, so any alpha above zero, however small, still draws.
                if (alpha != 0.0f) {
                    val value = third as A_2
                    // The high 32 bits of the packed selection range hold the selection start.
                    val start = (value.b shr 32).toInt()
                    val offset = (second as u_2).b(start)
                    val layoutHolder = (fourth as TextFieldLayoutState).layoutResult()
                    // Without a layout result the rectangle is all zeros, so the line is drawn at
                    // x = half with top and bottom both at zero.
                    val rect = if (layoutHolder != null) {
                        layoutHolder.result.c(offset)
                    } else {
                        Bounds(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    val width = drawScope.W(CursorDefaults.width)
                    val half = width / 2
                    // Clamps the line's centre so the whole stroke stays inside the width
                    // SizeUtils reports. atMost runs first and atLeast second, so when that width
                    // is below the stroke width, half wins. Example: with stroke 2, half 1, width
                    // 100 and rect.left 99.5, atMost(100.5, 99) gives 99, and atLeast(99, 1) keeps
                    // 99.
                    val x = MathUtils.atLeast(
                        MathUtils.atMost(rect.left + half, SizeUtils.width(drawScope.b.c()) - half),
                        half,
                    )
                    // Both endpoints are built from the same clamped x, paired with the
                    // rectangle's top and bottom.
                    val top = MathUtils.offset(x, rect.top)
                    val bottom = MathUtils.offset(x, rect.bottom)
                    DrawScopes.drawLine(drawScope, fifth as CursorBrush?, top, bottom, width, alpha, 432)
                }
            }
            // Copies the captured value, options, callback and session into the binding. The three
            // platform fields are read from the holder's node, and all three become null when the
            // holder has no node.
            1 -> {
                val binding = arg as InputBinding
                val node = (first as NodeHolder).node
                binding.value = third as A_2?
                binding.imeOptions = second as n_2?
                binding.callback = fourth as WidgetCallback?
                binding.session = fifth as InputSession?
                binding.service = node?.service
                binding.controller = node?.controller
                binding.platformService =
                    if (node != null) f_2.i(node, PlatformLocals.service) as PlatformService? else null
            }
            // Entries must arrive in list order. The captured IntRef marks how far the list has
            // been consumed, and an entry found before that mark makes subList throw.
            2 -> {
                val entry = arg as StackEntry
                (first as Ref.BooleanRef).element = true
                val entries = second as ArrayList<*>
                val index = entries.indexOf(entry)
                val added: List<*>
                if (index != -1) {
                    val consumed = third as Ref.IntRef
                    val from = consumed.element
                    val to = index + 1
                    // Example: with consumed at 1 and the entry at index 3, entries 1 to 3 are
                    // passed and consumed moves to 4. subList returns a view over the ArrayList,
                    // not a copy.
                    added = entries.subList(from, to)
                    consumed.element = to
                } else {
                    // An entry missing from the list sends an empty list and leaves the consumed
                    // mark unchanged.
                    added = emptyList<Any?>()
                }
                val destination = entry.destination
                (fourth as NavigationHost).dispatch(destination, fifth as Bundle?, entry, added)
            }
            // Attaches the popup to its window manager with its stored params before handing it
            // the captured function, config, string and layout direction. It then returns a
            // DisposableResult around the popup instead of Unit.
            3 -> {
                arg as EffectScope?
                val popup = first as PopupWindowView
                val params = popup.params
                popup.windowManager.addView(popup, params)
                popup.update(second as Function0<*>?, third as PopupConfig?, fourth as String?, fifth as LayoutDirection?)
                return DisposableResult(popup, 2)
            }
            // Emits one lazy list item per element of the captured list, keyed through an
            // IndexLookup over that same list. Every item's content comes from one
            // LanguageItemContent that shares the list, languages, callback, events and sheet
            // state.
            4 -> {
                val scope = arg as ListScope
                val items = first as List<*>
                val size = items.size
                val keys = IndexLookup(items, 2)
                val events = fourth as EventChannel?
                val callback = third as WidgetCallback?
                val languages = second as ApplicationLanguages?
                val sheetState = fifth as I1_2?
                val content = LanguageItemContent(items, languages, callback, events, sheetState, 0)
                scope.items(size, null, keys, ComposableBlock(-632812321, content, true))
            }
            // Registers with the registry using the string in third and the owner in fourth, with
            // a callback built from the state holder. The launcher is stored in the holder, and
            // the returned DisposableResult wraps that holder.
            5 -> {
                arg as EffectScope?
                val state = fifth as StateHolder?
                val resultCallback = b0_2(state, 8)
                val owner = fourth as J?
                val launcher = (second as ResultRegistry).register(third as String?, owner, resultCallback)
                val holder = first as LauncherHolder
                holder.launcher = launcher
                return DisposableResult(holder, 7)
            }
            6 -> {
                val last = first as Ref.ObjectRef<Any?>
                // Acts only when arg differs from the last value seen, compared with equals. A
                // call whose arg equals the stored element, including a null arg against a null
                // element, does nothing.
                if (last.element != arg) {
                    last.element = arg
                    val variableRef = second as Ref.ObjectRef<Variable?>
                    var variable = variableRef.element
                    // The variable is looked up with the string in fourth once and then cached in
                    // the shared ref. While find returns null, the lookup repeats on each new
                    // value and nothing is set.
                    if (variable == null) {
                        variable = (third as VariableSource).find(fourth as String?)
                        variableRef.element = variable
                    }
                    // Because last was updated above, a value that arrived while no variable
                    // existed is not sent again if it repeats.
                    variable?.setValue((fifth as ValueConverter).convert(arg))
                }
            }
            7 -> {
                val drawable = fourth as Drawable?
                val list = fifth as List<*>?
                (first as x).b(drawable, second as View?, third as j?, list)
            }
            // Result types other than a bitmap or a drawable are ignored.
            8 -> {
                val result = arg as LoadResult?
                val view = first as ImageWidget
                // A detached view ignores the result entirely.
                if (!view.isDetached()) {
                    // Order matters: the bitmap is set without filters, then the model's filters
                    // are applied, and the tint goes on last.
                    if (result is BitmapResult) {
                        view.`setCurrentBitmapWithoutFilters$div_release`(result.bitmap)
                        val model = fourth as ImageModel
                        val divView = third as j?
                        second as ImageBinder
                        ImageBinder.applyFilters(view, divView, model.filters)
                        // Both result paths set this same tag to false before or after changing
                        // the image.
                        view.setTag(2131296513, false)
                        // The tint colour is null when the model has none, but the tint mode is
                        // always evaluated with the same resolver.
                        val tint = model.tintColor
                        val resolver = fifth as ValueResolver?
                        ImageBinder.applyTint(
                            view,
                            if (tint != null) tint.evaluate(resolver) as Int? else null,
                            model.tintMode.evaluate(resolver) as DivBlendMode?,
                        )
                    } else if (result is DrawableResult) {
                        view.setTag(2131296513, false)
                        view.setImageDrawable(result.drawable)
                    }
                }
            }
            9 -> {
                (arg as Number).toInt()
                val oldModel = fourth as InputModel?
                val newModel = fifth as InputModel?
                (first as InputBinder).bindModel(second as InputWidget?, third as j?, oldModel, newModel)
            }
            10 -> {
                // arg indexes the captured mask list, so an index outside it throws
                // IndexOutOfBoundsException, and a null element passes a null mask.
                val index = (arg as Number).toInt()
                val mask = (second as ArrayList<*>)[index] as InputMask?
                val text = ((third as InputWidget).text as Any?).toString()
                val binder = first as InputBinder?
                val divView = fourth as q_2?
                val resolver = fifth as ValueResolver?
                InputBinder.applyMask(binder, mask, text, third as InputWidget?, divView, resolver)
            }
            // The size is null when the model has no font size, and the unit is always evaluated.
            11 -> {
                val model = second as TextModel
                val fontSize = model.fontSize
                val resolver = third as ValueResolver?
                val size = if (fontSize != null) fontSize.evaluate(resolver) as Long? else null
                val unit = model.fontSizeUnit.evaluate(resolver) as DivSizeUnit?
                val view = first as TextWidget?
                TextSizes.applyFontSize(view, size, unit)
                // The extra text pass runs only when decoration or ranges are present.
                if (model.decoration != null || model.ranges != null) {
                    (fourth as TextBinder).updateTextExtras(view, fifth as j?, model)
                }
            }
            12 -> {
                // arg is the colour list. The radius and both centre coordinates are resolved from
                // the gradient model with the same metrics and resolver before the binder applies
                // them to the text widget.
                val colors = arg as List<*>
                val gradient = third as RadialGradientModel
                val metrics = fourth as DisplayMetrics?
                val binder = first as TextBinder
                val radiusModel = gradient.radius
                val resolver = fifth as ValueResolver?
                val radius = TextBinder.radius(radiusModel, metrics, resolver)
                val centerX = TextBinder.center(gradient.centerX, metrics, resolver)
                val centerY = TextBinder.center(gradient.centerY, metrics, resolver)
                binder.applyRadialGradient(second as TextWidget?, radius, centerX, centerY, colors)
            }
            13 -> {
                // With no shadow model, null is passed to applyShadow. Otherwise the shadow uses
                // the text model's colour, which fails at the cast if it does not evaluate to a
                // Number.
                val shadowModel = second as ShadowModel?
                var shadow: ShadowParams? = null
                if (shadowModel != null) {
                    // Metrics and the text model are cast as non-null only on this path, so they
                    // may be null whenever the shadow model is.
                    val metrics = fourth as DisplayMetrics
                    val colorValue = (fifth as TextModel).colorValue
                    val resolver = third as ValueResolver?
                    shadow = TextBinder.shadow(
                        shadowModel,
                        resolver,
                        metrics,
                        (colorValue.evaluate(resolver) as Number).toInt(),
                    )
                }
                TextBinder.applyShadow(first as TextWidget?, shadow)
            }
            else -> {
                // Reached for kind 14 and any value outside 0 to 13.
                val titleLayout = (second as TabsWidget).titleLayout
                val model = fourth as TabsModel?
                val divView = fifth as j?
                (first as TabTitleBinder).bind(titleLayout, third as ValueResolver?, model, divView)
            }
        }
        return Unit
    }
}
