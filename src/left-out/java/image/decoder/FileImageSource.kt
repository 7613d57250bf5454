/*
 * Wraps an optional buffered file stream and its metadata as an ImageSource, with one lock
 * guarding a closed flag. Once close() has run, source() and file() fail their checks, and
 * source() otherwise returns null.
 */
package image.decoder

import common.SourceMetadata
import okio.BufferedSource
import okio.FileSystem
import okio.Path
import okio.buffer

internal class FileImageSource(
    private val file: BufferedSource?,
    private val fileSystem: FileSystem,
    private val metadata: SourceMetadata?
) : ImageSource {
    private val lock = Any()
    private var closed = false

    override fun fileSystem() = fileSystem

    override fun source(): Path? {
        synchronized(lock) {
            check(!closed) { "closed" }
        }
        return null
    }

    override fun file(): BufferedSource {
        synchronized(lock) {
            check(!closed) { "closed" }
            return file ?: fileSystem.source((null as Path?)!!).buffer()
        }
    }

    override fun close() {
        synchronized(lock) {
            closed = true
            // Runtime exceptions from closing propagate and other exceptions are swallowed; closed
            // is already set, so later calls still fail.
            try { file?.close() } catch (e: RuntimeException) { throw e } catch (ignored: Exception) {}
        }
    }

    override fun metadata() = metadata
}
