/*
 * Describes a request body that either streams a SizedSource or delegates to another request body,
 * with its own media type in both cases. Which constructor runs fixes kind: 0 for the source form
 * and 1 for the wrapping form.
 */
package http.body;

import http.JsonSerializerConfig;
import http.RequestBodyBase;

import buffer.BufferSink;
import buffer.SizedSource;

public final class WrappedBody extends RequestBodyBase {
    public final int kind;
    public final Object source;
    public final JsonSerializerConfig mediaType;

    public WrappedBody(JsonSerializerConfig mediaType, SizedSource sizedSource) {
        this.kind = 0;
        this.mediaType = mediaType;
        this.source = sizedSource;
    }

    @Override // http.RequestBodyBase
    public final long contentLength() {
        switch (this.kind) {
            case 0:
                // The length is read from the source's size() on each call rather than stored
                // once.
                return ((SizedSource)this.source).size();
            default:
                // Length and writing go straight to the wrapped body, but contentType still
                // returns this object's mediaType, which replaces the inner body's type.
                return ((RequestBodyBase)this.source).contentLength();
        }
    }

    @Override // http.RequestBodyBase
    public final JsonSerializerConfig contentType() {
        switch (this.kind) {
            case 0:
                return this.mediaType;
            default:
                return this.mediaType;
        }
    }

    @Override // http.RequestBodyBase
    public final void writeTo(BufferSink bufferSink) {
        switch (this.kind) {
            case 0:
                bufferSink.writeSource((SizedSource)this.source);
                return;
            default:
                ((RequestBodyBase)this.source).writeTo(bufferSink);
                return;
        }
    }

    public WrappedBody(RequestBodyBase wrappedBody, JsonSerializerConfig mediaType) {
        super();
        this.kind = 1;
        this.source = wrappedBody;
        this.mediaType = mediaType;
    }
}
