/*
 * Runs a console check of the Bond pricer by building seven bonds, one per bondType code, and
 * logging their cash flows and prices at debug level. main calls the test methods in a fixed order
 * between start and end banners. Each method builds its own local Bond from literal inputs, so no
 * pricing state passes between tests and any one of them can be run alone. All tests use the same
 * price date, issue date, 10000 principal and ten-point rate curve, while maturity, coupon and the
 * integer codes vary per test.
 */
package com.zalbevan.pricing.test;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.DiscountCurve;
import com.zalbevan.pricing.link.ir.Bond;

import org.apache.log4j.Logger;

public final class TestBond {
	private static final Logger logger = Logger.getLogger(TestBond.class);
	private static Bond bond;

	/**
	 * Each test is wrapped in START and END debug lines so the log can be split by section; if the
	 * logger level is above DEBUG, nothing is printed at all.
	 */
	public static void main(String[] args) {
		logger.debug("==================== CouponBond START ====================");
		testCouponBond();
		logger.debug("====================  CouponBond END  ====================");
		logger.debug("==================== ZeroBond START ====================");
		testZeroBond();
		logger.debug("====================  ZeroBond END  ====================");
		logger.debug("==================== SimpleBond START ====================");
		testSimpleBond();
		logger.debug("====================  SimpleBond END  ====================");
		logger.debug("==================== CompoundBond START ====================");
		testCompoundBond();
		logger.debug("====================  CompoundBond END  ====================");
		logger.debug("==================== CompositeBond START ====================");
		testCompositeBond();
		logger.debug("====================  CompositeBond END  ====================");
		logger.debug("==================== SimpleFRN START ====================");
		testSimpleFRN();
		logger.debug("====================  SimpleFRN END  ====================");
		logger.debug("==================== RedemptionBond START ====================");
		testRedemptionBond();
		logger.debug("====================  RedemptionBond END  ====================");
	}
	
	/**
	 * Uses the longest constructor, with period, calendar and payment codes plus holidays. It
	 * prices once, then reprices the same instance under a shifted curve, and is the only test
	 * that also logs a clean price.
	 */
	public static void testCouponBond() {
		String priceDate = "20200504";
		String issueDate = "20200131";
		String maturityDate = "20230131";
		int periodMonth = 3;
		int dcc = 11;
		int bdc = 1;
		double principal = 10000;
		double coupon = 0.03;
		int holidayNum = 10;
		// Holidays are eight-digit yyyyMMdd strings like the other dates, and holidayNum is kept
		// equal to the array length, 10.
		String[] holidays = {"20210130", "20210131", "20210201", "20210430",
				"20210731", "20211030", "20211031", "20220130", "20220131", "20220201"};
		// interestNum is passed separately from the arrays and matches their length of 10;
		// vertices and rates pair by index, so 0.25 years maps to 0.0285 and 2.5 years maps to
		// 0.056.
		int interestNum = 10;
		double[] interestRates = {0.0285, 0.03, 0.032, 0.034,
				0.036, 0.038, 0.04, 0.045, 0.049, 0.056};
		double[] interestVertexs = {0.25, 0.5, 0.75, 1.0,
				1.25, 1.5, 1.75, 2.0, 2.25, 2.5};
		int couponDateType = 0;
		int couponCalType = 1;
		int remainDayCalType = 0;
		int payType = 1;
		String bondType = "1";
		// Argument order matters here because several neighbouring parameters are plain ints;
		// swapping dcc and bdc, for example, would still compile.
		Bond bond = new Bond(priceDate, issueDate, maturityDate, bondType, principal, coupon, periodMonth, dcc, bdc, couponDateType, couponCalType, remainDayCalType, payType, holidayNum, holidays, interestNum, interestVertexs, interestRates);
		CashFlow[] cf = bond.getCashflow();
		int cfNum = cf.length;
		// Cash flows are numbered from 1 in the log (i + 1), so the first entry reads "cf 1th".
		for (int i = 0; i < cfNum; ++i) {
			logger.debug("cf " + (i + 1) + "th date: " + cf[i].getCashFlowDate().getDate() + ", cfAmt=" + cf[i].getCash());
		}
		double dPrice = bond.getDirtyPrice();
		logger.debug("Dirty Price=" + dPrice);
		double accruedInterest = bond.getAccruedInterest();
		logger.debug("Accrued Interest=" + accruedInterest);
		double cleanPrice = bond.getCleanPrice();
		logger.debug("Clean Price=" + cleanPrice);
		// Every rate is 0.001 above its base value (0.0285 to 0.0295, through 0.056 to 0.057),
		// giving a parallel 10 basis point shift.
		double[] changedInterestRates = {0.0295, 0.031, 0.033, 0.035,
				0.037, 0.039, 0.041, 0.046, 0.050, 0.057};
		// Only the rates change; the vertices and count are reused. The bond object is not
		// rebuilt, so the scenario figures below come from this same instance after setIRC.
		bond.setIRC(interestNum, interestVertexs, changedInterestRates);
		dPrice = bond.getDirtyPrice();
		logger.debug("Scenario Dirty Price=" + dPrice);
		accruedInterest = bond.getAccruedInterest();
		logger.debug("Scenario Accrued Interest=" + accruedInterest);
		cleanPrice = bond.getCleanPrice();
		logger.debug("Scenario Clean Price=" + cleanPrice);
	}
	
