package com.galvovex.fontcreator.creator.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fliu.capturedemo.ImageNative;
import com.galvovex.fontcreator.AppPaths;
import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.ThreadPoolManager;
import com.galvovex.fontcreator.commview.CameraScanAnim;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.upload.UploadListener;
import com.galvovex.fontcreator.upload.UploadQueue;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.BitmapUtil;
import com.galvovex.fontcreator.util.CacheUtil;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.RadixUtil;
import com.galvovex.fontcreator.util.StatusBarUtil;
import com.galvovex.fontcreator.util.StringUtil;
import com.galvovex.fontcreator.util.UiUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Activity whose package-visible fields and methods are read and written by the helper callbacks
 * and runnables it creates. Those helpers hold a reference to this instance, so shared state such
 * as pageNum, nOrderFirst and captureDone must stay accessible to them.
 */
public class ActivityPersonalFontCreateCameraTakePic extends Activity {
    public Camera camera;
    private SurfaceView surfaceView;
    private ImageView cornerLeftTop;
    private ImageView cornerLeftBottom;
    private ImageView cornerRightBottom;
    private ImageView cornerRightTop;
    /**
     * Font id from the "font_id" extra. Decoded barcodes are compared to it as a string, so it
     * must be in the same form as the decoded digits, without leading zeros.
     */
    String fontId;
    private String fontName;
    /**
     * Lines of the info.cfg asset, split on CRLF. parseIndexes reads them with a 1-based index.
     */
    String[] infoLines;
    private String infoContent;
    /**
     * Page number taken from the barcode of the accepted frame. Template mode forces it to "000".
     */
    String pageNum;
    private ImageView replaceImageView;
    private int previewWidth;
    private int previewHeight;
    /**
     * Set by the first frame that passes every check, so later frames from the same session are
     * ignored. startPreviewCallback clears it.
     */
    boolean captureDone;
    private Camera.Parameters mParams = null;
    private int[] p0 = new int[2];
    private int[] p1 = new int[2];
    private int[] p2 = new int[2];
    /**
     * pOri0, pOri1 and pOri2 hold the left-top, left-bottom and right-bottom marker origins in
     * preview pixel coordinates. computeCornerPoints fills them once.
     */
    private int[] pOri0 = new int[2];
    private int[] pOri1 = new int[2];
    private int[] pOri2 = new int[2];
    /**
     * Side length of each corner marker in view pixels, set by layoutPreview. mDistanceCamera is
     * the same length scaled to preview pixels and serves as the match tolerance in buildPointKey.
     */
    private int mDistance = 0;
    private int mDistanceCamera = 0;
    public Vibrator mVibrator = null;
    /**
     * Number of counted frames after which capture is declared failed. Because of the 500 ms
     * throttle, 100 frames take at least about 50 seconds.
     */
    private int mMaxCountTemp = 100;
    int mCountTemp = 0;
    /**
     * Rotated NV21 copy of the current frame, sized width*height*1.5. It is set to null whenever a
     * frame is rejected.
     */
    byte[] m_Data = null;
    /**
     * Eight slots: three x,y pairs from the native detector, then the barcode point copied into
     * slots 6 and 7. A value of -1 means not found.
     */
    int[] nPtArr = {-1, -1, -1, -1, -1, -1, -1, -1};
    int[] nPtArrBar = {-1, -1};
    /**
     * Sixteen slots each, where -1 means empty. nOrderFirst holds code points or letter numbers,
     * and a value other than -1 in nOrderSecond takes priority when the slots are collected.
     */
    int[] nOrderFirst = new int[16];
    int[] nOrderSecond = new int[16];
    String strPrefix = "";
    String strThirdPrefix = "";
    ArrayList<String> uncodeFontList2 = new ArrayList<>();
    private ArrayList<String> uncodeFontList = new ArrayList<>();
    String savePath;
    /**
     * Six corner coordinates in right-bottom, left-top, left-bottom order, followed by the barcode
     * point, for eight space-separated numbers in total.
     */
    String recognizedPosition;
    /**
     * True when the page_num extra equals "000". In that mode only the font id is read from the
     * barcode, and frames go to the Alt enhancement task.
     */
    boolean isTemplateMode;
    private CameraScanAnim scanView;
    /**
     * Raw preview size in sensor orientation, before rotateYuv420 swaps the axes.
     */
    int frameWidth;
    int frameHeight;
    String pendingText;
    /**
     * One-shot guard so the failure dialog appears only once when the frame counter reaches its
     * limit.
     */
    boolean captureFailed;
    private long lastFrameTime = 0;
    /**
     * Decoded JPEG of the accepted frame. It is shown in replaceImageView and reused by
     * saveFrameToFile instead of decoding the bytes again.
     */
    private Bitmap previewBitmap;
    /**
     * True while the first-time tip dialog is showing. Until then it keeps the scan animation and
     * the frame callback from starting automatically.
     */
    private boolean isEditingExisting;
    /**
     * Tracks whether a preview callback is installed, so startPreviewCallback never installs a
     * second one.
     */
    private boolean previewCallbackSet;
    private int layoutHeight;
    int charCount;

