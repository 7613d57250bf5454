/*
 * Base class for image-load callbacks in which only onImageLoaded must be implemented. The start
 * and SVG hooks do nothing by default.
 */
package app.image.load;

import android.graphics.drawable.PictureDrawable;

public abstract class ImageLoadCallback {
    public abstract void onImageLoaded(LoadedImage cachedBitmap);

    public void onLoadStarted() {
    }

    public void onSvgLoaded(PictureDrawable pictureDrawable) {
    }
}
