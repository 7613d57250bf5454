/*
 * Builds, at construction, one 3x3 matrix that takes linear source RGB to linear destination RGB.
 * When the two spaces' white points differ, the matrix also carries an adaptation through D50.
 * transform decodes a packed color with the source EOTF, applies the matrix, encodes the result
 * with the destination OETF and repacks it with the original alpha. The per-color work is
 * therefore three curve evaluations on each side plus nine multiplies.
 */
package colorspace

import graphics.SizeUtil
import graphics.UnspecifiedSize

import java.util.Arrays

/**
 * Converts colors between two RGB spaces with one 3x3 matrix, adapting between
 * their white points when they differ.
 */
class ChromaticAdaptedSpace(
    val sourceSpace: HorizontalOffsetCalculator,
    val destinationSpace: HorizontalOffsetCalculator,
    method: Int
) : ColorTransform(destinationSpace, sourceSpace, destinationSpace, null) {
    /**
     * Stored column-major: transform reads entries 0, 3 and 6 for the red output, so each run of
     * three entries is one input channel's column.
     */
    val adaptationMatrix: FloatArray
    init {
        var srcAdaptation: FloatArray = sourceSpace.transform
        var dstAdaptation: FloatArray = destinationSpace.inverseTransform
        // Matching white points need no adaptation, so the matrix is simply the destination's
        // inverse transform times the source's transform.
        adaptationMatrix = if (ColorMath.sameWhitePoint(sourceSpace.whitePoint, destinationSpace.whitePoint)) {
            ColorMath.multiply3x3(dstAdaptation, srcAdaptation)
        } else {
            val srcWhitePoint: FloatArray = sourceSpace.whitePoint.toXyz()
            val dstWhitePoint: FloatArray = destinationSpace.whitePoint.toXyz()
            // A source not already at D50 gets an adaptation to D50 put in front of its transform.
            // The copy of d50Xyz means nothing written through that argument can reach the shared
            // array.
            if (!ColorMath.sameWhitePoint(sourceSpace.whitePoint, ColorMath.whitePointD50)) {
                srcAdaptation = ColorMath.multiply3x3(
                    ColorMath.chromaticAdaptation(
                        AdaptationMethods.standard.matrix,
                        srcWhitePoint, Arrays.copyOf(ColorMath.d50Xyz, 3)
                    ), srcAdaptation
                )
            }
            // The destination's adapted forward matrix is built the same way and then inverted, so
            // it maps the D50-based values back to destination RGB.
            if (!ColorMath.sameWhitePoint(destinationSpace.whitePoint, ColorMath.whitePointD50)) {
                dstAdaptation = ColorMath.inverse3x3(
                    ColorMath.multiply3x3(
                        ColorMath.chromaticAdaptation(
                            AdaptationMethods.standard.matrix,
                            dstWhitePoint, Arrays.copyOf(ColorMath.d50Xyz, 3)
                        ), destinationSpace.transform
                    )
                )
            }
            ColorMath.multiply3x3(
                dstAdaptation, if (method == 3) {
                    val destination = floatArrayOf(
                        srcWhitePoint.get(0) / dstWhitePoint.get(0),
                        srcWhitePoint.get(1) / dstWhitePoint.get(1),
                        srcWhitePoint.get(2) / dstWhitePoint.get(2)
                    )
                    ColorMath.multiplyDiag3x3(destination, srcAdaptation)
                } else {
                    // Any other method uses the adapted source matrix unchanged.
                    srcAdaptation
                }
            )
        }
    }

    override fun transform(v: Long): Long {
        val x = UnspecifiedSize.red(v)
        val y = UnspecifiedSize.green(v)
        val z = UnspecifiedSize.blue(v)
        val alpha = UnspecifiedSize.alpha(v)
        val eotf = sourceSpace.eotf
        // The source EOTF turns the encoded components into linear values before they are mixed.
        val r = eotf.evaluate(x.toDouble()).toFloat()
        val g = eotf.evaluate(y.toDouble()).toFloat()
        val b = eotf.evaluate(z.toDouble()).toFloat()
        val adaptedR: Float = r * adaptationMatrix[0] + g * adaptationMatrix[3] +
                b * adaptationMatrix[6]
        val adaptedG: Float = r * adaptationMatrix[1] + g * adaptationMatrix[4] +
                b * adaptationMatrix[7]
        val adaptedB: Float = r * adaptationMatrix[2] + g * adaptationMatrix[5] +
                b * adaptationMatrix[8]
        val destination = destinationSpace
        val eotfR = destination.oetf.evaluate(adaptedR.toDouble()).toFloat()
        val eotfG = destination.oetf.evaluate(adaptedG.toDouble()).toFloat()
        val eotfB = destination.oetf.evaluate(adaptedB.toDouble()).toFloat()
        // Alpha passes through unchanged; only the three color channels are converted.
        return SizeUtil.color(eotfR, eotfG, eotfB, alpha, destination)
    }
}
