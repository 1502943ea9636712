/*
 * Shows the three generation levels of one font (primary, middle, senior), each with an image and
 * a button, and lets the user generate or download a level. The per-level status digits, the
 * static statuses on ActivityPersonalFontCreateCameraDetailNew and the FontConfig threshold all
 * feed updateButtonStates, which sets the button labels and the
 * primaryState/middleState/seniorState flags. A click in state 0 sets
 * ActivityPersonalFontCreateDetail.loaded and opens the agreement page. The next onResume sees
 * that flag and posts message 3 to messageHandler instead of asking the server for status through
 * refreshCallback. A click in state 1 goes through generateFont to fetch the TTF URL.
 */
package com.galvovex.fontcreator.creator.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PersonalDetailInfo;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.ActivityAgreementJumpPhoneNumberH5Show;
import com.galvovex.fontcreator.creator.write.ActivityPersonalFontCreateDetail;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;
import com.galvovex.fontcreator.creator.write.FontCreateStatusManager;
import com.galvovex.fontcreator.creator.write.view.DialogBuilder;
import com.galvovex.fontcreator.model.FontShareHelper;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.personal.PersonalCallback;
import com.galvovex.fontcreator.personal.PersonalLogic;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.EventTracker;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 字库生成与下载页面
 */
public class ActivityPersonalFontCreateCameraGetFont extends Activity implements View.OnClickListener {
    //字体id
    int fontId;
    //字体名
    String fontName;
    //已选择的级别
    int selectedLevel;

    ProgressBar progressBar;

    TextView statusText;
    RelativeLayout layoutWait;
    LinearLayout mainLayout;
    /**
     * Built lazily in onResume, only when returning from the agreement page with a level chosen;
     * it is not cancelable and is built with type 2 and an UploadCancelListener.
     */
    DialogBuilder levelDialog;
    long startTime;
    String savedPath;
    PersonalDetailInfo detailInfo;


    private ImageView primaryLevelImage;
    private ImageView middleLevelImage;
    private ImageView seniorLevelImage;
    private Button primaryButton;
    private Button middleButton;
    private Button seniorButton;
    /**
     * Per-level click mode: 0 sends the click to the agreement page, 1 sends it to generateFont.
     * They start at 0 by field default and are changed only where updateButtonStates enables a
     * button.
     */
    private int primaryState;
    private int middleState;
    private int seniorState;
    private ImageView backImage;

    //OSS
    com.alibaba.sdk.android.oss.internal.OSSAsyncTask ossClient = null;
    private String ossEndpoint = "http://oss-cn-beijing.aliyuncs.com";
    private String ossBucket = "xiezitest";
    String uploadKey;

    int userId;

    /**
     * Each callback is a separate class constructed with this activity; they are created once per
     * activity instance and reused for every request.
     */
    PersonalFontCreateInfoCallback createCallback = new CreateInfoCallback(this);
    PersonalFontCreateInfoCallback downloadCallback = new UploadInfoCallback(this);
    private PersonalCallback emailCallback = new PersonalDetailCallback2(this);
    PersonalFontCreateInfoCallback generateCallback = new EmailTtfCallback(this);

    /**
     * onResume sends this handler a message with what = 3 after the user returns from the
     * agreement page.
     */
    private Handler messageHandler = new UploadHandler(this);