	public static void testZeroBond() {
		String priceDate = "20200504";
		String issueDate = "20200131";
		String maturityDate = "20230131";
		int dcc = 1;
		double principal = 10000;
		int interestNum = 10;
		double[] interestRates = {0.0285, 0.03, 0.032, 0.034,
				0.036, 0.038, 0.04, 0.045, 0.049, 0.056};
		double[] interestVertexs = {0.25, 0.5, 0.75, 1.0,
				1.25, 1.5, 1.75, 2.0, 2.25, 2.5};
		String bondType = "2";
		// The zero bond overload takes no coupon, period, calendar or holiday arguments, only
		// principal, dcc and the curve.
		Bond bond = new Bond(priceDate, issueDate, maturityDate, bondType, principal, dcc, interestNum, interestVertexs, interestRates);
		CashFlow[] cf = bond.getCashflow();
		int cfNum = cf.length;
		for (int i = 0; i < cfNum; ++i) {
			logger.debug("cf " + (i + 1) + "th date: " + cf[i].getCashFlowDate().getDate() + ", cfAmt=" + cf[i].getCash());
		}
		// The curve is built from the cash flows just produced, and the loop bound is read from
		// the curve itself rather than from interestNum.
		DiscountCurve dc = bond.getDiscountCurve(cf);
		int dcNum = dc.getNumDiscountRate();
		logger.debug("dcNum=" + dcNum);
		for (int i = 0; i < dcNum; ++i) {
			logger.debug("discount curve " + (i + 1) + "th vertex: " + dc.getDiscountYearFraction(i) + ", rate=" + dc.getDiscountRates(i));
		}
		double dPrice = bond.getDirtyPrice();
		logger.debug("Dirty Price=" + dPrice);
		double accruedInterest = bond.getAccruedInterest();
		logger.debug("Accrued Interest=" + accruedInterest);
	}
	
