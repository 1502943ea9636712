/*
 * A click listener with an empty body. Setting it on a view means the click is handled with no
 * further effect.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final CharacterListFragment fragment;
    EmptyClickListener(CharacterListFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {
        //用于屏蔽展开功能
    }
}
