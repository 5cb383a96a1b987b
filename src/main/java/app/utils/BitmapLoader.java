/*
 * Loads a bitmap from a content URI in two passes: the first reads only the image size,
 * computeInSampleSize turns that and the heap limit into a power-of-two downscale factor, and the
 * second decodes the pixels at that scale. recycleBitmap frees a bitmap's pixels once a caller is
 * done with it.
 */
package app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {

    // Halves the sample size until the decoded image fits into the maximum heap size
    public static int computeInSampleSize(BitmapFactory.Options options) {
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        // Budgets 16 bytes per pixel. Example: 4000x3000 needs 192,000,000 bytes; under a
        // 134,217,728-byte heap, factor 2 gives 2000x1500, or 48,000,000, which fits.
        long requiredSize = (long) (width / inSampleSize) * (height / inSampleSize) * 4 * 4;
        long totalSize = AppUtils.availableMemory();

        while (requiredSize > totalSize) {
            inSampleSize *= 2;
            // Integer division drops the remainder of odd dimensions.
            requiredSize = (long) (width / inSampleSize) * (height / inSampleSize) * 4 * 4;
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(Context context, Uri path) throws IOException {
        Bitmap bitmap;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(path);

        BitmapFactory.decodeStream(in, null, options);
        in.close();

        options.inSampleSize = computeInSampleSize(options);

        in = context.getContentResolver().openInputStream(path);
        // The first stream was consumed, so the real decode uses a newly opened one; decodeStream
        // returns null if the data can't be decoded.
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();

        return bitmap;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null)
            try {
                bitmap.recycle();
                Runtime.getRuntime().gc();
                System.gc();
            } catch (Exception e) {
                // Ignore
            }
    }
}
