/*
 * Expandable list adapter for the camera template screen: each group is a template level with a
 * header for downloading or sharing its PDF, and each child row shows two template pages. The
 * header state comes from whether the level's PDF file exists and whether UserFontDatabase marks
 * it as downloading. Header clicks go either to TemplateDownloadClickListener, which calls
 * startDownload, or to TemplateSelectClickListener, which opens the share popup via
 * showTemplateSelector. Row images are loaded asynchronously by ImageLoadTask, and each
 * ImageView's tag remembers the last requested URI. setItemPath changes a page's path, which takes
 * effect the next time that row is bound.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.RoundProgressBar;
import com.galvovex.fontcreator.commview.SharePdfPopupMenu;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.camera.cache.ImageLoadTask;
import com.galvovex.fontcreator.creator.write.TextHolder;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.main.view.FontCreateCameraShow;
import com.galvovex.fontcreator.model.PdfShareManager;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.personal.PersonalCallback;
import com.galvovex.fontcreator.util.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * groups and itemLists are parallel by index: groups.get(i) titles group i, and itemLists.get(i)
 * holds that group's pages, shown two per child row.
 */
public class TemplateListAdapter extends BaseExpandableListAdapter {

	/**
	 * 按分组位置保存分组持有者
	 */
	HashMap<String, GroupHolder> holders = new HashMap<String, GroupHolder>();
	/**
	 * 分组名称
	 */
	private ArrayList<TextHolder> groups;
	/**
	 * 分组数据
	 */
	private ArrayList<List<PageInfo>> itemLists;
	/**
	 * 模板的pdf下载状态监听器
	 */
	private DownloadListener downloadListener = new CameraDownloadListener2(this);
	/**
	 * Returns the same listener instance that the constructor registered with PdfShareManager.
	 */
	public DownloadListener getDownloadListener() {
		return downloadListener;
	}
	/**
	 * 父类，ExpandableListView
	 */
	private ExpandableListView listView;
	/**
	 * 布局填充
	 */
	private LayoutInflater inflater;
	/**
	 * 所在Activity的Context
	 */
	Context context;

	/**
	 * 模板id
	 */
	int templateId;

	/**
	 * 模板所属用户fontname
	 */
	String fontName;

	private int pageType;

	/**
	 * The PersonalCallback handed to PersonalLogic when the share popup's action 5 requests
	 * personal details.
	 */
	PersonalCallback owner;

	/**
	 * 构造函数
	 * 
	 * @param context     Context
	 * @param groups      ArrayList<TextHolder> 分组名称
	 * @param itemLists   ArrayList<List<PageInfo>> 分组数据
	 * @param listView    ExpandableListView
	 * @param templateId  int 模板编号
	 * @param pageType    int 模板类型
	 * @param fontName    String 模板所属用户FontName
	 */
	public TemplateListAdapter(Context context, final ArrayList<TextHolder> groups,
			final ArrayList<List<PageInfo>> itemLists,
			ExpandableListView listView, int templateId, int pageType, String fontName
			, PersonalCallback owner) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.groups = groups;
		this.itemLists = itemLists;
		this.listView = listView;
		this.templateId = templateId;

		this.fontName = fontName;

		this.pageType = pageType;
		
		this.owner = owner;
		
