/*
 * Holds a library's record and its picture urls together; both are set and read through the plain
 * accessors, and each is null until it is set.
 */
package com.galvovex.fontcreator.commbean;

import java.util.List;

/**
 * Detail of one font library: its record and the urls of its sample pictures.
 */
@SuppressWarnings("unused")
public class FontLibDetailInfo {

    private FontLibDetailInfoTop info;

    /**
     * Urls as text, in the order they are given.
     */
    private List<String> images;

    public FontLibDetailInfoTop getInfo() {
        return info;
    }

    public void setInfo(FontLibDetailInfoTop info) {
        this.info = info;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
