/*
 * Binds the user's in-progress fonts to list rows and turns a row tap into either opening an
 * editor screen or first fetching or rebuilding local data. getView fills each row from a
 * FontCreatingItem and attaches fresh tap and menu listeners; taps reach openCameraCreate or
 * openWriteOrDownload through FontItemClickListener. Those two methods compare the server's date
 * and completed count with the locally stored update time, glyph files and database counts to
 * decide whether a fetch is needed first. Selection, download record, dialog and handler live in
 * package fields that the helper tasks and listeners read back through the adapter. The
 * constructor adds a listener to the shared DownloadHub, and it stays there until release is
 * called.
 */
package com.galvovex.fontcreator.main;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.ThreadPoolManager;
import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.commbean.FontCreatingItem;
import com.galvovex.fontcreator.commbean.GRZK_Download_Info;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.camera.ActivityPersonalFontCreateCameraDetailNew;
import com.galvovex.fontcreator.creator.camera.PicCacheManager;
import com.galvovex.fontcreator.creator.write.ActivityPersonalFontCreateDetail;
import com.galvovex.fontcreator.creator.write.ActivityPersonalFontCreateWriting;
import com.galvovex.fontcreator.creator.write.FontInfoItem;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.creator.write.view.DialogBuilder;
import com.galvovex.fontcreator.main.download.DownloadHub;
import com.galvovex.fontcreator.main.download.DownloadListener;
import com.galvovex.fontcreator.main.download.DownloadManager;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.CacheUtil;
import com.galvovex.fontcreator.util.EventTracker;
import com.galvovex.fontcreator.util.ImageOptions;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.SharedPrefsUtil;
import com.galvovex.fontcreator.util.StorageUtil;
import com.galvovex.fontcreator.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 我的字库list adapter<br/>
 * 
 */
public class MyFontListAdapter extends BaseAdapter {
	/**
	 * context
	 */
	Context context;
	/**
	 * 我的字库list
	 */
	List<FontCreatingItem> items;
	/**
	 * view holder
	 */
	protected static class ViewHolder {
		ImageView picView, operaView;// 图片view，
		TextView typeText, nameText, styleText, progressText;// typeText: 制作类型; nameText:字库名; styleText:字库风格
	}

	private LayoutInflater inflater;
	/**
	 * download manager
	 */
	DownloadHub downloadManager;
	/**
	 * download listener
	 */
	private DownloadListener downloadListener = new DownloadProgressListener(this);

	/**
	 * init
	 * 
	 * @param context
	 * @param items
	 */
	public MyFontListAdapter(Context context, List<FontCreatingItem> items) {
		// The adapter registers its own listener on the shared download hub, once per adapter
		// instance, until release().
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
		downloadManager = DownloadHub.getInstance();
		downloadManager.addListener(downloadListener);
	}

	/**
	 * Takes this adapter's listener off the shared download hub, once the list no longer shows it.
	 */
	public void release() {
		downloadManager.removeListener(downloadListener);
	}

	/**
	 * set new list data
	 * 
	 * @param items
	 */
	public void setItems(List<FontCreatingItem> items) {
		// The caller's list is kept as given, not copied; notifyDataSetChanged makes the ListView
		// ask for rows again.
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is never asked for a row before a list is
		// set.
		return items==null?0:items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the FontCreatingItem; code that needs the item
		// must index items directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Logger.logError("", "position=" + position);
		// A recycled view is reused only if its tag holds a holder; with no tag a new row is
		// inflated and the passed view is dropped.
		final ViewHolder viewHolder = convertView == null ? null : (ViewHolder) convertView.getTag();
		ViewHolder holder = viewHolder;

		if (holder == null) {
			Logger.logVerbose("", "why viewHolder is null ?, position=" + position);

			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.item_fragmentmaincrete_myfont, null);

			holder.picView = (ImageView) convertView.findViewById(R.id.img_item_fragmentmaincreate);
			holder.operaView = (ImageView) convertView.findViewById(R.id.img_item_fragmentmaincreate_opera);
			holder.typeText = (TextView) convertView.findViewById(R.id.text_item_fragmentmaincreate_type);
			holder.nameText = (TextView) convertView.findViewById(R.id.text_item_fragmentmaincreate_name);
			holder.styleText = (TextView) convertView.findViewById(R.id.text_item_fragmentmaincreate_style);
			holder.progressText = (TextView) convertView.findViewById(R.id.text_item_fragmentmaincreate_progress);

			// Keeping the holder in the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(holder);

		}

