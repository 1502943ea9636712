/*
 * First step of camera font creation: the user types a font name and it is validated before any
 * server work. submitFontName checks in order: network, non-empty name, every character Chinese,
 * and every character supported by UserFontDatabase. It then disables input and asks
 * FontCreateStatusManager for a content check answered through fontCreateCallback. drawFontImage
 * renders the name onto a 360×360 image over a random asset background and saves it as fontId.png.
 * It then requests an upload path answered through createFontCallback. The OSS fields hold the
 * uploader, service, upload path and progress/completion callbacks shared with those callback
 * classes.
 */
package com.galvovex.fontcreator.creator.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.OSS;
import com.galvovex.fontcreator.AppPaths;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PersonalFontCreateAliyunUploadPath;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;
import com.galvovex.fontcreator.creator.write.FontCreateStatusManager;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.BitmapUtil;
import com.galvovex.fontcreator.util.EditTextLimiter;
import com.galvovex.fontcreator.util.EventTracker;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.StringUtil;
import com.galvovex.fontcreator.util.UiUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Random;

/**
 * 拍照造字第一步：输入字体名称
 */
public class ActivityPersonalFontCreateCameraStep1 extends Activity implements View.OnClickListener {
    EditText fontNameEdit;
    TextView limitText;
    TextView createButton;

    String fontNameCopy;
    /**
     * 字库ID
     */
    String fontId;
    /**
     * 字库名
     */
    String fontName;
    /**
     * Empty until drawFontImage sets the saved image's path.
     */
    String imagePath = "";
    /**
     * Fetched in onCreate and used by onTouchEvent; it must not be used before onCreate.
     */
    private InputMethodManager inputManager = null;

    com.alibaba.sdk.android.oss.internal.OSSAsyncTask ossClient = null;
    String ossEndpoint = "http://oss-cn-beijing.aliyuncs.com";
    String ossBucket = "xiezitest";

    String lastFontName;
    PersonalFontCreateInfoCallback checkCallback = new CreatedInfoCallback(this);
    CameraCallback textCallback = new CreateFontRequestCallback(this);

    private PersonalFontCreateInfoCallback createFontCallback = new UploadPathCallback(this);
    PersonalFontCreateInfoCallback saveCallback = new TokenCallback(this);

    com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider uploader;
    OSS ossService;
    PersonalFontCreateAliyunUploadPath uploadPath;

    com.alibaba.sdk.android.oss.callback.OSSProgressCallback<com.alibaba.sdk.android.oss.model.PutObjectRequest> uploadCallback = new UploadProgressListener2(this);

    com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<com.alibaba.sdk.android.oss.model.PutObjectRequest, com.alibaba.sdk.android.oss.model.PutObjectResult> uploadProgressCallback = new PutObjectCallback(this);

