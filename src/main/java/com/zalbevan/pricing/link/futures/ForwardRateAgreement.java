/*
 * Values a forward rate agreement as principal times accrual fraction times the gap between the
 * forward reference rate and the fixed rate, discounted continuously from the coupon end date. Two
 * zero curves are involved: a discount curve that supplies the discount rate and time to the end
 * date, and a reference curve from which calForwardRate derives the forward rate between the
 * coupon start and start plus _referenceIrMat months. calPrice takes both rate arrays as
 * arguments, so calSense can reprice with either curve, or both, shifted by 1bp. It stores delta
 * and gamma for each of the three cases. getPrice caches the base price, and the sensitivity
 * getters run calSense once, guarded by _sensFlag.
 */
package com.zalbevan.pricing.link.futures;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.DiscountCurve;
import com.zalbevan.pricing.common.InterestRateCurve;
import com.zalbevan.pricing.common.YearFraction;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;

import org.apache.log4j.Logger;

/* 
 * Forward Rate Agreement (FRA)
 */
public class ForwardRateAgreement {
	private static final Logger logger = Logger.getLogger(ForwardRateAgreement.class);

	private Date _calDate;
	private Date _couponStartDate;
	private Date _couponEndDate;

	private double _principal;
	private double _fixedIR;
	/**
	 * Length in months of the reference rate period, counted from the coupon start date.
	 */
	private int _referenceIrMat;

	private DayCountConvention _dcc;

	private int _nReferenceIR;
	private double[] _referenceIRVertexs;
	/**
	 * Reference curve vertices and base rates; only shifted copies are built from them, the stored
	 * values never change.
	 */
	private double[] _referenceIRs;

	private int _nDiscountIR;
	private double[] _discountIRVertexs;
	/**
	 * Discount curve vertices and base rates, matched by index.
	 */
	private double[] _discountIRs;
	
	private InterestRateCurve _discountIRC;

	// output and interim data
	private double _price = 0.0;
	private double _delta = 0.0;
	private double _gamma = 0.0;

	private double _delta_discount = 0.0;
	private double _gamma_discount = 0.0;
	private double _delta_reference = 0.0;
	private double _gamma_reference = 0.0;
	
	/**
	 * Set at the end of calSense; every sensitivity getter checks it so calSense runs at most
	 * once.
	 */
	private boolean _sensFlag = false;
	
	private double _p_d = 0.0;
	/**
	 * Scratch prices for the latest shifted scenario; after calSense they hold the case with both
	 * curves shifted.
	 */
	private double _p_u = 0.0;

	/*
	 * constructor
	 */
	public ForwardRateAgreement(String calDate, String couponStartDate, String couponEndDate
			, double principal, double fixedIR, int referenceIrMat, int dcc
			, int nReferenceIR, double[] referenceIRVertexs, double[] referenceIRs
			, int nDiscountIR, double[] discountIRVertexs, double[] discountIRs)  {

		// settlement date and coupon pays
		this._calDate = new Date(calDate);
		this._couponStartDate = new Date(couponStartDate);
		this._couponEndDate = new Date(couponEndDate);
		this._principal = principal;
		this._fixedIR = fixedIR;
		this._referenceIrMat = referenceIrMat;
		this._dcc = new DayCountConvention(dcc);
		
		this._nReferenceIR = nReferenceIR;
		// Each curve's arrays must hold at least its given count of entries; values are copied, so
		// later changes by the caller do not reach this object.
		this._referenceIRVertexs = new double[nReferenceIR];
		this._referenceIRs = new double[nReferenceIR];

		for (int j=0 ; j<nReferenceIR ; j++) {
			this._referenceIRVertexs[j] = referenceIRVertexs[j];
			this._referenceIRs[j] = referenceIRs[j];
		}

		this._nDiscountIR = nDiscountIR;
		this._discountIRVertexs = new double[nDiscountIR];
		this._discountIRs = new double[nDiscountIR];

		for (int j=0 ; j<nDiscountIR ; j++) {
			this._discountIRVertexs[j] = discountIRVertexs[j];
			this._discountIRs[j] = discountIRs[j];
		}
		
		this._discountIRC = new InterestRateCurve(this._nDiscountIR, this._discountIRVertexs, this._discountIRs);
	}
	
