/*
 * Describes a request body backed by a slice of an existing byte array, with a fixed media type.
 * The length field is both the declared content length and the number of bytes written, so the two
 * always agree.
 */
package http.body;

import http.JsonSerializerConfig;
import http.RequestBodyBase;

import buffer.BufferSink;

public final class ByteArrayBody extends RequestBodyBase {
    public final byte[] bytes;
    public final int length;
    public final JsonSerializerConfig mediaType;
    public final int offset;

    public ByteArrayBody(JsonSerializerConfig mediaType, int length, byte[] bytes, int offset) {
        this.mediaType = mediaType;
        this.length = length;
        this.bytes = bytes;
        this.offset = offset;
    }

    @Override // http.RequestBodyBase
    public final long contentLength() {
        return this.length;
    }

    @Override // http.RequestBodyBase
    public final JsonSerializerConfig contentType() {
        return this.mediaType;
    }

    @Override // http.RequestBodyBase
    public final void writeTo(BufferSink bufferSink) {
        // Writes length bytes starting at offset from the array reference stored by the
        // constructor, so any later change to that array shows in the output.
        bufferSink.writeBytes(this.offset, this.length, this.bytes);
    }
}