	public static void testSimpleBond() {
		String priceDate = "20200504";
		String issueDate = "20200131";
		String maturityDate = "20230131";
		int dcc = 1;
		double principal = 10000;
		double coupon = 0.03;
		int interestNum = 10;
		double[] interestRates = {0.0285, 0.03, 0.032, 0.034,
				0.036, 0.038, 0.04, 0.045, 0.049, 0.056};
		double[] interestVertexs = {0.25, 0.5, 0.75, 1.0,
				1.25, 1.5, 1.75, 2.0, 2.25, 2.5};
		String bondType = "3";
		// This overload has the same parameter list as the one in testCompositeBond; the bondType
		// string ("3" here, "5" there) is what tells them apart.
		Bond bond = new Bond(priceDate, issueDate, maturityDate, bondType, principal, coupon, dcc, interestNum, interestVertexs, interestRates);
		CashFlow[] cf = bond.getCashflow();
		int cfNum = cf.length;
		for (int i = 0; i < cfNum; ++i) {
			logger.debug("cf " + (i + 1) + "th date: " + cf[i].getCashFlowDate().getDate() + ", cfAmt=" + cf[i].getCash());
		}
		DiscountCurve dc = bond.getDiscountCurve(cf);
		int dcNum = dc.getNumDiscountRate();
		logger.debug("dcNum=" + dcNum);
		for (int i = 0; i < dcNum; ++i) {
			logger.debug("discount curve " + (i + 1) + "th vertex: " + dc.getDiscountYearFraction(i) + ", rate=" + dc.getDiscountRates(i));
		}
		double dPrice = bond.getDirtyPrice();
		logger.debug("Dirty Price=" + dPrice);
		double accruedInterest = bond.getAccruedInterest();
		logger.debug("Accrued Interest=" + accruedInterest);
	}
	
	
	public static void testCompoundBond() {
		String priceDate = "20200504";
		String issueDate = "20200131";
		String maturityDate = "20230131";
		int periodMonth = 3;
		int dcc = 1;
		double principal = 10000;
		double coupon = 0.03;
		int interestNum = 10;
		double[] interestRates = {0.0285, 0.03, 0.032, 0.034,
				0.036, 0.038, 0.04, 0.045, 0.049, 0.056};
		double[] interestVertexs = {0.25, 0.5, 0.75, 1.0,
				1.25, 1.5, 1.75, 2.0, 2.25, 2.5};
		String bondType = "4";
		// Compared with the simple bond call, this overload adds periodMonth (3) between coupon
		// and dcc.
		Bond bond = new Bond(priceDate, issueDate, maturityDate, bondType, principal, coupon, periodMonth, dcc, interestNum, interestVertexs, interestRates);
		CashFlow[] cf = bond.getCashflow();
		int cfNum = cf.length;
		for (int i = 0; i < cfNum; ++i) {
			logger.debug("cf " + (i + 1) + "th date: " + cf[i].getCashFlowDate().getDate() + ", cfAmt=" + cf[i].getCash());
		}
		DiscountCurve dc = bond.getDiscountCurve(cf);
		int dcNum = dc.getNumDiscountRate();
		logger.debug("dcNum=" + dcNum);
		for (int i = 0; i < dcNum; ++i) {
			logger.debug("discount curve " + (i + 1) + "th vertex: " + dc.getDiscountYearFraction(i) + ", rate=" + dc.getDiscountRates(i));
		}
		double dPrice = bond.getDirtyPrice();
		logger.debug("Dirty Price=" + dPrice);
		double accruedInterest = bond.getAccruedInterest();
		logger.debug("Accrued Interest=" + accruedInterest);
	}
	
	public static void testCompositeBond() {
		String priceDate = "20200504";
		String issueDate = "20200131";
		// Maturity is 20270131, about seven years after issue, while the curve vertices stop at
		// 2.5 years.
		String maturityDate = "20270131";
		int dcc = 11;
		double principal = 10000;
		double coupon = 0.03;
		int interestNum = 10;
		double[] interestRates = {0.0285, 0.03, 0.032, 0.034,
				0.036, 0.038, 0.04, 0.045, 0.049, 0.056};
		double[] interestVertexs = {0.25, 0.5, 0.75, 1.0,
				1.25, 1.5, 1.75, 2.0, 2.25, 2.5};
		String bondType = "5";
		Bond bond = new Bond(priceDate, issueDate, maturityDate, bondType, principal, coupon, dcc, interestNum, interestVertexs, interestRates);
		CashFlow[] cf = bond.getCashflow();
		int cfNum = cf.length;
		for (int i = 0; i < cfNum; ++i) {
			logger.debug("cf " + (i + 1) + "th date: " + cf[i].getCashFlowDate().getDate() + ", cfAmt=" + cf[i].getCash());
		}
		DiscountCurve dc = bond.getDiscountCurve(cf);
		int dcNum = dc.getNumDiscountRate();
		logger.debug("dcNum=" + dcNum);
		for (int i = 0; i < dcNum; ++i) {
			logger.debug("discount curve " + (i + 1) + "th vertex: " + dc.getDiscountYearFraction(i) + ", rate=" + dc.getDiscountRates(i));
		}
		double dPrice = bond.getDirtyPrice();
		logger.debug("Dirty Price=" + dPrice);
		double accruedInterest = bond.getAccruedInterest();
		logger.debug("Accrued Interest=" + accruedInterest);
	}
	
