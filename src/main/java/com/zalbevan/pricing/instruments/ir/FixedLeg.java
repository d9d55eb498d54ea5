/*
 * Prices a fixed-rate leg: getCashflow builds a FixedLegCashFlowGenerator from the stored terms,
 * and getPrice takes those flows and builds a discount curve from _irc with Leg's
 * getDiscountRates. It then logs both and values the flows with Leg's calPrice. getPrice also
 * keeps the flows, the curve and the value in _cf, _orgDC and _PV, overwritten on each call.
 */
package com.zalbevan.pricing.instruments.ir;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.DiscountCurve;
import com.zalbevan.pricing.common.InterestRateCurve;
import com.zalbevan.pricing.common.Schedule;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;

import org.apache.log4j.Logger;

public class FixedLeg extends Leg {
	
	private static final Logger logger = Logger.getLogger(FixedLeg.class);
	
	private Date _calDate;
	private Schedule[] _schedule;
	private Date _issueDate;
	private Date _maturityDate;
	private double _principal;
	private double _fixedRate;
	private int _interestTerm;
	private DayCountConvention _dcc;
	private InterestRateCurve _irc;
	
	private CashFlow[] _cf;
	private DiscountCurve _orgDC;
	private double _PV;
	
	/**
	 * Assigns nothing, so every field keeps its default of null or zero.
	 */
	public FixedLeg(String calDate, String issueDate, double coupon, int interestTerm){};
	
	public FixedLeg(Date calDate, Schedule[] schedule, Date issueDate, Date maturityDate,
			double principal, double fixedRate, int interestTerm,
			DayCountConvention dcc, InterestRateCurve irc ) {
		_calDate = calDate;
		_issueDate = issueDate;
		_maturityDate = maturityDate;
		_principal = principal;
		_fixedRate = fixedRate;
		_schedule = schedule;
		_interestTerm = interestTerm;
		_dcc = dcc;
		_irc = irc;
	}
	
	public CashFlow[] getCashflow(){
		// A new generator is made on each call, so repeated calls rebuild the flows; _interestTerm
		// is passed as the generator's period length in months.
		FixedLegCashFlowGenerator cfGen = new FixedLegCashFlowGenerator(
				_calDate,
				_schedule,
				_issueDate, 
				_maturityDate,
				_interestTerm, 
				_principal, 
				_fixedRate, 
				_dcc);
		CashFlow[] cashFlow = cfGen.generate();
		return cashFlow;
	}
	
	@Override
	public double getPrice() {
		CashFlow[] cf = getCashflow();
		// The same day-count convention is used for coupon accrual and for the discount curve.
		DiscountCurve dc = getDiscountRates(_calDate, cf, _irc, _dcc);
		_cf = cf;
		_orgDC = dc;
		logger.debug("FixedLeg infomation Start");
		for (int i=0; i<_cf.length; i++){
			logger.debug(i+"th cashflow:"+_cf[i].getCpnT()+", "+_cf[i].getCash()+", "+_cf[i].getCashFlowDate().getDate());
		}
		for (int i=0; i<dc.getNumDiscountRate(); i++){
			logger.debug(i+"th Discount Rate:"+dc.getDiscountYearFraction(i)+", "+dc.getDiscountRates(i));
		}
		logger.debug("FixedLeg infomation End");
		double totPrice = calPrice(_calDate, cf, dc);
		_PV = totPrice;
		return totPrice;
	}
}
