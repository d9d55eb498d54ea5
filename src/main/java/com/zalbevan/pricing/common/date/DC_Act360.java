/*
 * Computes the Actual/360 year fraction: DC_Actual's day count, start included and end excluded,
 * divided by 360.
 */
package com.zalbevan.pricing.common.date;

/* 天数计算惯例: Actual/360 
 * 
 * */
public class DC_Act360 extends DC_Actual implements DayCount {
	
	private static final DC_Act360 DC_Act360=new DC_Act360();
	public static final DC_Act360 getInstance(){
		return DC_Act360;
	}
	private DC_Act360(){
		super();
	}
	
	public double getYearFraction(Date startDate, Date endDate) {
		return countDates(startDate,endDate)/360.0;
	}
}