		FontCreatingItem item = items.get(position);

		// 字库名初始化
		if (!("" + holder.picView.getTag()).equals(("" + item.getZiku_pic()))) {
			if (item.getZiku_pic() != null && !item.getZiku_pic().equals("")) {
				ImageLoader.getInstance().displayImage(item.getZiku_pic(), holder.picView, ImageOptions.getInstance().getDisplayOptions());
				holder.picView.setTag(("" + item.getZiku_pic()));
			} else {
				if (item.getMethod() == 0) {
					String path = "file://" + GlyphFiles.getFontNamePngPath("" + item.getZiku_id());
					Logger.logError("", "null url=" + path);
					ImageLoader.getInstance().displayImage("" + path, holder.picView, ImageOptions.getInstance().getDisplayOptions());
					holder.picView.setTag(("" + path));
				} else {
					holder.picView.setImageResource(R.drawable.ic_zikupic_default);
					holder.picView.setTag("null_pic");
				}
			}
		}

		holder.typeText.setText((item.getMethod() == 1 ? "拍照上传" : "屏幕手写"));// 制作类型
		holder.nameText.setText("" + item.getZiku_name());// 字库名
		holder.styleText.setText("" + item.getStyle_name());// 字库风格tag
		// The step is passed as -1 for camera fonts. A non-numeric count or step throws
		// NumberFormatException, which is caught, so the row still shows but its progress text
		// keeps whatever it held before.
		try {
			holder.progressText.setText(StringUtil.formatProgress(Integer.parseInt(item.getComplete_count()),
					(item.getMethod() == 1 ? -1 : Integer.parseInt(item.getStep()))));// 制作进度
		} catch (Exception e) {
			e.printStackTrace();
		}

		// New listeners are made on every bind so a recycled view acts on the item and position
		// now shown, not the previous one.
		convertView.setOnClickListener(new FontItemClickListener(this, item));

		holder.operaView.setOnClickListener(new DeleteMenuClickListener(this, item, position));

