/*
 * Opens the detail screen for a tapped message; without network it only shows a toast. Messages of
 * type 13 open an HTML page in FontDetailHtmlShowActivty, with the user id and detail id encoded
 * into its query. Every other type builds a FontDetailItem from the message fields and opens
 * FontDetailActivity with it and a notifyMsg flag.
 */
package com.galvovex.fontcreator.main;

import android.content.Intent;
import android.view.View;

import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.FontDetailItem;
import com.galvovex.fontcreator.commbean.MessageListItem;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.htmlshow.FontDetailHtmlShowActivty;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.settings.myfonts.FontDetailActivity;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.ParamEncoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class MessageItemClickListener implements View.OnClickListener {
    final MessageListAdapter adapter;
    final MessageListItem item;

    MessageItemClickListener(MessageListAdapter adapter,MessageListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils
                .isAnyNetworkConnected(MainApplication.getInstance())) {
            ToastUtil.showToast(adapter.context, R.string.network_bad,
                    ToastUtil.LENGTH_LONG);
            return;
        }

        if (item.type == 13) {
            // 跳html展示
            try {
                String urlGetParams = "";
                try {
                    // Each id goes through ParamEncoder, has every '=' replaced by '-', and is
                    // then URL-encoded, giving ?u=<user>&z=<detail>. The first encode names UTF-8;
                    // the second uses the platform default charset.
                    urlGetParams = "?u="
                            + URLEncoder.encode(ParamEncoder.encode(
                            "" + UserSession.getInstance()
                                    .getUserId()).replace('=',
                            '-'), "UTF-8")
                            + "&z="
                            + URLEncoder.encode(ParamEncoder.encode(
                            "" + item.detail_id).replace('=', '-'));
                } catch (UnsupportedEncodingException e) {
                    // If encoding fails, urlGetParams stays empty and the page opens without a
                    // query.
                    e.printStackTrace();
                }
                Intent intent = new Intent(adapter.context,
                        FontDetailHtmlShowActivty.class);
                intent.putExtra("htmlurl",
                        "http://api.fontapp.example/fontdisplay.html" + urlGetParams);
                intent.putExtra("imgurl", item.pic_url);
                intent.putExtra("user", UserSession.getInstance()
                        .getUserName());
                adapter.context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            FontDetailItem fontItem = new FontDetailItem();
            // item.date must be a numeric string for this parse to succeed.
            fontItem.setDate(Long.parseLong(item.date));
            fontItem.setZiku_id(item.ziku_id);
            fontItem.setZiku_name(item.font_name);
            String level = "";
            // Levels 1, 2 and 3 map to the three labels; any other value leaves the state as an
            // empty string.
            switch (item.level) {
                case 1:
                    level = "初级";
                    break;
                case 2:
                    level = "中级";
                    break;
                case 3:
                    level = "高级";
                    break;

                default:
                    break;
            }
            fontItem.setZiku_state(level);
            fontItem.setParent_id(item.parent_id);

            fontItem.setFeed_state(item.feed_state);
            fontItem.setTtfurl(item.ttf_url);
            // The FontDetailItem travels as the fontInfo extra, which putExtra accepts only for
            // Serializable or Parcelable values.
            Intent intent = new Intent(adapter.context,
                    FontDetailActivity.class).putExtra(
                    "fontInfo", fontItem).putExtra(
                    "notifyMsg", true);
            adapter.context.startActivity(intent);
        }
    }
}
