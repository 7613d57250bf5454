package image.decoder

import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import request.DecodeOptions
import tasks.BlockingTask

internal class ThrottledDecoder(
    val source: ImageSource,
    val options: DecodeOptions,
    val semaphore: Semaphore,
    val decodeContext: DecodeDispatcher,
) : Decoder {

    override suspend fun decode(): DecodeResult {
        // Ensure only N decoders are running at the same time.
        semaphore.acquire()

        // The permit is released in finally, so a failed or cancelled decode never keeps it. If
        // acquire itself is cancelled, nothing is released.
        return try {
            // Run the blocking decode so that it can be interrupted on cancellation.
            runInterruptible(block = BlockingTask(this, 5)) as DecodeResult
        } finally {
            semaphore.release()
        }
    }
}
