/*
 * Opens the font detail web page for one list item. It first checks connectivity, then builds an
 * encoded query carrying the current user id and the item's font id, and starts
 * FontDetailHtmlShowActivty with that URL plus the item's picture, user name and font name.
 */
package com.galvovex.fontcreator.main;

import android.content.Intent;
import android.view.View;

import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.FontListItem;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.htmlshow.FontDetailHtmlShowActivty;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.EventTracker;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.ParamEncoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class FontListItemClickListener implements View.OnClickListener
{
    FontListItemClickListener(FontListAdapter fontlistadapter, FontListItem fontlistitem)
    {
        adapter = fontlistadapter;
        item = fontlistitem;
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            // When offline, the tap only shows a toast.
            if(!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance()))
            {
                ToastUtil.showToast(adapter.context, R.string.network_bad, ToastUtil.LENGTH_LONG);
                return;
            }
            String param = "";
            try
            {
                // Both values are turned into strings first; each is then passed through
                // ParamEncoder, has '=' replaced by '-', and is URL-encoded before going into the
                // u and z parameters.
                String u = (new StringBuilder()).append("").append(UserSession.getInstance().getUserId()).toString();
                String z = (new StringBuilder()).append("").append(item.ziku_id).toString();
                param = String.format((new StringBuilder()).append("?u=%s").append("&z=%s").toString(), new Object[] {
                    URLEncoder.encode(ParamEncoder.encode(u).replace('=', '-'), "UTF-8"), URLEncoder.encode(ParamEncoder.encode(z).replace('=', '-')) });
            }
            catch(UnsupportedEncodingException e)
            {
                // If encoding fails, param stays empty and the page opens without a query.
                e.printStackTrace();
            }
            String url = (new StringBuilder()).append("http://hw.fontsite.example/fontdisplay.html").append(param).toString();
            Intent intent = new Intent(adapter.context, FontDetailHtmlShowActivty.class);
            intent.putExtra("htmlurl", url);
            intent.putExtra("imgurl", item.ziku_pic);
            intent.putExtra("user", item.user_name);
            intent.putExtra("fontname", item.ziku_name);
            adapter.context.startActivity(intent);
            // Reported only after the activity start returned without throwing.
            EventTracker.reportEvent(adapter.context, null, 3);
        }
        catch(Exception e)
        {
            // Any other failure is printed and swallowed, so the tap does nothing instead of
            // crashing.
            e.printStackTrace();
        }
    }

    final FontListAdapter adapter;
    final FontListItem item;
}
