/*
 * Value object for a loaded image that holds a bitmap, raw bytes, a Uri and the BitmapSource it
 * came from. Equality and hashing use the bitmap, source and Uri, and ignore the bytes.
 */
package app.image.load;

import android.graphics.Bitmap;
import android.net.Uri;

import com.yandex.div.core.images.BitmapSource;

public final class LoadedImage {
    public final Bitmap bitmap;
    public final byte[] bytes;
    public final BitmapSource source;

    public final Uri uri;

    public LoadedImage(Bitmap bitmap, byte[] bytes, Uri uri, BitmapSource source) {
        this.bitmap = bitmap;
        this.uri = uri;
        this.bytes = bytes;
        this.source = source;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && LoadedImage.class == obj.getClass()) {
            LoadedImage loadedImage = (LoadedImage) obj;
            // The bitmap must be non-null, or this call throws NullPointerException. source is
            // compared by reference, and bytes take no part in equality, so two images that differ
            // only in bytes are equal.
            if (!this.bitmap.equals(loadedImage.bitmap) || this.source != loadedImage.source) {
                return false;
            }
            Uri uri = this.uri;
            Uri uri2 = loadedImage.uri;
            // A null Uri matches only another null Uri.
            if (uri != null) {
                return uri.equals(uri2);
            }
            if (uri2 != null) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: with source hash 2 and bitmap hash 3, this gives (2 + 3*31) * 31 = 2945. A null
        // Uri then adds 0, so the final hash is 2945.
        int hashCode = (this.source.hashCode() + (this.bitmap.hashCode() * 31)) * 31;
        Uri uri = this.uri;
        return hashCode + (uri != null ? uri.hashCode() : 0);
    }
}
