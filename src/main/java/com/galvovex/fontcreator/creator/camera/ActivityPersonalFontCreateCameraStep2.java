/*
 * Guides the user from a printable PDF template to a photographed, handwritten font-name page that
 * is sent away for splitting. onCreate reads the font name and id from the extras and sizes the
 * placeholder views. It enables the photo button only when the template PDF is recorded as
 * downloaded for this user and font. The photo button launches the capture screen with request 11,
 * and its result swaps the placeholders for the photo and stores points_info. The next-step button
 * then passes the photo and points to PicCacheManager with uploadCallback, and composeFontImage
 * renders a cover PNG from per-character glyph images.
 */
package com.galvovex.fontcreator.creator.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.galvovex.fontcreator.AppPaths;
import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.FontCharItem;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.main.view.FontCreateCameraShow;
import com.galvovex.fontcreator.model.PdfShareManager;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.personal.PersonalCallback;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.BitmapUtil;
import com.galvovex.fontcreator.util.ImageOptions;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.StringUtil;
import com.galvovex.fontcreator.util.UiUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class ActivityPersonalFontCreateCameraStep2 extends Activity implements
		OnClickListener {
	
	private ImageView backImage;
	private TextView nextStepButton;
	private Button downloadButton;
	TextView cameraTakeText;
	/**
	 * Photo file path, set just before the capture screen is launched; it is read when that result
	 * returns, when next step is pressed and in onResume.
	 */
	String savePath;
	/**
	 * Points data returned by the capture screen as points_info; the upload only starts when it is
	 * non-empty.
	 */
	String pointsInfo;
	
	private PersonalCallback fontListener = new DetailInfoCallback(this);
	/**
	 * Passed to PicCacheManager.sendModel when a request-3 result brings a new label.
	 */
	public CameraCallback createCallback = new ResponseCallback(this);
	/**
	 * Receives the outcome of the getFontNamePics call started by the next-step button.
	 */
	CameraCallback uploadCallback = new PicsCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_personalfont_create_camera_step2);	
		ActivityStack.pushActivity(this);
		
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// Without extras there is no font to work on, so an error toast is shown and the screen
		// finishes before any view is bound.
		if (extras != null) {
			fontStyle = extras.getString(ActivityPersonalFontCreateCameraStep3.KEY_FONT_STYLE);
			fontName = extras.getString(ActivityPersonalFontCreateCameraStep3.KEY_FONT_NAME);
			fontId = extras.getString(ActivityPersonalFontCreateCameraStep3.KEY_FONT_ID);
		} else {
			ToastUtil.showToast(this, "传值错误", ToastUtil.LENGTH_LONG);
			finish();
			return;
		}

		backImage = (ImageView)findViewById(R.id.head_back_img);
		nextStepButton = (TextView)findViewById(R.id.btn_next_step);
		downloadButton = (Button)findViewById(R.id.personalfont_download_btn);
		cameraTakeText = (TextView)findViewById(R.id.personalfont_camera_take);
		
		backImage.setOnClickListener(this);
		nextStepButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		cameraTakeText.setOnClickListener(this);
		
		titleInitBar = (ImageView) findViewById(R.id.personalfont_img_title_init_bar);
		fontShowView = (FontCreateCameraShow) findViewById(R.id.personalfont_img_title_init);
		
		titleImage = (ImageView) findViewById(R.id.personalfont_img_title);
		noUseImage = (ImageView) findViewById(R.id.personalfont_img_no_use);
		
		fontShowView.setLayoutSize(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		fontShowView.setBackgroundText(fontName);
		
		RelativeLayout fontDownLayout = (RelativeLayout) findViewById(R.id.layout_personalfont_bottom);
		// Bar width is the bottom layout's declared width less the width_70 dimension, and its
		// height keeps an 81:415 ratio. The left margin is a quarter of the width and the top
		// margin a third of that; e.g. width 830 gives height 162, left 207 and top 69.
		int width = fontDownLayout.getLayoutParams().width - (int)MainApplication.getInstance().getResources().getDimension(R.dimen.width_70);
		int height = 81 * width / 415;
		int initMarginLeft = width/4;
		int initMarginTop = initMarginLeft/3;
		LayoutParams lp = new LayoutParams(width, height);
		lp.setMargins(initMarginLeft, initMarginTop, 0, 0);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleInitBar.setLayoutParams(lp);
		
		float widthCameraStepContent = getResources().getDimension(R.dimen.width_camera_steptwo);
		// Centers the top block by splitting the leftover screen width between both sides; e.g. a
		// 1080 px screen and 900 px of content give 90 px margins.
		int margins = (int) ((MainApplication.getInstance().getScreenWidth() - widthCameraStepContent)/2.0f);
		LinearLayout top = (LinearLayout) findViewById(R.id.layout_camera_steop2_top);
		LinearLayout.LayoutParams topLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		topLp.setMargins(margins, 0, margins, 0);
		top.setLayoutParams(topLp);
		
		// The photo button stays disabled until the template PDF is recorded as downloaded, and
		// the next-step handler uses this enabled state as its gate.
		if (FontConfig
				.getInstance()
				.isCameraModelPdfDownloaded(UserSession.getInstance().getUserId(), fontId)) {
			cameraTakeText.setEnabled(true);
		} else {
			cameraTakeText.setEnabled(false);
		} 
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.finishActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onBackPressed() {
		this.closePage();
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);

		// The flag is cleared first so this runs once per set; the old photo is deleted and the
		// placeholders come back. "" + savePath turns a null path into "null" instead of throwing.
		if (cameraReturned) {
			cameraReturned = false;
			File file = new File("" + savePath);
			if (file.exists()) {
				file.delete();
			}
			noUseImage.setVisibility(View.VISIBLE);
			fontShowView.setVisibility(View.VISIBLE);
			titleInitBar.setVisibility(View.VISIBLE);
			titleImage.setVisibility(View.GONE);
		}
		
		// Hiding the keyboard is best-effort; any failure is only printed.
		try {
			UiUtil.hideKeyboard(this);
		} catch (Exception e0) {
			e0.printStackTrace();
		}
		
	}

	private void closePage() {
		finish();
	}
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
		case R.id.head_back_img:
			closePage();
			break;
		case R.id.btn_next_step:
			if (!NetworkUtils
					.isAnyNetworkConnected(MainApplication.getInstance())) {
				ToastUtil.showToast(this, R.string.network_bad,
						ToastUtil.LENGTH_LONG);
				return;
			}
			
			if (!cameraTakeText.isEnabled()) {
				ToastUtil.showToast(this, "请下载并打印模板", ToastUtil.LENGTH_LONG);
				return;
			}
			
			// Upload needs a photo path, its points and the photo file on disk; otherwise a toast
			// asks the user to write the font-name page and photograph it.
			if (!TextUtils.isEmpty(savePath) && !TextUtils.isEmpty(pointsInfo)
					&& new File(savePath).exists()) {
				if (!NetworkUtils
						.isAnyNetworkConnected(MainApplication.getInstance())) {
					ToastUtil.showToast(this, R.string.network_bad,
							ToastUtil.LENGTH_LONG);
					return;
				}
				
				// The non-cancelable loading dialog stays up while splitting runs. The result
				// arrives at uploadCallback, and 1L fills the argument that Step3 fills with its
				// start time.
				LoadingDialogHelper.getInstance().show(this, "正在切分...", false,
						true, new KeyDismissListener(this), null);

				PicCacheManager.getInstance().getFontNamePics(fontId,
						UserSession.getInstance().getUserId(), savePath, 1L,
						pointsInfo, uploadCallback);

			} else {
				ToastUtil.showToast(this, "请手写字体名页，然后拍照上传", ToastUtil.LENGTH_LONG);
			}
			break;
		case R.id.personalfont_download_btn:
			//点击下载PDF文件
			String pdfName = "";
			// Template level 1, 2 or 3 picks the PDF name prefix; any other value leaves pdfName
			// empty, so path is just the download directory.
			switch (CameraTemplateFragment.currentType) {
            case 1:
            	pdfName = "初级模板-" + fontName + ".pdf";
                break;
            case 2:
            	pdfName = "中级模板-" + fontName + ".pdf";
                break;
            case 3:
            	pdfName = "高级模板-" + fontName + ".pdf";
                break;
			}
			String path = GlyphFiles.getPdfDownloadDir() + pdfName;
			// An existing file means the template was saved before, so only its location is shown;
			// otherwise PdfShareManager fetches and shares it for this font and level.
			if (new File(path).exists()) {
				new NormalDialog.Builder(this)
				.setTitle("提示")
				.setMessage("已将文件保存到：\r\n" + path + "\r\n请打印后书写、拍照。", 3)
				.setPositiveButtonRes(R.string.tip_dlg_ok, new DismissClickListener(
						this)).setCancelable(false).create().show();
				
			} else {
				PdfShareManager.getInstance().share(this, "" + fontId, fontName, 0, CameraTemplateFragment.currentType);
			}
			
			
			break;
		case R.id.personalfont_camera_take:
			//调用拍照界面
			savePath = GlyphFiles.getCameraPagePath(fontId, "000");
			Intent intent = new Intent(this, ActivityPersonalFontCreateCameraTakePic.class);
			intent.putExtra("save_path", savePath);
			intent.putExtra("page_num", "000");
			intent.putExtra("font_id", fontId);
			intent.putExtra("font_name", fontName);
			startActivityForResult(intent, 11);
			
			break;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case 3:
			// Request 3 acts only on an OK result that carries newlabel, which is sent as the
			// model label with createCallback behind a blocking loading dialog.
			if (resultCode == RESULT_OK && data != null && data.getStringExtra("newlabel") != null) {
				String newLabel = data.getStringExtra("newlabel");
				LoadingDialogHelper.getInstance().show(this, "", false, false,
						null, null);
				PicCacheManager.getInstance().sendModel(
						"" + UserSession.getInstance().getUserId(), fontId,
						newLabel, createCallback);
			}
			break;
		case 11:
			if (resultCode == RESULT_OK) {
				Logger.logError("", "on activity result capture");
				
				cameraTakeText.setText(R.string.camera_retake);
				
				noUseImage.setVisibility(View.GONE);
				fontShowView.setVisibility(View.GONE);
				titleInitBar.setVisibility(View.GONE);
				titleImage.setVisibility(View.VISIBLE);

				// The photo path is the same across retakes, so ImageLoader's disk and memory
				// entries for the file URL are evicted before display; otherwise the previous
				// photo could be shown. Eviction errors are only printed.
				File file = new File(savePath);
				if (file.exists()) {
					String imgUrl = "file://" + file.getAbsolutePath();
					try {
						if (ImageLoader.getInstance().getDiscCache().get(imgUrl).exists()) {
							ImageLoader.getInstance().getDiscCache().get(imgUrl).delete();
						}
						ImageLoader.getInstance().getMemoryCache().remove(imgUrl);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					
					ImageLoader.getInstance().displayImage(imgUrl, titleImage,
							ImageOptions.getInstance().getDisplayOptions());
				}

				// pointsInfo is replaced only when the result carries points_info, so a result
				// without it keeps the earlier points.
				if (data != null && data.getStringExtra("points_info") != null) {
					pointsInfo = data.getStringExtra("points_info");
				}


			}
			break;
		}
	}

	
	private ImageView titleInitBar, titleImage, noUseImage;
	private FontCreateCameraShow fontShowView;

	String fontName;
	String fontStyle;
	String fontId;

	/**
	 * Builds the cover in two passes: each character's name glyph must exist and is scaled to a
	 * temp sibling file, then the temps are drawn onto a background and saved as the font-name
	 * PNG. Any missing file throws Exception("not all"). fontName must be non-empty, and its
	 * length must be a valid row index into GRID_SIZES.
	 */
	final void composeFontImage() throws Exception {
		// Progress is posted through runOnUiThread, so this method can be called from a worker
		// thread.
		runOnUiThread(new ComposingProgressTask(this));
		// The GRID_SIZES row is picked by name length. Entry 0 is the scale size, and entries 2i+1
		// and 2i+2 are the x and y of character i; e.g. a 3-character name uses row 2 and draws
		// its second character at entries 3 and 4.
		int[] indices = AppPaths.GRID_SIZES[fontName.length() - 1];

		File[] subFiles = new File[fontName.length()];
		for (int i = 0; i < subFiles.length; i++) {
			// The first two characters of the char code are dropped and the rest is parsed as
			// hexadecimal, so glyph files are named by the decimal value; e.g. a remainder of 4e2d
			// gives 20013.
			String charCode = StringUtil.getCharCode("" + fontName.charAt(i));
			File subFile = new File(GlyphFiles.getNamePngPath(fontId, ""
					+ Integer.parseInt(charCode.substring(2, charCode.length()), 16)));
			subFiles[i] = subFile;
			if (!subFile.exists()) {
				throw new Exception("not all");
			}

			// 转换图片
			BitmapUtil.scaleFile(subFile, subFile.getAbsolutePath() + "temp",
					indices[0]);
		}

		Bitmap source = null;
		try {
			// nextInt(19) picks one of pic_0.jpg to pic_18.jpg; a failed load leaves source null.
			source = BitmapFactory.decodeStream(getAssets().open(
					"pic_" + new Random().nextInt(19) + ".jpg"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		Bitmap output;
		boolean hasBackground = true;
		// With no background, a 360x360 bitmap is filled opaque black. Otherwise the asset is
		// copied as a mutable bitmap so Canvas can draw on it, then darkened by a half-transparent
		// black fill.
		if (source == null) {
			output = Bitmap.createBitmap(360, 360, Config.ARGB_8888);
			hasBackground = false;
		} else {
			output = source.copy(Config.ARGB_8888, true);
		}

		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		if (!hasBackground) {
			canvas.drawColor(0xFF000000);
		} else {
			canvas.drawColor(0x80000000);
		}

		int[] indeces = AppPaths.GRID_SIZES[fontName.length() - 1];

		for (int i = 0; i < subFiles.length; i++) {
			String charCode = StringUtil.getCharCode("" + fontName.charAt(i));
			File bitmapFile = new File(GlyphFiles.getNamePngPath(
					fontId, ""
							+ Integer.parseInt(charCode.substring(2, charCode.length()), 16))
					+ "temp");

			if (!bitmapFile.exists()) {
				throw new Exception("not all");
			}

			final Bitmap bitmap = BitmapFactory.decodeFile(bitmapFile
					.getAbsolutePath());

			canvas.drawBitmap(bitmap, indeces[i * 2 + 1], indeces[i * 2 + 2],
					paint);

			// Each glyph bitmap is recycled right after it is drawn, so only one decoded glyph is
			// held at a time.
			bitmap.recycle();
		}

		canvas.save();

		// Quality 100 writes the cover to the same font-name PNG path that Step3's refreshCover
		// displays.
		BitmapUtil.saveBitmap(output,
				GlyphFiles.getFontNamePngPath(
						fontId), 100);

		output.recycle();
	}

	/**
	 * Broadcasts the font-list update action so that receivers registered for it reload their
	 * list.
	 */
	final void sendFontListUpdate() {
		Intent intent = new Intent();
		intent.setAction("com.galvovex.fontcreator.UPDATE_FONT_LIST");
		sendBroadcast(intent);
	}
	
	public static ArrayList<FontCharItem> cachedPages = new ArrayList<FontCharItem>();
	/**
	 * Static, so it outlives instances; onResume resets it to false after acting on it.
	 */
	public static boolean cameraReturned = false;
}
