/*
 * Formats timestamps in three ways: as dates, as relative text made of a count followed by a unit
 * phrase from string resources, or in a compact form chosen by whether the time falls today or
 * this year. SimpleDateFormat is created anew in each call and uses the device's default time
 * zone.
 */
package com.galvovex.fontcreator.util;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
	
	private static String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";
	private static String dateFormat = "yyyy-MM-dd";
	private static String dotDateFormat = "yyyy.MM.dd";
	
	private static long minuteMillis = 60 * 1000;  
    private static long hourMillis = 60 * minuteMillis;  
    private static long dayMillis = 24 * hourMillis;  
    /**
     * A month is fixed at 30 days and a year at 12 such months (360 days), so relative counts are
     * approximate.
     */
    private static long monthMillis = 30 * dayMillis;
    private static long yearMillis = 12 * monthMillis;
  
	
	public static long nowMillis(){
		// Integer division drops the milliseconds, e.g. 1234567 becomes 1234000.
		long now = (System.currentTimeMillis() / 1000) * 1000;
		return now;
	}
	

	public static String formatNow() {
		long now = System.currentTimeMillis();
		return formatDate(now);
	}
	
	public static String formatDate(long timeMillis) {

		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		String date = sdf.format(new Date(timeMillis));
		return date;
	}
	
	
	public static String formatRelativeTime(long timestamp){
		String now = "";
		
		try {
  
            // A future timestamp gives a negative diff, which passes every check down to the
            // just-now text.
            long diff = nowMillis() - timestamp;  
  
            // The branches go from the largest unit to the smallest and divide with truncation.
            // For example, a diff of 3 days and 5 hours is at least dayMillis but under
            // monthMillis, so it gives 3 followed by the day phrase.
            if (diff >= yearMillis) {               
                now = diff / yearMillis + MainApplication.getInstance().getResources().getString(R.string.str_time_year_ago);  
            } else if (diff >= monthMillis) {  
                now = diff / monthMillis + MainApplication.getInstance().getResources().getString(R.string.str_time_month_ago);  
            } else if (diff >= dayMillis) {  
                now = diff / dayMillis + MainApplication.getInstance().getResources().getString(R.string.str_time_day_ago);  
            } else if (diff >= hourMillis) {  
                now = diff / hourMillis + MainApplication.getInstance().getResources().getString(R.string.str_time_hour_ago);  
            } else if (diff >= minuteMillis) {  
                now = diff / minuteMillis + MainApplication.getInstance().getResources().getString(R.string.str_time_minute_ago);  
            } else {  
                now = MainApplication.getInstance().getResources().getString(R.string.str_time_justnow);  
            }  
	        
	     
		
        } catch (Exception ex) {
        	// Any exception leaves the result as the empty string.
        	ex.printStackTrace();
        }
		return now;
	}


	/**
	 * 智能格式化，如果是今天的时间，格式为“HH:mm”，今年的时间为“MM-dd”，否则“yyyy-MM-dd”
	 * @param timestamp
	 * @return
	 */
	public static String formatSmart(long timestamp){
		Calendar now = Calendar.getInstance();
		int nowYear = now.get(Calendar.YEAR);
		// Calendar months start at 0, so one is added to match the 1-based MM field parsed below.
		int nowMonth = now.get(Calendar.MONTH)+1;
		int nowDay = now.get(Calendar.DAY_OF_MONTH);
		Logger.logError("", "now "+nowYear+nowMonth+nowDay);

		Date d = new Date(timestamp);
		// Formatting with yyyy-MM-dd and splitting on "-" gives the timestamp's year, month and
		// day in the same default time zone that Calendar.getInstance uses, so both sides compare
		// consistently.
		String date = new SimpleDateFormat(TimeUtil.dateFormat).format(d);
		String days[] = date.split("-");
		int msgYear = Integer.parseInt(days[0]);
		int msgMonth = Integer.parseInt(days[1]);
		int msgDay = Integer.parseInt(days[2]);
		Logger.logError("", "msg "+msgYear+msgMonth+msgDay);
		
    	
    	if(nowYear == msgYear && nowMonth == msgMonth && nowDay == msgDay){//同天
    		return new SimpleDateFormat("HH:mm").format(d);
    	}else if(nowYear == msgYear){//同年
    		return new SimpleDateFormat("MM-dd").format(d);
    	}else{
        	return new SimpleDateFormat(TimeUtil.dateFormat).format(d);
        }
	}
	
	
}
