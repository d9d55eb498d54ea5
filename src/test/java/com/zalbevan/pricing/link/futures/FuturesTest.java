package com.zalbevan.pricing.link.futures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FuturesTest {

	static final double[] VERTEXS = {0.25, 0.50, 0.75, 1.00, 1.50, 2.00, 2.50, 3.00, 4.00, 5.00, 7.00, 10.00, 20.00, 30.00};

	static ForwardRateAgreement fra(double fixedIR) {
		double[] floatingIRs = {0.00465, 0.00485, 0.00512, 0.00597, 0.00735, 0.00912, 0.00950, 0.01102, 0.01435, 0.01622, 0.01907, 0.02117, 0.02235, 0.02227};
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
		assertEquals(100.0 * Math.exp(0.03 * 182 / 365.0), sf.getPrice(), 1e-9);
	}
}
