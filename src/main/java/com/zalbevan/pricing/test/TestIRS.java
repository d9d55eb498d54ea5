/*
 * Builds one interest rate swap from hard-coded inputs for a pay leg and a receive leg, passes all
 * of them to the IRSwap constructor in a single call, and logs the value returned by getPrice at
 * debug level. Each leg supplies the same kinds of inputs in the same order: leg type, day count
 * code, principal, rates, two term/rate curves and four aligned schedule arrays. Only constants
 * are involved, so changing a case means editing the literals in main.
 */
package com.zalbevan.pricing.test;

import com.zalbevan.pricing.link.ir.IRSwap;

import org.apache.log4j.Logger;

public class TestIRS {
	private static final Logger logger = Logger.getLogger(TestIRS.class);

	public static void main(String[] args) {
				
			// Dates are eight-digit strings; calDate falls between issueDate and maturityDate, and
			// each leg's schedule below runs from issueDate to maturityDate.
			String calDate = "20210630";
			String issueDate = "20210131";
			String maturityDate = "20240131";
			
			int payLegType = 2;
			int payLegDcc = 11;
			double payPrincipal = 100000000;
			double payCouponRate  = 0.032;
			// Each term array pairs index by index with its rate array, ten and ten here, and this
			// reference curve holds the same values as the payIrcTerms/payIrcRates curve below.
			double[] payRefIrcTerms = new double[] {0.25, 0.5, 0.75, 1, 1.25, 1.5, 1.75, 2, 2.25, 2.5};
			double[] payRefIrcRates = new double[] {0.0285, 0.03, 0.032, 0.034, 0.036, 0.038, 0.04, 0.045, 0.049, 0.056};
			double payAddRate = 0.0;
			int payCouponTerm = 3;
			double paySetCouponRate = 0.0;
			
			// A leg's four schedule arrays are read by position: entry i of resets, starts, ends
			// and pays describes one period, so all four hold twelve entries and each end equals
			// the next start.
			String[] payScheduleResets = new String[] {"20210131", "20210430", "20210731", "20211031", "20220131", "20220430", "20220731", "20221031", "20230131", "20230430", "20230731", "20231031"};
			String[] payScheduleStarts = new String[] {"20210131", "20210430", "20210731", "20211031", "20220131", "20220430", "20220731", "20221031", "20230131", "20230430", "20230731", "20231031"};
			String[] payScheduleEnds = new String[] {"20210430", "20210731", "20211031", "20220131", "20220430", "20220731", "20221031", "20230131", "20230430", "20230731", "20231031", "20240131"};
			String[] paySchedulePays = new String[] {"20210502", "20210802", "20211102", "20220202", "20220502", "20220802", "20221102", "20230202", "20230502", "20230802", "20231102", "20240202"};
			double[] payIrcTerms = new double[] {0.25, 0.5, 0.75, 1, 1.25, 1.5, 1.75, 2, 2.25, 2.5};
			double[] payIrcRates = new double[] {0.0285, 0.03, 0.032, 0.034, 0.036, 0.038, 0.04, 0.045, 0.049, 0.056};
			
			int rcvLegType = 2;
			int rcvLegDcc = 11;
			double rcvPrincipal = 100000000;
			double rcvCouponRate  = 0.0;
			double[] rcvRefIrcTerms = new double[] {0.25, 0.5, 0.75, 1, 1.25, 1.5, 1.75, 2, 2.25, 2.5};
			double[] rcvRefIrcRates = new double[] {0.0265, 0.028, 0.03, 0.0316, 0.0341, 0.0365, 0.0377, 0.0398, 0.042, 0.045};
			// Unlike the pay leg, the receive leg has a zero coupon rate but a nonzero add rate
			// and set coupon rate, so the two legs feed different inputs into IRSwap.
			double rcvAddRate = 0.0015;
			int rcvCouponTerm = 3;
			double rcvSetCouponRate = 0.0315;
			
			String[] rcvScheduleResets = new String[] {"20210131", "20210430", "20210731", "20211031", "20220131", "20220430", "20220731", "20221031", "20230131", "20230430", "20230731", "20231031"};
			String[] rcvScheduleStarts = new String[] {"20210131", "20210430", "20210731", "20211031", "20220131", "20220430", "20220731", "20221031", "20230131", "20230430", "20230731", "20231031"};
			String[] rcvScheduleEnds = new String[] {"20210430", "20210731", "20211031", "20220131", "20220430", "20220731", "20221031", "20230131", "20230430", "20230731", "20231031", "20240131"};
			String[] rcvSchedulePays = new String[] {"20210502", "20210802", "20211102", "20220202", "20220502", "20220802", "20221102", "20230202", "20230502", "20230802", "20231102", "20240202"};
			double[] rcvIrcTerms = new double[] {0.25, 0.5, 0.75, 1, 1.25, 1.5, 1.75, 2, 2.25, 2.5};
			double[] rcvIrcRates = new double[] {0.0265, 0.028, 0.03, 0.0316, 0.0341, 0.0365, 0.0377, 0.0398, 0.042, 0.045};
			

			
			IRSwap irs = new IRSwap(
					calDate,
					issueDate,
					maturityDate,
					payLegType,
					payLegDcc,
					payPrincipal,
					payCouponRate,
					payRefIrcTerms,
					payRefIrcRates,
					payAddRate,
					payCouponTerm,
					paySetCouponRate,
					payScheduleResets,
					payScheduleStarts,
					payScheduleEnds,
					paySchedulePays,
					payIrcTerms,
					payIrcRates,
					rcvLegType,
					rcvLegDcc,
					rcvPrincipal,
					rcvCouponRate,
					rcvRefIrcTerms,
					rcvRefIrcRates,
					rcvAddRate,
					rcvCouponTerm,
					rcvSetCouponRate,
					rcvScheduleResets,
					rcvScheduleStarts,
					rcvScheduleEnds,
					rcvSchedulePays,
					rcvIrcTerms,
					rcvIrcRates
					);
			
			// The constructor takes every input, so getPrice can be called right after it with no
			// separate setup step.
			double price = irs.getPrice();
			logger.debug("price="+price);
	}

}
