/*
 * Holds the JSON media type, parsed once at class load.
 */
package json;

import http.JsonSerializerConfig;

import http.body.MediaTypeParser;

public abstract class NetworkConfig {
    public static final JsonSerializerConfig JSON_TYPE = MediaTypeParser.parse("application/json");
}
