/*
 * Shows the photo-capture template list for one font: an expandable list with one group per
 * template level, a side bar, and a pinned group header that offers to download or share each
 * level's PDF. onCreate reads the arguments, registers a download listener with PdfShareManager,
 * and calls loadTemplates. loadTemplates builds the level groups from the user's threshold and
 * loads page data on a ThreadPoolManager thread. TemplateListCallback then posts to the UI thread
 * to either hide the list or bind the adapter. Download events come back through
 * TemplateDownloadCallback2 and redraw the header that updateHeader filled last. The statics are
 * shared by every instance, and the helper classes in this package read appContext and write
 * templateItems.
 */
package com.galvovex.fontcreator.creator.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.ThreadPoolManager;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.RoundProgressBar;
import com.galvovex.fontcreator.commview.SharePdfPopupMenu;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.ScrollAwareFragment;
import com.galvovex.fontcreator.creator.write.TextHolder;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.creator.write.view.SideBar;
import com.galvovex.fontcreator.creator.write.view.PinnedHeaderExpandableListView;
import com.galvovex.fontcreator.model.PdfShareManager;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.personal.PersonalCallback;
import com.galvovex.fontcreator.util.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//字符拍照的模板选择Fragment
public class CameraTemplateFragment extends ScrollAwareFragment implements
        AbsListView.OnScrollListener,
        PinnedHeaderExpandableListView.HeaderUpdateListener {

    /**
     * Set by newInstance and onAttach, cleared in onDestroy, and shared by every instance; it is cast to Activity for the header and
     * for UI-thread posts, so it must be an Activity.
     */
    static Context appContext;
    /**
     * Holds the page data from the most recent load. TemplateListCallback replaces it on every
     * result, and a null or empty result hides the list.
     */
    public static ArrayList<PageInfo> templateItems = null;
    /**
     * Child data passed to each adapter that bindAdapter builds; because it is static, every
     * instance works from the same lists.
     */
    public static ArrayList<List<PageInfo>> templateGroups;
    public static int currentType = 1;
    SideBar sideBar;
    private TextView titleView;

    PinnedHeaderExpandableListView listView;
    private TemplateListAdapter adapter;

    /**
     * Page index read from the arguments and handed on to the adapter.
     */
    int position;
    private View rootView;
    /**
     * One TextHolder per template level, in the order 初, 中, 高. Every loadTemplates call rebuilds
     * it, and SideBarLetterListener reads it to map side bar entries to groups.
     */
    ArrayList<TextHolder> groups;
    int fontId;
    String fontName;
    /**
     * Height in pixels given to the blank list header that onCreateView adds.
     */
    private int headerHeight;
    private String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    private int selectedGroup = -1;
    private int selectedChild = -1;

    private ArrayList<Integer> primaryIds = null;
    private ArrayList<Integer> middleIds = null;
    private ArrayList<Integer> seniorIds = null;
    private ArrayList<Integer> extraIds = null;
    ArrayList<Integer> indexes = new ArrayList<Integer>();

    /**
     * Views of the pinned header as last bound by updateHeader. It is null until the first call,
     * and TemplateDownloadCallback2 skips all UI work while it is null.
     */
    TemplateListAdapter.GroupHolder headerHolder = null;
    /**
     * Progress value at the last pinned-header refresh. TemplateDownloadCallback2 resets it to 0
     * on completion or failure, so the next download starts measuring afresh.
     */
    int lastProgress = 0;
    /**
     * Each callback keeps a reference to this fragment so results from background work can reach
     * its fields and views.
     */
    private PageLoadCallback listCallback = new TemplateListCallback(this);
    PersonalCallback infoCallback = new PersonalInfoCallback(this);
    CameraCallback requestCallback = new CommRequestCallback2(this);

    /**
     * Stores the context in the shared static before the fragment is attached. The four values go
     * into the arguments bundle and are read back in onCreate; hh becomes the placeholder height.
     */
    public static Fragment newInstance(Context context, int pos, int fId, String fName, int hh) {
        appContext = context;
        CameraTemplateFragment pageFragment = new CameraTemplateFragment();
        Bundle args = new Bundle();
        args.putInt("position", pos);
        args.putInt("font_id", fId);
        args.putString("font_name", fName);
        args.putInt("header_height", hh);
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Replaces the context from newInstance with the attached Activity, since createHeaderView
        // and the download callbacks cast appContext to Activity.
        appContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is dereferenced directly, so the fragment has to be created through
        // newInstance or another path that sets the same keys.
        position = getArguments().getInt("position");
        fontId = getArguments().getInt("font_id");
        fontName = getArguments().getString("font_name");
        headerHeight = getArguments().getInt("header_height");

        // 添加下载状态监听器
        PdfShareManager.getInstance().addItem(downloadListener);

        // Runs on every onCreate, so a recreated fragment rebuilds groups and reloads the page
        // data.
        loadTemplates();
    }

    /**
     * Builds groups from the threshold stored for this user and font, then starts the background
     * load. A threshold of 0 gives one group (初), 898 gives two (初, 中), and 1851 or 6886 give
     * three. Any other value leaves groups empty, so bindAdapter expands nothing.
     */
    public void loadTemplates() {
        groups = new ArrayList<TextHolder>();

        // 默认最多展示三个阶段，第一阶段必须展示，其余根据阈值界定
        // 根据阈值判断应该有几个模板
        int threshold = FontConfig.getInstance().getCurrentThreshold(UserSession.getInstance().getUserId(), fontId);
        switch (threshold) {
            case 0: {
                TextHolder chu = new TextHolder();
                chu.setText("初");
                groups.add(chu);
                break;
            }
            case 898: {
                TextHolder chu = new TextHolder();
                chu.setText("初");
                groups.add(chu);

                TextHolder zhong = new TextHolder();
                zhong.setText("中");
                groups.add(zhong);
                break;
            }
            case 1851:
            case 6886: {
                TextHolder chu = new TextHolder();
                chu.setText("初");
                groups.add(chu);

                TextHolder zhong = new TextHolder();
                zhong.setText("中");
                groups.add(zhong);

                TextHolder gao = new TextHolder();
                gao.setText("高");
                groups.add(gao);
                break;
            }
        }

        // groups must be complete before this call, because the callback chain ends in
        // bindAdapter, which builds the adapter from it.
        loadTemplateList(listCallback);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_personalfont_create_camera_page, container, false);
        titleView = (TextView) rootView.findViewById(R.id.title);
        sideBar = (SideBar) rootView.findViewById(R.id.sidebar);
        sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));
        listView = (PinnedHeaderExpandableListView) rootView.findViewById(R.id.contacts_list_view);

        // The placeholder is headerHeight tall so the first real rows start below the outer
        // header; onScrollStateChanged2 relies on it being list position 0.
        View headerPlaceholder = inflater.inflate(R.layout.create_personalfont_camera_detail_view_header_placeholder, listView, false);
        // Keeps the inflated width but forces the height to headerHeight, overriding the height
        // given in the layout file.
        headerPlaceholder.setLayoutParams(new AbsListView.LayoutParams(headerPlaceholder.getLayoutParams().width, headerHeight));
        listView.addHeaderView(headerPlaceholder);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This listener is replaced by TemplateListScrollListener once bindAdapter runs.
        listView.setOnScrollListener(this);
    }

    /**
     * Called on the UI thread by ShowTemplateListTask after a non-empty load, and it builds a new
     * adapter each time. Only the last group is expanded: with three groups only 高 starts open,
     * and with one group 初 does.
     */
    final void bindAdapter() {
        adapter = new TemplateListAdapter(appContext, groups, templateGroups, listView, fontId, position, fontName, infoCallback);
        listView.setAdapter(adapter);
        int groupSize = groups.size();
        for (int i = 0; i < groupSize; i++) {
            if (i == groups.size() - 1) {
                listView.expandGroup(i);
            } else {
                listView.collapseGroup(i);
            }
        }
        // Lets the pinned list call createHeaderView and updateHeader to draw the floating group
        // header.
        listView.setOnHeaderUpdateListener(this);
        listView.setOnGroupClickListener(new TemplateGroupClickListener(this));

        listView.setOnScrollListener(new TemplateListScrollListener(this));

    }

    @Override
    public void updateHeader(View header, int position) {
        if (position > -1) {
            final TextHolder groupData = (TextHolder) adapter.getGroup(position);

            final TextView downloadLabel = (TextView) header.findViewById(R.id.tv_download_template);
            headerHolder = new TemplateListAdapter.GroupHolder();
            //模板header标题等元素的定义
            headerHolder.groupTitle = (TextView) header.findViewById(R.id.group);
            headerHolder.downloadLayout = (RelativeLayout) header.findViewById(R.id.ll_download_template);
            headerHolder.downloadText = (TextView) header.findViewById(R.id.tv_download_template);
            headerHolder.downloadProgress = (RoundProgressBar) header.findViewById(R.id.download_roundProgressBar);
            headerHolder.shareImage = (ImageView) header.findViewById(R.id.download_share);
            headerHolder.downloadImage = (ImageView) header.findViewById(R.id.download_image);

            headerHolder.groupTitle.setOnClickListener(new GroupHeaderClickListener(this, position));

            // 创建存放pdf的文件夹，如果没有的话
            File dirFile = new File(GlyphFiles.getPdfDownloadDir());
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            // 如果存在文件，进行分享，如果文件不存在，进行下载
            String pdfPath = "";
            if (groupData.getText().equalsIgnoreCase("初")) {
                downloadLabel.setText(appContext.getResources().getString(R.string.camera_download_primary_template));
                // With font name F this is the download directory plus 初级模板-F.pdf. The same path
                // is checked for existence in updateHeaderState and is handed to the download
                // click, so both must agree on the name.
                pdfPath = GlyphFiles.getPdfDownloadDir() + "初级模板-" + fontName + ".pdf";
                // The database flag for type 1 tells whether a download is in progress for this
                // user and font.
                updateHeaderState(headerHolder, pdfPath, UserFontDatabase.getInstance().isPdfDownloading(UserSession.getInstance().getUserId(), fontId, 1), 1);
            } else if (groupData.getText().equalsIgnoreCase("中")) {
                downloadLabel.setText(appContext.getResources().getString(R.string.camera_download_middle_template));
                pdfPath = GlyphFiles.getPdfDownloadDir() + "中级模板-" + fontName + ".pdf";
                updateHeaderState(headerHolder, pdfPath, UserFontDatabase.getInstance().isPdfDownloading(UserSession.getInstance().getUserId(), fontId, 2), 2);
            } else if (groupData.getText().equalsIgnoreCase("高")) {
                downloadLabel.setText(appContext.getResources().getString(R.string.camera_download_senior_template));
                pdfPath = GlyphFiles.getPdfDownloadDir() + "高级模板-" + fontName + ".pdf";
                updateHeaderState(headerHolder, pdfPath, UserFontDatabase.getInstance().isPdfDownloading(UserSession.getInstance().getUserId(), fontId, 3), 3);
            }

            headerHolder.groupTitle.setTextColor(getResources().getColor(R.color.comm_red));
            headerHolder.groupTitle.setText(groupData.getText());
        }
    }

    //模板的下载状态
    private void updateHeaderState(TemplateListAdapter.GroupHolder headerHolder, String pdfPath, boolean isDownloading, int type) {
        // Picks one of three header states. If the file exists, the share icon and share label
        // show and a click goes to CurrentTypeClickListener. If the file is absent and the flag is
        // set, the progress ring and downloading label show. If the file is absent and the flag is
        // clear, the download icon and label show and a click starts the download.
        String path = pdfPath;
        File pdf = new File(path);
        Logger.logError("refresh header -------------------", isDownloading + "");
        // 没有下载，触发下载,展示下载图标//正在下载，展示下载进度//下载失败，重新展示下载图标
        if (!pdf.exists()) {
            // No click listener is assigned in this branch, and while progress events arrive
            // DownloadProgressTask also disables the download area.
            if (isDownloading) {   //下载中
                headerHolder.downloadImage.setVisibility(View.GONE);
                headerHolder.downloadProgress.setVisibility(View.VISIBLE);
                headerHolder.shareImage.setVisibility(View.GONE);
                switch (type) {
                    case 1:
                        headerHolder.downloadText.setText(appContext.getResources().getString(R.string.camera_downloading_primary_template));
                        break;
                    case 2:
                        headerHolder.downloadText.setText(appContext.getResources().getString(R.string.camera_downloading_middle_template));
                        break;
                    case 3:
                        headerHolder.downloadText.setText(appContext.getResources().getString(R.string.camera_downloading_senior_template));
                        break;
                }
            } else {
                headerHolder.downloadImage.setVisibility(View.VISIBLE);
                headerHolder.downloadProgress.setVisibility(View.GONE);
                headerHolder.shareImage.setVisibility(View.GONE);
                switch (type) {
                    case 1:
                        headerHolder.downloadText.setText(appContext.getResources().getString(R.string.camera_download_primary_template));
                        break;
                    case 2:
                        headerHolder.downloadText.setText(appContext.getResources().getString(R.string.camera_download_middle_template));
                        break;
                    case 3:
                        headerHolder.downloadText.setText(appContext.getResources().getString(R.string.camera_download_senior_template));
                        break;
                }
                // 点击下载刷新内容
                headerHolder.downloadLayout.setOnClickListener(new HeaderDownloadClickListener(this, path, type));
            }
        } else {
            headerHolder.downloadImage.setVisibility(View.GONE);
            headerHolder.downloadProgress.setVisibility(View.GONE);
            headerHolder.shareImage.setVisibility(View.VISIBLE);
            // 分享模板
            switch (type) {
                case 1:
                    headerHolder.downloadText.setText(appContext.getResources().getString(R.string.camera_share_primary_template));
                    break;
                case 2:
                    headerHolder.downloadText.setText(appContext.getResources().getString(R.string.camera_share_middle_template));
                    break;
                case 3:
                    headerHolder.downloadText.setText(appContext.getResources().getString(R.string.camera_share_senior_template));
                    break;
            }

            headerHolder.downloadLayout.setOnClickListener(new CurrentTypeClickListener(this, type));
        }
    }

    //下载模板
    void downloadTemplate(String downLoadPdfUrl, String tipInfo, String pdfPath, int type) {
        // 判断网络接口？
        if (NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
            // Shows a loading dialog while the PDF address is requested. PdfUrlDownloadCallback
            // receives the type and pdfPath so it can carry on once the address arrives.
            LoadingDialogHelper.getInstance().show(appContext, "正在获取下载地址...", false, true, null, null);
            PdfShareManager.getInstance().requestPdfUrl(downLoadPdfUrl, type, new PdfUrlDownloadCallback(this, type, pdfPath));
        } else {
            // Without a network connection only a toast is shown and nothing is requested.
            ToastUtil.showToast(appContext, R.string.network_bad, ToastUtil.LENGTH_LONG);
        }
    }

    protected void showLabelDialog() {
        // Opens the share popup, with SharePopupListener bound to this fragment to handle the
        // choice.
        new SharePdfPopupMenu(appContext).show(new SharePopupListener(this));
    }

    @Override
    public View createHeaderView() {
        // appContext must be an Activity here. The download label and icon are measured with
        // measure(0, 0), an unspecified size, and the group title gets the remaining screen width
        // minus width_30. For example, a 1080 px screen with a 300 px label, a 60 px icon and
        // width_30 of 45 leaves 675 px for the title.
        View header = (ViewGroup) ((Activity) appContext).getLayoutInflater().inflate(R.layout.group_camera, null);
        header.findViewById(R.id.tv_download_template).measure(0, 0);
        int downloadLabel = header.findViewById(R.id.tv_download_template).getMeasuredWidth();
        int textHeight = header.findViewById(R.id.tv_download_template).getMeasuredHeight();
        header.findViewById(R.id.download_image).measure(0, 0);
        int icon = header.findViewById(R.id.download_image).getMeasuredWidth();
        int screenWidth = MainApplication.getInstance().getScreenWidth();
        int width = screenWidth - downloadLabel - icon - appContext.getResources().getDimensionPixelSize(R.dimen.width_30);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, textHeight);
        header.findViewById(R.id.group).setLayoutParams(param);
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        return header;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onCreate so PdfShareManager stops calling into a
        // destroyed fragment.
        PdfShareManager.getInstance().removeItem(downloadListener);
        // Clears the shared context only if it still belongs to this fragment's activity, so a
        // newer instance that has set its own context keeps it.
        if (appContext == getActivity()) {
            appContext = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Does nothing until bindAdapter has created the adapter.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    private void loadTemplateList(PageLoadCallback callback) {
        // Runs the page load on the thread pool; only the callback touches the UI.
        ThreadPoolManager.getInstance().execute(new LoadPageDataRunnable(this, callback));
    }


    @Override
    public void onScrollStateChanged2(int position) {
        if (position != 0 || listView.getFirstVisiblePosition() < 1)
            listView.setSelectionFromTop(1, position);
    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 3:
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    if (intent.getStringExtra("newlabel") != null) {
                        String email = intent.getStringExtra("newlabel");
                        LoadingDialogHelper.getInstance().show(getActivity(), "", false, true, null, null);
                        PicCacheManager.getInstance().getTemplateBigPic(fontId + "", UserSession.getInstance().getUserId()
                                , email, requestCallback);
                    }
                }
                break;

        }
    }

    void setSelectedGroup(int group) {
        selectedGroup = group;
    }

    public TemplateListAdapter getAdapter() {
        return adapter;
    }

    /**
     * letter must parse as an integer; anything else is caught and only printed. Values below 57
     * map to group 0, 57 to 116 to group 1, and 117 and above to group 2. The child index is half
     * the offset within that band, so 60 gives group 1, child 1, and 130 gives group 2, child 6.
     */
    public void scrollToLetter(String letter) {
        try {
            int num = Integer.parseInt(letter);

            int groupPosition = 0;
            int childPosition = 0;

            if (num < 57) {
                groupPosition = 0;
                childPosition = num / 2;
            } else if (num < 117) {
                int step = num - 57;
                groupPosition = 1;
                childPosition = step / 2;
            } else {
                int step = num - 117;
                groupPosition = 2;
                childPosition = step / 2;
            }
            // The third argument asks the list to expand the target group if it is collapsed.
            listView.setSelectedChild(groupPosition, childPosition, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Field initialisers run when the fragment is constructed, so this listener already exists
     * when onCreate registers it.
     */
    private DownloadListener downloadListener = new TemplateDownloadCallback2(this);

    /**
     * Returns the adapter's own download listener, or null before bindAdapter has run.
     */
    public DownloadListener getCurrentTemplate() {
        return adapter != null ? adapter.getDownloadListener() : null;
    }
}
