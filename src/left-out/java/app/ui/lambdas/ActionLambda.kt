/*
 * Dispatches on caseIndex to one of nine branches. Each branch casts the four arguments to the
 * types it needs, so the arguments must match the index or the cast throws. Indexes 0 to 7 each
 * have their own branch, and any other value takes the double-click branch. Each cast sits in the
 * branch that uses it, so an argument that the taken path never reaches is never checked. All
 * branches return Unit except branch 1, which returns true.
 */
package app.ui.lambdas

import alarm.scheduling.AlarmScheduler
import analytics.AnalyticsReporter
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.compose.foundation.text.selection.S_2
import androidx.compose.material3.I1_2
import androidx.compose.material3.Q0_2
import androidx.compose.material3.SheetValue
import androidx.compose.material3.w0_2
import androidx.compose.material3.x0_2
import androidx.compose.material3.y0_2
import androidx.compose.material3.z0_2
import androidx.compose.ui.text.input.n_2
import androidx.compose.ui.unit.LayoutDirection
import animation.AnimationHandle
import animation.AnimationSpecHolder
import animation.TargetAnimation
import animation.ValueAnimationState
import app.ayah.ui.AyahScreenViewModel
import app.ayah.ui.StateAction
import app.base.types.StringParsing
import app.flow2.EventFlow
import app.functions.ZeroArgFunction
import app.heap.CoroutineScopeHolder
import app.navigation.PermissionStatusAction
import com.google.android.gms.measurement.internal.U_2
import com.yandex.div.core.view2.q_2
import com.yandex.div.json.ParsingException
import coroutines.CoroutineLaunchers
import divmodel.DivHolder
import divstate.StatePath
import focus.FocusControl
import focus.FocusKind
import kotlin.jvm.internal.Lambda
import pager.PageSelected
import parsing.ParsingErrors
import permissions.GrantedStatus
import permissions.PermissionHandle
import popup.PopupLayout
import popup.PopupOptions
import runtime.MutableValue
import textfield.FieldFocusState
import textinput.InputHandler

