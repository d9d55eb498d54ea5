/*
 * Prices one KTBFutures2 contract from a coupon rate, tenor and a fourteen-point rate curve, and
 * logs the result at debug level.
 */
package com.zalbevan.pricing.test;

import com.zalbevan.pricing.link.futures.KTBFutures2;
import com.zalbevan.pricing.link.ir.Bond;

import org.apache.log4j.Logger;

public final class TestKTBFutures2 {
	private static final Logger logger = Logger.getLogger(TestKTBFutures2.class);
	private static Bond bond;
	
	public static void main(String[] args) {
		logger.debug("==================== TestKTBFutures2 START ====================");
		TestKTBFutures2.testKTBFutures2();
		logger.debug("====================  TestKTBFutures2 END  ====================");
	}
	
	public static void testKTBFutures2() {
			
			String priceDate = "20211229";
			String futureMaturityDate = "20220320";
			
			int tenor = 5;
			double couponRate = 0.05;
			int interestTerm = 6;
			// nRate is the number of curve points and must equal the length of both arrays below,
			// fourteen each.
			int nRate = 14;
			
			double[] interestRates = new double[] {0.00465, 0.00485, 0.00512, 0.00597, 0.00735, 0.00912, 0.00950, 0.01102, 0.01435, 0.01622, 0.01907, 0.02117, 0.02235, 0.02227};
			double[] interestVertexs = new double[] {0.25, 0.50, 0.75, 1, 1.5, 2, 2.5, 3, 4, 5, 7, 10, 20, 30 };
			
			// Vertexes are passed before rates, the reverse of the declaration order above.
			KTBFutures2 bf = new KTBFutures2(
					priceDate,
					tenor,
					futureMaturityDate,
					couponRate,
					interestTerm,
					nRate,
					interestVertexs,
					interestRates 
					);
			
			double dPrice = bf.getPrice();
			
			logger.debug("BondFutures Price = " + dPrice);
	}
}
