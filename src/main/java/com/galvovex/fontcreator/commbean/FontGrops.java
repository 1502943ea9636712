package com.galvovex.fontcreator.commbean;

import java.util.List;

/**
 *
#       # + OBJECT   style        //字库类型
#       # + NUMBER      -    style_id            //字库类型id
#       # + STRING      -    style_name          //字库类型名称
#       # + NUMBER      -    ziku_count          //字库数量
#       # + OBJECT   sub        //字库分类
#       # + NUMBER      -    sub_id             //所属主题id
#       # + STRING      -    sub_name           //所属主题名称
#       # + NUMBER      -    ziku_count         //所属主题字库数量
 */

public class FontGrops {
    /**
     * In both lists, id -1 stands for "其他" in the sample data.
     */
    public List<FontGroupSubItem> sub;
    public List<FontGroupStyleItem> style;

}
