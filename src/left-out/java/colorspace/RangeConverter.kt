package colorspace

import kotlin.jvm.internal.Lambda

import mathutil.MathUtils

/**
 * Kind 0 clamps to the space's range and then applies its raw OETF; any other kind
 * applies the raw EOTF and then clamps.
 */
class RangeConverter(val space: HorizontalOffsetCalculator, val kind: Int) : Lambda<Double>(1), (Double) -> Double {
    /**
     * Clamping is inclusive. With min 0 and max 1, kind 0 turns 1.2 into rawOetf(1.0).
     */
    override fun invoke(value: Double): Double = when (kind) {
        0 -> space.rawOetf.evaluate(MathUtils.clamp(value, space.min, space.max))
        else -> MathUtils.clamp(space.rawEotf.evaluate(value), space.min, space.max)
    }
}
