/*
 * A string count beside a FontCreatingItem list; nothing here keeps the two in step.
 */
package com.galvovex.fontcreator.commbean;

import java.util.List;

public class FontCreating {

    public String ziku_count ;
    public List<FontCreatingItem> zk;

}
