/*
 * Computes the 30E+/360 year fraction: a start on the 31st becomes 30, while an end on the 31st is
 * replaced by the following calendar day, which can roll into the next month or year.
 */
package com.zalbevan.pricing.common.date;

import org.apache.log4j.Logger;

public class DC_30EP360 extends DC_360 implements DayCount {

	private static final Logger logger=Logger.getLogger(DC_30EP360.class);
	private static final DC_30EP360 DC_30EP360=new DC_30EP360();
	public static final DC_30EP360 getInstance(){
		return DC_30EP360;
	}
	private DC_30EP360(){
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
		Date c=endDate;
		if (d1==31)	d1=30;
		// The whole end date is replaced, not just its day; e.g. 2023-01-15 to 2023-03-31 uses
		// 2023-04-01, giving 3*30+(1-15)=76 days, 76/360.
		if (d2==31){
			c=endDate.getNextDate();
			d2=c.getDay();
			m2=c.getMonth();
			y2=c.getYear();
		}
		logger.debug("d1="+d1+",m1="+m1+",y1="+y1+
				"d2="+d2+",m2="+m2+",y2="+y2);
		return countDates(d1,m1,y1,d2,m2,y2)/360.0;
	}
}
