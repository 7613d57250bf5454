/*
 * Exposes a response body whose source, length and content type depend on kind. Kind 0 keeps a
 * ready media type in content and its source as a RequestSource. Any other kind keeps a raw
 * content-type string, parsed on every call, and its source as a ResponseSource.
 */
package http.body;

import http.JsonSerializerConfig;
import http.ResponseBodyBase;

import buffer.BufferedSource;
import buffer.RequestSource;
import buffer.ResponseSource;

import app.base.types.TypePattern;

public final class ResponseBodyImpl extends ResponseBodyBase {
    public final int kind;
    public final Object content;
    public final long contentLength;
    public final BufferedSource source;

    public ResponseBodyImpl(Object content, long contentLength, BufferedSource source, int kind) {
        super();
        this.kind = kind;
        this.content = content;
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override // http.ResponseBodyBase
    public final BufferedSource source() {
        switch (this.kind) {
            case 0:
                // The cast checks the stored source only when this is called, so a kind that does
                // not match its source throws ClassCastException here rather than in the
                // constructor.
                return (RequestSource)this.source;
            default:
                return (ResponseSource)this.source;
        }
    }

    @Override // http.ResponseBodyBase
    public final long contentLength() {
        switch (this.kind) {
            case 0:
                return this.contentLength;
            default:
                return this.contentLength;
        }
    }

    @Override // http.ResponseBodyBase
    public final JsonSerializerConfig contentType() {
        Object content = this.content;
        switch (this.kind) {
            case 0:
                return (JsonSerializerConfig)content;
            default:
                // A null string and a string that MediaTypeParser.parse rejects with
                // IllegalArgumentException both give null, so callers must handle a missing
                // content type.
                JsonSerializerConfig mediaType = null;
                String str = (String)content;
                if (str != null) {
                    final TypePattern pattern = MediaTypeParser.pattern;
                    try {
                        mediaType = MediaTypeParser.parse(str);
                    }
                    catch (IllegalArgumentException ignored) {
                    }
                }
                return mediaType;
        }
    }
}
