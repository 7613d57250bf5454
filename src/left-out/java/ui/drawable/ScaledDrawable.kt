/*
 * Scaling is applied to the canvas while drawing and to the intrinsic size, while alpha, color
 * filter and opacity pass through to the child unchanged.
 */
package ui.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import mathutil.Rounding

/** Draws [child] scaled by the same factor on both axes and forwards animation calls to it. */
class ScaledDrawable(val child: Drawable, scale: Float) : Drawable(), Animatable {
  val scaleX: Float = scale
  val scaleY: Float = scale

  override fun draw(canvas: Canvas) {
    // The save count taken here is restored in finally, so the scale never leaks into later
    // drawing even if the child throws.
    val save = canvas.save()
    try {
      canvas.scale(scaleX, scaleY)
      child.draw(canvas)
    } finally {
      canvas.restoreToCount(save)
    }
  }

  /**
   * -1, meaning no intrinsic size, passes through unscaled; otherwise a 24-pixel child at scale
   * 1.5 reports 36.
   */
  override fun getIntrinsicHeight() = if (child.intrinsicHeight == -1) -1 else Rounding.roundToInt(child.intrinsicHeight * scaleY)
  override fun getIntrinsicWidth() = if (child.intrinsicWidth == -1) -1 else Rounding.roundToInt(child.intrinsicWidth * scaleX)
  override fun getOpacity() = child.opacity
  /**
   * A child that is not Animatable never reports running, and start and stop do nothing for it.
   */
  override fun isRunning() = child is Animatable && (child as Animatable).isRunning
  override fun setAlpha(alpha: Int) {
    child.alpha = alpha
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
    child.colorFilter = colorFilter
  }

  override fun start() {
    if (child is Animatable) (child as Animatable).start()
  }

  override fun stop() {
    if (child is Animatable) (child as Animatable).stop()
  }
}
