/*
 * Pairs a decoded image with whether decoding downsampled it.
 */
package image.decoder

import image.DecodedImage

internal data class DecodeResult(
    val image: DecodedImage,
    val isSampled: Boolean,
)
