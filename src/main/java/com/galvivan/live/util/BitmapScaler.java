/*
 * Produces a bitmap of a given width with the source's aspect ratio kept, from a file, resource,
 * path, Uri, byte array, asset or existing bitmap. The constructors run the same three steps. A
 * bounds-only decode feeds getRoughSize, which picks a power-of-two sample size. A second decode
 * at that size stores a smaller bitmap in scaled. scaleImage then resamples scaled to exactly the
 * wanted width. Stream sources are opened twice because the bounds pass consumes the first stream.
 * The result is read through getScaled; getResizedBitmap and loadBitmapFromView2 work on their own
 * inputs and never touch scaled.
 */
package com.galvivan.live.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Scale a bitmap to a given width, keeping its aspect ratio.
 * <br>
 * The image is first decoded at a rough size: the sample size is doubled as
 * long as the halved image stays at least as large as wanted.
 */
public class BitmapScaler {
    /**
     * The scaled image.
     */
    private Bitmap scaled;

    /**
     * The things that define the rough size.
     */
    private static class RoughSize {
        /**
         * The scale.
         */
        float scale;

        /**
         * What we will give to the library option.
         */
        int sampleSize;
    }

    /**
     * Get a rough sense of the scaling I need for this image.  Only the bounds
     * of the image are decoded.
     *
     * @param input Where to get the image.
     * @param mins  The wanted width.
     * @return How to scale the image.
     */
    private RoughSize getRoughSize(final InputStream input, final int mins) {
        RoughSize rtn;
        BitmapFactory.Options opts;
        //  Just detect the size.
        opts = new BitmapFactory.Options();
        // With this flag the decoder reads only the image header, returns no bitmap and fills
        // outWidth and outHeight, so this pass allocates no pixel memory.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(input, null, opts);
        // The stream has been read by now, so callers must open a fresh one before
        // roughScaleImage.
        rtn = this.getRoughSize(opts.outWidth, opts.outHeight, mins);
        return rtn;
    }

    /**
     * Decode the image with the rough sample size.
     *
     * @param input  The stream of where to get the image.
     * @param rs     The size.
     */
    private void roughScaleImage(final InputStream input, final RoughSize rs) {
        Matrix m;
        BitmapFactory.Options options = new BitmapFactory.Options();
        //  Get the rough sense.
        m = new Matrix();
        m.postScale(rs.scale, rs.scale);
        // The decoder shrinks each side by this factor; a 2000 px wide image with sampleSize 4
        // comes back about 500 px wide.
        options.inSampleSize = rs.sampleSize;
        this.scaled = BitmapFactory.decodeStream(input, null, options);
    }

    /**
     * Get a rough sense of the scale for that size.  I may not use the scale, but
     * I will use the sample size.
     *
     * @param width      Width of this picture.
     * @param height     Height of this picture.
     * @param minLength  The wanted width.
     * @return A rough size.
     */
    private RoughSize getRoughSize(final int width, final int height,
                                   final int minLength) {
        RoughSize rtn;
        float scale;
        int imgHeight;
        int imgWidth;
        int minHeight;
        rtn = new RoughSize();
        // Integer division, so the scale is truncated: 2000 / 500 gives 4, but 1000 / 600 gives 1.
        scale = width / minLength;
        rtn.scale = scale;
        rtn.sampleSize = 1;
        //  The height that goes with the wanted width.
        minHeight = (int) (height / scale);
        //  Now, let's try to approximate.  Try to approximate and just
        //  overshoot.
        imgWidth = width;
        imgHeight = height;
        // Trace for 2000 x 1500 with minLength 500: scale 4 and minHeight 375. Halving gives 1000
        // x 750 (sampleSize 2), then 500 x 375 (sampleSize 4), then 250 is below 500, so it stops
        // at 4. An image already narrower than minLength exits at once with sampleSize 1.
        while (true) {
            int next;
            //  See if we can make it smaller with this big'un.
            next = imgWidth / 2;
            // Width is tested before height, and sampleSize doubles only after both halves pass.
            // When the height test fails after imgWidth was halved, that halving is not counted.
            if (next < minLength) {
                break;
            }
            imgWidth = next;
            //  Try the height.
            next = imgHeight / 2;
            if (next < minHeight) {
                break;
            }
            imgHeight = next;
            //  If we made it here then we can halve it again.
            rtn.sampleSize *= 2;
        }
        return rtn;
    }

