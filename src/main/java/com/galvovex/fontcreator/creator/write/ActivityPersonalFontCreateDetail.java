/*
 * Shows the characters of one user font in a pinned-header expandable list with a letter side bar,
 * grouped under A–Z and # headers and split into up to three difficulty sections. onCreate reads
 * the font's settings from the launching intent. It then works out how many sections are unlocked
 * from written-character counts and saved preferences, builds a letter list for each, and queues a
 * LoadGroupsTask on the thread pool. The group*Fonts methods bucket each section's sorted char
 * entries under its letters, and setupAdapter joins the sections into groups and the static
 * allGroups for the adapter. While scrolling, updateHeader maps the first visible group back to
 * its section to relabel the header and refill the side bar.
 */
package com.galvovex.fontcreator.creator.write;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.ThreadPoolManager;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.view.PinnedHeaderExpandableListView;
import com.galvovex.fontcreator.creator.write.view.SideBar;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.CacheUtil;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityPersonalFontCreateDetail extends Activity implements View.OnClickListener, AbsListView.OnScrollListener,PinnedHeaderExpandableListView.HeaderUpdateListener{

    int currentState = 0;
    int accountId = 0;
    int fontId = 0;
    /**
     * Read from the intent extras in initData; all of these except headerHeight are passed on to
     * FontCharExpandableAdapter.
     */
    private int brushType = 0;
    private int brushWidth = 0;
    private int headerHeight = 0;
    private int position = 0;
    private String fontName = "";
    private String fontStyle = "";
    private int pressMode = 0;

    private RelativeLayout layoutMain = null;
    private TextView headNameText = null;
    PinnedHeaderExpandableListView fontListView = null;
    SideBar sideBar = null;

    private Button prevFontButton = null;
    private Button generateFontButton = null;


    /**
     * Group headers in list order: beginner letters, then intermediate, then advanced. This list
     * is created only when the intent has extras.
     */
    private ArrayList<TextHolder> groups = null;
    /**
     * Each section list starts as one header for every character of letters. Grouping removes
     * letters that have no characters, so each list ends the same length as its matching *Groups
     * list.
     */
    ArrayList<TextHolder> beginnerLetters = null;
    ArrayList<TextHolder> intermediateLetters = null;
    ArrayList<TextHolder> advancedLetters = null;
    /**
     * Static, so the grouped characters are shared across instances of this activity; each section
     * list is rebuilt by its own group*Fonts method.
     */
    public static ArrayList<List<FontCharItem>> beginnerGroups = null;
    public static ArrayList<List<FontCharItem>> intermediateGroups = null;
    public static ArrayList<List<FontCharItem>> advancedGroups = null;
    /**
     * Section groups concatenated in the same order as groups, so child list i belongs to header
     * i. It is created only in groupBeginnerFonts.
     */
    public static ArrayList<List<FontCharItem>> allGroups = null;
    public static boolean loaded = false;

    private FontCharExpandableAdapter adapter;

    /**
     * Char entries for each section, expected to be sorted by sortKey. The group*Fonts methods
     * read them, so they must be filled before those methods run.
     */
    public ArrayList<CacheUtil.CharEntry> beginnerItems = null;
    public ArrayList<CacheUtil.CharEntry> intermediateItems = null;
    public ArrayList<CacheUtil.CharEntry> advancedItems = null;
    public ArrayList<CacheUtil.CharEntry> fontItems = null;

    /**
     * 27 index letters, A–Z then # for keys that do not start with a Latin letter. Items must
     * follow this order for the grouping merge to work.
     */
    private String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    /**
     * Number of unlocked sections, 1 to 3. It is set in initData and decides which sections
     * setupAdapter shows.
     */
    int level = 1;
    /**
     * Section (1 to 3) of the group pinned at the top, updated by updateHeader.
     */
    int sectionLevel = 1;
    private String levelName;
    private FontListCallbackBase loadCallback = new GroupsLoadedCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView, and setFeatureInt called after
        // it, or the head layout is not installed.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_personalfont_create_details);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.head);
        ActivityStack.pushActivity(this);

        //初始化控件
        initViews();
        // initViews must run first because bindListeners and initData both use the views it looks
        // up.
        bindListeners();
        // 初始化数据
        initData();
        // 准备额外数据
        prepareExtra();
    }

    // 初始化控件
    private void initViews() {

        findViewById(R.id.head_left_layout).setOnClickListener(this);
        headNameText = (TextView)this.findViewById(R.id.head_name_text);
        layoutMain = (RelativeLayout)findViewById(R.id.layout_personalfont_create_main);
        fontListView = (PinnedHeaderExpandableListView)this.findViewById(R.id.contacts_list_view);
        sideBar = (SideBar)findViewById(R.id.guide_sidebar);

        prevFontButton = (Button)findViewById(R.id.prev_font);
        generateFontButton = (Button)findViewById(R.id.generate_font);
    }

    private void bindListeners() {
        prevFontButton.setOnClickListener(this);
        generateFontButton.setOnClickListener(this);
        fontListView.setOnScrollListener(this);
        sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener2(this));

    }

    // 初始化数据
    private void initData() {
        accountId = UserSession.getInstance()
                .getUserId();

        // Without extras the activity finishes and the fields keep their defaults, so the title
        // below is set from the empty fontName.
        Bundle typeBundle = this.getIntent().getExtras();
        if(typeBundle != null){
            fontId = typeBundle.getInt("font_id");
            brushType = typeBundle.getInt("brush_type");
            brushWidth = typeBundle.getInt("brush_width");
            headerHeight = typeBundle.getInt("header_height");
            position = typeBundle.getInt("position");
            fontName = typeBundle.getString("font_name");
            fontStyle = typeBundle.getString("font_style");
            pressMode = typeBundle.getInt("press_mode");
            groups = new ArrayList<TextHolder>();
            groups.clear();
            currentState = typeBundle.getInt("currentState");
            // 判断是否需要激活抄写权限
            int level0num = UserFontDatabase.getInstance()
                    .countWrittenLevel0(accountId,fontId);
            int level2num = UserFontDatabase.getInstance().countWrittenLevel2(accountId,fontId);

            // Unlock rule: any written level-0 character opens all three sections. Otherwise,
            // written level-2 characters give two sections, or three when the saved
            // fontName+"中级"+fontId flag is true. With neither, there is one section, or two when
            // the "初级" flag is true. E.g. level0num 0, level2num 4 and a false flag give level 2.
            if(level0num > 0){
                // 说明初、中、高级都具备
                level = 3;
            }else {
                if(level2num > 0){
                    // 说明有中级和初级
                    if(SharedPrefsUtil.getBoolean(ActivityPersonalFontCreateDetail.this,fontName+"中级"+fontId,false) == false){
                        // 中级不能用
                        level = 2;
                    }else {
                        // 中级能用
                        level = 3;
                    }
                }else {
                    // 说明只有初级
                    if (SharedPrefsUtil.getBoolean(ActivityPersonalFontCreateDetail.this, fontName + "初级" + fontId, false) == false) {
                        // 初级不能用
                        level = 1;
                    } else {
                        // 初级能用
                        level = 2;
                    }
                }
            }

            // Only sections up to level get letter lists; the rest stay null, which setupAdapter
            // and updateHeader both allow for.
            switch (level){
                case 1:
                    levelName = "初级";
                    initBeginnerLetters();
                    break;
                case 2:
                    levelName = "中级";
                    initBeginnerLetters();
                    initIntermediateLetters();
                    break;
                case 3:
                    levelName = "高级";
                    initBeginnerLetters();
                    initIntermediateLetters();
                    initAdvancedLetters();
                    break;
            }

            // The list is not built here; this only queues the loading work with loadCallback, so
            // the list stays empty until that work completes.
            requestFonts(loadCallback);
        }else {
            finish();
        }

        headNameText.setText(fontName);

    }

    /**
     * Builds one TextHolder for each character of letters, 27 in all.
     */
    private void initBeginnerLetters(){
        beginnerLetters = new ArrayList<TextHolder>();
        for(int i=0;i<letters.length();i++){
            TextHolder textHolder = new TextHolder();
            textHolder.setText(String.valueOf(letters.charAt(i)));
            beginnerLetters.add(textHolder);
        }
    }

    /**
     * A separate list for each section, because grouping removes letters from each list
     * independently.
     */
    private void initIntermediateLetters(){
        intermediateLetters = new ArrayList<TextHolder>();
        for(int i=0;i<letters.length();i++){
            TextHolder textHolder = new TextHolder();
            textHolder.setText(String.valueOf(letters.charAt(i)));
            intermediateLetters.add(textHolder);
        }
    }

    private void initAdvancedLetters(){
        advancedLetters = new ArrayList<TextHolder>();
        for(int i=0;i<letters.length();i++){
            TextHolder textHolder = new TextHolder();
            textHolder.setText(String.valueOf(letters.charAt(i)));
            advancedLetters.add(textHolder);
        }
    }

    // 准备额外数据
    private void prepareExtra() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_layout:
                finish();
                break;
            case R.id.prev_font:
                // The preview screen only needs the font id.
                Intent prevIntent = new Intent(ActivityPersonalFontCreateDetail.this,ActivityPersonalFontCreatePreview.class);
                prevIntent.putExtra("font_id",fontId);
                startActivity(prevIntent);
                break;
            case R.id.generate_font:
                // The generate screen opens only with a network connection; otherwise a toast is
                // shown and nothing starts.
                if(NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance()) == false){
                    ToastUtil.showToast(ActivityPersonalFontCreateDetail.this, R.string.network_bad, ToastUtil.LENGTH_LONG);
                    return;
                }
                Intent generateIntent = new Intent(ActivityPersonalFontCreateDetail.this,ActivityPersonalFontCreateGetFont.class);
                generateIntent.putExtra("font_id",fontId);
                generateIntent.putExtra("font_name",fontName);
                startActivity(generateIntent);
                overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
                break;
        }
    }

    /**
     * Runs LoadGroupsTask on the shared ThreadPoolManager pool, passing this activity and the
     * callback.
     */
    private void requestFonts(FontListCallbackBase callback) {
        ThreadPoolManager.getInstance().execute(new LoadGroupsTask(ActivityPersonalFontCreateDetail.this,callback));
    }

    /**
     * Position in the current section's letter list during grouping; shared by the three
     * group*Fonts methods and reset at the start of each.
     */
    private int groupIndex = 0;
    /**
     * Merges the sorted beginner items into one group per letter. Each item is compared with the
     * letter at groupIndex. A match joins the open group. A mismatch with a non-empty group closes
     * it, moves to the next letter and retries the same item (i--). A mismatch with an empty group
     * deletes that letter, which has no items, and retries. E.g. keys apple, Ant, cat: A gets two
     * items, B is deleted, C gets cat, and D through # are trimmed afterwards.
     */
    final void groupBeginnerFonts() {

        List<FontCharItem> group = new ArrayList<FontCharItem>();
        // allGroups is created only here, so this method must run before setupAdapter appends to
        // it.
        allGroups = new ArrayList<List<FontCharItem>>();
        beginnerGroups = new ArrayList<List<FontCharItem>>();
        allGroups.clear();

        groupIndex = 0;
        for (int i = 0; i < beginnerItems.size(); i++) {

            // toIndexLetter needs a non-empty sortKey.
            String letter = toIndexLetter(beginnerItems.get(i).sortKey);
            String pictureUrl = beginnerItems.get(i).pictureUrl;
            String fontName = beginnerItems.get(i).fontName;

            if (String.valueOf(letter.charAt(0)).equalsIgnoreCase(beginnerLetters.get(groupIndex).getText().substring(0, 1))) {
                FontInfoItem infoItem = new FontInfoItem();
                infoItem.setPictureUrl(pictureUrl);
                infoItem.setFontName(fontName);
                group.add(infoItem);
            } else if(group.size() > 0){
                beginnerGroups.add(group);
                group = new ArrayList<FontCharItem>();
                group.clear();
                i--;
                groupIndex++;
            }else {
                beginnerLetters.remove(groupIndex);
                i--;
            }
        }

        // The loop only closes a group on a mismatch, so the last open group is added here.
        if (group.size() > 0) {
            beginnerGroups.add(group);
        }
        // Letters after the last item's letter never got a group, so they are dropped to keep the
        // header count equal to the group count.
        while (beginnerLetters.size() > beginnerGroups.size()) {
            beginnerLetters.remove(beginnerLetters.size() - 1);
        }

    }

    /**
     * Same letter-by-letter merge as groupBeginnerFonts, over intermediateItems and
     * intermediateLetters; it leaves allGroups alone.
     */
    final void groupIntermediateFonts() {
        List<FontCharItem> group = new ArrayList<FontCharItem>();
        intermediateGroups = new ArrayList<List<FontCharItem>>();

        groupIndex = 0;
        for (int i = 0; i < intermediateItems.size(); i++) {

            String letter = toIndexLetter(intermediateItems.get(i).sortKey);
            String pictureUrl = intermediateItems.get(i).pictureUrl;
            String fontName = intermediateItems.get(i).fontName;

            if (String.valueOf(letter.charAt(0)).equalsIgnoreCase(intermediateLetters.get(groupIndex).getText().substring(0, 1))) {
                FontInfoItem infoItem = new FontInfoItem();
                infoItem.setPictureUrl(pictureUrl);
                infoItem.setFontName(fontName);
                group.add(infoItem);
            } else if(group.size() > 0){
                intermediateGroups.add(group);
                group = new ArrayList<FontCharItem>();
                group.clear();
                i--;
                groupIndex++;
            }else {
                intermediateLetters.remove(groupIndex);
                i--;
            }
        }

        if (group.size() > 0) {
            intermediateGroups.add(group);
        }
        while (intermediateLetters.size() > intermediateGroups.size()) {
            intermediateLetters.remove(intermediateLetters.size() - 1);
        }
    }

    /**
     * Same merge again for advancedItems and advancedLetters.
     */
    final void groupAdvancedFonts() {
        List<FontCharItem> group = new ArrayList<FontCharItem>();
        advancedGroups = new ArrayList<List<FontCharItem>>();

        groupIndex = 0;
        for (int i = 0; i < advancedItems.size(); i++) {

            String letter = toIndexLetter(advancedItems.get(i).sortKey);
            String pictureUrl = advancedItems.get(i).pictureUrl;
            String fontName = advancedItems.get(i).fontName;

            if (String.valueOf(letter.charAt(0)).equalsIgnoreCase(advancedLetters.get(groupIndex).getText().substring(0, 1))) {
                FontInfoItem infoItem = new FontInfoItem();
                infoItem.setPictureUrl(pictureUrl);
                infoItem.setFontName(fontName);
                group.add(infoItem);
            } else if(group.size() > 0){
                advancedGroups.add(group);
                group = new ArrayList<FontCharItem>();
                group.clear();
                i--;
                groupIndex++;
            }else {
                advancedLetters.remove(groupIndex);
                i--;
            }
        }

        if (group.size() > 0) {
            advancedGroups.add(group);
        }
        while (advancedLetters.size() > advancedGroups.size()) {
            advancedLetters.remove(advancedLetters.size() - 1);
        }


    }

    /**
     * Appends each unlocked section's headers to groups and its child lists to allGroups, both in
     * beginner, intermediate, advanced order, so header i lines up with child list i. Null or
     * empty parts are skipped. Both lists are only appended to, so this should run once per load.
     */
    final void setupAdapter() {
        switch (level){
            case 1:
                if(beginnerLetters != null && beginnerLetters.size() > 0){
                    groups.addAll(beginnerLetters);
                }
                if(beginnerGroups != null && beginnerGroups.size() > 0){
                    allGroups.addAll(beginnerGroups);
                }
                break;
            case 2:
                if(beginnerLetters != null && beginnerLetters.size() > 0){
                    groups.addAll(beginnerLetters);
                }
                if(intermediateLetters != null && intermediateLetters.size() > 0){
                    groups.addAll(intermediateLetters);
                }
                if(beginnerGroups != null && beginnerGroups.size() > 0){
                    allGroups.addAll(beginnerGroups);
                }
                if(intermediateGroups != null && intermediateGroups.size() > 0){
                    allGroups.addAll(intermediateGroups);
                }
                break;
            case 3:
                if(beginnerLetters != null && beginnerLetters.size() > 0){
                    groups.addAll(beginnerLetters);
                }
                if(intermediateLetters != null && intermediateLetters.size() > 0){
                    groups.addAll(intermediateLetters);
                }
                if(advancedLetters != null && advancedLetters.size() > 0){
                    groups.addAll(advancedLetters);
                }
                if(beginnerGroups != null && beginnerGroups.size() > 0){
                    allGroups.addAll(beginnerGroups);
                }
                if(intermediateGroups != null && intermediateGroups.size() > 0){
                    allGroups.addAll(intermediateGroups);
                }
                if(advancedGroups != null && advancedGroups.size() > 0){
                    allGroups.addAll(advancedGroups);
                }
                break;
        }
        // Brush type and width are passed to the adapter as strings.
        adapter = new FontCharExpandableAdapter(ActivityPersonalFontCreateDetail.this,groups,allGroups,fontListView,brushType+"",brushWidth+"",fontId,position,pressMode,fontStyle,fontName);
        fontListView.setAdapter(adapter);
        fontListView.setOnHeaderUpdateListener(this);

        // Expands every header so all characters show. The first exception stops the loop and
        // leaves later groups collapsed.
        for(int i=0;i<groups.size();i++){
            try{
                fontListView.expandGroup(i);
            }catch (Exception e){
                e.printStackTrace();
                break;
            }

        }
    }

    /**
     * Returns the uppercased first character of the key if it is A–Z, otherwise #. E.g. "zebra"
     * gives Z, and "3d" gives #.
     */
    private String toIndexLetter(String makinString) {
        String letter = makinString.substring(0, 1).toUpperCase();

        if(!letter.matches("[A-Z]")) {
            letter = "#";
        }

        return letter;
    }

    @Override
    public View createHeaderView() {
        LayoutInflater inflater = getLayoutInflater();
        View groupHeaderView = inflater.inflate(R.layout.group, null);
        groupHeaderView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        return groupHeaderView;
    }

    @Override
    public void updateHeader(View headerView, int firstVisibleGroupPos) {
        if(firstVisibleGroupPos > -1) {
            TextHolder group = (TextHolder)adapter.getGroup(firstVisibleGroupPos);
            TextView alphaText = (TextView)headerView.findViewById(R.id.group);
            alphaText.setTextColor(getResources().getColor(R.color.comm_red));

            // Sections that are not unlocked have null lists; empty lists make them count as zero
            // in the size sums below.
            if(intermediateLetters == null){
                intermediateLetters = new ArrayList<TextHolder>();
            }

            if(advancedLetters == null){
                advancedLetters = new ArrayList<TextHolder>();
            }

            if(firstVisibleGroupPos < beginnerLetters.size()){
                sectionLevel = 1;
                ArrayList<String> letters = new ArrayList<String>();
                for(int i=0;i<beginnerLetters.size();i++){
                    letters.add(beginnerLetters.get(i).getText().substring(0,1));
                }
                String[] sideBarLetters = letters.toArray(new String[letters.size()]);
                sideBar.setB(sideBarLetters);
                sideBar.invalidate();
                alphaText.setText("初级·" + group.getText());
            }else if(firstVisibleGroupPos < intermediateLetters.size() + beginnerLetters.size()){
                sectionLevel = 2;
                ArrayList<String> letters = new ArrayList<String>();
                for(int i=0;i<intermediateLetters.size();i++){
                    letters.add(intermediateLetters.get(i).getText().substring(0,1));
                }
                String[] sideBarLetters = letters.toArray(new String[letters.size()]);
                sideBar.setB(sideBarLetters);
                sideBar.invalidate();
                alphaText.setText("中级·" + group.getText());
            }else {
                sectionLevel = 3;
                ArrayList<String> letters = new ArrayList<String>();
                for(int i=0;i<advancedLetters.size();i++){
                    letters.add(advancedLetters.get(i).getText().substring(0,1));
                }
                String[] sideBarLetters = letters.toArray(new String[letters.size()]);
                sideBar.setB(sideBarLetters);
                sideBar.invalidate();
                alphaText.setText("高级·" + group.getText());
            }


        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem >= 0 && sideBar != null){
            sideBar.setVisibility(View.VISIBLE);
        } else if(sideBar != null) {
            sideBar.setVisibility(View.GONE);
        }
    }
}
