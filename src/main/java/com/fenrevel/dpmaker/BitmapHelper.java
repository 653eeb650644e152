package com.fenrevel.dpmaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class BitmapHelper {

    public enum ScaleMode {
        /** Fits inside the target size, keeping the aspect ratio. */
        FIT
    }

    /**
     * Scales bitmap to fit within width x height, keeping its aspect ratio.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int width, int height, ScaleMode scaleMode) {
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int scaledWidth = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int scaledHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
    }

    /**
     * Decodes the image at uri, sampled down toward width x height, fits it there with scaleBitmap
     * and rotates it by rotationDegrees. Returns null when the image cannot be read.
     */
    public Bitmap loadBitmapFromUri(int width, int height, ScaleMode scaleMode, Context context, Uri uri,
                                    int rotationDegrees) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // The sides swap when the image is turned a quarter, so the sample is taken against
            // the side that ends up facing each target side.
            boolean quarterTurn = rotationDegrees % 180 != 0;
            int targetWidth = quarterTurn ? height : width;
            int targetHeight = quarterTurn ? width : height;
            int sampleSize = 1;
            while (options.outWidth / (sampleSize * 2) >= targetWidth
                    && options.outHeight / (sampleSize * 2) >= targetHeight) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap decoded;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                decoded = BitmapFactory.decodeStream(in, null, options);
            }
            if (decoded == null) {
                return null;
            }
            Bitmap scaled = scaleBitmap(decoded, targetWidth, targetHeight, scaleMode);
            if (rotationDegrees == 0) {
                return scaled;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(rotationDegrees);
            return Bitmap.createBitmap(scaled, 0, 0, scaled.getWidth(), scaled.getHeight(), matrix, true);
        } catch (IOException e) {
            return null;
        }
    }
}
