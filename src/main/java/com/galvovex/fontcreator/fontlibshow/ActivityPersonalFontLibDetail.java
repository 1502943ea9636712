/*
 * Shows the details of one font: name, style, subject, input method, relative update time, preview
 * image, and a grid of sample images with a character label under each. onCreate reads font_id and
 * the optional font_name, calls loadDetail, and then looks up the views. The fetch result goes to
 * ActivityDetailCallback, and bindData fills the views from fontLibDetail. SampleAdapter draws one
 * grid cell per sample URL. It labels each cell from charList when that list covers the position,
 * and otherwise from the file name in the URL. bindData and the adapter share imageUrls, charList
 * and itemParams.
 */
package com.galvovex.fontcreator.fontlibshow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.FontLibDetailInfo;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.ImageOptions;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.TimeUtil;
import com.galvovex.fontcreator.util.UiUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ActivityPersonalFontLibDetail extends Activity {

    public static final String TAG = ActivityPersonalFontLibDetail.class.getSimpleName();

    /**
     * Id from the "font_id" extra, sent to FontDetailApi; it stays 0 when the extra is absent,
     * since that is Bundle.getInt's default.
     */
    private int fontId;

    /**
     * Title text; starts from the optional "font_name" extra and is replaced by the fetched font
     * name in bindData.
     */
    private String fontName;

    /**
     * Fetched detail; bindData does nothing while it is null, and loadDetail re-binds it when
     * offline.
     */
    FontLibDetailInfo fontLibDetail;
    private ImageLoader imageLoader;
    private List<String> imageUrls;

    /**
     * Square size for each grid cell container; computed in bindData before the adapter is set so
     * getView can apply it.
     */
    private LinearLayout.LayoutParams itemParams;

    /**
     * One single-character string per entry, used as cell labels by position; it is not built when
     * the font's user id is "1".
     */
    private List<String> charList;


    // Font info
    private ImageView previewImage;
    private TextView styleText;
    private TextView screenText;
    private TextView updateTimeText;
    private TextView classText;

    // Sample list
    private GridView grid;
    LinearLayout mainLayout;

    /** 等待 */
    RelativeLayout loadingLayout;
    TextView tipText;
    ProgressBar progressBar;

    private DetailLoadCallback fontListener = new ActivityDetailCallback(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Logger.logInfo(TAG, "onActivityCreated");

        requestWindowFeature(1);
        setContentView(R.layout.activity_personalfont_lib_details);

        ActivityStack.pushActivity(this);

        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is fetched, and the views below are still set up in their initial
        // state.
        if( bundle != null ){
            fontId = bundle.getInt("font_id");

            if( bundle.containsKey("font_name")){
                this.fontName = bundle.getString("font_name");
            }

            loadDetail();
        }


        this.tipText = (TextView) findViewById(R.id.text_personalfont_detail_tip);
        this.progressBar = (ProgressBar) findViewById(R.id.progress_personalfont_detail);
        this.loadingLayout = (RelativeLayout)findViewById(R.id.layout_personalfont_detail_wait);

        mainLayout = (LinearLayout) findViewById(R.id.mainlayout);

        previewImage = (ImageView) findViewById(R.id.img_font_info);
        this.styleText = (TextView) findViewById(R.id.tv_font_style);
        this.screenText = (TextView) findViewById(R.id.tv_screen_write);
        this.updateTimeText = (TextView) findViewById(R.id.tv_update_time);
        this.classText = (TextView) findViewById(R.id.tv_font_class);

        this.grid = (GridView)findViewById(R.id.gvFontSamplePic);
        this.grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        grid.setFocusable(false);

        imageLoader = ImageLoader.getInstance();


        // init title bar
        ((TextView) findViewById(R.id.head_name_text)).setText(fontName);
        findViewById(R.id.head_left_layout).setOnClickListener(
                                            new BackClickListener(this));

        ScrollView scrollView = (ScrollView)findViewById(R.id.scrollview_personalfont_lib_detail);
        // Posting defers ScrollToTopTask until after onCreate returns and the view has been laid
        // out.
        scrollView.post(new ScrollToTopTask(this, scrollView));

        // Offline at start, the wait panel stops its spinner and shows the network message in
        // place of the loading text.
        if( !NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())){
            this.progressBar.setVisibility(View.GONE);
            this.tipText.setText(R.string.network_bad);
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
    protected void onResume() {
        UiUtil.setMeizuStatusBarDark(this);
        super.onResume();

        MobclickAgent.onResume(this);
    }

    /**
     * Offline with a detail already loaded, LoadDetailTask runs on the UI thread; offline with
     * nothing loaded, only a toast appears. Online, FontDetailApi is asked for fontId using the
     * session user id as a string, and the result goes to fontListener.
     */
    private void loadDetail(){

        if( !NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())){
            if( this.fontLibDetail != null){
                runOnUiThread(new LoadDetailTask(this));
            }else{
                ToastUtil.showToast(this, R.string.network_bad, ToastUtil.LENGTH_SHORT);
            }
        }else{
            //发起API获取
            FontDetailApi.getInstance().fetchDetail(
                    "" + UserSession.getInstance().getUserId(), fontId, true, fontListener);
        }

    }

    /**
     * Expects getInfo() and getImages() to be non-null once fontLibDetail is set, because both are
     * dereferenced without checks.
     */
    final void bindData() {
        if (this.fontLibDetail != null) {
            this.mainLayout.setVisibility(View.VISIBLE);

            // binding font info
            this.fontName =  this.fontLibDetail.getInfo().getZiku_name();
            ((TextView) findViewById(R.id.head_name_text)).setText(this.fontName);
            ((TextView) findViewById(R.id.tv_fontname)).setText(this.fontName);

            this.styleText.setText(this.fontLibDetail.getInfo().getStyle_name());
            this.classText.setText(this.fontLibDetail.getInfo().getSubject_name());

            // Method "0" shows the screen-handwriting label; any other value, including null,
            // shows the photo-upload label.
            if(( this.fontLibDetail.getInfo().getMethod() != null )
                &&( this.fontLibDetail.getInfo().getMethod().equals("0"))) {
                this.screenText.setText("屏幕手写");
            }else{
                this.screenText.setText("拍照上传");
            }
            // getDate must hold a decimal number, or Long.valueOf throws NumberFormatException;
            // the relative time gets an "updated" suffix.
            this.updateTimeText.setText(TimeUtil.formatRelativeTime(Long.valueOf(this.fontLibDetail.getInfo().getDate()).longValue()) + "更新");

            // A null or empty preview URL falls back to the bundled default picture.
            if(( this.fontLibDetail.getInfo().getZiku_pic() != null)
           &&!this.fontLibDetail.getInfo().getZiku_pic().equals("")){
                imageLoader.displayImage(this.fontLibDetail.getInfo().getZiku_pic(), this.previewImage, ImageOptions.getInstance().getDisplayOptions());
            }else{
                //set default pic
                previewImage.setImageResource(R.drawable.ic_zikupic_default);
            }

            //load sample image
            this.imageUrls = this.fontLibDetail.getImages();

            // For user id "1" charList is left as it was (null on a first bind), so labels fall
            // back to file names from the image URLs.
            if( !this.fontLibDetail.getInfo().getUser_id().equals("1")){
                charList = this.buildCharList();
            }

            Logger.logError("", "imageList size = " + this.imageUrls.size() );

            // Worked example: on a 1080-px-wide screen itemArea is 980 and each cell container is
            // 245 by 245 px.
            int itemArea = MainApplication.getInstance().getScreenWidth() - 100;
            itemParams = new LinearLayout.LayoutParams(itemArea/4, itemArea/4);

            // The grid gets its adapter whenever there are sample images, and it shows one cell
            // per image URL.
            if( this.imageUrls.size() > 0 ){
                grid.setAdapter(new SampleAdapter());
            }

        }

    }

    /**
     * 根据获取到的late_data字段，拆分字符串，构建字符列表
     */
    private List<String> buildCharList(){
        // Creates the list on first use. With a null detail or empty late_data the current list is
        // returned unchanged, so a first call returns an empty list. Otherwise the list is cleared
        // and refilled with one entry per char, so "ab" gives ["a", "b"].
        if( charList == null ){
            charList = new ArrayList<String>();
        }

        if( this.fontLibDetail == null || this.fontLibDetail.getInfo().getLate_data() == null
                            || this.fontLibDetail.getInfo().getLate_data().length()<=0 ){

        }else{
            this.charList.clear();
            char[] lst = this.fontLibDetail.getInfo().getLate_data().toCharArray();
            for( int i=0; i<lst.length; i++){
                charList.add(String.valueOf(lst[i]));
            }

        }

        return charList;
    }

    /**
     * Reads imageUrls, charList and itemParams from the activity while drawing, so all must be set
     * before setAdapter, as bindData does.
     */
    public class SampleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // A new cell is inflated whenever convertView is null or carries no tag.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.font_lib_detail_grid_item, null);
                holder.image = (ImageView) convertView.findViewById(R.id.font_sample_image);
                holder.charText = (TextView) convertView.findViewById(R.id.text_char);
                holder.container = (RelativeLayout)convertView.findViewById(R.id.rl_font_sample_image);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Image side is a quarter of the screen width minus the width_62 dimension; for
            // example, a 1080-px screen with that dimension at 120 px gives 240 by 240 px images
            // inside the itemParams container.
            int w = (MainApplication.getInstance().getScreenWidth() - (int) MainApplication.getInstance().getResources().getDimension(R.dimen.width_62))/4;
            RelativeLayout.LayoutParams l1 =new RelativeLayout.LayoutParams(w, w);
            holder.image.setLayoutParams(l1);

            convertView.findViewById(R.id.rl_font_sample_image).setLayoutParams(itemParams);

            holder.charText.setText(this.getCharLabel(imageUrls.get(position), position));
            imageLoader.displayImage(imageUrls.get(position), holder.image, ImageOptions.getInstance().getDisplayOptions());

            return convertView;

        }

        /**
         * Takes the entry at the same position in charList when there is one; otherwise it uses
         * the URL's file name between the last "/" and the last ".", so "img/a12.png" gives "a12".
         */
        private String getCharLabel(String url, int position){

            String ret = "";

            if( charList != null && position<charList.size() ){
                ret = charList.get(position);
            }else if( url != null && url.length()>=4 ){
                int last = url.lastIndexOf("/");
                int dotIndex = url.lastIndexOf(".");
                // The label stays empty when there is no slash, no dot, the dot comes before the
                // slash, or the name between them is empty as in "x/.png".
                if( last == -1 || dotIndex==-1 || dotIndex<=last+1 ){

                }else{
                    ret = url.substring(last+1, dotIndex);
                }
            }

            return ret;
        }

        public class ViewHolder {
            ImageView image;
            TextView charText;
            RelativeLayout container;
        }
    }
}
