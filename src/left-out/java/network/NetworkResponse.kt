/*
 * Holds a response's status code, request and response times, headers, an optional body and a
 * delegate.
 */
package network

data class NetworkResponse(
    val code: Int,
    val requestMillis: Long,
    val responseMillis: Long,
    val headers: Headers,
    val body: SourceResponseBody?,
    val delegate: Any?,
)
