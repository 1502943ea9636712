/*
 * Lists the font styles for a personal font, fetching them from the server when the screen resumes
 * and marking the one whose id equals currentStyleId. onResume checks the network and then either
 * shows a failure message or asks FontCreateStatusManager for styles through a StyleListCallback
 * bound to this activity. FontStyleAdapter renders styleItems with a ViewHolder per row and gives
 * each row a StyleItemClickListener for its position. Umeng analytics is told of every pause and
 * resume.
 */
package com.galvovex.fontcreator.creator.write;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PersonalFontCreateStyleItem;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ActivityPersonalFontCreateFontStyle extends Activity implements View.OnClickListener {
    ListView styleListView = null;
    ProgressBar progressBar = null;
    TextView statusText = null;
    private ImageView backImage = null;
    FontStyleAdapter adapter;
    RelativeLayout layoutWait;
    /**
     * Compared with each item's style id to decide which row shows the selected icon.
     */
    String currentStyleId = "";
    /**
     * Null until the styles are set; getCount reads its size, and onResume fetches again while it
     * is still null.
     */
    ArrayList<PersonalFontCreateStyleItem> styleItems = null;
    private PersonalFontCreateInfoCallback loadCallback = new StyleListCallback(ActivityPersonalFontCreateFontStyle.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置窗体无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_personalfont_create_fontstyle);
        ActivityStack.pushActivity(this);

        progressBar = (ProgressBar) findViewById(R.id.progress_personalfont_create_fontstyle);
        layoutWait = (RelativeLayout) findViewById(R.id.layout_wait01);
        statusText = (TextView) findViewById(R.id.text_personalfont_create_fontstyle);
        styleListView = (ListView) findViewById(R.id.list_fontstyle);
        backImage = (ImageView) findViewById(R.id.head_back_img);
        backImage.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the pushActivity call in onCreate.
        ActivityStack.finishActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Fetches only while styleItems is null, so each resume retries, offline or not, until it
        // has been set.
        if (styleItems == null) {
            if (!NetworkUtils.isAnyNetworkConnected(ActivityPersonalFontCreateFontStyle.this)) {
                ToastUtil.showToast(ActivityPersonalFontCreateFontStyle.this, getString(R.string.network_bad_null_refresh), ToastUtil.LENGTH_LONG);
                progressBar.setVisibility(View.INVISIBLE);
                statusText.setText(R.string.personalfont_getfailed);
            } else {
                FontCreateStatusManager.getInstance()
                        .getFontStyleFromServer(true, loadCallback);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back_img:
                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.right_out);
                break;

            default:
                break;
        }

    }

    /**
     * Rows come from styleItems, so the adapter can be attached only once the list is non-null.
     * getItem returns null, so row handling works from the position instead.
     */
    public class FontStyleAdapter extends BaseAdapter {
        final ActivityPersonalFontCreateFontStyle outer = ActivityPersonalFontCreateFontStyle.this;

        @Override
        public int getCount() {
            return styleItems.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Views without a ViewHolder tag are inflated fresh; tagged ones reuse their holder,
            // so the name and icon are reset on every bind.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();

                convertView = getLayoutInflater().inflate(
                        R.layout.item_view_personalfont_create_fontstyle, null);
                holder.nameText = (TextView) convertView
                        .findViewById(R.id.text_stylename);
                holder.selectedIcon = (ImageView) convertView
                        .findViewById(R.id.img_current_sel);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.nameText.setText(styleItems.get(position).getStyle_name());
            // 判断是否是当前项
            if (styleItems.get(position).getStyle_id()
                    .equals(currentStyleId)) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
            }
            // 设置点击监听
            convertView.setOnClickListener(new StyleItemClickListener(
                    FontStyleAdapter.this, position));
            return convertView;
        }

        // 存放用来显示的View
        public final class ViewHolder {
            public TextView nameText;
            public ImageView selectedIcon;
        }
    }

}
