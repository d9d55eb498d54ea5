/*
 * Builds a bond futures contract on three coupon bonds and logs its price, duration and convexity.
 * The underlying bonds are given as parallel arrays indexed by bond, each of length
 * underlyingAssetNum, and they share one 14-point curve and one holiday list. The calls run as
 * getPrice, then calSense, then getDuration and getConvexity, so the sensitivity reads come after
 * calSense.
 */
package com.zalbevan.pricing.test;

import com.zalbevan.pricing.link.futures.BondFutures;
import com.zalbevan.pricing.link.ir.Bond;

import org.apache.log4j.Logger;

public final class TestBondFutures {
	private static final Logger logger = Logger.getLogger(TestBondFutures.class);
	private static Bond bond;

	public static void main(String[] args) {
		logger.debug("==================== BondFutures START ====================");
		testBondFutures();
		logger.debug("====================  BondFutures END  ====================");
	}
	
	public static void testBondFutures() {
		String priceDate = "20200504";
		String futureIssueDate = "20200214";
		String futureMaturityDate = "20210214";
		// Every per-bond array below has three entries, and index i describes the same bond in
		// each; for example, bond 0 matures on 20230131 with a 0.02 coupon and bond 2 on 20300131
		// with a 0.021 coupon.
		int underlyingAssetNum = 3;
		String[] issueDate = {"20200131", "20200131", "20200131"};
		String[] maturityDate = {"20230131", "20250131", "20300131"};
		String[] bondTypes = {"1", "1", "1"};
		double[] principald = {10000, 10000, 10000};
		double[] coupon = {0.02, 0.018, 0.021};
		int[] interestTerms = {6, 6, 6};
		int[] dccs = {1, 1, 1};
		int[] bdcs = {1, 1, 1};
		int[] couponDateTypes = {0, 0, 0};
		int[] couponCalTypes = {1, 1, 1};
		int[] remainDayCalTypes = {0, 0, 0};
		int[] payTypes = {1, 1, 1};
		// nRate matches the 14 entries of both curve arrays, whose vertices run from 0.25 to 30
		// years and so reach past the latest underlying maturity, about ten years out.
		int nRate = 14;
		double[] interestRates = {0.00465, 0.00485, 0.00512, 0.00597,
				0.00735, 0.00912, 0.00950, 0.01102, 0.01435, 0.01622, 0.01907, 0.02117, 0.02235, 0.02227};
		double[] interestVertexs = {0.25, 0.5, 0.75, 1.0,
				1.5, 2.0, 2.5, 3.0, 4.0, 5.0, 7.0, 10.0, 20.0, 30.0};
		int holidayNum = 10;
		String[] holidays = {"20210130", "20210131", "20210201", "20210430",
				"20210731", "20211030", "20211031", "20220130", "20220131", "20220201"};
		
		BondFutures bf = new BondFutures(priceDate, futureIssueDate, futureMaturityDate, underlyingAssetNum, issueDate,
				maturityDate, bondTypes, principald, coupon, interestTerms, dccs, bdcs, couponDateTypes, couponCalTypes,
				remainDayCalTypes, payTypes, nRate, interestVertexs, interestRates, holidayNum, holidays);
		double dPrice = bf.getPrice();
		logger.debug("BondFutures Price = " + dPrice);
		// This call comes before the duration and convexity getters, which are read only after it.
		bf.calSense();
		double dDuration = bf.getDuration();
		logger.debug("BondFutures Duration = " + dDuration);
		double dConvexity = bf.getConvexity();
		logger.debug("BondFutures Convexity = " + dConvexity);
	}
}
