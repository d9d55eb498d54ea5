/*
 * Prices the no-knock-in step-down note the same way as its parent, but the early termination
 * check is done by an ejectable variant built with an extra order argument. getPrice repeats the
 * parent's steps: index setup, path generation on the early termination schedule, a termination
 * check per scenario, one cash flow, discounting and averaging. Only the termination order is
 * logged for each scenario.
 */
package com.zalbevan.pricing.instruments.ELS;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.DiscountCurve;
import com.zalbevan.pricing.common.ELS.EarlyTerminationEjectable;
import com.zalbevan.pricing.common.InterestRateCurve;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class SDnoKIejectable extends SDnoKI {
	public SDnoKIejectable(Date CalDate, int simNum, int assetNum, double[][] corr,
			double[] assetPrices, double[] discountRates, double[] dividends,
			double[] assetVols, double[] assetBasePrices,
			InterestRateCurve irc, DayCountConvention dcc, double notional,
			Date [] ETDates, double [] ETRatios, double [] ETCoupons,
			Date MatDate, double MatCoupon, int EJOrder) {
		super (CalDate, simNum, assetNum, corr, assetPrices,
				discountRates, dividends, assetVols, assetBasePrices,
				irc, dcc, notional, ETDates, ETRatios, ETCoupons, MatDate, MatCoupon);
		// This replaces the _ETcond left by the superclass constructor. As a result, the index
		// copy in initScnIdxs, each scenario check and the coupon and date reads in getPayoff all
		// use the ejectable condition built with EJOrder.
		_ETcond = new EarlyTerminationEjectable (ETDates, ETRatios, ETCoupons, assetBasePrices, EJOrder);
	}
	
	@Override
	public double getPrice() {
		initIndex();
		initScnIdxs ();
		initPath (false);

		File file = new File ("C:/workshop/00.프로젝트/00.유로프라이싱/testSDnoKIejectable.txt");
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new FileWriter (file));
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		double totPrice = 0;
		double [] price = new double [_simNum];
		for (int i=0; i<_simNum; i++) {
			_ETcond.checkCondition(_scnPaths[i], false);
			int etOrd = _ETcond.getResultOrd();
			_ETcond.getEarlyTermIndex();

			CashFlow [] cf = this.getPayoff(etOrd);

			DiscountCurve dc = this.getDiscountRates(cf);
			price[i] = calDiscountCF(dc, cf);
			totPrice += price[i];

			if (writer != null) {
				try {
					String str =" scn no=" + i + ", price=" + price[i] + 
					        ".... \t\t etOrd="+etOrd+"\n";
					writer.write(str);
					writer.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (writer != null) {
			try {
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		double mcPrice = totPrice / _simNum;

		return mcPrice;
	}
	
	@Override
	public CashFlow[] getPayoff(int etOrd) {
		double coupon = 0;
		Date cfDate = null;
		CashFlow[] cf = new CashFlow[1];
		
		double [] etCoupons = _ETcond.getCoupons();
		Date [] etDates = _ETcond.getDates();
		
		
		// Same rule as the parent: etOrd counts from 1, so 1 pays etCoupons[0] on etDates[0], and
		// 0 pays the maturity coupon on _MatDate. The date is chosen first and a single CashFlow
		// is built afterwards.
		if (etOrd != 0) { // when early terminated
			coupon = _notional * etCoupons[etOrd-1];
			cfDate = etDates[etOrd-1];
		} else { // when it matured
			coupon = _notional * _MatCoupon;
			cfDate = _MatDate;
		}
		cf[0] = new CashFlow (cfDate, _notional, coupon);

		return cf;
	}
}
