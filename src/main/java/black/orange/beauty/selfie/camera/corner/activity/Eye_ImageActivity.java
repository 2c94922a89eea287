/*
 * Lets the user edit the eyes in one photo with four tools (lens colour, enlarging, brightening
 * and dark-circle removal), then either return the result as a file URI or leave. onCreate loads
 * the image, passing the screen width to BitmapLoader, into a DrawingView and queues
 * EyeDetectTask. That task takes face boxes and landmarks from EditBeauty_ImageActivity's static
 * fields and prepares each tool's paths, rectangles and bitmaps on the view. Opening a tool sets
 * mode and queues its task, which redraws previewCanvas from cleanBitmap, applies the effect at
 * strength eyeProgress and shows the preview; releasing the seek bar or tapping a swatch runs it
 * again. linIbDone makes the saved result the new cleanBitmap and linIbClose discards the preview,
 * while every task shares the view's bitmaps and runs one at a time on AsyncTask's serial
 * executor.
 */
package black.orange.beauty.selfie.camera.corner.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import black.orange.beauty.selfie.camera.corner.R;
import editor.adapter.ColorAdapter;
import editor.drawing.BitmapLoader;
import editor.drawing.DrawingView;
import editor.drawing.FaceLandmarks;
import editor.drawing.ImageUtils;
import editor.drawing.LandmarkPoint;
import editor.drawing.RecyclerTapListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Eye_ImageActivity extends Activity implements View.OnClickListener,
        View.OnTouchListener {
    /**
     * Horizontal list of colour swatches. Only the colour tool makes it visible; the other tools
     * hide it.
     */
    public RecyclerView recycleView;
    public ColorAdapter adapter;
    /**
     * upperAnim plays whenever the tool bar or the main bar is shown. rightSlideAnim plays once,
     * when the compare button first appears.
     */
    public Animation upperAnim, rightSlideAnim;

    /**
     * EyeDetectTask sets running in onPreExecute and detected in onPostExecute.
     */
    public boolean running, detected;

    /**
     * bottomLayout holds a tool's controls, while bottomMainLayout holds the tool buttons. onClick
     * and onTouch use bottomMainLayout's visibility to tell whether a tool is open.
     */
    public LinearLayout bitmapContainer, bottomLayout;

    /**
     * The loaded photo. Nothing here draws into it. Detection clamps face bounds to its size, and
     * the compare button shows it while the main bar is visible.
     */
    public Bitmap sourceBitmap;

    public ImageView colorImage, largeImage, darkCircleImage, brightImage, doneImage;

    public TextView colorLabel, largeLabel, darkCircleLabel, brightLabel, headerLabel;

    public LinearLayout colorLayout, largeLayout, darkCircleLayout, brightLayout, closeButton, doneButton, recycleViewLayout;

    public LinearLayout bottomMainLayout;

    /**
     * Static, so a toast still showing can be cancelled before a new one is shown.
     */
    public static Toast eyeToast;

    public DrawingView eyeView;
    public Context context;

    /**
     * Left, top, right and bottom of the largest detected face, clamped to sourceBitmap. Filled by
     * EyeDetectTask.
     */
    public int[] largestFaceBounds;

    public String outputPath;

    public SeekBar seekBar;

    /**
     * Index into ImageUtils.colors, which also backs the swatch adapter, so a tapped list position
     * picks the same colour. Opening the colour tool resets it to 5.
     */
    public int colorIndex = 0;
    public LinearLayout seekbarLayout;

    /**
     * EyeDetectTask points this at the shared list in EditBeauty_ImageActivity.
     */
    public List<LandmarkPoint> landmarkPoints = new ArrayList<>();

    public ImageView compareImage;

    /**
     * Which tool is open: 0 none, 1 colour, 2 enlarge, 3 brighten, 4 dark circle. SeekBarListener
     * and ItemClickListener use it to choose the task to run again.
     */
    public int mode = 0;
    /**
     * Passed to setResult together with the saved file's URI when linEyeDone is tapped.
     */
    public int resultCode = 100;

    /**
     * Used three ways: the face rect's top grows by height / 2, the lens is placed at centre minus
     * lensSize / 2, and BrightnessTask passes eyeProgress * 2, so a progress of 15 gives 30.
     */
    public int divisor = 2;
    public int intensityStep = 3;
    /**
     * Blur paint alpha in EyeColorTask is eyeProgress * 5. The default 15 gives 75 of 255 and the
     * maximum 35 gives 175, so the value stays in the valid alpha range.
     */
    public int alphaMultiplier = 5;

    public Activity activity = this;
    public Context activityContext = this;

    /**
     * Mirrors the seek bar's progress and is read by every edit task. It starts at 23, the bar's
     * initial value.
     */
    public int eyeProgress = 23;
    /**
     * With alphaMultiplier 5, this cap keeps the colour alpha at 175 or below.
     */
    public int seekBarMax = 35;

    @Override
    public void onCreate(Bundle bundle) {
        // The title bar is dropped here. A window feature must be
        // requested before setContentView, so this call has to stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        // Layout inflation must come before the findViewById calls below.
        setContentView(R.layout.eye_changeactivity);

        getWindowManager();
        context = this;

        getIntent().getStringExtra("imagePath");

        bitmapContainer = findViewById(R.id.linEyeBitmap);

        colorLayout = findViewById(R.id.linEyeColor);
        colorLayout.setOnClickListener(this);

        largeLayout = findViewById(R.id.linEyeLarge);
        largeLayout.setOnClickListener(this);

        brightLayout = findViewById(R.id.linEyeBright);
        brightLayout.setOnClickListener(this);

        darkCircleLayout = findViewById(R.id.linEyeDarkCircle);
        darkCircleLayout.setOnClickListener(this);

        compareImage = findViewById(R.id.imgEyeCompare);
        compareImage.setOnTouchListener(this);

        doneButton = findViewById(R.id.linIbDone);
        doneImage = findViewById(R.id.linEyeDone);
        closeButton = findViewById(R.id.linIbClose);

        doneButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        doneImage.setOnClickListener(this);

        colorImage = findViewById(R.id.imgEyeColor);
        largeImage = findViewById(R.id.imgEyeLarge);

        brightImage = findViewById(R.id.imgEyeBright);
        darkCircleImage = findViewById(R.id.imgEyeDarkCircle);

        colorLabel = findViewById(R.id.txtEyeColor);
        largeLabel = findViewById(R.id.txtEyeLarge);
        brightLabel = findViewById(R.id.txtEyeBright);
        headerLabel = findViewById(R.id.txtEyeHeader);
        darkCircleLabel = findViewById(R.id.txtEyeDarkCircle);

        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_slide_downs);

        upperAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_upper_anim);
        rightSlideAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.act_from_right);


        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Only the width is used, as the target size for loading the photo.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        BitmapLoader bitmapLoader = new BitmapLoader();
        // The path comes from the launching intent's "imagePath" extra.
        sourceBitmap = bitmapLoader.loadBitmap(getIntent().getStringExtra("imagePath"), displayMetrics.widthPixels);
        // The container takes the bitmap's exact pixel size and is centred in its RelativeLayout
        // parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        bitmapContainer.setLayoutParams(params);


        recycleView = findViewById(R.id.eyeRecycleView);
        // Fixed size is fine here because the swatch list's contents never change its size.
        recycleView.setHasFixedSize(true);
        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // The false flag is passed unchanged whenever the colour tool re-creates the adapter.
        adapter = new ColorAdapter(ImageUtils.colors, false);
        recycleView.setAdapter(adapter);

        // RecyclerTapListener turns touches on list items into ItemClickListener callbacks with
        // the item's position.
        recycleView.addOnItemTouchListener(new RecyclerTapListener(activityContext, new ItemClickListener()));

        // The tasks below read and write the cleanBitmap, previewBitmap, canvases and paints that
        // belong to this view.
        eyeView = new DrawingView(Eye_ImageActivity.this, sourceBitmap);
        bitmapContainer.addView(eyeView);

        // execute() uses AsyncTask's serial executor. The edit tasks use it too, so they queue
        // behind it and behind each other, never drawing into the same bitmaps at once.
        new EyeDetectTask(eyeView, false).execute();

        seekBar = findViewById(R.id.eyeSeekBar);
        seekbarLayout = findViewById(R.id.linEyeSeekbar);
        recycleViewLayout = findViewById(R.id.linEyeRecycleView);
        bottomLayout = findViewById(R.id.linEyeBottom);
        bottomMainLayout = findViewById(R.id.linEyeBottomMain);

        // Max and progress are set before the listener is attached, so onProgressChanged does not
        // fire for the initial 23; eyeProgress already holds that value.
        seekBar.setMax(seekBarMax);
        seekBar.setProgress(eyeProgress);

        // From here on, every progress change, including calls to setProgress in onClick, passes
        // through SeekBarListener.
        seekBar.setOnSeekBarChangeListener(new SeekBarListener());

    }

    /**
     * Handles a swatch tap. The chosen index is always recorded, but the colour task is queued
     * only while the colour tool is open (mode 1).
     */
    public class ItemClickListener implements RecyclerTapListener.OnItemTapListener {


        @Override
        public void onItemClick(View view, int position) {
            colorIndex = position;
            if (mode == 1) {
                new EyeColorTask(eyeView).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The first tap on any button reveals the compare button with a slide-in.
        if (compareImage.getVisibility() ==  View.INVISIBLE) {
            compareImage.setVisibility(View.VISIBLE);
            compareImage.startAnimation(rightSlideAnim);
        }
        switch (view.getId()) {

            // Brighten tool: reset the bar, hide the swatches, swap the main bar for the tool bar,
            // then queue BrightnessTask.
            case R.id.linEyeBright:
                // Each tool starts at 15. SeekBarListener copies that into eyeProgress, which the
                // queued task then reads.
                seekBar.setProgress(15);
                if (recycleView.getVisibility() == View.VISIBLE) {
                    recycleView.setVisibility(View.GONE);
                }

                if (seekBar.getVisibility() == View.INVISIBLE) {
                    seekBar.setVisibility(View.VISIBLE);
                }

                bottomLayout.setVisibility(View.VISIBLE);
                // Hiding the main bar is what onClick's close branch and onTouch later check to
                // know a tool is open.
                bottomMainLayout.setVisibility(View.INVISIBLE);
                bottomLayout.startAnimation(upperAnim);

                mode = 3;
                new BrightnessTask(eyeView).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

                return;

            // Colour tool: same steps as the other tools, except the swatch list is shown and the
            // colour always restarts at index 5.
            case R.id.linEyeColor:
                seekBar.setProgress(15);

                if (recycleView.getVisibility() == View.GONE || recycleView.getVisibility() == View.INVISIBLE) {
                    recycleView.setVisibility(View.VISIBLE);
                }

                // A fresh adapter over the same colour array takes the place of the old one each
                // time the tool opens.
                adapter = new ColorAdapter(ImageUtils.colors, false);
                recycleView.setAdapter(adapter);

                bottomMainLayout.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);

                if (seekBar.getVisibility() == View.INVISIBLE) {
                    seekBar.setVisibility(View.VISIBLE);
                }
                bottomLayout.startAnimation(upperAnim);

                mode = 1;
                // Set before the task is queued, because EyeColorTask reads colorIndex when it
                // runs.
                colorIndex = 5;
                new EyeColorTask(eyeView).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

                return;

            case R.id.linEyeDone:
                seekBar.setMax(seekBarMax);
                // outputPath holds the path that saveToFile returns; it is used only to build the
                // result URI.
                outputPath = eyeView.saveToFile();
                Intent intent = new Intent();
                intent.setData(Uri.fromFile(new File(outputPath)));
                setResult(resultCode, intent);
                finish();

                return;

            // Enlarge tool: hide the swatches, show the tool bar, set mode 2 and queue
            // LargeEyeTask.
            case R.id.linEyeLarge:
                seekBar.setProgress(15);
                if (recycleView.getVisibility() == View.VISIBLE) {
                    recycleView.setVisibility(View.GONE);
                }

                bottomLayout.setVisibility(View.VISIBLE);

                if (seekBar.getVisibility() == View.INVISIBLE) {
                    seekBar.setVisibility(View.VISIBLE);
                }

                bottomMainLayout.setVisibility(View.INVISIBLE);

                bottomLayout.startAnimation(upperAnim);
                mode = 2;
                new LargeEyeTask(eyeView).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                return;

            // Dark circle tool: mode is set first, then the same bar changes as the other tools,
            // then DarkCircleTask is queued.
            case R.id.linEyeDarkCircle:
                seekBar.setProgress(15);
                mode = 4;
                if (recycleView.getVisibility() == View.VISIBLE) {
                    recycleView.setVisibility(View.GONE);
                }

                bottomLayout.setVisibility(View.VISIBLE);

                if (seekBar.getVisibility() == View.INVISIBLE) {
                    seekBar.setVisibility(View.VISIBLE);
                }

                bottomMainLayout.setVisibility(View.INVISIBLE);
                bottomLayout.startAnimation(upperAnim);

                new DarkCircleTask(eyeView).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

                return;

            // Close has two jobs. From the main bar it finishes with no setResult call, so the
            // caller receives Activity's default cancelled result. From a tool it throws the
            // preview away.
            case R.id.linIbClose:
                seekBar.setMax(seekBarMax);

                if (bottomMainLayout.getVisibility() == View.VISIBLE) {

                    finish();

                } else {
                    // Drawing cleanBitmap over resultCanvas puts back the image from before the
                    // tool was opened, dropping that tool's preview.
                    eyeView.resultCanvas.drawBitmap(eyeView.cleanBitmap, 0f, 0f, null);
                    bottomLayout.setVisibility(View.INVISIBLE);
                    bottomMainLayout.setVisibility(View.VISIBLE);
                    bottomMainLayout.startAnimation(upperAnim);

                }
                return;

            // Apply: the current image is saved and decoded back into cleanBitmap. Later tools,
            // the compare button and close then start from the edited image.
            case R.id.linIbDone:

                // cleanBitmap is replaced by a new object; the previous one is not recycled here.
                eyeView.cleanBitmap = BitmapFactory.decodeFile(eyeView.saveToFile());

                bottomLayout.setVisibility(View.INVISIBLE);
                bottomMainLayout.setVisibility(View.VISIBLE);
                bottomMainLayout.startAnimation(upperAnim);

                seekBar.setMax(seekBarMax);
                return;
            default:
                return;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Holding the compare button shows the earlier image: the original on the main bar, or the
        // state before the current tool while a tool is open. Release puts back cleanBitmap or
        // previewBitmap.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (bottomMainLayout.getVisibility() == View.VISIBLE) {
                    eyeView.resultCanvas.drawBitmap(sourceBitmap, 0f, 0f, null);

                } else {
                    eyeView.resultCanvas.drawBitmap(eyeView.cleanBitmap, 0f, 0f, null);

                }

                break;

            case MotionEvent.ACTION_UP:
                if (bottomMainLayout.getVisibility() == View.VISIBLE) {
                    eyeView.resultCanvas.drawBitmap(eyeView.cleanBitmap, 0f, 0f, null);

                } else {
                    eyeView.resultCanvas.drawBitmap(eyeView.previewBitmap, 0f, 0f, null);

                }

                break;
            // Other actions, such as moves, are consumed without redrawing. Returning true on
            // ACTION_DOWN is what keeps the later ACTION_UP coming to this listener.
            default:
                return true;
        }

        // Whichever bitmap was just drawn into resultCanvas appears only after the view redraws.
        eyeView.invalidate();
        return true;
    }

    /**
     * Builds per-eye geometry once, from face data computed by EditBeauty_ImageActivity.
     * doInBackground chooses the largest face and widens its box; onPostExecute, on the UI thread,
     * prepares the lens, enlarge, brighten and dark-circle state. Any exception in the background
     * part shows a toast and finishes the activity.
     */
    public class EyeDetectTask extends AsyncTask<Void, Void, Boolean> {

        DrawingView eyeView;

        public EyeDetectTask(DrawingView eyeView, boolean loadingFinished) {
            this.eyeView = eyeView;
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            try {
                // Takes the same list object, not a copy, from EditBeauty_ImageActivity's static
                // field.
                landmarkPoints = EditBeauty_ImageActivity.landmarkPoints;
                // Face boxes are stored flat, four ints per face, so the loop below runs length /
                // 4 times.
                int[] faceBounds = EditBeauty_ImageActivity.faceBoundsArray;

                int maxArea = 0;
                // A fresh zeroed array, so a face whose area is not positive never changes it.
                largestFaceBounds = new int[4];
                // keep the bounds of the largest detected face
                for (int j = 0; j < faceBounds.length / 4; j++) {
                    int w = faceBounds[j * 4 + 2] - faceBounds[j * 4];
                    int h = faceBounds[j * 4 + 3] - faceBounds[j * 4 + 1];
                    // Each face takes four ints: left, top, right, bottom. Bounds 10, 20, 110, 170
                    // give 100 x 150 = 15000. The strict > keeps the earlier face on a tie and
                    // never picks a zero-area face; with no faces, largestFaceBounds stays all zeros.
                    if (w * h > maxArea) {
                        // Left and top are clamped up to 0, and right and bottom down to the
                        // bitmap's size. Example: -5, 20, 800, 170 on a 720-wide bitmap becomes 0,
                        // 20, 720, 170. maxArea still stores the unclamped area.
                        largestFaceBounds[0] = Math.max(0, faceBounds[j * 4]);
                        largestFaceBounds[1] = Math.max(0, faceBounds[j * 4 + 1]);
                        largestFaceBounds[2] = Math.min(faceBounds[j * 4 + 2], sourceBitmap.getWidth());
                        largestFaceBounds[3] = Math.min(faceBounds[j * 4 + 3], sourceBitmap.getHeight());
                        maxArea = w * h;
                    }
                }
                // FaceLandmarks splits the landmark list into the eye point lists read below, and
                // supplies the bounds Rect.
                this.eyeView.faceLandmarks = new FaceLandmarks(landmarkPoints, largestFaceBounds);
                // addAll appends to the view's lists. This task is only started from onCreate, so
                // they are filled once.
                this.eyeView.leftEyePoints.addAll(this.eyeView.faceLandmarks.leftEyePoints());
                this.eyeView.rightEyePoints.addAll(this.eyeView.faceLandmarks.rightEyePoints());
                // This holds the same Rect object as faceLandmarks.bounds, not a copy, so the widening
                // below also changes faceLandmarks.bounds.
                this.eyeView.faceRect = this.eyeView.faceLandmarks.bounds;

                // Left and top are changed first, so the width() and height() on the next two
                // lines see the grown rect. Example: 100, 100, 260, 300 gives left 80 (160 / 8 =
                // 20), top 0 (200 / 2), right 260 + 180 / 8 = 282 and bottom 300 + 300 / 8 = 337,
                // before the clamps to the bitmap.
                this.eyeView.faceRect.left = Math.max(0, this.eyeView.faceRect.left - this.eyeView.faceRect.width() / 8);
                this.eyeView.faceRect.top = Math.max(0, this.eyeView.faceRect.top - this.eyeView.faceRect.height() / divisor);
                this.eyeView.faceRect.right = Math.max(0, Math.min(sourceBitmap.getWidth(), this.eyeView.faceRect.right + this.eyeView.faceRect.width() / 8));
                this.eyeView.faceRect.bottom = Math.max(0, Math.min(sourceBitmap.getHeight(), this.eyeView.faceRect.bottom + this.eyeView.faceRect.height() / 8));

            } catch (Exception e) {
                // The toast and finish must run on the UI thread, while doInBackground runs on a
                // worker thread.
                Eye_ImageActivity.this.runOnUiThread(new NotFoundRunnable());
            }
            // true is returned on both paths, so onPostExecute's set-up runs even after the
            // failure branch.
            return true;
        }

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before doInBackground starts.
            running = true;
        }

        /**
         * Cancels any earlier toast, shows the message and finishes the activity.
         */
        public class NotFoundRunnable implements Runnable {
            @Override
            public void run() {
                if (eyeToast != null) {
                    eyeToast.cancel();
                }

                eyeToast = Toast.makeText(Eye_ImageActivity.this.getApplicationContext(), "Could not find eyes...", Toast.LENGTH_SHORT);
                eyeToast.show();
                Eye_ImageActivity.this.finish();
            }
        }

        /**
         * Runs on the UI thread after doInBackground. Each set-up block is gated by its own
         * DrawingView flag.
         */
        @Override
        public void onPostExecute(Boolean result) {
            if (result) {

                detected = true;

                // Each block below is guarded by a DrawingView flag that it then sets, so its
                // set-up runs once per view. This block needs both eyes' points; if either list is
                // empty, lensMaskPixels and the lens bitmaps stay unset, and EyeColorTask checks
                // lensMaskPixels before using them.
                if (!this.eyeView.lensReady && this.eyeView.leftEyePoints != null && this.eyeView.leftEyePoints.size() != 0 && this.eyeView.rightEyePoints != null && this.eyeView.rightEyePoints.size() != 0) {
                    // Outlines in image coordinates, used to measure each eye. When brightenReady
                    // is still false, the brighten block below builds these two paths again from
                    // spread points.
                    this.eyeView.leftBrightenPath = ImageUtils.pathFromPoints(this.eyeView.leftEyePoints);
                    this.eyeView.rightBrightenPath = ImageUtils.pathFromPoints(this.eyeView.rightEyePoints);
                    // pathBounds is given cleanBitmap along with each outline, and its result is
                    // used as each eye's box.
                    this.eyeView.leftEyeRect = ImageUtils.pathBounds(this.eyeView.leftBrightenPath, this.eyeView.cleanBitmap);
                    this.eyeView.rightEyeRect = ImageUtils.pathBounds(this.eyeView.rightBrightenPath, this.eyeView.cleanBitmap);

                    if (this.eyeView.lensSizePending) {
                        this.eyeView.lensSizePending = false;
                        // The lens is a square whose side is 1.5 times the left eye's height, for
                        // example 40 px tall gives 60 px. It is set only while lensSizePending is
                        // true, and the flag is cleared so the size is computed once.
                        this.eyeView.lensSize = (int) (((float) this.eyeView.leftEyeRect.height()) * 1.5f);
                    }
                    // The lens centre defaults to the middle of the eye's box, and a centre that
                    // is already set is kept.
                    if (this.eyeView.leftLensCentre == null && this.eyeView.leftEyeRect != null) {
                        this.eyeView.leftLensCentre = new Point(this.eyeView.leftEyeRect.centerX(), this.eyeView.leftEyeRect.centerY());
                    }

                    this.eyeView.leftColorRect = new Rect();
                    // leftColorRect is the union of the eye outline's bounds and the lens square
                    // centred on leftLensCentre. Example: leftLensCentre (200, 150) with side 60 gives a
                    // square from 170 to 230 by 120 to 180. An outline from 175 to 225 by 135 to
                    // 165 fits inside, so the square is the result.
                    this.eyeView.leftColorRect.left = this.eyeView.leftEyeRect.left > this.eyeView.leftLensCentre.x - this.eyeView.lensSize / 2 ? this.eyeView.leftLensCentre.x - this.eyeView.lensSize / 2 : this.eyeView.leftEyeRect.left;
                    this.eyeView.leftColorRect.top = this.eyeView.leftEyeRect.top > this.eyeView.leftLensCentre.y - this.eyeView.lensSize / 2 ? this.eyeView.leftLensCentre.y - this.eyeView.lensSize / 2 : this.eyeView.leftEyeRect.top;
                    // The <= keeps the lens edge on a tie, and both sides are equal then. Together
                    // these four lines give the smallest rect holding both the outline box and the
                    // lens square.
                    this.eyeView.leftColorRect.right = this.eyeView.leftEyeRect.right <= this.eyeView.leftLensCentre.x + this.eyeView.lensSize / 2 ? this.eyeView.leftLensCentre.x + this.eyeView.lensSize / 2 : this.eyeView.leftEyeRect.right;
                    this.eyeView.leftColorRect.bottom = this.eyeView.leftEyeRect.bottom <= this.eyeView.leftLensCentre.y + this.eyeView.lensSize / 2 ? this.eyeView.leftLensCentre.y + this.eyeView.lensSize / 2 : this.eyeView.leftEyeRect.bottom;

                    // Right eye: the same centre default and union as the left eye.
                    if (this.eyeView.rightLensCentre == null && this.eyeView.rightEyeRect != null) {
                        this.eyeView.rightLensCentre = new Point(this.eyeView.rightEyeRect.centerX(), this.eyeView.rightEyeRect.centerY());
                    }

                    this.eyeView.rightColorRect = new Rect();
                    this.eyeView.rightColorRect.left = this.eyeView.rightEyeRect.left > this.eyeView.rightLensCentre.x - this.eyeView.lensSize / 2 ? this.eyeView.rightLensCentre.x - this.eyeView.lensSize / 2 : this.eyeView.rightEyeRect.left;
                    this.eyeView.rightColorRect.top = this.eyeView.rightEyeRect.top > this.eyeView.rightLensCentre.y - this.eyeView.lensSize / 2 ? this.eyeView.rightLensCentre.y - this.eyeView.lensSize / 2 : this.eyeView.rightEyeRect.top;
                    this.eyeView.rightColorRect.right = this.eyeView.rightEyeRect.right <= this.eyeView.rightLensCentre.x + this.eyeView.lensSize / 2 ? this.eyeView.rightLensCentre.x + this.eyeView.lensSize / 2 : this.eyeView.rightEyeRect.right;
                    this.eyeView.rightColorRect.bottom = this.eyeView.rightEyeRect.bottom <= this.eyeView.rightLensCentre.y + this.eyeView.lensSize / 2 ? this.eyeView.rightLensCentre.y + this.eyeView.lensSize / 2 : this.eyeView.rightEyeRect.bottom;

                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // Mutable bitmaps are requested because lensMask later gets setPixels and
                    // lensBitmap gets a Canvas. If scaling leaves the size unchanged,
                    // createScaledBitmap can hand back the decoded bitmap itself.
                    opts.inMutable = true;

                    // The old mask is recycled before a new one takes its place, so repeated
                    // set-up does not hold both.
                    if (!(this.eyeView.lensMask == null || this.eyeView.lensMask.isRecycled())) {
                        this.eyeView.lensMask.recycle();
                    }

                    // The mask and lens images are both scaled to the same lensSize square, so
                    // they line up pixel for pixel when EyeColorTask overlays one on the other.
                    this.eyeView.lensMask = BitmapFactory.decodeResource(this.eyeView.context.getResources(), R.drawable.eyelensmask, opts);
                    // filter false makes the scaling use nearest-neighbour sampling, with no
                    // smoothing.
                    this.eyeView.lensMask = Bitmap.createScaledBitmap(this.eyeView.lensMask, this.eyeView.lensSize, this.eyeView.lensSize, false);
                    // lensMaskPixels keeps the lens mask's pixels so EyeColorTask can recolour them
                    // and push them back into lensMask.
                    this.eyeView.lensMaskPixels = new int[(this.eyeView.lensMask.getWidth() * this.eyeView.lensMask.getHeight())];
                    // The pixels are read row by row, with a stride equal to the mask width.
                    this.eyeView.lensMask.getPixels(this.eyeView.lensMaskPixels, 0, this.eyeView.lensMask.getWidth(), 0, 0, this.eyeView.lensMask.getWidth(), this.eyeView.lensMask.getHeight());

                    if (!(this.eyeView.lensBitmap == null || this.eyeView.lensMask.isRecycled())) {
                        this.eyeView.lensBitmap.recycle();
                    }

                    // Opened with the same mutable options as the mask. EyeColorTask tints only a
                    // copy of this lens.
                    this.eyeView.lensBitmap = BitmapFactory.decodeResource(this.eyeView.context.getResources(), R.drawable.eye_lens, opts);
                    this.eyeView.lensBitmap = Bitmap.createScaledBitmap(this.eyeView.lensBitmap, this.eyeView.lensSize, this.eyeView.lensSize, false);

                    if (!(this.eyeView.leftColorBitmap == null || this.eyeView.leftColorBitmap.isRecycled())) {
                        this.eyeView.leftColorBitmap.recycle();
                    }

                    // leftColorBitmap matches leftColorRect and rightColorBitmap matches rightColorRect, because
                    // EyeColorTask copies exactly those regions of cleanBitmap into them.
                    this.eyeView.leftColorBitmap = Bitmap.createBitmap(this.eyeView.leftColorRect.width(), this.eyeView.leftColorRect.height(), Bitmap.Config.ARGB_8888);

                    if (!(this.eyeView.rightColorBitmap == null || this.eyeView.rightColorBitmap.isRecycled())) {
                        this.eyeView.rightColorBitmap.recycle();
                    }

                    // Both crop bitmaps use ARGB_8888, so EyeColorTask can clear pixels to
                    // transparent outside the eye.
                    this.eyeView.rightColorBitmap = Bitmap.createBitmap(this.eyeView.rightColorRect.width(), this.eyeView.rightColorRect.height(), Bitmap.Config.ARGB_8888);
                    // Set only after every bitmap above is in place; EyeColorTask's own null and
                    // recycled checks cover the case where this block is skipped.
                    this.eyeView.lensReady = true;
                }

                // Enlarge regions come from the eye points, scaled by eyeRegionScale within
                // sourceBitmap. LargeEyeTask skips an eye whose region is empty.
                if (!this.eyeView.enlargeReady) {

                    this.eyeView.leftEnlargeRect = ImageUtils.eyeRegion(this.eyeView.leftEyePoints, this.eyeView.eyeRegionScale, this.eyeView.sourceBitmap);
                    this.eyeView.rightEnlargeRect = ImageUtils.eyeRegion(this.eyeView.rightEyePoints, this.eyeView.eyeRegionScale, this.eyeView.sourceBitmap);
                    this.eyeView.enlargeReady = true;
                }

                // Brighten set-up. basePaint and fillPaint are shared with the dark-circle block
                // below, which later sets fillPaint's colour, and BrightnessTask passes this same
                // fillPaint.
                if (!this.eyeView.brightenReady) {
                    this.eyeView.brightenReady = true;
                    // SRC_IN keeps source pixels only where the destination already has coverage.
                    this.eyeView.basePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    this.eyeView.fillPaint.setColor(Color.WHITE);
                    this.eyeView.fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    this.eyeView.fillPaint.setAntiAlias(true);
                    if (!(this.eyeView.leftEyePoints == null || this.eyeView.leftEyePoints.size() == 0)) {

                        // The path is shifted by the padded bounds' top-left corner, so it is in
                        // coordinates local to leftBrightenRect; BrightnessTask passes the two together.
                        // The right path is built only when the left one exists.
                        this.eyeView.leftBrightenPath = ImageUtils.pathFromPoints(LandmarkPoint.spreadPoints(this.eyeView.leftEyePoints, 2, 20, false));
                        // The bounds are padded by 5 when computed from the path and cleanBitmap.
                        this.eyeView.leftBrightenRect = ImageUtils.paddedBounds(this.eyeView.leftBrightenPath, this.eyeView.cleanBitmap, 5);
                        this.eyeView.leftBrightenPath.offset((float) (-this.eyeView.leftBrightenRect.left), (float) (-this.eyeView.leftBrightenRect.top));

                        if (!(this.eyeView.rightEyePoints == null || this.eyeView.rightEyePoints.size() == 0)) {
                            this.eyeView.rightBrightenPath = ImageUtils.pathFromPoints(LandmarkPoint.spreadPoints(this.eyeView.rightEyePoints, 2, 20, false));
                            this.eyeView.rightBrightenRect = ImageUtils.paddedBounds(this.eyeView.rightBrightenPath, this.eyeView.cleanBitmap, 5);
                            this.eyeView.rightBrightenPath.offset((float) (-this.eyeView.rightBrightenRect.left), (float) (-this.eyeView.rightBrightenRect.top));
                        }
                    }
                }

                // Dark-circle set-up: builds a curved band under each eye and a bitmap of its
                // bounds filled with the region's average colour. Nothing is built unless both
                // eyes have points.
                if (!this.eyeView.darkCircleReady) {
                    this.eyeView.darkCircleReady = true;
                    this.eyeView.basePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

                    if (!(this.eyeView.leftEyePoints == null || this.eyeView.leftEyePoints.size() == 0)) {
                        // The band comes from underEyeBand over the eye points and is turned into
                        // a curved path, still in image coordinates at this point.
                        this.eyeView.leftDarkCirclePath = ImageUtils.curvePath(LandmarkPoint.underEyeBand(this.eyeView.leftEyePoints, 2, 20));
                        this.eyeView.leftDarkCircleRect = ImageUtils.pathBounds(this.eyeView.leftDarkCirclePath, this.eyeView.cleanBitmap);

                        if (!(this.eyeView.rightEyePoints == null || this.eyeView.rightEyePoints.size() == 0)) {
                            this.eyeView.rightDarkCirclePath = ImageUtils.curvePath(LandmarkPoint.underEyeBand(this.eyeView.rightEyePoints, 2, 20));
                            this.eyeView.rightDarkCircleRect = ImageUtils.pathBounds(this.eyeView.rightDarkCirclePath, this.eyeView.cleanBitmap);
                            // fillPaint takes the average colour of each eye region before its
                            // fill. After the right eye it keeps that eye's colour, which is the
                            // colour DarkCircleTask then receives.
                            this.eyeView.fillPaint.setColor(ImageUtils.averageColor(this.eyeView.cleanBitmap, this.eyeView.leftDarkCircleRect));
                            // Each bitmap is sized to its band's bounds, and fillRegion draws into
                            // it through the shared tempCanvas.
                            this.eyeView.leftDarkCircleBitmap = Bitmap.createBitmap(this.eyeView.leftDarkCircleRect.width(), this.eyeView.leftDarkCircleRect.height(), Bitmap.Config.ARGB_8888);
                            ImageUtils.fillRegion(this.eyeView.tempCanvas, this.eyeView.leftDarkCirclePath, this.eyeView.leftDarkCircleRect, this.eyeView.cleanBitmap, this.eyeView.leftDarkCircleBitmap, this.eyeView.fillPaint);
                            this.eyeView.fillPaint.setColor(ImageUtils.averageColor(this.eyeView.cleanBitmap, this.eyeView.rightDarkCircleRect));
                            this.eyeView.rightDarkCircleBitmap = Bitmap.createBitmap(this.eyeView.rightDarkCircleRect.width(), this.eyeView.rightDarkCircleRect.height(), Bitmap.Config.ARGB_8888);
                            ImageUtils.fillRegion(this.eyeView.tempCanvas, this.eyeView.rightDarkCirclePath, this.eyeView.rightDarkCircleRect, this.eyeView.cleanBitmap, this.eyeView.rightDarkCircleBitmap, this.eyeView.fillPaint);
                            // The paths are shifted to local coordinates only after both fills.
                            // DarkCircleTask pairs them with leftDarkCircleBitmap and rightDarkCircleBitmap and draws
                            // the results back at leftDarkCircleRect and rightDarkCircleRect.
                            this.eyeView.leftDarkCirclePath.offset((float) (-this.eyeView.leftDarkCircleRect.left), (float) (-this.eyeView.leftDarkCircleRect.top));
                            this.eyeView.rightDarkCirclePath.offset((float) (-this.eyeView.rightDarkCircleRect.left), (float) (-this.eyeView.rightDarkCircleRect.top));
                        }
                    }
                }
            }

        }
    }

    /**
     * Redraws the preview from cleanBitmap and enlarges each eye that has a non-empty region,
     * scaled by the seek bar value.
     */
    public class LargeEyeTask extends AsyncTask<Void, Void, Void> {

        DrawingView eyeView;

        public LargeEyeTask(DrawingView eyeView) {
            this.eyeView = eyeView;
        }

        @Override
        public Void doInBackground(Void... voids) {

            // Both eyes read lastProgress, so they get the same strength even if eyeProgress
            // changes on the UI thread during the run.
            eyeView.lastProgress = eyeProgress;
            // previewCanvas is reset to cleanBitmap before every run, so moving the seek bar again
            // replaces the effect instead of stacking on it.
            eyeView.previewCanvas.drawBitmap(eyeView.cleanBitmap, 0f, 0f, null);
            if (!eyeView.leftEnlargeRect.isEmpty()) {
                // enlargeEye draws through previewCanvas and is also handed previewBitmap, the
                // bitmap behind that canvas.
                ImageUtils.enlargeEye(eyeView.previewCanvas, eyeView.previewBitmap, eyeView.leftEyePoints, eyeView.leftEnlargeRect, eyeView.lastProgress, eyeView.drawPaint);
            }

            if (!eyeView.rightEnlargeRect.isEmpty()) {
                ImageUtils.enlargeEye(eyeView.previewCanvas, eyeView.previewBitmap, eyeView.rightEyePoints, eyeView.rightEnlargeRect, eyeView.lastProgress, eyeView.drawPaint);
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {

            // showPreview and invalidate run here, on the UI thread, after the background drawing
            // has finished.
            eyeView.showPreview();
            eyeView.invalidate();

        }

    }

    /**
     * Redraws the preview from cleanBitmap, then pastes each eye's dark-circle result at its
     * band's position. The right eye is handled only after the left result is usable.
     */
    public class DarkCircleTask extends AsyncTask<Void, Void, Void> {

        DrawingView eyeView;

        public DarkCircleTask(DrawingView eyeView) {
            this.eyeView = eyeView;
        }

        @Override
        public Void doInBackground(Void... voids) {
            eyeView.previewCanvas.drawBitmap(eyeView.cleanBitmap, 0f, 0f, null);
            // The raw seek bar value, 0 to 35, is passed as the strength, with no scaling.
            Bitmap leftMask = ImageUtils.removeDarkCircle(eyeView.tempCanvas, eyeView.leftDarkCircleBitmap, eyeView.leftDarkCirclePath, eyeView.fillPaint, eyeView.basePaint, eyeProgress);
            // A null or recycled left result skips both eyes, leaving the preview equal to
            // cleanBitmap.
            if (leftMask != null && !leftMask.isRecycled()) {
                eyeView.previewCanvas.drawBitmap(leftMask, (float) eyeView.leftDarkCircleRect.left, (float) eyeView.leftDarkCircleRect.top, null);
                Bitmap rightMask = ImageUtils.removeDarkCircle(eyeView.tempCanvas, eyeView.rightDarkCircleBitmap, eyeView.rightDarkCirclePath, eyeView.fillPaint, eyeView.basePaint, eyeProgress);
                if (rightMask != null && !rightMask.isRecycled()) {
                    eyeView.previewCanvas.drawBitmap(rightMask, (float) eyeView.rightDarkCircleRect.left, (float) eyeView.rightDarkCircleRect.top, null);
                    // drawBitmap has already copied the pixels into previewBitmap, so the right
                    // result can be freed here.
                    rightMask.recycle();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {

            eyeView.showPreview();
            eyeView.invalidate();
        }
    }

    /**
     * Tints the lens with the chosen swatch and lays it over each eye. A copy of the eye region is
     * taken from cleanBitmap, everything outside the eye outline is erased, the lens is drawn only
     * on the remaining pixels, and the crop is blended onto the preview with a soft edge and an
     * alpha set by the seek bar.
     */
    public class EyeColorTask extends AsyncTask<Void, Void, Void> {

        DrawingView eyeView;

        public EyeColorTask(DrawingView eyeView) {
            this.eyeView = eyeView;
        }

        @Override
        public Void doInBackground(Void... voids) {
            eyeView.previewCanvas.drawBitmap(eyeView.cleanBitmap, 0f, 0f, null);
            // lensMaskPixels is null when detection lacked points for either eye; the preview then
            // stays equal to cleanBitmap.
            if (eyeView.lensMaskPixels != null) {
                // Only the swatch's RGB is used; the mask's own alpha is kept for every pixel.
                int newColor = ImageUtils.colors[colorIndex];
                int r = Color.red(newColor);
                int g = Color.green(newColor);
                int b = Color.blue(newColor);

                // tint every non-transparent pixel of the lens mask with the chosen color
                for (int i = 0; i < eyeView.lensMaskPixels.length; i++) {
                    // The array is overwritten in place, so each run recolours the last run's
                    // output. Alpha is never changed, though, so a pixel with alpha 128 always
                    // ends as argb(128, r, g, b) whichever swatch came before. Pixels equal to 0
                    // stay fully transparent.
                    if (eyeView.lensMaskPixels[i] != 0) {
                        eyeView.lensMaskPixels[i] = Color.argb(Color.alpha(eyeView.lensMaskPixels[i]), r, g, b);
                    }
                }

                // lensMask must be mutable for setPixels, which is why it was decoded with
                // inMutable.
                eyeView.lensMask.setPixels(eyeView.lensMaskPixels, 0, eyeView.lensMask.getWidth(), 0, 0, eyeView.lensMask.getWidth(), eyeView.lensMask.getHeight());
                if (!(eyeView.lensBitmap == null || eyeView.lensBitmap.isRecycled())) {
                    // The tint goes on a fresh copy of the lens, so runs do not pile up on it.
                    Bitmap lens = eyeView.lensBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    eyeView.lensCanvas = new Canvas(lens);
                    Paint paint = new Paint();
                    // The recoloured mask is blended onto the lens copy in OVERLAY mode.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
                    if (eyeView.lensMask != null && !eyeView.lensMask.isRecycled()) {
                        eyeView.lensCanvas.drawBitmap(eyeView.lensMask, 0.0f, 0.0f, paint);
                        if (eyeView.leftColorBitmap != null && !eyeView.leftColorBitmap.isRecycled()) {
                            Canvas cacheCanvas = new Canvas(eyeView.leftColorBitmap);
                            // Source and destination rects are the same size, so the eye region is
                            // copied 1:1 with no scaling.
                            cacheCanvas.drawBitmap(eyeView.cleanBitmap, eyeView.leftColorRect, new Rect(0, 0, eyeView.leftColorRect.width(), eyeView.leftColorRect.height()), null);
                            if (!(eyeView.leftEyePoints == null || eyeView.leftEyePoints.size() == 0)) {
                                // Local paths: leftBrightenPath and rightBrightenPath stay the brighten
                                // tool's outlines.
                                Path leftPath = ImageUtils.pathFromPoints(eyeView.leftEyePoints);

                                leftPath.offset((float) (-eyeView.leftColorRect.left), (float) (-eyeView.leftColorRect.top));
                                // With an inverse fill, CLEAR erases every pixel outside the eye
                                // outline, leaving only the eye opaque in the crop.
                                leftPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
                                Paint clearPaint = new Paint();
                                clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                                cacheCanvas.drawPath(leftPath, clearPaint);
                                Paint overlayPaint = new Paint();
                                overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                if (eyeView.lensBitmap != null && !eyeView.lensBitmap.isRecycled() && eyeView.leftLensCentre != null) {
                                    // SRC_IN draws the lens only where eye pixels remain, with its
                                    // top-left at leftLensCentre minus half the side, in crop
                                    // coordinates. Example: leftLensCentre.x 200, side 60,
                                    // leftColorRect.left 170 gives x = 200 - 30 - 170 = 0.
                                    cacheCanvas.drawBitmap(lens, (float) ((eyeView.leftLensCentre.x - eyeView.lensSize / divisor) - eyeView.leftColorRect.left), (float) ((eyeView.leftLensCentre.y - eyeView.lensSize / divisor) - eyeView.leftColorRect.top), overlayPaint);
                                    eyeView.previewCanvas.drawBitmap(eyeView.cleanBitmap, 0f, 0f, null);
                                    Paint blurPaint = new Paint();
                                    // lastProgress is refreshed here too, as in the other tasks.
                                    eyeView.lastProgress = eyeProgress;
                                    blurPaint.setAlpha(eyeView.lastProgress * alphaMultiplier);
                                    // A blur radius of 2 with NORMAL style softens the edges of
                                    // the pasted crop.
                                    blurPaint.setMaskFilter(new BlurMaskFilter(2.0f, BlurMaskFilter.Blur.NORMAL));
                                    if (eyeView.leftColorBitmap != null && !eyeView.leftColorBitmap.isRecycled()) {

                                        // The crop goes back at leftColorRect's top-left, the same
                                        // spot it was copied from.
                                        eyeView.previewCanvas.drawBitmap(eyeView.leftColorBitmap, (float) eyeView.leftColorRect.left, (float) eyeView.leftColorRect.top, blurPaint);
                                        if (eyeView.rightColorBitmap != null && !eyeView.rightColorBitmap.isRecycled()) {
                                            Canvas secondCanvas = new Canvas(eyeView.rightColorBitmap);
                                            secondCanvas.drawBitmap(eyeView.cleanBitmap, eyeView.rightColorRect, new Rect(0, 0, eyeView.rightColorRect.width(), eyeView.rightColorRect.height()), null);
                                            if (!(eyeView.rightEyePoints == null || eyeView.rightEyePoints.size() == 0)) {
                                                Path rightPath = ImageUtils.pathFromPoints(eyeView.rightEyePoints);
                                                rightPath.offset((float) (-eyeView.rightColorRect.left), (float) (-eyeView.rightColorRect.top));
                                                rightPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
                                                // The same CLEAR paint erases outside the right
                                                // eye's outline.
                                                secondCanvas.drawPath(rightPath, clearPaint);
                                                if (eyeView.lensBitmap != null && !eyeView.lensBitmap.isRecycled() && eyeView.rightLensCentre != null) {
                                                    // The right eye repeats the left-eye steps, using
                                                    // rightColorRect and rightLensCentre in place of leftColorRect and
                                                    // leftLensCentre.
                                                    secondCanvas.drawBitmap(lens, (float) ((eyeView.rightLensCentre.x - eyeView.lensSize / divisor) - eyeView.rightColorRect.left), (float) ((eyeView.rightLensCentre.y - eyeView.lensSize / divisor) - eyeView.rightColorRect.top), overlayPaint);
                                                    if (eyeView.rightColorBitmap != null && !eyeView.rightColorBitmap.isRecycled()) {
                                                        // Drawn with the same blurPaint, so both eyes share
                                                        // one alpha and blur.
                                                        eyeView.previewCanvas.drawBitmap(eyeView.rightColorBitmap, (float) eyeView.rightColorRect.left, (float) eyeView.rightColorRect.top, blurPaint);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {

            // The preview is shown on the UI thread once the background drawing is done.
            eyeView.showPreview();
            eyeView.invalidate();

        }

    }


    /**
     * Redraws the preview from cleanBitmap and brightens each eye inside its padded outline. The
     * strength passed is twice the seek bar value, so 15 gives 30 and 35 gives 70.
     */
    public class BrightnessTask extends AsyncTask<Void, Void, Void> {

        DrawingView eyeView;

        public BrightnessTask(DrawingView eyeView) {
            this.eyeView = eyeView;
        }

        @Override
        public Void doInBackground(Void... voids) {
            eyeView.lastProgress = eyeProgress;
            eyeView.previewCanvas.drawBitmap(eyeView.cleanBitmap, 0f, 0f, null);

            // Each eye is brightened only when detection built its path; a null path leaves that
            // eye as it is in cleanBitmap.
            if (eyeView.leftBrightenPath != null) {
                ImageUtils.brighten(eyeView.previewCanvas, eyeView.tempCanvas, eyeView.cleanBitmap, eyeView.leftBrightenPath, eyeView.leftBrightenRect, eyeView.fillPaint, eyeView.basePaint, eyeView.drawPaint, eyeView.lastProgress * divisor);
            }

            if (eyeView.rightBrightenPath != null) {
                ImageUtils.brighten(eyeView.previewCanvas, eyeView.tempCanvas, eyeView.cleanBitmap, eyeView.rightBrightenPath, eyeView.rightBrightenRect, eyeView.fillPaint, eyeView.basePaint, eyeView.drawPaint, eyeView.lastProgress * divisor);
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {

            eyeView.showPreview();
            eyeView.invalidate();
        }

    }


    /**
     * Keeps eyeProgress equal to the bar at all times, but starts a new task only when a drag
     * ends, so one touch queues at most one run.
     */
    public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Also fires for setProgress calls made in code, such as the reset to 15 when a tool
            // opens.
            eyeProgress = progress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            // mode 0, meaning no tool has been opened, queues nothing.
            if (mode == 1) {
                new EyeColorTask(eyeView).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            } else if (mode == 2) {
                new LargeEyeTask(eyeView).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            } else if (mode == 3) {
                new BrightnessTask(eyeView).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            } else if (mode == 4) {
                new DarkCircleTask(eyeView).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }

        }
    }

}