    PersonalFontCreateInfoCallback refreshCallback = new GetAliyunStatusCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_personalfont_create_camera_getfont);
        ActivityStack.pushActivity(this);

        // Without extras fontId stays 0 and fontName stays null, and the status request in
        // onResume is still made with id 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fontId = bundle.getInt("font_id");
            fontName = bundle.getString("font_name");
        }

        userId = UserSession.getInstance().getUserId();

        progressBar = (ProgressBar) findViewById(R.id.progress_personalfont_create_fontstyle);
        layoutWait = (RelativeLayout) findViewById(R.id.layout_wait01);
        mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        // The main content starts invisible, so only the wait layout and progress bar are on
        // screen at first.
        mainLayout.setVisibility(View.INVISIBLE);

        statusText = (TextView) findViewById(R.id.text_personalfont_create_fontstyle);

        backImage = (ImageView) findViewById(R.id.head_back_img);
        backImage.setOnClickListener(this);
        //准备调整下载按钮显示时,根据屏幕宽度调整图层宽度显示
        primaryLevelImage = (ImageView) findViewById(R.id.img_primary_level);
        middleLevelImage = (ImageView) findViewById(R.id.img_middle_level);
        seniorLevelImage = (ImageView) findViewById(R.id.img_senior_level);

        int screenW = MainApplication.getInstance().getScreenWidth();
        ViewGroup.LayoutParams lp = primaryLevelImage.getLayoutParams();

        // Each level image is a quarter of the screen wide and keeps its layout height; for
        // example, a 1080 px screen gives 270 px. One params object is shared by all three images,
        // right-aligned.
        LinearLayout.LayoutParams LLp = new LinearLayout.LayoutParams((screenW / 4), lp.height);

        LLp.gravity = Gravity.RIGHT;

        primaryLevelImage.setLayoutParams(LLp);
        middleLevelImage.setLayoutParams(LLp);
        seniorLevelImage.setLayoutParams(LLp);

        primaryButton = (Button) findViewById(R.id.btn_primary);
        middleButton = (Button) findViewById(R.id.btn_middle);
        seniorButton = (Button) findViewById(R.id.btn_senior);

        primaryButton.setOnClickListener(this);
        middleButton.setOnClickListener(this);
        seniorButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityStack.finishActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(ActivityPersonalFontCreateCameraGetFont.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(ActivityPersonalFontCreateCameraGetFont.this);
        LoadingDialogHelper.getInstance().dismiss();
        // With no network, a failure text is shown and both the status refresh and the
        // return-from-agreement handling are skipped; the loaded flag then stays set for the next
        // resume.
        if (!NetworkUtils.isAnyNetworkConnected(this)) {
            ToastUtil.showToast(this, getString(R.string.network_bad_null_refresh), ToastUtil.LENGTH_LONG);
            progressBar.setVisibility(View.INVISIBLE);
            statusText.setText(R.string.personalfont_getfailed);
            return;
        }
        // The loaded flag is set by onClick just before opening the agreement page. Clearing it
        // here means a later resume falls back to refreshing the status from the server.
        if (ActivityPersonalFontCreateDetail.loaded) {
            // selectedLevel is still 0 unless a level button was clicked, so a resume with the
            // flag set but no selection posts nothing.
            if (selectedLevel > 0) {
                if (levelDialog == null) {
                    levelDialog = new DialogBuilder.Builder(this).setCancelable(false).setType(2).setListener(new UploadCancelListener(this)).create();
                }
                Message message = new Message();
                message.what = 3;
                messageHandler.sendMessage(message);
            }
            ActivityPersonalFontCreateDetail.loaded = false;
        } else {
            FontCreateStatusManager.getInstance().getAliyunCreateFontStatusFromServer(fontId, true, refreshCallback);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 is handled. RESULT_OK requests the user's detail info through
        // emailCallback, RESULT_CANCELED does nothing, and any other result dismisses the loading
        // dialog and shows an email-change failure toast.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    PersonalLogic.getInstance().requestPersonalDetailInfo(UserSession.getInstance().getUserId(), emailCallback);
                } else if (resultCode != Activity.RESULT_CANCELED) {
                    LoadingDialogHelper.getInstance().dismiss();
                    ToastUtil.showToast(ActivityPersonalFontCreateCameraGetFont.this, R.string.persinal_change_email_failed, ToastUtil.LENGTH_LONG);
                }
                break;
            default:
                break;
        }
    }

    /**
     * status must hold at least three digit characters: index 0 is senior, 1 is middle and 2 is
     * primary. A shorter string makes substring throw, and a non-digit makes Integer.valueOf
     * throw. currentLevel is not read here.
     */
    void updateButtonStates(int currentLevel, String status) {
        boolean canCreateSenior;
        boolean canCreateMiddle;
        boolean canCreatePrimary;
        //三个字库全部制作完成
        canCreateSenior = ActivityPersonalFontCreateCameraDetailNew.primaryStatus + ActivityPersonalFontCreateCameraDetailNew.middleStatus
                + ActivityPersonalFontCreateCameraDetailNew.seniorStatus == 6886 ? true : false;
        //中小字库制作完成
        canCreateMiddle = (ActivityPersonalFontCreateCameraDetailNew.primaryStatus + ActivityPersonalFontCreateCameraDetailNew.middleStatus) == 1851 ? true : false;
        //小字库制作完成
        canCreatePrimary = ActivityPersonalFontCreateCameraDetailNew.primaryStatus == 898 ? true : false;
        int maxLevel = FontConfig.getInstance().getCurrentThreshold(UserSession.getInstance().getUserId(), fontId);
        // Exactly one level image is shown: senior wins first, then middle, else primary. For
        // example, primaryStatus 898 with middleStatus 0 and no matching threshold shows the
        // middle image.
        if (ActivityPersonalFontCreateCameraDetailNew.seniorStatus > 0
                || (ActivityPersonalFontCreateCameraDetailNew.primaryStatus + ActivityPersonalFontCreateCameraDetailNew.middleStatus) == 1851
                || maxLevel == 1851 || maxLevel == 6886) {
            seniorLevelImage.setVisibility(View.VISIBLE);
            middleLevelImage.setVisibility(View.INVISIBLE);
            primaryLevelImage.setVisibility(View.INVISIBLE);
        } else if (ActivityPersonalFontCreateCameraDetailNew.middleStatus > 0
                || (ActivityPersonalFontCreateCameraDetailNew.primaryStatus == 898) || maxLevel == 898) {
            seniorLevelImage.setVisibility(View.INVISIBLE);
            middleLevelImage.setVisibility(View.VISIBLE);
            primaryLevelImage.setVisibility(View.INVISIBLE);
        } else {
            seniorLevelImage.setVisibility(View.INVISIBLE);
            middleLevelImage.setVisibility(View.INVISIBLE);
            primaryLevelImage.setVisibility(View.VISIBLE);
        }
        Integer seniorS = Integer.valueOf(status.substring(0, 1));
        // Digit 1 or 4 gives "生成", enabled only when the can-create flag holds. Digit 2 or any
        // other digit gives a disabled "生成中" (generating). Digit 3 gives an enabled "下载"
        // (download) and state 1. Example: "312" makes senior downloadable, makes middle generate
        // only if primary+middle equals 1851, and disables primary.
        switch (seniorS) {
            case 1:
            case 4:
                if (canCreateSenior) {
                    setButtonState(seniorButton, true, "生成");
                    seniorState = 0;
                } else {
                    // A disabled generate button leaves seniorState as it was, so a state of 1
                    // from an earlier call survives.
                    setButtonState(seniorButton, false, "生成");
                }
                break;
            case 2:
                setButtonState(seniorButton, false, "生成中");
                break;
            case 3:
                setButtonState(seniorButton, true, "下载");
                seniorState = 1;
                break;
            default:
                setButtonState(seniorButton, false, "生成中");
                break;
        }
        Integer middleS = Integer.valueOf(status.substring(1, 2));
        switch (middleS) {
            case 1:
            case 4:
                if (canCreateMiddle) {
                    setButtonState(middleButton, true, "生成");
                    middleState = 0;
                } else {
                    setButtonState(middleButton, false, "生成");
                }
                break;
            case 2:
                setButtonState(middleButton, false, "生成中");
                break;
            case 3:
                setButtonState(middleButton, true, "下载");
                middleState = 1;
                break;
            default:
                setButtonState(middleButton, false, "生成中");
                break;
        }
        Integer primaryS = Integer.valueOf(status.substring(2, 3));
        switch (primaryS) {
            case 1:
            case 4:
                if (canCreatePrimary) {
                    setButtonState(primaryButton, true, "生成");
                    primaryState = 0;
                } else {
                    setButtonState(primaryButton, false, "生成");
                }
                break;
            case 2:
                setButtonState(primaryButton, false, "生成中");
                break;
            case 3:
                setButtonState(primaryButton, true, "下载");
                primaryState = 1;
                break;
            default:
                setButtonState(primaryButton, false, "生成中");
                break;
        }
    }



    /**
     * Sets the label and the enabled flag together so the text always matches clickability.
     */
    private void setButtonState(Button button, boolean state, String str) {
        button.setText(str);
        button.setEnabled(state);
    }

    @Override
    public void onClick(View v) {
        // Each level button stores selectedLevel (1 primary, 2 middle, 3 senior) before branching,
        // so onResume can tell on return which level was picked. State 0 also reports tracking
        // event 73, 74 or 75.
        switch (v.getId()) {
            case R.id.head_back_img:
                this.finish();
                break;
            case R.id.btn_primary:
                selectedLevel = 1;
                if (primaryState == 0) {
                    ActivityPersonalFontCreateDetail.loaded = true;
                    startActivity(new Intent(ActivityPersonalFontCreateCameraGetFont.this,
                            ActivityAgreementJumpPhoneNumberH5Show.class));
                    EventTracker.reportEvent(ActivityPersonalFontCreateCameraGetFont.this, null, 73);
                } else {
                    generateFont(ActivityPersonalFontCreateCameraGetFont.this, selectedLevel);
                }
                break;
            case R.id.btn_middle:
                selectedLevel = 2;
                if (middleState == 0) {
                    ActivityPersonalFontCreateDetail.loaded = true;
                    startActivity(new Intent(ActivityPersonalFontCreateCameraGetFont.this,
                            ActivityAgreementJumpPhoneNumberH5Show.class));
                    EventTracker.reportEvent(ActivityPersonalFontCreateCameraGetFont.this, null, 74);
                } else {
                    generateFont(ActivityPersonalFontCreateCameraGetFont.this, selectedLevel);
                }
                break;
            case R.id.btn_senior:
                selectedLevel = 3;
                if (seniorState == 0) {
                    ActivityPersonalFontCreateDetail.loaded = true;
                    startActivity(new Intent(ActivityPersonalFontCreateCameraGetFont.this,
                            ActivityAgreementJumpPhoneNumberH5Show.class));
                    EventTracker.reportEvent(ActivityPersonalFontCreateCameraGetFont.this, null, 75);
                } else {
                    generateFont(ActivityPersonalFontCreateCameraGetFont.this, selectedLevel);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Checks the network on the application context. It shows a non-cancelable loading dialog and
     * asks FontShareHelper for the TTF URL, passing the font id as a string and the level. The
     * callback receives this activity, the context and the level; onResume also dismisses that
     * dialog.
     */
    private void generateFont(final Context context, int level) {
        if (NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
            LoadingDialogHelper.getInstance().show(context, "", false, true, null, null);
            FontShareHelper fontShareAction = FontShareHelper.getInstance();
            fontShareAction.fetchTtfUrl(fontId + "", level, new FontDetailUrlCallback(this, context, level));
        } else {
            ToastUtil.showToast(context, R.string.network_bad, ToastUtil.LENGTH_LONG);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity but still passes the event to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
