/*
 * Plain holder for a picarray list plus ziku_id and picurl strings; each public field also has a
 * getter and setter that read or write it directly.
 */
package com.galvovex.fontcreator.commbean;

import java.util.List;

public class BigPicItem {

    public List<String> picarray;
    public String ziku_id;
    public String picurl;

    public List<String> getPicarray() {
        return picarray;
    }

    public void setPicarray(List<String> picarray) {
        this.picarray = picarray;
    }

    public String getZiku_id() {
        return ziku_id;
    }

    public void setZiku_id(String ziku_id) {
        this.ziku_id = ziku_id;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }
}
