/*
 * Prices a bond of one of several numbered types from its terms and a zero-rate curve. Each
 * constructor accepts only its own bondType codes and otherwise returns with every field at its
 * default. getCashflow hands the stored fields to a type-specific generator and caches the flows
 * in _cf. Dirty prices discount those flows on a DiscountCurve built from _calDate, the flows and
 * _irc. Accrued interest, clean price and duration reuse values cached by earlier calls, so
 * getDirtyPrice must run before getCleanPrice or getMcDuration. A separate KTB path turns a yield
 * into a price, solves the yield back from a price, and carries a price forward to a futures
 * maturity.
 */
package com.zalbevan.pricing.link.ir;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.DiscountCurve;
import com.zalbevan.pricing.common.InterPolation;
import com.zalbevan.pricing.common.InterestRateCurve;
import com.zalbevan.pricing.common.YearFraction;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;
import com.zalbevan.pricing.common.date.DayCountFactory;
import com.zalbevan.pricing.instruments.ir.CashFlowGenerator;
import com.zalbevan.pricing.instruments.ir.CashFlowGeneratorFactory;

import org.apache.log4j.Logger;

public class Bond {
	final protected static Logger logger = Logger.getLogger(Bond.class);
	
	protected Date _calDate;
	protected Date _issueDate;
	protected Date _maturityDate;
	
	protected String _bondType;
	protected double _principal;
	protected double _couponRate;
	protected int _interestTerm;
	
	protected int _dcc;
	protected int _bdc;
	protected int _couponDateType;
	protected int _couponCalType;
	protected int _remainDayCalType;
	protected int _payType;
	
	protected Date _nextPayDate;
	protected double _nextPayRate;
	
	protected int _holidayNum;
	protected Date[] _holidays;
	
	protected InterestRateCurve _irc;
	
	protected int _deferedTerm;
	protected int _redemptionCount;
	protected int _redemptionTerm;
	protected double _redemptionUnit;
	
	/**
	 * Cached flows from getCashflow; getPV and the KTB methods index this array directly, so it
	 * must be filled before they run.
	 */
	protected CashFlow[] _cf = null;
	protected DiscountCurve _orgDC = null;
	protected double _dirtyPrice;
	protected double _accruedInterest;
	protected double _cleanPrice;
	/**
	 * Set once getAccruedInterest has run and never cleared, so later calls return the first
	 * result even if the bond's inputs change.
	 */
	protected boolean _accruedFlag = false;
	protected double _macDuration;
	
	// for AC
	public Bond(String calDate, String issueDate, // calDate, issueDate
		double coupon, 			// CouponRate
		int interestTerm		// InterestTerm
		) {
		;
	}
	
	// Type I, XI
	public Bond(String calDate, String issueDate, String maturityDate, // calDate, issueDate, maturityDate
		String bondType, 		// BondType
		double principal, 		// Notional
		double couponRate, 		// CouponRate
		int interestTerm, 		// InterestTerm
		int dcc,				// DayCountingConvention
		int bdc,				// BusinessDayConvention
		int couponDateType,	 	// CouponDateType
		int couponCalType,	 	// CouponCalType
		int remainDayCalType,	// RemainCalType
		int payType, 			// PayType
		int holidayNum, 			// Holiday array number
		String[] holidays, 		// Holiday array
		int nRate, 				// Number of interest rate curve
		double[] IRVertexs,		// InterestRateVertexType
		double[] Rates			// InterestRate
		) {
		
		// A non-matching code leaves every field null or zero, and a later getCashflow then asks
		// the factory for a null type.
		if( !("1".equals(bondType) || "11".equals(bondType)) )
			return;

		_calDate = new Date(calDate);
		_issueDate = new Date(issueDate);
		_maturityDate = new Date(maturityDate);
		
		_bondType = bondType;
		_principal = principal;
		_couponRate = couponRate;
		_interestTerm = interestTerm;
		
		_dcc = dcc;
		_bdc = bdc;
		_couponDateType = couponDateType;
		_couponCalType = couponCalType;
		_remainDayCalType = remainDayCalType;
		_payType = payType;
		
		_holidayNum = holidayNum;
		_holidays = new Date[holidayNum];
		for( int i=0; i<holidayNum; i++ ) {
			_holidays[i] = new Date(holidays[i]);
		}
		
		_irc = new InterestRateCurve(nRate, IRVertexs, Rates);
	}
	
