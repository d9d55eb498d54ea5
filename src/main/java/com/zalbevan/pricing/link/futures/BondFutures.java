/*
 * Prices a bond future as the equal-weighted average of each underlying bond's dirty price at the
 * futures maturity date, with every bond valued off one shared zero-rate curve and holiday list.
 * The constructor copies all inputs into the object's own arrays. getPrice caches the base price,
 * and calSense reprices with the whole curve shifted 1bp down and then up to derive duration and
 * convexity. The duration and convexity getters run calSense on first use, which also fills the
 * base price.
 */
package com.zalbevan.pricing.link.futures;

import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.link.ir.Bond;

import org.apache.log4j.Logger;

/* 
 * generic bond futures
 */
public class BondFutures {
	private static final Logger logger = Logger.getLogger(BondFutures.class);

	/**
	 * Kept as a string because each Bond built in calPrice takes the valuation date in that form.
	 */
	private String _calDate;
	private Date _futureIssueDate;
	/**
	 * Forward date at which calPrice takes every underlying's dirty price.
	 */
	private Date _futureMaturityDate;
	
	// underlying asset
	private int _underlyingAssetNum;
	/**
	 * Per-bond inputs where index i describes the i-th underlying; each array holds exactly
	 * _underlyingAssetNum entries, which are passed unchanged to every Bond.
	 */
	private String[] _issueDates;
	private String[] _maturityDates;
	private String[] _bondTypes;
	private double[] _principals;
	private double[] _couponRates;
	private int[] _interestTerms;
	private int[] _dccs;
	private int[] _bdcs;
	private int[] _couponDateTypes;
	private int[] _couponCalTypes;
	private int[] _remainDayCalTypes;
	private int[] _payTypes;

	// input data : raw
	private int _nRate;
	/**
	 * Curve vertices and base zero rates, matched by index; calSense never changes _Rates, it
	 * works on shifted copies built by getRates.
	 */
	private double[] _IRVertexs;
	private double[] _Rates;
	private int _holidayNum;
	private String[] _holidays;
	
	// output and interim data
	private double _price = 0.0;
	/**
	 * Duration and convexity are filled only by calSense.
	 */
	private double _duration = 0.0;
	private double _convexity = 0.0;
	/**
	 * Prices with the curve shifted 1bp down and up; both still 0.0 means calSense has not run,
	 * which the getters use as their trigger.
	 */
	private double _p_d = 0.0;
	private double _p_u = 0.0;

	/*
	 * constructor
	 */
	public BondFutures(String calDate, String futureIssueDate, String futureMaturityDate
			, int underlyingAssetNum, String[] issueDates, String[] maturityDates, String[] bondTypes
			, double[] principals, double[] couponRates, int[] interestTerms
			, int[] dccs, int[] bdcs
			, int[] couponDateTypes, int[] couponCalTypes, int[] remainDayCalTypes
			, int[] payTypes
			, int nRate, double[] IRVertexs, double[] Rates
			, int holidayNum, String[] holidays
			)  {
		// bond futures date
		this._calDate = new String(calDate);
		this._futureIssueDate = new Date(futureIssueDate);
		this._futureMaturityDate = new Date(futureMaturityDate);
	
		// underlying asset
		this._underlyingAssetNum = underlyingAssetNum;
		// Caller arrays must hold at least underlyingAssetNum entries; copying element by element
		// keeps later changes to the caller's arrays out of this object.
		this._issueDates = new String[underlyingAssetNum];
		this._maturityDates = new String[underlyingAssetNum];
		this._bondTypes = new String[underlyingAssetNum];			
		this._principals = new double[underlyingAssetNum];		
		this._couponRates = new double[underlyingAssetNum];		
		this._interestTerms = new int[underlyingAssetNum];
		this._dccs = new int[underlyingAssetNum];
		this._bdcs = new int[underlyingAssetNum];
		this._couponDateTypes = new int[underlyingAssetNum];
		this._couponCalTypes = new int[underlyingAssetNum];
		this._remainDayCalTypes = new int[underlyingAssetNum];
		this._payTypes = new int[underlyingAssetNum];

		// input data : raw
		this._nRate = nRate;			
		this._IRVertexs = new double[nRate];
		this._Rates = new double[nRate];
		
		for (int i=0 ; i<underlyingAssetNum; i++) {
			this._issueDates[i] = issueDates[i];
			this._maturityDates[i] = maturityDates[i];
			this._bondTypes[i] = bondTypes[i];			
			this._principals[i] = principals[i];		
			this._couponRates[i] = couponRates[i];		
			this._interestTerms[i] = interestTerms[i];
			this._dccs[i] = dccs[i];
			this._bdcs[i] = bdcs[i];
			this._couponDateTypes[i] = couponDateTypes[i];
			this._couponCalTypes[i] = couponCalTypes[i];
			this._remainDayCalTypes[i] = remainDayCalTypes[i];
			this._payTypes[i] = payTypes[i];
		}
		
		for (int j=0 ; j<nRate ; j++) {
			this._IRVertexs[j] = IRVertexs[j];
			this._Rates[j] = Rates[j];
		}
		
		this._holidayNum = holidayNum;
		this._holidays = new String[holidayNum];
		for (int i=0; i< holidayNum; i++) {
			this._holidays[i] = holidays[i];
		}
	}
	
