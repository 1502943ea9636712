/*
 * A LinearLayout for the create tab that lists the user's own fonts and opens the right screen
 * when one is tapped. showFonts rebuilds the rows or shows an empty or failed message, and
 * registers fontListListener with DownloadHub. Each row's MineFontClickListener calls
 * openCameraFont or openWritingFont, depending on the item's method. openWritingFont picks one of
 * three paths: download the font's contour package through startDownload, sync the database from
 * local character codes with LocalDataSyncTask, or go straight to continueToWritePage.
 * Package-visible fields (context, loadingDialog, downloadInfo, pendingItem, handler) let the
 * helper classes built with this view reach its state.
 */
package com.galvovex.fontcreator.main.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.ThreadPoolManager;
import com.galvovex.fontcreator.commbean.FontCreatingItem;
import com.galvovex.fontcreator.commbean.GRZK_Download_Info;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.camera.ActivityPersonalFontCreateCameraDetailNew;
import com.galvovex.fontcreator.creator.camera.PicCacheManager;
import com.galvovex.fontcreator.creator.write.ActivityPersonalFontCreateWriting;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.creator.write.view.DialogBuilder;
import com.galvovex.fontcreator.main.ActivityMainCreateFontListMine;
import com.galvovex.fontcreator.main.CreateFragment;
import com.galvovex.fontcreator.main.download.DownloadListener;
import com.galvovex.fontcreator.main.download.DownloadManager;
import com.galvovex.fontcreator.main.download.DownloadHub;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.CacheUtil.CharEntry;
import com.galvovex.fontcreator.util.EventTracker;
import com.galvovex.fontcreator.util.ImageOptions;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.SharedPrefsUtil;
import com.galvovex.fontcreator.util.StorageUtil;
import com.galvovex.fontcreator.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainCreateMineView extends LinearLayout implements View.OnClickListener {

	/**
	 * Used to inflate layouts, start activities and show toasts. LocalDataSyncTask casts it to
	 * Activity, so it must be one when that task runs.
	 */
	Context context;
	private View contentView;
	private LinearLayout nullLayout;
	private TextView nullText;
	private LinearLayout notNullLayout;
	private LinearLayout myFontsLayout;
	private TextView moreFontsText;
	private TextView countText;
	private LinearLayout uploadProgressLayout;
	/**
	 * Stays null until showFonts receives a non-empty list.
	 */
	DownloadHub fontListManager;
	/**
	 * Replaced with a new dialog each time openWritingFont shows progress, so it holds only the
	 * most recent one.
	 */
	DialogBuilder loadingDialog;

	/**
	 * Set by every showFonts call, whatever the outcome.
	 */
	CreateFragment mainTab;

	/**
	 * Registered with DownloadHub in showFonts so download progress for the listed fonts
	 * reaches this view.
	 */
	private DownloadListener fontListListener = new DownloadProgressListener(this);

	/**
	 * initViews runs here, so every view field is non-null once construction returns.
	 */
	public MainCreateMineView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {

		// Inflated with no parent and attached by addView at the end of initViews.
		contentView = LayoutInflater.from(context).inflate(R.layout.view_main_create_mine, null);

		nullLayout = (LinearLayout) contentView.findViewById(R.id.layout_maincreate_mine_null);
		nullText = (TextView) contentView.findViewById(R.id.text_maincreate_mine_null);
		notNullLayout = (LinearLayout) contentView.findViewById(R.id.layout_maincreate_mine_notnull);
		myFontsLayout = (LinearLayout) contentView.findViewById(R.id.layout_maincreate_myfonts);
		moreFontsText = (TextView) contentView.findViewById(R.id.text_maincreate_mine_moremyfonts);
		countText = (TextView) contentView.findViewById(R.id.text_maincreate_mine_count);

		uploadProgressLayout = (LinearLayout) contentView.findViewById(R.id.layout_maincreate_myfonts_oss_upload_progressbar);
		moreFontsText.setOnClickListener(this);

		// Widens the empty-state block to the full screen width in pixels, so its message spans
		// the screen while the list is hidden.
		ViewGroup.LayoutParams nullLayoutParams = nullLayout.getLayoutParams();
		nullLayoutParams.width = MainApplication.getInstance().getScreenWidth();
		nullLayout.setLayoutParams(nullLayoutParams);
		addView(contentView);

	}

	/**
	 * Has three outcomes: a failure message, an empty message, or a fully rebuilt list. Each call
	 * with items registers the same fontListListener object again.
	 */
	public void showFonts(CreateFragment createFragment, boolean isSucceed, List<FontCreatingItem> list, boolean hasMore, String fontsCount) {
		mainTab = createFragment;
		if (!isSucceed) {
			showLoadFailedState();
		} else {
			// The count text changes only on success; after a failed load it keeps whatever the
			// previous call set.
			countText.setText(fontsCount + "个");
			// A null list and an empty list both fall back to the empty-state message.
			if (list == null || list.size() <= 0) {
				showEmptyState();

			} else {
				fontListManager = DownloadHub.getInstance();
				fontListManager.addListener(fontListListener);
				notNullLayout.setVisibility(View.VISIBLE);
				nullLayout.setVisibility(View.GONE);
				moreFontsText.setVisibility(hasMore ? View.VISIBLE : View.GONE);
				// Old rows are cleared first, so a repeated call replaces the list instead of
				// appending to it.
				myFontsLayout.removeAllViews();
				for (FontCreatingItem fontItem : list) {
					myFontsLayout.addView(createFontItemView(fontItem));
					Logger.logError("", "add  i = " + fontItem.getZiku_name());
				}
			}

		}
	}

	private View getMyOssUploadProgressBarViews() {
		View view = null;
		UploadProgressHolder holder = null;
		holder = view == null ? null : (UploadProgressHolder) view.getTag();
		if (holder == null) {
			holder = new UploadProgressHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_oss_upload_progressbar_view, null);
			holder.refreshImage = (ImageView) view.findViewById(R.id.img_item_upload_refresh);
			holder.cancelImage = (ImageView) view.findViewById(R.id.img_item_upload_cancel);
			holder.fontNameText = (TextView) view.findViewById(R.id.text_item_fontname);
			holder.statusText = (TextView) view.findViewById(R.id.text_item_upload_status);
			holder.progressBar = (ProgressBar) view.findViewById(R.id.progressbar_item_upload_oss);

			view.setTag(holder);
		}
		return view;

	}

	/**
	 * Builds one row for a font item. view starts as null, so the holder check always fails and
	 * every call inflates a fresh row with a new FontItemHolder stored as its tag.
	 */
	private View createFontItemView(FontCreatingItem fontItem) {
		View view = null;
		FontItemHolder holder = null;
		holder = view == null ? null : (FontItemHolder) view.getTag();
		if (holder == null) {
			holder = new FontItemHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_fragmentmaincrete_myfont, null);
			holder.picImage = (ImageView) view.findViewById(R.id.img_item_fragmentmaincreate);
			holder.operaImage = (ImageView) view.findViewById(R.id.img_item_fragmentmaincreate_opera);
			holder.typeText = (TextView) view.findViewById(R.id.text_item_fragmentmaincreate_type);
			holder.nameText = (TextView) view.findViewById(R.id.text_item_fragmentmaincreate_name);
			holder.styleText = (TextView) view.findViewById(R.id.text_item_fragmentmaincreate_style);
			holder.progressText = (TextView) view.findViewById(R.id.text_item_fragmentmaincreate_progress);

			view.setTag(holder);
		}

		// The image's tag records which source was applied. A null tag, or a source that differs
		// from the item's ziku_pic, means the image must be loaded.
		String picUrl = ("" + holder.picImage.getTag());
		boolean needSetPic = false;
		if (holder.picImage.getTag() == null || !picUrl.equals("" + fontItem.getZiku_pic())) {
			needSetPic = true;
		}

		if (needSetPic) {
			if (null != fontItem.getZiku_pic() && !fontItem.getZiku_pic().equals("")) {
				ImageLoader.getInstance().displayImage(fontItem.getZiku_pic(), holder.picImage, ImageOptions.getInstance().getDisplayOptions());
				holder.picImage.setTag("" + fontItem.getZiku_pic());
			} else {
				if (fontItem.getMethod() == 0) {
					String url = "file://" + GlyphFiles.getFontNamePngPath("" + fontItem.getZiku_id());
					Logger.logError("", "null url=" + url);
					ImageLoader.getInstance().displayImage(url + "", holder.picImage, ImageOptions.getInstance().getDisplayOptions());
					holder.picImage.setTag(url + "");
				} else {
					holder.picImage.setImageResource(R.drawable.ic_zikupic_default);
					holder.picImage.setTag("null_pic");
				}

			}
		}

		// Method 1 gets the photo-upload label, and every other value gets the handwriting label.
		holder.typeText.setText((fontItem.getMethod() == 1) ? "拍照上传" : "屏幕手写");
		holder.nameText.setText(fontItem.getZiku_name() + "");
		holder.styleText.setText(fontItem.getStyle_name() + "");
		// Progress uses complete_count over a total: step for handwriting fonts, -1 for camera
		// fonts. For example, complete "120" with step "300" gives formatProgress(120, 300), and a
		// camera font with "120" gives formatProgress(120, -1). A parse failure prints the stack
		// trace and leaves the progress text unset.
		int want = 0;
		try {
			want = Integer.parseInt(fontItem.getComplete_count());
			int total = 0;
			if (fontItem.getMethod() == 1) {
				total = -1;
			} else {
				total = Integer.parseInt(fontItem.getStep());
			}
			holder.progressText.setText(StringUtil.formatProgress(want, total));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Tapping the row opens the font; the opera image gets a separate listener for deletion.
		view.setOnClickListener(new MineFontClickListener(this, fontItem));
		holder.operaImage.setOnClickListener(new DeleteFontClickListener(this, fontItem));

		return view;
	}

	/**
	 * Holds the row's child views; it is stored as the row's tag by createFontItemView.
	 */
	protected static class FontItemHolder {
		ImageView picImage;
		ImageView operaImage;
		TextView typeText;
		TextView nameText;
		TextView styleText;
		TextView progressText;
	}

	protected static class UploadProgressHolder {
		ImageView refreshImage;
		ImageView cancelImage;
		TextView fontNameText;
		TextView statusText;
		ProgressBar progressBar;
	}

	/**
	 * Shares its layout toggling with showLoadFailedState; the two differ only in the message
	 * text.
	 */
	private void showEmptyState() {
		notNullLayout.setVisibility(View.GONE);
		nullLayout.setVisibility(View.VISIBLE);
		nullText.setText("您还没有创建字体");
	}

	/**
	 * The message asks the user to pull down to refresh and try again.
	 */
	private void showLoadFailedState() {
		notNullLayout.setVisibility(View.GONE);
		nullLayout.setVisibility(View.VISIBLE);
		nullText.setText("字体获取失败，请下拉刷新重试");
	}

	/**
	 * Only the "more fonts" text registers this view as its listener. Its click opens the full
	 * list activity and reports event 2.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_maincreate_mine_moremyfonts:
			Intent mineIntent = new Intent(context, ActivityMainCreateFontListMine.class);
			context.startActivity(mineIntent);
			EventTracker.reportEvent(context, null, 2);
			break;
		default:
			break;
		}
	}

	/**
	 * Opens a camera-made font. It checks the network first and reports event 1, then decides
	 * whether local data is current enough to open the detail screen, or whether the large picture
	 * must be fetched first.
	 */
	final void openCameraFont(FontCreatingItem fontItem)

	{
		if (!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
			ToastUtil.showToast(context, R.string.network_bad_null_refresh, ToastUtil.LENGTH_LONG);
			return;
		}
		EventTracker.reportEvent(context, null, 1);
		File picDirectory = new File(GlyphFiles.getGrzkZipPath(fontItem.getZiku_id()));
		File zipDirectory = new File(GlyphFiles.getGrzkTempZipPath(fontItem.getZiku_id()));
		Long updateTime = FontConfig.getInstance().getFontCreateUpdateTime(UserSession.getInstance().getUserId(), Integer.valueOf(fontItem.getZiku_id()));
		int databaseCount = 0;
		try {
			// If counting fails, databaseCount stays 0, which rules out the "counts match" case
			// below unless complete_count is also 0.
			databaseCount = UserFontDatabase.getInstance().countWritten(UserSession.getInstance().getUserId(), Integer.valueOf(fontItem.getZiku_id()));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		Logger.logError("databaseCountFinished -------> ", databaseCount + "");
		// Opens directly when the server reports no completed characters, or when the local update
		// time is not older than the server date and the database count equals complete_count. For
		// example, complete "40", local time 1000, date "900" and 40 rows opens the screen; 39
		// rows falls through to the fetch.
		if ((Integer.valueOf(fontItem.getComplete_count()) <= 0) || (updateTime >= Long.valueOf(fontItem.getDate()) && databaseCount == Integer.valueOf(fontItem.getComplete_count()))) {
			Logger.logInfo("ActivityPersonalFontCreateDetail", "Fragment1");
			// Any running detail activity is finished first, so only the new one stays open.
			if (ActivityStack.isActivityRunning(ActivityPersonalFontCreateCameraDetailNew.class)) {
				ActivityStack.finishActivitiesOf(ActivityPersonalFontCreateCameraDetailNew.class);
			}
			Intent fontIntent = new Intent(context, ActivityPersonalFontCreateCameraDetailNew.class);
			fontIntent.putExtra("font_id", Integer.valueOf(fontItem.getZiku_id()));
			fontIntent.putExtra("font_name", fontItem.getZiku_name());
			fontIntent.putExtra("split_pic_url", fontItem.getSmallpicurl());
			fontIntent.putExtra("zoom_param", fontItem.getZoom());
			context.startActivity(fontIntent);
			return;
		}
		if (!StorageUtil.checkSpaceOrAlert(context, false)) {
			ToastUtil.showToast(context, "存储卡无法访问或空间不足", ToastUtil.LENGTH_SHORT);
			return;
		}
		if (!NetworkUtils.isAnyNetworkConnected(context)) {
			ToastUtil.showToast(context, R.string.network_bad, ToastUtil.LENGTH_SHORT);
			return;
		}
		// The loading dialog is not dismissed in this method; FontDetailCallback receives the view
		// and the item for the next step.
		LoadingDialogHelper.getInstance().show(context, "", false, false, null, null);
		PicCacheManager.getInstance().fetchBigPic(UserSession.getInstance().getUserId() + "", fontItem.getZiku_id(), new FontDetailCallback(this, fontItem));
	}

	/**
	 * Opens a handwriting font. It either downloads its contour package, syncs local records, or
	 * jumps straight to the writing page.
	 */
	final void openWritingFont(FontCreatingItem fontItem)

	{
		if (!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
			ToastUtil.showToast(context, R.string.network_bad_null_refresh, ToastUtil.LENGTH_LONG);
			return;
		}
		EventTracker.reportEvent(context, null, 1);
		File picDirectory = new File(GlyphFiles.getGrzkZipPath(fontItem.getZiku_id()));
		File zipDirectory = new File(GlyphFiles.getGrzkTempZipPath(fontItem.getZiku_id()));
		File grzkFile = new File(GlyphFiles.getGrzkFilePath(fontItem.getZiku_id()));

		Long updateTime = FontConfig.getInstance().getFontCreateUpdateTime(UserSession.getInstance().getUserId(), Integer.valueOf(fontItem.getZiku_id()));
		Logger.logError("updateTime -------> ", updateTime + "");
		Logger.logError("server updateTime -------> ", fontItem.getDate());
		int databaseCount = UserFontDatabase.getInstance().countWritten(UserSession.getInstance().getUserId(), Integer.valueOf(fontItem.getZiku_id()));
		// Download is needed when (a) a contour URL exists, complete_count > 0, and the glyph file
		// is missing, or both the zip folder and the temp zip exist, or the local time is older
		// than the server date; or (b) the database count is below complete_count and the local
		// time is older. Because && binds tighter than ||, the middle test is "both exist". For
		// example, contour set, complete 50, file present, no folders, local 2000, date "1500" and
		// 50 rows skips the download.
		if ((fontItem.getContour_url() != null && fontItem.getContour_url().length() > 0 && Integer.valueOf(fontItem.getComplete_count()) > 0
				&& (!grzkFile.exists() || picDirectory.exists() && zipDirectory.exists() || updateTime < Long.valueOf(fontItem.getDate())))
				|| (databaseCount < Integer.valueOf(fontItem.getComplete_count()) && updateTime < Long.valueOf(fontItem.getDate()))) {
			Logger.logError("check error", " contour path:" + fontItem.getContour_url());
			Logger.logError("check error", "file exist: " + grzkFile.exists());
			Logger.logError("check error", "updateTime: " + updateTime);
			Logger.logError("check error", "server date: " + fontItem.getDate());
			Logger.logError("check error", "font id: " + fontItem.getZiku_id());
			Logger.logError("check error", "font countour: " + fontItem.getContour_url());
			// Returns without a toast here, unlike the network check that follows.
			if (!StorageUtil.checkSpaceOrAlert(context, false)) {
				return;
			}
			if (!NetworkUtils.isAnyNetworkConnected(context)) {
				ToastUtil.showToast(context, R.string.network_bad, ToastUtil.LENGTH_SHORT);
				return;
			}
			// On a mobile-only connection, the download waits for the user. The negative button
			// (the confirm label) continues through DownloadClickListener, and the positive button
			// closes the dialog.
			if (NetworkUtils.isOnlyMobileConnected(MainApplication.getInstance())) {
				new NormalDialog.Builder(context).setTitleRes(R.string.tip_title).setMessageRes(R.string.alert_download_3g, 3)
						.setNegativeButtonRes(R.string.alert_download_3g_conform, new DownloadClickListener(this, fontItem))
						.setPositiveButtonRes(R.string.alert_download_3g_cancel, new CloseDialogListener(this)).setCancelable(false).create().show();
				return;
			}
			// Built non-cancelable and then made cancelable, so the shown dialog can be cancelled.
			// The pause callback gets the item.
			loadingDialog = new DialogBuilder.Builder(context).setCancelable(false).setMode(3)
					.setPauseCallback(new PauseDownloadCallback(this, fontItem)).create();
			loadingDialog.setCancelable(true);
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
				loadingDialog.setProgress(0);
			}
			// Kept in fields rather than locals, so objects holding this view can read the item
			// and record being downloaded.
			pendingItem = fontItem;
			downloadInfo = null;
			// A stored download record is looked up only when the temp zip exists. Otherwise, or
			// if none is found, a fresh record starts at size 0 with method 0 and the server's
			// date.
			if (zipDirectory.exists()) {
				downloadInfo = UserFontDatabase.getInstance().getDownloadInfo(UserSession.getInstance().getUserId(), Integer.valueOf(fontItem.getZiku_id()));
			}
			if (downloadInfo == null) {
				downloadInfo = new GRZK_Download_Info();
				downloadInfo.setCurrent_size(0);
				downloadInfo.method = 0;
				downloadInfo.setFont_id(Integer.valueOf(fontItem.getZiku_id()));
				downloadInfo.setPath(fontItem.getContour_url());
				downloadInfo.setUser_id(UserSession.getInstance().getUserId());
				downloadInfo.setDate(fontItem.getDate());
				Logger.logError("check error", " start download set date: " + fontItem.getDate());
				downloadInfo.setTotal_size(0);
			}
			startDownload(downloadInfo);
			// The font's picture is saved on a pool thread alongside the download, only when its
			// URL is non-empty.
			if (null != fontItem.getZiku_pic() && fontItem.getZiku_pic().length() > 0) {
				ThreadPoolManager.getInstance().execute(new CreatingPicSaveRunnable(this, fontItem));
			}
		} else {
			Logger.logInfo("ActivityPersonalFontCreateDetail", "Fragment1");
			// In the no-download path, the font-name PNG is fetched in the background only if it
			// is missing locally and a picture URL exists.
			if (!(new File(GlyphFiles.getFontNamePngPath("" + fontItem.getZiku_id())).exists())) {
				if (null != fontItem.getZiku_pic() && fontItem.getZiku_pic().length() > 0) {
					ThreadPoolManager.getInstance().execute(new ItemPicSaveRunnable(this, fontItem));
				}
			}
			ArrayList<String> list = new ArrayList<String>();

			// Fills list with the character codes found locally for this font. If there are more
			// codes than database rows (for example, 120 codes against 100 rows),
			// LocalDataSyncTask syncs them behind a non-cancelable dialog and this method returns.
			// With equal counts, it goes straight to the writing page.
			GlyphFiles.loadCharCodes(fontItem.getZiku_id(), list);
			if (list.size() > UserFontDatabase.getInstance().countWritten(UserSession.getInstance().getUserId(), Integer.parseInt(fontItem.getZiku_id()))) {
				loadingDialog = new DialogBuilder.Builder(context).setCancelable(false).setMode(3)
						.setWriteCallback(new EmptyWriteCallbackHolder(this)).create();
				if (!loadingDialog.isShowing()) {
					loadingDialog.setProgress(0);
					loadingDialog.setMessage(context.getResources().getString(R.string.persinalfont_fontcreate_update_local_data));
					loadingDialog.setCancelable(false);
					loadingDialog.show();
				}
				ThreadPoolManager.getInstance().execute(new LocalDataSyncTask(this, fontItem, list));
				return;
			}
			continueToWritePage(fontItem);
		}
	}

	/**
	 * Starts the writing activity for the font. Any running instance is finished first, and the
	 * resume level and character index come from saved preferences or the database.
	 */
	private void continueToWritePage(FontCreatingItem fontItem) {
		if (ActivityStack.isActivityRunning(ActivityPersonalFontCreateWriting.class)) {
			ActivityStack.finishActivitiesOf(ActivityPersonalFontCreateWriting.class);
		}
		int characterIndex = 0;
		int stateJump = 1;
		int fontId = Integer.valueOf(fontItem.getZiku_id());
		String fontName = fontItem.getZiku_name();
		int userId = UserSession.getInstance().getUserId();

		Intent fontIntent = new Intent(context, ActivityPersonalFontCreateWriting.class);
		fontIntent.putExtra("font_id", fontId);
		fontIntent.putExtra("font_name", fontName);
		fontIntent.putExtra("download_count", fontItem.getDownload_count());
		fontIntent.putExtra("complete_count", fontItem.getComplete_count());
		fontIntent.putExtra("want_count", fontItem.getWant_count());
		fontIntent.putExtra("style", fontItem.getStyle_name());
		fontIntent.putExtra("from", fontItem.getUser_name());
		fontIntent.putExtra("brush_type", fontItem.getBrush_type());
		fontIntent.putExtra("ziku_pic", "" + fontItem.getZiku_pic());
		String jumpBrushWidth = fontItem.getBrush_width();
		Logger.logError("", jumpBrushWidth + "->jump width");
		// Brush width keeps only its integer part, so "12.5" becomes "12" and "8" is unchanged.
		if (jumpBrushWidth.contains(".")) {
			jumpBrushWidth = jumpBrushWidth.substring(0, jumpBrushWidth.indexOf("."));
			Logger.logError("", jumpBrushWidth + "->jump width new");
		}
		fontIntent.putExtra("brush_width", jumpBrushWidth);
		fontIntent.putExtra("press_mode", fontItem.getMode());
		// A null picture also sets the flag, because "".equalsIgnoreCase(null) is false; only an
		// empty string skips it.
		if (!"".equalsIgnoreCase(fontItem.getZiku_pic())) {
			SharedPrefsUtil.putBoolean(context, "GENERATE_DEFAULT_FONT_NAME_PIC", true);
		}
		// Keys join the font id, a fixed name and the user id; font 17 and user 5 give
		// "17local_current_state5". The defaults are state 1 and index 0.
		stateJump = SharedPrefsUtil.getInt(context, fontId + "local_current_state" + userId, 1);
		characterIndex = SharedPrefsUtil.getInt(context, fontId + "local_char_index" + userId, 0);
		// No saved position: pick the level from the database and locate its last written character
		if (stateJump == 1 && characterIndex == 0) {
			// Levels are checked in order: any level-0 record gives state 3, otherwise any level-2
			// record gives state 2, otherwise state stays 1 with level 1. The index becomes the
			// position of that level's last written character in its list, and stays 0 if it is
			// not found.
			if (UserFontDatabase.getInstance().countWrittenLevel0(userId, fontId) > 0) {
				stateJump = 3;
				ArrayList<CharEntry> eligibleCharList = UserFontDatabase.getInstance().getLevel0Chars(userId, fontId);
				String checkCode = UserFontDatabase.getInstance().getLastFontChar(userId, fontId, 0);
				for (int i = 0; i < eligibleCharList.size(); i++) {
					if (checkCode.equalsIgnoreCase(eligibleCharList.get(i).text)) {
						characterIndex = i;
						break;
					}
				}
			} else if (UserFontDatabase.getInstance().countWrittenLevel2(userId, fontId) > 0) {
				stateJump = 2;
				ArrayList<CharEntry> level2CharList = UserFontDatabase.getInstance().getLevel2Chars(userId, fontId);
				String code = UserFontDatabase.getInstance().getLastFontChar(userId, fontId, 2);
				for (int i = 0; i < level2CharList.size(); i++) {
					if (code.equalsIgnoreCase(level2CharList.get(i).text)) {
						characterIndex = i;
						break;
					}
				}
			} else {
				ArrayList<CharEntry> level1CharList = UserFontDatabase.getInstance().getLevel1Chars(userId, fontId);
				String code = UserFontDatabase.getInstance().getLastFontChar(userId, fontId, 1);
				for (int i = 0; i < level1CharList.size(); i++) {
					if (code.equalsIgnoreCase(level1CharList.get(i).text)) {
						characterIndex = i;
						break;
					}
				}
			}
		}
		fontIntent.putExtra("char_index", characterIndex);
		fontIntent.putExtra("state", stateJump);
		// FLAG_ACTIVITY_NEW_TASK lets the start succeed even when context is not an Activity.
		fontIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(fontIntent);
	}

	/**
	 * The record is handed to DownloadManager and registered with DownloadHub so progress
	 * reaches fontListListener.
	 */
	void startDownload(GRZK_Download_Info downloadInfo) {
		DownloadManager.getInstance().downloadInfo(downloadInfo);
		DownloadHub.getInstance().enqueue(downloadInfo, true);
	}

	// File names start with a decimal char code; collect them as 4-digit hex codes
	final void collectHexIds(File[] eligibleRawFiles, ArrayList<String> eligibleCharList) {
		// Each name must contain a dot; one without a dot makes substring throw. "20013.png"
		// yields "20013", then "4E2D". Codes above 0xFFFF give more than four digits, since %04X
		// only pads.
		for (int i = 0; i < eligibleRawFiles.length; i++) {
			String fontName = eligibleRawFiles[i].getName();
			String code = fontName.substring(0, fontName.indexOf('.'));
			String hexCode = String.format("%04X", Integer.valueOf(code));
			eligibleCharList.add(hexCode);
		}
	}

	/**
	 * Set by openWritingFont just before startDownload.
	 */
	GRZK_Download_Info downloadInfo;
	FontCreatingItem pendingItem;
	/**
	 * Created during field initialization, before initViews runs. LocalDataSyncTask sends its
	 * messages here.
	 */
	Handler handler = new DownloadHandler(this);

}
