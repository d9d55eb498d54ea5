/*
 * Prices a forward rate agreement and logs its sensitivities. testForwardRateAgreement builds a
 * ForwardRateAgreement from a one-year coupon period, a fixed rate, a reference-rate tenor and two
 * 14-point curves. It logs getPrice, calls calSense, and then reads and logs six delta and gamma
 * values. main only wraps that call in START and END debug banners.
 */
package com.zalbevan.pricing.test;

import com.zalbevan.pricing.link.futures.ForwardRateAgreement;

import org.apache.log4j.Logger;

public final class TestFRA {

	private static final Logger logger = Logger.getLogger(TestFRA.class);

	private static ForwardRateAgreement fra;

	public TestFRA() {
		super();
	}

	public static void main(String[] args) {
		logger.debug("==================== ForwardRateAgreement START ====================");
		testForwardRateAgreement();
		logger.debug("====================  ForwardRateAgreement END  ====================");
	}

	public static void testForwardRateAgreement() {

		// The coupon period, 20220815 to 20230815, starts almost a year after the 20210817 price
		// date and lasts one year.
		String priceDate = "20210817"; 		// yyyyMMdd
		String couponStartDate = "20220815"; 		//yyyyMMdd
		String couponEndDate = "20230815"; 		//yyyyMMdd		

	    double principal = 100000000d;	
	    double fixedIR = 0.007;
	    int referenceIrMat = 6; // 3:3M KORIBOR, 6:6M KORIBOR
	    int dcc = 11;
	    

	    // reference floating IR curve
	    int nFloatingIR                 = 14;                     
	    // The floating and discount curves share the same 14 vertices, from 0.25 to 30 years.
	    double[] floatingIRVertexs      = {0.25,0.50,0.75,1.00,1.50,2.00,2.50,3.00,4.00,5.00,7.00,10.00,20.00,30.00}; // 연단위, 1Y/360
	    double[] floatingIRs            = {0.00465,0.00485,0.00512,0.00597,0.00735,0.00912,0.00950,0.01102,0.01435,0.01622,0.01907,0.02117,0.02235,0.02227};
	    
	    
	    // discounting IR (KTB) curve
	    int nDiscountIR                 = 14;                     
	    double[] discountIRVertexs      = {0.25,0.50,0.75,1.00,1.50,2.00,2.50,3.00,4.00,5.00,7.00,10.00,20.00,30.00}; // 연단위, 1Y/360
	    // Each discount rate is the floating rate at the same vertex plus 0.0005, e.g. 0.00465 →
	    // 0.00515 at 0.25 years.
	    double[] discountIRs            = {0.00515,0.00535,0.00562,0.00647,0.00785,0.00962,0.0100,0.01152,0.01485,0.01672,0.01957,0.02167,0.02285,0.02277}; // KTB
	    
	    
	    // Instance
	    ForwardRateAgreement fra
	    = new ForwardRateAgreement( priceDate               // priceDate 	
        							, couponStartDate        // couponStartDate	
        							, couponEndDate         // couponEndDate	
        							, principal         // principal
        							, fixedIR           // fixedIR
        							, referenceIrMat   // referenceIrMat	
        							, dcc                // dcc  
        							, nFloatingIR                   // nFloatingIR
        							, floatingIRVertexs             // floatingIRVertexs
        							, floatingIRs                   // floatingIRs
        							, nDiscountIR                   // nDiscountIR
        							, discountIRVertexs             // discountIRVertexs
        							, discountIRs                   // discountIRs
        							);
			
			

	    double dPrice = fra.getPrice();
	    logger.debug("ForwardRateAgreement Price = "+dPrice);  

	    // calSense is called once, after pricing and before every delta and gamma getter below.
	    fra.calSense();
	    
	    // The four curve-specific getters are read first; getDelta and getGamma are read last.
	    double dDelta_discount = fra.getDelta_discount();
	    logger.debug("ForwardRateAgreement delta_discount = "+dDelta_discount);  
	    
	    double dGamma_discount = fra.getGamma_discount();
	    logger.debug("ForwardRateAgreement gamma_discount = "+dGamma_discount);  
	    
	    double dDelta_reference = fra.getDelta_reference();
	    logger.debug("ForwardRateAgreement delta_reference = "+dDelta_reference);  
	    
	    double dGamma_reference = fra.getGamma_reference();
	    logger.debug("ForwardRateAgreement gamma_reference = "+dGamma_reference);  
	    
	    double dDelta = fra.getDelta();
	    logger.debug("ForwardRateAgreement delta = "+dDelta);  
	    
	    double dGamma = fra.getGamma();
	    logger.debug("ForwardRateAgreement gamma = "+dGamma);  
	}

}