	/*
	 * get price
	 */
	public double getPrice () {
		// A price of exactly 0.0 counts as not yet computed, so such a result is recalculated on
		// every call.
		if (this._price != 0.0) {
			return this._price;
		}
		// Uses the unshifted curve; calSense passes shifted copies to the same calPrice instead.
		this._price = calPrice(this._Rates);
		return this._price;
	}

	/*
	 * get duration
	 */
	public double getDuration () {
		if (this._p_d == 0.0 && this._p_u == 0.0) {
			calSense();
		}
		return this._duration;
	} 

	/*
	 * get convexity
	 */
	public double getConvexity () {
		if (this._p_d == 0.0 && this._p_u == 0.0) {
			calSense();
		}
		return this._convexity;
	}
	
	/*
	 * calculate price
	 */
	public double calPrice(double[] Rates) {

		double totPrice = 0.0;
		// With no underlyings the price is 0.0, which also keeps the average below from dividing
		// by zero.
		if (this._underlyingAssetNum == 0) {
			return totPrice;
		}

		double[] eachPrice = new double[this._underlyingAssetNum];

		for (int i=0 ; i<this._underlyingAssetNum ; i++) {

			// underlying bond
			Bond bond = new Bond(this._calDate, this._issueDates[i], this._maturityDates[i], this._bondTypes[i], this._principals[i], this._couponRates[i], this._interestTerms[i]
					, this._dccs[i], this._bdcs[i], this._couponDateTypes[i], this._couponCalTypes[i], this._remainDayCalTypes[i], this._payTypes[i]
					, this._holidayNum, this._holidays
					, this._nRate, this._IRVertexs, Rates);
			
			// get forward price
			eachPrice[i] = bond.getDirtyPrice(this._futureMaturityDate);
			totPrice += eachPrice[i];
		}

		// Equal-weighted average: two bonds at 101.2 and 98.8 give 100.0.
		totPrice /= this._underlyingAssetNum;
		return totPrice;
	}

	/*
	 * get rates with bumped
	 */
	public double[] getRates (double bump) {
		
		double[] Rates = new double[this._nRate];
		
		for (int i=0 ; i<this._nRate ; i++) {
			// Parallel shift: every vertex moves by the same amount, e.g. 0.0325 with bump -0.0001
			// becomes 0.0324.
			Rates[i] = this._Rates[i] + bump;
		}

		return Rates;
	}

	/*
	 * calculate risk measure
	 */
	public void calSense() {
		
		double bump = -0.0001; // 1bp -> down
		double[] rates = getRates(bump);

		logger.debug("===== rates down start =====");
		for (int i=0; i < rates.length; i++) {
			logger.debug("  rates " + i + "th rate=" + rates[i]);
		}
		logger.debug("===== rates down end =====");

		_p_d = calPrice(rates);
	
		// bump is reassigned here, so the formulas below see +0.0001.
		bump = 0.0001; // 1bp -> up
		rates = getRates(bump);
		
		logger.debug("===== rates up start =====");
		for (int i=0; i < rates.length; i++) {
			logger.debug("  rates " + i + "th rate=" + rates[i]);
		}
		logger.debug("===== rates up end =====");

		_p_u = calPrice(rates);

		// base price is needed even if getPrice() was not called before
		getPrice();

		logger.debug(" p_u=" + _p_u + ", p_d=" + _p_d);			
		logger.debug(" Price=" + _price);			

		
		// Central difference scaled by price: p_d 100.05, p_u 99.95 and price 100 give 0.1 / (2 *
		// 0.0001 * 100) = 5.
		this._duration = (_p_d - _p_u) / (2 * bump * _price) ;
		// Second difference over bump squared times price: p_d 100.06, p_u 99.96 and price 100
		// give 0.02 / (1e-8 * 100) = 20000.
		this._convexity = (_p_d + _p_u - 2 * _price ) / ( Math.pow(bump, 2) * _price );
	}
}
