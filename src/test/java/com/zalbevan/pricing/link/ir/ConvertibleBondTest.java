/*
 * Prices a convertible bond with calls, puts and refixing, and checks bounds and directions. The
 * price must be at least the principal discounted on the credit curve and at least the value of
 * converting on the first date. It must rise with volatility and with spot.
 */
package com.zalbevan.pricing.link.ir;

import static org.junit.Assert.assertTrue;

import com.zalbevan.pricing.common.DayFractionCurve;
import com.zalbevan.pricing.common.InterestRateCurve;

import org.junit.Test;

public class ConvertibleBondTest {

	// TestCB's inputs: priced 20190503, conversion from 20190921, maturity 20230921 (1602 days)
	static final double[] VERTEXS = {0.25, 0.5, 0.75, 1, 1.5, 2, 2.5, 3, 4, 5, 7, 10, 15, 20};
	static final double[] RATES = {0.01735, 0.01735, 0.01735, 0.01737, 0.01745, 0.01745, 0.01747, 0.01735, 0.01792, 0.01777, 0.01865, 0.01902, 0.01915, 0.01932};
	static final double[] COB_RATES = {0.037465, 0.043454, 0.048963, 0.052681, 0.058988, 0.066913, 0.071951, 0.077269, 0.078026, 0.079791, 0.081143, 0.086799, 0.094231, 0.100307};
	/**
	 * Call prices for the first seven schedule dates; the zeros after them are read as no call,
	 * which the zero-call test checks across all dates.
	 */
	static final double[] CALLS = {10201.5, 10252.51, 10303.77, 10355.29, 10407.07, 10459.1, 10511.4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

	static ConvertibleBond cb(double[] calls, double vol) {
		return cb(calls, vol, "20190921", 254000d, 1);
	}

	static ConvertibleBond cb(double[] calls, double vol, String convertStart, double spot, int refixingType) {
		String[] dates = {"20190921", "20191221", "20200321", "20200621", "20200921", "20201221", "20210321", "20210621", "20210921",
				"20211221", "20220321", "20220621", "20220921", "20221221", "20230321", "20230621", "20230921"};
		// The bond pays no coupons; the principal of 10000 is paid on the last date, 20230921.
		double[] coupons = new double[17], principals = new double[17], puts = new double[17];
		principals[16] = 10000.0;
		// Puts at 10000 on dates 7 to 16, 20210321 to 20230621.
		for (int i = 6; i < 16; i++) puts[i] = 10000.0;
		return new ConvertibleBond("20190503", "20180921", "20230921", "11", 10000d, 0.0, 3, 11, 1, 0, 1, 0, 1, 0, null,
				1, 222131d, 1, convertStart, "20230821", 0.0, 2, dates, coupons, principals, puts, calls,
				refixingType, "20190921", "20230821", 1, 155491.7d, spot, vol, 0.0, 14, VERTEXS, RATES, 14, VERTEXS, COB_RATES);
	}

	static double bondValue() {
		// 10000 paid 1602 days after 20190503, discounted on the credit curve; this is a floor for
		// the price.
		return 10000 * new DayFractionCurve(new InterestRateCurve(14, VERTEXS, COB_RATES)).getDf(1602 / 365.0);
	}

	@Test
	public void testCBIsWorthItsBondAndItsFirstConversion() {
		double price = cb(CALLS, 0.1657).getPrice();
		assertTrue(price >= bondValue());
		// the stock drifts at the risk-free rate to 20190921 (141 days); the tree discounts on the credit curve
		double rf = new InterestRateCurve(14, VERTEXS, RATES).getRate(1602 / 365.0);
		double df = new DayFractionCurve(new InterestRateCurve(14, VERTEXS, COB_RATES)).getDf(141 / 365.0);
		// Converting on 20190921 gives 254000/222131·10000 ≈ 11434.7, grown at the risk-free rate
		// and discounted on the credit curve.
		assertTrue(price >= 254000d / 222131d * 10000 * Math.exp(rf * 141 / 365.0) * df);
	}

	@Test
	public void callPricesOfZeroMeanNoCall() {
		assertTrue(cb(new double[17], 0.1657).getPrice() >= bondValue());
	}

	@Test
	public void higherVolatilityGivesHigherPrice() {
		assertTrue(cb(CALLS, 0.25).getPrice() > cb(CALLS, 0.1657).getPrice());
	}

	@Test
	public void parityOnThePricingDateIsTheSpotsOwn() {
		// convertible from the pricing date with the spot below the conversion price
		double low = cb(CALLS, 0.1657, "20190503", 180000d, 1).getPrice(), high = cb(CALLS, 0.1657, "20190503", 200000d, 1).getPrice();
		assertTrue(low < 10000);
		assertTrue(high > low);
	}

	@Test
	public void dynamicRefixingPrices() {
		// Refixing type 2 in place of 1 must still price at or above the bond floor.
		assertTrue(cb(CALLS, 0.1657, "20190921", 254000d, 2).getPrice() >= bondValue());
	}
}
