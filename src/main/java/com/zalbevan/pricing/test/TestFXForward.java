/*
 * Prices an FX forward and logs its delta and gamma. testFXForward builds an FXForward from a
 * receive leg and a pay leg, each given as a principal, a day count, a 14-point rate curve and an
 * FX rate. It stores the instance in the static fxf field, logs getPrice, and then calls calSense
 * before reading getDelta and getGamma. main wraps the test in START and END debug banners.
 */
package com.zalbevan.pricing.test;

import com.zalbevan.pricing.link.fx.FXForward;

import org.apache.log4j.Logger;

public final class TestFXForward {

	private static final Logger logger = Logger.getLogger(TestFXForward.class);

	private static FXForward fxf;

	public TestFXForward() {
		super();
	}

	public static void main(String[] args) {
		logger.debug("==================== FXForward START ====================");
		testFXForward();
		logger.debug("====================  FXForward END  ====================");
	}

	public static void testFXForward() {

		String priceDate = "20210817"; 		// yyyyMMdd
		// The effective date 20200815 precedes the 20210817 price date, and maturity is 20230815,
		// two years after pricing.
		String effectiveDate = "20200815"; 		//yyyyMMdd
		String maturityDate = "20230815"; 		//yyyyMMdd		
		
		
	    // ### receive leg discounting ###
		// KRW discounting
		double rcvPrincipal = 120000000000d;	
		int rcvDcc = 11;
	    int nRcvIR                 = 14;                     
	    double[] rcvIRVertexs      = {0.25,0.50,0.75,1.00,1.50,2.00,2.50,3.00,4.00,5.00,7.00,10.00,20.00,30.00}; // 연단위, 1Y/360
	    double[] rcvIRs            = {0.00465,0.00485,0.00512,0.00597,0.00735,0.00912,0.00950,0.01102,0.01435,0.01622,0.01907,0.02117,0.02235,0.02227};
	    double rcvFXRate = 1d;
	    
	    
	    // ### pay leg discounting ###
		// USD discounting
		double payPrincipal = 100000000d;	
		int payDcc = 21;      	// 21:ACT/ACT	 
	    int nPayIR                 = 14;                     
	    double[] payIRVertexs      = {0.25,0.50,0.75,1.00,1.50,2.00,2.50,3.00,4.00,5.00,7.00,10.00,20.00,30.00}; // 연단위, 1Y/360
	    // Pay rates are the receive rates plus 0.0005 at every vertex, e.g. 0.00465 → 0.00515 at
	    // 0.25 years.
	    double[] payIRs            = {0.00515,0.00535,0.00562,0.00647,0.00785,0.00962,0.0100,0.01152,0.01485,0.01672,0.01957,0.02167,0.02285,0.02277};
	    double payFXRate = 1211d; // 1 USD -> KRW
	  
	    
		// Instance
	    fxf
	    = new FXForward( priceDate              // priceDate
        				  , effectiveDate       // effectiveDate	
        				  , maturityDate        // maturityDate
        				  ////////////////////////////////////////// rcv leg
        				  , rcvPrincipal        // rcvPrincipal
        				  , rcvDcc              // rcvDcc
        				  , nRcvIR              // nRcvIR
        				  , rcvIRVertexs        // rcvIRVertexs
        				  , rcvIRs              // rcvIRs
        				  , rcvFXRate           // rcvFXRate
        				  ///////////////////////////////////////// pay leg
        				  , payPrincipal        // payPrincipal
        				  , payDcc              // payDcc
        				  , nPayIR              // nPayIR
        				  , payIRVertexs        // payIRVertexs
        				  , payIRs              // payIRs
        				  , payFXRate           // payFXRate
        				  );


	    double dPrice = fxf.getPrice();
	    logger.debug("FXForward Price = "+dPrice);  

	    // calSense is called after pricing and before getDelta and getGamma are read.
	    fxf.calSense();

	    double dDelta = fxf.getDelta();
	    logger.debug("FXForward delta = "+dDelta);  
	    
	    double dGamma = fxf.getGamma();
	    logger.debug("FXForward gamma = "+dGamma);  
	    
	}

}
