/*
 * Computes the Actual/365 year fraction: DC_Actual's day count, start included and end excluded,
 * divided by 365; e.g. 73 days give 0.2.
 */
package com.zalbevan.pricing.common.date;

/* 天数计算惯例: Actual/365 
 * 
 * */
public class DC_Act365 extends DC_Actual implements DayCount {
	
	private static final DC_Act365 DC_Act365=new DC_Act365();
	public static final DC_Act365 getInstance(){
		return DC_Act365;
	}
	private DC_Act365(){
		super();
	}
	
	public double getYearFraction(Date startDate, Date endDate) {
		return countDates(startDate,endDate)/365.0;
	}
}