    /**
     * Helper callbacks bound to this activity. The listener is the only one left registered on the
     * shared UploadQueue during onCreate.
     */
    Camera.AutoFocusCallback autoFocusCallback = new CameraAutoFocusCallback(this);
    PersonalFontCreateInfoCallback writeCallback = new PageUploadPathCallback(this);
    private UploadListener recognitionListener = new CameraUploadListener(this);
    CameraCallback taskCallback = new CameraUploadInfoCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityStack.pushActivity(this);
        setContentView(R.layout.activity_personalfont_create_camera_take);
        mVibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
        Bundle bundle = this.getIntent().getExtras();
        // Without a font_id extra, nothing is set up and the activity finishes at once.
        if (bundle != null && bundle.containsKey("font_id")) {
            // Concatenating with "" turns a missing page_num into "null", so equals never throws
            // here.
            if (bundle.containsKey("page_num") && ("" + bundle.getString("page_num")).equals("000")) {
                this.isTemplateMode = true;
            }

            if (bundle.containsKey("save_path")) {
                this.savePath = bundle.getString("save_path");
            }

            this.fontId = bundle.getString("font_id");
            if (bundle.containsKey("font_name")) {
                this.fontName = bundle.getString("font_name");
            }

            this.infoContent = readAssetText(this, "info.cfg");
            // Splitting on CRLF depends on the asset using Windows line endings. A file with only
            // LF would yield a single line.
            this.infoLines = this.infoContent.split("\r\n");
            // Ensures the per-font working directories for name images, page photos and cut
            // characters exist before any task writes into them.
            File namesDir = new File(GlyphFiles.getNamesTempDir("" + this.fontId));
            if (!namesDir.exists()) {
                namesDir.mkdirs();
            }

            File pagesDir = new File(GlyphFiles.getCameraPagesDir("" + this.fontId));
            if (!pagesDir.exists()) {
                pagesDir.mkdirs();
            }

            File charsDir = new File(GlyphFiles.getCameraCharsDir("" + this.fontId));
            if (!charsDir.exists()) {
                charsDir.mkdirs();
            }

            this.scanView = (CameraScanAnim) this.findViewById(R.id.zenClockSurface1);
            // The scan overlay is its own surface. Putting it on top with a translucent format
            // (-3) keeps it visible above the camera surface.
            this.scanView.setZOrderOnTop(true);
            this.scanView.getHolder().setFormat(-3);
            this.cornerLeftTop = (ImageView) this.findViewById(R.id.img_main_camera_pos_lt);
            this.cornerLeftBottom = (ImageView) this.findViewById(R.id.img_main_camera_pos_lb);
            this.cornerRightBottom = (ImageView) this.findViewById(R.id.img_main_camera_pos_rb);
            this.cornerRightTop = (ImageView) this.findViewById(R.id.img_main_camera_pos_rt);
            // Clearing the listeners first leaves this activity's listener as the only receiver of
            // upload events.
            UploadQueue.getInstance().getListeners().clear();
            UploadQueue.getInstance().getListeners().add(this.recognitionListener);
            // The first time this font is photographed, the tip dialog is shown once.
            // isEditingExisting then holds back the scan until the dialog is dismissed.
            if (!FontConfig.getInstance().isCameraTakeTipShown() && FontConfig.getInstance().isCameraFontFirst(UserSession.getInstance().getUserId(), this.fontId)) {
                this.isEditingExisting = true;
                this.showCaptureDialog(false);
                FontConfig.getInstance().markCameraTakeTipShown();
            } else {
                this.isEditingExisting = false;
            }

            this.surfaceView = (SurfaceView) this.findViewById(R.id.surfaceView);
            // Type 3 is the push-buffer surface type that older Android versions need for camera
            // preview. The camera itself is opened later in CameraSurfaceCallback.surfaceCreated.
            this.surfaceView.getHolder().setType(3);
            this.surfaceView.getHolder().setKeepScreenOn(true);
            this.surfaceView.getHolder().addCallback(new CameraSurfaceCallback());
            this.replaceImageView = (ImageView) this.findViewById(R.id.surfaceView_replace_iv);
            this.findViewById(R.id.head_back_img).setOnClickListener(new TakePicClickListener(this));
        } else {
            this.finish();
            ToastUtil.showToast(this, "\u4f20\u503c\u9519\u8bef", ToastUtil.LENGTH_LONG);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        UiUtil.setMeizuStatusBarDark(this);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the shared loading dialog before the activity goes away, so it does not
        // outlive the window it was shown on.
        LoadingDialogHelper.getInstance().dismiss();
        super.onDestroy();
        ActivityStack.finishActivity(this);
    }