	// Type VI with deferedTerm and Redemption
	public Bond(String calDate, String issueDate, String maturityDate, // calDate, issueDate, maturityDate
		String bondType, 		// BondType
		double principal, 		// Notional
		double couponRate, 		// CouponRate
		int interestTerm, 		// InterestTerm
		int dcc,				// DayCountingConvention
		int bdc,				// BusinessDayConvention
		int couponDateType,	 	// CouponDateType
		int couponCalType,	 	// CouponCalType
		int remainDayCalType,	// RemainCalType
		int payType, 			// PayType
		int deferedTerm,		// Defered Term 
		int redemptionCount,	// Redemption Count
		int redemptionTerm,		// Redemption Term
		int holidayNum, 			// Holiday array number
		String[] holidays, 		// Holiday array
		int nRate, 				// Number of interest rate curve
		double[] IRVertexs,		// InterestRateVertexType
		double[] Rates			// InterestRate
		) {
		
		if( !("6".equals(bondType)) )
			return;
				
		
		_calDate = new Date(calDate);
		_issueDate = new Date(issueDate);
		_maturityDate = new Date(maturityDate);
		
		_bondType = bondType;
		_principal = principal;
		_couponRate = couponRate;
		_interestTerm = interestTerm;
		
		_dcc = dcc;
		_bdc = bdc;
		_couponDateType = couponDateType;
		_couponCalType = couponCalType;
		_remainDayCalType = remainDayCalType;
		_payType = payType;
		
		_deferedTerm = deferedTerm;
		_redemptionCount = redemptionCount;
		_redemptionTerm = redemptionTerm;
		// Equal share of principal per redemption; for example, 10000 over 4 redemptions gives
		// 2500. A redemptionCount of 0 gives Infinity, because the division is done in double.
		_redemptionUnit = principal/redemptionCount;
		
		_holidayNum = holidayNum;
		_holidays = new Date[holidayNum];
		for( int i=0; i<holidayNum; i++ ) {
			_holidays[i] = new Date(holidays[i]);
		}
		_irc = new InterestRateCurve(nRate, IRVertexs, Rates);
	}
	
	// Type II, for Discount Bonds
	public Bond(String calDate, String issueDate, String maturityDate, // calDate, issueDate, maturityDate
		String bondType, 		// BondType
		double principal, 		// Notional
		
		int dcc,				// DayCountingConvention
		int nRate, 				// Number of interest rate curve
		double[] IRVertexs,		// InterestRateVertexType
		double[] Rates			// InterestRate
		) {
		
		if( !("2".equals(bondType)) )
			return;
		_calDate = new Date(calDate);
		_issueDate = new Date(issueDate);
		_maturityDate = new Date(maturityDate);
		
		_bondType = bondType;
		_principal = principal;
		
		_dcc = dcc;
		_irc = new InterestRateCurve(nRate, IRVertexs, Rates);
	}
	
	// Type III, V, Disjoint Forgein Bonds
	public Bond(String calDate, String issueDate, String maturityDate, // calDate, issueDate, maturityDate
		String bondType, 		// BondType
		double principal, 		// Notional
		double couponRate, 		// CouponRate
		
		int dcc,				// DayCountingConvention
		int nRate, 				// Number of interest rate curve
		double[] IRVertexs,		// InterestRateVertexType
		double[] Rates			// InterestRate
		) {
		
		if( !("3".equals(bondType) || "5".equals(bondType)) )
			return;
		_calDate = new Date(calDate);
		_issueDate = new Date(issueDate);
		_maturityDate = new Date(maturityDate);
		
		_bondType = bondType;
		_principal = principal;
		_couponRate = couponRate;
		
		_dcc = dcc;
		_irc = new InterestRateCurve(nRate, IRVertexs, Rates);
	}
	
	// Type IV, Mixed Forgein Bonds
	public Bond(String calDate, String issueDate, String maturityDate, // calDate, issueDate, maturityDate
		String bondType, 		// BondType
		double principal, 		// Notional
		double couponRate, 		// CouponRate
		int interestTerm, 		// InterestTerm
		int dcc,				// DayCountingConvention
	
		int nRate, 				// Number of interest rate curve
		double[] IRVertexs,		// InterestRateVertexType
		double[] Rates			// InterestRate
		) {
		
		if( !("4".equals(bondType)) )
			return;
		_calDate = new Date(calDate);
		_issueDate = new Date(issueDate);
		_maturityDate = new Date(maturityDate);
		
		_bondType = bondType;
		_principal = principal;
		_couponRate = couponRate;
		_interestTerm = interestTerm;
		
		_dcc = dcc;
		_irc = new InterestRateCurve(nRate, IRVertexs, Rates);
	}
	
