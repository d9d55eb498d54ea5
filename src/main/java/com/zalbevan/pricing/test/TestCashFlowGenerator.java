/*
 * Generates the cash flows of a three-year quarterly bond and builds a discount curve on them.
 * main gets a generator from CashFlowGeneratorFactory, loads it through setParameters, calls
 * generate and logs each flow's date and amount. The CashFlow array and a 10-point
 * InterestRateCurve then feed a DiscountCurve, whose generate runs before its vertices are read
 * and logged. Exceptions thrown inside the try block are caught and their stack traces printed,
 * rather than ending main with an error.
 */
package com.zalbevan.pricing.test;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.DiscountCurve;
import com.zalbevan.pricing.common.InterestRateCurve;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.instruments.ir.CashFlowGenerator;
import com.zalbevan.pricing.instruments.ir.CashFlowGeneratorFactory;

import org.apache.log4j.Logger;

/**
 * <pre>
 *	TestCashFlowGenerator
 * </pre>
 */
public class TestCashFlowGenerator {
	private static final Logger logger = Logger.getLogger(TestCashFlowGenerator.class);

	public TestCashFlowGenerator() {
		super();
	}

	public static void main(String[] args) {

    	Date priceDate 				= new Date("20200504");
    	Date issueDate 				= new Date("20200131");
    	Date maturityDate 			= new Date("20230131");
		int 			periodMonth	= 3;
		double 		principal 		= 10000d;
		double 		coupon 			= 0.03;
		int 			dcc 				= 1;
		int 			bdc 				= 1;
		int couponDateType     	= 0;
		int couponCalType      	= 1;
		int remainDayCalType  	= 0;
		int payType  	        	= 1;
		
    	// holiday
    	int holidayNum			= 10;
    	// holidayNum equals the length of this array: 10 dates from 20210130 to 20220201.
    	Date holidays[]			= {new Date("20210130"), new Date("20210131"), new Date("20210201")
    								, new Date("20210430"), new Date("20210731"), new Date("20211030")
    								, new Date("20211031"), new Date("20220130"), new Date("20220131")
    								, new Date("20220201")};
		
		// IRC
		int 		interestNum		= 10;
		// interestNum equals the length of both arrays, and rates pair with vertices by index,
		// e.g. 0.0285 at 0.25 years and 0.056 at 2.5 years.
		double 	interestRates[]= {0.0285, 0.030, 0.0320, 0.0340, 0.0360, 0.0380, 0.0400, 0.0450, 0.0490, 0.056};
		double 	interestVertexs[]= {0.25, 0.5, 0.75, 1, 1.25, 1.5, 1.75, 2, 2.25, 2.5};
		// No next-payment date or rate, deferral or redemption schedule is set, so null and zeros
		// are passed for them.
		Date nextPayDate = null;		
		double nextPayRate = 0.0;		
		int deferedTerm = 0;  		
		int redemptionCount = 0;
		int redemptionTerm = 0;
		double redemptionUnit = 0.0;
		
    	try {
	    	
			CashFlowGenerator cfGen = CashFlowGeneratorFactory.getInstance(1);
			cfGen.setParameters(
				issueDate,
				maturityDate,
				periodMonth,
				principal,
				coupon,
				dcc,
				bdc,
				couponDateType,
				couponCalType,
				remainDayCalType,
				payType,
				nextPayDate,
				nextPayRate,
				deferedTerm,
				redemptionCount,
				redemptionTerm,				
				redemptionUnit,				
				holidayNum,
				holidays
			);

			CashFlow[] cf = cfGen.generate();
			int cfNum = cf.length;
			// The log counts flows from 1, so the flow at i = 0 prints as the "1th" flow.
			for (int i = 0; i < cfNum; i++) {
				logger.debug("cf "+(i + 1) + "th date: " + cf[i].getCashFlowDate().getDate() + ", cfAmt=" + cf[i].getCash());
			}

			InterestRateCurve irc = new InterestRateCurve(interestNum, interestVertexs, interestRates);
    		// The discount curve is measured from priceDate 20200504, which is after the 20200131
    		// issue date, and is built from the generated flows.
    		DiscountCurve dc = new DiscountCurve(priceDate, cf, irc);
			dc.generate();
			
			int dcNum = dc.getNumDiscountRate();
			logger.debug("dcNum="+dcNum);
			
			for (int j = 0; j < dcNum; j++) {
				logger.debug("discount curve " + (j + 1) + "th vertex: " + dc.getDiscountYearFraction(j) + ", rate=" + dc.getDiscountRates(j));
			}
			
    	} catch (Exception e) {
    		e.printStackTrace();
    	}

	}

}
