/*
 * Differs from Actual/365A in also using 366 whenever the end date falls in a leap year, so
 * 2024-03-01 to 2024-04-01 gives 31/366 though no Feb 29 lies inside.
 */
package com.zalbevan.pricing.common.date;

/* 天数计算惯例: Actual/365L 
 * 算法是天数除以分母.如果时间段包含2月29或结束日所在年为闰年则分母为366，否则分母为365
 * */
public class DC_Act365L extends DC_Actual implements DayCount {
	
	private static final DC_Act365L DC_Act365L=new DC_Act365L();
	public static final DC_Act365L getInstance(){
		return DC_Act365L;
	}
	private DC_Act365L(){
		super();
	}
	
	public double getYearFraction(Date startDate, Date endDate) {
		double denominator=365; // default denominator =365
		if (containLeapDay(startDate,endDate) || checkLeapYear(endDate.getYear()) )	denominator=366;
		return countDates(startDate,endDate)/denominator;
	}
}
