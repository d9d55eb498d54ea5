package com.zalbevan.pricing.instruments.ELS;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.DiscountCurve;
import com.zalbevan.pricing.common.ELS.MonthlyCoupon;
import com.zalbevan.pricing.common.InterestRateCurve;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Monte Carlo step-down ELS with knock-in that adds monthly coupon cash flows to the redemption
 * flow of each scenario.
 */
public class SDKImonthlyCpn extends SDKI {
	protected MonthlyCoupon _MCcond;

	public SDKImonthlyCpn(Date CalDate, int simNum, int assetNum,
			double[][] corr, double[] assetPrices, double[] discountRates,
			double[] dividends, double[] assetVols,
			double[] assetBasePrices,
			InterestRateCurve irc, DayCountConvention dcc, double notional,
			Date[] ETDates, double[] ETRatios, double[] ETCoupons,
			double[] KIRatios,
			// at the maturity date
			Date MatDate, double MatCoupon, boolean KIHitted,
			// monthly coupon
			Date[] MPDates, double[] MPRatios, double[] MPCoupons) {
		super(CalDate, simNum, assetNum, corr, assetPrices, discountRates,
				dividends, assetVols, assetBasePrices, irc, dcc, notional,
				ETDates, ETRatios, ETCoupons, KIRatios, MatDate, MatCoupon,
				KIHitted);
		_MCcond = new MonthlyCoupon(MPDates, MPRatios, MPCoupons, assetBasePrices);

	}

	protected void initMontylyCoupon() {
		_MCcond.setIdxs(_calDate);
	}

	@Override
	public double getPrice() {
		// Order matters: indices, then monthly coupon indices against the calculation date, then
		// paths, since each step reads what the previous one set.
		initIndex();
		initMontylyCoupon();
		initPath(true);

		File file = new File(
				"C:/workshop/00.프로젝트/00.유로프라이싱/testSDKImonthlyCpn.txt");
		BufferedWriter writer = null;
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
			int etIdx = _ETcond.getEarlyTermIndex();

			// Monthly coupon
			CashFlow[] mcCF = _MCcond.checkCondition(_scnPaths[i], etIdx,
					_notional);

			// knock in
			boolean kiFlag = false;
			// A knock-in already hit before the calculation date makes every path knocked in,
			// whatever the simulated path does.
			if (_KIcond.getHitFlag()) {// if it has already been knocked in then
										// don't check at all
				kiFlag = true;
			} else {
				// etOrd is 1-based; 0 means the path ran to maturity, the only case where knock-in
				// affects the payoff.
				if (etOrd == 0) { // if it has been terminated, then knock in
									// condition is useless
					_KIcond.checkCondition(_scnPaths[i]);
					kiFlag = _KIcond.getKiFlag();
				}
			}

			// worst performer
			double wP = 0;
			// wP stays 0 unless knocked in, so the maturity payoff reads it only on the knocked-in
			// branch.
			if (kiFlag) {
				wP = _KIcond.getWorstPerformer(_scnPaths[i]);
			}

			CashFlow[] cf = getPayoff(kiFlag, etOrd, wP, mcCF);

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
		// Plain average of discounted path prices; a zero _simNum yields NaN.
		double mcPrice = totPrice / _simNum;

		return mcPrice;
	}

	/**
	 * Builds the redemption flow and merges it into the monthly coupon flows; mcCF may be modified
	 * in place and returned.
	 */
	public CashFlow[] getPayoff(boolean kiFlag, int etOrder, double wP,
			CashFlow[] mcCF) {
		double coupon = 0;
		Date cfDate = null;
		CashFlow[] sumCF = null;

		double[] etCoupons = _ETcond.getCoupons();
		Date[] etDates = _ETcond.getDates();

		if (etOrder != 0) { // when early terminated
			// etOrder counts from 1, so ratio index is etOrder-1; for example etOrder 2 pays the
			// second early termination coupon on the second date.
			coupon = _notional * etCoupons[etOrder - 1];
			cfDate = etDates[etOrder - 1];
		} else { // when it matured
			if (kiFlag == false) { // knockin flag is false -> 원금보장
				coupon = _notional * _MatCoupon;
				cfDate = _MatDate;
			} else { // knockin flag is true -> 원금비보장
				// Knocked in at maturity, the coupon is notional times the worst performer, so it
				// carries the asset loss.
				coupon = _notional * wP;
				cfDate = _MatDate;
			}
		}

		CashFlow tCF = new CashFlow(cfDate, _notional, coupon);
		sumCF = this.sumCashFlow(mcCF, tCF);
		return sumCF;
	}

	/**
	 * Adds cf2 to the flow with the same pay date, or inserts it so pay dates stay ascending;
	 * assumes cf1 is already sorted and dates are numeric strings.
	 */
	@Override
	public CashFlow[] sumCashFlow(CashFlow[] cf1, CashFlow cf2) {
		// find a cashflow which has the same date with cf2 among cf1
		for (int i = 0; i < cf1.length; i++) {
			if (cf1[i].getPayDate().getDate().matches(cf2.getPayDate().getDate())) {
				cf1[i].setInterestAmt(cf1[i].getInterestAmt()
						+ cf2.getInterestAmt());
				cf1[i].setRepayAmt(cf1[i].getRepayAmt() + cf2.getRepayAmt());
				// Same-date flows are summed into the existing entry instead of adding a second
				// flow on one day.
				return cf1;
			}
		}

		// insert a new cashflow cf2 into cf1 when cf1 has no cashflow which
		// have the same date with cf2
		CashFlow[] newCF = new CashFlow[cf1.length + 1];
		int inc = 0;
		boolean insertFlag = false;
		for (int i = 0; i < cf1.length; i++) {
			if (insertFlag == false) { // if the new cashflow has not inserted
										// yet.
				if (Integer.parseInt(cf1[i].getPayDate().getDate()) > Integer
						.parseInt(cf2.getPayDate().getDate())) {
					// cf2 goes right before the first later cashflow of cf1
					newCF[inc] = cf2;
					inc++;
					insertFlag = true;
				}
				if (insertFlag) {
					newCF[inc] = cf1[i];
					inc++;
				} else {
					newCF[inc] = cf1[i];
					inc++;
				}
			} else {
				newCF[inc] = cf1[i];
				inc++;
			}
		}
		// No later flow was found, so cf2 goes into the last free slot at the end.
		if (insertFlag == false) { // if cf2 is latest cashflow,
			newCF[inc] = cf2;
		}
		return newCF;
	}

}
