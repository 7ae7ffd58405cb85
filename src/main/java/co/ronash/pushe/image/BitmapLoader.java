/*
 * Opens the URL's stream, decodes it into a Bitmap and closes the stream in every case. Any
 * IOException becomes a null result, and so does data BitmapFactory cannot decode.
 */
package co.ronash.pushe.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class BitmapLoader {

    /**
     * Downloads and decodes the picture at url; null when that fails.
     */
    public static Bitmap load(String url) {
        try {
            InputStream in = new URL(url).openStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
