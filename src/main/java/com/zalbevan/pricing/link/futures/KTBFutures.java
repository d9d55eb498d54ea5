/*
 * Prices a bond future on Korea Treasury Bonds by turning each deliverable bond's spot price into
 * a forward price at the futures maturity, solving that forward price for a yield, and averaging
 * those yields across the basket. The average yield then prices a notional bond with a 5%
 * semiannual coupon over _KTBTenor years, and that price is the futures price. Every underlying
 * gets the same fixed conventions: principal 100, ACT/365, FIXED business day convention and type
 * codes set in the constructors. The spot price comes from a market yield when _ytms is given and
 * from the zero curve otherwise. getPrice caches its result under _calFlag, and either setRates
 * clears that flag.
 */
package com.zalbevan.pricing.link.futures;

import com.zalbevan.pricing.common.date.BusinessDayConvention;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;
import com.zalbevan.pricing.link.ir.Bond;

import org.apache.log4j.Logger;

/* 
 * Korea Treasury Bond Futures
 */
public class KTBFutures {
	private static final Logger logger = Logger.getLogger(KTBFutures.class);

	/**
	 * Coupon rate and coupon period of the notional bond that getFuturesPrice prices.
	 */
	private final double _KTBcoupon = 0.05; 
	private final double _KTBcouponTermMonth = 6.0;
	/**
	 * Passed to getYTM together with each forward price when solving for the forward yield.
	 */
	private final double _marginOfError = 0.000001;

	/**
	 * Stored as a string because getBond hands it straight to the Bond constructor.
	 */
	private String _calDate;
	private int _KTBTenor;
	private Date _futureIssueDate;
	private Date _futureMaturityDate;
	
	// underlying asset
	private int _underlyingAssetNum;
	private String[] _issueDates;
	private String[] _maturityDates;
	private String[] _bondTypes;
	private double[] _principals;
	private double[] _couponRates;
	private int[] _interestTerms;
	/**
	 * Market yields per underlying; stays null in the constructor that takes none, which switches
	 * calPrice to curve pricing.
	 */
	private double[] _ytms;
	private int[] _dccs;
	private int[] _bdcs;
	private int[] _couponDateTypes;
	private int[] _couponCalTypes;
	private int[] _remainDayCalTypes;
	private int[] _payTypes;

	// input data : raw
	private int _nRate;
	private double[] _IRVertexs;
	private double[] _Rates;
	private int _holidayNum = 0;
	/**
	 * No holidays are ever set here, so every Bond gets a count of 0 and a null list.
	 */
	private String[] _holidays = null;
	
	// output and interim data
	private double _price = 0.0;
	/**
	 * True while _price matches the current curve; unlike the zero-price check used elsewhere, a
	 * price of 0.0 stays cached.
	 */
	private boolean _calFlag = false;

	/*
	 * constructor
	 */
	public KTBFutures(String calDate
			, int KTBTenor
			, String futureMaturityDate
			, int underlyingAssetNum
			, String[] issueDates
			, String[] maturityDates
			, double[] couponRates
			, int[] interestTerms
			, double[] ytms
			, double callRate
			, double cdRate
			, double msb1yRate
			)  {
		// bond futures date
		this._calDate = new String(calDate);
		this._KTBTenor = KTBTenor;
		this._futureMaturityDate = new Date(futureMaturityDate);
	
		// underlying asset
		this._underlyingAssetNum = underlyingAssetNum;
		this._issueDates = new String[underlyingAssetNum];
		this._maturityDates = new String[underlyingAssetNum];
		this._bondTypes = new String[underlyingAssetNum];			
		this._principals = new double[underlyingAssetNum];		
		this._couponRates = new double[underlyingAssetNum];		
		this._interestTerms = new int[underlyingAssetNum];
		this._ytms = new double[underlyingAssetNum];
		this._dccs = new int[underlyingAssetNum];
		this._bdcs = new int[underlyingAssetNum];
		this._couponDateTypes = new int[underlyingAssetNum];
		this._couponCalTypes = new int[underlyingAssetNum];
		this._remainDayCalTypes = new int[underlyingAssetNum];
		this._payTypes = new int[underlyingAssetNum];
		
		for (int i=0 ; i<underlyingAssetNum; i++) {
			this._issueDates[i] = issueDates[i];
			this._maturityDates[i] = maturityDates[i];
			// Every underlying gets the same fixed terms, and only dates, coupons, interest terms
			// and yields come from the caller.
			this._bondTypes[i] = "1"; // KTB
			this._principals[i] = 100.0;
			this._couponRates[i] = couponRates[i];
			this._interestTerms[i] = interestTerms[i];
			this._ytms[i] = ytms[i];
			this._dccs[i] = DayCountConvention.DC_ACT_365;
			this._bdcs[i] = BusinessDayConvention.FIXED;
			this._couponDateTypes[i] = 0;
			this._couponCalTypes[i] = 0;
			this._remainDayCalTypes[i] = 0;
			this._payTypes[i] = 1;
		}
		
		// Builds the three-point curve from the three market rates.
		this.setRates(callRate, cdRate, msb1yRate);
	}

