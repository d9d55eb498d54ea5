/*
 * Prices a KTBFutures contract on three underlying bonds against a ten-point rate curve and logs
 * that price. It then replaces the curve through setRates and logs a second price from the same
 * object, so repricing needs no new instance.
 */
package com.zalbevan.pricing.test;

import com.zalbevan.pricing.link.futures.KTBFutures;
import com.zalbevan.pricing.link.ir.Bond;

import org.apache.log4j.Logger;

public final class TestKTBFutures {
	private static final Logger logger = Logger.getLogger(TestKTBFutures.class);
	private static Bond bond;
	
	public static void main(String[] args) {
		logger.debug("==================== testKTBFutures START ====================");
		TestKTBFutures.testKTBFutures();
		logger.debug("====================  testKTBFutures END  ====================");
	}
	
	public static void testKTBFutures() {
			
			String priceDate = "20211204";
			int KTBTenor = 3;
			String futureMaturityDate = "20220315";
			
			// underlyingAssetNum must match the length of the four per-bond arrays below, and
			// interestNum the length of both curve arrays.
			int underlyingAssetNum = 3;
			
			String[] issueDates = new String[] {"20201210", "20210610", "20210910"};
			String[] maturityDates = new String[] {"20231210", "20240610", "20260910"};
			double[] couponRates = new double[] {0.00875, 0.01125, 0.0175};
			int[] interestTerms = new int[] {6, 6, 6};
			int interestNum = 10;
			
			double[] interestRates = new double[] {0.0185, 0.0200, 0.0220, 0.0240, 0.0260, 0.0280, 0.0300, 0.0350, 0.0390, 0.0460};
			double[] interestVertexs = new double[] {0.25, 0.50, 0.75, 1, 1.25, 1.5, 1.75, 2, 2.25, 2.5};
			
			// The constructor takes the vertex array before the rate array, the reverse of their
			// declaration order.
			KTBFutures ktbF = new KTBFutures(
					priceDate,
					KTBTenor,
					futureMaturityDate,
					underlyingAssetNum,
					issueDates,
					maturityDates,
					couponRates,
					interestTerms,
					interestNum,
					interestVertexs,
					interestRates 
					);
			
			double dPrice = ktbF.getPrice();
			
			logger.debug("KTBFutures Price = " + dPrice);
			
			// 금리 변화
			double[] changedInterestRates = new double[] {0.0195, 0.0210, 0.0230, 0.0250, 0.0270, 0.0290, 0.0310, 0.0360, 0.0400, 0.0470};
			// Each changed rate is the original plus 0.001, e.g. 0.0185 becomes 0.0195, so the
			// second price shows the effect of shifting the whole curve up evenly.
			ktbF.setRates(interestNum, interestVertexs, changedInterestRates);
			logger.debug("KTBFutures Repriced Price = " + ktbF.getPrice());
	}
}
