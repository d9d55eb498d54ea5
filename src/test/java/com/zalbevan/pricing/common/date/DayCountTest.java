/*
 * Checks year fractions of the DayCountFactory codes over a span that holds a leap day, how code
 * 16 handles 29 February, the error on a blank date, and month and day stepping on Date.
 */
package com.zalbevan.pricing.common.date;

import static org.junit.Assert.assertEquals;

import com.zalbevan.pricing.common.YearFraction;

import org.junit.Test;

public class DayCountTest {

	@Test
	public void yearFractionsOfEachCode() throws Exception {
		// 20200228 -> 20201031 holds 246 actual days, the leap day among them
		int[] actCodes = {11, 12, 13, 14, 15, 16};
		// Expected fraction per code: 11 and 12 divide the 246 actual days by 365 and by 360, 13
		// to 15 divide them by 366, and 16 leaves out the leap day, giving 245 over 365.
		double[] act = {246 / 365.0, 246 / 360.0, 246 / 366.0, 246 / 366.0, 246 / 366.0, 245 / 365.0};
		for (int i = 0; i < actCodes.length; i++) {
			assertEquals("code " + actCodes[i], act[i], DayCountFactory.getInstance(actCodes[i]).getYearFraction(new Date("20200228"), new Date("20201031")), 1e-12);
		}
		// 20200229 -> 20201031 by each 30/360 rule
		int[] codes360 = {21, 22, 23, 24, 25};
		// Expected 30/360 day counts per code, each divided by 360 below. The whole-month span is
		// the same for every code, so the counts differ only in how each code treats the start and
		// end days.
		double[] days360 = {241, 242, 240, 240, 242};
		for (int i = 0; i < codes360.length; i++) {
			assertEquals("code " + codes360[i], days360[i] / 360.0, DayCountFactory.getInstance(codes360[i]).getYearFraction(new Date("20200229"), new Date("20201031")), 1e-12);
		}
	}

	@Test
	public void noLeapDropsEach29February() throws Exception {
		// 20150101 -> 20210101 holds 2192 days, 20160229 and 20200229 among them
		assertEquals(2190 / 365.0, DayCountFactory.getInstance(16).getYearFraction(new Date("20150101"), new Date("20210101")), 1e-12);
	}

	@Test(expected = IllegalArgumentException.class)
	public void yearFractionOfABlankDateIsAnError() {
		new YearFraction(new Date("20200101"), new Date("")).getYearFraction();
	}

	@Test
	public void dateArithmetic() throws Exception {
		Date d = new Date("20181031");
		// Adding months clamps to the end of a shorter month: 31 October plus 4 months is 28
		// February 2019, and plus 16 months is 29 February 2020, a leap year.
		assertEquals("20190228", d.getMonthsPlus(4).getDate());
		assertEquals("20200229", d.getMonthsPlus(16).getDate());
		assertEquals("20180101", new Date("20171231").getNextDate().getDate());
		assertEquals(122 / 365.0, DayCountFactory.getInstance(11).getYearFraction(new Date("20191220"), new Date("20200420")), 1e-12);
	}
}
