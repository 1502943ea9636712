/*
 * Runs the signed-in user's profile screen. It asks PersonalLogic for detail info on a pool
 * thread, and ActivityPersonalCallback posts the result back to the UI thread, where
 * bindDetailInfo fills the views. Tapping a row opens an editor under its own request code, and
 * onActivityResult either applies the returned value or reloads the profile. Changing the avatar
 * goes through camera or gallery (42/43), then the crop intent (44), then decoding the file at
 * cropUri into pendingBitmap and uploading it as Base64; UploadResultRunnable shows pendingBitmap
 * if the upload succeeds. The public static needsReload flag, which any code can set, triggers one
 * fresh detail request on the next resume or activity result.
 */
package com.galvovex.fontcreator.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.fontcreator.AppPaths;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PersonalDetailInfo;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.login.ActivityPhoneNumBinding;
import com.galvovex.fontcreator.main.view.PopupMenu;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.Base64Encoder;
import com.galvovex.fontcreator.util.BitmapUtil;
import com.galvovex.fontcreator.util.EventTracker;
import com.galvovex.fontcreator.util.ImageOptions;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.UiUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;

/**
 *
 * 个人中心页面
 */
public class ActivityPersonal extends Activity implements View.OnClickListener {

	private TextView accountText;
	private TextView emailText;
	private TextView nicknameText;
	private TextView telStateText;
	/**
	 * Package-visible because UploadResultRunnable puts the uploaded bitmap into it.
	 */
	ImageView headImage;
	/**
	 * Null until the first successful detail response; the phone and email rows refuse to open
	 * their editors while it is null.
	 */
	PersonalDetailInfo detailInfo;
	/**
	 * Where the crop screen writes its output, sent as EXTRA_OUTPUT and read back when code 44
	 * returns; if it is still null then, the user gets a failure toast instead of an upload.
	 */
	Uri cropUri = null;

