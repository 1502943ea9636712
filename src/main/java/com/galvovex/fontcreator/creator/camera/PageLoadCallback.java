/*
 * No-op page-loaded callback; a subclass must override onLoaded to react.
 */
package com.galvovex.fontcreator.creator.camera;

import java.util.ArrayList;

public class PageLoadCallback {
    public void onLoaded(ArrayList<PageInfo> pages) {
    }
}
