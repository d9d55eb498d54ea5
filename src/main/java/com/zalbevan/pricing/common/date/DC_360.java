/*
 * Serves as the base for the 30/360 conventions: days are counted as if each month had 30 days and
 * each year 360, and subclasses adjust the day numbers before calling the integer form.
 */
package com.zalbevan.pricing.common.date;

import org.apache.log4j.Logger;

public abstract class DC_360 implements DayCount {
	private static final Logger logger=Logger.getLogger(DC_360.class);

	/**
	 * Applies no day adjustment; e.g. Jan 31 to Mar 1 of one year gives 2*30+(1-31)=30.
	 */
	public int countDates(Date startDate,Date endDate){
		int dateNum=0;
		int D1=startDate.getDay();
		int M1=startDate.getMonth();
		int Y1=startDate.getYear();
		int D2=endDate.getDay();
		int M2=endDate.getMonth();
		int Y2=endDate.getYear();
		dateNum= (Y2-Y1)*360+(M2-M1)*30+(D2-D1);
		return dateNum;
	}
	
	public int countDates(int d1,int m1, int y1,int d2,int m2,int y2){
		int dateNum=0;
		dateNum= (y2-y1)*360+(m2-m1)*30+(d2-d1);
		logger.debug(" in countDates, dateNum="+dateNum);
		return dateNum;
	}
	
	/**
	 * True only for Feb 29 in a Gregorian leap year, or Feb 28 in other years.
	 */
	public boolean checkLdayofFeb(int d1,int m1, int y1){
		boolean febLastFlag=false;
		if (m1 != 2)	return febLastFlag;
		if ( (y1%4==0) && ((y1%100!=0)|| (y1%400==0 )) ){
			if (d1 == 29)	febLastFlag=true;
		}else {
			if (d1 == 28)	febLastFlag=true;
		}
		return febLastFlag;
	}
}
