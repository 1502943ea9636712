/*
 * Receives the loaded character records on the loader's thread. If the fragment's activity is
 * still in ActivityStack, it stores the records in the static field and posts one UI task:
 * RefreshTemplateListTask when there are records, or HideTitleTask when the list is null or empty.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.creator.write.FontListCallbackBase;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.CacheUtil;

import java.util.ArrayList;

class CharacterLoadCallback extends FontListCallbackBase{
    final CharacterListFragment fragment;
    CharacterLoadCallback(CharacterListFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onFontListLoaded(final ArrayList<CacheUtil.CharEntry> records2) {
        // getActivity() can be null once the fragment is detached; in that case this check decides
        // whether anything runs.
        if(ActivityStack.containsActivity(fragment.getActivity())){
            CharacterListFragment.characterRecords = records2;
            if(CharacterListFragment.characterRecords != null&&CharacterListFragment.characterRecords.size()>0)
                fragment.getActivity().runOnUiThread(new RefreshTemplateListTask(this));
            else    //加载未发现记录
                fragment.getActivity().runOnUiThread(new HideTitleTask(this));
        }
    }
}
