/*
 * Displays the characters of one page of a font as a grid of image cells. onCreate loads the
 * page's characters from UserFontDatabase by user, font id and page number, then sizes the cells
 * to a quarter of the usable screen width. PageAdapter binds each character to its text and its
 * image. For the image it prefers the local camera file from GlyphFiles and otherwise uses a
 * remote URL built from ActivityPersonalFontCreateCameraDetailNew's static splitPicUrl and
 * zoomParam. Tapping a cell hands the position, local path and base image name to
 * OpenFontFileClickListener.
 */
package com.galvovex.fontcreator.creator.camera;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

/**
 * 页面预览
 */
public class ActivityPersonalFontCreateCameraPagePrev extends Activity {
    ArrayList<CharItem> charList;
    private String fontName;
    private int pageNum;
    int fontId;
    private LinearLayout.LayoutParams itemLayoutParams;
    private ImageLoader imageLoader;
    private GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_personalfont_create_camera_page_prev);
        ActivityStack.pushActivity(this);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            fontId = extras.getInt("font_id");
            pageNum = extras.getInt("page_num");
            fontName = extras.getString("font_name");
        }

        TextView headNameText = (TextView) findViewById(R.id.head_name_text);

        // The page number is zero-padded to three digits, so page 7 shows as "007页".
        headNameText.setText(fontName + " - " + String.format("%03d", pageNum) + "页");

        charList = UserFontDatabase.databaseName().getCharsOnPage(UserSession.getInstance().getUserId(), fontId, pageNum);

        imageLoader = ImageLoader.getInstance();

        gridView = (GridView) findViewById(R.id.gvPageCharPic);
        // A transparent selector means grid taps draw no highlight.
        gridView.setSelector(new ColorDrawable(0));
        gridView.setFocusable(false);
        // Four equal square columns: for example, a 1080 px screen with a 60 px dimension gives
        // (1080 − 60) / 4 = 255 px per cell.
        int picWidth = (MainApplication.getInstance().getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.width_45)) / 4;
        itemLayoutParams = new LinearLayout.LayoutParams(picWidth, picWidth);

        PageAdapter pageAdapter = new PageAdapter();

        gridView.setAdapter(pageAdapter);

        findViewById(R.id.head_left_layout).setOnClickListener(new FinishActivityClickListener(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.finishActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(ActivityPersonalFontCreateCameraPagePrev.this);
    }

    public class PageAdapter extends BaseAdapter {
        final ActivityPersonalFontCreateCameraPagePrev activity = ActivityPersonalFontCreateCameraPagePrev.this;

        public PageAdapter() {
        }

        @Override
        public int getCount() {
            return charList.size();
        }

        @Override
        public Object getItem(int postion) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A holder is reused only when the recycled view carries one as its tag; otherwise the
            // item layout is inflated again.
            if (convertView != null && convertView.getTag() != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.fontcreate_camera_page_prev_grid_item, null);
                holder.sampleImage = (ImageView) convertView.findViewById(R.id.font_sample_image);
                holder.charText = (TextView) convertView.findViewById(R.id.text_char);
            }
            // The cell size is reapplied on every bind, so recycled views always match the
            // computed width.
            convertView.findViewById(R.id.rl_font_sample_image).setLayoutParams(itemLayoutParams);
            holder.charText.setText(charList.get(position).getCharText());

            //smallPicNamePrev：十进制字符码 + ".png"
            final String smallPicNamePrev = Integer.valueOf(charList.get(position).getCharCode(), 16) + ".png";
            //smallPicName：十进制字符码 + ".png" + 缩放参数 + "?" + 时间戳
            String smallPicName = Integer.valueOf(charList.get(position).getCharCode(), 16) + ".png"
                    + ActivityPersonalFontCreateCameraDetailNew.zoomParam + "?" + System.currentTimeMillis();



            final String picPath = GlyphFiles.getCameraCharPath(fontId + "", charList.get(position).getCharCode());

            Logger.logError("smallPicNamePrev path", smallPicNamePrev);

            Logger.logError("smallPicName path", smallPicName);

            Logger.logError("sSmallPicUrl", ActivityPersonalFontCreateCameraDetailNew.splitPicUrl);
            // A local file wins. The remote URL is used only when splitPicUrl is non-empty;
            // otherwise no image is requested for this cell.
            if (new File(picPath).exists()) {
                ImageLoader.getInstance().displayImage("file://" + picPath, holder.sampleImage, ImageOptions.getInstance().getDisplayOptions());
            } else if (ActivityPersonalFontCreateCameraDetailNew.splitPicUrl != null && ActivityPersonalFontCreateCameraDetailNew.splitPicUrl.length() > 0) {
                ImageLoader.getInstance().displayImage(ActivityPersonalFontCreateCameraDetailNew.splitPicUrl + smallPicName, holder.sampleImage, ImageOptions.getInstance().getDisplayOptions());
            }

            // The listener gets the base name without the zoom suffix or timestamp, along with the
            // local path that may not exist.
            holder.sampleImage.setOnClickListener(new OpenFontFileClickListener(this, position, picPath, smallPicNamePrev));

            return convertView;
        }

        public class ViewHolder {
            ImageView sampleImage;
            TextView charText;
        }
    }

}
