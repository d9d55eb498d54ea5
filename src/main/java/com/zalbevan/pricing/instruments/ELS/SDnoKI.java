/*
 * Prices a step-down note with no knock-in by Monte Carlo, where only early termination or
 * maturity decides the single cash flow. getPrice sets up the indices, copies the early
 * termination observation indices into _scnIdxs and simulates one path step per observation. For
 * each scenario it turns the early termination order into a cash flow, discounts it and averages
 * the results. The index-merge and row-lookup helpers serve subclasses whose paths hold more
 * observation days than the early termination schedule.
 */
package com.zalbevan.pricing.instruments.ELS;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.DiscountCurve;
import com.zalbevan.pricing.common.InterestRateCurve;
import com.zalbevan.pricing.common.Math.CholDecomposition;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;
import com.zalbevan.pricing.common.random.MCS;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

public class SDnoKI extends StepDownELS {
	private static final Logger logger = Logger.getLogger(SDnoKI.class);
	
	/**
	 * Ascending observation offsets of the simulated steps. Path row k is treated as offset
	 * _scnIdxs[k], which is what getScnIndex and getScnRows rely on.
	 */
	protected int [] _scnIdxs;

	public SDnoKI(Date CalDate, int simNum, int assetNum, double[][] corr,
			double[] assetPrices, double[] discountRates, double[] dividends,
			double[] assetVols, double[] assetBasePrices,
			InterestRateCurve irc, DayCountConvention dcc, double notional,
			Date [] ETDates, double [] ETRatios, double [] ETCoupons,
			Date MatDate, double MatCoupon) {
		super (CalDate, simNum, assetNum, corr, assetPrices,
				discountRates, dividends, assetVols, assetBasePrices,
				irc, dcc, notional, ETDates, ETRatios, ETCoupons, MatDate, MatCoupon);
	}

	protected void initScnIdxs () {
		// This must run before initPath, which reads _scnIdxs and would throw a
		// NullPointerException while it is still null.
		_scnIdxs = _ETcond.getIdxs();
	}
	
	@Override
	protected void initPath (boolean includeKI) {
		Timestamp ts = new Timestamp(System.currentTimeMillis());
		logger.debug(ts);
		
		CholDecomposition cholD = new CholDecomposition (_corr);
		_cholCorr = cholD.cholesky();

		// With includeKI the step count is the last observation offset, so observations at 60, 120
		// and 180 give 180 steps. Without it there is one step per observation, 3 here.
		if (includeKI) {
			_stepNum = _scnIdxs[_scnIdxs.length-1];
		} else {
			_stepNum = _scnIdxs.length;			
		}
		
		logger.debug("stepNum="+_stepNum);

		MCS mcs = new MCS (_simNum, _assetNum, _stepNum, _corr, _P0s, _Rs, _Ds, _Vs, _scnIdxs);
		_scnPaths = mcs.generatePath();
		
		ts = new Timestamp(System.currentTimeMillis());
		logger.debug(ts);
	}

	@Override
	public double getPrice() {
		initIndex();
		initScnIdxs ();
		initPath (false);
		
		File file = new File ("C:/workshop/00.프로젝트/00.유로프라이싱/testSDnoKI.txt");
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
			
			CashFlow [] cf = this.getPayoff(etOrd);

			DiscountCurve dc = this.getDiscountRates(cf);
			price[i] = this.calDiscountCF(dc, cf);
			totPrice += price[i];
			
			if (writer != null) {
				try {
					String str =" scn no=" + i + ", price=" + price[i] + 
					        ".... \t\tMatCoupon="+_MatCoupon+", etOrd="+etOrd+"\n";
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
	public CashFlow[] getPayoff(boolean kiFlag, int etIndex, double wP) {
		return null;
	}
	
	public CashFlow[] getPayoff(int etOrd) {
		double coupon = 0;
		CashFlow[] cf = new CashFlow[1];
		
		double [] etCoupons = _ETcond.getCoupons();
		Date [] etDates = _ETcond.getDates();
		
		// etOrd counts from 1, so etOrd 3 pays etCoupons[2] times the notional on etDates[2]. With
		// etOrd 0 the maturity coupon is paid on _MatDate.
		if (etOrd != 0) { // when early terminated
			coupon = _notional * etCoupons[etOrd-1];
			cf[0] = new CashFlow (etDates[etOrd-1], _notional, coupon);
		} else { // when it matured
			coupon = _notional * _MatCoupon;
			cf[0] = new CashFlow (_MatDate, _notional, coupon);
		}
		return cf;
	}
	
	
	/**
	 * Merges two ascending index arrays into one ascending array; entries of idx2 not smaller
	 * than an idx1 value are taken first, so an index in both is kept twice.
	 */
	public int[] addIndecies (int [] idx1, int []idx2) {
		int [] temp = new int [idx1.length+idx2.length];
		int k=0;
		int i, j;
		int sJ = 0;
		// Both inputs must be ascending. For idx1 {3,7} and idx2 {3,5,9}, idx2's 3 is taken first
		// because 3<3 fails, then idx1's 3, then 5 and 7, and finally 9 from the tail, giving
		// {3,3,5,7,9}.
		for (i=0; i<idx1.length; i++) {
			for (j=sJ; j<idx2.length; j++) {
				if (idx1[i] < idx2[j]) {
					temp[k++] = idx1[i];
					break;
				} else {
					temp[k++] = idx2[j];
					sJ ++;
				}
			}
		}
		// what is left of either list once the other has run out
		int sI = k - sJ;
		for (i=sI; i<idx1.length; i++) temp[k++] = idx1[i];
		for (j=sJ; j<idx2.length; j++) temp[k++] = idx2[j];
		int [] sumIdx = new int [k];
		for (i=0; i<sumIdx.length; i++) {
			sumIdx[i] = temp[i];
		}
		return sumIdx;
	}
	
	public int getScnIndex (int dayCnt) {
		// Linear search that returns the path row of an observation offset, or -1 when that offset
		// is not among the simulated steps.
		for (int i=0; i<_scnIdxs.length; i++) {
			if (_scnIdxs[i] == dayCnt) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The path rows of the given observation days, in their order; a past date, which the checks
	 * skip, gets row 0.
	 */
	protected double[][] getScnRows(double[][] scn, int[] idxs) {
		double[][] rows = new double[idxs.length][];
		for (int k=0; k<idxs.length; k++) {
			// A -1 lookup becomes row 0. The returned rows point to the row arrays of scn rather
			// than copies.
			rows[k] = scn[Math.max(getScnIndex(idxs[k]), 0)];
		}
		return rows;
	}
}
