/*
 * Checks an interest-rate swap, a floating-rate note and a cross-currency swap against remaining
 * leg flows summed by hand on flat curves. Also checks bond accrued interest, clean price,
 * Macaulay duration, state after a forward-date price, and redemption totals. All swap tests share
 * one quarterly schedule valued mid-life. The period that spans the valuation date uses a fixing,
 * and later periods follow the flat curve.
 */
package com.zalbevan.pricing.link.ir;

import static org.junit.Assert.assertEquals;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.DiscountCurve;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountFactory;
import com.zalbevan.pricing.link.fx.CRS;

import org.junit.Test;

public class SwapAndBondTest {

	// the drivers' schedule: 12 quarters from 20210131, paid two days after each end, valued 20210630
	static final String CAL = "20210630";
	static final String[] STARTS = new String[12], ENDS = new String[12], PAYS = new String[12];
	static {
		for (int i = 0; i < 12; i++) {
			// Each date is stepped from 20210131, so month ends clamp per date: 20210430,
			// 20210731, 20211031 and so on.
			STARTS[i] = new Date("20210131").getMonthsPlus(3 * i).getDate();
			ENDS[i] = new Date("20210131").getMonthsPlus(3 * i + 3).getDate();
			PAYS[i] = new Date(ENDS[i]).getDiffDate(2).getDate();
		}
	}
	static final double[] TERMS = {0.25, 0.5, 1, 2, 2.5};

	static double[] flat(double r) {
		return new double[] {r, r, r, r, r};
	}

	/** Remaining flows of a leg by hand: the first live period pays firstRate, the later ones rate, on a flat curve r. */
	static double leg(int dcc, double principal, double firstRate, double rate, double r) throws Exception {
		// Starts at period 1 because period 0 ended 20210430 and paid 20210502, before 20210630.
		double pv = 0;
		for (int i = 1; i < 12; i++) {
			double tau = DayCountFactory.getInstance(dcc).getYearFraction(new Date(STARTS[i]), new Date(ENDS[i]));
			double t = DayCountFactory.getInstance(dcc).getYearFraction(new Date(CAL), new Date(PAYS[i]));
			// Period 1, 20210430 to 20210731, spans the valuation date and uses firstRate. The
			// last period adds the principal. Each flow is discounted continuously at r over the
			// year fraction to its pay date.
			pv += principal * ((i == 1 ? firstRate : rate) * tau + (i == 11 ? 1 : 0)) * Math.exp(-r * t);
		}
		return pv;
	}

	@Test
	public void irsOnFlatCurves() throws Exception {
		IRSwap irs = new IRSwap(CAL, "20210131", "20240131",
				2, 11, 1e8, 0.032, TERMS, flat(0.03), 0.0, 3, 0.0, STARTS, STARTS, ENDS, PAYS, TERMS, flat(0.03),
				2, 11, 1e8, 0.0, TERMS, flat(0.04), 0.0015, 3, 0.0315, STARTS, STARTS, ENDS, PAYS, TERMS, flat(0.04));
		// The second leg less the first. The second leg's first period is at its 0.0315 fixing and
		// later ones at 4% plus the 0.0015 spread. The first leg has a zero first fixing and later
		// periods at its 3% curve.
		double expected = leg(11, 1e8, 0.0315, 0.0415, 0.04) - leg(11, 1e8, 0.0, 0.03, 0.03);
		assertEquals(expected, irs.getPrice(), 1e-6);
	}

	@Test
	public void frnOnAFlatCurve() throws Exception {
		// Flat 3%, zero spread and a zero first fixing, so later periods pay 3%.
		FRN frn = new FRN(CAL, "20210131", "20240131", 1e8, 11, TERMS, flat(0.03), 0.0, 3, 0.0, STARTS, STARTS, ENDS, PAYS, TERMS, flat(0.03));
		assertEquals(leg(11, 1e8, 0.0, 0.03, 0.03), frn.getPrice(), 1e-6);
	}

	@Test
	public void crsFixedUsdAgainstFloatingKrw() throws Exception {
		CRS crs = new CRS(CAL, "20210131", "20240131",
				1, 21, 1e8, 0.032, TERMS, flat(0.03), 0.0, 3, 0.0, STARTS, STARTS, ENDS, PAYS, TERMS, flat(0.03), 1185.0,
				2, 11, 1.18e11, 0.0, TERMS, flat(0.035), 0.0015, 3, 0.0315, STARTS, STARTS, ENDS, PAYS, TERMS, flat(0.035), 1.0);
		// The KRW leg on 1.18e11, at its 0.0315 fixing and then 3.5% plus the spread, less the USD
		// leg on 1e8. The USD leg is fixed at 3.2% under code 21 and converted at 1185.
		double expected = leg(11, 1.18e11, 0.0315, 0.0365, 0.035) - 1185.0 * leg(21, 1e8, 0.032, 0.032, 0.03);
		assertEquals(expected, crs.getPrice(), 1e-3);
	}

