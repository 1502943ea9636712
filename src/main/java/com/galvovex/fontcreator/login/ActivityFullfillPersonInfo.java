/*
 * Collects an optional nickname, e-mail address and avatar and sends them to the server before
 * moving on to the main screen. Submitting passes a non-empty nickname to a content-safety check
 * whose result goes to writeCallback; an empty nickname goes straight to saveProfile. saveProfile
 * checks the e-mail, then uploads through LogicLogin with updateCallback, or opens the main screen
 * when nothing was entered. The avatar comes from the camera or the gallery through a popup menu,
 * goes through the system crop activity, and is decoded into avatarBitmap, which is shown in the
 * avatar view. filePath is saved and restored when the activity is recreated.
 */
package com.galvovex.fontcreator.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.fontcreator.AppPaths;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.CircleImageView;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.FontCreateStatusManager;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;
import com.galvovex.fontcreator.main.ActivityMain;
import com.galvovex.fontcreator.main.view.PopupMenu;
import com.galvovex.fontcreator.main.view.PopupMenu.MenuItem;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.Base64Encoder;
import com.galvovex.fontcreator.util.BitmapUtil;
import com.galvovex.fontcreator.util.EditTextLimiter;
import com.galvovex.fontcreator.util.EventTracker;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.UiUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivityFullfillPersonInfo extends Activity implements OnClickListener {
	private CircleImageView avatarView;
	private Bitmap avatarBitmap;
	private Button submitButton;
	EditText nickNameEdit;
	EditText mailEdit;
	String filePath;
	private String nickName;
	private String mail;
	Uri cropUri = null;
	/**
	 * Both callbacks are built with this activity and receive the results of the nickname safety
	 * check and of the profile upload.
	 */
	private PersonalFontCreateInfoCallback writeCallback = new FullfillInfoSafeCallback(this);
	private LoginCallback updateCallback = new FullInfoCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_full_fill_person_info);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.head);
		ActivityStack.pushActivity(this);
		if (savedInstanceState != null) {
			filePath = savedInstanceState.getString("filePath");
		}
		initViews();
	}

	private void initViews() {
		findViewById(R.id.head_left_layout).setOnClickListener(this);
		findViewById(R.id.head_right_pwd_setting_jump).setOnClickListener(this);
		TextView head = (TextView) findViewById(R.id.head_name_text);
		head.setText("完善个人资料");
		avatarView = (CircleImageView) findViewById(R.id.img_personal_iv);
		avatarView.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.enter_main_bt);
		submitButton.setOnClickListener(this);
		nickNameEdit = (EditText) findViewById(R.id.nick_name_et);
		// Passes 20 as the nickname length limit and the wrong-nickname string as its message;
		// NickNameListener receives the limiter's events.
		new EditTextLimiter().attachLengthLimit(this, nickNameEdit, getString(R.string.full_fill_nick_name_wrong), 20, null,
				new NickNameListener(this));
		mailEdit = (EditText) findViewById(R.id.mail_et);
		mailEdit.addTextChangedListener(new NameLengthWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_layout:
			finish();
			break;
		case R.id.head_right_pwd_setting_jump:
			returnToMain();
			break;
		case R.id.img_personal_iv:
			showPhotoPicker();
			break;
		case R.id.enter_main_bt:
			submitProfile();
			break;
		default:
			break;
		}
	}

	/**
	 * nickName and mail are stored in fields here because saveProfile reads them from there, so
	 * submitProfile must run before saveProfile.
	 */
	private void submitProfile() {
		nickName = nickNameEdit.getText().toString().trim();
		mail = mailEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(nickName)) {
			FontCreateStatusManager.getInstance().checkContentSafe(nickName, writeCallback);
		} else {
			saveProfile();
		}
	}

	final void saveProfile() {
		EventTracker.reportEvent(this, null, 118);
		// An empty e-mail counts as valid. With a new avatar, the image is sent as Base64 together
		// with both texts. Without one, an upload happens only if the nickname or e-mail is
		// non-empty, so with both empty and no avatar nothing is sent and the main screen opens.
		if (TextUtils.isEmpty(mail) || isValidEmail(mail)) {
			if (avatarBitmap != null) {// 修改了头像
				uploadProfile(Base64Encoder.encode(BitmapUtil.bitmapToBytes(avatarBitmap)), nickName, mail);
			} else {// 没有修改头像
				if (!(TextUtils.isEmpty(nickName) && TextUtils.isEmpty(mail))) {
					uploadProfile("", nickName, mail);
				} else {// 啥都没改
					returnToMain();
				}
			}
		} else {
			ToastUtil.showToast(this, R.string.full_fill_right_mail, ToastUtil.LENGTH_SHORT);
			EventTracker.reportEvent(this, null, 119);
		}
	}

	private void uploadProfile(String pic, String nick, String mail) {
		// Offline, nothing is sent: a failure toast shows and the main screen opens anyway.
		// Online, a loading dialog is shown and updateCallback receives the server's answer.
		if (NetworkUtils.isAnyNetworkConnected(this)) {
			LoadingDialogHelper.getInstance().show(this, "", false, true, null, null);
			LogicLogin.getInstance().updateNickAndMail(nick, mail, pic, updateCallback);
		} else {
			EventTracker.reportEvent(this, null, 121);
			ToastUtil.showToast(this, R.string.full_fill_update_fail, 1);
			returnToMain();
		}
	}

	private void returnToMain() {
		startActivity(new Intent(this, ActivityMain.class));
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		UiUtil.setMeizuStatusBarDark(this);
		// 友盟
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 友盟
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.finishActivity(this);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed() finishes this activity and returnToMain then starts the main
		// screen, so Back acts like skipping this step.
		super.onBackPressed();
		returnToMain();
	}

	private void showPhotoPicker() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
		// Menu positions 0, 1 and 2 match the titles take photo, album and cancel;
		// AvatarPickerListener receives the chosen item.
		String[] menus = new String[] { "拍照", "相册", "取消" };
		MenuItem[] menuItems = new MenuItem[menus.length];
		for (int i = 0; i < menus.length; i++) {
			MenuItem menuItem = new MenuItem();
			menuItem.title = menus[i];
			menuItem.position = i;
			menuItems[i] = menuItem;
		}
		PopupMenu popupMenu = new PopupMenu(this);
		popupMenu.setItems(menuItems);
		popupMenu.setOnMenuItemClickListener(new AvatarPickerListener(this));
		popupMenu.onAnchorClick((View) null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/** 拍照结果 */
		switch (requestCode) {
		// Camera result: the parent directory of AppPaths.TEMP_CUT_PATH is created if missing, and
		// cropping is started on that file.
		case 42:
			if (resultCode == RESULT_OK) {
				Logger.logError("", "on activity result capture");
				File f = new File(AppPaths.TEMP_CUT_PATH);
				if (!f.getParentFile().exists()) {
					f.getParentFile().mkdirs();
				}
				Uri uri = Uri.fromFile(f);
				startCrop(uri);
			}
			break;
		/** 从相册选择  */
		case 43:
			if (resultCode == RESULT_OK) {
				// Gallery result: with no returned intent a failure toast shows; otherwise the
				// picked image's Uri goes to the crop step.
				if (null == data) {
					ToastUtil.showToast(this, "获取图片失败", ToastUtil.LENGTH_LONG);
					break;
				}
				Logger.logError("", "on activity result gallery");
				startCrop(data.getData());
			}
			break;
		/** 裁剪结果 */
		case 44:
			// 44 is the request code startCrop uses. The cropped image is decoded from cropUri and
			// becomes avatarBitmap, which saveProfile later encodes. If decoding yields null,
			// getWidth throws and the catch shows the failure toast, so the previous avatar stays.
			if (resultCode == RESULT_OK) {
				if (cropUri != null) {
					Bitmap photo1;
					try {
						photo1 = BitmapFactory.decodeStream(getContentResolver().openInputStream(cropUri));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						ToastUtil.showToast(this, "获取图片失败", ToastUtil.LENGTH_LONG);
						break;
					}
					try {
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						Logger.logError("", "photo1.w=" + photo1.getWidth() + "  h=" + photo1.getHeight());
						photo1.compress(Bitmap.CompressFormat.JPEG, 95, baos);
						avatarBitmap = photo1;
						avatarView.setImageBitmap(avatarBitmap);
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtil.showToast(this, "更换头像失败", ToastUtil.LENGTH_LONG);
					}
				} else {
					ToastUtil.showToast(this, "获取头像失败", ToastUtil.LENGTH_LONG);
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// filePath is read back both in onCreate and in onRestoreInstanceState; the latter fills
		// it only when it is still empty, so the value from onCreate is kept.
		outState.putString("filePath", filePath);
		Log.d("FullfillPersonInfo", "onSaveInstanceState");
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (TextUtils.isEmpty(filePath)) {
			filePath = savedInstanceState.getString("filePath");
		}
		Log.d("FullfillPersonInfo", "onRestoreInstanceState");
	}

	/** 截取图片 */
	public void startCrop(Uri uri) {
		try {
			// Asks the system crop activity for a 1:1 crop scaled to 500×500 JPEG, written to
			// cropUri rather than returned in the intent, and returning under request code 44. If
			// no activity handles the action, the exception is printed and nothing else happens.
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
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", true);
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			startActivityForResult(intent, 44);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isValidEmail(String email) {
		Pattern pattern = Pattern.compile("^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$");
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}
}
