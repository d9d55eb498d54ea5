/*
 * Prices the SDKImCpnLizard instrument once from hard-coded data. Besides the shared asset,
 * correlation, ET schedule, knock-in and curve inputs, it builds a 36-entry MC schedule and the
 * two-entry LZ schedule. It passes them after KIhitted, in the order MC then LZ. main runs
 * testSDKImCpnLizard, which logs a timestamp before construction, another right after it, and a
 * third after getPrice. The gaps between these timestamps separate constructor time from pricing
 * time.
 */
package com.zalbevan.pricing.test.instruments.ELS;

import com.zalbevan.pricing.common.InterestRateCurve;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;
import com.zalbevan.pricing.instruments.ELS.SDKImCpnLizard;

import java.io.IOException;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

public final class TestSDKImCpnLizard {
	
	private static final Logger logger = Logger.getLogger(TestSDKImCpnLizard.class);

    /**
     * An IOException is printed, not rethrown, so the END line still logs; an unchecked exception
     * would skip it.
     */
    public static void main(String args[]) {
		logger.debug("==================== SDKImCpnLizard START ====================");
		try {
			testSDKImCpnLizard();
        } catch (IOException e) {
			e.printStackTrace();
        }
		logger.debug("====================  SDKImCpnLizard END  ====================");
	}	    
    
	public static void testSDKImCpnLizard() throws IOException {
		// All ET, MC and LZ dates fall after this 20180320 valuation date, the earliest being
		// MCDates[0] on 20180414.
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
		ETRatios[0] = 0.9; ETRatios[1] = 0.9; ETRatios[2] = 0.85; ETRatios[3] = 0.85; ETRatios[4] = 0.8; ETRatios[5] = 0.8;
		ETCoupons[0] = 0.0385; ETCoupons[1] = 0.0770;  ETCoupons[2] = 0.1155;
		// ETCoupons[k] = 0.0385 * (k + 1); the last, 0.231, equals MatCoupon.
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
		
		interestVertexs[0] = 0.25; interestVertexs[1] = 0.50; interestVertexs[2] = 0.75; interestVertexs[3] = 1.00;
		interestVertexs[4] = 1.25; interestVertexs[5] = 1.5; interestVertexs[6] = 1.75; interestVertexs[7] = 2.00;
		interestVertexs[8] = 2.25; interestVertexs[9] = 2.5;
		// Ten vertices from 0.25 to 2.5, step 0.25, paired index by index with interestRates.
		InterestRateCurve irc = new InterestRateCurve(interestNum, interestVertexs, interestRates);
		DayCountConvention dcc = new DayCountConvention(DayCountConvention.DC_ACT_365);
		
		// Thirty-six monthly dates run from 20180414 to 20210316. Every sixth one (indices 5, 11,
		// 17, 23, 29, 35) equals the ETDates entry of the same month, and the last also equals
		// MatDate.
		int MCTotalNumber = 36;
		Date[] MCDates = new Date[MCTotalNumber];
		double[] MCRatios = new double[MCTotalNumber];
		double[] MCCoupons = new double[MCTotalNumber];;
		MCDates[0] = new Date("20180414"); MCDates[1] = new Date("20180514"); MCDates[2] = new Date("20180614"); 
		MCDates[3] = new Date("20180714"); MCDates[4] = new Date("20180814"); MCDates[5] = new Date("20180914");
		MCDates[6] = new Date("20181015"); MCDates[7] = new Date("20181115");  MCDates[8] = new Date("20181215");
		MCDates[9] = new Date("20190115"); MCDates[10] = new Date("20190215"); MCDates[11] = new Date("20190315");
		MCDates[12] = new Date("20190416");MCDates[13] = new Date("20190516");MCDates[14] = new Date("20190616");
		MCDates[15] = new Date("20190716");MCDates[16] = new Date("20190816");MCDates[17] = new Date("20190916");
		MCDates[18] = new Date("20191016");MCDates[19] = new Date("20191116");MCDates[20] = new Date("20191216");
		MCDates[21] = new Date("20200116");MCDates[22] = new Date("20200216");MCDates[23] = new Date("20200316");
		MCDates[24] = new Date("20200416");MCDates[25] = new Date("20200516");MCDates[26] = new Date("20200616");
		MCDates[27] = new Date("20200716");MCDates[28] = new Date("20200816");MCDates[29] = new Date("20200916");
		MCDates[30] = new Date("20201016");MCDates[31] = new Date("20201116");MCDates[32] = new Date("20201216");
		MCDates[33] = new Date("20210116");MCDates[34] = new Date("20210216");MCDates[35] = new Date("20210316");
				
		// Gives every MC entry the same ratio and coupon. 0.55 matches the KIRatios, and twelve
		// coupons of 0.00835 sum to 0.1002.
		for (int i = 0; i < MCTotalNumber; i++) {
			MCRatios[i] = 0.55;
			MCCoupons[i] = 0.00835;
		}
		
		// The LZ dates coincide with ETDates[0] and ETDates[1], which are also MCDates[5] and
		// MCDates[11].
		int LZTotalNumber = 2;
		Date[] LZDates = new Date[LZTotalNumber];				
		double[] LZRatios = new double[LZTotalNumber];
		double[] LZCoupons = new double[LZTotalNumber];
		LZDates[0] = new Date("20180914"); LZDates[1] = new Date("20190315");
		LZRatios[0] = 0.7; LZRatios[1] = 0.7;
		// Each LZ coupon is half the ET coupon on the same date: 0.0385 / 2 = 0.01925 and 0.0770 /
		// 2 = 0.0385.
		LZCoupons[0] = 0.01925; LZCoupons[1] = 0.0385;		

		boolean LZHitted = false;
		
		// Logged before the constructor runs; the next timestamp follows it directly, so their gap
		// is construction time alone.
		Timestamp ts = new Timestamp(System.currentTimeMillis());
    	logger.debug("before invoke ELS class: " + ts);
    	
    	SDKImCpnLizard els = new SDKImCpnLizard( CalDate, simNum, assetNum, 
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
	    		MCDates,
	    		MCRatios,
	    		MCCoupons,
	    		LZDates,
	    		LZRatios,
	    		LZCoupons,
	    		LZHitted );
	    
	    ts = new Timestamp(System.currentTimeMillis());
    	logger.debug("after invoke ELS class: " + ts);
    	
	    // getPrice runs after the second timestamp, so its cost is the gap up to the final logged
	    // timestamp.
	    double dPrice = els.getPrice();
	    logger.debug("Price=" + dPrice);
	    	    	    
		ts = new Timestamp(System.currentTimeMillis());
    	logger.debug(ts);    	
	}
}