	/**
	 * Holds the decoded crop from the start of the upload until UploadResultRunnable shows it;
	 * recycled in onDestroy.
	 */
	Bitmap pendingBitmap;
	/**
	 * One-shot flag: each reader clears it before requesting, so one set causes exactly one
	 * reload.
	 */
	public static boolean needsReload = false;
	/**
	 * One callback shared by every request from this screen; it checks ActivityStack before
	 * touching any view.
	 */
	private PersonalCallback requestCallback = new ActivityPersonalCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Custom title features must be requested before setContentView, and setFeatureInt can
		// only be applied after it, so these three calls must stay in this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_personal);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_title_comm); // 自定义标题
		// Registering here is what lets ActivityPersonalCallback's containsActivity check pass
		// when results arrive.
		ActivityStack.pushActivity(this);
		initViews();
		// The dialog is dismissed by PersonalDetailRunnable on success and on failure alike.
		LoadingDialogHelper.getInstance().show(this, "", true, false, null, null);
		PersonalLogic.getInstance().requestPersonalDetailInfo(UserSession.getInstance().getUserId(), requestCallback);
	}

	private void initViews() {
		findViewById(R.id.head_back_img).setOnClickListener(this);
		TextView nameText = (TextView) this.findViewById(R.id.head_name_text);
		nameText.setText("个人信息");

		headImage = (ImageView) this.findViewById(R.id.img_personal_head);
		accountText = (TextView) this.findViewById(R.id.text_personal_account);
		emailText = (TextView) this.findViewById(R.id.text_personal_email);
		nicknameText = (TextView) this.findViewById(R.id.text_personal_nickname);
		telStateText = (TextView) this.findViewById(R.id.text_personal_tel_state);
		this.findViewById(R.id.text_personal_exit).setOnClickListener(this);
		this.findViewById(R.id.layout_personal_head).setOnClickListener(this);
		this.findViewById(R.id.layout_personal_email).setOnClickListener(this);
		this.findViewById(R.id.layout_personal_nick).setOnClickListener(this);
		this.findViewById(R.id.layout_personal_tel).setOnClickListener(this);

		// bindDetailInfo never sets the nickname, so this session value stays on screen until the
		// nickname editor (code 1) returns a new one.
		nicknameText.setText(UserSession.getInstance().getUserName());
		// Fills the avatar with a value from UserSession at once; bindDetailInfo replaces it with
		// user_img_url when the details arrive.
		ImageLoader.getInstance().displayImage("" + UserSession.getInstance().getToken(), headImage,
				ImageOptions.getInstance().getDisplayOptions());
	}

	/**
	 * Called on the UI thread by PersonalDetailRunnable right after detailInfo is assigned; it
	 * does nothing while detailInfo is null.
	 */
	final void bindDetailInfo() {
		if (detailInfo != null) {
			ImageLoader.getInstance().displayImage(detailInfo.user_img_url, headImage,
					ImageOptions.getInstance().getDisplayOptions());
			accountText.setText(detailInfo.login_name);
			emailText.setText(detailInfo.user_email);
			// A null or empty phone shows the bind prompt. onClick uses the same test to choose
			// between the binding screen and the change screen.
			if (detailInfo.user_phone == null || ("" + detailInfo.user_phone).equals("")) {
				telStateText.setText("绑定");
			}
			else {
				telStateText.setText(detailInfo.user_phone);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		UiUtil.setMeizuStatusBarDark(this);
		MobclickAgent.onResume(this);
		// Catches reload requests set while this screen was in the background. Unlike
		// onActivityResult, this path does not check the network before requesting.
		if (needsReload) {
			needsReload = false;
			LoadingDialogHelper.getInstance().show(this, "", true, false, null, null);
			PersonalLogic.getInstance().requestPersonalDetailInfo(UserSession.getInstance().getUserId(), requestCallback);
		}
	}

	// 友盟统计
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Frees the pixel memory of the last uploaded avatar; the try keeps a failed recycle
			// from stopping finishActivity below.
			if (pendingBitmap != null)
			{
				pendingBitmap.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ActivityStack.finishActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back_img: {
			this.finish();
		}
			break;
		case R.id.layout_personal_head: {
			Logger.logVerbose("", "photo=" + UserSession.getInstance().getToken());
			// Each row checks connectivity before acting; break leaves the switch, so no event is
			// reported when offline.
			if (!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
				ToastUtil.showToast(this, R.string.network_bad, ToastUtil.LENGTH_LONG);
				break;
			}
			showAvatarPicker();
			EventTracker.reportEvent(this, null, 80);
		}
			break;
		case R.id.layout_personal_nick: {
			if (!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
				ToastUtil.showToast(this, R.string.network_bad, ToastUtil.LENGTH_LONG);
				break;
			}
			this.startActivityForResult(new Intent(this, ActivityEditInfoChangeNickName.class), 1);
			EventTracker.reportEvent(this, null, 81);
		}
			break;
		case R.id.layout_personal_tel: {
			// The stored phone number decides which screen to open, so this check comes before the
			// network check.
			if (detailInfo == null) {
				ToastUtil.showToast(this, R.string.persinal_change_main_cannotbind, ToastUtil.LENGTH_LONG);
				break;
			}
			if (!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
				ToastUtil.showToast(this, R.string.network_bad, ToastUtil.LENGTH_LONG);
				break;
			}
			// isEmpty covers both null and "". An empty phone opens binding (code 9); otherwise
			// the change screen (code 10) gets the number as "currentPhone". Both codes end in a
			// reload in onActivityResult.
			if(TextUtils.isEmpty(detailInfo.user_phone)) {
				startActivityForResult(new Intent(this, ActivityPhoneNumBinding.class), 9);
			}else {
				startActivityForResult(new Intent(this, ActivityChangeTel.class).putExtra("currentPhone", detailInfo.user_phone), 10);
			}
			EventTracker.reportEvent(this, null, 82);
		}
			break;
		case R.id.layout_personal_email: {
			if (detailInfo == null) {
				ToastUtil.showToast(this, "暂时无法修改", ToastUtil.LENGTH_LONG);
				break;
			}
			if (!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
				ToastUtil.showToast(this, R.string.network_bad, ToastUtil.LENGTH_LONG);
				break;
			}
			// Code 3 comes back in onActivityResult, which writes the new email into detailInfo
			// and the view.
			startEditActivity(detailInfo.user_email, ActivityEditInfoChangeEmail.class, 3);
			EventTracker.reportEvent(this, null, 83);
		}
			break;
		case R.id.text_personal_exit: {
			// The dialog can't be cancelled, so it closes only through LogoutClickListener
			// (confirm) or PersonalDialogDismissListener (cancel).
			new NormalDialog.Builder(this).setTitle("提示").setMessage("您确定要退出登录吗？", 3)
					.setPositiveButton("确定", new LogoutClickListener(this))
					.setNegativeButton("取消", new PersonalDialogDismissListener(this)).setCancelable(false).create().show();
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Passes the current value as the "tag" extra; a null becomes "", so the editor always
	 * receives a string.
	 */
	private void startEditActivity(String targetContent, Class<?> cls, int requestCode) {
		Intent intent = new Intent(this, cls);
		intent.putExtra("tag", targetContent == null ? "" : targetContent);
		this.startActivityForResult(intent, requestCode);
	}

	private void showAvatarPicker() {
		String[] strs = { "拍照", "相册", "取消" };
		PopupMenu.MenuItem[] items = new PopupMenu.MenuItem[strs.length];
		// position equals the array index, so PhotoSourceListener sees 0 for camera, 1 for album
		// and 2 for cancel, in the order of strs.
		for (int i = 0; i < strs.length; i++) {
			PopupMenu.MenuItem item = new PopupMenu.MenuItem();
			item.title = strs[i];
			item.position = i;
			items[i] = item;
		}

		PopupMenu menu = new PopupMenu(this);
		menu.setItems(items);
		menu.setOnMenuItemClickListener(new PhotoSourceListener(this));
		menu.onAnchorClick(null);
	}

	/**
	 * Opens the system crop screen with a 1:1 aspect ratio and 500×500 output. return-data is
	 * false, so the image is written to cropUri and not returned in the intent, which is why code
	 * 44 reads it through the content resolver.
	 */
	public void startCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 500);
		intent.putExtra("outputY", 500);
		intent.putExtra("return-data", false);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
		intent.putExtra("outputFormat", CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, 44);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs before the switch for every request code, but only reloads when a network is
		// connected; otherwise the flag is still cleared and no reload happens.
		if (needsReload) {
			needsReload = false;
			if (NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
				LoadingDialogHelper.getInstance().show(this, "", true, false, null, null);
				PersonalLogic.getInstance().requestPersonalDetailInfo(UserSession.getInstance().getUserId(), requestCallback);
			}
		}

		switch (requestCode) {
		case 1: { // 修改昵称返回
			// Only the label changes; detailInfo holds no nickname field that is touched here.
			if (resultCode == Activity.RESULT_OK && data != null) {
				String newlabel = data.getStringExtra("newlabel");
				if (newlabel != null) {
					nicknameText.setText(newlabel);
				}
			}
		}
		break;
		case 3: { // 邮箱绑定返回
			if (resultCode == Activity.RESULT_OK && data != null) {
				String newlabel = data.getStringExtra("newlabel");
				if (newlabel != null) {
					// Updating detailInfo as well means reopening the editor passes the new email
					// as "tag".
					detailInfo.user_email = newlabel;
					emailText.setText(newlabel);
				}
			}
		}
		break;
		case 4: // 手机号修改返回
		{
			if (resultCode == Activity.RESULT_OK && data != null) {
				String newlabel = data.getStringExtra("newlabel");
				if (newlabel != null) {
					detailInfo.user_phone = newlabel;
					telStateText.setText(newlabel);
				}
			}
		}
		break;
		case 9:
		case 10: // 手机号绑定返回/修改
		{
			// These screens return nothing read here, so the profile is reloaded instead; calling
			// onResume directly consumes the flag at once and issues the request.
			needsReload = true;
			this.onResume();
		}
		break;
		case 42: { // 拍照图片裁剪
			if (resultCode == RESULT_OK) {
				Logger.logError("", "on activity result capture");
				// The cropper is pointed at AppPaths.TEMP_CUT_PATH, so the captured photo is
				// expected there; missing parent folders are created first.
				File file = new File(AppPaths.TEMP_CUT_PATH);
				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
				startCrop(Uri.fromFile(file));
			}
		}
		break;
		case 43: { // 选择相册图片裁剪
			if (resultCode == RESULT_OK) {
				// Without data there is no picked image URI to crop.
				if (data == null) {
					ToastUtil.showToast(ActivityPersonal.this, "获取图片失败", ToastUtil.LENGTH_LONG);
					break;
				}
				Logger.logError("", "on activity result gallery");
				startCrop(data.getData());
			}
		}
		break;
		case 44: {
			if (resultCode == RESULT_OK) {
				if (cropUri != null) {
					// Checking the network before decoding avoids reading the image when the
					// upload could not be sent.
					if (!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
						new NormalDialog.Builder(this).setTitle("提示").setMessageRes(R.string.network_bad, 3)
								.setPositiveButton("确定", new PersonalDialogDismissListener(this)).setCancelable(false).create().show();
						break;
					}
					Bitmap photo1 = null;
					try {
						photo1 = BitmapFactory.decodeStream(getContentResolver().openInputStream(cropUri));
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
						ToastUtil.showToast(this, "获取图片失败", ToastUtil.LENGTH_LONG);
						break;
					}

					try {
						ByteArrayOutputStream wos = new ByteArrayOutputStream();
						Logger.logError("", "photo1.w=" + photo1.getWidth() + "  h=" + photo1.getHeight());
						photo1.compress(CompressFormat.JPEG, 95, wos);

						// 上传服务器
						pendingBitmap = photo1;
						LoadingDialogHelper.getInstance().show(this, "正在更换头像", false, true, null, null);
						// Sends BitmapUtil's byte form of the bitmap, Base64-encoded; the result
						// returns through requestCallback.onResponse.
						PersonalLogic.getInstance().uploadUserPortrait(UserSession.getInstance().getUserId(),
								Base64Encoder.encode(BitmapUtil.toBytes(photo1)), requestCallback);

					} catch (Exception e) {
						// Any failure while preparing or sending ends with the failure toast, and
						// the current avatar stays as it is.
						e.printStackTrace();
						ToastUtil.showToast(this, "更换头像失败", ToastUtil.LENGTH_LONG);
					}
				} else {
					ToastUtil.showToast(this, "获取头像失败", ToastUtil.LENGTH_LONG);
				}
			}
		}
		break;
		default:
			break;
		}
	}

}
