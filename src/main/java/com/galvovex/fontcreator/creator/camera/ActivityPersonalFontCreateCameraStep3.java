/*
 * Shows a font's style, name and cover image before handing off to the detail screen. On Begin,
 * once the agreement box is checked, it makes sure this user's per-font character and page tables
 * exist, opens the detail screen and finishes steps 1 to 3. A separate split flow runs through
 * startGeneration, which shows the waiting panel and calls PicCacheManager with submitCallback.
 * showError, refreshCover and showStatus switch that panel, and composeCover renders the cover
 * image that refreshCover loads. The initializing flag keeps back from closing the screen while
 * waiting.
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvovex.fontcreator.AppPaths;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.BitmapUtil;
import com.galvovex.fontcreator.util.ImageOptions;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Random;

public class ActivityPersonalFontCreateCameraStep3 extends Activity implements OnClickListener {
	
	/**
	 * Extra keys shared with Step2, which reads the style, name and id under these names.
	 */
	public static String KEY_FONT_STYLE = "font_style";
	public static String KEY_FONT_ID = "font_id";
	public static String KEY_FONT_NAME = "font_name";
	public static String KEY_IMG_PATH = "img_path";
	public static String KEY_IMG_POINTS = "img_points";

	private LinearLayout infoLayout;
	private TextView styleText,nameText;
	private ImageView backImage,fontInfoImage;
	private TextView beginButtonText;
	private CheckBox agreeCheckBox;
	
	private View waitingLayout;
	private ProgressBar progressBar;
	private Button retryButton;
	TextView waitingText;

	/**
	 * Receives the split result of the getFontNamePics call made in startGeneration.
	 */
	CameraCallback submitCallback = new CameraStepCallback(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		
		setContentView(R.layout.activity_personalfont_create_camera_step3);
		ActivityStack.pushActivity(this);
		
		// generating starts out false each time the screen is created.
		generating = false;
		
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// Without extras there is no font to show, so an error toast is shown and the screen
		// finishes before any view is bound.
		if (extras != null) {
			fontStyle = extras.getString(KEY_FONT_STYLE);
			fontName = extras.getString(KEY_FONT_NAME);
			fontId = extras.getString(KEY_FONT_ID);
			imagePath = extras.getString(KEY_IMG_PATH);
			pointsPath = extras.getString(KEY_IMG_POINTS);

		} else {
			ToastUtil.showToast(this, "传值错误", ToastUtil.LENGTH_LONG);
			finish();
			return;
		}
		
		infoLayout = (LinearLayout)findViewById(R.id.layout_fontcreate_infoshow);
		styleText = (TextView)findViewById(R.id.tv_fontstyle);
		styleText.setText(getResources().getString(R.string.personalfont_fontcreate_font_style)+fontStyle);
		nameText = (TextView)findViewById(R.id.tv_fontname);
		nameText.setText(fontName);
		backImage = (ImageView)findViewById(R.id.head_back_img);
		fontInfoImage = (ImageView)findViewById(R.id.img_font_info);
		beginButtonText = (TextView)findViewById(R.id.btn_begin);
		agreeCheckBox = (CheckBox)findViewById(R.id.checkBox);
		waitingLayout = findViewById(R.id.layout_waitings);
		waitingText = (TextView)findViewById(R.id.text_waitings);
		retryButton = (Button)findViewById(R.id.btn_waitings_retry);
		progressBar = (ProgressBar) findViewById(R.id.progress_waitings);
		
		backImage.setOnClickListener(this);
		beginButtonText.setOnClickListener(this);
		findViewById(R.id.contract).setOnClickListener(new LicenceClickListener(this));
		
		// Shows the info panel and loads the cover from the font-name PNG path.
		refreshCover();
		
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
		this.handleBack();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
	}
	
	private void handleBack() {
		// While initializing, back and the header arrow only show a toast; otherwise the screen
		// finishes.
		if (initializing) {
			ToastUtil.showToast(this, "字体正在初始化，请耐心等待",ToastUtil.LENGTH_LONG);
		} else {
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
		case R.id.head_back_img:
			handleBack();
			break;
		case R.id.btn_begin:
			
			// Without the agreement checked, a dialog shows the terms and nothing else happens.
			if (!agreeCheckBox.isChecked()) {
				NormalDialog dialog = new NormalDialog.Builder(this)
				.setTitleRes(R.string.str_old_tip)
				.setMessageRes(
						 R.string.str_old_law_content, 3)
				.setNegativeButtonRes(
						R.string.personalfont_fontcreate_known,
						new Step3DismissListener(this)).create();
				dialog.show();
			} else {
				try {
					// Table names join the user id and font id; e.g. user 42 and font 7 give
					// tb_usercreatedfontcharsinfo_42_7. Each missing table is rebuilt before the
					// detail screen opens.
					if (!UserFontDatabase
							.databaseName()
							.tableExists(
									"tb_usercreatedfontcharsinfo_"
											+ UserSession.getInstance().getUserId()
											+ "_" + fontId)) {
						UserFontDatabase.databaseName().rebuildCharTable(
								UserSession.getInstance().getUserId(), Integer.parseInt(fontId));
					}

					if (!UserFontDatabase
							.databaseName()
							.tableExists(
									"tb_usercreatedfont_page_info_"
											+ UserSession.getInstance().getUserId()
											+ "_" + fontId)) {
						UserFontDatabase.databaseName().rebuildPageTable(
								UserSession.getInstance().getUserId(), Integer.parseInt(fontId));
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showToast(
							this,
							"无法进入详情，请返首页回列表再试",
							ToastUtil.LENGTH_LONG);
					break;
				}

				// fontId goes to the detail screen as an int, unlike the string extras the step
				// screens use.
				final Intent intent = new Intent(this,
						ActivityPersonalFontCreateCameraDetailNew.class);
				intent.putExtra("font_id", Integer.parseInt(fontId));
				intent.putExtra("font_name", fontName);

				startActivity(intent);

				// After the detail screen is started, every creation step is finished through
				// ActivityStack, this screen included.
				ActivityStack
						.finishActivitiesOf(ActivityPersonalFontCreateCameraStep1.class);
				ActivityStack
						.finishActivitiesOf(ActivityPersonalFontCreateCameraStep2.class);
				ActivityStack
						.finishActivitiesOf(ActivityPersonalFontCreateCameraStep3.class);
			}
			
			break;
		}
		
	}
	
	/**
	 * Sets initializing, which makes handleBack refuse, and shows the progress state with the
	 * retry button hidden and the info panel gone.
	 */
	private void showWaiting() {
		initializing = true;
		waitingLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		retryButton.setVisibility(View.INVISIBLE);
		waitingText.setVisibility(View.VISIBLE);
		waitingText.setText("正在切分，请耐心等待...");
		infoLayout.setVisibility(View.GONE);
	}
	
	private String imagePath;
	private String pointsPath;

	private boolean initializing;

	boolean generating;

	/**
	 * Ends the waiting state with the message and a visible retry button handled by
	 * Step3ClickListener; initializing is cleared so back works again.
	 */
	final void showError(String message) {
		initializing = false;
		waitingLayout.setVisibility(View.VISIBLE);
		waitingText.setVisibility(View.VISIBLE);
		waitingText.setText(message);
		progressBar.setVisibility(View.INVISIBLE);
		retryButton.setVisibility(View.VISIBLE);
		retryButton.setOnClickListener(new Step3ClickListener(this));
	}

	/**
	 * Returns to the info panel and reloads the cover. Cached entries for its file URL are removed
	 * first because composeCover rewrites the same file; failures there are only printed.
	 */
	final void refreshCover() {
		initializing = false;
		waitingLayout.setVisibility(View.GONE);
		infoLayout.setVisibility(View.VISIBLE);
		String imgUrl = "file://" + GlyphFiles
				.getFontNamePngPath(fontId);
		try {
			ImageLoader.getInstance().getMemoryCache().remove(imgUrl);
			ImageLoader.getInstance().getDiscCache().get(imgUrl).delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ImageLoader.getInstance().displayImage(imgUrl, fontInfoImage,
				ImageOptions.getInstance().getDisplayOptions());
	}

	String fontName;
	String fontStyle;
	String fontId;

	/**
	 * Posts the message through SetFontNameTextTask on the UI thread, so it can be called from a
	 * worker thread.
	 */
	final void showStatus(String message) {
		runOnUiThread(new SetFontNameTextTask(this, message));
	}

	/**
	 * Static time of the latest startGeneration call, also passed to getFontNamePics.
	 */
	static long startTime;

	/**
	 * 开始生成
	 */
	final void startGeneration() {
		// When offline, only a toast is shown and the waiting panel stays hidden.
		if (!NetworkUtils
				.isAnyNetworkConnected(MainApplication.getInstance())) {
			ToastUtil.showToast(this, R.string.network_bad,
					ToastUtil.LENGTH_LONG);
			return;
		}

		showWaiting();
		startTime = System.currentTimeMillis();
		PicCacheManager.getInstance().getFontNamePics(fontId,
				UserSession.getInstance().getUserId(), imagePath, startTime,
				pointsPath, submitCallback);
	}

	/**
	 * Follows the same steps as Step2's composeFontImage. Each character's glyph must exist, or
	 * Exception("not all") is thrown. Glyphs are scaled to temp files using the GRID_SIZES row for
	 * the name length, drawn at that row's x,y entries onto a random asset or a black 360x360
	 * bitmap, and saved as the font-name PNG.
	 */
	final void composeCover() throws Exception {
		showStatus("正在合成字体封面，请耐心等待...");
		int[] indices = AppPaths.GRID_SIZES[fontName.length() - 1];

		File[] subFiles = new File[fontName.length()];
		for (int i = 0; i < subFiles.length; i++) {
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
			source = BitmapFactory.decodeStream(getAssets().open(
					"pic_" + new Random().nextInt(19) + ".jpg"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		Bitmap output;
		boolean hasBackground = true;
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

		// Glyph i is read from its temp file, drawn at entries 2i+1 and 2i+2, and recycled at
		// once.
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

			bitmap.recycle();
		}

		canvas.save();

		BitmapUtil.saveBitmap(output,
				GlyphFiles.getFontNamePngPath(
						fontId), 100);

		output.recycle();
	}

	/**
	 * Broadcasts the font-list update action for any receiver registered for it.
	 */
	final void sendFontListUpdate() {
		Intent intent = new Intent();
		intent.setAction("com.galvovex.fontcreator.UPDATE_FONT_LIST");
		sendBroadcast(intent);
	}
}
