/*
 * Prices one SDnoKImatRange instance from hard-coded inputs and logs the price. It passes the
 * SDnoKI-style market data, early-termination schedule and maturity terms, plus a maturity-date
 * block made of a date, an integer type and four parallel one-entry arrays. main runs the test
 * method, prints any IOException and logs the END banner regardless. The test builds inputs as
 * locals, calls the constructor once and reads getPrice once.
 */
package com.zalbevan.pricing.test.instruments.ELS;

import com.zalbevan.pricing.common.InterestRateCurve;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;
import com.zalbevan.pricing.instruments.ELS.SDnoKImatRange;

import java.io.IOException;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

public final class TestSDnoKImatRange {
    private static final Logger logger = Logger.getLogger(TestSDnoKImatRange.class);
    
    public static void main(String[] args) {
        logger.debug("==================== SDnoKImatRange START ====================");
        try {
            TestSDnoKImatRange.testSDnoKImatRange();
        } catch (IOException e) {
            e.printStackTrace();
        }
        logger.debug("====================  SDnoKImatRange END  ====================");
    }
    public static void testSDnoKImatRange() throws IOException {

// Calc Date
      Date CalDate = new Date("20180320");
        
        
//Monto Carlo Parameters 	
        int simNum = 30000;
            
//Underlying Assets Parameters         
        int assetNum = 3; 
            // Size must equal assetNum, and rows and columns follow the asset order of the
            // per-asset arrays.
            double[][] corr = {
                {1,         0.62348,     0.56119},
                {0.62348,   1,           0.42998},
                {0.56119,   0.42998,     1}
            };
            
            double[] assetPrices =      {9281.52,     1310.49,      3214.3};
            double[] discountRates = 	{0.007,	      0.006,        0.007};
            double[] dividends = 	 	{0.0,         0.0,          0.0};
            double[] assetVols =  	    {0.23769,     0.35667,      0.30971};
            double[] assetBasePrices = {9281.52,     1310.49,      3214.3};
    
// Notional
            double notional = 1.0;

// Early Termination
        Date[] ETDates 	   = {new Date("20180914"), new Date("20190315"), new Date("20190916"),  new Date("20200316"), new Date("20200916"), new Date("20210316")};
    // The first five ratios are 1.0 and the last is 100.00, while the coupons still rise by 0.0385
    // per date.
    double[] ETRatios  = {1.0,         1.0,         1.0,          1.0,          1.0,     100.00};
    double[] ETCoupons = {0.0385,         0.0770,       0.1155,        0.1540,        0.1925,   0.2310};


// Maturity: 
        Date MatDate = new Date("20210316");
    // The maturity coupon equals the third early-termination coupon, 0.1155.
    double MatCoupon = 0.1155;

    // MatRange
    Date MRDate = new Date("20210316");
    // MRDate above equals both MatDate and the last early-termination date. MRType is passed
    // through to the constructor unchanged.
    int MRType = 1;
    // MRRatios, MRRatioTypes, MRCoupons and MRPartRatios are parallel with one entry each here, so
    // any entry added to one must be added to all four.
    double[] MRRatios = {0.90};
    int[] MRRatioTypes = {1};
    // The only coupon given is negative, -0.10.
    double[] MRCoupons = {-0.10};
    double[] MRPartRatios = {1.0};

//Interest Rate Curve
            int interestNum = 10;
            double[] interestRates      = {0.0285,  	0.03,       0.032,      0.034,      0.036,      0.038,      0.040,      0.045,      0.049,      0.056};
            double[] interestVertexs    = {0.25,        0.5,        0.75,       1.0,        1.25,       1.5,        1.75,       2.0,        2.25,       2.5};
            // interestNum must equal both array lengths, and each vertex pairs with the rate at
            // the same index.
            InterestRateCurve irc = new InterestRateCurve(interestNum, interestVertexs, interestRates);
    DayCountConvention dcc = new DayCountConvention(DayCountConvention.DC_ACT_365);


        // The two timestamps bracket both construction and getPrice, so their gap covers the whole
        // pricing.
        Timestamp ts = new Timestamp(System.currentTimeMillis());
        logger.debug(ts);
        
	SDnoKImatRange els = new SDnoKImatRange(CalDate, simNum, assetNum, corr, assetPrices, discountRates, dividends,
                                assetVols, assetBasePrices, irc, dcc, notional, ETDates, ETRatios, ETCoupons, MatDate, 
                                MatCoupon, MRDate, MRType, MRRatios, MRRatioTypes, MRCoupons, MRPartRatios);
        
        double dPrice = els.getPrice();             // get price of SDnoKImatRange
        
        logger.debug("Price="+dPrice);
        
        ts = new Timestamp(System.currentTimeMillis());
        logger.debug(ts);
    }
}