	/*
	 * get price
	 */
	public double getPrice () {

		// A price of exactly 0.0 counts as not yet computed, so a zero-valued contract is repriced
		// on every call.
		if (this._price != 0.0) {
			return this._price;
		}

		_price = calPrice(
				this._discountIRs
				, this._referenceIRs
				);

		return this._price;
	}

	/*
	 * get delta
	 */
	public double getDelta () {
		if (!this._sensFlag) {
			calSense();
		}
		return this._delta;
	} 

	/*
	 * get gamma
	 */
	public double getGamma () {
		if (!this._sensFlag) {
			calSense();
		}
		return this._gamma;
	}

	public double getDelta_discount () {
		if (!this._sensFlag) {
			calSense();
		}
		return this._delta_discount;
	} 

	public double getGamma_discount () {
		if (!this._sensFlag) {
			calSense();
		}
		return this._gamma_discount;
	}
	

	public double getDelta_reference () {
		if (!this._sensFlag) {
			calSense();
		}
		return this._delta_reference;
	} 

	public double getGamma_reference () {
		if (!this._sensFlag) {
			calSense();
		}
		return this._gamma_reference;
	}
	
	/*
	 * calculate price
	 */
	public double calPrice(
			double[] discountIRs
			, double[] baseIRs
			) {
		
		double totPrice = 0.0;

		// Accrual fraction of the coupon period under the contract's day count convention.
		YearFraction yf = new YearFraction(this._couponStartDate, this._couponEndDate, this._dcc);
		double couponT = yf.getYearFraction();
		logger.debug("couponT=" + couponT);

		// get discount rate
		CashFlow[] cf = new CashFlow[2];
		
		cf[0] = new CashFlow();
		cf[0].setPayDate(this._couponStartDate);

		cf[1] = new CashFlow();
		cf[1].setPayDate(this._couponEndDate);
		
		InterestRateCurve irc = new InterestRateCurve(this._nDiscountIR, this._discountIRVertexs, discountIRs);
		DiscountCurve dc = new DiscountCurve(this._calDate, cf, irc, this._dcc);
		dc.generate();
		
		// Discount rate and year fraction at the coupon end date, read before cf[1] is moved
		// below.
		double Rs = dc.getDiscountRates(1);
		double Ts = dc.getDiscountYearFraction(1);
		logger.debug("Ts=" + Ts + "  " + "Rs=" + Rs);

		// The same cash-flow array is reused, so the reference curve sees the start date and start
		// plus _referenceIrMat months instead of the coupon end date.
		cf[1].setPayDate(this._couponStartDate.getMonthsPlus(this._referenceIrMat)); // use length of time X month point
		
		// get reference rate
		irc = new InterestRateCurve(this._nReferenceIR, this._referenceIRVertexs, baseIRs);
		dc = new DiscountCurve(this._calDate, cf, irc, this._dcc);
		dc.generate();
		
		double r1 = dc.getDiscountRates(0);
		double r2 = dc.getDiscountRates(1);

		double t1 = dc.getDiscountYearFraction(0);
		double t2 = dc.getDiscountYearFraction(1);
		
		logger.debug("t1=" + t1 + "  " + "r1=" + r1 + ",  " + "t2=" + t2 + "  " + "r2=" + r2);
		
		// Index 0 is the start date and index 1 the end of the reference period.
		double fwdRate = calForwardRate(t1, t2, r1, r2);
		logger.debug("fwdRate=" + fwdRate);

		// Example: principal 1,000,000, couponT 0.25, fwdRate 0.04, fixed 0.035, Rs 0.03, Ts 0.5
		// gives 1250 * e^-0.015, about 1231.4.
		totPrice = this._principal * couponT * (fwdRate - this._fixedIR) * Math.pow(Math.E, -1 * Rs * Ts);
		
		return totPrice;
	}


