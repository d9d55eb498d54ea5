package com.zalbevan.pricing.common.date;

/* 天数计算惯例: NL/365 
 * 实际天数扣除时间段内的2月29后除以365
 * */
public class DC_NL365 extends DC_Actual implements DayCount {
	
	private static final DC_NL365 DC_NL365=new DC_NL365();
	public static final DC_NL365 getInstance(){
		return DC_NL365;
	}
	private DC_NL365(){
		super();
	}
	
	public double getYearFraction(Date startDate, Date endDate) {
		int numDay;
		numDay=countDates(startDate,endDate);
		// one day off for each 29 February in the period
		for (int y=startDate.getYear(); y<=endDate.getYear(); y++)
			if (containLeapDay(y==startDate.getYear() ? startDate : new Date(y,1,1), y==endDate.getYear() ? endDate : new Date(y,12,31)))	numDay--;
		return numDay/365.0;
	}
}
