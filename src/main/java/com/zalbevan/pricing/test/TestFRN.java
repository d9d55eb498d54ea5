/*
 * Prices a floating rate note: main builds an FRN from a three-year term, principal, day count, a
 * 10-point rate curve, spread and set-coupon inputs, a 12-period coupon schedule and a discount
 * curve, then logs getPrice at debug level.
 */
package com.zalbevan.pricing.test;

import com.zalbevan.pricing.link.ir.FRN;

import org.apache.log4j.Logger;

/**
 * @description Floating Rate Note Test
 */
public class TestFRN {
	private static final Logger logger = Logger.getLogger(TestFRN.class);

    public static void main(String[] args) {
	    	String priceDate 			= "20210630";
	    	String startDate 			= "20210131";
	    	String maturityDate 		= "20240131";
    	
        	double current_principal 	= 100000000d;
	    	int dayCountConvention 		= 11;
        	
	    	// Rates and tenors sit in separate arrays paired by index, and the constructor takes
	    	// the tenor array current_frn_curve before the rate array currennt_frn_rates.
	    	double currennt_frn_rates[]	= {0.0285, 0.030, 0.0320, 0.0340, 0.0360, 0.0380, 0.0400, 0.0450, 0.0490, 0.056};
	    	double current_frn_curve[]	= {0.25, 0.5, 0.75, 1, 1.25, 1.5, 1.75, 2, 2.25, 2.5};
	    	double additional_rate 		= 0.0;
	    	int coupon_period_type 		= 3;
	    	double set_coupon_rate 		= 0.00;
	    	
	    	// The four schedule arrays are index-aligned, covering 12 quarterly periods from
	    	// 20210131 to 20240131, and each pay date is two days after its end date, e.g.
	    	// 20210430 → 20210502.
	    	String[] set_coupon_reset_date =  {"20210131", "20210430", "20210731", "20211031", "20220131", "20220430", "20220731", "20221031", "20230131", "20230430", "20230731", "20231031"};
	    	String[] set_coupon_start_date =  {"20210131", "20210430", "20210731", "20211031", "20220131", "20220430", "20220731", "20221031", "20230131", "20230430", "20230731", "20231031"};    
	    	String[] set_coupon_end_date   =  {"20210430", "20210731", "20211031", "20220131", "20220430", "20220731", "20221031", "20230131", "20230430", "20230731", "20231031", "20240131"};    
	    	String[] set_coupon_pay_date   =  {"20210502", "20210802", "20211102", "20220202", "20220502", "20220802", "20221102", "20230202", "20230502", "20230802", "20231102", "20240202"};    

	    	// The discount curve uses the same 10 tenors and the same 10 rates as the
	    	// floating-rate curve above.
	    	double[] discount_curve = {0.25, 0.5, 0.75, 1, 1.25, 1.5, 1.75, 2, 2.25, 2.5};
	    	double[] discount_rates = {0.0285, 0.030, 0.0320, 0.0340, 0.0360, 0.0380, 0.0400, 0.0450, 0.0490, 0.056};
	
	    	// The constructor takes the curves as tenor array first, then rate array, for both the
	    	// floating and the discount curve.
	    	FRN frn = new FRN(priceDate 			
	    					, startDate 		
	    					, maturityDate 		
	    					, current_principal	
	    					, dayCountConvention
	    					, current_frn_curve	
	    					, currennt_frn_rates	
	    					, additional_rate 		
	    					, coupon_period_type 	
	    					, set_coupon_rate 		
	    					, set_coupon_reset_date
	    					, set_coupon_start_date	
	    					, set_coupon_end_date  
	    					, set_coupon_pay_date  
	    					, discount_curve 		
	    					, discount_rates);

	    	double price = frn.getPrice();
	    	logger.debug("price="+price);
    }

}