	/*
	 * calculate forward rate
	 */
	public double calForwardRate(double t1, double t2, double r1, double r2) {

		double forwardRate = 0.0;
		
		// Equal times make the period empty, and the forward rate is then left at 0.0 instead of
		// dividing by zero.
		if ((t2 - t1) != 0) {
			// Rate that links the two zero rates over the gap: t1 0.25, r1 0.03, t2 0.5, r2 0.035
			// give (0.0175 - 0.0075) / 0.25 = 0.04.
			forwardRate = ((r2 * t2) - (r1 * t1)) / (t2 - t1);
		}


		return forwardRate;
	}
	
	
	/*
	 * get rates with bumped
	 */
	public double[] getBumpedIRs (double[] orgIRs, double bump) {
		
		// Returns a new array of the same length, so the stored rate arrays are never changed.
		double[] Rates = new double[orgIRs.length];
		
		for (int i=0 ; i<orgIRs.length ; i++) {
			Rates[i] = orgIRs[i] + bump;
		}

		return Rates;
	}

	/*
	 * calculate risk measure
	 */
	public void calSense() {
		
		double bump = -0.0001; // 1bp -> down
		double[] disBumpedRates_d = getBumpedIRs(this._discountIRs, bump);
		double[] refBumpedRates_d = getBumpedIRs(this._referenceIRs, bump);
		
		// bump now holds +0.0001, and this value is passed to every calSense(p_d, p_u, bump) call
		// below.
		bump = 0.0001; // 1bp -> up
		double[] disBumpedRates_u = getBumpedIRs(this._discountIRs, bump);
		double[] refBumpedRates_u = getBumpedIRs(this._referenceIRs, bump);
		
		logger.debug("===== rates down start =====");
		for (int i=0; i < refBumpedRates_d.length; i++) {
			logger.debug("  refBumpedRates_d " + i + "th rate=" + refBumpedRates_d[i]);
		}
		logger.debug("===== rates down end =====");
		
		double[] sense;

		// base price is needed even if getPrice() was not called before
		getPrice();

		// delta, gamma of discount
		this._p_d = calPrice(
				disBumpedRates_d 
				, _referenceIRs
				);

		this._p_u = calPrice(
				disBumpedRates_u 
				, _referenceIRs
				);

		// Discount-curve shift only, with the reference curve held at base.
		sense = calSense(_p_d, _p_u, bump);
		this._delta_discount = sense[0];
		this._gamma_discount = sense[1];
		
		// delta, gamma of reference
		this._p_d = calPrice(
				_discountIRs
				, refBumpedRates_d
				);

		this._p_u = calPrice(
				_discountIRs
				, refBumpedRates_u
				);

		// Reference-curve shift only.
		sense = calSense(_p_d, _p_u, bump);
		this._delta_reference = sense[0];
		this._gamma_reference = sense[1];

		// delta, gamma of total
		this._p_d = calPrice(
				disBumpedRates_d 
				, refBumpedRates_d
				);

		this._p_u = calPrice(
				disBumpedRates_u 
				, refBumpedRates_u
				);


		// Both curves shifted together, giving the headline delta and gamma.
		sense = calSense(_p_d, _p_u, bump);
		this._delta = sense[0];
		this._gamma = sense[1];

		// set
		this._sensFlag = true;

	}

	/*
	 * calculate delta, gamma
	 */
	private double[] calSense (double p_d, double p_u, double bump) {
				
		logger.debug(" p_u=" + p_u + ", p_d=" + p_d);			
		logger.debug(" Price=" + _price);			

		double[] sense = new double[2];

		// Depends on _price, so getPrice must run first; p_d 1240, p_u 1220, price 1230 and bump
		// 0.0001 give 20 / 0.246, about 81.3.
		sense[0] = (p_d - p_u) / (2 * bump * _price) ;
		// Second difference over bump squared, relative to the base price.
		sense[1] = (p_d + p_u - 2 * _price ) / ( Math.pow(bump, 2) * _price );

		return sense;
	}
}
