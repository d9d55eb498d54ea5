/*
 * Uses containLeapDay to pick the denominator, so 2024-01-01 to 2024-04-01 is 91 actual days over
 * 366, while the same span in 2023 is 90 days over 365.
 */
package com.zalbevan.pricing.common.date;

/* 天数计算惯例: Actual/365A 
 * 算法是天数除以分母.如果时间段包含2月29则分母为366，如果时间段不包含2月29则分母为365
 * */
public class DC_Act365A extends DC_Actual implements DayCount {
	
	private static final DC_Act365A DC_Act365A=new DC_Act365A();
	public static final DC_Act365A getInstance(){
		return DC_Act365A;
	}
	private DC_Act365A(){
		super();
	}
	
	public double getYearFraction(Date startDate, Date endDate) {
		double denominator=365; // default denominator =365
		if (containLeapDay(startDate,endDate))	denominator=366;
		return countDates(startDate,endDate)/denominator;
	}
}
