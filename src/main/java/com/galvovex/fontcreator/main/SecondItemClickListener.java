/*
 * Handles a tap on the second cell of a FontGridAdapter row by opening FontDetailHtmlShowActivty
 * for the font at index 1. With no network connected it only shows a toast. Otherwise it builds a
 * query string from the encoded user id and that font's ziku_id, adds it to the detail page
 * address, and passes the picture, author name and font name as extras. Any exception during the
 * tap is printed and the tap ends.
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
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.ParamEncoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class SecondItemClickListener implements View.OnClickListener {
	final FontGridAdapter adapter;
	final FontListItem[] items;

	SecondItemClickListener(FontGridAdapter adapter, FontListItem[] items) {
		this.adapter = adapter;
		this.items = items;
	}

	@Override
	public void onClick(View v) {
		try {
			if (!NetworkUtils.isAnyNetworkConnected(MainApplication
					.getInstance())) {
				ToastUtil.showToast(adapter.context, R.string.network_bad,
						ToastUtil.LENGTH_LONG);
				return;
			}
			// Stays empty if encoding throws, so the page still opens, only without the query
			// string.
			String param = "";
			try {
				// Each value goes through ParamEncoder, has '=' replaced by '-', and is then
				// URL-encoded.
				param = String
						.format("?u=%s&z=%s",
								URLEncoder.encode(ParamEncoder.encode(""
										+ UserSession.getInstance().getUserId())
										.replace('=', '-'), "UTF-8"),
								URLEncoder.encode(ParamEncoder.encode(""
										+ items[1].ziku_id).replace('=', '-')));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			Intent intent = new Intent(adapter.context,
					FontDetailHtmlShowActivty.class);
			intent.putExtra("htmlurl",
					"http://hw.fontapp.example/fontdisplay.html" + param);
			intent.putExtra("imgurl", items[1].ziku_pic);
			intent.putExtra("user", items[1].user_name);
			intent.putExtra("fontname", items[1].ziku_name);
			adapter.context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
