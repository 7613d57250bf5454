/*
 * Wraps a Source as a response body, and closing the body closes that source.
 */
package network

import streams.Source

data class SourceResponseBody(
    val source: Source,
) : AutoCloseable {

    override fun close() = source.close()
}
