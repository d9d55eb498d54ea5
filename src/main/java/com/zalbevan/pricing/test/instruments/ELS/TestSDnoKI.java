/*
 * Prices one SDnoKI instance, whose constructor takes no knock-in ratios or knock-in flag, from
 * hard-coded inputs and logs the price. main calls the test method, prints any IOException and
 * then logs the END banner either way. The test builds every input as a local, hands them to the
 * constructor in a fixed argument order and reads getPrice once.
 */
package com.zalbevan.pricing.test.instruments.ELS;

import com.zalbevan.pricing.common.InterestRateCurve;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;
import com.zalbevan.pricing.instruments.ELS.SDnoKI;

import java.io.IOException;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

public final class TestSDnoKI {
    private static final Logger logger = Logger.getLogger(TestSDnoKI.class);

    public static void main(String[] args) {
        logger.debug("==================== SDnoKI START ====================");
        try {
            TestSDnoKI.testSDnoKI();
        } catch (IOException e) {
            e.printStackTrace();
        }
        logger.debug("====================  SDnoKI END  ====================");
    }
    public static void testSDnoKI() throws IOException {

// Calc Date
            Date CalDate = new Date("20180320");
        
        
//Monto Carlo Parameters 	
      int simNum = 30000;
            
//Underlying Assets Parameters         
      int assetNum = 3; 
            // Symmetric with a unit diagonal. Its dimension equals assetNum and follows the asset
            // order of the per-asset arrays.
            double[][] corr = {
                {1,         0.62348,     0.56119},
                {0.62348,   1,           0.42998},
                {0.56119,   0.42998,     1}
            };
            
            // Current prices equal base prices, so each asset starts at a ratio of exactly 1.0 to
            // its base.
            double[] assetPrices =      {9281.52,     1310.49,      3214.3};
            double[] discountRates = 	{0.007,	      0.006,        0.007};
            double[] dividends = 	 	{0.0,         0.0,          0.0};
            double[] assetVols =  	    {0.23769,     0.35667,      0.30971};
            double[] assetBasePrices = {9281.52,     1310.49,      3214.3};
    
// Notional
           double notional = 1.0;

// Early Termination
        Date[] ETDates 	   = {new Date("20180914"), new Date("20190315"), new Date("20190916"),  new Date("20200316"), new Date("20200916"), new Date("20210316")};
    // Six entries parallel to ETDates and ETCoupons. The ratios drop from 0.90 to 0.85 to 0.80,
    // each level held for two dates, and the last date coincides with MatDate.
    double[] ETRatios  = {0.90,         0.90,         0.85,          0.85,          0.80,     0.80};
    double[] ETCoupons = {0.0385,         0.0770,       0.1155,        0.1540,        0.1925,   0.2310};


// Maturity: 
        Date MatDate = new Date("20210316");
    // Here the maturity coupon is 0.1155, the third early-termination coupon (3 × 0.0385), not the
    // last one as in the knock-in tests.
    double MatCoupon = 0.1155;


//Interest Rate Curve
            int interestNum = 10;
            double[] interestRates      = {0.0285,  	0.03,       0.032,      0.034,      0.036,      0.038,      0.040,      0.045,      0.049,      0.056};
            double[] interestVertexs    = {0.25,        0.5,        0.75,       1.0,        1.25,       1.5,        1.75,       2.0,        2.25,       2.5};
            // Ten vertexes from 0.25 to 2.5 are paired by index with ten rates, and interestNum
            // must match both lengths.
            InterestRateCurve irc = new InterestRateCurve(interestNum, interestVertexs, interestRates);
    DayCountConvention dcc = new DayCountConvention(DayCountConvention.DC_ACT_365);

        // The two logged timestamps bracket construction and getPrice together.
        Timestamp ts = new Timestamp(System.currentTimeMillis());
        logger.debug(ts);
        
	SDnoKI els = new SDnoKI (CalDate, simNum, assetNum, corr, assetPrices, discountRates, dividends, assetVols, assetBasePrices, 
                                                           irc, dcc, notional, ETDates, ETRatios, ETCoupons, MatDate, MatCoupon);
        
        double dPrice = els.getPrice();             // get price of SDnoKI
        
        logger.debug("Price="+dPrice);
        
        ts = new Timestamp(System.currentTimeMillis());
        logger.debug(ts);
    }
}
