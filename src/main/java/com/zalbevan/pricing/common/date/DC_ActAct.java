/*
 * Divides the actual day count by the mean length of every calendar year from the start year to
 * the end year inclusive; e.g. 2023-07-01 to 2024-07-01 gives 366/365.5.
 */
package com.zalbevan.pricing.common.date;

/* 天数计算惯例: Actual/Actual 
 * 分子为开始日和结束日之间的天数，包括开始日，不包括结束日
 * 分母为开始日和结束日之间天数所在年份的年平均天数=多个年份的总天数/年份数
 * 开始和结束天数小于一年和超过一年均可使用
 * */
public class DC_ActAct extends DC_Actual implements DayCount {
	
	private static final DC_ActAct DC_ActAct=new DC_ActAct();
	public static final DC_ActAct getInstance(){
		return DC_ActAct;
	}
	private DC_ActAct(){
		super();
	}
	
	public double getYearFraction(Date startDate, Date endDate) {
		return countDates(startDate,endDate)/getAvgNumYear(startDate,endDate);
	}
}
