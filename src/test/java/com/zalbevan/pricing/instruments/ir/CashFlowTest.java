/*
 * Checks the flows that CashFlowGeneratorFactory generators build for a quarterly coupon bond and
 * a compounding bond. Also checks the value of a FixedLeg priced between coupon dates on a flat
 * curve.
 */
package com.zalbevan.pricing.instruments.ir;

import static org.junit.Assert.assertEquals;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.InterestRateCurve;
import com.zalbevan.pricing.common.Schedule;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;

import org.junit.Test;

public class CashFlowTest {

	/**
	 * Only type, dates, period, principal and coupon change between calls; every other
	 * setParameters argument is held fixed.
	 */
	static CashFlow[] generate(int type, String issue, String maturity, int periodMonth, double principal, double coupon) throws Exception {
		CashFlowGenerator cfGen = CashFlowGeneratorFactory.getInstance(type);
		cfGen.setParameters(new Date(issue), new Date(maturity), periodMonth, principal, coupon, 1, 1, 0, 1, 0, 1,
				null, 0.0, 0, 0, 0, 0.0, 0, new Date[0]);
		return cfGen.generate();
	}

	@Test
	public void quarterlyCouponBondFlows() throws Exception {
		CashFlow[] cf = generate(1, "20200131", "20230131", 3, 10000d, 0.03);
		// Three years of quarterly periods give 12 flows.
		assertEquals(12, cf.length);
		assertEquals("20230131", cf[11].getCashFlowDate().getDate());
		// 20221031 -> 20230131 is 92 days of a 3% coupon on 10000, paid with the principal
		assertEquals(10000 + 10000 * 0.03 * 92 / 365.0, cf[11].getCash(), 1e-9);
		assertEquals(10000 * 0.03 * 92 / 365.0, cf[10].getCash(), 1e-9);
	}

	@Test
	public void compoundBondCompoundsLeftoverMonthsAsPeriods() throws Exception {
		// 18 months semiannual at 4%: three compounding periods
		CashFlow[] cf = generate(4, "20200101", "20210701", 6, 100d, 0.04);
		// Half of 4% per semiannual period, compounded over three periods: 100·(1.02³ − 1) ≈ 6.12.
		assertEquals(100 * (Math.pow(1.02, 3) - 1), cf[0].getInterestAmt(), 1e-9);
	}

	@Test
	public void fixedLegMidPeriodIsItsRemainingDiscountedFlows() {
		// quarterly 4% from 20200115 to 20210115, valued on 20200601 on a flat 3% curve
		double r = 0.03;
		InterestRateCurve irc = new InterestRateCurve(2, new double[] {0.5, 1.0}, new double[] {r, r});
		FixedLeg leg = new FixedLeg(new Date("20200601"), new Schedule[0], new Date("20200115"), new Date("20210115"),
				100d, 0.04, 3, new DayCountConvention(11), irc);
		// Only flows after 20200601 count. 20200715 ends a 91-day period and is 44 days ahead.
		// 20201015 and 20210115 end 92-day periods and are 136 and 228 days ahead, the last one
		// with the principal.
		double expected = 4.0 * 91 / 365 * Math.exp(-r * 44 / 365) + 4.0 * 92 / 365 * Math.exp(-r * 136 / 365)
				+ (100 + 4.0 * 92 / 365) * Math.exp(-r * 228 / 365);
		assertEquals(expected, leg.getPrice(), 1e-9);
	}
}