		// Registration happens at construction, so every adapter instance adds its own listener to
		// the PdfShareManager singleton.
		PdfShareManager.getInstance().addItem(downloadListener);
	}

	/**
	 * 获取分组数量
	 */
	@Override
	public int getGroupCount() {
		return groups.size();
	}

	/**
	 * 获取分组的Item数量，每个Item展示两页
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// Each row holds two pages, rounded up: 5 pages give (5 + 1) / 2 = 3 rows, the last with
		// one page, and an empty list gives 0 rows.
		return (itemLists.get(groupPosition).size() + 1)/2;
	}

	/**
	 * 获取指定分组
	 * 
	 * @param groupPosition int    分组编号 
	 * @return TextHolder
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	/**
	 * 获取指定分组的Item
	 * 
	 * @param groupPosition int 分组编号
	 * @param childPosition int Item编号
	 * @return PageInfo
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Indexed by page, not by row: getChildView asks for childPosition * 2 and childPosition *
		// 2 + 1. An index past the end returns null, which is how a row with a single page is
		// detected.
		if(childPosition < itemLists.get(groupPosition).size())
		{
			return itemLists.get(groupPosition).get(childPosition);
		}
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Returns the row position within its group, so ids repeat across groups.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	/**
	 * 设置指定页的图片路径。
	 * 
	 * @param templateId  String 页编号。
	 * @param path        String 图片路径。
	 */
	public void setItemPath(String templateId, String path)
	{
		// A null or empty list makes this a no-op. templateId is parsed with Integer.valueOf, so a
		// non-numeric string throws NumberFormatException.
		if (itemLists != null 
				&& itemLists.size() > 0)
		{
			for	(int i = 0; i < itemLists.size(); i ++)
			{
				for (int j = 0; j < itemLists.get(i).size(); j ++)
				{
					if (Integer.valueOf(templateId).equals(Integer.valueOf(itemLists.get(i).get(j).getId())))
					{
						itemLists.get(i).get(j).setPath(path);
						// The break leaves only the inner loop, so the scan still visits every
						// other group and can update one matching page per group.
						break;
					}
				}
			}
		}
	}

	/**
	 * 获取指定模板的指定组件视图。
	 * 
	 * @param groupPosition int       组编号。即模板是初级、中级或高级。
	 * @param isExpanded    boolean   是否已展开？
	 * @param convertView   View      可复用视图
	 * @param parent        ViewGroup 容器组
	 * @return View 返回指定组件视图。
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		// Views are inflated only when there is no recycled convertView. The holder travels in the
		// view's tag, so the else branch reuses its references.
		final GroupHolder gholder;
		if (convertView == null) {
			gholder = new GroupHolder();
			convertView = inflater.inflate(R.layout.group_camera, null);
			gholder.groupTitle = (TextView) convertView
					.findViewById(R.id.group);
			gholder.downloadLayout = (RelativeLayout) convertView.findViewById(R.id.ll_download_template);
			gholder.downloadText = (TextView) convertView.findViewById(R.id.tv_download_template);
			gholder.downloadProgress = (RoundProgressBar) convertView.findViewById(R.id.download_roundProgressBar);
			gholder.shareImage = (ImageView) convertView.findViewById(R.id.download_share);
			gholder.downloadImage = (ImageView) convertView.findViewById(R.id.download_image);
			// measure(0, 0) passes an UNSPECIFIED spec, which gives the text and the icon their
			// natural sizes before layout.
			gholder.downloadText.measure(0, 0);
			int downloadWidth = gholder.downloadText.getMeasuredWidth();
			int downloadHeight = gholder.downloadText.getMeasuredHeight();
			gholder.downloadImage.measure(0, 0);
			int imageWidth = gholder.downloadImage.getMeasuredWidth();
			// The title gets the screen width left after the download text, the icon and the
			// width_30 margin, for example 1080 - 300 - 60 - 45 = 675 px, and it takes the
			// download text's height.
			int textWidth = MainApplication.getInstance().getScreenWidth()-downloadWidth-imageWidth-context.getResources().getDimensionPixelSize(R.dimen.width_30);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(textWidth, downloadHeight);
			gholder.groupTitle.setLayoutParams(params);
			convertView.setTag(gholder);

			Logger.logError("holder=null", "~~~~~~~~~~~");
		} else {
			gholder = (GroupHolder) convertView.getTag();
		}
		
		Logger.logError("put holder", "*************** ");
		// The holder is stored under the 1-based group position as a string, for example group 0
		// under "1", and is overwritten on each bind with the holder currently showing that group.
		holders.put(""+(groupPosition + 1), gholder);
		
		String text = ((TextHolder) getGroup(groupPosition)).getText();
		// The three level titles get the fixed colour 0xFF4ABDCC with full alpha; any other title
		// is drawn in black.
		if(text.equals("初") || text.equals("中") || text.equals("高")){
			gholder.groupTitle.setTextColor(0xFF4ABDCC);
		}else {
			gholder.groupTitle.setTextColor(Color.BLACK);
		}
		gholder.groupTitle.setText(text);
		//创建模板文件存储路径
		File dir = new File(GlyphFiles.getPdfDownloadDir());
		// The PDF download directory is created on every bind if it is missing, before any path
		// inside it is checked.
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		if (text.equals("初"))
		{
			gholder.downloadText.setText(context.getResources().getString(R.string.camera_download_primary_template));
			String initailTemplatePath = "初级模板-" + fontName + ".pdf";
			// Each level builds its PDF path from the download directory, the level prefix,
			// fontName and ".pdf". It then asks UserFontDatabase whether the current user's
			// download for this templateId at level 1, 2 or 3 is running.
			updateTemplateButtons(gholder, GlyphFiles.getPdfDownloadDir() + initailTemplatePath, UserFontDatabase.getInstance().isPdfDownloading(UserSession.getInstance().getUserId(), templateId, 1), 1);
		}
		else if (text.equals("中"))
		{
			gholder.downloadText.setText(context.getResources().getString(R.string.camera_download_middle_template));
			String middleTemplatePath = "中级模板-" + fontName + ".pdf";
			updateTemplateButtons(gholder, GlyphFiles.getPdfDownloadDir() + middleTemplatePath, UserFontDatabase.getInstance().isPdfDownloading(UserSession.getInstance().getUserId(), templateId, 2), 2);
		}
		else if (text.equals("高"))
		{
			gholder.downloadText.setText(context.getResources().getString(R.string.camera_download_senior_template));
			String seniorTemplatePath = "高级模板-" + fontName + ".pdf";
			updateTemplateButtons(gholder, GlyphFiles.getPdfDownloadDir() + seniorTemplatePath, UserFontDatabase.getInstance().isPdfDownloading(UserSession.getInstance().getUserId(), templateId, 3), 3);
		}

		return convertView;
	}
	
	/**
	 * 重置模板页下载、下载中、分享中不同状态的图标。
	 * 
	 * @param holder       GroupHolder  组件持有者。
	 * @param filePath     String       模板存储路径。
	 * @param isDownloading  boolean   是否正在下载？
	 * @param templateLevel  int         模板等级，1=初级，2=中级，3=高级。
	 */
	private void updateTemplateButtons(final GroupHolder holder, final String filePath, boolean isDownloading, final int templateLevel)
	{
        // Three header states follow: a missing file that is downloading shows the progress ring,
        // a missing file that is idle shows the download button, and an existing file shows the
        // share button.
        File file = new File(filePath);		    
		if (file.exists() == false)
		{
			if (isDownloading == true)
			{
				holder.downloadImage.setVisibility(View.GONE);
				holder.downloadProgress.setVisibility(View.VISIBLE);
				holder.shareImage.setVisibility(View.GONE);
				// A templateLevel outside 1 to 3 matches no case and leaves the previous text in
				// place.
				switch (templateLevel)
				{
				case 1: 
					holder.downloadText.setText(context.getResources().getString(R.string.camera_downloading_primary_template));
					break;
				case 2: 
					holder.downloadText.setText(context.getResources().getString(R.string.camera_downloading_middle_template));
					break;
				case 3: 
					holder.downloadText.setText(context.getResources().getString(R.string.camera_downloading_senior_template));
					break;
				}
			}
			else
			{
				// 下载
				holder.downloadImage.setVisibility(View.VISIBLE);
				holder.downloadProgress.setVisibility(View.GONE);
				holder.shareImage.setVisibility(View.GONE);
				switch (templateLevel)
				{
				case 1: 
					holder.downloadText.setText(context.getResources().getString(R.string.camera_download_primary_template));
					break;
				case 2: 
					holder.downloadText.setText(context.getResources().getString(R.string.camera_download_middle_template));
					break;
				case 3: 
					holder.downloadText.setText(context.getResources().getString(R.string.camera_download_senior_template));
					break;
				}
				
				// A new listener is built on each bind so that it carries this holder and this
				// path.
				holder.downloadLayout.setOnClickListener(new TemplateDownloadClickListener(this, filePath, templateLevel, holder));
			}
		}
		else
		{
			// 分享
			holder.downloadImage.setVisibility(View.GONE);
			holder.downloadProgress.setVisibility(View.GONE);
			holder.shareImage.setVisibility(View.VISIBLE);
			switch (templateLevel)
			{
			case 1: 
				holder.downloadText.setText(context.getResources().getString(R.string.camera_share_primary_template));
				break;
			case 2: 
				holder.downloadText.setText(context.getResources().getString(R.string.camera_share_middle_template));
				break;
			case 3: 
				holder.downloadText.setText(context.getResources().getString(R.string.camera_share_senior_template));
				break;
			}
			
			// Once the PDF exists, a click opens the share popup for this level instead of
			// downloading.
			holder.downloadLayout.setOnClickListener(new TemplateSelectClickListener(this, templateLevel));
		}
	}

	/**
	 * 获取指定模板的指定子组件视图。
	 * 
	 * @param groupPosition int       组编号。即模板是初级、中级或高级。
	 * @param childPosition int       子组件编号。
	 * @param isLastChild   boolean   是否最后一个子组件？
	 * @param convertView   View      可复用视图
	 * @param parent        ViewGroup 容器组
	 * @return View 返回子组件视图。
	 */
	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ChildHolder holder;
		// After inflation, the setup below sizes the row's widgets once and stores the holder in
		// the tag.
		if (convertView == null) {
			holder = new ChildHolder();
			convertView = inflater.inflate(
					R.layout.item_personalfont_camera_pagelist,
					null);

			holder.nameLayout1 = (RelativeLayout) convertView.findViewById(R.id.name_layout1);
			holder.fontNameSample = (FontCreateCameraShow) convertView.findViewById(R.id.fontname_sample_image);
			holder.sampleImage1 = (ImageView) convertView
					.findViewById(R.id.font_sample_image1);
			//当为首个子组件且为第一组时，显示用户名称，否则显示样本图片。
			if(groupPosition == 0 && childPosition == 0){
				// The first row of group 0 starts with the font-name view instead of the sample
				// image. Each bind below sets these visibilities again, because the view may be
				// recycled for another row.
				convertView.findViewById(R.id.font_sample_image1).setVisibility(View.GONE);
				holder.fontNameSample.setVisibility(View.VISIBLE);
				holder.fontNameSample.setLayoutSize(-1,-1);
			}else {
				convertView.findViewById(R.id.fontname_sample_image).setVisibility(View.GONE);
				holder.sampleImage1.setVisibility(View.VISIBLE);
			}
			holder.sampleBar1 = (ImageView) convertView.findViewById(R.id.font_sample_image_bar1);
			holder.pageNum1 = (TextView) convertView.findViewById(R.id.tv_page_num1);
			holder.nameLayout2 = (RelativeLayout) convertView.findViewById(R.id.name_layout2);
			holder.sampleImage2 = (ImageView) convertView
					.findViewById(R.id.font_sample_image2);
			holder.sampleBar2 = (ImageView) convertView.findViewById(R.id.font_sample_image_bar2);
			holder.pageNum2 = (TextView) convertView.findViewById(R.id.tv_page_num2);
			
			//上传照片布局
			holder.uploadLayout1 = (RelativeLayout) convertView.findViewById(R.id.rl_upload_photo1);
			holder.uploadLayout2 = (RelativeLayout) convertView.findViewById(R.id.rl_upload_photo2);
			convertView.setTag(holder);
			
			int sampleImageWidth = MainApplication.getInstance().getScreenWidth()/2
					- (int) MainApplication.getInstance().getResources().getDimension(R.dimen.width_70);
			// The bar keeps a fixed 415:81 aspect with integer division: a 415 px width gives 81
			// px, and a 500 px width gives 97 px.
			int sampleImageHeight = sampleImageWidth * 81 /415 ;
			// The bar is offset by a thirteenth of the screen width from the left and a third of
			// that from the top, so a 1080 px screen gives 83 and 27.
			int barLeft = MainApplication.getInstance().getScreenWidth()/13;
			int barTop = barLeft / 3;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sampleImageWidth, sampleImageHeight);
			params.setMargins(barLeft, barTop, 0, 0);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			holder.sampleBar1.setLayoutParams(params);
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(sampleImageWidth, sampleImageHeight);
			params1.setMargins(barLeft, barTop, 0, 0);
			params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			holder.sampleBar2.setLayoutParams(params1);

			// Both page cells share one LayoutParams object taken from nameLayout1. Its width is
			// half of the screen minus width_60, and its height is width * 1.41667 truncated, so a
			// 500 px width gives a 708 px height.
			ViewGroup.LayoutParams layoutParams = holder.nameLayout1.getLayoutParams();
			layoutParams.width = (MainApplication.getInstance().getScreenWidth()
					-context.getResources().getDimensionPixelSize(R.dimen.width_60))/2;
			layoutParams.height = (int)(layoutParams.width*1.41667);
			holder.nameLayout1.setLayoutParams(layoutParams);
			holder.nameLayout2.setLayoutParams(layoutParams);

		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		Logger.logError("", "refersh item p" + childPosition);
		
		// Page numbers continue across groups: group 0 starts at 0, group 1 at 57 and group 2 at
		// 117, so row 3 of group 1 shows pages 63 and 64.
		int pageIndex = childPosition * 2;
		if (groupPosition == 1)
			pageIndex = pageIndex + 50 + 7;
		else if (groupPosition == 2)
			pageIndex = pageIndex + 110 + 7;
		
		holder.pageNum1.setText(String.format(context.getResources().getString(R.string.camera_page_num), pageIndex));
		// The first slot is always present, because a row exists only when page childPosition * 2
		// exists.
		final String path1 = ((PageInfo) getChild(groupPosition, childPosition * 2)).getPath();
		// A path longer than seven characters counts as an uploaded photo; shorter paths fall back
		// to the numbered sample drawable.
		if (path1.length() > 7) {

			holder.sampleBar1.setVisibility(View.GONE);
			
			holder.uploadLayout1.setVisibility(View.INVISIBLE);
			holder.sampleImage1.setVisibility(View.VISIBLE);
			holder.fontNameSample.setVisibility(View.GONE);
			// The tag holds the URI last requested for this ImageView. A match skips a reload when
			// the same row is rebound, and a mismatch from a recycled view first clears the old
			// picture with ic_empty.
			if (!("" + holder.sampleImage1.getTag())
					.equals("" + path1)) {
				holder.sampleImage1.setTag(path1);
				holder.sampleImage1
						.setImageResource(R.drawable.ic_empty);
								
				// ImageLoadTask loads path1 using the template's camera-pages directory, the same
				// directory that the click listeners check for a cached copy.
				new ImageLoadTask(holder.sampleImage1, GlyphFiles.getCameraPagesDir("" + templateId))
					.execute(path1);
			}
			// The listener gets groupPosition and childPosition, which it uses to evict cached
			// entries for the first row of group 0.
			holder.sampleImage1.setOnClickListener(new SampleImageClickListener5(this, path1, groupPosition, childPosition));
		}
		else {
			
			holder.uploadLayout1.setVisibility(View.VISIBLE);
			holder.sampleBar1.setVisibility(View.VISIBLE);
			//如果是当前展示模板需要展示用户信息时，展示用户信息。
			if(groupPosition == 0 && childPosition == 0){
				holder.sampleImage1.setVisibility(View.GONE);
				holder.fontNameSample.setVisibility(View.VISIBLE);
				holder.fontNameSample.setLayoutSize(-1,-1);
			}else {
				holder.sampleImage1.setVisibility(View.VISIBLE);
				holder.fontNameSample.setVisibility(View.GONE);
			}
			// The first row of group 0 shows no sample drawable. Instead it draws fontName into
			// the FontCreateCameraShow view, which is tagged so that setBackgroundText runs only
			// while the tag is not already set.
			if(groupPosition == 0 && childPosition == 0){
				Logger.logError("fontnameimg-----------", groupPosition + "---" + childPosition);
				if(!("" + holder.fontNameSample.getTag()).equals("fontnameimg")) {
					holder.fontNameSample.setTag("fontnameimg");
					holder.fontNameSample.setBackgroundText(fontName);
				}
				holder.fontNameSample.setOnClickListener(new CameraDetailEntryListener(this));

			} else {
				Logger.logError("drawable://-----------", groupPosition + "---" + childPosition);
				// 模板示例页图片按资源编号连续排列，2130837779为其起始编号
				String drawablePath1 = "drawable://" + (pageIndex + 2130837779);
				if (!("" + holder.sampleImage1.getTag())
						.equals("" + drawablePath1)) {
					holder.sampleImage1.setTag(drawablePath1);
					new ImageLoadTask(holder.sampleImage1, GlyphFiles.getCameraPagesDir("" + templateId))
						.execute(drawablePath1);
				}

				// Tapping an unfilled sample page starts photo capture.
				holder.sampleImage1.setOnClickListener(new CameraDetailPhotoListener(this));
			}
		}

		// Null here means the row's second slot is past the end of the group, for example in the
		// third row of a five-page group.
		final PageInfo getChild2 = (PageInfo) getChild(groupPosition, childPosition * 2 + 1);
		if (getChild2 != null) {
			holder.nameLayout2.setVisibility(View.VISIBLE);
			// Uses the same numbering as the first slot, one higher.
			int pageIndex2 = childPosition * 2 + 1;
			if (groupPosition == 1)
				pageIndex2 = pageIndex2 + 50 + 7;
			else if (groupPosition == 2)
				pageIndex2 = pageIndex2 + 110 + 7;
			
			holder.pageNum2.setText(String.format(context.getResources().getString(R.string.camera_page_num), pageIndex2));
			
			final String path2 = ((PageInfo) getChild(groupPosition, childPosition * 2 + 1)).getPath();
			if (path2.length() > 7) {
				
				holder.sampleBar2.setVisibility(View.GONE);
				
				holder.uploadLayout2.setVisibility(View.INVISIBLE);
				
				//当快速滑动时，是否已经加载完成？
				if (!("" + holder.sampleImage2.getTag()).equals(""
						+ path2)) {
					holder.sampleImage2.setTag(path2);
					holder.sampleImage2
							.setImageResource(R.drawable.ic_empty);
					
					new ImageLoadTask(holder.sampleImage2, GlyphFiles.getCameraPagesDir("" + templateId)).execute(path2);
				}
				// Uploaded second-slot images open through LocalImageClickListener, which shows
				// the cached file without evicting it.
				holder.sampleImage2.setOnClickListener(new LocalImageClickListener(this, path2));
			}
			else {
				
				holder.uploadLayout2.setVisibility(View.VISIBLE);
				
				holder.sampleBar2.setVisibility(View.VISIBLE);
				
				// The drawable URI is computed three times from pageIndex2, and all three must
				// stay identical for the tag check to prevent reloads.
				if (!("" + holder.sampleImage2.getTag())
						.equals("" + ("drawable://" + (pageIndex2 + 2130837779)))) {
					holder.sampleImage2
							.setTag("drawable://"
									+ (pageIndex2 + 2130837779));
					new ImageLoadTask(holder.sampleImage2, GlyphFiles.getCameraPagesDir("" + templateId))
						.execute("drawable://" + (pageIndex2 + 2130837779));
				}

				holder.sampleImage2.setOnClickListener(new CameraDetailRetryListener(this));
			}
		} else {
			// INVISIBLE rather than GONE keeps the empty cell's space, so a lone first page keeps
			// its place and size.
			holder.nameLayout2.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * 是否可选？
	 * 
	 * @param groupPosition int 组编号
	 * @param childPosition int 子组件编号
	 * @return boolean
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 请求指定模板的PDF下载地址并开始下载。
	 * 
	 * @param pdfURL      String      模板编号
	 * @param pdfFileName String      pdf存储名称
	 * @param pdfFilePath String      pdf存储路径
	 * @param pdfLevel    int         pdf等级，1=初级，2=中级，3=高级。
	 * @param holder      GroupHolder 所对应pdf的下载及进度展示信息，如下载中的进度条展示，下载成功后的分享展示等。
	 */
	final void startDownload(final String pdfURL, String pdfFileName, String pdfFilePath, int pdfLevel, GroupHolder holder)
	{
		// Proceeds only when some network is connected; otherwise a network_bad toast is shown and
		// nothing is requested.
		if (NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {

			//开始下载。
			LoadingDialogHelper.getInstance().show(context, "正在获取下载地址...", false, true, null, null);
			
			// The URL request goes through PdfShareManager with the template id string and the
			// level. TemplateDownloadCallback receives the holder, the level and the target path
			// for use when the address arrives.
			PdfShareManager.getInstance().requestPdfUrl(pdfURL, pdfLevel, new TemplateDownloadCallback(this, holder, pdfLevel, pdfFilePath));
		}
		else
		{
			ToastUtil.showToast(context, R.string.network_bad, ToastUtil.LENGTH_LONG);
		}
	}

	final void showTemplateSelector()
	{
		// A fresh popup is built on each call. Its choices go to TemplateActionListener, which
		// reads the CameraTemplateFragment.currentType value set by the caller.
		SharePdfPopupMenu popuEdit = new SharePdfPopupMenu(context);
		popuEdit.show(new TemplateActionListener(this));
	}
	
	/**
	 * 分组持有者。
	 */
	public static class GroupHolder {
		/**
		 * 分组名称视图。
		 */
		TextView groupTitle;

		/**
		 * 模板下载提示文本。
		 */
		TextView downloadText;
		
		/**
		 * 模板下载图标。
		 */
		ImageView downloadImage;
		
		/**
		 * 下载进度条。
		 */
		RoundProgressBar downloadProgress;

		/**
		 * 模板分享图标。
		 */
		ImageView shareImage;

		/**
		 * 模板下载分享框包裹布局
		 */
		RelativeLayout downloadLayout;
	}

	/**
	 * 分项持有者。
	 */
	class ChildHolder {
		
		/**
		 * 第一个项目的复合网格
		 */
		RelativeLayout nameLayout1;
		/**
		 * 第一个项目的图片。
		 */
		ImageView sampleImage1;

		/**
		 * 字体名称。
		 */
		FontCreateCameraShow fontNameSample;

		/**
		 * 第一个项目的网格。
		 */
		ImageView sampleBar1;
		/**
		 * 第一个项目的页码。
		 */
		TextView pageNum1;
		
		/**
		 * 第二个项目的复合网格
		 */
		RelativeLayout nameLayout2;
		/**
		 * 第二个项目的图片。
		 */
		ImageView sampleImage2;
		/**
		 * 第二个项目的网格。
		 */
		ImageView sampleBar2;
		/**
		 * 第二个项目的页码。
		 */
		TextView pageNum2;
		
		/**
		 * 上传照片布局
		 */
		RelativeLayout uploadLayout1;
		/**
		 * Upload prompt for the second slot, shown when that page has no uploaded photo and made
		 * INVISIBLE otherwise.
		 */
		RelativeLayout uploadLayout2;
	}

}
