/*
 * Wraps a list of FontListItem entries in the single public field zk.
 */
package com.galvovex.fontcreator.commbean;

import java.util.List;

@SuppressWarnings("unused")
public class FontList {

    public List<FontListItem> zk;
}
