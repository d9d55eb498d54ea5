/*
 * Prices one SDKImonthlyCpn instance from hard-coded market and product inputs and logs the
 * result. main calls testSDKImonthlyCpn, which builds every input as a local, passes them all to
 * one constructor call in a fixed argument order, then reads getPrice once. Nothing is shared
 * between calls except the static logger. The parallel arrays are handed straight to the
 * constructor, so their lengths must stay in step with one another and with assetNum.
 */
package com.zalbevan.pricing.test.instruments.ELS;

import com.zalbevan.pricing.common.InterestRateCurve;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;
import com.zalbevan.pricing.instruments.ELS.SDKImonthlyCpn;

import java.io.IOException;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

public final class TestSDKImonCpn {
    /**
     * Every message goes out at debug level, so nothing appears unless the log4j configuration
     * enables debug output for this class.
     */
    private static final Logger logger = Logger.getLogger(TestSDKImonCpn.class);
    
    public static void main(String[] args) {
        logger.debug("==================== SDKImonthlyCpn START ====================");
        try {
            // An IOException from the test is caught and printed here, and the END banner is still
            // logged afterwards, so a failed run shows both banners.
            TestSDKImonCpn.testSDKImonthlyCpn();
        } catch (IOException e) {
            e.printStackTrace();
        }
        logger.debug("====================  SDKImonthlyCpn END  ====================");
    }
    public static void testSDKImonthlyCpn() throws IOException {
// Calc Date
            Date CalDate = new Date("20180320");
        
        
//Monto Carlo Parameters 	
      int simNum = 30000;
            
//Underlying Assets Parameters         
      int assetNum = 3; 
            // Symmetric 3x3 matrix with a unit diagonal. Its size must equal assetNum, and entry
            // [i][j] pairs asset i with asset j in the same order as the per-asset arrays below.
            double[][] corr = {
                {1,         0.62348,     0.56119},
                {0.62348,   1,           0.42998},
                {0.56119,   0.42998,     1}
            };
            
            // Each per-asset array holds assetNum entries in one shared asset order. Because
            // current prices equal base prices here, every asset starts at a price-to-base ratio
            // of exactly 1.0.
            double[] assetPrices =      {9281.52,     1310.49,      3214.3};
            double[] discountRates = 	{0.007,	      0.006,        0.007};
            double[] dividends = 	 	{0.0,         0.0,          0.0};
            double[] assetVols =  	    {0.23769,     0.35667,      0.30971};
            double[] assetBasePrices = {9281.52,     1310.49,      3214.3};
    
// Notional
            double notional = 1.0;

// Early Termination
        Date[] ETDates 	   = {new Date("20180914"), new Date("20190315"), new Date("20190916"),  new Date("20200316"), new Date("20200916"), new Date("20210316")};
    // ETDates, ETRatios and ETCoupons are parallel, with six entries each. The coupons grow by
    // 0.0385 per date, so the k-th date carries 0.0385 × k. For example, 0.0385 × 6 = 0.2310 on
    // the last date, which is the same day as MatDate.
    double[] ETRatios  = {0.90,         0.90,         0.85,          0.85,          0.80,     0.80};
    double[] ETCoupons = {0.0385,         0.0770,       0.1155,        0.1540,        0.1925,   0.2310};


// Knock In
    double[] KIRatios = {0.55,         0.55,         0.55};

// Maturity: 
        Date MatDate = new Date("20210316");
    // Equal to the last early-termination coupon.
    double MatCoupon = 0.2310;

// KI Hitted yet? 
    boolean KIhitted = false;


//Interest Rate Curve
            int interestNum = 10;
            double[] interestRates      = {0.0285,  	0.03,       0.032,      0.034,      0.036,      0.038,      0.040,      0.045,      0.049,      0.056};
            double[] interestVertexs    = {0.25,        0.5,        0.75,       1.0,        1.25,       1.5,        1.75,       2.0,        2.25,       2.5};
            // interestNum must equal the length of both arrays, ten here. Vertexes rise by 0.25
            // from 0.25 to 2.5, and each is paired with the rate at the same index.
            InterestRateCurve irc = new InterestRateCurve(interestNum, interestVertexs, interestRates);
    // ACT/365 takes a year fraction as actual days divided by 365, so 182 days gives about 0.4986.
    DayCountConvention dcc = new DayCountConvention(DayCountConvention.DC_ACT_365);

//Monthly Coupon
    Date[] MCDates =  {new Date("20180414"), new Date("20180514"), new Date("20180614"), new Date("20180714"),new Date("20180814"),new Date("20180914"),
                       new Date("20181015"), new Date("20181115"), new Date("20181215"), new Date("20190115"),new Date("20190215"),new Date("20190315"),
                       new Date("20190416"), new Date("20190516"), new Date("20190616"), new Date("20190716"),new Date("20190816"),new Date("20190916"),
                       new Date("20191016"), new Date("20191116"), new Date("20191216"), new Date("20200116"),new Date("20200216"),new Date("20200316"),
                       new Date("20200416"), new Date("20200516"), new Date("20200616"), new Date("20200716"),new Date("20200816"),new Date("20200916"),
                       new Date("20201016"), new Date("20201116"), new Date("20201216"), new Date("20210116"),new Date("20210216"),new Date("20210316")};
    // MCDates, MCRatios and MCCoupons are parallel with 36 entries each. Every ratio is 0.55 and
    // every coupon is 0.00835, so across all 36 dates the coupons sum to 0.3006.
    double[] MCRatios = {0.55, 0.55, 0.55, 0.55, 0.55, 0.55,
                         0.55, 0.55, 0.55, 0.55, 0.55, 0.55,
                         0.55, 0.55, 0.55, 0.55, 0.55, 0.55,
                         0.55, 0.55, 0.55, 0.55, 0.55, 0.55,
                         0.55, 0.55, 0.55, 0.55, 0.55, 0.55,
                         0.55, 0.55, 0.55, 0.55, 0.55, 0.55};
    double[] MCCoupons = {0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 
                          0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 
                          0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 
                          0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 
                          0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835,     
                          0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835};

    // This timestamp and the next bracket only the constructor, so their difference measures
    // construction time and excludes getPrice.
    Timestamp ts = new Timestamp(System.currentTimeMillis());
    logger.debug("before invoke ELS class: "+ts);
	SDKImonthlyCpn els = new SDKImonthlyCpn (CalDate, simNum, assetNum, corr, assetPrices, discountRates, dividends, assetVols, assetBasePrices, 
                                                           irc, dcc, notional, ETDates, ETRatios, ETCoupons, KIRatios, MatDate, MatCoupon, KIhitted, 
                                                          MCDates, MCRatios, MCCoupons);
        
    ts = new Timestamp(System.currentTimeMillis());
    logger.debug("after invoke ELS class: "+ts);
            double dPrice = els.getPrice();             // get price of SDKImonthlyCpn
            
    logger.debug("Price="+dPrice);
    
    // This last timestamp comes after getPrice, so its gap from the previous one covers the price
    // call alone.
    ts = new Timestamp(System.currentTimeMillis());
    logger.debug(ts);
    }
}
