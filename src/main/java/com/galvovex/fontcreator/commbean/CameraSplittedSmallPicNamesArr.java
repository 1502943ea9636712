/*
 * Holds only the picarr list of name strings; unset, it stays null.
 */
package com.galvovex.fontcreator.commbean;

import java.util.List;

/**
 * 拍照后，截图返回的小图数组
 * 正常返回方式：
 * {"picarr":["20140801153019-0","20140801153019-1","20140801153019-2"]}
 */

public class CameraSplittedSmallPicNamesArr {
    public List<String> picarr;
}
