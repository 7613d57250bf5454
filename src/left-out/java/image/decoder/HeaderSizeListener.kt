package image.decoder

import android.graphics.ImageDecoder
import bitmap.isHardware
import coil3.size.Precision
import common.DecodeUtils
import image.getExtra
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import request.allowRgb565Key
import request.bitmapConfig
import request.colorSpaceKey
import request.maxSizeKey
import request.premultipliedAlphaKey

internal class HeaderSizeListener(
    private val decoder: BitmapDecoder,
    private val sampledFlag: Ref.BooleanRef,
) : ImageDecoder.OnHeaderDecodedListener {

    override fun onHeaderDecoded(
        decoder: ImageDecoder,
        info: ImageDecoder.ImageInfo,
        source: ImageDecoder.Source,
    ) {
        val srcWidth = info.size.width
        val srcHeight = info.size.height

        // Apply the requested dimensions if they're set.
        val dstSize = this.decoder.options.size
        val maxSize = getExtra(this.decoder.options, maxSizeKey)

        // The width is packed into the upper and the height into the lower 32 bits.
        val packedSize = DecodeUtils.computeDstSize(srcWidth, srcHeight, dstSize, this.decoder.options.scale, maxSize)
        // E.g. a packed value of (100 shl 32) or 200 gives width 100 and height 200.
        val dstWidth = (packedSize shr 32).toInt()
        val dstHeight = (packedSize and 0xffffffffL).toInt()
        // Non-positive source sizes and unchanged sizes skip resizing, leaving sampledFlag false
        // and the decoder at its natural size.
        if (srcWidth > 0 && srcHeight > 0 && (srcWidth != dstWidth || srcHeight != dstHeight)) {
            // Calculate the size multiplier.
            val multiplier = DecodeUtils.computeSizeMultiplier(srcWidth, srcHeight, dstWidth, dstHeight, this.decoder.options.scale)

            // Only shrinking counts as sampling; a multiplier of exactly 1.0 or more leaves the
            // flag false.
            sampledFlag.element = multiplier < 1.0

            // Set the decoder's target size if the image is downsampled or the precision is exact.
            val options = this.decoder.options
            // Downscaling is always applied; upscaling only when precision is exact. E.g. a 0.5
            // multiplier on 400x300 targets 200x150.
            if (sampledFlag.element || options.precision == Precision.EXACT) {
                decoder.setTargetSize(
                    (multiplier * srcWidth).roundToInt(),
                    (multiplier * srcHeight).roundToInt(),
                )
            }
        }

        val options = this.decoder.options

        // Decode hardware bitmaps if the requested config is a hardware one.
        decoder.setAllocator(
            if (bitmapConfig(options).isHardware()) {
                ImageDecoder.ALLOCATOR_HARDWARE
            } else {
                ImageDecoder.ALLOCATOR_SOFTWARE
            },
        )

        // Use the low RAM memory policy if `allowRgb565` is enabled.
        decoder.setMemorySizePolicy(
            if (!getExtra(options, allowRgb565Key)) {
                ImageDecoder.MEMORY_POLICY_DEFAULT
            } else {
                ImageDecoder.MEMORY_POLICY_LOW_RAM
            },
        )

        // Set a custom color space if required.
        val colorSpace = getExtra(options, colorSpaceKey)
        if (colorSpace != null) {
            decoder.setTargetColorSpace(colorSpace)
        }

        // Require unpremultiplied pixels if premultiplied alpha is disabled.
        decoder.setUnpremultipliedRequired(!getExtra(options, premultipliedAlphaKey))
    }
}
