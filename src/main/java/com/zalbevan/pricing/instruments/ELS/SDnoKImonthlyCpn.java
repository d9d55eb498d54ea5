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
import java.sql.Timestamp;

import org.apache.log4j.Logger;

/**
 *  관측일마다 배리어를 넘고 있으면 쿠폰을 지급하는 monthly coupon이 있는 싱글베리어 스텝다운. 
 * 
 */
public class SDnoKImonthlyCpn extends SDnoKI {
	
	/**
	 * Used only for debug timing messages.
	 */
	private static final Logger logger = Logger.getLogger(SDnoKImonthlyCpn.class);

	//monthly Coupon 조건
	private MonthlyCoupon _MCcond;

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
	 * @param MCDates
	 * @param MCRatios
	 * @param MCCoupons
	 */
	public SDnoKImonthlyCpn(Date CalDate, int simNum, int assetNum, double[][] corr, double[] assetPrices, double[] discountRates, double[] dividends, double[] assetVols, double[] assetBasePrices , InterestRateCurve irc, DayCountConvention dcc, double notional, Date[] ETDates , double[] ETRatios, double[] ETCoupons, Date MatDate, double MatCoupon, Date[] MCDates, double[] MCRatios, double[] MCCoupons) {
		super(CalDate, simNum, assetNum, corr, assetPrices, discountRates, dividends, assetVols, assetBasePrices, irc, dcc, notional, ETDates, ETRatios, ETCoupons, MatDate, MatCoupon);
		
		// The base prices are shared so coupon barriers are measured relative to the same
		// reference levels as early termination.
		this._MCcond = new MonthlyCoupon(MCDates, MCRatios, MCCoupons, assetBasePrices);
	}

	
	/** calDate 부터 MonthlyCpnDates 까지만 몬테칼로를 돌려야 한다. 
	 *  remove duplicated date, and generate index. 
	 *  (call this before initPath())
	 */
	private void initMontylyCoupon() {
		
		// The timestamp is created once and reset at the end, so only start and end times are
		// logged.
		Timestamp ts = new Timestamp(System.currentTimeMillis());
		logger.debug("in initMontylyCoupon, start:  "+ts);
		
		//MontlyCoupon index calculation. 
		this._MCcond.setIdxs(this._calDate);
		
		//조기상환 index 
		int[] etIdxs = this._ETcond.getIdxs();
		
		int[] mcIdxs = this._MCcond.getIdxs();
		
		// Scenario indexes merge early-termination and monthly observation indexes, so paths cover
		// both sets of dates.
		this._scnIdxs = addIndecies(etIdxs, mcIdxs);
		
		logger.debug("etIdxs="+etIdxs.length+", mcIdxs="+mcIdxs.length+", scnIdxs="+_scnIdxs.length);
		
		ts.setTime(System.currentTimeMillis());
		logger.debug("in initMontylyCoupon, end:  "+ts);
	}
	/** 가격을 구한다. 시뮬레이션을 돌고 payoff를 구해서 할인... 
	 * @return 시나리오 평균 가격
	 */
	@Override
	public double getPrice() {
		
		
		initIndex();
		// Must run after initIndex, because it reads the early-termination indexes set there.
		initMontylyCoupon();
		
		initPath(false);
		
		File file = new File("C:/workshop/00.프로젝트/00.유로프라이싱/testSDnoKImonthlyCpn.txt");
        BufferedWriter writer = null;
        try {
			writer = new BufferedWriter(new FileWriter(file));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		double totPrice = 0d;
		double price[] = new double[this._simNum];
		
		for(int i=0; i<this._simNum; i++) {
						
			this._ETcond.checkCondition(getScnRows(this._scnPaths[i], this._ETcond.getIdxs()), false);
			
			int etOrd = this._ETcond.getResultOrd();
			// The early-termination index limits which monthly coupons count; coupons after
			// redemption should not be paid.
			int etIdx = this._ETcond.getEarlyTermIndex();
			
			// Returns the monthly coupon cash flows for this path, scaled by the notional.
			CashFlow[] mcCF = this._MCcond.checkCondition(getScnRows(this._scnPaths[i], this._MCcond.getIdxs()), etIdx, this._notional, false);
			
			CashFlow[] cf = getPayoff(etOrd, mcCF);
			
			DiscountCurve dc = getDiscountRates(cf);
			
			price[i] = calDiscountCF(dc, cf);
			totPrice += price[i];
			
			try {
				String str = " scn no="+i+", price="+price[i]+ ".... \t\tetOrd="+etOrd+"\n";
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
		
		double mcPrice = totPrice/this._simNum;
		
		return mcPrice;
	}

	/** MonthlyCoupon 을 포함해서 payoff 를 구한다. 
	 * @param etOrd
	 * @param cf1
	 * @return
	 */
	public CashFlow[] getPayoff(int etOrd, CashFlow[] cf1) {
		
		double coupon = 0D;
		CashFlow cf = new CashFlow();
		CashFlow[] sumCF = null;
		
		double[] etCoupons = this._ETcond.getCoupons();
		Date[] etDates = this._ETcond.getDates();

		if ( etOrd != 0 ) { //조기상환이 되었으면
			// etOrd is 1-based into the early-termination arrays.
			coupon = this._notional * (etCoupons[etOrd-1]); //쿠폰을 쿠폰 금액으로 바꿔줌
			cf = new CashFlow(etDates[etOrd-1], this._notional, coupon);
		} else {//만기까지 되었으면
			// With no early termination, the fixed maturity coupon and date from the constructor
			// are used.
			coupon = this._notional * ( this._MatCoupon ); //쿠폰을 쿠폰 금액으로 바꿔줌		
			cf = new CashFlow(this._MatDate, this._notional, coupon);
		}			

		// sumCashFlow may change cf1 in place when the dates match.
		sumCF = sumCashFlow(cf1, cf);
		
		return sumCF;
	}


}
