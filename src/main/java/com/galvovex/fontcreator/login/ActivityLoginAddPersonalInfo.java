/*
 * Profile-completion screen shown after login, where the user can change the nickname and the
 * avatar. The views are prefilled from UserSession. The avatar flows through onActivityResult:
 * camera (42) or gallery (43) results go to cropImage, which starts a crop activity (44). That
 * crop result is decoded and stored as Base64 in headImageKey. On save, an unchanged profile goes
 * straight to ActivityMain. Otherwise a loading dialog opens and the nickname goes through
 * FontCreateStatusManager.checkContentSafe, with CheckSafeCallback as saveListener.
 */
package com.galvovex.fontcreator.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.AppPaths;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.FontCreateStatusManager;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;
import com.galvovex.fontcreator.main.ActivityMain;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.Base64Encoder;
import com.galvovex.fontcreator.util.BitmapUtil;
import com.galvovex.fontcreator.util.ImageOptions;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.UiUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;

/**
 * Class Name : com.galvovex.fontcreator.login.ActivityLoginAddPersonalInfo
 * Description: 登录补全个人资料界面
 */
public class ActivityLoginAddPersonalInfo extends Activity implements View.OnClickListener {
    private EditText nicknameEdit;
    private ImageView headImage;
    private Button saveButton;
    Uri headOutputUri = null; //裁剪输出路径，裁剪完成后从此处读取图片
    String headImageKey = ""; //头像图片的Base64数据
    /**
     * Stays empty unless the trimmed input differs from the session's user name. An empty value
     * means the nickname is unchanged.
     */
    String nickname = "";
    LoginCallback uploadCallback = new UpdatePersonalInfoCallback(this);
    private Bitmap headBitmap;
    /**
     * Receives the result of the content check started by the save button. It is created once per
     * activity instance and holds this activity.
     */
    private PersonalFontCreateInfoCallback saveListener = new CheckSafeCallback(this);

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView, and its layout is set with
        // setFeatureInt after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_login_add_personal_info);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_title_comm);
        ActivityStack.pushActivity(this);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.head_back_img).setOnClickListener(this);
        ((TextView) findViewById(R.id.head_name_text)).setText("完善个人资料");
        nicknameEdit = (EditText) findViewById(R.id.edit_login_nickname);
        headImage = (ImageView) findViewById(R.id.img_personal_head);
        saveButton = (Button) findViewById(R.id.btn_login);
        saveButton.setOnClickListener(this);
        headImage.setOnClickListener(this);
        // Prefills the session nickname and puts the cursor at its end.
        if (UserSession.getInstance().getUserName() != null) {
            nicknameEdit.setText(UserSession.getInstance().getUserName());
            nicknameEdit.setSelection(UserSession.getInstance().getUserName().length());
        }
        // The session token is used as the image URI. String concatenation turns a null token into
        // the text "null" instead of passing null.
        ImageLoader.getInstance().displayImage("" + UserSession.getInstance().getToken(), headImage, ImageOptions.getInstance().getDisplayOptions());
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
        super.onDestroy();
        ActivityStack.finishActivity(this);
    }


    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back_img:
                goBack();
                break;
            case R.id.img_personal_head:
                // Both taps are refused without a network, before any dialog or request.
                if (!NetworkUtils.isAnyNetworkConnected(MainApplication
                        .getInstance())) {
                    ToastUtil.showToast(this, R.string.network_bad,
                            ToastUtil.LENGTH_LONG);
                    return;
                }
                showAvatarPicker();
                break;
            case R.id.btn_login:
                if (!NetworkUtils.isAnyNetworkConnected(MainApplication
                        .getInstance())) {
                    ToastUtil.showToast(this, R.string.network_bad,
                            ToastUtil.LENGTH_LONG);
                    return;
                }
                // Rejects an empty or whitespace-only nickname.
                if (TextUtils.isEmpty(nicknameEdit.getText()) || nicknameEdit.getText().toString().trim().equals("")) {
                    ToastUtil.showToast(this, "请输入昵称",
                            ToastUtil.LENGTH_LONG);
                    return;
                }
                // With session name "Tom", typing " Tom " trims to "Tom", so nickname stays empty
                // and counts as unchanged.
                if (!nicknameEdit.getText().toString().trim().equals(UserSession.getInstance().getUserName())) {
                    nickname = nicknameEdit.getText().toString().trim();
                }
                // With neither a new avatar nor a new nickname, nothing is saved and the user goes
                // straight to the main screen.
                if (headImageKey.length() == 0 && nickname.length() == 0) {
                    finish();
                    startActivity(new Intent(this, ActivityMain.class));
                } else {
                    // An avatar-only change still goes through the content check, with an empty
                    // nickname passed.
                    LoadingDialogHelper.getInstance().show(ActivityLoginAddPersonalInfo.this, "", false, true, null, null);
                    FontCreateStatusManager.getInstance().checkContentSafe(nickname, saveListener);
                }
                break;
            default:
                break;
        }
    }


    /*
     * (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        finish();
    }

    private void showAvatarPicker() {
        NormalDialog dialog = new NormalDialog.Builder(ActivityLoginAddPersonalInfo.this)
                .setTitle("更改头像")
                .setMessage("请选择头像图片来源", 3)
                .setPositiveButton("相册", new AlbumClickListener(this))
                .setNeutralButton("拍照", new CameraClickListener(this))
                .setNegativeButton("取消", new CancelClickListener(this))
                .setCancelable(false)
                .create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 1 copies the "newlabel" extra into the edit field only. The local variable
            // shadows the nickname field, which is set only by the save button.
            case 1: //更新昵称的返回
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        if (data.getStringExtra("newlabel") != null) {
                            String nickname = data.getStringExtra("newlabel");
                            nicknameEdit.setText(nickname);
                        }
                    }
                }
                break;
            case 42://拍照返回
                if (resultCode == RESULT_OK) {
                    Logger.logError("", "on activity result capture");
                    // The camera result is read from AppPaths.TEMP_CUT_PATH. Its parent directory
                    // is created if missing before the crop starts.
                    File file = new File(AppPaths.TEMP_CUT_PATH);
                    File pathDir = file.getParentFile();
                    if (!pathDir.exists()) {
                        pathDir.mkdirs();
                    }
                    cropImage(Uri.fromFile(file));
                }
                break;
            case 43: //相册返回
                if (resultCode == RESULT_OK) {
                    // A gallery result with no data cannot be cropped, so the user gets a failure
                    // toast instead.
                    if (data == null) {
                        ToastUtil.showToast(ActivityLoginAddPersonalInfo.this, "获取图片失败", ToastUtil.LENGTH_LONG);
                        return;
                    }
                    Logger.logError("", "on activity result gallery");
                    cropImage(data.getData());
                }
                break;
            case 44: //剪切返回
                if (resultCode == RESULT_OK) {
                    // A null output URI ends the crop step with the "获取头像失败" toast.
                    if (headOutputUri != null) {
                        // The avatar is not decoded while offline; a non-cancelable dialog
                        // explains this instead.
                        if (!NetworkUtils.isAnyNetworkConnected(MainApplication
                                .getInstance())) {
                            NormalDialog dialog = new NormalDialog.Builder(ActivityLoginAddPersonalInfo.this).setTitle("提示")
                                    .setMessageRes(R.string.network_bad, 3)
                                    .setPositiveButton("确定", new ConfirmClickListener(this))
                                    .setCancelable(false).create();
                            dialog.show();
                            return;
                        }
                        Bitmap photo = null;
                        try {
                            // decodeStream returns null for undecodable data. The later getWidth
                            // call then throws, and the generic catch below shows "更换头像失败".
                            photo = BitmapFactory.decodeStream(ActivityLoginAddPersonalInfo.this
                                    .getContentResolver().openInputStream(
                                            headOutputUri));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(ActivityLoginAddPersonalInfo.this, "获取图片失败", ToastUtil.LENGTH_LONG);
                            return;
                        }
                        try {
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            Logger.logError("", "photo1.w=" + photo.getWidth() + "  h=" + photo.getHeight());
                            photo.compress(Bitmap.CompressFormat.JPEG, 95, stream);
                            headBitmap = photo;
                            // headImageKey holds the Base64 of BitmapUtil.bitmapToBytes(photo). A
                            // non-empty key is what makes the save button treat the avatar as
                            // changed.
                            byte[] mCompressBytes = BitmapUtil.bitmapToBytes(photo);
                            headImageKey = Base64Encoder.encode(mCompressBytes);
                            headImage.setImageBitmap(headBitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(ActivityLoginAddPersonalInfo.this, "更换头像失败", ToastUtil.LENGTH_LONG);
                        }
                    } else {
                        ToastUtil.showToast(ActivityLoginAddPersonalInfo.this, "获取头像失败", ToastUtil.LENGTH_LONG);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Asks the system crop activity for a square (1:1) 500x500 JPEG. The result is written to
     * headOutputUri instead of being returned in the intent, and it arrives in onActivityResult as
     * request 44.
     */
    public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 500);
        intent.putExtra("return-data", false);

        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("output", headOutputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        startActivityForResult(intent, 44);
    }
}
