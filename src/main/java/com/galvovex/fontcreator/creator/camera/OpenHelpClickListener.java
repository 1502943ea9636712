/*
 * On click, opens the help page in HtmlShowActivty, handing its address over in the url extra. It
 * then reports event 72 through EventTracker, with the detail activity as context and null as the
 * second argument.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.Intent;
import android.view.View;

import com.galvovex.fontcreator.htmlshow.HtmlShowActivty;
import com.galvovex.fontcreator.util.EventTracker;

class OpenHelpClickListener implements View.OnClickListener {
    final ActivityPersonalFontCreateCameraDetail owner;

    OpenHelpClickListener(final ActivityPersonalFontCreateCameraDetail detail) {
        super();
        this.owner = detail;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(this.owner, HtmlShowActivty.class);
        intent.putExtra("url", "http://www.fontapp.example/help/help.html");
        this.owner.startActivity(intent);
        EventTracker.reportEvent(this.owner, null, 72);
    }
}
