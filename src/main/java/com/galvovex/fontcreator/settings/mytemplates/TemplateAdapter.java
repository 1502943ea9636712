/*
 * Binds template files to list rows, showing each as a name plus a level label, with share and
 * delete buttons. The list is the same object the activity passed in, and DeleteMenuListener
 * changes it directly, so getCount follows deletions after notifyDataSetChanged. Each button gets
 * a listener holding the row position, which opens either a SharePopupWindow or a PopupMenu built
 * here.
 */
package com.galvovex.fontcreator.settings.mytemplates;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.SharePopupWindow;
import com.galvovex.fontcreator.main.view.PopupMenu;

import java.io.File;
import java.util.List;

public class TemplateAdapter extends BaseAdapter {
    Context context;
    List<File> files;

    class ViewHolder {
        TextView fontName;
        ImageView fontUpDown;
        ImageView shareBtn;
    }

    public TemplateAdapter(Context context, List<File> files) {
        this.files = files;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.files.size();
    }

    @Override
    public Object getItem(int position) {
        return this.files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup g) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = View.inflate(this.context, R.layout.adapter_item_template, null);
            holder.fontName = (TextView) convertView.findViewById(R.id.font_name);
            holder.shareBtn = (ImageView) convertView.findViewById(R.id.font_share);
            holder.fontUpDown = (ImageView) convertView.findViewById(R.id.font_del);
            convertView.setTag(holder);
        }
        String[] strs = this.files.get(position).getName().split("-");
        // Drop the four-character file extension from the name part
        strs[1] = strs[1].substring(0, strs[1].length() - 4);
        // For example, "初级-Name.pdf" splits into "初级" and "Name.pdf", is trimmed to "Name" and
        // shown as "Name（初级）". A prefix with neither 初级 nor 中级 is labelled 高级.
        String text = strs[0].contains("初级") ? strs[1] + "（初级）" : strs[0].contains("中级") ? strs[1] + "（中级）" : strs[1] + "（高级）";
        holder.fontName.setText(text);
        // Listeners are set on every bind because a recycled row may now show a different
        // position.
        holder.shareBtn.setOnClickListener(new ShareClickListener(this, position));
        holder.fontUpDown.setOnClickListener(new DeleteClickListener(this, position));
        return convertView;
    }

    final void showItemMenu(int position) {
        String[] menus = {"删除模板", "取消"};
        // Menu positions follow array order, so position 0 is the delete entry that
        // DeleteMenuListener acts on and position 1 is ignored.
        PopupMenu.MenuItem[] items = new PopupMenu.MenuItem[menus.length];
        for (int i = 0; i < menus.length; i++) {
            PopupMenu.MenuItem item = new PopupMenu.MenuItem();
            item.title = menus[i];
            item.position = i;
            items[i] = item;
        }
        PopupMenu menu = new PopupMenu(this.context);
        menu.setItems(items);
        menu.setOnMenuItemClickListener(new DeleteMenuListener(this, position));
        menu.onAnchorClick((View) null);
    }

    final void showShareDialog(int position) {
        SharePopupWindow menu = new SharePopupWindow(this.context);
        menu.show(new ShareMenuListener(this, position));
    }
}
