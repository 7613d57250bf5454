/*
 * Decodes an image source into a bitmap on API 28 and above while holding a semaphore permit,
 * which caps how many decodes run at once. A HeaderSizeListener configures the ImageDecoder from
 * the options and records whether the image was downsampled, and that flag goes into the
 * DecodeResult.
 */
package image.decoder

import android.graphics.ImageDecoder
import android.os.Build
import androidx.annotation.RequiresApi
import image.BitmapImage
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import request.DecodeOptions
import kotlin.jvm.internal.Ref

@RequiresApi(Build.VERSION_CODES.P)
internal class BitmapDecoder(
    val source: ImageDecoder.Source,
    val closeable: AutoCloseable,
    val options: DecodeOptions,
    val semaphore: Semaphore
) : Decoder {

    /**
     * The permit covers both decoding and closing the closeable, and withPermit releases it even
     * if decoding throws.
     */
    override suspend fun decode() = semaphore.withPermit {
        closeable.use {
            // Set up the ImageDecoder.
            val isSampled = Ref.BooleanRef()
            // decodeBitmap calls the listener after reading the header, before decoding pixels, so
            // isSampled is already set when the result is built.
            val bitmap = ImageDecoder.decodeBitmap(
                source,
                HeaderSizeListener(decoder = this, sampledFlag = isSampled)
            )

            DecodeResult(
                image = BitmapImage(
                    bitmap = bitmap,
                    shareable = true,
                ),
                isSampled = isSampled.element,
            )
        }
    }
}