/** Runs one of several unrelated actions on its four arguments, chosen by [caseIndex]. */
class ActionLambda(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
    val caseIndex: Int,
) : Lambda<Any?>(0), ZeroArgFunction<Any?> {

  override fun invoke(): Any? {
    when (caseIndex) {
      0 -> {
        val receiverScope = firstArg as PermissionHandle
        val lifecycleState = receiverScope.status()
        // Until the status is GrantedStatus.instance, a call only requests the permission; the
        // alarm check and the status action wait for a later call.
        if (lifecycleState != GrantedStatus.instance) {
          receiverScope.requestPermission()
        } else {
          val alarmScheduler = secondArg as AlarmScheduler
          if (!alarmScheduler.canScheduleExactAlarms()) {
            val context = thirdArg as Context
            // On API 31 and up this opens the system screen for granting exact alarms to this
            // package; on older versions nothing happens, and fourthArg is not run on this path.
            if (Build.VERSION.SDK_INT >= 31) {
              val intent =
                  Intent(android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM).apply {
                    data = android.net.Uri.parse("package:" + context.packageName)
                  }
              context.startActivity(intent)
            }
          } else {
            val statusAction = fourthArg as PermissionStatusAction
            statusAction.invoke()
          }
        }
        return Unit
      }

      1 -> {
        val eventState = firstArg as FieldFocusState
        // Focus is requested only when the field is unfocused, so an already focused field gets no
        // repeat request.
        if (!eventState.isFocused()) {
          secondArg as FocusControl
          val focusKind = FocusKind.DEFAULT
          secondArg.request(focusKind)
        }
        thirdArg as n_2
        // The event is emitted unless thirdArg.d is 7 or 8, and a null flow skips the emission.
        if ((thirdArg.d != 7) && (thirdArg.d != 8)) {
          fourthArg as InputHandler
          val handler = fourthArg.eventFlow()
          if (handler != null) {
            handler as EventFlow<kotlin.Unit>
            val signal = Unit
            handler.emitEvent(signal)
          }
        }
        return true
      }

      2 -> {
        firstArg as PopupLayout
        secondArg as ZeroArgFunction<Unit>
        thirdArg as PopupOptions
        fourthArg as LayoutDirection
        firstArg.updateParameters(secondArg, thirdArg, fourthArg)
        return Unit
      }

      3 -> {
        firstArg as I1_2
        secondArg as CoroutineScopeHolder
        // Two separate launches, one from thirdArg via x0_2 and one from firstArg via y0_2, happen
        // only if firstArg.c.g.value is Expanded and the c.d().a map has a PartiallyExpanded key.
        if (firstArg.c.g.value === SheetValue.Expanded &&
            (firstArg.c.d().a as Map<*, *>).containsKey(SheetValue.PartiallyExpanded)
        ) {
          thirdArg as AnimationHandle
          CoroutineLaunchers.launchDefault(
              secondArg,
              null,
              null,
              x0_2(thirdArg, null),
              3,
          )
          CoroutineLaunchers.launchDefault(
              secondArg,
              null,
              null,
              y0_2(firstArg, null),
              3,
          )
        } else {
          // fourthArg is cast only here, wrapped in S_2 and passed to onCompletion of the z0_2
          // launch; the other path ignores it.
          fourthArg as ZeroArgFunction<Unit>
          CoroutineLaunchers.launchDefault(secondArg, null, null, z0_2(firstArg, null), 3)
              .onCompletion(S_2(1, fourthArg))
        }
        return Unit
      }

      4 -> {
        firstArg as w0_2
        secondArg as ZeroArgFunction<Unit>
        thirdArg as Q0_2
        fourthArg as LayoutDirection
        firstArg.e(secondArg, thirdArg, fourthArg)
        return Unit
      }

      5 -> {
        firstArg as q_2
        secondArg as View
        thirdArg as DivHolder
        fourthArg as StatePath
        try {
          firstArg.div2Component
              .u()
              .b(firstArg.bindingContext, secondArg, thirdArg.div, fourthArg)
        } catch (e1: ParsingException) {
          // Only ParsingException is caught, and it is rethrown unless ParsingErrors.isIgnorable
          // accepts it.
          if (!ParsingErrors.isIgnorable(e1)) {
            throw e1
          }
        }
        // Runs after a successful or ignorably failed binding, but not after a rethrown error.
        firstArg.div2Component.u().a()
        return Unit
      }

      6 -> {
        val newReference1 = StateAction(thirdArg as MutableValue, 0)
        val firstParameter = firstArg as AnalyticsReporter
        firstParameter.report(newReference1)
        // fourthArg's value must be a String, and the parsed number minus one becomes the page
        // index, with unparseable text read as 1: "5" gives 4, "abc" gives 0, and "0" gives -1,
        // since nothing clamps it.
        val integerValue = StringParsing.toIntOrNull((fourthArg as MutableValue).value as String)
        val calculatedIndex = (integerValue ?: 1) - 1
        val updatedIndex = PageSelected(calculatedIndex)
        (secondArg as AyahScreenViewModel).onEvent(updatedIndex)
        return Unit
      }

      7 -> {
        firstArg as Number
        secondArg as ValueAnimationState
        thirdArg as Number
        fourthArg as AnimationSpecHolder
        // Retargets only when either endpoint differs by equals on the boxed numbers, so Int 1 and
        // Float 1.0 count as different; repeating the same pair changes nothing.
        if ((firstArg != secondArg.initialValue) || (thirdArg != secondArg.targetValue)) {
          secondArg.initialValue = firstArg
          secondArg.targetValue = thirdArg
          // The state then gets a fresh TargetAnimation and is flagged running, unfinished and
          // pending restart.
          secondArg.animation = TargetAnimation(fourthArg, secondArg.converter, firstArg, thirdArg, null)
          secondArg.runningFlag.state.value = true
          secondArg.finished = false
          secondArg.restartPending = true
        }
        return Unit
      }

      else -> {
        firstArg as U_2
        secondArg as com.yandex.div.core.view2.j
        thirdArg as View
        fourthArg as List<*>
        firstArg.d(secondArg, thirdArg, fourthArg, "double_click")
        return Unit
      }
    }
  }
}
