/*
 * Converts one value into another, possibly failing with an IOException.
 */
package json;

import java.io.IOException;

public interface Converter {
    Object convert(Object value) throws IOException;
}
