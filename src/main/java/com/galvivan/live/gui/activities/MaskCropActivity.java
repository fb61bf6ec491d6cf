/*
 * Lets the user pan and pinch-zoom a loaded image under a mask overlay, then saves the part of the
 * image inside the mask's transparent window. Once the image has loaded, fitImageToScreen builds
 * the first matrix on a worker thread and measures the window through computeCropBounds. It then
 * creates the gesture detectors on the UI thread. The gesture listeners only change the shared
 * scale, offsetX and offsetY fields, which give the image centre in view pixels. onTouch turns
 * those fields into the view matrix, and on release it animates the image back over the window
 * through MaskAnimationListener. The done button maps the window back into source pixels and
 * writes the crop to the output URI.
 */
package com.galvivan.live.gui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.live.broadcast.AppModelManager;
import app.live.broadcast.SdCardManager;
import app.util.CacheKeys;
import app.util.FileDeleter;

import com.galvivan.live.R;
import com.galvivan.live.util.BitmapScaler;
import com.galvivan.live.util.Util;

import tracing.ClickTracer;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.assist.FailReason;

import gestures.PanGestureDetector;

public class MaskCropActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Shared with MaskAnimationListener and ApplyMatrixRunnable, which rebuild it after a
     * snap-back. It always holds a scale followed by a translation that puts the image centre at
     * offsetX/offsetY.
     */
    final Matrix imageMatrix = new Matrix();
    /**
     * View pixels per source pixel. Pinch gestures keep it between 0.5 and 20, but a snap-back can
     * set it directly so the image fills the window.
     */
    float               scale                   = 1.0F;
    /**
     * Image centre in view coordinates. onCreate starts it at the screen centre, and pan deltas
     * add to it.
     */
    float               offsetX                 = 0f;
    float               offsetY                 = 0f;
    /**
     * True while a snap-back animation runs, so onTouch declines events. MaskAnimationListener
     * sets and clears it.
     */
    boolean             animating               = false;
    /**
     * Keeps saveCroppedImage from starting a second crop thread while one is already running.
     */
    boolean             cropping                = false;
    private TextView    cancelButton;
    private ImageView   retakeButton;
    private TextView    doneButton;
    private ImageView   imageView;
    private Uri         imageUri;
    private ImageView   maskView;
    private Uri         outputUri;
    private RelativeLayout wrapperLayout;
    private View        progressBar;
    private TextView    infoText;
    private ScaleGestureDetector scaleDetector;
    private int         imageWidth;
    private int         imageHeight;
    private PanGestureDetector panDetector;
    /**
     * Window edges in mask-view pixels, filled by computeCropBounds. All four stay zero until the
     * image has loaded and been fitted.
     */
    private int         cropTop                 = 0;
    private int         cropLeft                = 0;
    private int         cropRight               = 0;
    private int         cropBottom              = 0;
    /**
     * Mask choices for loadMaskBitmap: modeNone gives no mask, modeRect gives the rectangular
     * drawable, and any other value gives the square one.
     */
    private final int   modeNone                = 0;
    private final int   modeRect                = 2;
    private final int   modeSquare              = 3;
    private final int   modeDefault             = 0;
    private boolean     isPublicGroup           = false;
    /**
     * Set after a snap-back so that the next non-release touch skips one matrix rebuild and keeps
     * the matrix that ApplyMatrixRunnable posted.
     */
    boolean             ignoreTouch             = false;

    /**
     * Called from the load-complete callback. On a worker thread it reads the drawable's intrinsic
     * size, scales the image to screen width, measures the window and centres the image vertically
     * on it. The detectors exist only after the posted block at the end has run.
     */
    private void fitImageToScreen() {
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Drawable dr = imageView.getDrawable();
                    imageHeight = dr.getIntrinsicHeight();
                    imageWidth = dr.getIntrinsicWidth();
                    // Example: a screen 1080 wide and an image 2160 wide give scale 0.5.
                    scale = Util.getScreenDimensions(MaskCropActivity.this).x / (float) imageWidth;


                    computeCropBounds();
                    // Uses integer division: a window top of 300 and bottom of 1300 give offsetY
                    // 800.
                    offsetY = (cropTop + cropBottom) / 2;
                    // Se l'immagine è più piccola del lato corto del rettangolo la allarghiamo in altezza
                    if (((float) imageHeight) * scale < cropBottom - cropTop) {
                        scale = (cropBottom - cropTop) / (float) imageHeight;
                        // The image now fills the window height exactly, so its centre sits half
                        // its scaled height below cropTop. Example: height 500 with a window 1000
                        // tall gives scale 2 and offsetY cropTop + 500.
                        offsetY = cropTop + (((float) imageHeight) * scale) / 2.0F;
                    }

                    // Half the scaled size; subtracting it from the centre gives the top-left
                    // translation the matrix needs.
                    float offsetX1 = (imageWidth * scale) / 2.0F;
                    float offsetY1 = (imageHeight * scale) / 2.0F;
                    // Composes onto imageMatrix without a reset, so this relies on the matrix
                    // still being identity at this point.
                    imageMatrix.postScale(scale, scale);
                    imageMatrix.postTranslate(offsetX - offsetX1, offsetY - offsetY1);

                    // View and detector work is posted to the UI thread, because this code runs on
                    // the worker thread.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageMatrix(imageMatrix);
                            scaleDetector = new ScaleGestureDetector(MaskCropActivity.this.getApplicationContext(), new ScaleGestureListener());
                            panDetector = new PanGestureDetector(MaskCropActivity.this.getApplicationContext(), new MoveGestureListener());
                            progressBar.setVisibility(View.GONE);
                            maskView.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.VISIBLE);

                        }
                    });
                }

            });
            thread.start();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /*
     * Finds the edges of the transparent window of the mask, scanning a copy scaled to a quarter of its size.
     */
    private void computeCropBounds() {
        Log.d(this.getClass().getName(), "started method getCropBoundingRect");

        // Chooses the rectangular mask when the extras contain isPublicGroupCover or have
        // isDocument set true, and the square mask otherwise. loadMaskBitmap also puts the mask on
        // maskView as a side effect.
        Bitmap originalMask = loadMaskBitmap(getIntent().getExtras() != null && (getIntent().getExtras().containsKey("isPublicGroupCover") || getIntent().getExtras().getBoolean("isDocument")) ? modeRect : modeSquare);
        int scale = 4;
        // Each pixel of the scaled copy stands for about scale (4) view pixels, which is why every
        // index found below is multiplied back by scale.
        Bitmap scaledMask = new BitmapScaler(originalMask, originalMask.getWidth() / scale).getScaled();

        boolean stop = false;
        // Scans columns from left to right and stops at the first column holding a fully
        // transparent pixel. Stepping back one column and multiplying by 4 gives cropLeft, so
        // first transparent column 30 gives 116.
        for (int i = 0; i < scaledMask.getWidth(); i++) {
            if (stop) break;
            for (int j = 0; j < scaledMask.getHeight(); j++) {
                int col = scaledMask.getPixel(i, j);
                int alpha = Color.alpha(col);

                if (alpha == 0) {
                    cropLeft = (i - 1) * scale;
                    stop = true;

                    break;
                }
            }
        }

        stop = false;
        // Scans leftwards from the second-last column. The first transparent column i gives
        // (i+1)*4, so column 240 gives cropRight 964.
        for (int i = scaledMask.getWidth() - 2; i >= 0; i--) {
            if (stop) break;
            for (int j = 0; j < scaledMask.getHeight(); j++) {
                int col = scaledMask.getPixel(i, j);
                int alpha = Color.alpha(col);
                if (alpha == 0) {
                    cropRight = (i + 1) * scale;
                    stop = true;
                    break;
                }
            }
        }

        stop = false;
        // Runs the same search down the rows for cropTop. Here i is the row, so getPixel takes (j,
        // i).
        for (int i = 0; i < scaledMask.getHeight(); i++) {
            if (stop) break;
            for (int j = 0; j < scaledMask.getWidth(); j++) {
                int col = scaledMask.getPixel(j, i);
                int alpha = Color.alpha(col);
                if (alpha == 0) {
                    cropTop = (i - 1) * scale;
                    stop = true;
                    break;
                }
            }
        }

        stop = false;
        // Upward row scan for cropBottom. If the mask has no transparent pixel, all four bounds
        // keep their earlier values.
        for (int i = scaledMask.getHeight() - 2; i >= 0; i--) {
            if (stop) break;
            for (int j = 0; j < scaledMask.getWidth(); j++) {
                int col = scaledMask.getPixel(j, i);
                int alpha = Color.alpha(col);
                if (alpha == 0) {
                    cropBottom = (i + 1) * scale;
                    stop = true;
                    break;
                }
            }
        }
    }

    /**
     * Must run after setContentView, because every other method reads these fields.
     */
    private void bindViews() {
        imageView = (ImageView) findViewById(R.id.image);
        maskView = (ImageView) findViewById(R.id.editMask);
        wrapperLayout = (RelativeLayout) findViewById(R.id.imagesWrapper);
        progressBar = findViewById(R.id.pBar);
        cancelButton = (TextView) findViewById(R.id.cancel);
        retakeButton = (ImageView) findViewById(R.id.retake);
        doneButton = (TextView) findViewById(R.id.done);
        infoText = (TextView) findViewById(R.id.infoText);

    }

    /**
     * Static bridge for the done button's lambda. It wraps confirmCrop so that
     * ClickTracer.onClickExit runs even if the crop throws.
     */
    private static void onDoneClicked(MaskCropActivity activity, View view) {
        ClickTracer.onClickEnter(view);
        try {
            activity.confirmCrop(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Returns without cropping when nothing has loaded or the bitmap height is zero. It casts the
     * drawable to BitmapDrawable, so the image view must hold a bitmap.
     */
    private void confirmCrop(View view) {
        if (imageView.getDrawable() == null) {
            return;
        }

        if (((BitmapDrawable) imageView.getDrawable()).getBitmap().getHeight() > 0)
            saveCroppedImage();
    }

    /**
     * Inverts the view transform to find the window in source pixels, then crops, saves and
     * finishes with a result, all on a worker thread.
     */
    private void saveCroppedImage() {
        if (cropping) {
            return;
        }
        // Set before the thread starts, so a second tap sees it at once.
        cropping = true;
        progressBar.setVisibility(View.VISIBLE);

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (imageView.getDrawable() == null) {
                    cropping = false;

                    return;
                }

                Bitmap source = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

                float offsetX1 = (imageWidth * scale) / 2.0F;
                float offsetY1 = (imageHeight * scale) / 2.0F;


                // The image's top-left in view coordinates is offset minus half size. The window
                // edge's distance from that corner, divided by scale, gives source pixels.
                // Example: offsetY 800, offsetY1 600, cropTop 300 and scale 0.5 give y = 200.
                int y = (int) (-(offsetY - offsetY1 - cropTop) / scale);
                int x = (int) (-(offsetX - offsetX1 - cropLeft) / scale);

                // Window size converted to source pixels, truncated by the int cast.
                int width = (int) ((cropRight - cropLeft) / scale);
                int height = (int) ((cropBottom - cropTop) / scale);

                // A negative origin means the window starts left of or above the image. The thread
                // then returns with cropping cleared, without setting a result or finishing.
                if (y < 0 || x < 0) {
                    cropping = false;
                    return;
                }
                // Clamps the crop so it ends at the image edge. Example: y 200 with height 2000 on
                // an image 1800 tall becomes height 1600.
                if (y + height >= source.getHeight()) {
                    height = source.getHeight() - y;
                }
                if (x + width >= source.getWidth()) {
                    width = source.getWidth() - x;
                }
                // If clamping leaves a zero side, the crop falls back to the full source size.
                if (height == 0 || width == 0) {
                    height = source.getHeight();
                    width = source.getWidth();
                }

                // Any exception from createBitmap or from saving turns into RESULT_CANCELED.
                if (height != 0 && width != 0) {
                    try {
                        Bitmap result = Bitmap.createBitmap(source, x, y, width, height);

                        // Writes to outputUri when one was supplied, and otherwise overwrites the
                        // input imageUri.
                        SdCardManager.obtain(MaskCropActivity.this.getApplicationContext()).saveBitmapToUri(result, outputUri != null ? outputUri : imageUri);

                        // For public groups the uncropped source is also saved at the group image path
                        if (isPublicGroup) {
                            SdCardManager.obtain(MaskCropActivity.this.getApplicationContext()).
                                    saveBitmapToUri(source, Uri.parse("file://" + SdCardManager.obtain(MaskCropActivity.this.getApplicationContext()).groupImagePath));
                        }
                        // The result carries no extras; the cropped image is delivered through the
                        // file at the saved URI.
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                    } catch (Exception e) {
                        setResult(RESULT_CANCELED);
                    }
                }

                // Reached after both success and failure, and called from the worker thread.
                finish();
                cropping = false;
            }

        }).start();
    }

    /**
     * Decodes the chosen mask drawable scaled to screen width, cuts out a band as tall as
     * maskView, shows that band and returns it. Returns null for modeNone. As a side effect it
     * also refreshes imageWidth and imageHeight from the image drawable.
     */
    private Bitmap loadMaskBitmap(int modernInt) {
        Bitmap originalMask = null;
        if (modernInt != modeNone) {
            int resourceType = modernInt == modeRect ? R.drawable.img_mask_rect : R.drawable.img_mask_sqr;
            try {
                originalMask = new BitmapScaler(getResources(), resourceType, Util.getScreenDimensions(this).x).getScaled();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            return null;
        }
        Drawable dr = imageView.getDrawable();
        imageHeight = dr.getIntrinsicHeight();
        imageWidth = dr.getIntrinsicWidth();


		/*/
		 * appiccichiamo a schermo una porzione della maschera grande quanto la view
		 * dell'immagine
		 */
        final Bitmap visibleMask = Bitmap.createBitmap(originalMask, 0, Math.max((originalMask.getHeight() - maskView.getMeasuredHeight()) / 2, 0), Util.getScreenDimensions(MaskCropActivity.this).x, Math.min(maskView.getMeasuredHeight(), originalMask.getHeight()));



        // The band cut above starts at (maskHeight - viewHeight) / 2. Example: a mask 2400 tall
        // with a view 1800 tall starts at row 300 and takes 1800 rows. Posting keeps
        // setImageBitmap on the UI thread.
        maskView.post(new Runnable() {
            public void run() {
                maskView.setImageBitmap(visibleMask);
            }
        });

        return visibleMask;
    }

    /**
     * Reports RESULT_CANCELED with retake true and the original imageSrc, the same as the retake
     * button. It needs the launching intent to carry extras.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent();
        i.putExtra("retake", true);
        i.putExtra("imageSrc", getIntent().getExtras().getString("imageSrc"));
        setResult(RESULT_CANCELED, i);
        super.onBackPressed();
    }

    /**
     * Binds the views, sets the labels and reads the extras. It then clears the loader's memory
     * and disk copies of the image so the image is read again from its URI. Fitting starts only
     * from the load-complete callback.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mask_crop);

        bindViews();
        cancelButton.setText(AppModelManager.getInstance().translate("image_viewer_cancel_button_text"));
        doneButton.setText(AppModelManager.getInstance().translate("create_profile_done_buton"));


        Bundle extras = getIntent().getExtras();

        // Starts the centre at the middle of the screen. fitImageToScreen later replaces offsetY,
        // but offsetX keeps this value.
        offsetX = Util.getScreenDimensions(this).x / 2;
        offsetY = Util.getScreenDimensions(this).y / 2;

        // Touches reach onTouch from here on, but the detectors are created only when fitting
        // completes.
        imageView.setOnTouchListener(this);

        if (extras != null) {
            imageUri = (Uri) extras.get("imageUri");
            outputUri = (Uri) extras.get("outputUri");
            // For public groups, the cover variant keeps the done label and shows one hint, while
            // other images get a "next" label and a second hint. Poll images then override both
            // texts.
            if (extras.containsKey("isPublicGroup") && extras.getBoolean("isPublicGroup")) {
                isPublicGroup = true;
                if (extras.containsKey("isPublicGroupCover") && extras.getBoolean("isPublicGroupCover")) {
                    infoText.setText(
                            AppModelManager.getInstance().translate("public_group_cam_text")
                    );
                } else {
                    doneButton.setText(AppModelManager.getInstance().translate("public_group_cam_next"));
                    infoText.setText(
                            AppModelManager.getInstance().translate("public_group_cam_text2")
                    );
                }
            }
            if (extras.containsKey("isPollImage")) {
                doneButton.setText(AppModelManager.getInstance().translate("new_poll_crop_img_done"));
                infoText.setText(
                        AppModelManager.getInstance().translate("new_poll_crop_img_hint")
                );
            }

            if (imageUri != null) {
                CacheKeys.removeWithPrefix(imageUri.toString(), ImageLoader.getInstance().getMemoryCache());
                FileDeleter.deleteFile(imageUri.toString(), ImageLoader.getInstance().getDiskCache());

                // Only the completion callback acts. A failed or cancelled load leaves the
                // progress bar showing and the mask hidden.
                ImageLoader.getInstance().displayImage(imageUri.toString(), imageView, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason imageLoadFailReason) {
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        fitImageToScreen();
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }
            if (extras.containsKey("imageSrc")) {

                // Images taken with the camera get the take-photo icon on the retake button.
                if (extras.getString("imageSrc").equals("camera")) {
                    retakeButton.setImageResource(R.drawable.take_photo);
                }
            }
        }

        // Cancel finishes without setting any result.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    finish();
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });

        // Retake returns RESULT_CANCELED with retake set, the same extras as the back button.
        retakeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    Intent i = new Intent();
                    i.putExtra("retake", true);
                    i.putExtra("imageSrc", getIntent().getExtras().getString("imageSrc"));
                    setResult(RESULT_CANCELED, i);
                    finish();
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });

        doneButton.setOnClickListener(
                v -> onDoneClicked(this, v)
        );

    }

    /**
     * Detaches the bitmaps from both views when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageView != null) {
            imageView.setImageBitmap(null);
        }
        if (maskView != null) {
            maskView.setImageBitmap(null);
        }
    }

    /*
     * On release the image is animated back so that it covers the crop area;
     * otherwise the current pan and zoom are applied.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // While a snap-back runs, events are declined and the detectors receive nothing.
        if (animating) {
            return false;
        }

        // The detectors run first and update scale and the offsets, so the half sizes below
        // reflect this event's gesture.
        scaleDetector.onTouchEvent(event);
        panDetector.onTouchEvent(event);

        float offsetX1 = (imageWidth * scale) / 2.0F;
        float offsetY1 = (imageHeight * scale) / 2.0F;

        ImageView imageview = (ImageView) v;
        boolean recentered = false;

        float targetX = 0, targetY = 0;

        // On release, one of three corrections applies: the image is too narrow for the window,
        // too short for it, or only misplaced.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            AnimationSet animation = new AnimationSet(true);

            // Too narrow: scales up around the current centre to the window width, puts the left
            // edge at cropLeft, then clamps vertically. Example: a window 1000 wide and an image
            // 800 px at scale 1 give factor 1.25. targetX/targetY record the final top-left corner
            // for ApplyMatrixRunnable.
            if (imageWidth * scale < cropRight - cropLeft) {
                animation.addAnimation(new ScaleAnimation(1, (cropRight - cropLeft) / (imageWidth * scale), 1, (cropRight - cropLeft) / (imageWidth * scale), offsetX, offsetY));
                scale = (float) (cropRight - cropLeft) / (float) imageWidth;
                animation.addAnimation(new TranslateAnimation(0, -(offsetX - imageWidth * scale / 2 - cropLeft), 0, 0));
                offsetX = cropLeft + imageWidth * scale / 2;
                targetX = cropLeft;
                float newHalfHeight = imageHeight * scale / 2;
                targetY = offsetY - newHalfHeight;

                if (offsetY - newHalfHeight > (float) cropTop) {
                    animation.addAnimation(new TranslateAnimation(0, 0, 0, -(offsetY - newHalfHeight - cropTop)));
                    offsetY = cropTop + newHalfHeight;
                    targetY = cropTop;
                }

                if (offsetY + newHalfHeight < (float) cropBottom) {
                    animation.addAnimation(new TranslateAnimation(0, 0, 0, -(offsetY + newHalfHeight - cropBottom)));
                    offsetY = cropBottom - newHalfHeight;
                    targetY = cropBottom - imageHeight * scale;
                }

                recentered = true;
            }


            // Same correction for height. It is evaluated with any scale the width branch set, so
            // its values win when both apply.
            if (imageHeight * scale < cropBottom - cropTop) {
                animation.addAnimation(new ScaleAnimation(1, (cropBottom - cropTop) / (imageHeight * scale), 1, (cropBottom - cropTop) / (imageHeight * scale), offsetX, offsetY));
                scale = (float) (cropBottom - cropTop) / (float) imageHeight;
                animation.addAnimation(new TranslateAnimation(0, 0, 0, -(offsetY - imageHeight * scale / 2 - cropTop)));
                offsetY = cropTop + ((float) imageHeight) * scale / 2;
                targetY = cropTop;
                float newHalfWidth = imageWidth * scale / 2;
                targetX = offsetX - newHalfWidth;

                if (offsetX - newHalfWidth > (float) cropLeft) {
                    animation.addAnimation(new TranslateAnimation(0, -(offsetX - newHalfWidth - cropLeft), 0, 0));
                    targetX = cropLeft;
                    offsetX = cropLeft + newHalfWidth;
                }

                if (offsetX + newHalfWidth < (float) cropRight) {
                    animation.addAnimation(new TranslateAnimation(0, -(offsetX + newHalfWidth - cropRight), 0, 0));
                    targetX = cropRight - ((float) imageWidth) * scale;
                    offsetX = cropRight - newHalfWidth;
                }
                recentered = true;
            }


            // In the recentred cases, offsetX/offsetY already hold the end centre.
            float animTargetX = offsetX;
            float animTargetY = offsetY;

            // Plain pan case: each edge that leaves a gap inside the window is pulled back to it.
            // Example: an image left edge at 350 with cropLeft 300 slides left by 50. The new
            // centre goes into animTargetX/Y, not the fields.
            if (!recentered) {
                if (offsetX - offsetX1 > (float) cropLeft) {
                    animation.addAnimation(new TranslateAnimation(0, -(offsetX - offsetX1 - cropLeft), 0, 0));
                    animTargetX = cropLeft + offsetX1;
                }

                if (offsetX + offsetX1 < (float) cropRight) {
                    animation.addAnimation(new TranslateAnimation(0, -(offsetX + offsetX1 - cropRight), 0, 0));
                    animTargetX = cropRight - offsetX1;
                }

                if (offsetY - offsetY1 > (float) cropTop) {
                    animation.addAnimation(new TranslateAnimation(0, 0, 0, -(offsetY - offsetY1 - cropTop)));
                    animTargetY = cropTop + offsetY1;
                }

                if (offsetY + offsetY1 < (float) cropBottom) {
                    animation.addAnimation(new TranslateAnimation(0, 0, 0, -(offsetY + offsetY1 - cropBottom)));
                    animTargetY = cropBottom - offsetY1;
                }
            }

            // Animates only when a correction exists. The listener then commits the end centre and
            // rebuilds the matrix.
            if (animation.getAnimations().size() != 0) {
                animation.setDuration(300);
                animation.setAnimationListener(new MaskAnimationListener(this, animTargetX, animTargetY, imageview, recentered, offsetX1, offsetY1, targetX, targetY));
                imageview.startAnimation(animation);
            }

            return true;
        } else {
            // Other events rebuild the matrix from scale and the offsets. Right after a snap-back,
            // one event is skipped and the flag is cleared.
            if (!ignoreTouch) {
                imageMatrix.reset();
                imageMatrix.postScale(scale, scale);
                imageMatrix.postTranslate(offsetX - offsetX1, offsetY - offsetY1);
                imageview.setImageMatrix(imageMatrix);
            } else {
                ignoreTouch = false;
            }

            return true;
        }
    }

    /**
     * Adds each pan delta to the image centre. onTouch applies the change when it rebuilds the
     * matrix.
     */
    private class MoveGestureListener extends PanGestureDetector.PanGestureListener {
        @Override
        public boolean onPan(PanGestureDetector detector) {
            PointF delta = detector.getDelta();
            offsetX += delta.x;
            offsetY += delta.y;

            return true;
        }
    }

    /*/
     * Classe che gestisce eventi di ridimensionamento immagine
     */
    private class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        /**
         * Multiplies the scale by the pinch factor, then clamps it to the range 0.5 to 20.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scale *= detector.getScaleFactor();
            scale = Math.max(0.5F, Math.min(scale, 20F));

            return true;
        }

    }
}
