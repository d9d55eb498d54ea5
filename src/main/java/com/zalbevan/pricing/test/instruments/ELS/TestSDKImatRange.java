/*
 * Runs one SDKImatRange pricing from hard-coded data and logs the price between two timestamps.
 * Besides the shared asset, correlation, schedule, knock-in and curve inputs, it builds four MR
 * arrays and four MRKI arrays, each sized by MRType, and fills index 0 of each. MRDate, MRType and
 * both array sets are passed after KIhitted. ETRatios and MatCoupon take values different from the
 * sibling tests. KIRatios are declared after the MR arrays, which changes nothing because every
 * input exists before the constructor call.
 */
package com.zalbevan.pricing.test.instruments.ELS;

import com.zalbevan.pricing.common.InterestRateCurve;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;
import com.zalbevan.pricing.instruments.ELS.SDKImatRange;

import java.io.IOException;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

public final class TestSDKImatRange {
	
	private static final Logger logger = Logger.getLogger(TestSDKImatRange.class);

    /**
     * An IOException is printed, not rethrown, so the END line still logs; an unchecked exception
     * would skip it.
     */
    public static void main(String args[]) {
		logger.debug("==================== SDKImatRange START ====================");
		try {
			testSDKImatRange();
        } catch (IOException e) {
			e.printStackTrace();
        }
		logger.debug("====================  SDKImatRange END  ====================");
	}	
    
	/**
	 * Prices SDKImatRange with one maturity range band and its knocked-in band.
	 */
	public static void testSDKImatRange() throws IOException {		
		// Every ETDates entry and MRDate lie after this 20180320 valuation date.
		Date CalDate = new Date("20180320");
		int simNum = 30000;
		int assetNum = 3;
		
		// Symmetric with a unit diagonal; rows and columns follow the asset order of the per-asset
		// arrays.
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
	    // Base prices equal current prices, so each asset begins at a ratio of 1.0 to its base.
	    assetBasePrice[0] = 9281.52; assetBasePrice[1] = 1310.49; assetBasePrice[2] = 3214.3;   
	    
		int ETTotalNumber = 6;
		Date[] ETDates = new Date[ETTotalNumber];
		double[] ETRatios = new double[ETTotalNumber];
		double[] ETCoupons = new double[ETTotalNumber];
		ETDates[0] = new Date("20180914"); ETDates[1] = new Date("20190315"); ETDates[2] = new Date("20190916"); 
		ETDates[3] = new Date("20200316"); ETDates[4] = new Date("20200916"); ETDates[5] = new Date("20210316");
		// The ratio is 1 on the first five dates and 100 on the last, unlike the 0.8 to 0.9 values
		// in the sibling tests.
		ETRatios[0] = 1; ETRatios[1] = 1; ETRatios[2] = 1; ETRatios[3] = 1; ETRatios[4] = 1; ETRatios[5] = 100;
		// ETCoupons[k] = 0.0385 * (k + 1), reaching 0.231 on the sixth date.
		ETCoupons[0] = 0.0385; ETCoupons[1] = 0.0770;  ETCoupons[2] = 0.1155;
		ETCoupons[3] = 0.1540; ETCoupons[4] = 0.1925; ETCoupons[5] = 0.231;				
		
		Date MatDate = new Date("20210316");
		// 0.1155 is half of ETCoupons[5] (0.231); the sibling tests use 0.231 for both.
		double MatCoupon = 0.1155;
		
		// MRDate equals both MatDate and ETDates[5].
		Date MRDate = new Date("20210316");
		// MRType is the length of all eight MR and MRKI arrays, so raising it means filling one
		// more index in each of them.
		int MRType = 1;
		double[] MRRatios = new double[MRType];
		int[] MRRatioTypes = new int[MRType];
		double[] MRCoupons = new double[MRType];
		double[] MRPartRatios = new double[MRType];

		MRRatios[0] = 0.9;
		MRRatioTypes[0] = 1;
		MRCoupons[0] = -0.1;
		MRPartRatios[0] = 1.0;
		
		// The band used when the path has knocked in.
		double[] MRKIRatios = new double[MRType];
		int[] MRKIRatioTypes = new int[MRType];
		double[] MRKICoupons = new double[MRType];
		double[] MRKIPartRatios = new double[MRType];

		// This band shares ratio 0.9 and part ratio 1.0 with the MR band above. It differs in
		// ratio type (2 instead of 1) and coupon (0.0 instead of -0.1).
		MRKIRatios[0] = 0.9;
		MRKIRatioTypes[0] = 2;
		MRKICoupons[0] = 0.0;
		MRKIPartRatios[0] = 1.0;
		
		double KIRatios[] = new double[assetNum];
		KIRatios[0] = 0.55; KIRatios[1] = 0.55; KIRatios[2] = 0.55;
		boolean KIhitted = false;
		
		int interestNum = 10;
		double[] interestRates = new double[interestNum];
		double[] interestVertexs = new double[interestNum];
		interestRates[0] = 0.0285; interestRates[1] = 0.030; interestRates[2] = 0.032; interestRates[3] = 0.034; 
		interestRates[4] = 0.036;  interestRates[5] = 0.038; interestRates[6] = 0.04; interestRates[7] = 0.045;
		interestRates[8] = 0.049; interestRates[9] = 0.056;
		
		interestVertexs[0] = 0.25; interestVertexs[1] = 0.50; interestVertexs[2] = 0.75; interestVertexs[3] = 1.00;
		interestVertexs[4] = 1.25; interestVertexs[5] = 1.5; interestVertexs[6] = 1.75; interestVertexs[7] = 2.00;
		interestVertexs[8] = 2.25; interestVertexs[9] = 2.5;		
		// Ten vertices from 0.25 to 2.5, step 0.25, paired index by index with interestRates.
		InterestRateCurve irc = new InterestRateCurve(interestNum, interestVertexs, interestRates);
		DayCountConvention dcc = new DayCountConvention(DayCountConvention.DC_ACT_365);
		
		// This timestamp and the one after getPrice bracket construction plus pricing.
		Timestamp ts = new Timestamp(System.currentTimeMillis());
    	logger.debug(ts);
    	
    	SDKImatRange els = new SDKImatRange( CalDate, simNum, assetNum, 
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
	    		KIhitted,
	    		MRDate,
	    		MRType,
	    		MRRatios,
	    		MRRatioTypes,
	    		MRCoupons,	    		
	    		MRPartRatios,
	    		MRKIRatios,
	    		MRKIRatioTypes,
	    		MRKICoupons,
	    		MRKIPartRatios );
	    
	    double dPrice = els.getPrice();
	    logger.debug("Price=" + dPrice);	    	    	    
		ts = new Timestamp(System.currentTimeMillis());
    	logger.debug(ts);    	
	}	
}
