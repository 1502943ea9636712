/*
 * Drives the handwriting screen of a personal font: the user writes one character at a time on a
 * square DemoPath canvas, and each character is saved or removed through
 * DemoPath.saveOrDeleteChar, which is given the font's glyph file and an image path.
 * UserFontDatabase answers which characters are written and supplies the counts behind the
 * progress bar. Navigation walks either the level's full character list (charList, indexed by
 * charIndex) or a list of still unwritten characters (pendingList, indexed by altIndex), and
 * usingPendingList chooses between them. When skipMode is set, as undo does, saving and moving are
 * handed to worker runnables on ThreadPoolManager; otherwise moves change the index directly on
 * the UI thread. Progress counts reach the views as messages through the nested WritingHandler,
 * and levels 1 to 3 are cumulative, so each level's count includes the levels before it.
 */
package com.galvovex.fontcreator.creator.write;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.OSS;
import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.ThreadPoolManager;
import com.galvovex.fontcreator.commbean.PersonalFontCreateAliyunUploadPath;
import com.galvovex.fontcreator.commview.CopywritingPopupMenu;
import com.galvovex.fontcreator.commview.DemoPath;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.creator.write.view.DialogBuilder;
import com.galvovex.fontcreator.htmlshow.HtmlShowActivty;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.BitmapUtil;
import com.galvovex.fontcreator.util.FileUtils;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.SharedPrefsUtil;
import com.galvovex.fontcreator.util.TouchForceSupport;
import com.galvovex.fontcreator.util.CacheUtil.CharEntry;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

/**
 * Serves as the single click listener for every button it binds and dispatches by view id in
 * onClick; each bound button except undo resets cancelCount to 0, so only consecutive undo taps
 * can build up the count that triggers the long-press hint.
 */
public class ActivityPersonalFontCreateWriting extends Activity implements View.OnClickListener {

    /**
     * Message codes: HANDLER_WHAT_REFRESH_PROGRESS is the only code the nested WritingHandler acts
     * on, and it carries the new finished count in obj; GENERATE_DEFAULT_FONT_NAME_PIC is posted
     * to messageHandler with the image path once the default font-name picture has been written.
     */
    final static int HANDLER_WHAT_REFRESH_PROGRESS = 0;
    final static int GENERATE_DEFAULT_FONT_NAME_PIC = 33;


    private static String logTag = "WritingActivity";
    /**
     * Name of the SharedPreferences file from which loadPreferences reads the auto-timing switch
     * and delay for the canvas.
     */
    protected static final String SAVE_SP_NAME = "writing_sp";
    // 传过来的数据
    int fontId;
    String fontName;
    /**
     * Position in charList of the character being written; it is meaningful only while
     * usingPendingList is false, otherwise altIndex points into pendingList.
     */
    int charIndex;
    /**
     * Level being written: 1, 2 and 3 select the level-1, level-2 and level-0 character lists with
     * totals 898, 1851 and 6886; switchLevel, refreshWritingView and updateWrittenFlag also handle
     * a value of 0.
     */
    int currentState;
    /**
     * Brush settings arrive as string extras and are parsed to int in readIntentExtras; brushType
     * also decides in initPathView whether pressure input is used.
     */
    private int brushType;
    private int brushWidth;
    //	所有字符
    public ArrayList<CharEntry> charList = null;
    //	未完成的字符列表
    public ArrayList<CharEntry> pendingList = null;
    //	笔画
    public ArrayList<FontCharItem> fkList = null;
    //	画布大小
    private int canvasSize;
    /**
     * Path of the font-name image; onCreate and the save button both check whether this file
     * exists before generating or refreshing it.
     */
    String savePath;
    PersonalFontCreateAliyunUploadPath uploadPath;
    OSS ossClient;
    com.alibaba.sdk.android.oss.internal.OSSAsyncTask ossRequest = null;
    com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider ossTask;
    private TextView headNameText;
    private TextView saveButton;
    private TextView willWritingFlag;
    private TextView attributeDescView;
    private TextView hadFinishNumText;
    private TextView totalNumText;
    private ImageView writingHelpIcon;
    private ProgressBar writeProgress;
    private RelativeLayout writingPathContent;
    private LinearLayout lastNumLayout;
    private LinearLayout cancelLayout;
    private LinearLayout nextNumLayout;
    private RelativeLayout writingOperaLayout;
    private Button prevFontButton;
    private Button generateFontButton;
    private Button getFontButton;
    String uploadKey;
    /**
     * Byte length of the merged glyph file produced by copyFontFiles; it keeps its previous value
     * when the merge throws.
     */
    long fileLength;
    String ossEndpoint = "http://oss-cn-beijing.aliyuncs.com";
    String ossBucket = "xiezitest";
    /**
     * Set to true by generateDefaultFontPic once it has written a font-name image and posted its
     * message.
     */
    boolean charGenerated = false;
    /**
     * Marks that the current character was changed by undo; while set, saving runs even with zero
     * strokes and navigation goes through worker runnables instead of changing indexes directly.
     */
    boolean skipMode = false;
    private String grzkFilePath;
    private String grzkFileName;
    private String fhFileName;
    private boolean cacheDirty = false;
    private float timeDelay;
    /**
     * When true the canvas is in auto-timing mode, and saveStrokes then leaves writing enabled
     * after a save instead of locking the canvas.
     */
    boolean autoTimeEnabled;
    /**
     * True while the current character has a stored glyph on screen; rewriteChar does nothing
     * beyond marking editing unless this is set.
     */
    boolean hasSavedWriting = false;
    /**
     * Counts consecutive undo taps; cancelStroke shows the long-press hint when it reaches 3.
     */
    int cancelCount = 0;
    TextView generateFontMsg;
    /**
     * Generation state kept for the get-font button, which copies it into preferences only when it
     * is exactly three characters long.
     */
    String genFontState;
    private Bitmap backgroundBitmap;
    DialogBuilder writeView;
    /**
     * Stroke count seen after the previous undo, or -1 before the first; a higher count on the
     * next undo means new strokes were drawn in between, and the undo streak restarts.
     */
    private int lastBihuaCount = -1;
    /**
     * Passed as the last argument of saveOrDeleteChar; true takes the removal path that
     * rewriteChar also uses, so a character whose strokes were all undone is removed rather than
     * saved.
     */
    boolean cancelled;

    /**
     * Set once the user saves or rewrites a character; both back paths show the exit dialog
     * instead of finishing directly while it is true.
     */
    boolean isEditing = false;
    /**
     * Bitmap of the stored or captured glyph; every method that replaces it recycles the previous
     * one first.
     */
    private Bitmap writtenBitmap;
    /**
     * Only updated while currentState is 0, through updateWrittenFlag.
     */
    private boolean hasWrittenChar = false;
    private DemoPath.PathShowListener pathShowListener = new WritingDemoCallback(this);


    DemoPath writingPath;


    LinearLayout rewriteLayout;

    /**
     * totalCount is the denominator of the progress percentage and finishedCount the numerator;
     * both are cumulative across levels, e.g. level 2 counts written level-1 plus level-2
     * characters against 1851.
     */
    private int totalCount;
    private int finishedCount;
    int userId;
    /**
     * Position in pendingList while usingPendingList is true; goToNextChar sets it to -1, one
     * before the first entry, when switching into pending mode from the end of charList.
     */
    int altIndex;
    private String levelName;
    String currentChar;
    String currentKey;
    String writeFilePath;
    String extraPath;
    ArrayList<String> stringList;
    /**
     * Reset to -1 by the save button before the save is queued.
     */
    int pendingIndex;
    int writeCount;

    /**
     * saveCallback receives the upload path requested by the save button; loadCallback further
     * down receives the font status requested by fetchFontState.
     */
    PersonalFontCreateInfoCallback saveCallback = new WritingUploadCallback(this);
    PersonalFontCreateInfoCallback generateCallback = new WritingTokenCallback(this);

    com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<com.alibaba.sdk.android.oss.model.ResumableUploadRequest, com.alibaba.sdk.android.oss.model.ResumableUploadResult> resumableUploadCallback = new ResumableUploadCallback2(this);

    com.alibaba.sdk.android.oss.callback.OSSProgressCallback<com.alibaba.sdk.android.oss.model.PutObjectRequest> ossPutProgressCallback = new PutProgressListener(this);
    com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<com.alibaba.sdk.android.oss.model.PutObjectRequest, com.alibaba.sdk.android.oss.model.PutObjectResult> ossPutResultCallback = new PutObjectCallback2(this);
    com.alibaba.sdk.android.oss.callback.OSSProgressCallback<com.alibaba.sdk.android.oss.model.ResumableUploadRequest> resumableProgressListener = new ResumableProgressListener(this);

