/*
 * Parses and formats dates and durations. formatTimestamp and formatDate share one static
 * SimpleDateFormat and set its pattern on each call before formatting, so a pattern from one call
 * does not carry into the next.
 */
package com.pelmetor.uda.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtil {
	private static Calendar calendar = Calendar.getInstance();
	
	private static SimpleDateFormat formatter = new SimpleDateFormat();
	
	/**
	 * Reads the static Calendar created when the class loaded; nothing in this class updates it.
	 */
	public static int currentYear(){
		return calendar.get(Calendar.YEAR);
	}
	
	/**
	 * Returns epoch milliseconds, or 0 when the text does not parse with the given format.
	 */
	public static long parseTime(String time,String format){
		long result = 0;
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		try {
			result = sdf.parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 格式化播放的时间,将毫秒值转成无符号转成小时s
	 * @param timer 毫秒值
	 * @return ""小时："分钟："秒："
	 */
	public static String formatDuration(long timer){
		//初始化小时、分钟、秒
		int hour   = 0;
		int minute = 0;
		int second = 0;
		
		// For example, 3,725,000 ms gives hour 1, minute 2 and second 5, formatted as "01:02:05".
		// Hours above 99 print in full.
		hour   = (int)timer / 1000 / 60 / 60;
		minute = (int)(timer - hour * 60 * 60 * 1000) / 1000 / 60;
		second = (int)((timer - hour * 60 * 60 * 1000) - minute * 1000 * 60) / 1000;
		
		String hourStr    = "";
		String munuteStr  = "";
		String scendStr   = "";
		String strTime    = "";
		
		if(String.valueOf(hour).length() < 2){
			hourStr = "0" + String.valueOf(hour) + ":";
		}else{
			hourStr = String.valueOf(hour) + ":";
		}
		
		if(String.valueOf(minute).length() < 2){
			munuteStr = "0" + String.valueOf(minute) + ":";
		}else{
			munuteStr = String.valueOf(minute) + ":";
		}
		
		if(String.valueOf(second).length() < 2){
			scendStr = "0" + String.valueOf(second);
		}else{
			scendStr = String.valueOf(second);
		}
		
		StringBuilder builder = new StringBuilder();
		builder.append(hourStr);
		builder.append(munuteStr);
		builder.append(scendStr);
		
		strTime = builder.toString();
		
		return strTime;
	}
	

	
	/**
	 * With no pattern given, the year is read from a "yyyy-MM-dd" format of time and compared with
	 * currentYear. The same year gives "MM-dd HH:mm", and any other year gives "yyyy-MM-dd HH:mm".
	 */
	public static String formatTimestamp(long time, String dateFormat) {
		if (dateFormat != null && !dateFormat.trim().equals(""))
			formatter.applyPattern(dateFormat);
		else{
			formatter.applyPattern("yyyy-MM-dd");
			int currentYear = currentYear();
			int queryYear = Integer.valueOf(formatter.format(new Date(time)).substring(0,4));
			
			System.out.println("currentYear: "+currentYear);
			System.out.println("year: "+queryYear);
			
			if(currentYear == queryYear){
				formatter.applyPattern("MM-dd HH:mm");
			}else{
				formatter.applyPattern("yyyy-MM-dd HH:mm");
			}
		}	
		Date date = new Date(time);
		return formatter.format(date);
	}
	
	/**
	 * 按指定格式格式化时间，未指定格式时使用yyyy-MM-dd HH:mm
	 * 
	 * @return 格式化后的时间
	 */
	public static String formatDate(Date date, String dateFormat) {
		if (dateFormat != null && !dateFormat.trim().equals(""))
			formatter.applyPattern(dateFormat);
		else
			formatter.applyPattern("yyyy-MM-dd HH:mm");
		return formatter.format(date);
	}
	
	/**
	 * 得到本地时间的毫秒
	 */
	public static long currentMillisOfDay(){
		long result = 0;
		Calendar calendar = Calendar.getInstance();
		
		int h = calendar.get(Calendar.HOUR_OF_DAY);
		int m = calendar.get(Calendar.MINUTE);
		int s = calendar.get(Calendar.SECOND);
		int ms = calendar.get(Calendar.MILLISECOND);
		
		// Gives milliseconds since local midnight; for example, 01:02:03.004 gives 3,723,004.
		result = s * 1000 + ms + m * 60 * 1000 + h * 60 * 60 * 1000
				+ 0;
		
		return result;
	}
}
