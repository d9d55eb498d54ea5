/*
 * Runs a single pricing of a three-asset SDnoKImonthlyCpn product from hard-coded market and
 * contract inputs and logs the resulting price. main wraps the one test routine with start and end
 * markers. The routine builds the valuation date, simulation settings, per-asset arrays,
 * early-termination and monthly-coupon schedules and a rate curve. All of these go into the
 * SDnoKImonthlyCpn constructor, then getPrice is called once.
 */
package com.zalbevan.pricing.test.instruments.ELS;

import com.zalbevan.pricing.common.InterestRateCurve;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;
import com.zalbevan.pricing.instruments.ELS.SDnoKImonthlyCpn;

import java.io.IOException;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

/*
 * This Test class is for the SDnoKImonthlyCpn class.
 */

public final class TestSDnoKImonthlyCpn {
	
    private static final Logger logger = Logger
            .getLogger(TestSDnoKImonthlyCpn.class);

	public static void main(String[] args) {
		logger.debug("==================== SDnoKImonthlyCpn START ====================");
		try {
			testSDnoKImonthlyCpn();
		} 
		catch (IOException e) {
			// An IOException is only printed to standard error, so the END marker below is still
			// logged.
			e.printStackTrace();
		}
		logger.debug("====================  SDnoKImonthlyCpn END  ====================");
	}

	public static void testSDnoKImonthlyCpn() throws IOException {
		// Valuation Date
		Date CalDate = new Date("20180320");
		
        // Random simulation parameters
        int simNum = 30000;
        // Must agree with the length of every per-asset array below and with the 3x3 correlation
        // matrix, whose rows are symmetric with a unit diagonal.
        int assetNum = 3;
        double[][] corr = { { 1.0, 0.62348, 0.56119}, 
                            {0.62348, 1.0, 0.42998},
                            {0.56119, 0.42998, 1.0} };

        // Asset Parameters
        double[] assetPrices = {9281.52, 1310.49, 3214.3};
        // Index i in each per-asset array refers to the same asset across all of them.
        double[] discountRates = {0.007, 0.006, 0.007};
        double[] dividends = {0.0, 0.0, 0.0};
        double[] assetVols = {0.23769, 0.35667, 0.30971};
        // These equal assetPrices, so each asset starts at 100% of its base (9281.52 / 9281.52 =
        // 1.0).
        double[] assetBasePrices = {9281.52, 1310.49, 3214.3};
        
        // Et Parameters
        double notional = 1.0;
        // The last early-termination date is the same day as MatDate, 20210316.
        Date[] ETDates = {new Date("20180914"), new Date("20190315"), new Date("20190916"), new Date("20200316"), new Date("20200916"), new Date("20210316")};
        double[] ETRatios = {0.9, 0.9, 0.85, 0.85, 0.8, 0.8};
        // Coupons grow by 0.0385 per date, so the k-th is k × 0.0385; the third, 0.1155, equals
        // MatCoupon.
        double[] ETCoupons = {0.0385, 0.0770, 0.1155, 0.1540, 0.1925, 0.2310};
        
        // Maturity Parameters
        Date MatDate = new Date("20210316");
        double MatCoupon = 0.1155;
        
        // Interest rate Parameters
        int interestNum = 10;
        double[] interestRates = {0.0285, 0.0300, 0.0320, 0.0340, 0.0360, 0.0380, 0.0400, 0.0450, 0.0490, 0.0560};
        double[] interestVertexs = {0.25, 0.5, 0.75, 1.0, 1.25, 1.5, 1.75, 2.0, 2.25, 2.5};
        // interestNum matches the ten entries of each array; vertex 0.25 pairs with rate 0.0285,
        // up to 2.5 with 0.0560.
        InterestRateCurve irc = new InterestRateCurve(interestNum,interestVertexs,interestRates);
        DayCountConvention dcc = new DayCountConvention(DayCountConvention.DC_ACT_365);
		
		// Monthly Coupon Parameters
		Date[] MCDates = {new Date("20180414"), new Date("20180514"), new Date("20180614"), new Date("20180714"), new Date("20180814"), new Date("20180914"), new Date("20181015"), new Date("20181115"), new Date("20181215"), new Date("20190115"), new Date("20190215"), new Date("20190315"), new Date("20190416"), new Date("20190516"), new Date("20190616"), new Date("20190716"), new Date("20190816"), new Date("20190916"), new Date("20191016"), new Date("20191116"), new Date("20191216"), new Date("20200116"), new Date("20200216"), new Date("20200316"), new Date("20200416"), new Date("20200516"), new Date("20200616"), new Date("20200716"), new Date("20200816"), new Date("20200916"), new Date("20201016"), new Date("20201116"), new Date("20201216"), new Date("20210116"), new Date("20210216"), new Date("20210316"),};
		double[] MCRatios = {0.55, 0.55, 0.55, 0.55, 0.55, 0.55, 0.55, 0.55, 0.55, 0.55, 0.55, 0.55, 0.55, 0.55, 0.55, 0.55, 0.55, 0.55, 0.55, 0.55, 0.55, 0.55, 0.55, 0.55, 0.55, 0.55, 0.55, 0.55, 0.55, 0.55, 0.55, 0.55, 0.55, 0.55, 0.55, 0.55};
		double[] MCCoupons = {0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835, 0.00835};
		
		// This timestamp and the one logged after pricing bracket construction and getPrice, so
		// the log shows how long the run took.
		Timestamp ts = new Timestamp(System.currentTimeMillis());
		logger.debug(ts);
		
        SDnoKImonthlyCpn els = new SDnoKImonthlyCpn(CalDate, simNum, assetNum, corr, assetPrices, discountRates, dividends, assetVols,
        											assetBasePrices, irc, dcc, notional, ETDates, ETRatios, ETCoupons, MatDate, MatCoupon, 
        											MCDates, MCRatios, MCCoupons);
        double dPrice = els.getPrice();
        logger.debug("Price="+dPrice);
        
        ts = new Timestamp(System.currentTimeMillis());
		logger.debug(ts);
	}
}
