package com.zalbevan.pricing.link.fx;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FXForwardTest {

	@Test
	public void forwardStruckAtParityIsWorthZero() {
		double[] vertexs = {0.5, 1.0, 2.0, 3.0};
		double[] krw = {0.02, 0.02, 0.02, 0.02};
		double[] usd = {0.01, 0.01, 0.01, 0.01};
		// 20210817 -> 20230815 is 728 days; the KRW amount is the USD amount carried at the rate gap
		double rcvPrincipal = 100000000d * 1211d * Math.exp((0.02 - 0.01) * 728 / 365.0);
		FXForward fxf = new FXForward("20210817", "20200815", "20230815",
				rcvPrincipal, 11, 4, vertexs, krw, 1d,
				100000000d, 11, 4, vertexs, usd, 1211d);
		// Dividing by the receive principal, about 1.24e11, makes the 1e-12 tolerance relative.
		assertEquals(0.0, fxf.getPrice() / rcvPrincipal, 1e-12);
	}
}
