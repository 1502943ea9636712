/*
 * Lists a user's characters for one font in an expandable list with pinned headers. Groups are an
 * optional level group followed by A–Z and '#'. onCreate builds the group labels, then
 * LoadCharactersRunnable runs on the thread pool and fills the static characterRecords and
 * groupedCharacters. While doing so it also removes empty groups from this fragment's groups list.
 * CharacterLoadCallback hands the result back to the UI thread. setupListView2 binds an adapter
 * that pairs groups.get(i) with groupedCharacters.get(i). Sidebar taps, group clicks and scrolling
 * go to helper listener classes, which read this fragment's package-private fields.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.ThreadPoolManager;
import com.galvovex.fontcreator.creator.write.FontListCallbackBase;
import com.galvovex.fontcreator.creator.write.ScrollAwareFragment;
import com.galvovex.fontcreator.creator.write.TextHolder;
import com.galvovex.fontcreator.creator.write.view.PinnedHeaderExpandableListView;
import com.galvovex.fontcreator.creator.write.view.SideBar;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.CacheUtil;

import java.util.ArrayList;
import java.util.List;

public  class CharacterListFragment extends ScrollAwareFragment implements AbsListView.OnScrollListener, PinnedHeaderExpandableListView.HeaderUpdateListener {
    /**
     * Static, so the last newInstance call sets it for all instances; cleared in onDestroy.
     */
    private static Context appContext;
    private View rootView;
    /**
     * Page index from the arguments. ListScrollListener forwards it with each scroll so the outer
     * listener can tell pages apart.
     */
    int position;
    int fontId;
    private int headerHeight;
    /**
     * Static and shared by every instance. LoadCharactersRunnable writes it on a worker thread,
     * and CharacterLoadCallback writes it again.
     */
    public static ArrayList<CacheUtil.CharEntry> characterRecords = null;
    /**
     * One list per entry in groups, at the same index. Also static.
     */
    public static ArrayList<List<CharacterItem>> groupedCharacters;
    /**
     * Group labels. Entries are removed during loading, so indexes here line up only with
     * groupedCharacters, not with indexLetters.
     */
    ArrayList<TextHolder> groups;
    PinnedHeaderExpandableListView listView;
    private FontSampleAdapter adapter;
    TextView titleView;
    SideBar sideBar;
    /**
     * Sets the order of the letter groups, with '#' last to collect every key that is not A–Z.
     */
    private String indexLetters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private int lastGroup = -1;
    private int lastChild = -1;
    private ArrayList<Integer> firstPositions = null;
    private ArrayList<Integer> secondPositions = null;
    private ArrayList<Integer> thirdPositions = null;
    private ArrayList<Integer> fourthPositions = null;
    ArrayList<Integer> headerPositions = new ArrayList<>();

    private FontListCallbackBase loadCallback = new CharacterLoadCallback(this);

    /**
     * The values go into a Bundle so onCreate can read them again when the fragment is recreated.
     * The context is kept only in the static field.
     */
    public static Fragment newInstance(Context context, int position, int fontId, int headerHeight){
        appContext = context;
        CharacterListFragment f = new CharacterListFragment();

        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("font_id",fontId);
        args.putInt("header_height",headerHeight);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position");
        fontId = getArguments().getInt("font_id");
        headerHeight = getArguments().getInt("header_height");
        loadCharacters();
    }

    /**
     * Builds the labels and then starts the background load, so groups must be complete before
     * loadCameraData runs.
     */
    public void loadCharacters(){
        groups = new ArrayList<TextHolder>();

        //初级模板在最前面加"初"分组，中级模板加"中"分组
        switch (FontConfig.getInstance().getCurrentThreshold(UserSession.getInstance().getUserId(),fontId)){
            // Thresholds 898, 1851 and 6886 add one leading group. 1851 and 6886 share the "中"
            // label, and any other value adds none. Example: threshold 1851 gives [中, A, …, Z, #],
            // which is 28 labels.
            case 898 :
                TextHolder grouppri = new TextHolder();
                grouppri.setText("初");
                groups.add(grouppri);
                break;
            case 1851:
                TextHolder groupmid = new TextHolder();
                groupmid.setText("中");
                groups.add(groupmid);
                break;
            case 6886:
                TextHolder groupdefault = new TextHolder();
                groupdefault.setText("中");
                groups.add(groupdefault);
                break;
            default:
                break;
        }

        // Adds one group per character of indexLetters: 27 groups, A through Z and then '#'.
        for(int i = 0;i < indexLetters.length();i++){
            TextHolder group = new TextHolder();
            group.setText(String.valueOf(indexLetters.charAt(i)));

            groups.add(group);
        }

        loadCameraData(loadCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_personalfont_create_camera_char, container, false);

        titleView = (TextView)rootView.findViewById(R.id.title);

        sideBar = (SideBar)rootView.findViewById(R.id.sidebar);
        // Sidebar letters jump to the first group whose label starts with that letter.
        sideBar.setOnTouchingLetterChangedListener(new LetterChangedListener(this));

        listView = (PinnedHeaderExpandableListView) rootView.findViewById(R.id.contacts_list_view);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listView.setOnScrollListener(this);
    }

    final void setupListView2(){

        // Needs groups and groupedCharacters with equal sizes. LoadCharactersRunnable trims groups
        // to make that true.
        adapter = new FontSampleAdapter(getActivity(), groups, groupedCharacters, (PinnedHeaderExpandableListView)listView, fontId, position);
        listView.setAdapter(adapter);

        int count = groups.size();
        // Expands every group at the start. GroupClickListener then blocks collapsing for the
        // letter groups.
        for(int i = 0; i< count;i++){
            listView.expandGroup(i);
        }

        listView.setOnHeaderUpdateListener(this);

        listView.setOnGroupClickListener(new GroupClickListener(this));

        // A second scroll listener, separate from the one set in onActivityCreated. It controls
        // the sidebar and forwards scroll events.
        listView.setOnScrollListener(new ListScrollListener(this));
    }
    @Override
    public void updateHeader(View headerView, int firstVisibleGroupPos) {
        // A negative position means no group is visible, so the header is left unchanged.
        if (firstVisibleGroupPos > -1) {
            TextHolder textHolder = (TextHolder)adapter.getGroup(firstVisibleGroupPos);
            TextView textView = (TextView)headerView.findViewById(R.id.group);
            // Only the "初" and "中" groups get the empty click listener on the pinned header.
            if("初".equals(textHolder.getText())||"中".equals(textHolder.getText()))
                headerView.setOnClickListener(new EmptyClickListener(this));
            textView.setTextColor(getResources().getColor(R.color.comm_red));
            textView.setText(textHolder.getText());
        }
    }

    @Override
    public View createHeaderView() {
        ViewGroup customHeader = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.group, null);
        customHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        return customHeader;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }


    @Override
    public void onScrollStateChanged2(int headerInitialTopPadding){
        // When the top padding is 0 and the list is still at its first row, nothing moves.
        // Otherwise list item 1 is placed headerInitialTopPadding pixels from the top.
        if(headerInitialTopPadding == 0 && listView.getFirstVisiblePosition() < 1) {
        } else {
            listView.setSelectionFromTop(1, headerInitialTopPadding);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        Logger.logError("","  scrolly=="+listView.getScrollY());

    }

    private String toGroupKey(String letter){
        String groupKey;

        // Keeps only the first character, in upper case. substring(0,1) throws on an empty string,
        // so letter must be non-empty. Example: "zhong" gives "Z".
        groupKey = letter.substring(0,1).toUpperCase();
        // Any key outside A–Z falls into "#". Example: "1abc" gives "#".
        if(!groupKey.matches("[A-Z]"))
            groupKey = "#";

        return groupKey;
    }

    /**
     * Static bridge so LoadCharactersRunnable can reach the private toGroupKey.
     */
    static String groupKeyFor(CharacterListFragment fragment, String letter){
        return fragment.toGroupKey(letter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static context only if it still points at this fragment's activity, so a
        // context stored by a later newInstance call is kept.
        if (appContext == getActivity()) {
            appContext = null;
        }
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    private void loadCameraData(FontListCallbackBase callback){
        // Runs off the UI thread. The callback must post any UI work back itself.
        ThreadPoolManager.getInstance().execute(new LoadCharactersRunnable(this,callback));
    }
}