	/*
	 * constructor
	 */
	public KTBFutures(String calDate
			, int KTBTenor
			, String futureMaturityDate
			, int underlyingAssetNum
			, String[] issueDates
			, String[] maturityDates
			, double[] couponRates
			, int[] interestTerms
			, double[] ytms
			, int nRate
			, double[] IRVertexs
			, double[] Rates
			)  {
		// bond futures date
		this._calDate = new String(calDate);
		this._KTBTenor = KTBTenor;
		this._futureMaturityDate = new Date(futureMaturityDate);
	
		// underlying asset
		this._underlyingAssetNum = underlyingAssetNum;
		this._issueDates = new String[underlyingAssetNum];
		this._maturityDates = new String[underlyingAssetNum];
		this._bondTypes = new String[underlyingAssetNum];			
		this._principals = new double[underlyingAssetNum];		
		this._couponRates = new double[underlyingAssetNum];		
		this._interestTerms = new int[underlyingAssetNum];
		this._ytms = new double[underlyingAssetNum];
		this._dccs = new int[underlyingAssetNum];
		this._bdcs = new int[underlyingAssetNum];
		this._couponDateTypes = new int[underlyingAssetNum];
		this._couponCalTypes = new int[underlyingAssetNum];
		this._remainDayCalTypes = new int[underlyingAssetNum];
		this._payTypes = new int[underlyingAssetNum];
		
		for (int i=0 ; i<underlyingAssetNum; i++) {
			this._issueDates[i] = issueDates[i];
			this._maturityDates[i] = maturityDates[i];
			this._bondTypes[i] = "1"; // KTB
			this._principals[i] = 100.0;
			this._couponRates[i] = couponRates[i];
			this._interestTerms[i] = interestTerms[i];
			this._ytms[i] = ytms[i];
			this._dccs[i] = DayCountConvention.DC_ACT_365;
			this._bdcs[i] = BusinessDayConvention.FIXED;
			this._couponDateTypes[i] = 0;
			this._couponCalTypes[i] = 0;
			this._remainDayCalTypes[i] = 0;
			this._payTypes[i] = 1;
		}
		
		this._nRate = nRate;
		// The curve arrays are stored by reference, not copied, so they stay shared with the
		// caller.
		this._IRVertexs = IRVertexs;
		this._Rates = Rates;
	}	
	
	/*
	 * constructor
	 */
	public KTBFutures(String calDate
			, int KTBTenor
			, String futureMaturityDate
			, int underlyingAssetNum
			, String[] issueDates
			, String[] maturityDates
			, double[] couponRates
			, int[] interestTerms
			, int nRate
			, double[] IRVertexs
			, double[] Rates
			)  {
		
		// bond futures date
		this._calDate = new String(calDate);
		this._KTBTenor = KTBTenor;
		this._futureMaturityDate = new Date(futureMaturityDate);
	
		// underlying asset
		this._underlyingAssetNum = underlyingAssetNum;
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
		
		for (int i=0 ; i<underlyingAssetNum; i++) {
			this._issueDates[i] = issueDates[i];
			this._maturityDates[i] = maturityDates[i];
			this._bondTypes[i] = "1"; // KTB
			// _ytms stays null here, so the spot price comes from the curve.
			this._principals[i] = 100.0;
			this._couponRates[i] = couponRates[i];
			this._interestTerms[i] = interestTerms[i];
			this._dccs[i] = DayCountConvention.DC_ACT_365;
			this._bdcs[i] = BusinessDayConvention.FIXED;
			this._couponDateTypes[i] = 0;
			this._couponCalTypes[i] = 0;
			this._remainDayCalTypes[i] = 0;
			this._payTypes[i] = 1;
		}

		
		this._nRate = nRate;
		this._IRVertexs = IRVertexs;
		this._Rates = Rates;
	}
	
	
	/*
	 * get price
	 */
	public double getPrice () {

		// Returns the cached price until a setRates call clears the flag.
		if (this._calFlag) {
			return this._price;
		}

		this._price = calPrice();
		this._calFlag = true;

		return this._price;
	}

