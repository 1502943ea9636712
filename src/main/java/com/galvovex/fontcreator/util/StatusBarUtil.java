/*
 * Looks up the status bar height in pixels through the framework's internal dimension resource,
 * which it finds by reflection.
 */
package com.galvovex.fontcreator.util;

import com.galvovex.fontcreator.MainApplication;

import java.lang.reflect.Field;

public class StatusBarUtil {
	//通过反射读取系统状态栏高度资源
	public static int getStatusBarHeight(){
		
		int statusHeight = 0;
		
        try
        {
	        Class<?> c = Class.forName("com.android.internal.R$dimen");
	        Object obj = c.newInstance();
	        Field field = c.getField("status_bar_height");
	        // The static field holds a resource id, and getDimensionPixelSize converts that
	        // dimension to whole pixels for the current screen.
	        int x = Integer.parseInt(field.get(obj).toString());
	        statusHeight = MainApplication.getInstance().getResources().getDimensionPixelSize(x);
        } 
        catch (Exception e1) 
        {
            // Any reflection or lookup failure leaves the height at 0, so callers must handle a
            // zero result.
            e1.printStackTrace();
        }
	        
	        return statusHeight;
	    }
}
