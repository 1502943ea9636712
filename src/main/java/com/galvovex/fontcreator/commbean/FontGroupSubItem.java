/*
 * One theme group with id, name and font count, built the same way as the style item; the example
 * above uses -1 for the catch-all entry.
 */
package com.galvovex.fontcreator.commbean;

/**
 * "sub":[
 {"sub_id":1,"sub_name":"卡通动漫","ziku_count":0},
 {"sub_id":2,"sub_name":"音乐","ziku_count":0},
 {"sub_id":3,"sub_name":"影视","ziku_count":0},
 {"sub_id":4,"sub_name":"电视娱乐","ziku_count":0},
 {"sub_id":5,"sub_name":"明星名人","ziku_count":0},
 {"sub_id":-1,"sub_name":"其他","ziku_count":0}
 ]
 */
public class FontGroupSubItem {
    public int sub_id;
    public String sub_name;
    public int ziku_count;

    public FontGroupSubItem(int sub_id, String sub_name, int ziku_count) {
        this.sub_id = sub_id;
        this.sub_name = sub_name;
        this.ziku_count = ziku_count;
    }
}
