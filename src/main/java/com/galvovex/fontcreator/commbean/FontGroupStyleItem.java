/*
 * One font style group: id, name and font count, all supplied to the only constructor, which
 * declares no no-argument form; the fields stay public and can change afterwards.
 */
package com.galvovex.fontcreator.commbean;

/**
 * "style":[
 {"style_id":0,"style_name":"楷书","ziku_count":0},
 {"style_id":1,"style_name":"行书","ziku_count":0},
 {"style_id":2,"style_name":"隶书","ziku_count":0},
 {"style_id":3,"style_name":"魏碑","ziku_count":0},
 {"style_id":4,"style_name":"草书","ziku_count":0},
 {"style_id":-1,"style_name":"其他","ziku_count":0}
 ]
 */
public class FontGroupStyleItem {
    public int style_id;
    public String style_name;
    public int ziku_count;

    public FontGroupStyleItem(int style_id, String style_name, int ziku_count) {
        this.style_id = style_id;
        this.style_name = style_name;
        this.ziku_count = ziku_count;
    }
}
