/*
 * Computes the 30E/360 year fraction: both the start and end day are clamped from 31 to 30 with no
 * condition, then DC_360's 30-day-month count is divided by 360.
 */
package com.zalbevan.pricing.common.date;

import org.apache.log4j.Logger;

public class DC_30E360 extends DC_360 implements DayCount {

	private static final Logger logger=Logger.getLogger(DC_30E360.class);
	private static final DC_30E360 DC_30E360=new DC_30E360();
	public static final DC_30E360 getInstance(){
		return DC_30E360;
	}
	private DC_30E360(){
		super();
	}
	
	public double getYearFraction(Date startDate, Date endDate) {
		int d1=startDate.getDay();
		int m1=startDate.getMonth();
		int y1=startDate.getYear();
		int d2=endDate.getDay();
		int m2=endDate.getMonth();
		int y2=endDate.getYear();
		//Eurobond Basis
		if (d1==31)	d1=30;
		// The end is clamped whatever the start day is; e.g. Jan 15 to Mar 31 gives
		// 2*30+(30-15)=75 days, 75/360.
		if (d2==31)	d2=30;
		
		logger.debug("d1="+d1+",m1="+m1+",y1="+y1+
				"d2="+d2+",m2="+m2+",y2="+y2);
		return countDates(d1,m1,y1,d2,m2,y2)/360.0;
	}
}