    private PersonalFontCreateInfoCallback fontCreateCallback = new CheckSafeCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A custom title must be requested before setContentView, and its layout set afterwards
        // with setFeatureInt, or Android rejects the feature.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_personalfont_create_camera_step1);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.head);
        ActivityStack.pushActivity(this);
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews();
        // Runs ShowSoftInputRunnable 200 ms after creation rather than immediately.
        fontNameEdit.postDelayed(new ShowSoftInputRunnable(this), 200);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        findViewById(R.id.head_left_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.head_name_text)).setText("创建字体");

        fontNameEdit = (EditText) findViewById(R.id.create_font_name_et_camera);
        // The limit of 20 is passed to EditTextLimiter; drawFontImage separately refuses names
        // longer than 10 characters.
        final int FONT_NAME_LENGTH_LIMIT = 20;
        limitText = (TextView) findViewById(R.id.camera_font_name_tv_limit);
        createButton = (TextView) findViewById(R.id.ensure_to_create_font_camera);

        new EditTextLimiter().bindLengthLimit(this, fontNameEdit, getString(R.string.create_font_name_limit_desc), FONT_NAME_LENGTH_LIMIT, null, new InputLengthWatcherCallback(this));

        fontNameEdit.addTextChangedListener(new NameTextWatcher(this));

        createButton.setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch-down that reaches the activity hides the keyboard, but only when a focused
        // view with a window token exists.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputManager.hideSoftInputFromWindow(ActivityPersonalFontCreateCameraStep1.this
                                .getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_layout:
                finish();
                break;
            case R.id.ensure_to_create_font_camera:
                submitFontName();
                break;
            default:
                break;
        }
    }

    /**
     * 输入字库名确认，展示制作字库
     */
    private void submitFontName() {
        if (!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
            ToastUtil.showToast(ActivityPersonalFontCreateCameraStep1.this,
                    R.string.create_font_net_bad, ToastUtil.LENGTH_LONG);
            return;
        }
        fontName = fontNameEdit.getText().toString();
        if (fontName.length() <= 0) {
            ToastUtil.showToast(ActivityPersonalFontCreateCameraStep1.this,
                    R.string.personalfont_fontcreate_fontname_null,
                    ToastUtil.LENGTH_LONG);
            return;
        }
        // Each character is tested alone, so "我的a" is rejected when it reaches 'a'.
        for (int i = 0; i < fontName.length(); i++) {
            if (!StringUtil.isChinese(fontName.substring(i, i + 1))) {
                ToastUtil.showToast(ActivityPersonalFontCreateCameraStep1.this,
                        getString(R.string.create_font_name_limit_only_china), ToastUtil.LENGTH_LONG);
                return;
            }
        }

        ArrayList<String> charCodeList = new ArrayList<>();
        // charsToCodes fills charCodeList and returns the unsupported characters; any non-empty
        // result aborts with a toast naming them.
        String unsupported = UserFontDatabase.databaseName().charsToCodes(fontName, charCodeList);
        if (unsupported != null && unsupported.length() > 0) {
            ToastUtil.showToast(ActivityPersonalFontCreateCameraStep1.this,
                    getString(R.string.create_font_name_limit_not_support) + unsupported + "”字", ToastUtil.LENGTH_LONG);
            return;
        }

        EventTracker.reportEvent(ActivityPersonalFontCreateCameraStep1.this, null, 56);
        // Input is disabled before the asynchronous check so the name cannot be edited or
        // submitted twice. setInputEnabled is package-visible, so classes in this package can
        // re-enable it.
        setInputEnabled(false);

        FontCreateStatusManager.getInstance().checkContentSafe(fontName, fontCreateCallback);
    }

    /**
     * 设置输入框、确定按钮可用/不可用
     */
    final void setInputEnabled(boolean enabled) {
        fontNameEdit.setEnabled(enabled);
        createButton.setEnabled(enabled);
        if (enabled) {
            createButton.setText(getString(R.string.create_font_start_ensure));
        } else {
            createButton.setText("创建中...");
        }
    }

    /**
     * 写字并生成图片，字号与每个字的位置取自 AppPaths.GRID_SIZES
     */
    final void drawFontImage() {
        // An empty name or one over 10 characters draws nothing and also skips the upload path
        // request.
        if (fontName.length() <= 0 || fontName.length() > 10) {
            return;
        }
        int dim = 360;
        int count = fontName.length();
        //文字图：360*360
        Bitmap rawBitmap1 = Bitmap.createBitmap(dim, dim, Bitmap.Config.ARGB_8888);
        // GRID_SIZES has one row per name length: element 0 is the font size, then an x,y pair per
        // character at indices 2i+1 and 2i+2. For example, the second character of a two-character
        // name reads row 1, indices 3 and 4.
        int fontSize = AppPaths.GRID_SIZES[count - 1][0];
        Canvas canvas1 = new Canvas(rawBitmap1);

        Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint1.setColor(Color.WHITE);
        // With XOR on a fully transparent bitmap, the white text is drawn as plain white.
        paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        // Text is drawn at half the table size and shifted right by a quarter of it. The y offset
        // equals the text size because drawText positions the baseline.
        paint1.setTextSize(fontSize / 2);

        for (int i = 0; i < fontName.length(); i++) {
            canvas1.drawText(fontName.substring(i, i + 1), AppPaths.GRID_SIZES[count - 1][i * 2 + 1] + fontSize / 4, AppPaths.GRID_SIZES[count - 1][i * 2 + 2] + fontSize / 2, paint1);
        }

        //背景图
        boolean hasBgImg = false;
        Bitmap bgBitmap = null;
        Random random = new Random();
        // nextInt(19) picks 0 to 18, so pic_0.jpg through pic_18.jpg. A missing or unreadable
        // asset falls back to a plain black 360×360 canvas.
        int picIndex = random.nextInt(19);

        try {
            bgBitmap = BitmapFactory.decodeStream(MainApplication.getInstance().getAssets().open("pic_" + picIndex + ".jpg"));
        } catch (Exception e) {
            e.printStackTrace();
            bgBitmap = null;
        }

        Bitmap rawBitmap2;
        if (bgBitmap == null) {
            hasBgImg = false;
            rawBitmap2 = Bitmap.createBitmap(dim, dim, Bitmap.Config.ARGB_8888);
        } else {
            hasBgImg = true;
            // Decoded bitmaps are immutable, so a mutable copy is needed before drawing. The
            // background keeps its own size rather than 360×360.
            rawBitmap2 = bgBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        Canvas canvas2 = new Canvas(rawBitmap2);
        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (!hasBgImg) {
            int color = 0xff000000;
            canvas2.drawColor(color);
        }
        //透明直接设置为0x00000000,不透明直接设置为0xff000000; 七位00代表透明度；
        int color = 0x80 << 24;
        canvas2.drawColor(color);

        // The text bitmap is placed at the top-left, so its 360×360 grid coordinates line up with
        // the background's corner.
        canvas2.drawBitmap(rawBitmap1, 0, 0, paint2);
        canvas2.save();

        // The text bitmap is recycled only after it has been drawn into the background.
        rawBitmap1.recycle();
        // fontId must already be a decimal integer string: it names the file, for example "123"
        // gives "<temp dir>123.png", and it is parsed with Integer.valueOf below, which throws
        // otherwise.
        imagePath = GlyphFiles.getNamesTempDir(fontId) + fontId + ".png";
        try {
            // A save failure is only logged; the upload path is still requested afterwards.
            BitmapUtil.saveBitmap(rawBitmap2, imagePath, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FontCreateStatusManager.getInstance().getAliyunUploadPathFromServer(UserSession.getInstance().getUserId(), Integer.valueOf(fontId).intValue(), true, createFontCallback);
    }

    /**
     * 发送刷新我的字库列表
     */
    final void sendFontListUpdate() {
        Intent intent = new Intent();
        // Other screens listening for this action refresh the user's font list.
        intent.setAction("com.galvovex.fontcreator.UPDATE_FONT_LIST");
        sendBroadcast(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UiUtil.setMeizuStatusBarDark(this);
        MobclickAgent.onResume(ActivityPersonalFontCreateCameraStep1.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(ActivityPersonalFontCreateCameraStep1.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with pushActivity in onCreate so ActivityStack drops this instance.
        ActivityStack.finishActivity(this);
    }

}
