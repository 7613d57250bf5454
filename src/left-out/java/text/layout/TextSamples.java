/*
 * Builds sample text for measuring. sampleLines is sampleChar, a newline, then sampleChar again,
 * so it spans two lines.
 */
package text.layout;

import app.base.types.StringHelpers;

public abstract class TextSamples {
    public static final String sampleChar;
    public static final String sampleLines;

    static {
        final String str = StringHelpers.repeat(10, "H");
        sampleChar = str;
        sampleLines = str + "\n" + str;
    }
}
