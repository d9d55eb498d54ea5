/*
 * Checks futures and forward pricers. The cases are the sign of a forward rate agreement on either
 * side of the forward rate, a stock future on a flat curve, and KTB futures from the pricing
 * formula, a zero curve and market yields. Also covered are a bond's yield round trip, forward
 * values of par bonds, and that KTBFutures2 keeps its base price after a bumped valuation.
 */
package com.zalbevan.pricing.link.futures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalbevan.pricing.link.ir.Bond;

import java.lang.reflect.Method;

import org.junit.Test;

public class FuturesTest {

	static final double[] VERTEXS = {0.25, 0.50, 0.75, 1.00, 1.50, 2.00, 2.50, 3.00, 4.00, 5.00, 7.00, 10.00, 20.00, 30.00};

	static ForwardRateAgreement fra(double fixedIR) {
		double[] floatingIRs = {0.00465, 0.00485, 0.00512, 0.00597, 0.00735, 0.00912, 0.00950, 0.01102, 0.01435, 0.01622, 0.01907, 0.02117, 0.02235, 0.02227};
		// Each discount rate is the floating rate at the same vertex plus 0.0005.
		double[] discountIRs = {0.00515, 0.00535, 0.00562, 0.00647, 0.00785, 0.00962, 0.0100, 0.01152, 0.01485, 0.01672, 0.01957, 0.02167, 0.02285, 0.02277};
		return new ForwardRateAgreement("20210817", "20220815", "20230815", 100000000d, fixedIR, 6, 11,
				14, VERTEXS, floatingIRs, 14, VERTEXS, discountIRs);
	}

	@Test
	public void fraSignFlipsAcrossTheForwardRate() {
		// the forward rate of 20220815 -> 20230815 on the floating curve is about 1.0%
		assertTrue(fra(0.009).getPrice() > 0);
		assertTrue(fra(0.011).getPrice() < 0);
	}

	@Test
	public void stockFuturesOnAFlatCurve() {
		StockFutures sf = new StockFutures("20200101", "20200701", 11, 100.0, new double[] {0.5, 1.0}, new double[] {0.03, 0.03});
		// 20200101 to 20200701 is 182 days, so the forward is 100·e^(0.03·182/365).
		assertEquals(100.0 * Math.exp(0.03 * 182 / 365.0), sf.getPrice(), 1e-9);
	}

	// TestKTBFutures' underlyings and curve
	static final String[] KTB_ISSUES = {"20201210", "20210610", "20210910"};
	static final String[] KTB_MATURITIES = {"20231210", "20240610", "20260910"};
	static final double[] KTB_COUPONS = {0.00875, 0.01125, 0.0175};
	static final int[] KTB_TERMS = {6, 6, 6};
	static final double[] KTB_VERTEXS = {0.25, 0.50, 0.75, 1, 1.25, 1.5, 1.75, 2, 2.25, 2.5};
	static final double[] KTB_RATES = {0.0185, 0.0200, 0.0220, 0.0240, 0.0260, 0.0280, 0.0300, 0.0350, 0.0390, 0.0460};

	static double[] shifted(double[] rates, double bump) {
		double[] r = new double[rates.length];
		for (int i = 0; i < r.length; i++) r[i] = rates[i] + bump;
		return r;
	}

	@Test
	public void ktbFuturesFormulaIsParAtTheStandardCoupon() throws Exception {
		// getDeclaredMethod with setAccessible reaches the method whether or not it is public.
		Method formula = KTBFutures.class.getDeclaredMethod("getFuturesPrice", double.class);
		formula.setAccessible(true);
		for (int tenor : new int[] {3, 5, 10}) {
			// Empty basket arrays are enough here, since only the formula is called.
			KTBFutures f = new KTBFutures("20211204", tenor, "20220315", 0, new String[0], new String[0], new double[0], new int[0], 0, new double[0], new double[0]);
			// At a 5% yield the formula must give 100 for each tenor.
			assertEquals(100.0, (Double) formula.invoke(f, 0.05), 1e-9);
		}
	}

