/*
 * Prices a no-knock-in step-down note with an added lizard condition by Monte Carlo. initLizard
 * merges the lizard and early termination observation days into one ascending list without
 * repeats, and the paths are simulated on that list. Each scenario is checked for early
 * termination on the rows of its own days. It is then checked for the lizard unless the lizard was
 * already hit. getPayoff turns the two orders into one cash flow, which is discounted and averaged
 * over all scenarios.
 */
package com.zalbevan.pricing.instruments.ELS;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.DiscountCurve;
import com.zalbevan.pricing.common.ELS.Lizard;
import com.zalbevan.pricing.common.InterestRateCurve;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

public class SDnoKIlizard extends SDnoKI {
	private static final Logger logger = Logger.getLogger(SDnoKIlizard.class);
	
	private Lizard _LZcond;

	public SDnoKIlizard(Date CalDate, int simNum, int assetNum, double[][] corr,
			double[] assetPrices, double[] discountRates, double[] dividends,
			double[] assetVols, double[] assetBasePrices,
			InterestRateCurve irc, DayCountConvention dcc, double notional,
			Date [] ETDates, double [] ETRatios, double [] ETCoupons,
			Date MatDate, double MatCoupon, Date[] LZDates, double[] LZRatios, double[] LZCoupons,
			boolean LZHitted) {
		super (CalDate, simNum, assetNum, corr, assetPrices,
				discountRates, dividends, assetVols, assetBasePrices,
				irc, dcc, notional, ETDates, ETRatios, ETCoupons, MatDate, MatCoupon);
		_LZcond= new Lizard(LZDates, LZRatios, LZCoupons, LZHitted, assetBasePrices);
	}

	protected void initLizard () {
		Timestamp ts = new Timestamp(System.currentTimeMillis());
		logger.debug(ts);
		_LZcond.setIdxs(_calDate);
		
		int [] etIdxs = _ETcond.getIdxs();
		int [] lzIdxs = _LZcond.getIdxs();
		// The lizard indices are passed first, but the override below sorts the merged list and
		// drops repeats, so a day in both schedules gets a single path step.
		_scnIdxs = addIndecies (lzIdxs, etIdxs);
		_stepNum = _scnIdxs.length;

		ts = new Timestamp(System.currentTimeMillis());
		logger.debug(ts);
	}

	@Override
	public double getPrice() {
		initIndex();
		// initLizard takes the place of initScnIdxs here and must run before initPath, which
		// builds the step count and paths from _scnIdxs.
		initLizard ();
		initPath(false);
		
		File file = new File ("C:/workshop/00.프로젝트/00.유로프라이싱/testSDnoKIlizard.txt");
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new FileWriter (file));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		double totPrice = 0;
		double [] price = new double [_simNum];
		for (int i=0; i<_simNum; i++) {
			// The path has one row per merged day, so the early termination check gets only the
			// rows of its own days, picked by getScnRows in the order of its indices.
			_ETcond.checkCondition(getScnRows(_scnPaths[i], _ETcond.getIdxs()), false);
			int etOrd = _ETcond.getResultOrd();
			int etIdx = _ETcond.getEarlyTermIndex();
			
			// lizard
			int lizardOrd = 0;
			// If the lizard was hit before the calculation date it is not checked again and
			// lizardOrd stays 0.
			if (_LZcond.getHitted() == false) {
				// Unlike the early termination check, the lizard check gets the whole merged path.
				// It also gets the merged day list and the index from getEarlyTermIndex.
				_LZcond.checkCondition(_assetNum, _scnPaths[i], etIdx, _scnIdxs);
				lizardOrd = _LZcond.getResultOrd();
			}

			CashFlow [] cf = this.getPayoff(etOrd, lizardOrd);

			DiscountCurve dc = this.getDiscountRates(cf);
			price[i] = calDiscountCF(dc, cf);
			totPrice += price[i];
			
			if (writer != null) {
				try {
					String str =" scn no=" + i + ", price=" + price[i] + 
					        ".... \t\t etOrd="+etOrd+", lzOrd="+lizardOrd+"\n";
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
	
	public CashFlow[] getPayoff(int etOrd, int lizardOrder) {
		double coupon = 0;
		Date cfDate = null;
		CashFlow[] cf = new CashFlow[1];
		
		double [] etCoupons = _ETcond.getCoupons();
		Date [] etDates = _ETcond.getDates();

		double [] lzCoupons = _LZcond.getCoupons();
		Date [] lzDates = _LZcond.getDates();
		
		// Non-zero lizardOrd pays the lizard coupon ahead of any early termination.
		if (lizardOrder != 0) { // when knocked out - pay lizard coupon
			// lizardOrder counts from 1, so 2 pays lzCoupons[1] times the notional on lzDates[1].
			coupon = _notional * lzCoupons[lizardOrder-1];
			cfDate = lzDates[lizardOrder-1];
		} else { 
			// Otherwise etOrd picks the early termination coupon and date the same way. When both
			// orders are 0, the maturity coupon is paid on _MatDate.
			if (etOrd != 0) { // when early terminated - pay early termination coupon
				coupon = _notional * etCoupons[etOrd-1];
				cfDate = etDates[etOrd-1];
			} else { // when it matured - pay maturity coupon 
				coupon = _notional * _MatCoupon;
				cfDate = _MatDate;
			}
		}
		cf[0] = new CashFlow (cfDate, _notional, coupon);
		return cf;
	}	
		
	/**
	 * Builds an ascending list without repeats from every positive index of both lists.
	 */
	@Override
	public int[] addIndecies (int [] idx1, int []idx2) {
		// Because last starts at 0 and each kept value must be strictly greater, repeats and any
		// index of 0 or below are dropped; the parent merge needs both inputs ascending. For
		// example, {2,4} and {0,2,6} merge to {0,2,2,4,6} and come out as {2,4,6}.
		int [] merged = super.addIndecies(idx1, idx2);
		int [] temp = new int [merged.length];
		int k=0;
		int i;
		int last=0;
		for (i=0; i<merged.length; i++) {
			if (last < merged[i]) {
				temp[k++] = merged[i];
				last = merged[i];
			}
		}
		int [] sumIdx = new int [k];
		for (i=0; i<sumIdx.length; i++) {
			sumIdx[i] = temp[i];
		}
		return sumIdx;
	}	
}
