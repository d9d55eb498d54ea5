/*
 * Computes the 30/360 ISDA year fraction: a start on the 31st becomes 30, and an end on the 31st
 * becomes 30 only when the start day is now 30. The day count comes from the 30-day-month formula
 * in DC_360 and is divided by 360.
 */
package com.zalbevan.pricing.common.date;

import org.apache.log4j.Logger;

public class DC_30360ISDA extends DC_360 implements DayCount {

	private static final Logger logger=Logger.getLogger(DC_30360ISDA.class);
	private static final DC_30360ISDA DC_30360ISDA=new DC_30360ISDA();
	public static final DC_30360ISDA getInstance(){
		return DC_30360ISDA;
	}
	private DC_30360ISDA(){
		super();
	}
	
	public double getYearFraction(Date startDate, Date endDate) {
		int d1=startDate.getDay();
		int m1=startDate.getMonth();
		int y1=startDate.getYear();
		int d2=endDate.getDay();
		int m2=endDate.getMonth();
		int y2=endDate.getYear();
		//ISDA
		if (d1==31)	d1=30;
		// d1 has already been clamped, so a start on the 30th or the 31st both trigger this; e.g.
		// Jan 31 to Mar 31 gives 60/360, but Jan 15 to Mar 31 gives 76/360.
		if (d2==31 && d1==30) d2=30;
		
		logger.debug("d1="+d1+",m1="+m1+",y1="+y1+
				"d2="+d2+",m2="+m2+",y2="+y2);
		return countDates(d1,m1,y1,d2,m2,y2)/360.0;
	}
}