	@Test
	public void ytmOfAParBondIsItsCoupon() {
		Bond bond = new Bond("20200115", "20200115", "20230115", "1", 100, 0.05, 6, 11, 1, 0, 0, 0, 1, 0, new String[0], 2, new double[] {1, 5}, new double[] {0.03, 0.03});
		assertEquals(100.0, bond.getKTBPriceWithYTM(0.05), 1e-9);
		// Round trip: the price at a 5% yield is 100, and the yield solved from 100 must come back
		// within 1e-7 of 5%.
		assertEquals(0.05, bond.getYTM(100.0, 0.02, 1e-10), 1e-7);
	}

	@Test
	public void ktbFuturesFromTheCurve() {
		KTBFutures f = new KTBFutures("20211204", 3, "20220315", 3, KTB_ISSUES, KTB_MATURITIES, KTB_COUPONS, KTB_TERMS, 10, KTB_VERTEXS, KTB_RATES);
		double price = f.getPrice();
		// Reference value within 0.01.
		assertEquals(101.27, price, 0.01);
		// setRates replaces the curve on the same object; a curve 10 basis points lower must raise
		// the price.
		f.setRates(10, KTB_VERTEXS, shifted(KTB_RATES, -0.001));
		assertTrue(f.getPrice() > price);
	}

	@Test
	public void ktbFuturesFromMarketYields() {
		double[] ytms = {0.025, 0.026, 0.028};
		double[] higher = shifted(ytms, 0.005);
		// The market yields go with a zero curve here and with three rates below. In both forms
		// the price must stay between 100 and 115 and fall when yields rise by 50 basis points.
		double withCurve = new KTBFutures("20211204", 3, "20220315", 3, KTB_ISSUES, KTB_MATURITIES, KTB_COUPONS, KTB_TERMS, ytms, 10, KTB_VERTEXS, KTB_RATES).getPrice();
		double withCurveHigher = new KTBFutures("20211204", 3, "20220315", 3, KTB_ISSUES, KTB_MATURITIES, KTB_COUPONS, KTB_TERMS, higher, 10, KTB_VERTEXS, KTB_RATES).getPrice();
		assertTrue(withCurve > 100 && withCurve < 115 && withCurveHigher < withCurve);
		double withRates = new KTBFutures("20211204", 3, "20220315", 3, KTB_ISSUES, KTB_MATURITIES, KTB_COUPONS, KTB_TERMS, ytms, 0.0185, 0.0200, 0.0240).getPrice();
		double withRatesHigher = new KTBFutures("20211204", 3, "20220315", 3, KTB_ISSUES, KTB_MATURITIES, KTB_COUPONS, KTB_TERMS, higher, 0.0185, 0.0200, 0.0240).getPrice();
		assertTrue(withRates > 100 && withRates < 115 && withRatesHigher < withRates);
	}

	@Test
	public void forwardValueOfAParBondIsPar() {
		// a flat curve at 5% compounded semiannually values a 5% semiannual bond at par, up to the
		// day counts of its coupon periods
		double r = 2 * Math.log(1.025);
		double[] vertexs = {0.25, 1, 5, 10};
		double[] rates = {r, r, r, r};
		KTBFutures2 ktb = new KTBFutures2("20211229", 5, "20220315", 0.05, 6, 4, vertexs, rates);
		assertEquals(100.0, ktb.getPrice(), 0.05);
		// One deliverable 5% bond from 20220315 to 20270315; both prices must be par within 0.05.
		BondFutures bf = new BondFutures("20211229", "20210315", "20220315", 1, new String[] {"20220315"}, new String[] {"20270315"},
				new String[] {"1"}, new double[] {100}, new double[] {0.05}, new int[] {6}, new int[] {11}, new int[] {1},
				new int[] {0}, new int[] {0}, new int[] {0}, new int[] {1}, 4, vertexs, rates, 0, new String[0]);
		assertEquals(100.0, bf.getPrice(), 0.05);
	}

	@Test
	public void ktbFutures2KeepsItsBasePriceAfterABumpedOne() {
		KTBFutures2 ktb = new KTBFutures2("20211229", 5, "20220315", 0.05, 6, 2, new double[] {1, 10}, new double[] {0.03, 0.03});
		double price = ktb.getPrice();
		// Pricing with rates bumped by 0.01 must give a lower price. The exact check afterwards
		// shows the bump left the stored base price as it was.
		assertTrue(ktb.calPrice(ktb.getRates(0.01)) < price);
		assertEquals(price, ktb.getPrice(), 0);
	}
}