    /**
     * Create a scaler from a file.
     *
     * @param photo File from which to get the image.
     * @param mins  The wanted width.
     * @throws IOException If the file cannot be read.
     */
    public BitmapScaler(final File photo, final int mins)
        throws IOException {
        RoughSize rt;
        InputStream in;
        in = null;
        try {
            in = new FileInputStream(photo);
            rt = this.getRoughSize(in, mins);
            try {
                //  Re-open it.
                in.close();
                in = new FileInputStream(photo);
                // roughScaleImage must run before scaleImage, because scaleImage works on the
                // bitmap that roughScaleImage stores in scaled.
                this.roughScaleImage(in, rt);
                this.scaleImage(mins);
            } finally {
                in.close();
            }
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * Create a scaler from a resource.
     *
     * @param res  Resources with which to get the image.
     * @param id   Where to get the image.
     * @param mins The wanted width.
     */
    public BitmapScaler(final Resources res, final int id,
                        final int mins)
        throws IOException {
        // Resources need no stream handling: the res and id overloads below call decodeResource
        // twice, once for bounds and once with the sample size.
        RoughSize rt;
        rt = this.getRoughSize(res, id, mins);
        this.roughScaleImage(res, id, rt);
        this.scaleImage(mins);
    }

    /**
     * Resource form of the bounds pass; like the stream form, it ends in the width and height
     * overload.
     */
    private RoughSize getRoughSize(final Resources res, final int id, final int mins) {
        RoughSize rtn;
        BitmapFactory.Options opts;
        //  Just detect the size.
        opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, id, opts);
        rtn = this.getRoughSize(opts.outWidth, opts.outHeight, mins);
        return rtn;
    }

    private void roughScaleImage(final Resources res, final int id, final RoughSize rs) {
        Matrix m;
        BitmapFactory.Options options = new BitmapFactory.Options();
        //  Get the rough sense.
        m = new Matrix();
        m.postScale(rs.scale, rs.scale);
        options.inSampleSize = rs.sampleSize;
        this.scaled = BitmapFactory.decodeResource(res, id, options);
    }

    /**
     * Create a scaler for an image at a path.
     *
     * @param path    Path to the image.
     * @param context Supplies the content resolver.
     * @param mins    The wanted width.
     */
    public BitmapScaler(final String path, final Context context,
                        final int mins)
        throws IOException {
        InputStream in = null;
        final String pathName;
        pathName = "file://" + path;
        try {
            in = context.getContentResolver().openInputStream(Uri.parse(pathName));
            RoughSize rt = this.getRoughSize(in, mins);
            try {
                //  Re-open it.
                in.close();
                in = context.getContentResolver().openInputStream(Uri.parse(pathName));
                this.roughScaleImage(in, rt);
                this.scaleImage(mins);
            } finally {
                in.close();
            }
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * Create a scaler for an image in a byte array.
     *
     * @param imgBytes The bytes.
     * @param context  Not used.
     * @param mins     The wanted width.
     */
    public BitmapScaler(final byte[] imgBytes, final Context context,
                        final int mins)
            throws IOException {
        InputStream in = null;
        try {
            in = new ByteArrayInputStream(imgBytes);
            // A new ByteArrayInputStream over the same array is built for the second pass, since
            // this one will have been read through.
            RoughSize rt = this.getRoughSize(in, mins);
            try {
                //  Re-open it.
                in = new ByteArrayInputStream(imgBytes);
                this.roughScaleImage(in, rt);
                this.scaleImage(mins);
            } finally {
                in.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Use the Uri to get the image and scale it.
     *
     * @param imgUri  The Uri of the image.
     * @param context Supplies the content resolver.
     * @param mins    The wanted width.
     * @throws IOException If the image cannot be read.
     */
    public BitmapScaler(final Uri imgUri, final Context context,
                        final int mins) throws IOException {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(imgUri);
            // Any Uri the content resolver can open works here, and it is opened once for each
            // decode pass.
            RoughSize rt = this.getRoughSize(in, mins);
            try {
                if (in != null) {
                    in.close();
                }
                in = context.getContentResolver().openInputStream(imgUri);
                this.roughScaleImage(in, rt);
                this.scaleImage(mins);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * Create a scaler for an image from assets.
     *
     * @param assets Where is the parent repository where image from.
     * @param image  Where is the image within that parent.
     * @param mins   The wanted width.
     * @throws IOException If the asset cannot be read.
     */
    public BitmapScaler(final AssetManager assets, final String image,
                        final int mins) throws IOException {
        InputStream in = null;
        try {
            in = assets.open(image);
            // AssetManager.open reads the named asset, and it is opened a second time for the full
            // decode.
            RoughSize rt = this.getRoughSize(in, mins);
            try {
                //  Re-open it.
                in.close();
                in = assets.open(image);
                this.roughScaleImage(in, rt);
                this.scaleImage(mins);
            } finally {
                in.close();
            }
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * Scale an already decoded bitmap.
     *
     * @param bitmap Just the bitmap.
     * @param length The wanted width.
     */
    public BitmapScaler(final Bitmap bitmap, final int length) {
        // No rough pass: the given bitmap goes straight to scaleImage, which replaces scaled with
        // a resampled bitmap and leaves the caller's bitmap unchanged.
        this.scaled = bitmap;
        this.scaleImage(length);
    }

    /**
     * Scale the image to the given width, keeping its aspect ratio.
     *
     * @param mins The wanted width.
     */
    private void scaleImage(final int mins) {
        Matrix matrix;
        // scaled must hold a decoded bitmap here; if the decoder returned null, getWidth throws.
        // Example: 500 x 375 to mins 300 gives divisor 1.667, height 225, and both factors 0.6.
        // Because height is truncated to an int, scaleHeight can differ slightly from scaleWidth.
        int currentWidth = this.scaled.getWidth();
        int currentHeight = this.scaled.getHeight();
        float divisor = (float) this.scaled.getWidth() / ((float) mins);
        int height=(int) ((float) currentHeight / divisor);
        float scaleWidth = ((float) mins) / currentWidth;
        float scaleHeight = ((float) height) / currentHeight;
        // create a matrix for the manipulation
        matrix = new Matrix();
        // resize the bit map
        matrix.postScale(scaleWidth, scaleHeight);
        // recreate the new Bitmap
        this.scaled = Bitmap.createBitmap(this.scaled, 0, 0, currentWidth, currentHeight,
                matrix, true);

    }
    /**
     * Stretches rBitmap to exactly newWidth x newHeight with separate x and y factors, so the
     * aspect ratio changes unless both factors match. The height parameter comes before the width,
     * and filtering is off.
     */
    public Bitmap getResizedBitmap(Bitmap rBitmap, int newHeight, int newWidth) {

        int width = rBitmap.getWidth();
        int height = rBitmap.getHeight();

        // calculate the scale
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bitmap
        matrix.postScale(scaleWidth, scaleHeight);

        // recreate the new Bitmap
        Bitmap rBitmap1 = Bitmap.createBitmap(rBitmap, 0, 0, width, height,
                matrix, false);
        return rBitmap1;
    }
    /**
     * @return Scaled image.
     */
    public Bitmap getScaled() {
        return this.scaled;
    }


    public Bitmap loadBitmapFromView2(View v) {

        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        // The bitmap is built while the drawing cache is still enabled. The view needs a laid-out,
        // nonzero size, or getDrawingCache gives null and createBitmap throws.
        Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        return b;
    }
}