	/*
	 * calculate price
	 */
	private double calPrice() {

		// An empty basket prices at 0.0, which also keeps the average below from dividing by zero.
		if (this._underlyingAssetNum == 0) {
			return 0.0;
		}

		double totForwardYTM = 0.0;

		for (int i=0 ; i<this._underlyingAssetNum ; i++) {

			// Korea Treasury Bond as underlying
			Bond bond = getBond(this._calDate, i);
			
			// dirty price, from the market yield where one was given
			double bPrice = (this._ytms != null) ? bond.getKTBPriceWithYTM(this._ytms[i]) : bond.getDirtyPrice();
			logger.debug(" bPrice=" + bPrice);

			// forward price 
			double fPrice = bond.getKTBForwardPrice(bPrice, this._futureMaturityDate);
			logger.debug(" fPrice=" + fPrice);
		
			// forward yield, as of the futures maturity
			double forwardYTM = getBond(this._futureMaturityDate.getDate(), i).getYTM(fPrice, _Rates[0], this._marginOfError);
			totForwardYTM += forwardYTM;
			logger.debug(" fYTM=" + forwardYTM);
		}
		
		// Equal-weighted: forward yields 0.031 and 0.033 average to 0.032.
		double avgFwdRate = totForwardYTM / this._underlyingAssetNum;
		logger.debug(" avgFwdRate=" + avgFwdRate);
		
		// futures price using forward price		
		double futuresPrice = getFuturesPrice(avgFwdRate);
		
		return futuresPrice;
	}

	/*
	 * the i-th underlying, valued on calDate
	 */
	private Bond getBond(String calDate, int i) {
		// Built fresh on each call, so calPrice can value the same bond as of calDate or as of the
		// futures maturity.
		return new Bond(calDate, this._issueDates[i], this._maturityDates[i], this._bondTypes[i], this._principals[i], this._couponRates[i], this._interestTerms[i]
				, this._dccs[i], this._bdcs[i], this._couponDateTypes[i], this._couponCalTypes[i], this._remainDayCalTypes[i], this._payTypes[i]
				, this._holidayNum, this._holidays, this._nRate, this._IRVertexs, this._Rates);
	}

	/*
	 * set Rates !!! not flexible !!!
	 */
	@Deprecated
	public void setRates(double callRate, double cdRate, double msb1yRate) {
		// Replaces any existing curve with three fixed vertices.
		this._nRate = 3;			
		this._IRVertexs = new double[this._nRate];
		this._Rates = new double[this._nRate];
		
		this._IRVertexs[0] = 1.0/365.0; // tenor : 1D
		this._Rates[0] = callRate; // call rate
		
		this._IRVertexs[1] = 91.0/365.0; // tenor : 3M
		this._Rates[1] = cdRate; // cd rate

		this._IRVertexs[2] = 1.0; // tenor : 1Y
		this._Rates[2] = msb1yRate; // MSB 1Y rate
		// Clears the cache so the next getPrice reprices on the new curve.
		this._calFlag = false;
	}

	/*
	 * set Rates
	 */
	public void setRates(int nRate, double[] IRVertexs, double[] Rates) {
		this._nRate = nRate;			
		// Stored by reference as in the constructors; nRate must not exceed either array's length.
		this._IRVertexs =IRVertexs;
		this._Rates = Rates;
		this._calFlag = false;
	}

	/*
	 * futures price using forward price
	 */
	private double getFuturesPrice(double rate) {
		
		double price = 0.0;
		
		double coupon = 100.0 * this._KTBcoupon * this._KTBcouponTermMonth / 12; // 5.0%,  6M => 2.5
		// Semiannual count: KTBTenor 3 gives 36 / 6.0 = 6.0 coupons.
		double couponNum = this._KTBTenor * 12 / this._KTBcouponTermMonth;
	
		for (int i=0; i< couponNum ; i++) {
			// Each coupon is discounted semiannually at rate/2 for i+1 half-years.
			double pv = coupon / Math.pow(1.0 + (rate/2), i+1);
			price += pv;
			logger.debug("   " + i + "th: coupon=" + coupon + ", rate=" + rate + ", pv=" + pv);

		}
		// Principal discounted over the full term; at rate 0.05 every factor is 1.025 and the 2.5
		// coupons plus 100 repaid price to exactly 100.0.
		price += 100.0/ Math.pow(1.0 + (rate/2), couponNum);
		
		return price;
	}
}
