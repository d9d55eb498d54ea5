/*
 * Prices one currency swap. main builds a CRS from a pay leg and a receive leg, then logs getPrice
 * at debug level. Each leg has its own day count, principal, coupon inputs, reference and discount
 * curves, 12-period coupon schedule and KRW/USD rate. The constructor takes all pay-leg arguments
 * first and all receive-leg arguments second, in the fixed order shown.
 */
package com.zalbevan.pricing.test;

import com.zalbevan.pricing.link.fx.CRS;

import org.apache.log4j.Logger;

/**
 * @description 통화스왑 Test
 */
public class TestCRS {
	private static final Logger logger = Logger.getLogger(TestCRS.class);

    public static void main(String[] args) {
		// Dates are yyyyMMdd; the price date 20210630 falls in the second coupon period, 20210430
		// to 20210731.
		String priceDate 			= "20210630";
    	String startDate 			= "20210131";
    	String maturityDate 		= "20240131";
    			
    	int payLegType 				= 1;
    	int payDayCountConvention 	= 21;
    	// Multiplied by payCurrentKrwUsd (1185), this principal gives 118,500,000,000, close to
    	// the receive principal of 118,000,000,000, whose rate of 1.0 leaves it unchanged.
    	double payPrincipal 		= 100000000;
    	double payCurrentCoupon 	= 0.0320;
    	// Reference and discount curves hold 10 vertices from 0.25 to 2.5 years, and on this leg
    	// the discount rates repeat the reference rates value for value.
    	double payReferenceIr[]		= {0.25, 0.5, 0.75, 1, 1.25, 1.5, 1.75, 2, 2.25, 2.5};
    	double payReferenceRates[]	= {0.0285, 0.030, 0.0320, 0.0340, 0.0360, 0.0380, 0.0400, 0.0450, 0.0490, 0.056};
    	double payAdditionalRate 	= 0.0;
    	int payCouponPeriodType 	= 3;
    	double paySetCouponRate 	= 0.00;
    	// The four schedule arrays are index-aligned with 12 quarterly entries each. Reset dates
    	// equal start dates, each end date is the next start date, and each pay date is two
    	// calendar days after its end date, e.g. 20210430 → 20210502.
    	String[] paySetCouponResetDate =  {"20210131", "20210430", "20210731", "20211031", "20220131", "20220430", "20220731", "20221031", "20230131", "20230430", "20230731", "20231031"};
    	String[] paySetCouponStartDate =  {"20210131", "20210430", "20210731", "20211031", "20220131", "20220430", "20220731", "20221031", "20230131", "20230430", "20230731", "20231031"};    
    	String[] paySetCouponEndDate   =  {"20210430", "20210731", "20211031", "20220131", "20220430", "20220731", "20221031", "20230131", "20230430", "20230731", "20231031", "20240131"};    
    	String[] paySetCouponPayDate   =  {"20210502", "20210802", "20211102", "20220202", "20220502", "20220802", "20221102", "20230202", "20230502", "20230802", "20231102", "20240202"};    
    	double[] payDiscountIr = {0.25, 0.5, 0.75, 1, 1.25, 1.5, 1.75, 2, 2.25, 2.5};
    	double[] payDiscountRate = {0.0285, 0.030, 0.0320, 0.0340, 0.0360, 0.0380, 0.0400, 0.0450, 0.0490, 0.056};
    	double payCurrentKrwUsd = 1185.0;
			        	
    	int receiveLegType 				= 2;
    	int receiveDayCountConvention 	= 11;
    	double receiveCurrentPrincipal 		= 118000000000d;
    	double receiveCurrentCoupon 	= 0.0;
    	double receiveReferenceIr[]		= {0.25, 0.5, 0.75, 1.00, 1.25, 1.50, 1.75, 2.00, 2.25, 2.50};
    	double receiveReferenceRates[]	= {0.0265, 0.028, 0.030, 0.0316, 0.0341, 0.0365, 0.0377, 0.0398, 0.042, 0.045};
    	// Unlike the pay leg, this leg carries a 0.0015 additional rate and a 0.0315 set coupon
    	// rate.
    	double receiveAdditionalRate 	= 0.0015;
    	int receiveCouponPeriodType 	= 3;
    	double receiveSetCouponRate 	= 0.0315;
    	String[] receiveSetCouponResetDate =  {"20210131", "20210430", "20210731", "20211031", "20220131", "20220430", "20220731", "20221031", "20230131", "20230430", "20230731", "20231031"};
    	String[] receiveSetCouponStartDate =  {"20210131", "20210430", "20210731", "20211031", "20220131", "20220430", "20220731", "20221031", "20230131", "20230430", "20230731", "20231031"};    
    	String[] receiveSetCouponEndDate   =  {"20210430", "20210731", "20211031", "20220131", "20220430", "20220731", "20221031", "20230131", "20230430", "20230731", "20231031", "20240131"};    
    	String[] receiveSetCouponPayDate   =  {"20210502", "20210802", "20211102", "20220202", "20220502", "20220802", "20221102", "20230202", "20230502", "20230802", "20231102", "20240202"};
    	double[] receiveDiscountIr = {0.25, 0.5, 0.75, 1, 1.25, 1.5, 1.75, 2, 2.25, 2.5};
    	// Receive discount rates repeat the receive reference rates, and both differ from the
    	// pay-leg curve (0.0265 vs 0.0285 at 0.25 years).
    	double[] receiveDiscountRate = {0.0265, 0.028, 0.030, 0.0316, 0.0341, 0.0365, 0.0377, 0.0398, 0.042, 0.045};
    	double receiveCurrentKrwUsd = 1.0;

    	CRS crs = new CRS(	priceDate
    	    			  , startDate 		
    	    			  , maturityDate 	
    	    			  , payLegType 				
    	    			  , payDayCountConvention 
    	    			  , payPrincipal        		
    	    			  , payCurrentCoupon    	
    	    			  , payReferenceIr
    	    			  , payReferenceRates
    	    			  , payAdditionalRate 	
    	    			  , payCouponPeriodType 	
    	    			  , paySetCouponRate 	
    	    			  , paySetCouponResetDate
    	    			  , paySetCouponStartDate
    	    			  , paySetCouponEndDate
    	    			  , paySetCouponPayDate
    	    			  , payDiscountIr
    	    			  , payDiscountRate
    	    			  , payCurrentKrwUsd		
    	    			  , receiveLegType 	
    	    			  , receiveDayCountConvention 
    	    			  , receiveCurrentPrincipal
    	    			  , receiveCurrentCoupon
    	    			  , receiveReferenceIr
    	    			  , receiveReferenceRates
    	    			  , receiveAdditionalRate 
    	    			  , receiveCouponPeriodType 	
    	    			  , receiveSetCouponRate	
    	    			  , receiveSetCouponResetDate
    	    			  , receiveSetCouponStartDate
    	    			  , receiveSetCouponEndDate
    	    			  , receiveSetCouponPayDate
    	    			  , receiveDiscountIr 	
    	    			  , receiveDiscountRate
    	    			  , receiveCurrentKrwUsd);
    	
    	double price = crs.getPrice();
    	logger.debug("price="+price);

    }

}
