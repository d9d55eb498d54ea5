/*
 * Prices a knock-in step-down note by Monte Carlo, where a note that reaches maturity without
 * knock-in is paid on the absolute size of the getWorstPerformer value, whatever its sign.
 * getPrice builds the paths and then handles each scenario in turn. It runs the early termination
 * check, the knock-in check and, for scenarios that reach maturity, the worst-performer lookup.
 * getPayoff turns those results into one cash flow, which is discounted, and the scenario prices
 * are averaged. A line per scenario is also written to a text file when that file can be opened.
 */
package com.zalbevan.pricing.instruments.ELS;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.DiscountCurve;
import com.zalbevan.pricing.common.InterestRateCurve;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class SDKItwinwin extends SDKI {
	public SDKItwinwin(Date CalDate, int simNum, int assetNum,
			double[][] corr, double[] assetPrices, double[] discountRates,
			double[] dividends, double[] assetVols,
			double[] assetBasePrices,
			InterestRateCurve irc, DayCountConvention dcc, double notional,
			Date[] ETDates, double[] ETRatios, double[] ETCoupons,
			double[] KIRatios,
			// at the maturity date
			Date MatDate, double MatCoupon, boolean KIHitted) {
		super(CalDate, simNum, assetNum, corr, assetPrices, discountRates,
				dividends, assetVols, assetBasePrices, irc, dcc, notional,
				ETDates, ETRatios, ETCoupons, KIRatios, MatDate, MatCoupon,
				KIHitted);
	}

	@Override
	public double getPrice() {
		initIndex();
		initPath(true);

		File file = new File(
				"C:/workshop/00.프로젝트/00.유로프라이싱/testSDKItwinwin.txt");
		BufferedWriter writer = null;
		// If the file cannot be opened, writer stays null and pricing goes on without the log,
		// because every write below checks for null first.
		try {
			writer = new BufferedWriter(new FileWriter(file));
		} catch (IOException e) {
			e.printStackTrace();
		}

		double totPrice = 0;
		double[] price = new double[_simNum];
		for (int i = 0; i < _simNum; i++) {
			// Early Termination
			_ETcond.checkCondition(_scnPaths[i]);
			int etOrd = _ETcond.getResultOrd();

			// knock in
			boolean kiFlag = false;
			if (_KIcond.getHitFlag()) { // if it has already been knocked in
										// then don't check at all
				kiFlag = true;
			} else {
				if (etOrd == 0) { // if it has been terminated, then knock in
									// condition is useless
					_KIcond.checkCondition(_scnPaths[i]);
					kiFlag = _KIcond.getKiFlag();
				}
			}

			// worst performer, at maturity
			double wP = 0;
			// The knock-in check skips scenarios when a knock-in was already recorded. The
			// worst-performer lookup instead runs for every scenario that reaches maturity, hit or
			// not, because the payoff without knock-in needs it too.
			if (etOrd == 0) {
				wP = _KIcond.getWorstPerformer(_scnPaths[i]);
			}

			CashFlow[] cf = getPayoff(kiFlag, etOrd, wP);

			DiscountCurve dc = this.getDiscountRates(cf);
			price[i] = calDiscountCF(dc, cf);
			totPrice += price[i];

			if (writer != null) {
				try {
					String str = " scn no=" + i + ", price=" + price[i]
							+ ".... \t\tworst performer=" + wP + ", kiFlag="
							+ kiFlag + ", etOrd=" + etOrd + "\n";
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
		// With _simNum 0 the loop never runs and 0.0/0 gives NaN.
		double mcPrice = totPrice / _simNum;

		return mcPrice;
	}

	@Override
	public CashFlow[] getPayoff(boolean kiFlag, int etOrd, double wP) {
		double coupon = 0;
		CashFlow[] cf = new CashFlow[1];

		double[] etCoupons = _ETcond.getCoupons();
		Date[] etDates = _ETcond.getDates();

		// etOrd counts from 1 into the early termination coupons and dates, so 2 picks
		// etCoupons[1] and etDates[1]; 0 means the scenario was not terminated early.
		if (etOrd != 0) { // when early terminated
			coupon = _notional * etCoupons[etOrd - 1];
			cf[0] = new CashFlow(etDates[etOrd - 1], _notional, coupon);
		} else { // when it matured
			if (kiFlag == false) { // knockin flag is false -> 원금보장
				// Without knock-in the absolute value is used, so -0.2 on a notional of 10000
				// gives a coupon of 2000. With knock-in, in the branch below, the sign is kept and
				// the same value gives -2000.
				coupon = _notional * Math.abs(wP);
				cf[0] = new CashFlow(_MatDate, _notional, coupon);
			} else { // knockin flag is true -> 원금비보장
				coupon = _notional * wP;
				cf[0] = new CashFlow(_MatDate, _notional, coupon);
			}
		}
		return cf;
	}
}