	// Type IX
	public Bond(String calDate, String issueDate, String maturityDate, // calDate, issueDate, maturityDate
		String bondType, 		// BondType
		double principal, 		// Notional
		
		int dcc,				// DayCountingConvention
		String nextPayDate,		// Leg1Nextpaymentdate
		double nextPayRate,		// Currleg1rate
		int nRate, 				// Number of interest rate curve
		double[] IRVertexs,		// InterestRateVertexType
		double[] Rates			// InterestRate
		) {
		
		if( !("9".equals(bondType)) )
			return;
		_calDate = new Date(calDate);
		_issueDate = new Date(issueDate);
		_maturityDate = new Date(maturityDate);
		
		_bondType = bondType;
		_principal = principal;
		
		_dcc = dcc;
		_nextPayDate = new Date(nextPayDate);
		_nextPayRate = nextPayRate;
		_irc = new InterestRateCurve(nRate, IRVertexs, Rates);
	}
	
	/**
	 * Only the curve is replaced; a cached _cf stays, and each pricing call builds its discount
	 * curve from the new _irc.
	 */
	public void setIRC(int nRate, double[] IRVertexs, double[] Rates) {
		 _irc = new InterestRateCurve(nRate, IRVertexs, Rates);
	}
	
	/**
	 * Returns the cached _cf when present, so later changes to dates, curve or terms do not
	 * regenerate the flows. If generation throws, the error is passed on to the caller.
	 */
	public CashFlow[] getCashflow() {
		if( _cf != null )
			return _cf;
		
		try {
			// Fields a given constructor never set reach the generator as 0 or null, so the
			// generator picked for _bondType must only read the fields its type supplies.
			CashFlowGenerator cfGen = CashFlowGeneratorFactory.getInstance(_bondType);
			cfGen.setParameters( 
				_issueDate, 		// issueDate
				_maturityDate,		// maturityDate
				_interestTerm,		// interestTerm
				_principal,			// principal
				_couponRate,		// couponRate
				
				_dcc,				// dcc
				_bdc,				// bdc
				_couponDateType,	// couponDateType
				_couponCalType,		// couponCalType
				_remainDayCalType,	// remainDayCalType
				_payType,			// payType
				
				_nextPayDate,		// Leg1Nextpaymentdate
				_nextPayRate,		// Currleg1rate
				
				_deferedTerm,		// deferedTerm
				_redemptionCount,	// redemptionCount
				_redemptionTerm,	// redemptionTerm
				_redemptionUnit,	// redemptionUnit
				
				_holidayNum,		// holidayNum
				_holidays			// holidays
			);
			_cf = cfGen.generate();
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		
	return _cf;
	}
	
	/**
	 * Builds a fresh curve on every call, aligned index by index with the flows passed in, so
	 * callers must pair it with the same array that getPV will read from _cf.
	 */
	public DiscountCurve getDiscountCurve(CashFlow[] cf) {
		DiscountCurve dc = new DiscountCurve(_calDate, cf, _irc);
		dc.generate();
		return dc;
	}
	
	public double getInterpolateRate(double t) {
		// Rebuilds the interpolator from the curve's vertices on each call; t is a year fraction,
		// as every caller in this class passes.
		InterPolation ip = new InterPolation(_irc.getInterestVertexes(), _irc.getInterestRates());
		double iRate = ip.getY(t);
		return iRate;
	}
	
	public double getDirtyPrice() {
		
		CashFlow[] cf = getCashflow();
		DiscountCurve dc = getDiscountCurve(cf);
		
		// _cf must hold these flows before getPV runs, because getPV reads _cf rather than the
		// flows behind dc.
		_cf = cf;
		_orgDC = dc;
		
		double totPrice = getPV(dc);
		
		_dirtyPrice = totPrice;

	return totPrice;		
	}
	
	// a copy of cf with every cash flow on or before baseDate zeroed out
	private CashFlow[] adjustCashFlow( Date baseDate, CashFlow[] cf ) {
		// Array clone gives a new array, so replacing entries below leaves the cached spot flows
		// untouched.
		cf = cf.clone();
		for( int i=0; i<cf.length; i++ ) {
			if( cf[i].getCashFlowDate().getDate().compareTo(baseDate.getDate())<=0 ) {
				// Keeps the schedule but sets both amounts to 0, so the discount curve still has
				// one point per flow while paid flows add nothing.
				cf[i] = new CashFlow(cf[i].getSchedule(), 0, 0);
			}
		}
	return cf;
	}
	
	public double getAccruedInterest() {
		
		// Returns the first computed value; a change of curve or date later has no effect here.
		if(_accruedFlag)
			return _accruedInterest;
		CashFlow[] cf = getCashflow();
		
		double accruedInterest=0.0;
		int cfStartNum=0;
		
		// Finds the first flow strictly after _calDate; if none is later, cfStartNum stays 0 and
		// the first flow is used.
		for( int i=0; i<cf.length; i++ ) {
			if (_calDate.getDate().compareTo(cf[i].getCashFlowDate().getDate())<0) {
				cfStartNum = i;
				break;
			}
		}
				
		// calc accruedT (AC) 
		YearFraction yearFractionAC = new YearFraction(cf[cfStartNum].getLastCashFlowDate(),_calDate,new DayCountConvention(_dcc));
		// Years from the start of the current coupon period to _calDate under this bond's day
		// count.
		double accuredT = yearFractionAC.getYearFraction();
		
		// calc AI
		int Btype = Integer.parseInt(_bondType);
		switch(Btype) {
			case 1:
			case 2:
			// The coupon is prorated by elapsed period share; for example, a 2.5 coupon with
			// accuredT 0.25 and cpnT 0.5 gives 1.25.
			case 3: // (Last Coupon Amount) x (Accrued days)/(Number of days in coupon period)
					accruedInterest = cf[cfStartNum].getInterestAmt() * accuredT / cf[cfStartNum].getCpnT();   
					break;
			// Integer division: a 3-month term gives 4 coupons a year, and a 5-month term gives 2.
			// An _interestTerm of 0 throws ArithmeticException.
			case 4: int yearCouponNum = 12/_interestTerm;
					int compoundNum = (int) (accuredT * yearCouponNum );
					int betweenMonthNum = _issueDate.countMonths(_calDate);
					// Whole coupon periods are compounded at the periodic rate, leftover months as
					// a fraction of a period, and leftover days at the annual rate over 365. For
					// example, accuredT 0.6 with quarterly coupons gives compoundNum 2, and 7
					// months between gives remainMonthNum 7 - 2*3 = 1.
					int remainMonthNum = betweenMonthNum - compoundNum * _interestTerm;
					int remainDayNum = _issueDate.countRemainDays( _calDate, betweenMonthNum );
					accruedInterest = _principal * ( Math.pow( 1+_couponRate/yearCouponNum , compoundNum + remainMonthNum/(double)_interestTerm ) - 1.0 ) +
							_principal * ( Math.pow( 1+_couponRate , remainDayNum/365.0 ) - 1.0 );
					break;
			// The first 5 years compound annually and time past 5 years accrues simply; accuredT
			// 6.5 gives compoundT 5 and simpleT 1.5.
			case 5: double compoundT = Math.min(accuredT, 5.0 );
					double simpleT = Math.max(accuredT-5.0, 0.0);			
					accruedInterest = cf[cfStartNum].getRepayAmt() * ( Math.pow(1+_couponRate,compoundT) + _couponRate*simpleT - 1.0 );
					break;
					
			// Any other type, including 6, 9 and 11, reports zero accrued interest.
			default: accruedInterest = 0.0;
			}
			_accruedInterest = accruedInterest;
			_accruedFlag = true;
	return accruedInterest;
	}
	
	/**
	 * Both branches compute the same result; _dirtyPrice comes from the latest getDirtyPrice call
	 * and is 0 if none has run.
	 */
	public double getCleanPrice() {
		if(_accruedFlag) {
			_cleanPrice = _dirtyPrice - _accruedInterest;
			return _cleanPrice;
		}		
		getAccruedInterest();
		_cleanPrice = _dirtyPrice - _accruedInterest;	
	return _cleanPrice;
	}
	
	/**
	 * Continuously discounts each flow after _calDate as cash * exp(-r*t), using the curve's rate
	 * and year fraction at the same index as _cf.
	 */
	public double getPV(DiscountCurve dc) {
		
		double totPrice = 0.0;
		int cfStartNum=0;
		
		for( int i=0; i<_cf.length; i++ ) {
			if( _calDate.getDate().compareTo(_cf[i].getCashFlowDate().getDate())<0 ) {
				cfStartNum = i;
				break;
			}
		}
		
		// The bound comes from the curve while the index reads _cf, so both must have the same
		// length.
		for( int i=cfStartNum; i<dc.getNumDiscountRate(); i++ ) {
			double price = _cf[i].getCash() * Math.exp( -1.0 * dc.getDiscountRates(i) * dc.getDiscountYearFraction(i));
			logger.debug("  " + i + "th PV=" + price + ", cash=" + _cf[i].getCash() + ", disRate=" + 
					dc.getDiscountRates(i) + ", yf=" + dc.getDiscountYearFraction(i));
			totPrice = totPrice + price;
		}
	return totPrice;
	}
	
	/**
	 * Macaulay duration: each discounted flow is weighted by its year fraction, and the sum is
	 * divided by the dirty price cached by an earlier getDirtyPrice.
	 */
	@Deprecated
	public double getMcDuration() {
		
		CashFlow[] cf = getCashflow();
		DiscountCurve dc = getDiscountCurve(cf);
		double totPrice = 0.0;
		
		int cfStartNum=0;
		for( int i=0; i<cf.length; i++ ) {
			if( _calDate.getDate().compareTo(cf[i].getCashFlowDate().getDate())<0 ) {
				cfStartNum = i;
				break;
			}
		}

		for( int i=cfStartNum; i<dc.getNumDiscountRate(); i++ ) {
			double matWeightprice = cf[i].getCash() * Math.exp( -1.0 * dc.getDiscountRates(i) * dc.getDiscountYearFraction(i) ) * dc.getDiscountYearFraction(i);
			totPrice = totPrice + matWeightprice;
		}
		
		_macDuration = totPrice/_dirtyPrice;
	return _macDuration;
	}
	
	
	/* Methods for future pricing */

	public double getDirtyPrice(Date futureMatDate) {
		CashFlow[] spotCF = getCashflow();
		CashFlow[] cf = adjustCashFlow(futureMatDate, spotCF);
		DiscountCurve dc = getDiscountCurve(cf);
		
		// Set before getPV, because getPV reads _cf; the spot flows are put back afterwards.
		_cf = cf;
		_orgDC = dc;
		logger.debug("===== getDirtyPrice, " + cf.length + "," + dc.getNumDiscountRate());
		logger.debug("===== adjust discount rate start =====");
		for( int i=0; i<dc.getNumDiscountRate(); i++ ) {
			logger.debug("  " + i + "th cashflow=" +	_calDate.getActualDayNum(cf[i].getCashFlowDate()));
			logger.debug("     discount rate=" + dc.getDiscountYearFraction(i) + ", " +
					dc.getDiscountRates(i) + ", " + cf[i].getCashFlowDate().getDate() + ", " + cf[i].getCash());
		}
		logger.debug("===== adjust discount rate end =====");
		
		// carried forward from today to the futures maturity
		double tF = new YearFraction(_calDate, futureMatDate).getYearFraction();
		double totPrice = getPV(dc) * Math.exp(getInterpolateRate(tF) * tF);
		// the spot flows stay cached for later prices and accrued interest
		_cf = spotCF;
		// The cached dirty price becomes the forward value, which getCleanPrice and getMcDuration
		// will then use.
		_dirtyPrice = totPrice;
	return totPrice;
	}
	
	/**
	 * KTB Method
	 * Converts a given YTM to a KTB price.
	 */
	public double getKTBPriceWithYTM(double ytm) {
		CashFlow[] cf = getCashflow();
		getDiscountCurve(cf);
		
		double totPrice=0.0;
		int cfStartNum=0;
		for( int i=0; i<_cf.length; i++ )
			if( _calDate.getDate().compareTo(_cf[i].getCashFlowDate().getDate())<0 ) {
				cfStartNum = i;
				break;
			}
		
		// The first remaining coupon gets exponent 0, and the whole sum is later discounted over
		// the broken period.
		for( int i=cfStartNum; i<_cf.length; i++ ) {
			double price = (100.0 * _couponRate * _interestTerm / 12.0)/( Math.pow( 1.0+ytm/2.0, i-cfStartNum ) );
			totPrice = totPrice + price;
		}
		// The redemption of 100 shares the exponent of the last coupon.
		totPrice = totPrice + (100.0)/( Math.pow(1.0+ytm/2.0,_cf.length-cfStartNum-1) );
		
		int d=0, Q=0;
		try {
			// d is days to the next coupon and Q is days in that coupon period; if counting
			// throws, both stay 0.
			d = DayCountFactory.getInstance(_dcc).countDates(_calDate, _cf[cfStartNum].getCashFlowDate() );
			Q = DayCountFactory.getInstance(_dcc).countDates(_cf[cfStartNum].getLastCashFlowDate(), _cf[cfStartNum].getCashFlowDate() );
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Simple discount over the fraction d/Q of the current half-year period.
		double price = totPrice /( 1.0+ytm/2.0*d/Q );
		
	return price;
	}
	
	
	/**
	 * Subtracts from price each flow after _calDate and on or before futureMaturity, each simply
	 * discounted over d/365 at the curve rate of its index, then grows the remainder at simple
	 * interest to futureMaturity.
	 */
	public double getKTBForwardPrice(double price, Date futureMaturity) {
		CashFlow[] cf = getCashflow();
		DiscountCurve dc = getDiscountCurve(cf);
		double beforeMatP=0.0;
		
		for( int i=0; i<_cf.length; i++ ) {
			// current cashflow is later than calDate and on or before futureMaturity
			if( _calDate.getDate().compareTo(_cf[i].getCashFlowDate().getDate())<0 && 
					futureMaturity.getDate().compareTo(_cf[i].getCashFlowDate().getDate())>=0 ) {
				int d=0;
				try {
					d = DayCountFactory.getInstance(_dcc).countDates(_calDate, _cf[i].getCashFlowDate() );
				} catch (Exception e) {
					e.printStackTrace();
				}
				double r = dc.getDiscountRates(i);
				beforeMatP = beforeMatP + _cf[i].getCash()/(1.0 + r * d/365.0 );
				logger.debug("     in getKTBForwardPrice...dt=" + _cf[i].getCashFlowDate().getDate() + 
						",cf=" + _cf[i].getCash() + ",d=" + d + ",r=" + r + ",beforeMatP=" + beforeMatP);
			}
		}
		
		int d=0;
		double t=0.0;
		double r=0.0;
		
		try {
			// If counting throws, d, t and r stay 0, so the forward price equals price minus
			// beforeMatP.
			d = DayCountFactory.getInstance(_dcc).countDates(_calDate, futureMaturity );
			t = d/365.0;
			r = getInterpolateRate(t);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// For example, price 101, beforeMatP 2.5, r 0.03 and t 0.25 give 98.5*1.0075, about 99.24.
		double forwardPrice = (price - beforeMatP)*(1.0+r*t);
		
		logger.debug("     in getKTBForwardPrice... price=" + price + ", beforeMapP=" + beforeMatP +
				", r=" + r + ", t=" + t );
		
	return forwardPrice;
	}

	
	/**
	 * Solves for the yield at which getKTBPriceWithYTM matches price within the relative tolerance
	 * error. It steps by 0.01 from start until the price is bracketed, then bisects between the
	 * bracket ends, looping until the ratio falls within the bound.
	 */
	public double getYTM( double price, double start, double error ) {
		double ytm = start;
		double upper =0.0;
		double lower =0.0;
		double ratio=0.0;
		boolean findFlag = false;
		boolean upFlag = false;
		boolean downFlag = false;
		
		int i =0;
		while( !(findFlag) ) {
			logger.debug("    getForwardYTM, i=" + i + ", ytm=" + ytm);
			i=i+1;
			double result = getKTBPriceWithYTM(ytm);
			ratio = (result-price)/price;
			
			// A model price above target means the yield is too low: the current yield becomes the
			// lower bound and the yield is raised.
			if( ratio>error ) {
				lower = ytm;
				downFlag = true;
				if( upFlag ) 
					ytm = (upper+lower)/2.0;
				else
					ytm = ytm + 0.01;
			} else if ( ratio<(-error) ) {
				upper = ytm;
				upFlag = true;
				if( downFlag ) 
					ytm = (upper+lower)/2.0;
				else
					ytm = ytm - 0.01;
			} else
				findFlag = true;
		}
	return ytm;
	}
}
