/*
 * Prices a floating-rate leg the same way FixedLeg prices a fixed one. getCashflow hands the
 * schedule, principal, period, _setCouponRate, the reference curve _refIrc, _addRate, the day
 * count and _irc to a FloatingLegCashFlowGenerator. getPrice then discounts the resulting flows on
 * a curve built from _irc with Leg's getDiscountRates and calPrice. It logs the flows and the
 * curve and keeps them, with the value, in _cf, _orgDC and _PV.
 */
package com.zalbevan.pricing.instruments.ir;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.DiscountCurve;
import com.zalbevan.pricing.common.InterestRateCurve;
import com.zalbevan.pricing.common.Schedule;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;

import org.apache.log4j.Logger;

public class FloatingLeg extends Leg {
	
	private static final Logger logger = Logger.getLogger(FloatingLeg.class);
	
	private Date _calDate;
	private Schedule[] _schedule;
	private Date _issueDate;
	private Date _maturityDate;
	private double _principal;
	private int _interestTerm;
	private double _setCouponRate;
	private InterestRateCurve _refIrc;
	private double _addRate;
	private DayCountConvention _dcc;
	
	private InterestRateCurve _irc;
	private CashFlow[] _cf;
	private DiscountCurve _orgDC;
	private double _PV;
	
	/**
	 * Assigns nothing; every field stays null or zero.
	 */
	public FloatingLeg(String calDate, String issueDate, double coupon, int interestTerm){};
	
	public FloatingLeg(Date calDate, Schedule[] schedule, Date issueDate, Date maturityDate,
			double principal, int interestTerm, double setCouponRate, 
			InterestRateCurve refIrc, double addRate,
			DayCountConvention dcc, InterestRateCurve irc ) {
		_calDate = calDate;
		_schedule = schedule;
		_issueDate = issueDate;
		_maturityDate = maturityDate;
		_principal = principal;
		_interestTerm = interestTerm;
		_setCouponRate = setCouponRate;
		_refIrc = refIrc;
		_addRate = addRate;
		_dcc = dcc;
		_irc = irc;
	}
	
	public CashFlow[] getCashflow(){
		// _irc is handed to the generator here and, in getPrice, to discounting, so one curve
		// object serves both roles.
		FloatingLegCashFlowGenerator cfGen = new FloatingLegCashFlowGenerator(
				_calDate, 
				_schedule, 
				_principal, 
				_interestTerm, 
				_setCouponRate, 
				_refIrc, 
				_addRate, 
				_dcc, 
				_irc);
		CashFlow[] cashFlow = cfGen.generate();
		return cashFlow;
	}
	
	@Override
	public double getPrice() {
		CashFlow[] cf = getCashflow();
		DiscountCurve dc = getDiscountRates(_calDate, cf, _irc, _dcc);
		_cf = cf;
		_orgDC = dc;
		logger.debug("FloatingLeg infomation Start");
		for (int i=0; i<_cf.length; i++){
			logger.debug(i+"th cashflow:"+_cf[i].getCpnT()+", "+_cf[i].getCash()+", "+_cf[i].getCashFlowDate().getDate());
		}
		for (int i=0; i<dc.getNumDiscountRate(); i++){
			logger.debug(i+"th Disount Rate:"+dc.getDiscountYearFraction(i)+", "+dc.getDiscountRates(i));
		}
		logger.debug("FloatingLeg infomation End");
		// _PV is overwritten on every getPrice call, so it holds only the latest value.
		double totPrice = calPrice(_calDate, cf, dc);
		_PV = totPrice;
		return totPrice;
	}
}
