/*
 * Handles clicks on group headers. It always returns true, which consumes the click so the list
 * never expands or collapses a group by itself. Only the "初" and "中" groups are toggled by hand.
 * Letter groups stay as setupListView2 left them, expanded.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final CharacterListFragment fragment;
    GroupClickListener(CharacterListFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        if(("初".equals(fragment.groups.get(groupPosition).getText()))||("中".equals(fragment.groups.get(groupPosition).getText()))){
            if(parent.isGroupExpanded(groupPosition)){
                parent.collapseGroup(groupPosition);
            }else {
                parent.expandGroup(groupPosition);
            }
        }
        return true;
    }
}
