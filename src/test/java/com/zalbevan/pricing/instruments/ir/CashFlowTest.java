package com.zalbevan.pricing.instruments.ir;

import static org.junit.Assert.assertEquals;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.date.Date;

import org.junit.Test;

public class CashFlowTest {

	static CashFlow[] generate(int type, String issue, String maturity, int periodMonth, double principal, double coupon) throws Exception {
		CashFlowGenerator cfGen = CashFlowGeneratorFactory.getInstance(type);
		cfGen.setParameters(new Date(issue), new Date(maturity), periodMonth, principal, coupon, 1, 1, 0, 1, 0, 1,
				null, 0.0, 0, 0, 0, 0.0, 0, new Date[0]);
		return cfGen.generate();
	}

	@Test
	public void quarterlyCouponBondFlows() throws Exception {
		CashFlow[] cf = generate(1, "20200131", "20230131", 3, 10000d, 0.03);
		assertEquals(12, cf.length);
		assertEquals("20230131", cf[11].getCashFlowDate().getDate());
		// 20221031 -> 20230131 is 92 days of a 3% coupon on 10000, paid with the principal
		assertEquals(10000 + 10000 * 0.03 * 92 / 365.0, cf[11].getCash(), 1e-9);
		assertEquals(10000 * 0.03 * 92 / 365.0, cf[10].getCash(), 1e-9);
	}
}