    /**
     * Package-level WritingHandler class, not the nested one below, that receives the default
     * font-name image message; the nested handler is kept separately in the handler field.
     */
    Handler messageHandler = new com.galvovex.fontcreator.creator.write.WritingHandler(this);
    PersonalFontCreateInfoCallback fontCallback = new PostUploadInfoCallback(this);
    PersonalFontCreateInfoCallback pathCallback = new CreateInfoCallback(this);
    PersonalFontCreateInfoCallback dataCallback = new AliyunStatusCallback2(this);

    private PersonalFontCreateInfoCallback loadCallback = new AliyunStatusRefreshCallback(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The title feature has to be requested before setContentView, since the window refuses
        // feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_personalfont_create_writing);
        ActivityStack.pushActivity(this);

        // Order matters: views are bound before listeners and before readIntentExtras writes into
        // them; readIntentExtras sets brushType and currentKey, which initPathView and
        // refreshWritingView use; initPathView computes canvasSize, which initBackground and the
        // bitmap helpers size themselves by.
        handler = new WritingHandler(this);
        bindViews();
        bindListeners();
        readIntentExtras();
        loadPreferences();
        initPathView();
        initBackground();
        refreshWritingView();

        // Only on level 1: if the font-name image file is missing, a default one is drawn, and a
        // per-font preference flag (GENERATE_DEFAULT_FONT_NAME_PIC followed by the font id, e.g.
        // ...PIC12 for font 12) makes this happen at most once, even if the file later disappears.
        if (currentState == 1) {
            savePath = GlyphFiles.getFontNamePngPath("" + fontId);
            File imgFile = new File(savePath);
            if (!imgFile.exists() || !imgFile.isFile()) {
                if (!SharedPrefsUtil.getBoolean(this, "GENERATE_DEFAULT_FONT_NAME_PIC" + fontId, false)) {
                    generateDefaultFontPic();
                    SharedPrefsUtil.putBoolean(this, "GENERATE_DEFAULT_FONT_NAME_PIC" + fontId, true);
                }
            }
        }
        // Asks the server for the font's generation status only when a network is connected; the
        // reply goes to loadCallback.
        fetchFontState();
    }

