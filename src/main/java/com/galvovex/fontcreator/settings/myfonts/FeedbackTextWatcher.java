/*
 * Caps a feedback EditText at 20 characters and shows the current length in a counter view. The
 * text before each edit is stored in activity.remarks so that onTextChanged can work out how many
 * newly inserted characters still fit.
 */
package com.galvovex.fontcreator.settings.myfonts;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;

class FeedbackTextWatcher implements TextWatcher{
    final FontDetailActivity activity;
    final EditText editText;
    final TextView countView;
    FeedbackTextWatcher(FontDetailActivity activity, EditText editText, TextView countView) {
        this.activity = activity;
        this.editText = editText;
        this.countView = countView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // This snapshot must exist before onTextChanged reads it, and TextWatcher always calls the
        // two methods in that order.
        activity.remarks = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Splits the new text into the untouched prefix, the inserted run of count characters and
        // the untouched suffix.
        String con = s.toString();
        String start_content = con.substring(0, start);
        String change_content = con.substring(start, start + count);
        String end_content = con.substring(start + count, con.length());
        if (con.length() > 20) {
            // Example: the old text has 18 characters and "xyz" is pasted at the end, giving 21.
            // The room left is 20 - 18 = 2, so only "xy" is kept and the cursor moves to start +
            // 2.
            int used_maxRemarks = 20 - activity.remarks.length();
            String tt = start_content + change_content.substring(0, used_maxRemarks) + end_content;
            // setText fires this watcher again with the trimmed 20-character text, which then
            // takes the else branch.
            editText.setText(tt);
            editText.setSelection(start + used_maxRemarks);
            ToastUtil.showToast(activity, R.string.font_detail_feed_back_desc_limit, 1);
            countView.setText(tt.length() + "");
        } else {
            countView.setText(con.length() + "");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