	@Test
	public void bondMeasures() {
		double[] vertexs = {0.25, 0.5, 0.75, 1.0, 1.25, 1.5, 1.75, 2.0, 2.25, 2.5};
		double[] rates = {0.0285, 0.03, 0.032, 0.034, 0.036, 0.038, 0.04, 0.045, 0.049, 0.056};
		// compound: one full quarter at 3%/4 plus 4 days compounded annually
		Bond compound = new Bond("20200504", "20200131", "20230131", "4", 10000, 0.03, 3, 1, 10, vertexs, rates);
		double dirty = compound.getDirtyPrice();
		assertEquals(75.0 + 10000 * (Math.pow(1.03, 4 / 365.0) - 1), compound.getAccruedInterest(), 1e-9);
		// Clean is dirty less accrued, for each bond type.
		assertEquals(dirty - compound.getAccruedInterest(), compound.getCleanPrice(), 1e-9);
		// composite: 94 days compounded annually
		Bond composite = new Bond("20200504", "20200131", "20270131", "5", 10000, 0.03, 11, 10, vertexs, rates);
		dirty = composite.getDirtyPrice();
		assertEquals(10000 * (Math.pow(1.03, 94 / 365.0) - 1), composite.getAccruedInterest(), 1e-9);
		assertEquals(dirty - composite.getAccruedInterest(), composite.getCleanPrice(), 1e-9);
		// Macaulay duration of the coupon bond from its own live flows
		String[] holidays = {"20210130", "20210131", "20210201", "20210430", "20210731", "20211030", "20211031", "20220130", "20220131", "20220201"};
		// A coupon bond with a holiday list around some of its payment dates.
		Bond coupon = new Bond("20200504", "20200131", "20230131", "1", 10000, 0.03, 3, 11, 1, 0, 1, 0, 1, 10, holidays, 10, vertexs, rates);
		dirty = coupon.getDirtyPrice();
		CashFlow[] cf = coupon.getCashflow();
		DiscountCurve dc = coupon.getDiscountCurve(cf);
		double weighted = 0;
		for (int i = 0; i < cf.length; i++) {
			// String comparison orders these dates correctly because each one is eight digits,
			// year first.
			if (cf[i].getCashFlowDate().getDate().compareTo("20200504") > 0) {
				double t = dc.getDiscountYearFraction(i);
				// Each live flow is weighted by its time and discounted at the curve rate for that
				// flow; dividing by the dirty price gives the Macaulay duration.
				weighted += t * cf[i].getCash() * Math.exp(-dc.getDiscountRates(i) * t);
			}
		}
		assertEquals(weighted / dirty, coupon.getMcDuration(), 1e-12);
		// Reference value for this bond and curve.
		assertEquals(2.6385, coupon.getMcDuration(), 1e-4);
	}

	static Bond quarterly() {
		return new Bond("20200504", "20200131", "20230131", "1", 10000, 0.03, 3, 11, 1, 0, 1, 0, 1, 0, new String[0], 2, new double[] {1, 5}, new double[] {0.03, 0.03});
	}

	@Test
	public void spotPricesAfterAFuturePriceAreTheSpotOnes() {
		Bond bond = quarterly();
		// A price at a future date first must not change the later spot results; both must match a
		// fresh bond.
		bond.getDirtyPrice(new Date("20210315"));
		assertEquals(quarterly().getDirtyPrice(), bond.getDirtyPrice(), 1e-9);
		assertEquals(quarterly().getAccruedInterest(), bond.getAccruedInterest(), 1e-9);
	}

	@Test
	public void redemptionBondRepaysTheRestAtAnOffCycleMaturity() {
		// redemptions every 12 months after 12 deferred: one on 20211031, the rest on 20220731
		Bond bond = new Bond("20200504", "20200131", "20220731", "6", 10000, 0.03, 3, 11, 1, 0, 1, 0, 1, 12, 2, 12, 0, new String[0], 2, new double[] {1, 5}, new double[] {0.03, 0.03});
		double repaid = 0;
		// Repayments over all flows must total the 10000 face, so whatever the scheduled
		// redemption leaves is repaid at maturity.
		for (CashFlow cf : bond.getCashflow()) repaid += cf.getRepayAmt();
		assertEquals(10000, repaid, 1e-9);
	}
}
