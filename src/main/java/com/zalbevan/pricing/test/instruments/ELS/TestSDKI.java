/*
 * Runs one pricing of the SDKI instrument on three correlated assets from hard-coded data, then
 * logs the price and wall-clock timestamps. main calls testSDKI_MC, which fills the per-asset
 * arrays (sized by assetNum) and the schedule arrays (sized by ETTotalNumber). It then builds an
 * InterestRateCurve and an ACT/365 DayCountConvention, passes everything to the SDKI constructor
 * and calls getPrice once. Entry i of each per-asset array refers to the same asset, and entry k
 * of each schedule array to the same date.
 */
package com.zalbevan.pricing.test.instruments.ELS;

import com.zalbevan.pricing.common.InterestRateCurve;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;
import com.zalbevan.pricing.instruments.ELS.SDKI;

import java.io.IOException;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

/**
 * java com.zalbevan.pricing.test.instruments.ELS.TestSDKI
 */
public final class TestSDKI {

    private static final Logger logger = Logger.getLogger(TestSDKI.class);

    /**
     * An IOException from the test is printed, not rethrown, so the END line is still logged; an
     * unchecked exception would skip it.
     */
    public static void main(String args[]) {
    	logger.debug("==================== SDKI START ====================");
		try {
			testSDKI_MC();
        } catch (IOException e) {
			e.printStackTrace(); 
        }
		logger.debug("====================  SDKI END  ====================");
	}	
	
	public static void testSDKI_MC() throws IOException {
		
		// The valuation date falls after ETDates[0] (20180914), unlike the sibling tests, which
		// value on 20180320.
		Date CalDate = new Date("20180929");
		int simNum = 30000;
		int assetNum = 3;
		
		// Symmetric with a unit diagonal; entry [i][j] pairs asset i with asset j, in the same
		// asset order as the price, rate, dividend and volatility arrays.
		double corr[][] ={			// correlations
			  {1,0.62348, 0.56119}, 
			  {0.62348,1, 0.42998}, 
			  {0.56119,0.42998,1} };
		
		double assetPrices[] = new double[assetNum];  // asset prices
		double discountRates[] = new double[assetNum];
	    double dividends[] = new double[assetNum];   // continuous dividends
	    double assetVols[] = new double[assetNum];
	    double assetBasePrice[] = new double[assetNum];
	    double notional = 1;

	    assetPrices[0] = 9281.52; assetPrices[1] = 1310.49; assetPrices[2] = 3214.3;
	    discountRates[0] = 0.007; discountRates[1] = 0.006; discountRates[2] = 0.007;
	    dividends[0] = 0; dividends[1] = 0; dividends[2] = 0;
	    assetVols[0] = 0.23769; assetVols[1] = 0.35667; assetVols[2] = 0.30971; 
	    // Base prices equal current prices, so each asset starts at 100% of its base level, e.g.
	    // 9281.52 / 9281.52 = 1.0.
	    assetBasePrice[0] = 9281.52; assetBasePrice[1] = 1310.49; assetBasePrice[2] = 3214.3;
	    
		int ETTotalNumber = 6;
		Date[] ETDates = new Date[ETTotalNumber];
		double[] ETRatios = new double[ETTotalNumber];
		double[] ETCoupons = new double[ETTotalNumber];
		ETDates[0] = new Date("20180914"); ETDates[1] = new Date("20190315"); ETDates[2] = new Date("20190916"); 
		ETDates[3] = new Date("20200316"); ETDates[4] = new Date("20200916"); ETDates[5] = new Date("20210316");
		ETRatios[0] = 0.9; ETRatios[1] = 0.9; ETRatios[2] = 0.85; ETRatios[3] = 0.85; ETRatios[4] = 0.8; ETRatios[5] = 0.8;
		// Coupons grow by 0.0385 per date, so ETCoupons[k] = 0.0385 * (k + 1); the sixth is 6 *
		// 0.0385 = 0.231, the same as MatCoupon.
		ETCoupons[0] = 0.0385; ETCoupons[1] = 0.0770;  ETCoupons[2] = 0.1155;
		ETCoupons[3] = 0.1540; ETCoupons[4] = 0.1925; ETCoupons[5] = 0.231;
		
		double KIRatios[] = new double[assetNum];
		KIRatios[0] = 0.55; KIRatios[1] = 0.55; KIRatios[2] = 0.55;
		
		Date MatDate = new Date("20210316");
		double MatCoupon = 0.231;
		boolean KIhitted = false;
		
		int interestNum = 10;
		double[] interestRates = new double[interestNum];
		double[] interestVertexs = new double[interestNum];
		interestRates[0] = 0.0285; interestRates[1] = 0.030; interestRates[2] = 0.032; interestRates[3] = 0.034; 
		interestRates[4] = 0.036;  interestRates[5] = 0.038; interestRates[6] = 0.04; interestRates[7] = 0.045;
		interestRates[8] = 0.049; interestRates[9] = 0.056;
		
		interestVertexs[0] = 0.25; interestVertexs[1] = 0.50; interestVertexs[2] = 0.75; interestVertexs[3] = 1;
		interestVertexs[4] = 1.25; interestVertexs[5] = 1.5; interestVertexs[6] = 1.75; interestVertexs[7] = 2;
		interestVertexs[8] = 2.25; interestVertexs[9] = 2.5;
		// Ten vertices spaced 0.25 apart, from 0.25 to 2.5, each paired with the rate at the same
		// index.
		InterestRateCurve irc = new InterestRateCurve(interestNum, interestVertexs, interestRates);
		DayCountConvention dcc = new DayCountConvention(DayCountConvention.DC_ACT_365);
		
		// This timestamp and the one after getPrice bracket construction plus pricing for timing.
		Timestamp ts = new Timestamp(System.currentTimeMillis());
    	logger.debug(ts);
    	
	    SDKI els = new SDKI( CalDate, simNum, assetNum, 
	    		corr,    // correlations
	    		assetPrices,  // asset prices
	    		discountRates, 
	    		dividends,  // continuous dividends	    		
	    		assetVols, 
	    		assetBasePrice, 
	    		irc, dcc, 
	    		notional,
	    		ETDates,
	    		ETRatios,
	    		ETCoupons,
	    		KIRatios,
	    		MatDate,
	    		MatCoupon,
	    		KIhitted );
	    
	    
	    double dPrice = els.getPrice();
	    logger.debug("Price=" + dPrice);
	    	    	    
		ts = new Timestamp(System.currentTimeMillis());
    	logger.debug(ts);    	
	}	

}