		return convertView;
	}

	/**
	 * Decides between fetching the big picture and opening the camera editor. Example:
	 * complete_count "12", local update time 100 and server date "200" gives 100 < 200, so a
	 * loading dialog is shown and the fetch starts; with complete_count "0" the editor opens
	 * directly whatever the dates.
	 */
	void openCameraCreate(final FontCreatingItem item) {

		// The network check comes first, so even the branch that only opens the local editor is
		// refused while offline.
		if (!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
			ToastUtil.showToast(context, R.string.network_bad_null_refresh, ToastUtil.LENGTH_LONG);
			return;
		}

		// 统计事件
		EventTracker.reportEvent(context, null, 1);

		final File zipFile = new File(GlyphFiles.getGrzkZipPath(item.getZiku_id()));
		final File tempZipFile = new File(GlyphFiles.getGrzkTempZipPath(item.getZiku_id()));
		final Long updateTime = FontConfig.getInstance().getFontCreateUpdateTime(UserSession.getInstance().getUserId(), Integer.valueOf(item.getZiku_id()));

		// 获取已经完成的数量
		int databaseCountFinished = 0;
		// If counting fails the count stays 0, which differs from any positive complete_count and
		// so forces the fetch branch.
		try {
			databaseCountFinished = UserFontDatabase.getInstance().countWritten(UserSession.getInstance().getUserId(), Integer.valueOf(item.getZiku_id()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		Logger.logError("databaseCountFinished -------> ", "" + databaseCountFinished);

		// A fetch is needed when something has been completed and either the server date is newer
		// than the local update time or the local written count disagrees with the server's
		// completed count.
		if (Integer.valueOf(item.getComplete_count()) > 0 && (updateTime < Long.valueOf(item.getDate()) || databaseCountFinished != Integer.valueOf(item.getComplete_count()))) {
			if (!StorageUtil.checkSpaceOrAlert(context, false)) {
				ToastUtil.showToast(context, "存储卡无法访问或空间不足", ToastUtil.LENGTH_SHORT);
				return;
			}
			if (!NetworkUtils.isAnyNetworkConnected(context)) {
				ToastUtil.showToast(context, R.string.network_bad, ToastUtil.LENGTH_SHORT);
				return;
			}
			// The loading dialog cannot be cancelled; BigPicDownloadCallback receives the adapter
			// and item for when the fetch answers.
			LoadingDialogHelper.getInstance().show(context, "", false, false, null, null);
			PicCacheManager.getInstance().fetchBigPic(UserSession.getInstance().getUserId() + "", item.getZiku_id(), new BigPicDownloadCallback(this, item));
		} else {
			Logger.logInfo("ActivityPersonalFontCreateDetail", "Fragment1");
			// Any open camera detail screen is finished before the new one starts, so a second
			// copy is not stacked on it.
			if (ActivityStack.isActivityRunning(ActivityPersonalFontCreateCameraDetailNew.class)) {
				ActivityStack.finishActivitiesOf(ActivityPersonalFontCreateCameraDetailNew.class);
			}

			// 跳转到拍照编辑界面
			Intent intent = new Intent(context, ActivityPersonalFontCreateCameraDetailNew.class);
			intent.putExtra("font_id", Integer.valueOf(item.getZiku_id()));
			intent.putExtra("font_name", item.getZiku_name());
			intent.putExtra("split_pic_url", item.getSmallpicurl());
			intent.putExtra("zoom_param", item.getZoom());
			context.startActivity(intent);
		}
	}

	/**
	 * Either starts downloading the font's contour data or opens the handwriting editor,
	 * rebuilding database rows first when local glyph files outnumber them.
	 */
	final void openWriteOrDownload(final FontCreatingItem item) {
		if (!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
			ToastUtil.showToast(context, R.string.network_bad_null_refresh, ToastUtil.LENGTH_LONG);
			return;
		}

		// 统计事件
		EventTracker.reportEvent(context, null, 1);

		File zipFile = new File(GlyphFiles.getGrzkZipPath(item.getZiku_id()));
		final File tempZipFile = new File(GlyphFiles.getGrzkTempZipPath(item.getZiku_id()));
		final File file = new File(GlyphFiles.getGrzkFilePath(item.getZiku_id()));
		Long updateTime = FontConfig.getInstance().getFontCreateUpdateTime(UserSession.getInstance().getUserId(), Integer.valueOf(item.getZiku_id()));
		Logger.logError("updateTime -------> ", "" + updateTime);
		Logger.logError("server updateTime -------> ", item.getDate());
		int databaseCountFinished = UserFontDatabase.getInstance().countWritten(UserSession.getInstance().getUserId(), Integer.valueOf(item.getZiku_id()));

		// Since && binds tighter than ||, this reads as (contour URL present AND completed > 0 AND
		// (no local file OR both zips present OR local time older)) OR (database count < completed
		// AND local time older). Example: empty contour URL, database count 3, completed 10, local
		// time 100, server date 200 still downloads through the second part.
		if ((item.getContour_url() != null && item.getContour_url().length() > 0 && Integer.valueOf(item.getComplete_count()) > 0)
				&& (!file.exists() || ((zipFile.exists() && tempZipFile.exists()) || updateTime < Long.valueOf(item.getDate())))
				|| (databaseCountFinished < Integer.valueOf(item.getComplete_count()) && updateTime < Long.valueOf(item.getDate()))) {

			// 文件不存在或者新的更新时间大于字库更新时间，那么需要下载
			Logger.logError("check error", " contour path:" + item.getContour_url());
			Logger.logError("check error", "file exist: " + file.exists());
			Logger.logError("check error", "updateTime: " + updateTime);
			Logger.logError("check error", "server date: " + item.getDate());
			Logger.logError("check error", "font id: " + item.getZiku_id());
			Logger.logError("check error", "font countour: " + item.getContour_url());
			// Unlike the camera path, a failed space check returns with no toast here.
			if (!StorageUtil.checkSpaceOrAlert(context, false)) {
				return;
			}

			if (!NetworkUtils.isAnyNetworkConnected(context)) {
				ToastUtil.showToast(context, R.string.network_bad, ToastUtil.LENGTH_SHORT);
				return;
			}

			// On mobile data only, a confirmation dialog is shown and the method returns; the
			// download starts only through ConfirmDownloadListener, which receives the item.
			if (NetworkUtils.isOnlyMobileConnected(MainApplication.getInstance())) {
				new NormalDialog.Builder(context).setTitleRes(R.string.tip_title).setMessageRes(R.string.alert_download_3g, 3)
						.setNegativeButtonRes(R.string.alert_download_3g_conform, new ConfirmDownloadListener(this, item))
						.setPositiveButtonRes(R.string.alert_download_3g_cancel, new DismissDialogListener(this)).setCancelable(false).create()
						.show();
				return;
			}

			// The later setCancelable(true) overrides the builder's false, so this progress dialog
			// can be dismissed, with PauseDownloadCallback holding the item.
			dialog = new DialogBuilder.Builder(context).setCancelable(false).setGravity(Gravity.LEFT)
					.setCallback(new PauseDownloadCallback(this, item)).build();
			dialog.setCancelable(true);
			if (!dialog.isShowing()) {
				dialog.show();
				dialog.setProgress(0);
			}
			// selectedItem and downloadInfo stay on the adapter for the listeners and callbacks
			// that run after this method returns.
			selectedItem = item;

			downloadInfo = null;
			// A saved download record is looked up only when a temp zip exists to resume from;
			// otherwise a fresh record starts at size 0 with method 0 and the server date.
			if (tempZipFile.exists()) {
				downloadInfo = UserFontDatabase.getInstance().getDownloadInfo(UserSession.getInstance().getUserId(), Integer.valueOf(item.getZiku_id()));
			}
			if (downloadInfo == null) {
				downloadInfo = new GRZK_Download_Info();
				downloadInfo.setCurrent_size(0);
				downloadInfo.method = 0;
				downloadInfo.setFont_id(Integer.valueOf(item.getZiku_id()));
				downloadInfo.setPath(item.getContour_url());
				downloadInfo.setUser_id(UserSession.getInstance().getUserId());
				downloadInfo.setDate(item.getDate());
				Logger.logError("check error", " start download set date: " + item.getDate());
				downloadInfo.setTotal_size(0);
			}
			startDownload(downloadInfo);

			// 下载字库图片
			if (item.getZiku_pic() != null && item.getZiku_pic().length() > 0) {
				// The font picture is saved on the thread pool alongside the contour download.
				ThreadPoolManager.getInstance().execute(new ZikuPicSaveRunnable(this, item));
			}
		} else {
			Logger.logInfo("ActivityPersonalFontCreateDetail", "Fragment1");
			// 检查当前字库的缩略图是否存在
			File pngFile = new File(GlyphFiles.getFontNamePngPath("" + item.getZiku_id()));
			// A missing name thumbnail is rebuilt in the background and does not hold up opening
			// the editor.
			if (!pngFile.exists()) {
				if (item.getZiku_pic() != null && item.getZiku_pic().length() > 0) {
					ThreadPoolManager.getInstance().execute(new ThumbnailSaveTask(this, item));
				}
			}

			// 加载数据
			ArrayList<String> list = new ArrayList<String>();
			// Fills list with the character codes of the font's local glyph files.
			GlyphFiles.loadCharCodes(item.getZiku_id(), list);
			// 检测本地数据库是否包含全部的字，如果不全，那么需要写入
			int count = UserFontDatabase.getInstance().countWritten(UserSession.getInstance().getUserId(), Integer.parseInt(item.getZiku_id()));
			// When more glyph files exist than written rows, for example 120 against 100, the rows
			// are rebuilt first behind a non-cancelable dialog; the editor is then opened by the
			// WritingLaunchTask that WriteDataSyncTask posts at the end.
			if (list.size() > count) {
				dialog = new DialogBuilder.Builder(context).setCancelable(false).setGravity(Gravity.LEFT).setCallback(new EmptyDialogCallback(this))
						.build();
				if (!dialog.isShowing()) {
					dialog.setProgress(0);
					dialog.setMessage(context.getResources().getString(R.string.persinalfont_fontcreate_update_local_data));
					dialog.setCancelable(false);
					dialog.show();
				}
				ThreadPoolManager.getInstance().execute(new WriteDataSyncTask(this, item, list));
			} else {
				// Any open detail screen is finished before the writing screen starts.
				if (ActivityStack.isActivityRunning(ActivityPersonalFontCreateDetail.class)) {
					ActivityStack.finishActivitiesOf(ActivityPersonalFontCreateDetail.class);
				}

				int userId = UserSession.getInstance().getUserId();
				int fontId = Integer.valueOf(item.getZiku_id());
				String fontName = item.getZiku_name();

				// The saved state and character index are keyed by font id, tag and user id, so
				// font 7 for user 42 reads "7local_current_state42"; the defaults are 1 and 0.
				int state = 1;
				int lastSelected = 0;
				state = SharedPrefsUtil.getInt(context, fontId + "local_current_state" + userId, 1);
				lastSelected = SharedPrefsUtil.getInt(context, fontId + "local_char_index" + userId, 0);
				// Only when both values are at their defaults is the resume point worked out from
				// the database: level-0 written characters give state 3, else level-2 gives state
				// 2, else state 1 with level-1 characters.
				if(state == 1 && lastSelected == 0){
					if(UserFontDatabase.getInstance().countWrittenLevel0(userId, fontId) > 0) {
						state = 3;
						ArrayList<CacheUtil.CharEntry> level0Chars = UserFontDatabase.getInstance().getLevel0Chars(userId, fontId);
						String lastFontCharCode = UserFontDatabase.getInstance().getLastFontChar(userId, fontId,0);
						// The index is the position of the last written character in that level's
						// list, matched by text ignoring case; with list [A, B, C] and last
						// character "b" it is 1, and if nothing matches it stays 0.
						int index = 0;
						Iterator<CacheUtil.CharEntry> it = level0Chars.iterator();
						while (it.hasNext()) {
							CacheUtil.CharEntry curEntry = it.next();
							if (lastFontCharCode.equalsIgnoreCase(curEntry.text)) {
								lastSelected = index;
								break;
							}
							index++;
						}

					}else if (UserFontDatabase.getInstance().countWrittenLevel2(userId, fontId) > 0) {
						state = 2;
						ArrayList<CacheUtil.CharEntry> level2Chars = UserFontDatabase.getInstance().getLevel2Chars(userId, fontId);
						String lastFontCharCode = UserFontDatabase.getInstance().getLastFontChar(userId, fontId,2);
						int index = 0;
						Iterator<CacheUtil.CharEntry> it = level2Chars.iterator();
						while (it.hasNext()) {
							CacheUtil.CharEntry curEntry = it.next();
							if (lastFontCharCode.equalsIgnoreCase(curEntry.text)) {
								lastSelected = index;
								break;
							}
							index++;
						}
					}else{
						state = 1;
						ArrayList<CacheUtil.CharEntry> level1Chars = UserFontDatabase.getInstance().getLevel1Chars(userId, fontId);
						String lastFontCharCode = UserFontDatabase.getInstance().getLastFontChar(userId, fontId,1);
						int index = 0;
						Iterator<CacheUtil.CharEntry> it = level1Chars.iterator();
						while (it.hasNext()) {
							CacheUtil.CharEntry curEntry = it.next();
							if (lastFontCharCode.equalsIgnoreCase(curEntry.text)) {
								lastSelected = index;
								break;
							}
							index++;
						}
					}
				}

				// 跳转到手动录制界面
				Intent intent = new Intent(context, ActivityPersonalFontCreateWriting.class);
				intent.putExtra("font_id", fontId);
				intent.putExtra("font_name", fontName);
				intent.putExtra("download_count", item.getDownload_count());
				intent.putExtra("complete_count", item.getComplete_count());
				intent.putExtra("want_count", item.getWant_count());
				intent.putExtra("font_style", item.getStyle_name());
				intent.putExtra("from", item.getUser_name());
				intent.putExtra("brush_type", item.getBrush_type());
				intent.putExtra("ziku_pic", "" + item.getZiku_pic());

				// Only the part before the first dot is sent: "12.5" becomes "12" and ".5" becomes
				// the empty string; a width with no dot is sent unchanged.
				final String brush_width = item.getBrush_width();
				Logger.logError("", brush_width + "->jump width");
				int pointposition = 0;
				if (brush_width.contains(".")) {
					pointposition = brush_width.indexOf(".");
					String widthTmp = brush_width.substring(0, pointposition);
					Logger.logError("", widthTmp + "->jump width new");
					intent.putExtra("brush_width", widthTmp);
				} else {
					intent.putExtra("brush_width", brush_width);
				}
				intent.putExtra("press_mode", item.getMode());
				// Any picture value other than the empty string, null included, sets the flag,
				// since equalsIgnoreCase returns false for null.
				if (!("").equalsIgnoreCase(item.getZiku_pic())) {
					SharedPrefsUtil.putBoolean(context, "GENERATE_DEFAULT_FONT_NAME_PIC", true);
				}

				intent.putExtra("char_index", lastSelected);
				intent.putExtra("state", state);

				// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed from a context that is not an
				// Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Hands the record to DownloadManager, then enqueues it on DownloadHub with true; the hub is
	 * the same instance the constructor registered downloadListener on.
	 */
	void startDownload(GRZK_Download_Info info) {
		DownloadManager.getInstance().downloadInfo(info);
		DownloadHub.getInstance().enqueue(info, true);
	}

	/**
	 * 收集文件名对应的汉字unicode标识
	 * 
	 * @param files
	 * @param fontCodes
	 */
	final void collectFontIds(File files[], ArrayList<String> fontCodes) {
		// Each file name's part before the first dot is read as a decimal number and written as at
		// least four upper-case hex digits: "20013.png" gives "4E2D" and "65.png" gives "0041". A
		// name with no dot makes indexOf return -1 and substring throw.
		for (int i = 0; i < files.length; i++) {
			String str = String.format("%04X", Integer.valueOf(files[i].getName().substring(0, files[i].getName().indexOf('.'))));
			fontCodes.add(str);
		}
	}

	/**
	 * 加载需要缓存的汉字
	 */
	void loadCharacters(String cacheChars) {
		// Each call replaces fontCharList. Code i from charsToCodes is paired with the single
		// UTF-16 unit at i, so cachedChars must hold at least as many entries as cacheChars has
		// characters.
		ArrayList<String> cachedChars = new ArrayList<String>();
		fontCharList = new ArrayList<FontInfoItem>();
		UserFontDatabase.getInstance().charsToCodes(cacheChars, cachedChars);
		int i = 0;
		while (i < cacheChars.length()) {
			FontInfoItem fontInfo = new FontInfoItem(cachedChars.get(i), cacheChars.substring(i, i + 1), null);
			fontCharList.add(fontInfo);
			i++;
		}
	}

	ArrayList<FontInfoItem> fontCharList;

	void buildCharList(ArrayList<FontInfoItem> fontCharList2) {
		// Each call replaces charList; a null or empty input leaves it empty. Each entry takes the
		// item's name as code and its text, with empty strings and 0 for the other fields.
		charList = new ArrayList<CacheUtil.CharEntry>();
		if (fontCharList2 != null && fontCharList2.size() > 0) {
			// 把字符串的字转换为需要缓存的汉字编码
			int i = 0;
			while (i < fontCharList2.size()) {
				CacheUtil.CharEntry test = new CacheUtil.CharEntry(fontCharList2.get(i).getName(), fontCharList2.get(i).getText(), "", "", 0);
				charList.add(test);
				i++;
			}
		}
	}

	ArrayList<CacheUtil.CharEntry> charList;
	/**
	 * 当前选中的字库
	 */
	FontCreatingItem selectedItem;
	/**
	 * 当前下载的文件信息
	 */
	GRZK_Download_Info downloadInfo;
	/**
	 * dialog
	 */
	DialogBuilder dialog;
	/**
	 * WriteDataSyncTask sends its progress messages to this handler and also passes it to
	 * markCharsWritten.
	 */
	Handler handler = new MainMessageHandler(this);
}
