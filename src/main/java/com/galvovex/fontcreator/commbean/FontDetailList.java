/*
 * Wraps the zikulist array of FontDetailItem entries; it is null until set.
 */
package com.galvovex.fontcreator.commbean;

import java.util.List;

public class FontDetailList {
    public List<FontDetailItem> zikulist;
}
