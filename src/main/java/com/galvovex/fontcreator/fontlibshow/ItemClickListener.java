/*
 * Opens the web detail page for one font list row when it is tapped; with no network connected, it
 * shows a long warning toast instead. The page URL carries the encoded user id and font id as
 * query parameters. The font's cover URL, user name and font name travel as intent extras.
 */
package com.galvovex.fontcreator.fontlibshow;

import android.content.Intent;
import android.view.View;

import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.FontListItem;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.htmlshow.FontDetailHtmlShowActivty;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.ParamEncoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class ItemClickListener implements View.OnClickListener {
    final FontListAdapter adapter;
    final FontListItem item;

    ItemClickListener(FontListAdapter adapter, FontListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View view) {
        try {
            if (NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
                String params = "";
                try {
                    // Each id goes through ParamEncoder, has its '=' characters swapped for '-',
                    // and is then URL-encoded. If encoding throws, params stays empty and the page
                    // opens with no query at all.
                    params = String.format("?u=%s&z=%s",
                            URLEncoder.encode(ParamEncoder.encode("" + UserSession.getInstance().getUserId()).replace('=', '-'), "UTF-8"),
                            URLEncoder.encode(ParamEncoder.encode("" + item.ziku_id).replace('=', '-')));
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                Intent intent = new Intent(adapter.context, FontDetailHtmlShowActivty.class);
                String htmlPathEnd = "http://fonts.example/fontdisplay.html";
                intent.putExtra("htmlurl", htmlPathEnd + params);
                intent.putExtra("imgurl", item.ziku_pic);
                intent.putExtra("user", item.user_name);
                intent.putExtra("fontname", item.ziku_name);
                adapter.context.startActivity(intent);
            } else {
                ToastUtil.showToast(adapter.context, R.string.network_bad, ToastUtil.LENGTH_LONG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
