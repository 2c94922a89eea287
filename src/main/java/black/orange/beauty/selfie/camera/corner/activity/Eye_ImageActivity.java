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
    public RecyclerView recycleView;
    public ColorAdapter adapter;
    public Animation upperAnim, rightSlideAnim;

    public boolean running, detected;

    public LinearLayout bitmapContainer, bottomLayout;

    public Bitmap sourceBitmap;

    public ImageView colorImage, lagerImage, darkCircleImage, brightImage, doneImage;

    public TextView colorLabel, lagerLabel, darkCircleLabel, brightLabel, headerLabel;

    public LinearLayout colorLayout, lagerLayout, darkCircleLayout, brightLayout, closeButton, doneButton, recycleViewLayout;

    public LinearLayout bottomMainLayout;

    public static Toast eyeToast;

    public DrawingView eyeView;
    public Context context;

    public int[] faceRects;

    public String outputPath;

    public SeekBar seekBar;

    public int colorIndex = 0;
    public LinearLayout seekbarLayout;

    public List<LandmarkPoint> faces = new ArrayList<>();

    public ImageView compareImage;

    /**
     * mode selects what the seek bar and colour list rerun: 0 nothing, 1 colour, 2 enlarge, 3
     * brighten, 4 dark circle.
     */
    public int mode = 0;
    public int resultCode = 100;

    /**
     * divisor halves the lens side when positioning it, doubles the brightness strength and sets
     * how far the eye box grows upward.
     */
    public int divisor = 2;
    public int intensityStep = 3;
    public int alphaMultiplier = 5;

    public Activity activity = this;
    public Context appContext = this;

    public int eyeProgress = 23;
    public int eyeSize = 35;

    @Override
    public void onCreate(Bundle bundle) {
        // The title bar is dropped here. A window feature must be
        // requested before setContentView, so this call has to stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        setContentView(R.layout.eye_changeactivity);

        getWindowManager();
        context = this;

        getIntent().getStringExtra("imagePath");

        bitmapContainer = findViewById(R.id.linEyeBitmap);

        colorLayout = findViewById(R.id.linEyeColor);
        colorLayout.setOnClickListener(this);

        lagerLayout = findViewById(R.id.linEyeLarge);
        lagerLayout.setOnClickListener(this);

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
        lagerImage = findViewById(R.id.imgEyeLarge);

        brightImage = findViewById(R.id.imgEyeBright);
        darkCircleImage = findViewById(R.id.imgEyeDarkCircle);

        colorLabel = findViewById(R.id.txtEyeColor);
        lagerLabel = findViewById(R.id.txtEyeLarge);
        brightLabel = findViewById(R.id.txtEyeBright);
        headerLabel = findViewById(R.id.txtEyeHeader);
        darkCircleLabel = findViewById(R.id.txtEyeDarkCircle);

        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_slide_downs);

        upperAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_upper_anim);
        rightSlideAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.act_from_right);


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        BitmapLoader bitmapLoader = new BitmapLoader();
        sourceBitmap = bitmapLoader.loadBitmap(getIntent().getStringExtra("imagePath"), displayMetrics.widthPixels);
        // The container takes the loaded bitmap's exact size, so sourceBitmap must be non-null
        // here.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        // -1 is RelativeLayout.TRUE, which switches on centring for this rule.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        bitmapContainer.setLayoutParams(params);


        recycleView = findViewById(R.id.eyeRecycleView);
        recycleView.setHasFixedSize(true);
        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        adapter = new ColorAdapter(ImageUtils.colors, false);
        recycleView.setAdapter(adapter);

        recycleView.addOnItemTouchListener(new RecyclerTapListener(appContext, new ItemClickListener()));

        eyeView = new DrawingView(Eye_ImageActivity.this, sourceBitmap);
        bitmapContainer.addView(eyeView);

        // execute() uses AsyncTask's serial executor. The edit tasks use it too, so they queue
        // behind it and behind each other, never drawing into the same bitmaps at once.
        new EyeDetectTask(eyeView, false).execute(new Void[0]);

        seekBar = findViewById(R.id.eyeSeekBar);
        seekbarLayout = findViewById(R.id.linEyeSeekbar);
        recycleViewLayout = findViewById(R.id.linEyeRecycleView);
        bottomLayout = findViewById(R.id.linEyeBottom);
        bottomMainLayout = findViewById(R.id.linEyeBottomMain);

        seekBar.setMax(eyeSize);
        // The listener is attached only after these calls, so eyeProgress keeps its own initial
        // value of 23, which matches the progress set here.
        seekBar.setProgress(eyeProgress);

        seekBar.setOnSeekBarChangeListener(new SeekBarListener());

    }

    public class ItemClickListener implements RecyclerTapListener.OnItemTapListener {


        @Override
        public void onItemClick(View itemview, int position) {
            colorIndex = position;
            // A tap always stores the index, but it reapplies the colour only while the colour
            // tool is open.
            if (mode == 1) {
                new EyeColorTask(eyeView).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The compare button slides in the first time any button on this screen is tapped.
        if (compareImage.getVisibility() ==  View.INVISIBLE) {
            compareImage.setVisibility(View.VISIBLE);
            compareImage.startAnimation(rightSlideAnim);
        }
        switch (view.getId()) {

            case R.id.linEyeBright:
                // setProgress also fires onProgressChanged, so eyeProgress is already 15 when the
                // task below reads it.
                seekBar.setProgress(15);
                if (recycleView.getVisibility() == View.VISIBLE) {
                    recycleView.setVisibility(View.GONE);
                }

                if (seekBar.getVisibility() == View.INVISIBLE) {
                    seekBar.setVisibility(View.VISIBLE);
                }

                bottomLayout.setVisibility(View.VISIBLE);
                bottomMainLayout.setVisibility(View.INVISIBLE);
                bottomLayout.startAnimation(upperAnim);

                mode = 3;
                new BrightnessTask(eyeView).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

                return;

            case R.id.linEyeColor:
                seekBar.setProgress(15);

                if (recycleView.getVisibility() == View.GONE || recycleView.getVisibility() == View.INVISIBLE) {
                    recycleView.setVisibility(View.VISIBLE);
                }

                adapter = new ColorAdapter(ImageUtils.colors, false);
                recycleView.setAdapter(adapter);

                bottomMainLayout.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);

                if (seekBar.getVisibility() == View.INVISIBLE) {
                    seekBar.setVisibility(View.VISIBLE);
                }
                bottomLayout.startAnimation(upperAnim);

                mode = 1;
                // Opening the colour tool always starts at index 5, so ImageUtils.colors needs at
                // least six entries.
                colorIndex = 5;
                new EyeColorTask(eyeView).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

                return;

            case R.id.linEyeDone:
                seekBar.setMax(eyeSize);
                outputPath = eyeView.saveToFile();
                Intent intent = new Intent();
                // The saved file is returned as a file Uri with result code 100, not RESULT_OK.
                intent.setData(Uri.fromFile(new File(outputPath)));
                setResult(resultCode, intent);
                finish();

                return;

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

            case R.id.linIbClose:
                seekBar.setMax(eyeSize);

                if (bottomMainLayout.getVisibility() == View.VISIBLE) {

                    finish();

                } else {
                    // Inside a tool, Close drops the preview by redrawing cleanBitmap and returns
                    // to the main bar; on the main bar it leaves without setting a result.
                    eyeView.resultCanvas.drawBitmap(eyeView.cleanBitmap, 0f, 0f, null);
                    bottomLayout.setVisibility(View.INVISIBLE);
                    bottomMainLayout.setVisibility(View.VISIBLE);
                    bottomMainLayout.startAnimation(upperAnim);

                }
                return;

            case R.id.linIbDone:

                // The current result is written out and read back as cleanBitmap. Later tools,
                // Close and the compare button then restore to this committed state instead of to
                // the original.
                eyeView.cleanBitmap = BitmapFactory.decodeFile(eyeView.saveToFile());

                bottomLayout.setVisibility(View.INVISIBLE);
                bottomMainLayout.setVisibility(View.VISIBLE);
                bottomMainLayout.startAnimation(upperAnim);

                seekBar.setMax(eyeSize);
                return;
            default:
                return;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Holding the compare button shows the earlier image: the original on the main bar, or the
        // state before the current tool while a tool is open. Release puts back cleanBitmap or
        // maskCopy.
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
                    eyeView.resultCanvas.drawBitmap(eyeView.maskCopy, 0f, 0f, null);

                }

                break;
            default:
                // Other actions are consumed without a redraw. Returning true on DOWN keeps the
                // rest of the gesture, including UP, coming to this listener.
                return true;
        }

        eyeView.invalidate();
        return true;
    }

    public class EyeDetectTask extends AsyncTask<Void, Void, Boolean> {

        DrawingView eyeView;

        public EyeDetectTask(DrawingView eyeview, boolean loadingFinished) {
            this.eyeView = eyeview;
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            try {
                // The landmarks and face bounds come from static fields of
                // EditBeauty_ImageActivity, so they must be filled before this screen starts. Any
                // exception here, including missing data, posts NotFoundRunnable, which closes the
                // screen.
                faces = EditBeauty_ImageActivity.landmarkPoints;
                int[] faceBounds = EditBeauty_ImageActivity.faceBoundsArray;

                int maxArea = 0;
                faceRects = new int[4];
                // keep the bounds of the largest detected face
                for (int j = 0; j < faceBounds.length / 4; j++) {
                    int w = faceBounds[j * 4 + 2] - faceBounds[j * 4];
                    int h = faceBounds[j * 4 + 3] - faceBounds[j * 4 + 1];
                    // Each face takes four ints: left, top, right, bottom. Bounds 10, 20, 110, 170
                    // give 100 x 150 = 15000. The strict > keeps the earlier face on a tie and
                    // never picks a zero-area face; with no faces, faceRects stays all zeros.
                    if (w * h > maxArea) {
                        faceRects[0] = Math.max(0, faceBounds[j * 4]);
                        faceRects[1] = Math.max(0, faceBounds[j * 4 + 1]);
                        faceRects[2] = Math.min(faceBounds[j * 4 + 2], sourceBitmap.getWidth());
                        faceRects[3] = Math.min(faceBounds[j * 4 + 3], sourceBitmap.getHeight());
                        maxArea = w * h;
                    }
                }
                this.eyeView.state = new FaceLandmarks(faces, faceRects);
                this.eyeView.actions.addAll(this.eyeView.state.leftEyePoints());
                this.eyeView.rightActions.addAll(this.eyeView.state.rightEyePoints());
                // This holds the same Rect object as state.bounds, not a copy, so the widening
                // below also changes state.bounds.
                this.eyeView.invalidRect = this.eyeView.state.bounds;

                // Each edge reads width() or height() after the earlier edges have moved, so the
                // order of these four lines changes the result. Example: a box from x 100 to 300
                // (width 200) gets left 100 - 25 = 75; width is now 225, so right becomes 300 + 28
                // = 328. The top grows by half the height, the other sides by an eighth.
                this.eyeView.invalidRect.left = Math.max(0, this.eyeView.invalidRect.left - this.eyeView.invalidRect.width() / 8);
                this.eyeView.invalidRect.top = Math.max(0, this.eyeView.invalidRect.top - this.eyeView.invalidRect.height() / divisor);
                this.eyeView.invalidRect.right = Math.max(0, Math.min(sourceBitmap.getWidth(), this.eyeView.invalidRect.right + this.eyeView.invalidRect.width() / 8));
                this.eyeView.invalidRect.bottom = Math.max(0, Math.min(sourceBitmap.getHeight(), this.eyeView.invalidRect.bottom + this.eyeView.invalidRect.height() / 8));

            } catch (Exception e) {
                Eye_ImageActivity.this.runOnUiThread(new NotFoundRunnable());
            }
            // The result is always true, so onPostExecute runs its set-up whether or not the try
            // block finished.
            return true;
        }

        @Override
        public void onPreExecute() {
            running = true;
        }

        public class NotFoundRunnable implements Runnable {
            @Override
            public void run() {
                // The static toast is cancelled first so repeated failures do not queue messages.
                // It is built with the application context so it outlives this finishing activity.
                if (eyeToast != null) {
                    eyeToast.cancel();
                }

                eyeToast = Toast.makeText(Eye_ImageActivity.this.getApplicationContext(), "Could not find eyes...", Toast.LENGTH_SHORT);
                eyeToast.show();
                Eye_ImageActivity.this.finish();
            }
        }

        @Override
        public void onPostExecute(Boolean bool) {
            if (bool) {

                detected = true;

                // Each block below is guarded by a DrawingView flag that it then sets, so its
                // set-up runs once per view. This block needs both eyes' points; if either list is
                // empty, pixelBuffer and the lens bitmaps stay unset, and EyeColorTask checks
                // pixelBuffer before using them.
                if (!this.eyeView.scaling && this.eyeView.actions != null && this.eyeView.actions.size() != 0 && this.eyeView.rightActions != null && this.eyeView.rightActions.size() != 0) {
                    this.eyeView.strokePath = ImageUtils.pathFromPoints(this.eyeView.actions);
                    this.eyeView.selectionPath = ImageUtils.pathFromPoints(this.eyeView.rightActions);
                    this.eyeView.snapRect = ImageUtils.pathBounds(this.eyeView.strokePath, this.eyeView.cleanBitmap);
                    this.eyeView.pivotRect = ImageUtils.pathBounds(this.eyeView.selectionPath, this.eyeView.cleanBitmap);

                    if (this.eyeView.drawEnabled) {
                        this.eyeView.drawEnabled = false;
                        // The lens is a square whose side is 1.5 times the left eye's height, for
                        // example 40 px tall gives 60 px. It is set only while drawEnabled is
                        // true, and the flag is cleared so the size is computed once.
                        this.eyeView.pointerId = (int) (((float) this.eyeView.snapRect.height()) * 1.5f);
                    }
                    if (this.eyeView.lastPoint == null && this.eyeView.snapRect != null) {
                        this.eyeView.lastPoint = new Point(this.eyeView.snapRect.centerX(), this.eyeView.snapRect.centerY());
                    }

                    this.eyeView.cropRect = new Rect();
                    // cropRect is the union of the eye outline's bounds and the lens square
                    // centred on lastPoint. Example: lastPoint (200, 150) with side 60 gives a
                    // square from 170 to 230 by 120 to 180. An outline from 175 to 225 by 135 to
                    // 165 fits inside, so the square is the result.
                    this.eyeView.cropRect.left = this.eyeView.snapRect.left > this.eyeView.lastPoint.x - this.eyeView.pointerId / 2 ? this.eyeView.lastPoint.x - this.eyeView.pointerId / 2 : this.eyeView.snapRect.left;
                    this.eyeView.cropRect.top = this.eyeView.snapRect.top > this.eyeView.lastPoint.y - this.eyeView.pointerId / 2 ? this.eyeView.lastPoint.y - this.eyeView.pointerId / 2 : this.eyeView.snapRect.top;
                    this.eyeView.cropRect.right = this.eyeView.snapRect.right <= this.eyeView.lastPoint.x + this.eyeView.pointerId / 2 ? this.eyeView.lastPoint.x + this.eyeView.pointerId / 2 : this.eyeView.snapRect.right;
                    this.eyeView.cropRect.bottom = this.eyeView.snapRect.bottom <= this.eyeView.lastPoint.y + this.eyeView.pointerId / 2 ? this.eyeView.lastPoint.y + this.eyeView.pointerId / 2 : this.eyeView.snapRect.bottom;

                    if (this.eyeView.startPoint == null && this.eyeView.pivotRect != null) {
                        this.eyeView.startPoint = new Point(this.eyeView.pivotRect.centerX(), this.eyeView.pivotRect.centerY());
                    }

                    this.eyeView.viewRect = new Rect();
                    this.eyeView.viewRect.left = this.eyeView.pivotRect.left > this.eyeView.startPoint.x - this.eyeView.pointerId / 2 ? this.eyeView.startPoint.x - this.eyeView.pointerId / 2 : this.eyeView.pivotRect.left;
                    this.eyeView.viewRect.top = this.eyeView.pivotRect.top > this.eyeView.startPoint.y - this.eyeView.pointerId / 2 ? this.eyeView.startPoint.y - this.eyeView.pointerId / 2 : this.eyeView.pivotRect.top;
                    this.eyeView.viewRect.right = this.eyeView.pivotRect.right <= this.eyeView.startPoint.x + this.eyeView.pointerId / 2 ? this.eyeView.startPoint.x + this.eyeView.pointerId / 2 : this.eyeView.pivotRect.right;
                    this.eyeView.viewRect.bottom = this.eyeView.pivotRect.bottom <= this.eyeView.startPoint.y + this.eyeView.pointerId / 2 ? this.eyeView.startPoint.y + this.eyeView.pointerId / 2 : this.eyeView.pivotRect.bottom;

                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // Mutable bitmaps are requested because overlayBitmap later gets setPixels and
                    // scratchBitmap gets a Canvas. If scaling leaves the size unchanged,
                    // createScaledBitmap can hand back the decoded bitmap itself.
                    opts.inMutable = true;

                    if (!(this.eyeView.overlayBitmap == null || this.eyeView.overlayBitmap.isRecycled())) {
                        this.eyeView.overlayBitmap.recycle();
                    }

                    this.eyeView.overlayBitmap = BitmapFactory.decodeResource(this.eyeView.context.getResources(), R.drawable.eyelensmask, opts);
                    // The side length must be above zero; Bitmap creation throws for a width or
                    // height of zero or less.
                    this.eyeView.overlayBitmap = Bitmap.createScaledBitmap(this.eyeView.overlayBitmap, this.eyeView.pointerId, this.eyeView.pointerId, false);
                    // pixelBuffer keeps the lens mask's pixels so EyeColorTask can recolour them
                    // and push them back into overlayBitmap.
                    this.eyeView.pixelBuffer = new int[(this.eyeView.overlayBitmap.getWidth() * this.eyeView.overlayBitmap.getHeight())];
                    this.eyeView.overlayBitmap.getPixels(this.eyeView.pixelBuffer, 0, this.eyeView.overlayBitmap.getWidth(), 0, 0, this.eyeView.overlayBitmap.getWidth(), this.eyeView.overlayBitmap.getHeight());

                    if (!(this.eyeView.scratchBitmap == null || this.eyeView.overlayBitmap.isRecycled())) {
                        this.eyeView.scratchBitmap.recycle();
                    }

                    this.eyeView.scratchBitmap = BitmapFactory.decodeResource(this.eyeView.context.getResources(), R.drawable.eye_lens, opts);
                    this.eyeView.scratchBitmap = Bitmap.createScaledBitmap(this.eyeView.scratchBitmap, this.eyeView.pointerId, this.eyeView.pointerId, false);

                    if (!(this.eyeView.cacheBitmap == null || this.eyeView.cacheBitmap.isRecycled())) {
                        this.eyeView.cacheBitmap.recycle();
                    }

                    // cacheBitmap matches cropRect and maskBitmap matches viewRect, because
                    // EyeColorTask copies exactly those regions of cleanBitmap into them.
                    this.eyeView.cacheBitmap = Bitmap.createBitmap(this.eyeView.cropRect.width(), this.eyeView.cropRect.height(), Bitmap.Config.ARGB_8888);

                    if (!(this.eyeView.maskBitmap == null || this.eyeView.maskBitmap.isRecycled())) {
                        this.eyeView.maskBitmap.recycle();
                    }

                    this.eyeView.maskBitmap = Bitmap.createBitmap(this.eyeView.viewRect.width(), this.eyeView.viewRect.height(), Bitmap.Config.ARGB_8888);
                    this.eyeView.scaling = true;
                }

                if (!this.eyeView.rotating) {

                    // LargeEyeTask skips an eye whose region comes back empty.
                    this.eyeView.srcRect = ImageUtils.eyeRegion(this.eyeView.actions, this.eyeView.strokes, this.eyeView.sourceBitmap);
                    this.eyeView.clipRect = ImageUtils.eyeRegion(this.eyeView.rightActions, this.eyeView.strokes, this.eyeView.sourceBitmap);
                    this.eyeView.rotating = true;
                }

                if (!this.eyeView.erasing) {
                    this.eyeView.erasing = true;
                    // SRC_IN keeps the source only where the destination already has pixels.
                    this.eyeView.basePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    this.eyeView.gridPaint.setColor(Color.WHITE);
                    this.eyeView.gridPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    this.eyeView.gridPaint.setAntiAlias(true);
                    if (!(this.eyeView.actions == null || this.eyeView.actions.size() == 0)) {

                        // The path is shifted by the padded bounds' top-left corner, so it is in
                        // coordinates local to dirtyRect; BrightnessTask passes the two together.
                        // The right path is built only when the left one exists.
                        this.eyeView.strokePath = ImageUtils.pathFromPoints(LandmarkPoint.spreadPoints(this.eyeView.actions, 2, 20, false));
                        this.eyeView.dirtyRect = ImageUtils.paddedBounds(this.eyeView.strokePath, this.eyeView.cleanBitmap, 5);
                        this.eyeView.strokePath.offset((float) (-this.eyeView.dirtyRect.left), (float) (-this.eyeView.dirtyRect.top));

                        if (!(this.eyeView.rightActions == null || this.eyeView.rightActions.size() == 0)) {
                            this.eyeView.selectionPath = ImageUtils.pathFromPoints(LandmarkPoint.spreadPoints(this.eyeView.rightActions, 2, 20, false));
                            this.eyeView.boundsRect = ImageUtils.paddedBounds(this.eyeView.selectionPath, this.eyeView.cleanBitmap, 5);
                            this.eyeView.selectionPath.offset((float) (-this.eyeView.boundsRect.left), (float) (-this.eyeView.boundsRect.top));
                        }
                    }
                }

                if (!this.eyeView.dirty) {
                    this.eyeView.dirty = true;
                    this.eyeView.basePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

                    if (!(this.eyeView.actions == null || this.eyeView.actions.size() == 0)) {
                        this.eyeView.smoothPath = ImageUtils.curvePath(LandmarkPoint.resample(this.eyeView.actions, 2, 20));
                        this.eyeView.handleRect = ImageUtils.pathBounds(this.eyeView.smoothPath, this.eyeView.cleanBitmap);

                        if (!(this.eyeView.rightActions == null || this.eyeView.rightActions.size() == 0)) {
                            this.eyeView.undoPath = ImageUtils.curvePath(LandmarkPoint.resample(this.eyeView.rightActions, 2, 20));
                            this.eyeView.tempRect = ImageUtils.pathBounds(this.eyeView.undoPath, this.eyeView.cleanBitmap);
                            // gridPaint takes the average colour of each eye region before its
                            // fill. After the right eye it keeps that eye's colour, which is the
                            // colour DarkCircleTask then receives.
                            this.eyeView.gridPaint.setColor(ImageUtils.averageColor(this.eyeView.cleanBitmap, this.eyeView.handleRect));
                            this.eyeView.previewBitmap = Bitmap.createBitmap(this.eyeView.handleRect.width(), this.eyeView.handleRect.height(), Bitmap.Config.ARGB_8888);
                            ImageUtils.fillRegion(this.eyeView.tempCanvas, this.eyeView.smoothPath, this.eyeView.handleRect, this.eyeView.cleanBitmap, this.eyeView.previewBitmap, this.eyeView.gridPaint);
                            this.eyeView.gridPaint.setColor(ImageUtils.averageColor(this.eyeView.cleanBitmap, this.eyeView.tempRect));
                            this.eyeView.thumbnail = Bitmap.createBitmap(this.eyeView.tempRect.width(), this.eyeView.tempRect.height(), Bitmap.Config.ARGB_8888);
                            ImageUtils.fillRegion(this.eyeView.tempCanvas, this.eyeView.undoPath, this.eyeView.tempRect, this.eyeView.cleanBitmap, this.eyeView.thumbnail, this.eyeView.gridPaint);
                            // The paths are shifted to local coordinates only after both fills.
                            // DarkCircleTask pairs them with previewBitmap and thumbnail and draws
                            // the results back at handleRect and tempRect.
                            this.eyeView.smoothPath.offset((float) (-this.eyeView.handleRect.left), (float) (-this.eyeView.handleRect.top));
                            this.eyeView.undoPath.offset((float) (-this.eyeView.tempRect.left), (float) (-this.eyeView.tempRect.top));
                        }
                    }
                }
            }

        }
    }

    public class LargeEyeTask extends AsyncTask<Void, Void, Void> {

        DrawingView eyeView;

        public LargeEyeTask(DrawingView eyeview) {
            this.eyeView = eyeview;
        }

        @Override
        public Void doInBackground(Void... voids) {

            eyeView.lastAction = eyeProgress;
            // maskCanvas is reset to cleanBitmap before every run, so moving the seek bar again
            // replaces the effect instead of stacking on it.
            eyeView.maskCanvas.drawBitmap(eyeView.cleanBitmap, 0f, 0f, null);
            if (!eyeView.srcRect.isEmpty()) {
                ImageUtils.enlargeEye(eyeView.maskCanvas, eyeView.maskCopy, eyeView.actions, eyeView.srcRect, eyeView.lastAction, eyeView.blendMode);
            }

            if (!eyeView.clipRect.isEmpty()) {
                ImageUtils.enlargeEye(eyeView.maskCanvas, eyeView.maskCopy, eyeView.rightActions, eyeView.clipRect, eyeView.lastAction, eyeView.blendMode);
            }

            return null;
        }

        @Override
        public void onPostExecute(Void param) {

            // applyMask and invalidate run here, on the UI thread, after the background drawing
            // has finished.
            eyeView.applyMask();
            eyeView.invalidate();

        }

    }

    public class DarkCircleTask extends AsyncTask<Void, Void, Void> {

        DrawingView eyeView;

        public DarkCircleTask(DrawingView eyeview) {
            this.eyeView = eyeview;
        }

        @Override
        public Void doInBackground(Void... voids) {
            eyeView.maskCanvas.drawBitmap(eyeView.cleanBitmap, 0f, 0f, null);
            // The right eye is processed only when the left result is usable.
            Bitmap leftMask = ImageUtils.removeDarkCircle(eyeView.tempCanvas, eyeView.previewBitmap, eyeView.smoothPath, eyeView.gridPaint, eyeView.basePaint, eyeProgress);
            if (leftMask != null && !leftMask.isRecycled()) {
                eyeView.maskCanvas.drawBitmap(leftMask, (float) eyeView.handleRect.left, (float) eyeView.handleRect.top, null);
                Bitmap rightMask = ImageUtils.removeDarkCircle(eyeView.tempCanvas, eyeView.thumbnail, eyeView.undoPath, eyeView.gridPaint, eyeView.basePaint, eyeProgress);
                if (rightMask != null && !rightMask.isRecycled()) {
                    eyeView.maskCanvas.drawBitmap(rightMask, (float) eyeView.tempRect.left, (float) eyeView.tempRect.top, null);
                    rightMask.recycle();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void param) {

            eyeView.applyMask();
            eyeView.invalidate();
        }
    }

    public class EyeColorTask extends AsyncTask<Void, Void, Void> {

        DrawingView eyeView;

        public EyeColorTask(DrawingView eyeview) {
            this.eyeView = eyeview;
        }

        @Override
        public Void doInBackground(Void... voids) {
            eyeView.maskCanvas.drawBitmap(eyeView.cleanBitmap, 0f, 0f, null);
            if (eyeView.pixelBuffer != null) {
                int newColor = ImageUtils.colors[colorIndex];
                int r = Color.red(newColor);
                int g = Color.green(newColor);
                int b = Color.blue(newColor);

                // tint every non-transparent pixel of the lens mask with the chosen color
                for (int i = 0; i < eyeView.pixelBuffer.length; i++) {
                    if (eyeView.pixelBuffer[i] != 0) {
                        // The mask's alpha is kept and only its RGB is replaced. For example,
                        // 0x80FF0000 with a chosen blue becomes 0x800000FF. The buffer is
                        // overwritten in place, so a later colour simply replaces the earlier one.
                        eyeView.pixelBuffer[i] = Color.argb(Color.alpha(eyeView.pixelBuffer[i]), r, g, b);
                    }
                }

                eyeView.overlayBitmap.setPixels(eyeView.pixelBuffer, 0, eyeView.overlayBitmap.getWidth(), 0, 0, eyeView.overlayBitmap.getWidth(), eyeView.overlayBitmap.getHeight());
                if (!(eyeView.scratchBitmap == null || eyeView.scratchBitmap.isRecycled())) {
                    // The tint goes on a fresh copy of the lens, so runs do not pile up on it.
                    Bitmap lens = eyeView.scratchBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    eyeView.scratchCanvas = new Canvas(lens);
                    Paint paint = new Paint();
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
                    if (eyeView.overlayBitmap != null && !eyeView.overlayBitmap.isRecycled()) {
                        eyeView.scratchCanvas.drawBitmap(eyeView.overlayBitmap, 0.0f, 0.0f, paint);
                        if (eyeView.cacheBitmap != null && !eyeView.cacheBitmap.isRecycled()) {
                            Canvas cacheCanvas = new Canvas(eyeView.cacheBitmap);
                            // This is the clean image under the left lens area. The
                            // INVERSE_EVEN_ODD path with CLEAR then erases everything outside the
                            // eye outline.
                            cacheCanvas.drawBitmap(eyeView.cleanBitmap, eyeView.cropRect, new Rect(0, 0, eyeView.cropRect.width(), eyeView.cropRect.height()), null);
                            if (!(eyeView.actions == null || eyeView.actions.size() == 0)) {
                                // Local paths: strokePath and selectionPath stay the brighten
                                // tool's outlines.
                                Path leftPath = ImageUtils.pathFromPoints(eyeView.actions);

                                leftPath.offset((float) (-eyeView.cropRect.left), (float) (-eyeView.cropRect.top));
                                leftPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
                                Paint clearPaint = new Paint();
                                clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                                cacheCanvas.drawPath(leftPath, clearPaint);
                                Paint overlayPaint = new Paint();
                                overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                if (eyeView.scratchBitmap != null && !eyeView.scratchBitmap.isRecycled() && eyeView.lastPoint != null) {
                                    // SRC_IN draws the lens only where eye pixels remain, with its
                                    // top-left at lastPoint minus half the side, in crop
                                    // coordinates. Example: lastPoint.x 200, side 60,
                                    // cropRect.left 170 gives x = 200 - 30 - 170 = 0.
                                    cacheCanvas.drawBitmap(lens, (float) ((eyeView.lastPoint.x - eyeView.pointerId / divisor) - eyeView.cropRect.left), (float) ((eyeView.lastPoint.y - eyeView.pointerId / divisor) - eyeView.cropRect.top), overlayPaint);
                                    eyeView.maskCanvas.drawBitmap(eyeView.cleanBitmap, 0f, 0f, null);
                                    Paint blurPaint = new Paint();
                                    eyeView.lastAction = eyeProgress;
                                    // Alpha is progress times 5. Progress 15 gives 75, and the
                                    // seek bar maximum of 35 gives 175, which stays within 0 to
                                    // 255.
                                    blurPaint.setAlpha(eyeView.lastAction * alphaMultiplier);
                                    blurPaint.setMaskFilter(new BlurMaskFilter(2.0f, BlurMaskFilter.Blur.NORMAL));
                                    if (eyeView.cacheBitmap != null && !eyeView.cacheBitmap.isRecycled()) {

                                        eyeView.maskCanvas.drawBitmap(eyeView.cacheBitmap, (float) eyeView.cropRect.left, (float) eyeView.cropRect.top, blurPaint);
                                        if (eyeView.maskBitmap != null && !eyeView.maskBitmap.isRecycled()) {
                                            Canvas secondCanvas = new Canvas(eyeView.maskBitmap);
                                            secondCanvas.drawBitmap(eyeView.cleanBitmap, eyeView.viewRect, new Rect(0, 0, eyeView.viewRect.width(), eyeView.viewRect.height()), null);
                                            if (!(eyeView.rightActions == null || eyeView.rightActions.size() == 0)) {
                                                Path rightPath = ImageUtils.pathFromPoints(eyeView.rightActions);
                                                rightPath.offset((float) (-eyeView.viewRect.left), (float) (-eyeView.viewRect.top));
                                                rightPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
                                                secondCanvas.drawPath(rightPath, clearPaint);
                                                if (eyeView.scratchBitmap != null && !eyeView.scratchBitmap.isRecycled() && eyeView.startPoint != null) {
                                                    // The right eye repeats the left-eye steps, using
                                                    // viewRect and startPoint in place of cropRect and
                                                    // lastPoint.
                                                    secondCanvas.drawBitmap(lens, (float) ((eyeView.startPoint.x - eyeView.pointerId / divisor) - eyeView.viewRect.left), (float) ((eyeView.startPoint.y - eyeView.pointerId / divisor) - eyeView.viewRect.top), overlayPaint);
                                                    if (eyeView.maskBitmap != null && !eyeView.maskBitmap.isRecycled()) {
                                                        eyeView.maskCanvas.drawBitmap(eyeView.maskBitmap, (float) eyeView.viewRect.left, (float) eyeView.viewRect.top, blurPaint);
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
        public void onPostExecute(Void param) {

            eyeView.applyMask();
            eyeView.invalidate();

        }

    }


    public class BrightnessTask extends AsyncTask<Void, Void, Void> {

        DrawingView eyeView;

        public BrightnessTask(DrawingView eyeview) {
            this.eyeView = eyeview;
        }

        @Override
        public Void doInBackground(Void... voids) {
            eyeView.lastAction = eyeProgress;
            eyeView.maskCanvas.drawBitmap(eyeView.cleanBitmap, 0f, 0f, null);

            if (eyeView.strokePath != null) {
                // Strength is progress times divisor: 15 gives 30, and the maximum of 35 gives 70.
                ImageUtils.brighten(eyeView.maskCanvas, eyeView.tempCanvas, eyeView.cleanBitmap, eyeView.strokePath, eyeView.dirtyRect, eyeView.gridPaint, eyeView.basePaint, eyeView.blendMode, eyeView.lastAction * divisor);
            }

            if (eyeView.selectionPath != null) {
                ImageUtils.brighten(eyeView.maskCanvas, eyeView.tempCanvas, eyeView.cleanBitmap, eyeView.selectionPath, eyeView.boundsRect, eyeView.gridPaint, eyeView.basePaint, eyeView.blendMode, eyeView.lastAction * divisor);
            }

            return null;
        }

        @Override
        public void onPostExecute(Void param) {

            eyeView.applyMask();
            eyeView.invalidate();
        }

    }


    public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            eyeProgress = progress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            // The effect is rerun only when the drag ends, not on every progress change; in mode 0
            // nothing runs.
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
