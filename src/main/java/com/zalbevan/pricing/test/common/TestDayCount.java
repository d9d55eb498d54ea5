/*
 * Logs the year fraction between one pair of dates under eleven day count conventions from
 * DayCountFactory, six actual-day ones followed by five 30/360 ones. A single try block wraps
 * every call, so the first exception prints its trace and skips all remaining conventions.
 */
package com.zalbevan.pricing.test.common;

import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCount;
import com.zalbevan.pricing.common.date.DayCountConvention;
import com.zalbevan.pricing.common.date.DayCountFactory;

import org.apache.log4j.Logger;

public class TestDayCount {
	private static final Logger logger = Logger.getLogger(TestDayCount.class);

	public static void main(String[] args) {
		// These constructor values are replaced at once, since every block sets both dates with
		// setDate before asking for a fraction.
		Date start = new Date("20200229");
		Date end = new Date("20201031");

		try {
			// Resetting both dates before each convention means every getYearFraction call starts
			// from the same pair, whatever the previous call did to the objects.
			start.setDate("20200228");
			end.setDate("20201031");
			DayCount dc = DayCountFactory.getInstance(DayCountConvention.DC_ACT_365);
			logger.debug("DC_ACT_365:" + dc.getYearFraction(start, end));
			
			start.setDate("20200228");
			end.setDate("20201031");
			dc = DayCountFactory.getInstance(DayCountConvention.DC_ACT_360);
			logger.debug("DC_ACT_360:" + dc.getYearFraction(start, end));
			
			start.setDate("20200228");
			end.setDate("20201031");
			dc = DayCountFactory.getInstance(DayCountConvention.DC_ACT_ACT);
			logger.debug("DC_ACT_ACT:" + dc.getYearFraction(start, end));
			
			start.setDate("20200228");
			end.setDate("20201031");
			dc = DayCountFactory.getInstance(DayCountConvention.DC_ACT_365A);
			double yf = dc.getYearFraction(start, end);
			logger.debug("DC_ACT_365A  >>>>> yf=" + yf);
			
			start.setDate("20200228");
			end.setDate("20201031");
			dc = DayCountFactory.getInstance(DayCountConvention.DC_ACT_365L);
			yf = dc.getYearFraction(start, end);
			logger.debug("DC_ACT_365L  >>>>> yf=" + yf);
			
			start.setDate("20200228");
			end.setDate("20201031");
			dc = DayCountFactory.getInstance(DayCountConvention.DC_NL_365);
			yf = dc.getYearFraction(start, end);
			// The two trailing newlines separate the actual-day results from the 30/360 ones in
			// the log.
			logger.debug("DC_NL_365  >>>>> yf=" + yf + "\n\n");
			
			//30 360
			start.setDate("20200229");
			// The 30/360 group starts one day later than the actual-day group, on the last day of
			// that February, while the end stays on the last day of its month, so each variant's
			// end-of-month rule can change the result.
			end.setDate("20201031");
			dc = DayCountFactory.getInstance(DayCountConvention.DC_30E_360);
			yf = dc.getYearFraction(start, end);
			logger.debug("DC_30E_360  >>>>> yf=" + yf);
			
			start.setDate("20200229");
			end.setDate("20201031");
			dc = DayCountFactory.getInstance(DayCountConvention.DC_30_360ISDA);
			yf = dc.getYearFraction(start, end);
			logger.debug("DC_30_360ISDA  >>>>> yf=" + yf);
			
			start.setDate("20200229");
			end.setDate("20201031");
			dc = DayCountFactory.getInstance(DayCountConvention.DC_30E_360ISDA);
			yf = dc.getYearFraction(start, end);
			logger.debug("DC_30E_360ISDA  >>>>> yf=" + yf);
			
			start.setDate("20200229");
			end.setDate("20201031");
			dc = DayCountFactory.getInstance(DayCountConvention.DC_30_360US);
			yf = dc.getYearFraction(start, end);
			logger.debug("DC_30_360US  >>>>> yf=" + yf);
			
			start.setDate("20200229");
			end.setDate("20201031");
			dc = DayCountFactory.getInstance(DayCountConvention.DC_30EP_360);
			yf = dc.getYearFraction(start, end);
			logger.debug("DC_30EP_360>>>>> yf=" + yf);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