    /**
     * Fits a frame with the template aspect ratio of 126.5:192 inside the surface and sizes the
     * four corner markers from it. Orientation 1 means the surface already spans the screen width,
     * so the width_20 margin is taken from the height; otherwise it is taken from the width.
     */
    private void layoutPreview(int width, int height, int orientation) {
        if (orientation == 1) {
            height -= (int) this.getResources().getDimension(R.dimen.width_20);
        } else {
            width -= (int) this.getResources().getDimension(R.dimen.width_20);
        }

        RelativeLayout layout = (RelativeLayout) this.findViewById(R.id.layout_main_camera_pos);
        // Tries both fits. For example, with width 720 and height 1200: the height-based width is
        // 790, which is wider than 720, so the next branch is tried. The width-based height is
        // 1092, which is no more than 1200, so the frame becomes 720x1092.
        float layoutWidth = (float) ((int) ((float) height * 126.5F / 192.0F));
        float layoutHeight = (float) ((int) ((float) width * 192.0F / 126.5F));
        if (layoutWidth - (float) width <= 0.0F) {
            Log.e("", "\u9ad8\u5ea6\u4e3a\u9884\u89c8\u9ad8\u5ea6");
            layoutHeight = (float) height;
        } else if (layoutHeight - (float) height <= 0.0F) {
            Log.e("", "\u5bbd\u5ea6\u4e3a\u9884\u89c8\u5bbd\u5ea6");
            layoutWidth = (float) width;
        } else {
            Log.e("", "\u90fd\u4e0d\u5408\u9002========================");
            // If neither fit works, the frame stays zero-sized and nothing is laid out.
            layoutWidth = 0.0F;
            layoutHeight = 0.0F;
        }

        if (layoutWidth > 0.0F) {
            if (orientation == 1) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) layoutWidth, (int) layoutHeight);
                layoutParams.setMargins(0, (int) this.getResources().getDimension(R.dimen.width_10), 0, 0);
                layoutParams.addRule(10);
                layoutParams.addRule(14);
                layout.setLayoutParams(layoutParams);
                // Kept for updateScanAnim, which turns it into the scan travel distance.
                this.layoutHeight = (int) layoutHeight;
            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) layoutWidth, (int) layoutHeight);
                layoutParams.setMargins(0, (int) this.getResources().getDimension(R.dimen.width_10), 0, 0);
                layoutParams.addRule(10);
                layoutParams.addRule(14);
                layout.setLayoutParams(layoutParams);
                this.layoutHeight = (int) layoutHeight;
            }

            // The marker side is 25/192 of the frame height. For a height of 1092 this is
            // 1092/192*10*2.5, which truncates to 142 px.
            int newDistance = (int) ((layoutHeight / 192.0F * 10.0F) * 2.5F);
            this.mDistance = newDistance;
            ViewGroup.LayoutParams lp0 = this.cornerLeftTop.getLayoutParams();
            lp0.width = newDistance;
            lp0.height = newDistance;
            this.cornerLeftTop.setLayoutParams(lp0);
            ViewGroup.LayoutParams lp1 = this.cornerLeftBottom.getLayoutParams();
            lp1.width = newDistance;
            lp1.height = newDistance;
            this.cornerLeftBottom.setLayoutParams(lp1);
            ViewGroup.LayoutParams lp2 = this.cornerRightBottom.getLayoutParams();
            lp2.width = newDistance;
            lp2.height = newDistance;
            this.cornerRightBottom.setLayoutParams(lp2);
            ViewGroup.LayoutParams lp3 = this.cornerRightTop.getLayoutParams();
            lp3.width = newDistance;
            lp3.height = newDistance;
            this.cornerRightTop.setLayoutParams(lp3);
            // The scan animation starts only when no tip dialog is pending.
            if (!this.isEditingExisting) {
                this.updateScanAnim(true);
            }
        }

    }

    private void stopPreviewCallback() {
        if (this.camera != null) {
            this.camera.setPreviewCallback(null);
        }

        // The flag is cleared even when there is no camera, so a later startPreviewCallback can
        // install a fresh callback.
        this.previewCallbackSet = false;
    }

    final void startPreviewCallback() {
        // Clearing captureDone re-arms acceptance, so the next frame that passes every check will
        // be taken.
        this.captureDone = false;
        if (!this.previewCallbackSet && this.camera != null) {
            this.camera.setPreviewCallback(new ActivityPersonalFontCreateCameraTakePic.PreviewFrameCallback());
            this.previewCallbackSet = true;
        }

    }

    /**
     * Sizes the surface to match the preview aspect ratio, filling either the screen height below
     * the status bar or the full screen width. For example, with a 1080x1920 preview on a
     * 1080-wide screen and 1860 available height: widthByHeight is 1860*1080/1920 = 1046, which
     * fits, so the surface becomes 1046x1860 with orientation 0.
     */
    private void fitPreviewToScreen(int width, int height) {
        int surfaceHeight = 0;
        int availableHeight = MainApplication.getInstance().getScreenHeight() - StatusBarUtil.getStatusBarHeight();
        int surfaceWidth = MainApplication.getInstance().getScreenWidth();
        int widthByHeight = availableHeight * width / height;
        int heightByWidth = height * surfaceWidth / width;
        int orientation;
        if (widthByHeight <= surfaceWidth) {
            Log.e("", "\u9ad8\u5ea6\u4e3a\u5c4f\u5e55\u9ad8\u5ea6");
            surfaceWidth = widthByHeight;
            orientation = 0;
            surfaceHeight = availableHeight;
        } else if (heightByWidth <= availableHeight) {
            Log.e("", "\u5bbd\u5ea6\u4e3a\u5c4f\u5e55\u5bbd\u5ea6");
            orientation = 1;
            surfaceHeight = heightByWidth;
        } else {
            Log.e("", "\u90fd\u4e0d\u5408\u9002========================");
            // If neither fit works, surfaceWidth is zeroed and the surface, overlay and stored
            // preview size all stay unchanged.
            surfaceWidth = 0;
            orientation = 0;
        }

        if (surfaceWidth > 0) {
            ViewGroup.LayoutParams layoutParams = this.surfaceView.getLayoutParams();
            layoutParams.width = surfaceWidth;
            layoutParams.height = surfaceHeight;
            this.surfaceView.setLayoutParams(layoutParams);
            this.layoutPreview(surfaceWidth, surfaceHeight, orientation);
            // The pad layout is made the same width as the surface so its content lines up with
            // the preview.
            RelativeLayout padLayout = (RelativeLayout) this.findViewById(R.id.layout_main_camera_pad);
            layoutParams = padLayout.getLayoutParams();
            layoutParams.width = surfaceWidth;
            padLayout.setLayoutParams(layoutParams);
            // These values are whatever was passed in. surfaceCreated passes them swapped on newer
            // devices, so they end up in the rotated, portrait orientation that
            // computeCornerPoints and buildPointKey work in.
            this.previewWidth = width;
            this.previewHeight = height;
            Log.e("", "\u76f8\u673a\u9884\u89c8:" + width + "x" + height);
            Log.e("", "surfaceview :" + surfaceWidth + "x" + surfaceHeight);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * With enable true, the scan range is set to the frame height minus width_60. The flag handed
     * to setPaused is always the inverse of enable.
     */
    final void updateScanAnim(boolean enable) {
        if (enable) {
            this.scanView.startScan(this.layoutHeight - (int) this.getResources().getDimension(R.dimen.width_60));
        }

        this.scanView.setPaused(!enable);
    }

    /**
     * A failure dialog pauses the scan and has a title. The first-time tip uses the same dialog
     * without a title. In both cases RetakeClickListener handles the button.
     */
    final void showCaptureDialog(boolean isFailure) {
        if (isFailure) {
            this.updateScanAnim(false);
        }

        (new NormalDialog.Builder(this)).setTitle(isFailure ? "\u62cd\u7167\u4e0d\u6210\u529f" : null).setPositiveButton("\u6211\u77e5\u9053\u4e86", new RetakeClickListener(this)).create().show();
    }

    public void saveFrameToFile(byte[] frameData, int dataLength, int cropHeight) throws Exception {
        // This overwrites the savePath field with the page path plus ".tm". Any path that came
        // from the intent extras is replaced here.
        this.savePath = GlyphFiles.getCameraPagePath("" + this.fontId, this.pageNum) + ".tm";

        try {
            File outputFile = new File(this.savePath);
            if (outputFile.exists()) {
                outputFile.delete();
            } else if (!outputFile.getParentFile().exists()) {
                outputFile.getParentFile().mkdirs();
            }

            Bitmap frameBitmap;
            // The JPEG already decoded for the on-screen freeze is reused when present, and
            // frameData is decoded only as a fallback.
            if (this.previewBitmap != null) {
                frameBitmap = this.previewBitmap;
            } else {
                frameBitmap = BitmapFactory.decodeByteArray(frameData, 0, dataLength);
            }

            Bitmap saveBitmap = frameBitmap;
            // Keeps only the top cropHeight rows, dropping the rest of the page below that line. A
            // bitmap that is already short enough is saved as it is.
            if (frameBitmap.getHeight() > cropHeight) {
                saveBitmap = Bitmap.createBitmap(frameBitmap, 0, 0, frameBitmap.getWidth(), cropHeight);
            }

            // Saved at quality 20. Any exception inside this block is printed and swallowed, so
            // the caller cannot tell whether the file was written.
            BitmapUtil.saveBitmap(saveBitmap, outputFile.getAbsolutePath(), 20);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Rotates an NV21 frame by 90 degrees clockwise.
    public static void rotateYuv420(byte[] dst, byte[] src, int width, int height) {
        // The Y plane is written column by column, reading each source column from the bottom row
        // up, so the output is height pixels wide and width pixels tall. For example, with width 4
        // and height 2, the output starts with src[4], src[0], src[5], src[1].
        int halfWidth = width / 2;
        int halfHeight = height / 2;
        int dstIndex = 0;

        for (int col = 0; col < width; ++col) {
            for (int row = height - 1; row >= 0; --row) {
                dst[dstIndex++] = src[width * row + col];
            }
        }

        // Chroma starts after the width*height luma bytes. Interleaved chroma pairs are moved two
        // bytes at a time so each pair stays together. dst must hold at least width*height*3/2
        // bytes.
        int uOffset = width * height;

        for (int col = 0; col < width; col += 2) {
            for (int row = halfHeight - 1; row >= 0; --row) {
                dst[dstIndex++] = src[width * row + uOffset + col];
                dst[dstIndex++] = src[width * row + uOffset + col + 1];
            }
        }

    }

    final void setResultVisible(boolean show) {
        if (show) {
            // Showing the result pauses the scan and swaps the live camera surface for the frozen
            // image. Hiding it reverses both steps.
            this.scanView.setPaused(true);
            this.replaceImageView.setVisibility(View.VISIBLE);
            this.surfaceView.setVisibility(View.GONE);
        } else {
            this.scanView.setPaused(false);
            this.replaceImageView.setVisibility(View.GONE);
            this.surfaceView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        this.finishCapture();
    }

    public void finishCapture() {
        // The callback is stopped before finishing, so no frame arrives on a closing activity. The
        // caller sees RESULT_CANCELED.
        this.stopPreviewCallback();
        this.setResult(Activity.RESULT_CANCELED);
        this.finish();
    }

    public void onFrameRecognized(String text, byte[] imageData) {
        // Does nothing unless ActivityStack still lists this activity. Template mode sends the
        // frame to the multi-page path.
        if (ActivityStack.containsActivity(this)) {
            if (this.isTemplateMode) {
                this.processMultiFrame(text, imageData);
            } else {
                this.processSingleFrame(text, imageData);
            }
        }

    }

    private void computeCornerPoints() {
        // Runs only until pOri0 holds positive coordinates, so the mapping is computed once. Each
        // marker's top-left screen position, taken relative to the surface, is scaled into preview
        // pixels. For example, 100 px on a 1046-wide surface with a 1080-wide preview gives
        // 100*1080/1046 = 103.
        if (this.pOri0[0] <= 0 || this.pOri0[1] <= 0) {
            int[] surfaceLocation = new int[2];
            this.surfaceView.getLocationOnScreen(surfaceLocation);
            int svWidth = this.surfaceView.getWidth();
            int svHeight = this.surfaceView.getHeight();
            int[] leftTopLocation = new int[2];
            this.cornerLeftTop.getLocationOnScreen(leftTopLocation);
            this.pOri0[0] = (leftTopLocation[0] - surfaceLocation[0]) * this.previewWidth / svWidth;
            this.pOri0[1] = (leftTopLocation[1] - surfaceLocation[1]) * this.previewHeight / svHeight;
            int[] leftBottomLocation = new int[2];
            this.cornerLeftBottom.getLocationOnScreen(leftBottomLocation);
            this.pOri1[0] = (leftBottomLocation[0] - surfaceLocation[0]) * this.previewWidth / svWidth;
            this.pOri1[1] = (leftBottomLocation[1] - surfaceLocation[1]) * this.previewHeight / svHeight;
            int[] rightBottomLocation = new int[2];
            this.cornerRightBottom.getLocationOnScreen(rightBottomLocation);
            this.pOri2[0] = (rightBottomLocation[0] - surfaceLocation[0]) * this.previewWidth / svWidth;
            this.pOri2[1] = (rightBottomLocation[1] - surfaceLocation[1]) * this.previewHeight / svHeight;
            // The tolerance is scaled by the width ratio only and is applied to both axes.
            this.mDistanceCamera = this.mDistance * this.previewWidth / svWidth;
            Logger.logError("", "preview=" + this.previewWidth + "  , " + this.previewHeight);
            Logger.logError("", "pointOri0=" + this.pOri0[0] + "  , " + this.pOri0[1]);
            Logger.logError("", "pointOri1=" + this.pOri1[0] + "  , " + this.pOri1[1]);
            Logger.logError("", "pointOri2=" + this.pOri2[0] + "  , " + this.pOri2[1]);
            Logger.logError("", "mDistance=" + this.mDistance + "  mDistanceCamera=" + this.mDistanceCamera);
        }
    }

    /**
     * Returns the lowest of the three detected points, meaning the largest y, plus 5% of the
     * preview height. For example, y values 200, 1500 and 1480 with a preview height of 1920 give
     * 1500 + 96 = 1596.
     */
    final int computeBaseline(int[] points) throws Exception {
        int yCoord = -1;
        if (points[1] > -1) {
            yCoord = points[1];
        }

        if (points[3] > yCoord) {
            yCoord = points[3];
        }

        if (points[5] > yCoord) {
            yCoord = points[5];
        }

        return yCoord + (int) ((double) this.previewHeight * 0.05D);
    }

    private void processSingleFrame(String recognizedText, byte[] imageData) {
        // Resets the frame counter, so the failure countdown starts again once scanning resumes.
        this.mCountTemp = 0;
        this.updateScanAnim(false);
        // The format string has no specifier, so pageNum does not appear in the message.
        String message = String.format("字体提取中…", this.pageNum);
        LoadingDialogHelper.getInstance().show(this, message, false, true, null, null);
        Logger.logInfo("time", "正在切分----2----页...");
        // The enhancement work runs on the pool. The loading dialog stays up until a later step
        // dismisses it.
        ThreadPoolManager.getInstance().execute(new PhotoEnhanceTask(this, imageData));
    }

    private void processMultiFrame(String recognizedText, byte[] imageData) {
        this.updateScanAnim(false);
        String message = String.format("字体提取中…", this.pageNum);
        LoadingDialogHelper.getInstance().show(this, message, false, true, null, null);
        Logger.logInfo("time", "正在切分----2----页...");
        ThreadPoolManager.getInstance().execute(new PhotoEnhanceAltTask(this, imageData));
    }

    final void recordPage(String date, String imagePath) {
        // fontId must parse as an int, or NumberFormatException is thrown before the broadcast
        // task is queued.
        FontConfig.getInstance().setFontCreateUpdateTime(UserSession.getInstance().getUserId(), Integer.parseInt(this.fontId), date);
        ThreadPoolManager.getInstance().execute(new FontCountBroadcastRunnable(this, date, imagePath));
    }

    /**
     * Builds the font-name cover image. It first compresses each letter's PNG to a "temp" copy,
     * then draws the copies onto a background and saves the result. Every letter image must exist;
     * the first missing one throws "not all" before anything is drawn. A font name with no letters
     * makes the GRID_SIZES index -1 and throws.
     */
    final void composeFinalImage() throws Exception {
        this.runOnUiThread(new ShowCoverProgressRunnable(this));
        int letterCount = this.fontName.length();
        // Row letterCount-1 of GRID_SIZES describes the layout for that many letters. Entry 0 is
        // the box size used for compression, and entries 2i+1 and 2i+2 are the x and y of letter
        // i.
        int[] letterBoxes = AppPaths.GRID_SIZES[letterCount - 1];
        File[] letterFiles = new File[letterCount];

        for (int idx = 0; idx < letterFiles.length; ++idx) {
            StringUtil.toUnicodeEscapes("" + this.fontName.charAt(idx));
            letterFiles[idx] = new File(GlyphFiles.getNamePngPath(this.fontId, "" + (idx + 1)));
            if (!letterFiles[idx].exists()) {
                throw new Exception("not all");
            }

            BitmapUtil.compressFile(letterFiles[idx], letterFiles[idx].getAbsolutePath() + "temp", letterBoxes[0]);
        }

        Bitmap backgroundImage = null;

        try {
            // nextInt(19) picks one of pic_0 through pic_18. If the asset fails to load, a 360x360
            // canvas is used instead.
            backgroundImage = BitmapFactory.decodeStream(this.getAssets().open("pic_" + (new Random()).nextInt(19) + ".jpg"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bitmap canvasBitmap;
        boolean hasBackground;
        if (backgroundImage == null) {
            canvasBitmap = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888);
            hasBackground = false;
        } else {
            canvasBitmap = backgroundImage.copy(Bitmap.Config.ARGB_8888, true);
            hasBackground = true;
        }

        Canvas canvas = new Canvas(canvasBitmap);
        Paint paint = new Paint(1);
        if (!hasBackground) {
            // A blank canvas is filled opaque black (0xFF000000). A photo background gets a
            // half-transparent black layer (0x80000000) that darkens it behind the letters.
            canvas.drawColor(-16777216);
        } else {
            canvas.drawColor(-2147483648);
        }

        int[] offsets = AppPaths.GRID_SIZES[letterCount - 1];

        for (int i = 0; i < letterFiles.length; ++i) {
            StringUtil.toUnicodeEscapes("" + this.fontName.charAt(i));
            File tempFile = new File(GlyphFiles.getNamePngPath(this.fontId, "" + (i + 1)) + "temp");
            if (!tempFile.exists()) {
                throw new Exception("not all");
            }

            Bitmap label = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
            canvas.drawBitmap(label, (float) offsets[i * 2 + 1], (float) offsets[i * 2 + 2], paint);
            label.recycle();
        }

        canvas.save();
        // Saved at full quality, then copied as fontId.png into the names temp directory.
        BitmapUtil.saveBitmap(canvasBitmap, GlyphFiles.getFontNamePngPath(this.fontId), 100);
        canvasBitmap.recycle();
        CacheUtil.copyFile(GlyphFiles.getFontNamePngPath(this.fontId), GlyphFiles.getNamesTempDir(this.fontId) + this.fontId + ".png", true);
    }

    public static String readAssetText(Context context, String fileName) {
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            // Reads the whole asset in one call, sized by available(), and decodes it with the
            // platform default charset. Any IOException yields null.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Sorts the three detected points into corners and returns them as a string,
    // or null when any of them lies outside its expected marker area.
    private String buildPointKey(int[] points, int widthHalf, int heightHalf) {
        int[] ltPoint = new int[2];
        int[] lbPoint = new int[2];
        int[] rbPoint = new int[2];
        String key;
        // Each point is sorted by its half of the frame. x beyond widthHalf makes it right-bottom;
        // otherwise y beyond heightHalf makes it left-bottom; otherwise it is left-top. Two points
        // in the same class overwrite each other, and an empty class stays at 0,0.
        if (points[0] > widthHalf) {
            rbPoint[0] = points[0];
            rbPoint[1] = points[1];
        } else if (points[1] > heightHalf) {
            lbPoint[0] = points[0];
            lbPoint[1] = points[1];
        } else {
            ltPoint[0] = points[0];
            ltPoint[1] = points[1];
        }

        if (points[2] > widthHalf) {
            rbPoint[0] = points[2];
            rbPoint[1] = points[3];
        } else if (points[3] > heightHalf) {
            lbPoint[0] = points[2];
            lbPoint[1] = points[3];
        } else {
            ltPoint[0] = points[2];
            ltPoint[1] = points[3];
        }

        if (points[4] > widthHalf) {
            rbPoint[0] = points[4];
            rbPoint[1] = points[5];
        } else if (points[5] > heightHalf) {
            lbPoint[0] = points[4];
            lbPoint[1] = points[5];
        } else {
            ltPoint[0] = points[4];
            ltPoint[1] = points[5];
        }

        key = rbPoint[0] + " " + rbPoint[1] + " " + ltPoint[0] + " " + ltPoint[1] + " " + lbPoint[0] + " " + lbPoint[1];
        // Each corner must lie no more than mDistanceCamera beyond its marker origin on both axes,
        // and not before it. For example, with pOri0 at 103,95 and a tolerance of 140, a left-top
        // point at 150,120 passes, while 90,120 fails.
        return ltPoint[0] >= this.pOri0[0] && Math.abs(ltPoint[0] - this.pOri0[0]) - this.mDistanceCamera <= 0 && ltPoint[1] >= this.pOri0[1] && Math.abs(ltPoint[1] - this.pOri0[1]) - this.mDistanceCamera <= 0 && lbPoint[0] >= this.pOri1[0] && Math.abs(lbPoint[0] - this.pOri1[0]) - this.mDistanceCamera <= 0 && lbPoint[1] >= this.pOri1[1] && Math.abs(lbPoint[1] - this.pOri1[1]) - this.mDistanceCamera <= 0 && rbPoint[0] >= this.pOri2[0] && Math.abs(rbPoint[0] - this.pOri2[0]) - this.mDistanceCamera <= 0 && rbPoint[1] >= this.pOri2[1] && Math.abs(rbPoint[1] - this.pOri2[1]) - this.mDistanceCamera <= 0 ? key : null;
    }

    final void parseIndexes(int[] firstOrder, int[] secondOrder, int infoIndex) {
        // infoIndex is 1-based. charCount is set to the character length of the chosen line.
        String infoLine = this.infoLines[infoIndex - 1];
        this.charCount = infoLine.length();
        String[] codePoints = null;
        if (infoLine != null && infoLine.length() > 0) {
            String escaped = StringUtil.toUnicodeEscapes(infoLine).substring("\\u".length());
            String[] parts = escaped.split("\\\\u");
            codePoints = parts;
        }

        for (int idx = 0; idx < secondOrder.length; ++idx) {
            if (idx < codePoints.length) {
                // Only the first 16 characters get a slot, each holding its code point (hex 4E00
                // parses to 19968). Remaining slots are -1, and every nOrderSecond slot is reset
                // to -1.
                firstOrder[idx] = Integer.valueOf(codePoints[idx], 16);
            } else {
                firstOrder[idx] = -1;
            }

            secondOrder[idx] = -1;
        }

    }

    final void fillDefaultIndices(int[] firstOrder, int[] secondOrder, int infoIndex) {
        // Name mode uses the numbers 1 to n for the n letters of the font name instead of code
        // points, matching the numbered name images used by composeFinalImage.
        this.charCount = this.fontName.length();

        for (int idx = 0; idx < secondOrder.length; ++idx) {
            if (idx < this.fontName.length()) {
                firstOrder[idx] = idx + 1;
            } else {
                firstOrder[idx] = -1;
            }

            secondOrder[idx] = -1;
        }

    }

    final void finishAndBroadcast() {
        // Clears the previous results, then rebuilds them from the slots. A slot with a value in
        // nOrderSecond goes to strPrefix and uncodeFontList; otherwise a value in nOrderFirst goes
        // to strThirdPrefix and uncodeFontList2. Each value is kept as four uppercase hex digits
        // and as the character itself. For example, 19968 gives "4E00".
        this.strPrefix = "";
        this.strThirdPrefix = "";
        this.uncodeFontList.clear();
        this.uncodeFontList2.clear();

        for (int idx = 0; idx < this.nOrderSecond.length; ++idx) {
            if (this.nOrderSecond[idx] != -1) {
                this.strPrefix = this.strPrefix + StringUtil.unescapeUnicode("\\u" + String.format("%04X", this.nOrderSecond[idx]));
                String hexCode = String.format("%04X", this.nOrderSecond[idx]);
                this.uncodeFontList.add(hexCode);
            } else if (this.nOrderFirst[idx] != -1) {
                this.strThirdPrefix = this.strThirdPrefix + StringUtil.unescapeUnicode("\\u" + String.format("%04X", this.nOrderFirst[idx]));
                String hexCode = String.format("%04X", this.nOrderFirst[idx]);
                this.uncodeFontList2.add(hexCode);
            }
        }

        // Any entry from nOrderSecond leads to the warning dialog, and nothing is broadcast or
        // uploaded.
        if (this.strPrefix.length() > 0) {
            this.runOnUiThread(new WarningDialogRunnable(this));
        } else {
            // The page cache is cleared and ON_PAGE_TAKEN is broadcast with pagenum before the
            // network check, so the page is reported as taken even when offline.
            ThreadPoolManager.getInstance().execute(new ClearPageCacheRunnable(this));
            Intent broadcastIntent = new Intent();
            broadcastIntent.putExtra("pagenum", this.pageNum);
            broadcastIntent.setAction("com.galvovex.fontcreator.ON_PAGE_TAKEN");
            this.sendBroadcast(broadcastIntent);
            if (!NetworkUtils.isAnyNetworkConnected(this)) {
                this.runOnUiThread(new NoNetworkTask(this));
            } else {
                this.runOnUiThread(new UploadingTask(this));
                ThreadPoolManager.getInstance().execute(new UploadStartTask(this));
            }
        }

    }

    /**
     * Collects the slots in the same way as finishAndBroadcast but clears no cache and sends no
     * broadcast. It only chooses between the incomplete-name dialog, the no-network dialog and the
     * picture upload.
     */
    final void collectAndNavigate() {
        this.strPrefix = "";
        this.strThirdPrefix = "";
        this.uncodeFontList.clear();
        this.uncodeFontList2.clear();

        for (int idx = 0; idx < this.nOrderSecond.length; ++idx) {
            if (this.nOrderSecond[idx] != -1) {
                this.strPrefix = this.strPrefix + StringUtil.unescapeUnicode("\\u" + String.format("%04X", this.nOrderSecond[idx]));
                String hexCode = String.format("%04X", this.nOrderSecond[idx]);
                this.uncodeFontList.add(hexCode);
            } else if (this.nOrderFirst[idx] != -1) {
                this.strThirdPrefix = this.strThirdPrefix + StringUtil.unescapeUnicode("\\u" + String.format("%04X", this.nOrderFirst[idx]));
                String hexCode = String.format("%04X", this.nOrderFirst[idx]);
                this.uncodeFontList2.add(hexCode);
            }
        }

        if (this.strPrefix.length() > 0) {
            this.runOnUiThread(new NameIncompleteTask2(this));
        } else if (!NetworkUtils.isAnyNetworkConnected(this)) {
            this.runOnUiThread(new NoNetworkTask2(this));
        } else {
            this.runOnUiThread(new UploadingTask2(this));
            ThreadPoolManager.getInstance().execute(new UploadPicTask(this));
        }

    }

    private final class CameraSurfaceCallback implements SurfaceHolder.Callback {
        private CameraSurfaceCallback() {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            try {
                // setDisplayOrientation needs API level 8. Rotating the display by 90 gives a
                // portrait preview. Exceptions, including a camera that failed to open, are
                // printed and ignored.
                if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
                    ActivityPersonalFontCreateCameraTakePic.this.camera.setDisplayOrientation(90);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                // Camera.open() opens the first back-facing camera. The preview is attached to
                // this surface before its parameters are read.
                ActivityPersonalFontCreateCameraTakePic.this.camera = Camera.open();
                ActivityPersonalFontCreateCameraTakePic.this.camera.setPreviewDisplay(holder);
                ActivityPersonalFontCreateCameraTakePic.this.mParams = ActivityPersonalFontCreateCameraTakePic.this.camera.getParameters();
                ActivityPersonalFontCreateCameraTakePic.this.mParams.setFocusMode("continuous-video");

                int maxWidth = 0;
                int maxHeight = 0;
                List<Camera.Size> sizes = ActivityPersonalFontCreateCameraTakePic.this.mParams.getSupportedPreviewSizes();
                if (sizes.size() > 1) {
                    Iterator<Camera.Size> iterator = sizes.iterator();

                    while (iterator.hasNext()) {
                        Camera.Size size = iterator.next();
                        // A size replaces the current pick only when it is at least as large in
                        // both dimensions, so the result depends on list order. For example, with
                        // 1920x1080, 1280x720 and 1440x1080, the pick stays 1920x1080.
                        if (size.width >= maxWidth && size.height >= maxHeight) {
                            maxWidth = size.width;
                            maxHeight = size.height;
                        }
                    }

                    ActivityPersonalFontCreateCameraTakePic.this.mParams.setPreviewSize(maxWidth, maxHeight);
                    ActivityPersonalFontCreateCameraTakePic.this.camera.setParameters(ActivityPersonalFontCreateCameraTakePic.this.mParams);
                }

                ActivityPersonalFontCreateCameraTakePic.this.camera.startPreview();
                Camera.Size previewSize = ActivityPersonalFontCreateCameraTakePic.this.camera.getParameters().getPreviewSize();
                // The first call uses the sensor dimensions. The second call swaps them to match
                // the 90-degree display rotation and overwrites the surface size, frame size and
                // stored preview size set by the first.
                ActivityPersonalFontCreateCameraTakePic.this.fitPreviewToScreen(previewSize.width, previewSize.height);
                if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
                    ActivityPersonalFontCreateCameraTakePic.this.fitPreviewToScreen(previewSize.height, previewSize.width);
                } else {
                    ActivityPersonalFontCreateCameraTakePic.this.fitPreviewToScreen(previewSize.width, previewSize.height);
                }

                // Scanning begins right away only when no tip dialog is pending. Any failure above
                // shows a toast and closes the screen.
                if (!ActivityPersonalFontCreateCameraTakePic.this.isEditingExisting) {
                    ActivityPersonalFontCreateCameraTakePic.this.setResultVisible(false);
                    ActivityPersonalFontCreateCameraTakePic.this.startPreviewCallback();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(ActivityPersonalFontCreateCameraTakePic.this, "无法启动相机", ToastUtil.LENGTH_LONG);
                ActivityPersonalFontCreateCameraTakePic.this.finishCapture();
            }

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (ActivityPersonalFontCreateCameraTakePic.this.camera != null) {
                // The callback is cleared and the flag reset before release, so no frame reaches a
                // released camera and a new surface can install a callback again.
                ActivityPersonalFontCreateCameraTakePic.this.camera.stopPreview();
                ActivityPersonalFontCreateCameraTakePic.this.camera.setPreviewCallback(null);
                ActivityPersonalFontCreateCameraTakePic.this.previewCallbackSet = false;
                ActivityPersonalFontCreateCameraTakePic.this.camera.release();
                ActivityPersonalFontCreateCameraTakePic.this.camera = null;
            }

        }
    }

    class PreviewFrameCallback implements Camera.PreviewCallback {
        final ActivityPersonalFontCreateCameraTakePic activity = ActivityPersonalFontCreateCameraTakePic.this;

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            long curTime = System.currentTimeMillis();
            // Frames arriving within 500 ms of the last handled frame are dropped without being
            // counted.
            if (curTime - ActivityPersonalFontCreateCameraTakePic.this.lastFrameTime < 500L) {
                Logger.logError("", "啊~~太快啦~~ ");
            } else {
                ActivityPersonalFontCreateCameraTakePic.this.lastFrameTime = curTime;

                try {
                    if (ActivityPersonalFontCreateCameraTakePic.this.mCountTemp >= ActivityPersonalFontCreateCameraTakePic.this.mMaxCountTemp) {
                        // The failure dialog fires only on the tick where the counter equals the
                        // limit. Later ticks keep counting and return at once, so once the limit
                        // is reached no more frames are processed.
                        if (ActivityPersonalFontCreateCameraTakePic.this.mCountTemp == ActivityPersonalFontCreateCameraTakePic.this.mMaxCountTemp && !ActivityPersonalFontCreateCameraTakePic.this.captureFailed) {
                            ActivityPersonalFontCreateCameraTakePic.this.captureFailed = true;
                            ActivityPersonalFontCreateCameraTakePic.this.stopPreviewCallback();
                            ActivityPersonalFontCreateCameraTakePic.this.showCaptureDialog(true);
                        }

                        ++ActivityPersonalFontCreateCameraTakePic.this.mCountTemp;
                        return;
                    }

                    ++ActivityPersonalFontCreateCameraTakePic.this.mCountTemp;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The frame size is read from the camera each time, so the buffer below always
                // matches the incoming data.
                Camera.Size previewSize = camera.getParameters().getPreviewSize();
                ActivityPersonalFontCreateCameraTakePic.this.frameWidth = previewSize.width;
                ActivityPersonalFontCreateCameraTakePic.this.frameHeight = previewSize.height;
                Logger.logError("", "w=" + ActivityPersonalFontCreateCameraTakePic.this.frameWidth + " h=" + ActivityPersonalFontCreateCameraTakePic.this.frameHeight);
                ActivityPersonalFontCreateCameraTakePic.this.computeCornerPoints();
                // NV21 needs 1.5 bytes per pixel. For example, 1920x1080 gives 3,110,400 bytes.
                ActivityPersonalFontCreateCameraTakePic.this.m_Data = new byte[(int) ((double) (ActivityPersonalFontCreateCameraTakePic.this.frameWidth * ActivityPersonalFontCreateCameraTakePic.this.frameHeight) * 1.5D)];
                ActivityPersonalFontCreateCameraTakePic.rotateYuv420(ActivityPersonalFontCreateCameraTakePic.this.m_Data, data, ActivityPersonalFontCreateCameraTakePic.this.frameWidth, ActivityPersonalFontCreateCameraTakePic.this.frameHeight);
                byte[] barcodeBytes = new byte[20];

                // All point slots are reset so a stale point from an earlier frame cannot pass the
                // checks below.
                for (int idx = 0; idx < ActivityPersonalFontCreateCameraTakePic.this.nPtArr.length; ++idx) {
                    ActivityPersonalFontCreateCameraTakePic.this.nPtArr[idx] = -1;
                }

                Log.e("-------isDataEligible", "begin...");
                // The native call receives the rotated buffer, so the width and height are
                // swapped. It fills the points, the barcode point and up to 20 barcode bytes, of
                // which the first 10 are read as text.
                ImageNative.isDataEligible(ActivityPersonalFontCreateCameraTakePic.this.m_Data, ActivityPersonalFontCreateCameraTakePic.this.frameHeight, ActivityPersonalFontCreateCameraTakePic.this.frameWidth, ActivityPersonalFontCreateCameraTakePic.this.nPtArr, ActivityPersonalFontCreateCameraTakePic.this.nPtArrBar, barcodeBytes);
                Log.e("-------isDataEligible", "end...");
                ActivityPersonalFontCreateCameraTakePic.this.nPtArr[6] = ActivityPersonalFontCreateCameraTakePic.this.nPtArrBar[0];
                ActivityPersonalFontCreateCameraTakePic.this.nPtArr[7] = ActivityPersonalFontCreateCameraTakePic.this.nPtArrBar[1];
                String barInfo = "";

                try {
                    barInfo = new String(barcodeBytes, 0, 10, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    barInfo = new String(barcodeBytes, 0, 10, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                Log.e("", "barInfo=" + barInfo);
                Log.e("", "nPtArrBar=" + ActivityPersonalFontCreateCameraTakePic.this.nPtArrBar[0] + ", ---------, " + ActivityPersonalFontCreateCameraTakePic.this.nPtArrBar[1]);
                Log.e("", "nPtArr=" + ActivityPersonalFontCreateCameraTakePic.this.nPtArr.toString());
                // A barcode text starting with "Z" drops the frame and only shows a toast.
                if (("" + barInfo.charAt(0)).equals("Z")) {
                    ActivityPersonalFontCreateCameraTakePic.this.m_Data = null;
                    ToastUtil.showToast(ActivityPersonalFontCreateCameraTakePic.this, "请继续拍下一张", 0);
                } else {
                    // A barcode is accepted only when its first byte is non-zero, the text is
                    // exactly 10 base-32 digits, and both barcode point coordinates are positive.
                    // Anything else drops the frame silently.
                    if (barcodeBytes[0] != 0 && barInfo != null && StringUtil.isNumeric(barInfo) && barInfo.length() == 10 && ActivityPersonalFontCreateCameraTakePic.this.nPtArrBar != null && ActivityPersonalFontCreateCameraTakePic.this.nPtArrBar[0] > 0 && ActivityPersonalFontCreateCameraTakePic.this.nPtArrBar[1] > 0) {
                        try {
                            Logger.logError("--------------", "识别正确");
                            if (ActivityPersonalFontCreateCameraTakePic.this.isTemplateMode) {
                                // In template mode the first barcode character is skipped and the
                                // rest is decoded as base 32. The decoded id, with leading zeros
                                // removed, must equal fontId.
                                ActivityPersonalFontCreateCameraTakePic.this.pageNum = "000";

                                try {
                                    String code = "" + RadixUtil.parseRadix(barInfo.substring(1), 32);
                                    Log.e("", "code=" + code);
                                    String idStr = "";

                                    // Skip leading zeros of the decoded id
                                    for (int idx = 0; idx < code.length(); ++idx) {
                                        String codeChar = "" + code.charAt(idx);
                                        // After the first nonzero digit, every digit is kept,
                                        // including zeros, so "0102" becomes "102".
                                        if (!codeChar.equals("0") && idStr.length() <= 0 || idStr.length() > 0) {
                                            idStr = idStr + codeChar;
                                        }
                                    }

                                    Log.e("", "idstr=" + idStr);
                                    if (!ActivityPersonalFontCreateCameraTakePic.this.fontId.equals(idStr)) {
                                        ActivityPersonalFontCreateCameraTakePic.this.m_Data = null;
                                        ToastUtil.showToast(ActivityPersonalFontCreateCameraTakePic.this, "模板错了是一定不行的…", 0);
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ActivityPersonalFontCreateCameraTakePic.this.m_Data = null;
                                    ToastUtil.showToast(ActivityPersonalFontCreateCameraTakePic.this, "请拍摄正确的字体名模板", 0);
                                    return;
                                }
                            } else {
                                // The whole barcode is decoded as base 32. The last four digits
                                // are the three-digit page number plus one more digit that is
                                // dropped, and the rest is the font id. For example, "1234567"
                                // gives page "456" and font id "123".
                                String code = "" + RadixUtil.parseRadix(barInfo, 32);
                                Log.e("", "code=" + code);
                                ActivityPersonalFontCreateCameraTakePic.this.pageNum = code.substring(code.length() - 4, code.length() - 1);
                                String codeFontId = code.substring(0, code.length() - 4);
                                Log.e("", "fontid=" + codeFontId);
                                if (!codeFontId.equals(ActivityPersonalFontCreateCameraTakePic.this.fontId)) {
                                    ActivityPersonalFontCreateCameraTakePic.this.m_Data = null;
                                    ToastUtil.showToast(ActivityPersonalFontCreateCameraTakePic.this, "模板错了是一定不行的…", 0);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ActivityPersonalFontCreateCameraTakePic.this.m_Data = null;
                            ToastUtil.showToast(ActivityPersonalFontCreateCameraTakePic.this, "请拍摄正确的字体模板(条码解析异常)", 0);
                            return;
                        }

                        // All three detected points must be present before their positions are
                        // checked.
                        if (ActivityPersonalFontCreateCameraTakePic.this.nPtArr[0] != -1 && ActivityPersonalFontCreateCameraTakePic.this.nPtArr[1] != -1 && ActivityPersonalFontCreateCameraTakePic.this.nPtArr[2] != -1 && ActivityPersonalFontCreateCameraTakePic.this.nPtArr[3] != -1 && ActivityPersonalFontCreateCameraTakePic.this.nPtArr[4] != -1 && ActivityPersonalFontCreateCameraTakePic.this.nPtArr[5] != -1) {
                            Logger.logError("", "array=" + ActivityPersonalFontCreateCameraTakePic.this.nPtArr[0] + "," + ActivityPersonalFontCreateCameraTakePic.this.nPtArr[1] + "," + ActivityPersonalFontCreateCameraTakePic.this.nPtArr[2] + "," + ActivityPersonalFontCreateCameraTakePic.this.nPtArr[3] + "," + ActivityPersonalFontCreateCameraTakePic.this.nPtArr[4] + "," + ActivityPersonalFontCreateCameraTakePic.this.nPtArr[5]);
                            // The half sizes are in preview coordinates, the same space as the
                            // pOri origins.
                            String pointKey = ActivityPersonalFontCreateCameraTakePic.this.buildPointKey(ActivityPersonalFontCreateCameraTakePic.this.nPtArr, ActivityPersonalFontCreateCameraTakePic.this.previewWidth / 2, ActivityPersonalFontCreateCameraTakePic.this.previewHeight / 2);
                            if (pointKey != null && !ActivityPersonalFontCreateCameraTakePic.this.captureDone) {
                                // Marking the frame as captured and removing the callback at once
                                // ensures later frames cannot start a second save.
                                ActivityPersonalFontCreateCameraTakePic.this.captureDone = true;
                                ActivityPersonalFontCreateCameraTakePic.this.stopPreviewCallback();
                                ActivityPersonalFontCreateCameraTakePic.this.recognizedPosition = pointKey + " " + ActivityPersonalFontCreateCameraTakePic.this.nPtArrBar[0] + " " + ActivityPersonalFontCreateCameraTakePic.this.nPtArrBar[1];
                                Logger.logError("-----------saveToSDCard", "begin1  ...");
                                Long startTime = System.currentTimeMillis();
                                // Format 17 is NV21. The width and height are swapped because
                                // m_Data was rotated, and the full frame is compressed at quality
                                // 100.
                                YuvImage yuvImage = new YuvImage(ActivityPersonalFontCreateCameraTakePic.this.m_Data, 17, ActivityPersonalFontCreateCameraTakePic.this.frameHeight, ActivityPersonalFontCreateCameraTakePic.this.frameWidth, (int[]) null);
                                ByteArrayOutputStream jpegStream = new ByteArrayOutputStream(data.length);
                                yuvImage.compressToJpeg(new Rect(0, 0, ActivityPersonalFontCreateCameraTakePic.this.frameHeight, ActivityPersonalFontCreateCameraTakePic.this.frameWidth), 100, jpegStream);
                                startTime = System.currentTimeMillis();

                                try {
                                    byte[] jpegBytes = jpegStream.toByteArray();
                                    if (jpegBytes != null) {
                                        try {
                                            if (jpegBytes.length > 0) {
                                                // The decoded bitmap freezes the accepted frame on
                                                // screen. If it cannot be decoded, the frame is
                                                // dropped.
                                                ActivityPersonalFontCreateCameraTakePic.this.previewBitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length);
                                                if (ActivityPersonalFontCreateCameraTakePic.this.previewBitmap == null) {
                                                    ActivityPersonalFontCreateCameraTakePic.this.m_Data = null;
                                                    return;
                                                }

                                                ActivityPersonalFontCreateCameraTakePic.this.replaceImageView.setImageBitmap(ActivityPersonalFontCreateCameraTakePic.this.previewBitmap);
                                                Long shownTime = System.currentTimeMillis();
                                                ActivityPersonalFontCreateCameraTakePic.this.setResultVisible(true);
                                                Logger.logError("------****-----", "" + (System.currentTimeMillis() - shownTime));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    startTime = System.currentTimeMillis();
                                    int[] points = ActivityPersonalFontCreateCameraTakePic.this.nPtArr;
                                    // Here "this" is the frame callback, not the activity. The
                                    // task receives the JPEG, the detected points and the
                                    // original, unrotated frame data.
                                    ThreadPoolManager.getInstance().execute(new SavePageRunnable(this, jpegBytes, points, data));
                                } catch (Exception e) {
                                    // On an error, the loading dialog is closed, a toast is shown,
                                    // and the live preview, frame callback and scan are restored
                                    // so the user can shoot again.
                                    e.printStackTrace();
                                    ActivityPersonalFontCreateCameraTakePic.this.m_Data = null;
                                    LoadingDialogHelper.getInstance().dismiss();
                                    ToastUtil.showToast(ActivityPersonalFontCreateCameraTakePic.this, "保存失败，请重新拍摄", 0);
                                    ActivityPersonalFontCreateCameraTakePic.this.setResultVisible(false);
                                    ActivityPersonalFontCreateCameraTakePic.this.startPreviewCallback();
                                    ActivityPersonalFontCreateCameraTakePic.this.updateScanAnim(true);
                                }
                            } else {
                                // The points were found but fell outside their corner markers, so
                                // the frame is dropped and a toast is shown.
                                ActivityPersonalFontCreateCameraTakePic.this.m_Data = null;
                                ToastUtil.showToast(ActivityPersonalFontCreateCameraTakePic.this, "请调整角度重新拍摄(三个点超出范围)", 0);
                            }
                        } else {
                            // Fewer than three points were detected, so the frame is dropped and a
                            // toast is shown.
                            ActivityPersonalFontCreateCameraTakePic.this.m_Data = null;
                            ToastUtil.showToast(ActivityPersonalFontCreateCameraTakePic.this, "请调整角度重新拍摄(三个点没完全捕获)", 0);
                        }
                    } else {
                        // The barcode failed the acceptance rule, so the frame is dropped without
                        // any message.
                        ActivityPersonalFontCreateCameraTakePic.this.m_Data = null;
                    }
                }

            }
        }
    }
}
