package com.zalbevan.pricing.common.date;

import org.apache.log4j.Logger;

/**
 * 30/360 US (NASD) variant. It adds last-of-February handling on top of the ISDA rule.
 */
public class DC_30360US extends DC_360 implements DayCount {

	private static final Logger logger=Logger.getLogger(DC_30360US.class);
	private static final DC_30360US DC_30360US=new DC_30360US();
	public static final DC_30360US getInstance(){
		return DC_30360US;
	}
	private DC_30360US(){
		super();
	}
	
	public double getYearFraction(Date startDate, Date endDate) {
		int d1=startDate.getDay();
		int m1=startDate.getMonth();
		int y1=startDate.getYear();
		int d2=endDate.getDay();
		int m2=endDate.getMonth();
		int y2=endDate.getYear();
		//U.S. (NASD)
		boolean febLastFlag=false;
		if (d1==31)	d1=30;
		if (checkLdayofFeb(d1,m1,y1)){
			d1=30;
			febLastFlag=true;
		}
		// This runs after the February step, so a start on the last day of February also clamps
		// an end on the 31st.
		if (d2==31 && d1==30) d2=30;
		// The end is moved to 30 only when the start was also the last day of February.
		if (febLastFlag && checkLdayofFeb(d2,m2,y2)) d2=30;
		
		logger.debug("d1="+d1+",m1="+m1+",y1="+y1+
				"d2="+d2+",m2="+m2+",y2="+y2);
		return countDates(d1,m1,y1,d2,m2,y2)/360.0;
	}
}