	public static void testSimpleFRN() {
		String priceDate = "20200504";
		String issueDate = "20200131";
		String maturityDate = "20270131";
		int dcc = 11;
		double principal = 10000;
		String nextPayDate = "20200731";
		double nextPayRate = 0.0295;
		int interestNum = 10;
		double[] interestRates = {0.0285, 0.03, 0.032, 0.034,
				0.036, 0.038, 0.04, 0.045, 0.049, 0.056};
		double[] interestVertexs = {0.25, 0.5, 0.75, 1.0,
				1.25, 1.5, 1.75, 2.0, 2.25, 2.5};
		String bondType = "9";
		// The FRN overload takes nextPayDate and nextPayRate in place of a fixed coupon; 20200731
		// is six months after the issue date.
		Bond bond = new Bond(priceDate, issueDate, maturityDate, bondType, principal, dcc, nextPayDate, nextPayRate, interestNum, interestVertexs, interestRates);
		CashFlow[] cf = bond.getCashflow();
		int cfNum = cf.length;
		for (int i = 0; i < cfNum; ++i) {
			logger.debug("cf " + (i + 1) + "th date: " + cf[i].getCashFlowDate().getDate() + ", cfAmt=" + cf[i].getCash());
		}
		DiscountCurve dc = bond.getDiscountCurve(cf);
		int dcNum = dc.getNumDiscountRate();
		logger.debug("dcNum=" + dcNum);
		for (int i = 0; i < dcNum; ++i) {
			logger.debug("discount curve " + (i + 1) + "th vertex: " + dc.getDiscountYearFraction(i) + ", rate=" + dc.getDiscountRates(i));
		}
		double dPrice = bond.getDirtyPrice();
		logger.debug("Dirty Price=" + dPrice);
		double accruedInterest = bond.getAccruedInterest();
		logger.debug("Accrued Interest=" + accruedInterest);
	}
	
	public static void testRedemptionBond() {
		String priceDate = "20200504";
		String issueDate = "20200131";
		String maturityDate = "20230131";
		int periodMonth = 3;
		int dcc = 11;
		int bdc = 1;
		double principal = 10000;
		double coupon = 0.03;
		int holidayNum = 10;
		String[] holidays = {"20210130", "20210131", "20210201", "20210430",
				"20210731", "20211030", "20211031", "20220130", "20220131", "20220201"};
		int interestNum = 10;
		double[] interestRates = {0.0285, 0.03, 0.032, 0.034,
				0.036, 0.038, 0.04, 0.045, 0.049, 0.056};
		double[] interestVertexs = {0.25, 0.5, 0.75, 1.0,
				1.25, 1.5, 1.75, 2.0, 2.25, 2.5};
		int couponDateType = 0;
		int couponCalType = 1;
		int remainDayCalType = 0;
		int payType = 1;
		// These three values come right after payType and before the holiday arguments; every
		// other input matches testCouponBond, so the output can be compared with that test.
		int deferedTerm = 12;
		int redemptionCount = 2;
		int redemptionTerm = 12;
		double redemptionUnit = 5000;
		String bondType = "6";
		Bond bond = new Bond(priceDate, issueDate, maturityDate, bondType, principal, coupon, periodMonth, dcc, bdc, couponDateType, couponCalType, remainDayCalType, payType, deferedTerm, redemptionCount, redemptionTerm, holidayNum, holidays, interestNum, interestVertexs, interestRates);
		CashFlow[] cf = bond.getCashflow();
		int cfNum = cf.length;
		for (int i = 0; i < cfNum; ++i) {
			logger.debug("cf " + (i + 1) + "th date: " + cf[i].getCashFlowDate().getDate() + ", cfAmt=" + cf[i].getCash());
		}
		DiscountCurve dc = bond.getDiscountCurve(cf);
		int dcNum = dc.getNumDiscountRate();
		logger.debug("dcNum=" + dcNum);
		for (int i = 0; i < dcNum; ++i) {
			logger.debug("discount curve " + (i + 1) + "th vertex: " + dc.getDiscountYearFraction(i) + ", rate=" + dc.getDiscountRates(i));
		}
		double dPrice = bond.getDirtyPrice();
		logger.debug("Dirty Price=" + dPrice);
		double accruedInterest = bond.getAccruedInterest();
		logger.debug("Accrued Interest=" + accruedInterest);
	}
}
