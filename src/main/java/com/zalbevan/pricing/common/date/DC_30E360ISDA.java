/*
 * Computes the 30E/360 ISDA year fraction: a 31st at either end becomes 30, and a start on the
 * last day of February also becomes 30, before DC_360's 30-day-month count is divided by 360.
 */
package com.zalbevan.pricing.common.date;

import org.apache.log4j.Logger;

public class DC_30E360ISDA extends DC_360 implements DayCount {

	private static final Logger logger=Logger.getLogger(DC_30E360ISDA.class);
	private static final DC_30E360ISDA DC_30E360ISDA=new DC_30E360ISDA();
	public static final DC_30E360ISDA getInstance(){
		return DC_30E360ISDA;
	}
	private DC_30E360ISDA(){
		super();
	}
	
	public double getYearFraction(Date start, Date end) {
		int d1=start.getDay();
		int m1=start.getMonth();
		int y1=start.getYear();
		int d2=end.getDay();
		int m2=end.getMonth();
		int y2=end.getYear();
		//Eurobond Basis (ISDA)
		if (d1==31)	d1=30;
		if (d2==31)	d2=30;
		// Only the start is tested for the end of February; e.g. 2023-02-28 to 2023-03-31 gives
		// d1=30, d2=30, one month, so 30/360.
		if (checkLdayofFeb(d1,m1,y1))	d1=30;
		
		logger.debug("d1="+d1+",m1="+m1+",y1="+y1+
				"d2="+d2+",m2="+m2+",y2="+y2);
		return countDates(d1,m1,y1,d2,m2,y2)/360.0;
	}
}