    /**
     * Draws a 360-pixel square picture of the font name and saves it as the font-name PNG. Names
     * of 1 to 10 characters are drawn, with row len-1 of AppPaths.GRID_SIZES as the layout for
     * that length: column 0 is the cell size and columns 2i+1 and 2i+2 are the x and y of
     * character i. Any other length returns without drawing or posting a message.
     */
    final void generateDefaultFontPic() {
        if (fontName.length() > 0 && fontName.length() <= 10) {
            int textSize = 360;
            int len = fontName.length();
            Bitmap default_bitmap = Bitmap.createBitmap(textSize, textSize, Bitmap.Config.ARGB_8888);
            int grid = com.galvovex.fontcreator.AppPaths.GRID_SIZES[len - 1][0];
            float txS = (float) (grid / 500.0);
            Canvas mCanvas = new Canvas(default_bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            // XOR transfer mode on the transparent bitmap leaves white text where glyphs are
            // drawn, while pixels where two glyphs overlap cancel each other out.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
            // Text size is half a cell; each glyph sits a quarter cell right of its cell origin
            // with its baseline half a cell down, e.g. a 200-pixel cell at (20, 80) gives size
            // 100, x 70 and baseline y 180.
            paint.setTextSize(grid / 2);
            for (int i = 0; i < fontName.length(); i++) {
                mCanvas.drawText(fontName.substring(i, i + 1), com.galvovex.fontcreator.AppPaths.GRID_SIZES[len - 1][i * 2 + 1] + grid / 4, com.galvovex.fontcreator.AppPaths.GRID_SIZES[len - 1][i * 2 + 2] + grid / 2, paint);
            }
            Bitmap b_t = null;
            // Picks one of the assets pic_0.jpg to pic_18.jpg at random, since nextInt(19) returns
            // 0 to 18; a failed open or decode leaves b_t null and the plain background is used
            // instead.
            int p = new Random().nextInt(19);
            try {
                b_t = BitmapFactory.decodeStream(MainApplication.getInstance().getAssets().open("pic_" + p + ".jpg"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bitmap fb;
            boolean isPic = false;
            if (b_t == null) {
                isPic = false;
                fb = Bitmap.createBitmap(textSize, textSize, Bitmap.Config.ARGB_8888);
            } else {
                isPic = true;
                // The decoded asset is copied as a mutable ARGB_8888 bitmap because a Canvas can
                // only draw into a mutable bitmap.
                fb = b_t.copy(Bitmap.Config.ARGB_8888, true);
            }
            Canvas f_mCanvas = new Canvas(fb);
            Paint f_paint = new Paint(
                    Paint.ANTI_ALIAS_FLAG);
            if (!isPic) {
                // Without a picture the new transparent bitmap is first filled with black.
                f_mCanvas.drawColor(Color.BLACK);
            }
            // A half-transparent black layer (alpha 0x80) darkens the background before the white
            // text bitmap is laid on top.
            f_mCanvas.drawColor(Color.argb(0x80, 0, 0, 0));
            f_mCanvas.drawBitmap(default_bitmap, 0, 0, f_paint);
            f_mCanvas.save();
            // The text bitmap is recycled once composited; only fb is written to disk.
            default_bitmap.recycle();
            try {
                // Saved at quality 100; a failure is only logged, and the message below is still
                // sent with the path.
                BitmapUtil.saveBitmap(fb, GlyphFiles.getFontNamePngPath("" + fontId), 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
            savePath = GlyphFiles.getFontNamePngPath("" + fontId);
            Message msg = Message.obtain();
            msg.what = GENERATE_DEFAULT_FONT_NAME_PIC;
            charGenerated = true;
            msg.obj = GlyphFiles.getFontNamePngPath("" + fontId);
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Looks up every view used later; it must run before bindListeners and readIntentExtras, which
     * dereference these fields, and it also attaches the header back layout to onClick.
     */
    private void bindViews() {
        findViewById(R.id.head_left_layout).setOnClickListener(this);
        headNameText = (TextView) findViewById(R.id.head_name_text);
        saveButton = (TextView) findViewById(R.id.btn_save);
        willWritingFlag = (TextView) findViewById(R.id.will_writing_flag);
        attributeDescView = (TextView) findViewById(R.id.attribute_desc_tv);
        hadFinishNumText = (TextView) findViewById(R.id.attribute_had_finish_num_tv);
        totalNumText = (TextView) findViewById(R.id.attribute_total_num_tv);
        writingHelpIcon = (ImageView) findViewById(R.id.writing_help);
        writeProgress = (ProgressBar) findViewById(R.id.had_write_progress);
        writingPathContent = (RelativeLayout) findViewById(R.id.writing_path_content);
        writingPath = (DemoPath) findViewById(R.id.writing_path);
        lastNumLayout = (LinearLayout) findViewById(R.id.layout_writing_last_num);
        cancelLayout = (LinearLayout) findViewById(R.id.layout_writing_cancel);
        rewriteLayout = (LinearLayout) findViewById(R.id.layout_writing_rewrite);
        nextNumLayout = (LinearLayout) findViewById(R.id.layout_writing_next_num);
        generateFontMsg = (TextView) findViewById(R.id.generate_font_msg);
        writingOperaLayout = (RelativeLayout) findViewById(R.id.img_writing_opera);
        prevFontButton = (Button) findViewById(R.id.prev_font);
        generateFontButton = (Button) findViewById(R.id.generate_font);
        getFontButton = (Button) findViewById(R.id.get_font);
    }

    private void bindListeners() {
        saveButton.setOnClickListener(this);
        writingHelpIcon.setOnClickListener(this);
        lastNumLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        // A long press on undo goes to WritingLongClickListener, separate from the tap handled in
        // onClick.
        cancelLayout.setOnLongClickListener(new WritingLongClickListener(this));
        rewriteLayout.setOnClickListener(this);
        nextNumLayout.setOnClickListener(this);
        writingOperaLayout.setOnClickListener(this);
        prevFontButton.setOnClickListener(this);
        generateFontButton.setOnClickListener(this);
        getFontButton.setOnClickListener(this);

    }

    /**
     * Reads font id, name, start index, level and brush settings from the launching intent, loads
     * the level's character list and written count from UserFontDatabase, and fills the header,
     * counters and progress bar. With no extras the activity is finished.
     */
    private void readIntentExtras() {
        userId = com.galvovex.fontcreator.model.UserSession.getInstance().getUserId();
        // Intent提供的参数
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // 字库id，字库名称
            fontId = bundle.getInt("font_id");
            fontName = bundle.getString("font_name");
            charIndex = bundle.getInt("char_index");
            currentState = bundle.getInt("state");
            headNameText.setText(fontName);
            // Counts are cumulative: level 2 adds the level-1 and level-2 counts, level 3 adds all
            // three, matching totals that grow from 898 to 1851 to 6886.
            switch (currentState) {
                case 1:
                    attributeDescView.setText("初级");
                    levelName = "初级";
                    totalCount = 898;
                    charList = UserFontDatabase.getInstance().getLevel1Chars(userId, fontId);
                    finishedCount = UserFontDatabase.getInstance().countWrittenLevel1(userId, fontId);
                    break;
                case 2:
                    attributeDescView.setText("中级");
                    levelName = "中级";
                    totalCount = 1851;
                    charList = UserFontDatabase.getInstance().getLevel2Chars(userId, fontId);
                    finishedCount = UserFontDatabase.getInstance().countWrittenLevel1(userId, fontId)
                            + UserFontDatabase.getInstance().countWrittenLevel2(userId, fontId);
                    break;
                case 3:
                    attributeDescView.setText("高级");
                    levelName = "高级";
                    totalCount = 6886;
                    charList = UserFontDatabase.getInstance().getLevel0Chars(userId, fontId);
                    finishedCount = UserFontDatabase.getInstance().countWrittenLevel1(userId, fontId)
                            + UserFontDatabase.getInstance().countWrittenLevel2(userId, fontId)
                            + UserFontDatabase.getInstance().countWrittenLevel0(userId, fontId);
                    break;
                default:
                    break;
            }
            if (finishedCount > 0) {
                // 存在已经保存好的字
                enableSaveButton();
            }
            hadFinishNumText.setText("" + finishedCount);
            totalNumText.setText("/  " + totalCount);
            // Integer percentage, truncated: 449 of 898 gives 44900 / 898 = 50, and 1 of 6886
            // gives 0.
            int percent = (finishedCount * 100 / totalCount);
            writeProgress.setProgress(percent);
            // 当前需要书写同时也要记录的字符
            currentChar = charList.get(charIndex).hanChars;
            currentKey = charList.get(charIndex).alphabet;
            willWritingFlag.setText(currentChar);
            // brush_type and brush_width arrive as strings; Integer.valueOf throws
            // NumberFormatException when either is missing or not a number.
            brushType = Integer.valueOf(bundle.getString("brush_type"));
            brushWidth = Integer.valueOf(bundle.getString("brush_width"));
            // File names of the font's glyph files, e.g. font 12 gives 12.grzk for ordinary
            // characters and fh12.grzk for symbol codes.
            grzkFileName = fontId + ".grzk";
            fhFileName = "fh" + fontId + ".grzk";
            grzkFilePath = grzkFilePathOf();

        } else {
            finish();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //退出
            case R.id.head_left_layout://back
                cancelCount = 0;
                if (isEditing) {
                    showExitDialog();
                } else {
                    // The position is remembered per font and user under keys such as
                    // 12local_current_state7 and 12local_char_index7 for font 12 and user 7, but
                    // only when not editing; while editing the exit dialog takes over.
                    SharedPrefsUtil.putInt(this, fontId + "local_current_state" + userId, currentState);
                    SharedPrefsUtil.putInt(this, fontId + "local_char_index" + userId, charIndex);
                    finish();
                }
                break;
            // 保存
            case R.id.btn_save:
                cancelCount = 0;
                pendingIndex = -1;
                // The current character is handed to saveCurrentWriting before the upload path is
                // requested from the server with saveCallback.
                saveCurrentWriting();
                savePath = GlyphFiles.getFontNamePngPath("" + fontId);
                File imgFile = new File(savePath);
                if (!imgFile.exists() || !imgFile.isFile()) {//判断当前字体名称图片是否存在
                    // runOnUiThread runs the RefreshRunnable at once here, because onClick is
                    // already called on the UI thread.
                    runOnUiThread(new RefreshRunnable(this));
                }

                FontCreateStatusManager.getInstance().getAliyunUploadPathFromServer(com.galvovex.fontcreator.model.UserSession.getInstance().getUserId(), fontId, true, saveCallback);

                com.galvovex.fontcreator.util.EventTracker.reportEvent(this, null, 53);
                break;
            // 预览
            case R.id.prev_font:
                cancelCount = 0;
                Intent intent = new Intent(this, ActivityPersonalFontCreatePreview.class);
                intent.putExtra("font_id", fontId);
                startActivity(intent);
                com.galvovex.fontcreator.util.EventTracker.reportEvent(this, null, 50);
                break;
            case R.id.generate_font:
                cancelCount = 0;
                // Opening the detail screen needs a network; without one a toast is shown and
                // nothing else happens.
                if (!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
                    ToastUtil.showToast(this, R.string.network_bad, ToastUtil.LENGTH_LONG);
                    return;
                }
                // Passes the current position, level, brush, pressure mode and style so the detail
                // screen can continue from the same state.
                Intent i9 = new Intent(this, ActivityPersonalFontCreateDetail.class);
                i9.putExtra("font_id", fontId);
                i9.putExtra("brush_type", brushType);
                i9.putExtra("brush_width", brushWidth);
                i9.putExtra("header_height", 0);
                i9.putExtra("position", charIndex);
                i9.putExtra("currentState", currentState);
                i9.putExtra("press_mode", FontConfig.getInstance().getPressMode());
                i9.putExtra("font_style", FontConfig.getInstance().getStyleName(userId));
                i9.putExtra("font_name", fontName);
                startActivity(i9);
                break;
            case R.id.writing_help:
                cancelCount = 0;
                Intent i2 = new Intent(this, HtmlShowActivty.class);
                i2.putExtra("url", "http://www.fontapp.example/help/help.html");
                startActivity(i2);
                com.galvovex.fontcreator.util.EventTracker.reportEvent(this, null, 52);
                break;
            case R.id.layout_writing_last_num:
                cancelCount = 0;
                goToLastChar();
                break;
            case R.id.layout_writing_cancel:
                // Undo is the only branch that increments cancelCount instead of resetting it.
                cancelCount = cancelCount + 1;
                cancelStroke();
                break;
            case R.id.layout_writing_rewrite:
                cancelCount = 0;
                rewriteChar();
                break;
            case R.id.layout_writing_next_num:
                cancelCount = 0;
                goToNextChar();
                break;
            case R.id.img_writing_opera:
                cancelCount = 0;
                CopywritingPopupMenu menu = new CopywritingPopupMenu(this);
                // The popup reports the chosen option to StateChangeListener.
                menu.show(false, new StateChangeListener(this));
                break;
            case R.id.get_font:
                cancelCount = 0;
                // The cached generation state is stored under SERVER_STATE_GEN_FONT plus the font
                // id only when it is exactly three characters; this check runs before the network
                // test, so the value is stored even when offline.
                if (genFontState != null && !genFontState.equalsIgnoreCase("") && genFontState.length() == 3) {
                    SharedPrefsUtil.putString(this, "SERVER_STATE_GEN_FONT" + fontId, genFontState);
                }
                cancelCount = 0;
                if (!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
                    ToastUtil.showToast(this, R.string.network_bad, ToastUtil.LENGTH_LONG);
                    return;
                }
                generateFontMsg.setVisibility(View.GONE);
                Intent i3 = new Intent(this, ActivityPersonalFontCreateGetFont.class);
                i3.putExtra("font_id", fontId);
                i3.putExtra("font_name", fontName);
                startActivity(i3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        cancelCount = 0;
        saveCurrentWriting();
        if (isEditing) {
            showExitDialog();
        } else {
            SharedPrefsUtil.putInt(this, fontId + "local_current_state" + userId, currentState);
            SharedPrefsUtil.putInt(this, fontId + "local_char_index" + userId, charIndex);
            finish();
        }
    }

    /**
     * Builds a two-button dialog in the app's dialog style; the positive button goes to
     * CreateFontClickListener and the negative to SaveStateClickListener, each given the dialog so
     * it can close it.
     */
    private void showExitDialog() {
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View exitView = layoutInflater.inflate(R.layout.dialog_normal_white_two_button, null);
        dialog.addContentView(exitView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Button dialogOkBt = (Button) exitView.findViewById(R.id.positiveButton);
        Button dialogNoBt = (Button) exitView.findViewById(R.id.negativeButton);
        dialogOkBt.setOnClickListener(new CreateFontClickListener(this, dialog));
        dialogNoBt.setOnClickListener(new SaveStateClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Steps back one character. In skipMode the move is given to WritingPrevRunnable so the
     * changed character is saved first; otherwise the index moves directly and the canvas is
     * refreshed. In pending mode, stepping before the first pending entry leaves pending mode for
     * the last entry of charList; in full-list mode, stepping before index 0 goes to the previous
     * level through handleStartOfLevel.
     */
    private void goToLastChar() {
        if (usingPendingList) {
            if (skipMode) {
                if (altIndex <= 0) {
                    // The pending list is emptied and replaced, so a later onLevelFinished or
                    // loadCharList rebuilds it from the database.
                    pendingList.clear();
                    pendingList = null;
                    pendingList = new ArrayList<CharEntry>();
                    usingPendingList = false;
                    altIndex = 0;
                    // charIndex is left one past the last entry of charList, and the worker
                    // runnable steps back to the last entry of charList.
                    charIndex = charList.size();
                }
                // 以CharList为准加载字符: the worker saves, then steps back one character
                ThreadPoolManager.getInstance().execute(new WritingPrevRunnable(
                        this));
            } else {
                if (altIndex <= 0) {
                    usingPendingList = false;
                    altIndex = 0;
                    pendingList.clear();
                    // Leaving pending mode lands on the last entry of charList, e.g. index 897 in
                    // a list of 898.
                    charIndex = charList.size() - 1;
                    currentChar = charList.get(charIndex).hanChars;
                    currentKey = charList.get(charIndex).alphabet;
                    willWritingFlag.setText(currentChar);
                    writingPath.resetStrokeCount();
                    refreshWritingView();
                } else {
                    // Otherwise one pending entry back, e.g. altIndex 3 becomes 2.
                    altIndex = altIndex - 1;
                    currentChar = pendingList.get(altIndex).hanChars;
                    currentKey = pendingList.get(altIndex).alphabet;
                    willWritingFlag.setText(currentChar);
                    writingPath.resetStrokeCount();
                    refreshWritingView();
                }
            }
        } else {
            if (skipMode) {
                // At the start of the list with no undo having removed the character, the rewrite
                // button is shown before the worker runs.
                if (charIndex <= 0 && !cancelled) {
                    toggleRewriteButtons(true);
                }
                ThreadPoolManager.getInstance().execute(new WritingPrevRunnable(this));
            } else {
                if (charIndex <= 0) {
                    this.handleStartOfLevel();
                } else {
                    charIndex = charIndex - 1;
                    currentChar = charList.get(charIndex).hanChars;
                    currentKey = charList.get(charIndex).alphabet;
                    writingPath.resetStrokeCount();
                    refreshWritingView();
                }
            }
        }

    }

    /**
     * cancelCount用来确保只有在第三次点击“撤销”，并且“长按删除”事件还没有执行过，才出现toast
     */
    private void cancelStroke() {
        // If strokes were added since the previous undo, the streak restarts at 1, e.g. undo,
        // undo, draw, undo gives counts 1, 2, 1 rather than 3.
        if (lastBihuaCount != -1) {
            if (writingPath.getBihuaCount() > lastBihuaCount) {
                cancelCount = 1;
            }
        }
        try {
            // The result of undo chooses what follows: -1 resets the stroke count, 0 treats the
            // character as emptied and removes it, and 1 keeps the remaining strokes and
            // recaptures the preview; -1 and 0 also restart the streak at 1.
            switch (writingPath.undo()) {
                case -1: // 需要重写
                    cancelled = true;
                    writingPath.resetStrokeCount();
                    cancelCount = 1;
                    Toast.makeText(this, R.string.str_writing_rewrite,
                            Toast.LENGTH_SHORT).show();
                    break;
                case 0: // 可以删除
                    skipMode = true;
                    cancelled = true;
                    cancelCount = 1;
                    setSaving(false);
                    updateWrittenFlag(false);
                    try {
                        // The preview bitmap is cleared, then the stored glyph is removed from the
                        // fh file for symbol codes or from the main file otherwise, through the
                        // same call rewriteChar makes with the flag true.
                        clearWritingBitmap();
                        if (GlyphFiles.isSymbolCode(currentKey)) {
                            writingPath.saveOrDeleteChar(userId, fontId,
                                    currentKey, writingImagePath(),
                                    grzkFilePathOf2(), cancelled);
                        } else {
                            writingPath.saveOrDeleteChar(userId, fontId,
                                    currentKey, writingImagePath(),
                                    grzkFilePathOf(), cancelled);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    skipMode = true;
                    cancelled = false;
                    // Remaining strokes are snapshotted, and the written flag follows whether any
                    // strokes are left.
                    captureWriting();
                    break;
                default:
                    break;
            }
            // The hint appears only at the third consecutive undo and only once per install,
            // because constCancelTime is then stored as true.
            if (SharedPrefsUtil
                    .getBoolean(this, "constCancelTime", false) == false) {
                if (cancelCount == 3) {
                    View longToast = getLayoutInflater().inflate(
                            R.layout.toast_view_ll, null);
                    ImageView ll_toast_iv = (ImageView) longToast
                            .findViewById(R.id.toast_iv);
                    ll_toast_iv
                            .setImageResource(R.drawable.long_press_to_delete);
                    Toast toast = new Toast(this);
                    toast.setGravity(Gravity.CENTER, 0, 600);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(longToast);
                    toast.show();
                    SharedPrefsUtil.putBoolean(this,
                            "constCancelTime", true);
                }
            }
            // 做标记用的
            lastBihuaCount = writingPath.getBihuaCount();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 书写之前，要移除已经写了的字
    final void rewriteChar() {
        // isEditing is set before the early return, so the exit dialog is used even when there was
        // no stored glyph to remove.
        isEditing = true;
        if (!hasSavedWriting) {
            return;
        }
        hasSavedWriting = false;
        skipMode = false;
        cancelled = true;
        try {
            // Removal passes the flag true and picks the fh file for symbol codes; afterwards the
            // written count is recomputed cumulatively for the level and sent to handler to
            // refresh the counter.
            if (GlyphFiles.isSymbolCode(currentKey)) {
                writingPath.saveOrDeleteChar(userId, fontId, currentKey,
                        writingImagePath(), grzkFilePathOf2(), true);
            } else {
                writingPath.saveOrDeleteChar(userId, fontId, currentKey,
                        writingImagePath(), grzkFilePathOf(), true);
            }
            Message msg = Message.obtain();
            msg.what = HANDLER_WHAT_REFRESH_PROGRESS;
            switch (currentState) {
                case 1:
                    finishedCount = UserFontDatabase.getInstance()
                            .countWrittenLevel1(userId, fontId);
                    break;
                case 2:
                    finishedCount = UserFontDatabase.getInstance()
                            .countWrittenLevel1(userId, fontId)
                            + UserFontDatabase.getInstance().countWrittenLevel2(
                            userId, fontId);
                    break;
                case 3:
                    finishedCount = UserFontDatabase.getInstance()
                            .countWrittenLevel1(userId, fontId)
                            + UserFontDatabase.getInstance().countWrittenLevel2(
                            userId, fontId)
                            + UserFontDatabase.getInstance().countWrittenLevel0(
                            userId, fontId);
                    break;
                default:
                    break;
            }
            msg.obj = finishedCount;
            handler.sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The canvas is returned to a blank writable state and the undo button replaces the
        // rewrite button; an IOException from the removal is only logged and this reset still
        // happens.
        writingPath.setWritenIsShow(false);
        writingPath.setWriteEnable(true);
        setSaving(false);

        writingPath.clearAll();
        writingPath.clearCanvas();
        toggleRewriteButtons(false);
        clearWritingBitmap();
        updateWrittenFlag(false);
    }

    /**
     * Steps forward one character, mirroring goToLastChar: in skipMode WritingSkipRunnable or
     * WritingNextRunnable takes over the move, otherwise the index moves directly, and running off
     * the end of the list calls onLevelFinished.
     */
    private void goToNextChar() {
        if (usingPendingList) {
            if (pendingList == null) {
                // The pending list is loaded here if pending mode was entered without one.
                loadCharList();
            }
            setSaving(false);
            if (skipMode) {
                if (altIndex + 1 >= pendingList.size()) {
                    usingPendingList = true;
                    toggleRewriteButtons(true);
                }
                ThreadPoolManager.getInstance().execute(
                        new WritingSkipRunnable(this));
            } else {
                if (altIndex + 1 >= pendingList.size()) {
                    // 该状态已经完成
                    this.onLevelFinished();
                } else {
                    altIndex = altIndex + 1;
                    currentChar = pendingList.get(altIndex).hanChars;
                    currentKey = pendingList.get(altIndex).alphabet;
                    writingPath.resetStrokeCount();
                    refreshWritingView();
                }
            }
        } else {
            setSaving(false);
            if (skipMode) {
                // At the last entry of charList in skipMode, pending mode is switched on with
                // altIndex -1 and the rewrite button shown before the worker runs.
                if (charIndex + 1 >= charList.size()) {
                    // 该状态已经完成
                    usingPendingList = true;
                    altIndex = -1;
                    toggleRewriteButtons(true);
                }
                ThreadPoolManager.getInstance().execute(
                        new WritingNextRunnable(this));
            } else {
                // E.g. charIndex 897 in a list of 898 is the last entry, since 897 + 1 >= 898, so
                // the level is finished instead of moving.
                if (charIndex + 1 >= charList.size()) {
                    // 该状态已经完成
                    this.onLevelFinished();
                } else {
                    charIndex = charIndex + 1;
                    currentChar = charList.get(charIndex).hanChars;
                    currentKey = charList.get(charIndex).alphabet;
                    writingPath.resetStrokeCount();
                    refreshWritingView();
                }
            }
        }

    }

    /**
     * Queues WritingRefreshRunnable to save the current character. In skipMode it runs even with
     * zero strokes, so a character emptied by undo is still written out; otherwise it runs only
     * when at least one stroke exists, so an untouched blank canvas saves nothing.
     */
    final void saveCurrentWriting() {
        if (skipMode) {
            setSaving(true);
            ThreadPoolManager.getInstance().execute(
                    new WritingRefreshRunnable(this));
        } else {
            if (writingPath.getBihuaCount() > 0) {
                setSaving(true);
                ThreadPoolManager.getInstance().execute(
                        new WritingRefreshRunnable(this));
            }
        }
    }

    /**
     * Rebuilds pendingList with the unwritten characters of every level up to the current one,
     * earlier levels first: level 1 alone, level 2 adds the level-2 list, level 3 then adds the
     * level-0 list. Null or empty extra lists are skipped, and any other state leaves pendingList
     * unchanged.
     */
    private void loadCharList() {
        switch (currentState) {
            case 1:
                pendingList = new ArrayList<CharEntry>();
                pendingList.clear();
                pendingList = UserFontDatabase.getInstance().getUnwrittenLevel1Chars(userId,
                        fontId);

                break;
            case 2:
                pendingList = new ArrayList<CharEntry>();
                pendingList.clear();
                pendingList = UserFontDatabase.getInstance().getUnwrittenLevel1Chars(userId,
                        fontId);
                ArrayList<CharEntry> pendingList2 = UserFontDatabase.getInstance()
                        .getUnwrittenLevel2Chars(userId, fontId);
                if (pendingList2 != null) {
                    if (pendingList2.size() > 0) {
                        pendingList.addAll(pendingList2);
                    }
                }
                break;
            case 3:
                pendingList = new ArrayList<CharEntry>();
                pendingList.clear();
                pendingList = UserFontDatabase.getInstance().getUnwrittenLevel1Chars(userId,
                        fontId);
                ArrayList<CharEntry> pendingList2_2 = UserFontDatabase.getInstance()
                        .getUnwrittenLevel2Chars(userId, fontId);
                if (pendingList2_2 != null) {
                    if (pendingList2_2.size() > 0) {
                        pendingList.addAll(pendingList2_2);
                    }
                }
                ArrayList<CharEntry> pendingList3 = UserFontDatabase.getInstance()
                        .getUnwrittenLevel0Chars(userId, fontId);
                if (pendingList3 != null) {
                    if (pendingList3.size() > 0) {
                        pendingList.addAll(pendingList3);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Called when forward navigation runs off the end of a list. It rebuilds the unwritten list
     * from the database, then either jumps to the first unwritten character or, with none left,
     * treats the level as complete.
     */
    private void onLevelFinished() {
        if (usingPendingList) {
            if (pendingList != null) {
                if (pendingList.size() > 0) {
                    // A non-empty pending list in use is replaced by an empty one so the check
                    // below reloads it, which picks up characters written since it was built.
                    pendingList = null;
                    pendingList = new ArrayList<CharEntry>();
                    pendingList.clear();
                }
            }
        }
        if (pendingList == null || pendingList.size() == 0) {
            loadCharList();
        }

        switch (currentState) {
            case 1:
                if (pendingList != null) {
                    if (pendingList.size() > 0) {
                        // With unwritten characters left and skipMode off, writing resumes at the
                        // first one in pending mode; with skipMode on, nothing moves here.
                        if (!skipMode) {
                            // 跳转到下一个待书写的字去
                            altIndex = 0;
                            usingPendingList = true;
                            currentChar = pendingList.get(altIndex).hanChars;
                            currentKey = pendingList.get(altIndex).alphabet;
                            willWritingFlag.setText(currentChar);
                            writingPath.resetStrokeCount();
                            refreshWritingView();
                        }
                    } else {
                        // The completion dialog appears once per font and level, keyed by font
                        // name, level label and font id, e.g. name Ink and font 12 give Ink
                        // followed by the label and 12; on later completions the screen moves
                        // straight on to the next level.
                        boolean didShow = SharedPrefsUtil
                                .getBoolean(this, fontName + "初级" + fontId, false);
                        if (!didShow) {
                            showStateFinishedDialog(fontName, "初级", 898);
                            SharedPrefsUtil.putBoolean(this,
                                    fontName + "初级" + fontId, true);
                            generateFontMsg.setVisibility(View.VISIBLE);
                        } else {
                            switchLevel();
                        }
                        usingPendingList = false;
                    }
                } else {
                    boolean didShow = SharedPrefsUtil
                            .getBoolean(this, fontName + "初级" + fontId, false);
                    if (!didShow) {
                        showStateFinishedDialog(fontName, "初级", 898);
                        SharedPrefsUtil.putBoolean(this,
                                fontName + "初级" + fontId, true);
                        generateFontMsg.setVisibility(View.VISIBLE);
                    } else {
                        switchLevel();
                    }
                    usingPendingList = false;
                }
                break;
            case 2:
                if (pendingList != null) {
                    if (pendingList.size() > 0) {
                        if (!skipMode) {
                            // 跳转到下一个待书写的字去
                            altIndex = 0;
                            usingPendingList = true;
                            currentChar = pendingList.get(altIndex).hanChars;
                            currentKey = pendingList.get(altIndex).alphabet;
                            willWritingFlag.setText(currentChar);
                            writingPath.resetStrokeCount();
                            refreshWritingView();
                        }
                    } else {
                        boolean didShow = SharedPrefsUtil
                                .getBoolean(this, fontName + "中级" + fontId, false);
                        if (!didShow) {
                            showStateFinishedDialog(fontName, "中级", 1851);
                            SharedPrefsUtil.putBoolean(this,
                                    fontName + "中级" + fontId, true);
                            generateFontMsg.setVisibility(View.VISIBLE);
                        } else {
                            switchLevel();
                        }
                        usingPendingList = false;
                    }
                } else {
                    boolean didShow = SharedPrefsUtil
                            .getBoolean(this, fontName + "中级" + fontId, false);
                    if (!didShow) {
                        showStateFinishedDialog(fontName, "中级", 1851);
                        SharedPrefsUtil.putBoolean(this,
                                fontName + "中级" + fontId, true);
                        generateFontMsg.setVisibility(View.VISIBLE);
                    } else {
                        switchLevel();
                    }
                    usingPendingList = false;
                }

                break;
            case 3:
                if (pendingList != null) {
                    if (pendingList.size() > 0) {
                        if (!skipMode) {
                            // 跳转到下一个待书写的字去
                            altIndex = 0;
                            usingPendingList = true;
                            currentChar = pendingList.get(altIndex).hanChars;
                            currentKey = pendingList.get(altIndex).alphabet;
                            willWritingFlag.setText(currentChar);
                            writingPath.resetStrokeCount();
                            refreshWritingView();
                        }
                    } else {
                        // Level 3 has no next level, so after the dialog or toast it stays on the
                        // last entry of charList in full-list mode.
                        boolean didShow = SharedPrefsUtil.getBoolean(this,
                                fontName + "高级" + fontId, false);
                        if (!didShow) {
                            showStateFinishedDialog(fontName, "高级", 6886);
                            SharedPrefsUtil.putBoolean(this, fontName
                                    + "高级" + fontId, true);
                            generateFontMsg.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtil.showToast(this,
                                    R.string.current_state_finished, Toast.LENGTH_LONG);
                        }

                        charIndex = charList.size() - 1;
                        currentChar = charList.get(charIndex).hanChars;
                        currentKey = charList.get(charIndex).alphabet;
                        willWritingFlag.setText(currentChar);
                        writingPath.resetStrokeCount();
                        refreshWritingView();
                        usingPendingList = false;
                    }
                } else {
                    boolean didShow = SharedPrefsUtil.getBoolean(this,
                            fontName + "高级" + fontId, false);
                    if (!didShow) {
                        showStateFinishedDialog(fontName, "高级", 6886);
                        SharedPrefsUtil.putBoolean(this, fontName
                                + "高级" + fontId, true);
                        generateFontMsg.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.showToast(this,
                                R.string.current_state_finished, Toast.LENGTH_LONG);
                    }
                    charIndex = charList.size() - 1;
                    currentChar = charList.get(charIndex).hanChars;
                    currentKey = charList.get(charIndex).alphabet;
                    willWritingFlag.setText(currentChar);
                    writingPath.resetStrokeCount();
                    refreshWritingView();
                    usingPendingList = false;

                }
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unused")
    void navigateChar(boolean forward) {
        if (usingPendingList) {
            if (pendingList == null || pendingList.size() == 0) {
                loadCharList();
            }
            skipMode = false;
            if (forward) {
                if (altIndex + 1 < pendingList.size()) {
                    altIndex = altIndex + 1;
                    currentChar = pendingList.get(altIndex).hanChars;
                    currentKey = pendingList.get(altIndex).alphabet;
                    refreshWritingView();
                } else {
                    // Clearing the list before onLevelFinished makes it reload the unwritten
                    // characters from the database.
                    pendingList.clear();
                    onLevelFinished();
                }
            } else {
                if (altIndex > 0) {
                    altIndex = altIndex - 1;
                    currentChar = pendingList.get(altIndex).hanChars;
                    currentKey = pendingList.get(altIndex).alphabet;
                } else {
                    altIndex = 0;
                    usingPendingList = false;
                    pendingList.clear();
                    charIndex = charList.size() - 1;
                    currentChar = charList.get(charIndex).hanChars;
                    currentKey = charList.get(charIndex).alphabet;
                }
                refreshWritingView();
            }

            if (altIndex + 1 > pendingList.size()) {
                rewriteLayout.setEnabled(true);
                hasSavedWriting = true;
            }
        } else {
            skipMode = false;
            if (forward) {
                if (charIndex + 1 < charList.size()) {
                    charIndex = charIndex + 1;
                    currentChar = charList.get(charIndex).hanChars;
                    currentKey = charList.get(charIndex).alphabet;
                    refreshWritingView();
                } else {
                    onLevelFinished();
                }
            } else {
                if (charIndex > 0) {
                    charIndex = charIndex - 1;
                    currentChar = charList.get(charIndex).hanChars;
                    currentKey = charList.get(charIndex).alphabet;
                    refreshWritingView();
                } else {
                    this.handleStartOfLevel();
                }

            }

            if (charIndex + 1 > charList.size()) {
                rewriteLayout.setEnabled(true);
                hasSavedWriting = true;
            }
        }
    }

    /**
     * Replaces the preview bitmap with a blank square one third of the canvas side, e.g. 300 by
     * 300 for a 900-pixel canvas; allocation errors are only logged.
     */
    private void clearWritingBitmap() {
        try {
            if (writtenBitmap != null) {
                writtenBitmap.recycle();
            }
            writtenBitmap = Bitmap.createBitmap(canvasSize / 3,
                    canvasSize / 3, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void setSaving(boolean isSaving) {
    }

    /**
     * Snapshots the canvas into writtenBitmap scaled to 500 by 500 and sets the written flag from
     * whether any strokes exist.
     */
    final void captureWriting() {
        try {
            if (writtenBitmap != null) {
                writtenBitmap.recycle();
            }
            writtenBitmap = BitmapUtil.scaleBitmap(writingPath.getNowBitmap(), 500,
                    500);
            if (writingPath.getBihuaCount() > 0) {
                updateWrittenFlag(true);
            } else {
                updateWrittenFlag(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only at state 0. It removes every occurrence of the current character from the font
     * name; if nothing remains, hasWrittenChar simply follows isWritten, otherwise it follows
     * isWritten only when the glyph files already contain the remaining characters. For example,
     * name AB while writing A leaves B, so the flag becomes true only if B is stored.
     */
    private void updateWrittenFlag(boolean isWritten) {
        try {
            if (currentState == 0) {
                String symbolCode = fontName.replace(currentChar, "");
                if (symbolCode.equalsIgnoreCase("")) {
                    if (isWritten) {
                        hasWrittenChar = true;
                    } else {
                        hasWrittenChar = false;
                    }
                } else {
                    if (GlyphFiles.containsChars("" + fontId, symbolCode)) {
                        if (isWritten) {
                            hasWrittenChar = true;
                        } else {
                            hasWrittenChar = false;
                        }
                    } else {
                        hasWrittenChar = false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes or removes the current character, then posts the refreshed cumulative count to
     * handler; since the view update goes through the handler, this can be called off the UI
     * thread. Returns false only when an exception is caught.
     */
    final boolean saveStrokes(boolean shouldReset) {
        isEditing = true;
        boolean result = false;
        try {
            // No stored glyph on screen and no strokes: the glyph is removed with the flag true.
            if (!writingPath.getWritenIsShow() && writingPath.getBihuaCount() == 0) {
                // shouldReset locks the canvas after saving unless auto-timing is on.
                if (shouldReset) {
                    if (!autoTimeEnabled) {
                        writingPath.setWriteEnable(false);
                    }
                }

                if (GlyphFiles.isSymbolCode(currentKey)) {
                    writingPath.saveOrDeleteChar(userId, fontId, currentKey, writingImagePath(), grzkFilePathOf2(), true);
                } else {
                    writingPath.saveOrDeleteChar(userId, fontId, currentKey, writingImagePath(), grzkFilePathOf(), true);
                }
            } else if (!writingPath.getWritenIsShow() || !cancelled) {
                if (shouldReset) {
                    if (!autoTimeEnabled) {
                        writingPath.setWriteEnable(false);
                    }
                }

                if (GlyphFiles.isSymbolCode(currentKey)) {
                    writingPath.saveOrDeleteChar(userId, fontId, currentKey, writingImagePath(), grzkFilePathOf2(), cancelled);
                } else {
                    writingPath.saveOrDeleteChar(userId, fontId, currentKey, writingImagePath(), grzkFilePathOf(), cancelled);
                }
            }
            Message msg = Message.obtain();
            msg.what = HANDLER_WHAT_REFRESH_PROGRESS;
            switch (currentState) {

                case 1:
                    finishedCount = UserFontDatabase.getInstance().countWrittenLevel1(userId, fontId);
                    break;

                case 2:
                    finishedCount = UserFontDatabase.getInstance().countWrittenLevel1(userId, fontId)
                            + UserFontDatabase.getInstance().countWrittenLevel2(userId, fontId);
                    break;

                case 3:
                    finishedCount = UserFontDatabase.getInstance().countWrittenLevel1(userId, fontId)
                            + UserFontDatabase.getInstance().countWrittenLevel2(userId, fontId)
                            + UserFontDatabase.getInstance().countWrittenLevel0(userId, fontId);
                    break;

                default:
                    break;
            }
            msg.obj = finishedCount;
            handler.sendMessage(msg);
            if (cancelled) {
                result = true;
            } else {
                result = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Makes the save button usable and white; readIntentExtras calls it when any character of the
     * font is already written.
     */
    final void enableSaveButton() {
        saveButton.setClickable(true);
        saveButton.setEnabled(true);
        saveButton.setTextColor(Color.WHITE);
    }

    /**
     * Stores the count and redraws the counter and bar, e.g. 925 of 1851 gives 92500 / 1851 = 49
     * after truncation.
     */
    private void updateProgress(int writtenNum) {
        this.finishedCount = writtenNum;
        hadFinishNumText.setText("" + this.finishedCount);
        int percent = this.finishedCount * 100 / totalCount;
        writeProgress.setProgress(percent);

    }

    /**
     * Builds external storage, font folder, font id, GRZK and then the id.grzk name;
     * grzkFilePathOf2 below gives the fh file in the same directory, used for symbol codes.
     */
    private String grzkFilePathOf() {
        String basePath = Environment.getExternalStorageDirectory().toString() + "/" + com.galvovex.fontcreator.model.UserSession.getInstance().getFontFolder() + "/" + fontId + "/GRZK/";
        return basePath + grzkFileName;
    }

    private String grzkFilePathOf2() {
        String basePath = Environment.getExternalStorageDirectory().toString() + "/" + com.galvovex.fontcreator.model.UserSession.getInstance().getFontFolder() + "/" + fontId + "/GRZK/";
        return basePath + fhFileName;
    }

    /**
     * Image path named by currentKey, so it must be called after currentKey is set, e.g. key abc
     * for font 12 ends in 12/WritingImg/abc.png.
     */
    private String writingImagePath() {
        String basePath = Environment.getExternalStorageDirectory().toString() + "/" + com.galvovex.fontcreator.model.UserSession.getInstance().getFontFolder() + "/" + fontId + "/WritingImg/";
        return basePath + currentKey + ".png";
    }

    /**
     * Shows exactly one of undo and rewrite: true shows rewrite and hides undo, false the reverse.
     */
    final void toggleRewriteButtons(boolean shouldRewrite) {
        findViewById(R.id.layout_writing_cancel).setVisibility(
                shouldRewrite ? View.GONE : View.VISIBLE);
        findViewById(R.id.layout_writing_rewrite).setVisibility(
                shouldRewrite ? View.VISIBLE : View.GONE);
    }

    /**
     * Chooses which list navigation walks: false means charList with charIndex, true means
     * pendingList with altIndex.
     */
    boolean usingPendingList = false;
    /**
     * Nested handler created in onCreate on the UI thread, so progress messages sent from any
     * thread are handled on the UI thread.
     */
    private WritingHandler handler;

    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep a closed
     * activity in memory.
     */
    private static class WritingHandler extends Handler {

        WeakReference<ActivityPersonalFontCreateWriting> activityRef;

        public WritingHandler(ActivityPersonalFontCreateWriting activity) {
            this.activityRef = new WeakReference<ActivityPersonalFontCreateWriting>(
                    activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ActivityPersonalFontCreateWriting activity = activityRef.get();
            switch (msg.what) {
                case HANDLER_WHAT_REFRESH_PROGRESS:
                    // obj is the boxed finishedCount, read back through toString and parsed, after
                    // which the canvas state is refreshed too.
                    activity.updateProgress(Integer.parseInt(msg.obj.toString()));
                    activity.refreshWritingView();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    }

    /**
     * Applies brush type, colour and scaled thickness, then puts the canvas in one of two modes:
     * the stored glyph shown read-only with the rewrite button, or blank and writable with the
     * undo button. The stored-glyph mode is chosen when the database marks currentKey as written.
     */
    final void refreshWritingView() {
        willWritingFlag.setText(currentChar);
        writingPath.setBrushType(brushType);
        writingPath.setBrushColor(getResources().getColor(R.color.test_pen_color));

        writingPath.setBrushThickness(BrushConfig.scaleBrushWidth(brushType,
                brushWidth, this));
        if (UserFontDatabase.getInstance().isCharWritten(userId,
                fontId, currentKey)) {
            writingPath.setWritenIsShow(true);
            writingPath.setWriteEnable(false);
            rewriteLayout.setEnabled(true);
            hasSavedWriting = true;
            toggleRewriteButtons(true);
            try {
                if (writtenBitmap != null) {
                    writtenBitmap.recycle();
                }
                writtenBitmap = createCharBitmap(userId, fontId,
                        currentKey);
                writingPath.setImageWriten(writtenBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // At state 0 a glyph not marked in the database is still shown if one can be rendered
            // from the glyph files; a null render means none exists and the canvas is left blank.
            if (currentState == 0) {
                try {
                    if (writtenBitmap != null) {
                        writtenBitmap.recycle();
                    }
                    writtenBitmap = createCharBitmap(userId, fontId,
                            currentKey);
                    if (writtenBitmap != null) {
                        updateWrittenFlag(true);
                        writingPath.setWritenIsShow(true);
                        writingPath.setWriteEnable(false);
                        rewriteLayout.setEnabled(true);
                        hasSavedWriting = true;
                        toggleRewriteButtons(true);
                        writingPath.setImageWriten(writtenBitmap);
                    } else {
                        updateWrittenFlag(false);
                        clearWritingBitmap();
                        toggleRewriteButtons(false);
                        writingPath.setWritenIsShow(false);
                        writingPath.setWriteEnable(true);
                        writingPath.clearAll();
                        writingPath.clearCanvas();
                        rewriteLayout.setEnabled(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Levels 1 to 3 with no written mark always get a blank writable canvas.
                clearWritingBitmap();
                toggleRewriteButtons(false);
                writingPath.setWritenIsShow(false);
                writingPath.setWriteEnable(true);
                writingPath.clearAll();
                writingPath.clearCanvas();
                rewriteLayout.setEnabled(false);
            }
        }
        setSaving(false);


    }

    /**
     * Builds a canvasSize square background for the canvas from up to three guide images chosen by
     * FontConfig flags, drawn in order so a later one covers an earlier one. Each decoded image is
     * recycled right after drawing, and a failure in one image only skips that image.
     */
    final void initBackground() {
        try {
            if (backgroundBitmap != null) {
                backgroundBitmap.recycle();
            }
            backgroundBitmap = Bitmap.createBitmap(canvasSize,
                    canvasSize, Bitmap.Config.ARGB_8888);
            Canvas cf = new Canvas(backgroundBitmap);
            Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
            if (FontConfig.getInstance().isCopyWritingMi()) {
                try {
                    Bitmap m = BitmapUtil.decodeScaledResource(
                            R.drawable.writing_demopath_bg, canvasSize,
                            canvasSize);
                    cf.drawBitmap(m, 0, 0, p);
                    m.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (FontConfig.getInstance().isCopyWriting2()) {
                try {
                    Bitmap m = BitmapUtil.decodeScaledResource(R.drawable.writing_demopath_bg_2, canvasSize, canvasSize);
                    cf.drawBitmap(m, 0, 0, p);
                    m.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (FontConfig.getInstance().isCopyWriting11()) {
                try {
                    Bitmap m = BitmapUtil.decodeScaledResource(R.drawable.writing_demopath_bg_11, canvasSize, canvasSize);
                    cf.drawBitmap(m, 0, 0, p);
                    m.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cf.save();
            cf.restore();
            writingPath.setBackgroundDrawable(new BitmapDrawable(
                    backgroundBitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the stored glyph for key from the font's glyph files; the font id is passed on as a
     * string.
     */
    private Bitmap createCharBitmap(int u, int fid, String key) {
        return GlyphFiles.renderCharBitmap("" + fid, key, false,
                true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Replaces the intent returned by getIntent; extras are read only in onCreate, so new ones
     * take effect only if readIntentExtras runs again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Clears skipMode and cacheDirty and hands the saved auto-timing switch and delay from
     * writing_sp to the canvas, defaulting to off and 0.
     */
    private void loadPreferences() {
        skipMode = false;
        cacheDirty = false;
        SharedPreferences preferences = getSharedPreferences(SAVE_SP_NAME, 0);
        autoTimeEnabled = preferences.getBoolean("auto", false);
        timeDelay = preferences.getFloat("auto_time", 0);
        writingPath.setTimeDelay(timeDelay);
        writingPath.setTimeDelayAuto(autoTimeEnabled);
    }

    /**
     * Merges the font's main glyph file and then its fh symbol file, each only if it exists, into
     * a file in the font's GRZK directory named after the last part of filepath, with fontPath as
     * the third argument of FileUtils.mergeFile. Records the result's length in fileLength and
     * returns its path, or an empty string if a merge throws IOException.
     */
    final String copyFontFiles(String filepath, String fontPath) {
        String iniResult = "";
        File file = new File(filepath);
        String picName = file.getName();

        String fontFilePath = GlyphFiles.getGrzkFilePath("" + fontId);
        String fontFilePath2 = GlyphFiles.getFhGrzkPath("" + fontId);
        File dst = new File(GlyphFiles.getGrzkDir("" + fontId)
                + picName);
        try {
            if (new File(fontFilePath).exists()) {
                FileUtils.mergeFile(fontFilePath, dst.getPath(), fontPath);
            }
            if (new File(fontFilePath2).exists()) {
                FileUtils.mergeFile(fontFilePath2, dst.getPath(),
                        fontPath);
            }
            fileLength = dst.length();
            iniResult = dst.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return iniResult;
    }

    private void fetchFontState() {
        if (NetworkUtils.isAnyNetworkConnected(this)) {
            FontCreateStatusManager.getInstance().getAliyunCreateFontStatusFromServer(fontId, true, loadCallback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        // A result code of 10003 from request 10001 or 10002 advances to the next level.
        if (requestCode == 10001 && resultCode == 10003) {
            switchLevel();
        }
        if (requestCode == 10002 && resultCode == 10003) {
            switchLevel();
        }
        super.onActivityResult(requestCode, resultCode, resultIntent);
    }

    /**
     * Moves one level up and starts at its first character: 0 to 1, 1 to 2, 2 to 3, reloading
     * charList, the cumulative count and the total; at 3 only the view is refreshed.
     */
    private void switchLevel() {
        switch (currentState) {
            case 0:
                currentState = 1;
                charList = UserFontDatabase.getInstance().getLevel1Chars(userId, fontId);
                charIndex = 0;
                currentChar = charList.get(charIndex).hanChars;
                currentKey = charList.get(charIndex).alphabet;
                totalCount = 898;
                finishedCount = UserFontDatabase.getInstance().countWrittenLevel1(userId, fontId);
                attributeDescView.setText("初级");
                levelName = "初级";

                hadFinishNumText.setText("" + finishedCount);
                totalNumText.setText("/  " + totalCount);
                int percent0 = (finishedCount * 100 / totalCount);
                writeProgress.setProgress(percent0);
                willWritingFlag.setText(currentChar);
                writingPath.resetStrokeCount();
                refreshWritingView();
                break;
            case 1:
                currentState = 2;
                charList = UserFontDatabase.getInstance().getLevel2Chars(userId, fontId);
                charIndex = 0;
                currentChar = charList.get(charIndex).hanChars;
                currentKey = charList.get(charIndex).alphabet;
                totalCount = 1851;
                finishedCount = UserFontDatabase.getInstance().countWrittenLevel2(userId, fontId) + UserFontDatabase.getInstance().countWrittenLevel1(userId, fontId);
                attributeDescView.setText("中级");
                levelName = "中级";


                hadFinishNumText.setText("" + finishedCount);
                totalNumText.setText("/  " + totalCount);
                int percent = (finishedCount * 100 / totalCount);
                writeProgress.setProgress(percent);
                willWritingFlag.setText(currentChar);
                writingPath.resetStrokeCount();
                refreshWritingView();
                break;
            case 2:
                currentState = 3;
                charList = UserFontDatabase.getInstance().getLevel0Chars(userId, fontId);
                charIndex = 0;
                currentChar = charList.get(charIndex).hanChars;
                currentKey = charList.get(charIndex).alphabet;
                totalCount = 6886;
                finishedCount = UserFontDatabase.getInstance().countWrittenLevel0(userId, fontId)
                        + UserFontDatabase.getInstance().countWrittenLevel2(userId, fontId)
                        + UserFontDatabase.getInstance().countWrittenLevel1(userId, fontId);
                attributeDescView.setText("高级");
                levelName = "高级";

                hadFinishNumText.setText("" + finishedCount);
                totalNumText.setText("/  " + totalCount);
                int percent2 = (finishedCount * 100 / totalCount);
                writeProgress.setProgress(percent2);
                willWritingFlag.setText(currentChar);
                writingPath.resetStrokeCount();
                refreshWritingView();
                break;
            case 3:
                refreshWritingView();
                break;
            default:
                break;
        }
    }

    /**
     * Called when stepping back past the first character. Level 1 has nothing before it and shows
     * a toast; levels 2 and 3 drop one level and land on that level's last character, at index
     * size - 1 of the reloaded list.
     */
    private void handleStartOfLevel() {
        switch (currentState) {
            case 1:
                refreshWritingView();
                ToastUtil.showToast(this, "亲，别点了，前面没啦", Toast.LENGTH_LONG);
                break;
            case 2:
                currentState = 1;
                charList = UserFontDatabase.getInstance().getLevel1Chars(userId, fontId);
                charIndex = charList.size() - 1;
                currentChar = charList.get(charIndex).hanChars;
                currentKey = charList.get(charIndex).alphabet;
                totalCount = 898;
                finishedCount = UserFontDatabase.getInstance().countWrittenLevel1(userId, fontId);
                attributeDescView.setText("初级");
                levelName = "初级";
                hadFinishNumText.setText("" + finishedCount);
                totalNumText.setText("/  " + totalCount);
                int percent = (finishedCount * 100 / totalCount);
                writeProgress.setProgress(percent);
                willWritingFlag.setText(currentChar);
                writingPath.resetStrokeCount();
                refreshWritingView();
                break;
            case 3:
                currentState = 2;
                charList = UserFontDatabase.getInstance().getLevel2Chars(userId, fontId);
                charIndex = charList.size() - 1;
                currentChar = charList.get(charIndex).hanChars;
                currentKey = charList.get(charIndex).alphabet;
                totalCount = 1851;
                finishedCount = UserFontDatabase.getInstance().countWrittenLevel2(userId, fontId)
                        + UserFontDatabase.getInstance().countWrittenLevel1(userId, fontId);

                attributeDescView.setText("中级");
                levelName = "中级";

                hadFinishNumText.setText("" + finishedCount);
                totalNumText.setText("/  " + totalCount);
                int percent2 = (finishedCount * 100 / totalCount);
                writeProgress.setProgress(percent2);
                willWritingFlag.setText(currentChar);
                writingPath.resetStrokeCount();
                refreshWritingView();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the level-complete dialog with font name, level label and character total. It is not
     * cancelable, so only its three controls close it: previous goes to
     * DialogDismissClickListener, generate to FontCreateStartClickListener and close to
     * ShowPreviewClickListener.
     */
    private void showStateFinishedDialog(String fontName, String state, int num) {

        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 获取状态对话框
        final Dialog stateFinishedDialog = new Dialog(this, R.style.dialog);
        View stateFinishedView = layoutInflater.inflate(R.layout.state_finished_dialog_layout, null);
        stateFinishedDialog.addContentView(stateFinishedView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView mfontName = (TextView) stateFinishedView
                .findViewById(R.id.dialog_font_name);
        // 完成级别多少
        TextView mfontNum = (TextView) stateFinishedView
                .findViewById(R.id.dialog_font_num);
        TextView mfontState = (TextView) stateFinishedView
                .findViewById(R.id.dialog_font_state);
        Button dialogPre = (Button) stateFinishedView
                .findViewById(R.id.dialog_font_pre_bt);
        // 去生成按钮
        Button dialogGenerate = (Button) stateFinishedView
                .findViewById(R.id.dialog_font_generate_bt);
        // 关闭按钮
        ImageView dialogClose = (ImageView) stateFinishedView
                .findViewById(R.id.dialog_font_close);
        // 填充数据
        mfontName.setText(fontName);
        mfontNum.setText("" + num);
        mfontState.setText(state);
        dialogPre.setOnClickListener(new DialogDismissClickListener(this,
                stateFinishedDialog));
        dialogGenerate.setOnClickListener(new FontCreateStartClickListener(this, fontName,
                stateFinishedDialog));
        dialogClose.setOnClickListener(new ShowPreviewClickListener(
                this, stateFinishedDialog));
        stateFinishedDialog.setCancelable(false);
        stateFinishedDialog.show();
    }

    /**
     * Connects the path listener, configures pressure input and sizes the writing area to a square
     * before anything draws into it.
     */
    private void initPathView() {
        writingPath.setOnPathShowListener(pathShowListener);
        writingPath.setInsertMd5(false);// 不插表md5
        try {
            // Pressure is used only when the device supports it and the brush type is 2, 3 or 4;
            // press mode 1 or 2 then selects one of two press types, while mode 0 or no support
            // turns it off.
            if (TouchForceSupport.getInstance().isSupported()) {
                if (brushType != 2 && brushType != 3 && brushType != 4) {
                    writingPath.setUsePress(false);
                } else {
                    switch (FontConfig.getInstance().getPressMode()) {
                        case 0:
                            writingPath.setUsePress(false);
                            break;
                        case 1:
                            writingPath.setUsePress(true);
                            writingPath.setPress_type(0xabc1);
                            break;
                        case 2:
                            writingPath.setUsePress(true);
                            writingPath.setPress_type(0xabc2);
                            break;
                        default:
                            break;
                    }
                }
            } else {
                writingPath.setUsePress(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ViewGroup.LayoutParams layoutParams = writingPathContent
                .getLayoutParams();
        // Canvas side is the screen width minus the width_60 dimension, e.g. a 1080-pixel screen
        // with that dimension at 180 pixels gives 900.
        canvasSize = MainApplication.getInstance().getScreenWidth() -
                (int) MainApplication.getInstance().getResources().getDimension(R.dimen.width_60);

        layoutParams.width = canvasSize;
        layoutParams.height = canvasSize;

        writingPathContent.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(canvasSize, canvasSize);
        writingPath.setLayoutParams(pp);
        // The container and the view get the same square size, and the view's drawing bitmap is
        // sized to match.
        writingPath.setBitmapl(canvasSize);
    }


}
