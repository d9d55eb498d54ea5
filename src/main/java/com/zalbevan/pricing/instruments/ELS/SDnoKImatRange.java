package com.zalbevan.pricing.instruments.ELS;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.DiscountCurve;
import com.zalbevan.pricing.common.ELS.MaturityRange;
import com.zalbevan.pricing.common.InterestRateCurve;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Single-barrier step-down whose maturity coupon comes from a MaturityRange condition instead of
 * the fixed MatCoupon passed to the parent.
 */
public class SDnoKImatRange extends SDnoKI {
	
	//만기 Range Accrual 조건
	private MaturityRange _MRcond;

	/** 구조체에 데이터를 담는다. 
	 * 
	 * @param CalDate 평가일
	 * @param simNum
	 * @param assetNum
	 * @param corr
	 * @param assetPrices
	 * @param discountRates
	 * @param dividends
	 * @param assetVols
	 * @param assetBasePrices
	 * @param irc
	 * @param dcc
	 * @param notional
	 * @param ETDates
	 * @param ETRatios
	 * @param ETCoupons
	 * @param MatDate
	 * @param MatCoupon
	 * @param MRDate
	 * @param MRRangeType
	 * @param MRRatios
	 * @param MRCouponTypes
	 * @param MRCoupons
	 * @param MRPartRatios
	 */
	public SDnoKImatRange(Date CalDate, int simNum, int assetNum, double[][] corr, double[] assetPrices, double[] discountRates, double[] dividends, double[] assetVols, double[] assetBasePrices , InterestRateCurve irc, DayCountConvention dcc, double notional, Date[] ETDates , double[] ETRatios, double[] ETCoupons, Date MatDate, double MatCoupon, Date MRDate, int MRRangeType, double[] MRRatios, int[] MRCouponTypes, double[] MRCoupons, double[] MRPartRatios) {
		super(CalDate, simNum, assetNum, corr, assetPrices, discountRates, dividends, assetVols, assetBasePrices, irc, dcc, notional, ETDates, ETRatios, ETCoupons, MatDate, MatCoupon);
		
		// rangeType is not read again; MaturityRange receives MRRangeType directly.
		int rangeType = MRRangeType;
		// The knock-in-hit range arrays are passed as null because this product has no knock-in.
		double[] MRKIhitRatios =null;
		int[] MRKIhitCouponTypes =null;
		double[] MRKIhitCoupons=null;
		double[]  MRKIhitPartRatios=null;
		this._MRcond = new MaturityRange(MRRangeType, MRDate, MRRatios, MRCouponTypes, MRCoupons, MRPartRatios, MRKIhitRatios, MRKIhitCouponTypes, MRKIhitCoupons, MRKIhitPartRatios, assetBasePrices);
	}
	
	/** 가격을 구한다. 시뮬레이션을 돌고 payoff를 구해서 할인... 
	 * 만기조기상환금액이 있는 싱글베리어 StepDown. 
	 * 만기상환금액이 Range Accrual로 결정되는 ELS.
	 * @return 시나리오 평균 가격
	 */
	@Override
	public double getPrice() {
		
		// Order matters: indexes must exist before initPath sizes the paths from the
		// early-termination index count.
		initIndex();
		initScnIdxs();
		// False makes the step count equal the number of early-termination indexes rather than the
		// last index.
		initPath(false);
		
		File file = new File("C:/workshop/00.프로젝트/00.유로프라이싱/testSDnoKImatRange.txt");
        BufferedWriter writer = null;
        try {
			writer = new BufferedWriter(new FileWriter(file));
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		double totPrice = 0d;
		double price[] = new double[this._simNum];
		
		for(int i=0; i<this._simNum; i++) {
			this._ETcond.checkCondition(this._scnPaths[i], false);
			int etOrd = this._ETcond.getResultOrd();
			int etIdx = this._ETcond.getEarlyTermIndex();
			
			// The range condition is only evaluated when no early termination happened, so the
			// maturity coupon reflects this path only in that case.
			if ( etOrd == 0 ) {
				this._MRcond.checkCondition(this._scnPaths[i], false);
			}
			// getPayoff reads the coupon just set by _MRcond, so checkCondition must run before it
			// on the maturity branch.
			CashFlow[] cf = getPayoff(etOrd);
			DiscountCurve dc = getDiscountRates(cf);
			price[i] = calDiscountCF(dc, cf);
			totPrice += price[i];
			
			try {
				String str = " scn no="+i+", price="+price[i]+ ".... \t\t etOrd="+etOrd+", matCoupon="+ _MRcond.getMaturityCoupon()+"\n";
				if (writer != null) {
					writer.write(str);
					writer.flush();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}			

		}
		
		try {
			if (writer != null) writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Average over scenarios; a simNum of zero gives NaN here.
		double mcPrice = totPrice/this._simNum;
		
		return mcPrice;
	}

	
	/**
	 * Overrides a single-argument form; etOrd 0 means held to maturity, k means early termination
	 * at the k-th date.
	 */
	@Override
	public CashFlow[] getPayoff(int etOrd) {
		
		double coupon = 0D;
		Date cfDate = null;
		CashFlow cf[] = new CashFlow[1];
		
		double[] etCoupons = this._ETcond.getCoupons();
		Date[] etDates = this._ETcond.getDates();
		double matCoupon = this._MRcond.getMaturityCoupon();
		Date matDate = this._MRcond.getMaturityDate();
		
		if ( etOrd != 0 ) { //조기상환이 되었으면
			// etOrd is 1-based, so the coupon index is etOrd-1; for example etOrd 2 with a coupon
			// of 0.1 on a notional of 100 gives 10.
			coupon = this._notional * (etCoupons[etOrd-1]); //쿠폰을 쿠폰 금액으로 바꿔줌
			cfDate = etDates[etOrd-1];
		} else {//만기까지 되었으면
			// Uses the range-accrual coupon and date from _MRcond, not _MatCoupon or _MatDate.
			coupon = this._notional * ( matCoupon ); //쿠폰을 쿠폰 금액으로 바꿔줌		
			cfDate = matDate;
		}			

		cf[0] = new CashFlow(cfDate, this._notional, coupon);
		
		return cf;
	}


}
