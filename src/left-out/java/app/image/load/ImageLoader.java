/*
 * Image-loading contract that returns a handle per request. Implementations report no SVG support
 * unless they override hasSvgSupport.
 */
package app.image.load;

public interface ImageLoader {
    ImageLoadHandle loadImage(String str, ImageLoadCallback imageLoadCallback);

    ImageLoadHandle loadImageBytes(String str, ImageLoadCallback imageLoadCallback);

    default Boolean hasSvgSupport() {
        return Boolean.FALSE;
    }
}
