/*
 * Wraps a list of PersonalFontMyCreatedFontsItem entries behind getZk and setZk.
 */
package com.galvovex.fontcreator.commbean;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class PersonalFontMyCreatedFontsItemList {

    /**
     * Package-private, so other classes in this package can also read or replace it directly.
     */
    ArrayList<PersonalFontMyCreatedFontsItem> zk;

    public ArrayList<PersonalFontMyCreatedFontsItem> getZk() {
        return zk;
    }

    public void setZk(ArrayList<PersonalFontMyCreatedFontsItem> zk) {
        this.zk = zk;
    }
}
