/*
 * Base for a swap leg that discounts cash flows continuously. getDiscountRates builds a
 * DiscountCurve from the given curve and convention. calPrice sums each future flow's cash times
 * exp(−rate × year fraction), reading the curve entry with the same index as the flow.
 */
package com.zalbevan.pricing.instruments.ir;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.DiscountCurve;
import com.zalbevan.pricing.common.InterestRateCurve;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;

import org.apache.log4j.Logger;

public abstract class Leg {
	private static final Logger logger = Logger.getLogger (Leg.class);
	
	public static final int LegType_FIXED				= 0x01;
	public static final int LegType_FLOATING			= 0x02;
	
	private	Date				_calDate;
	
	private	InterestRateCurve	_irc;
	private DayCountConvention	_dcc;
	private CashFlow[]			_cf;
	
	public Leg() {
	}
	
	public DiscountCurve getDiscountRates(Date calDate, CashFlow[] cf, InterestRateCurve irc, DayCountConvention dcc) {
		_calDate = calDate;
		
		_irc = irc;
		_dcc = dcc;
		
		DiscountCurve dc = new DiscountCurve(_calDate, cf, _irc, _dcc);
		dc.generate();
		
		return dc;
	}
	
	public double getPrice() {
		double price = 0;
		
		return price;
	}

	/**
	 * 価格計算
	 */
	public double calPrice(Date calDate, CashFlow[] cf, DiscountCurve dc) {
		_calDate = calDate;
		_cf = cf;
		double totPrice = 0;
		
		// calDate以後の最初のcashflowを求める
		int cfStartNum = 0;
		// The test is strict, so a flow dated exactly on calDate counts as past and is left out of
		// the sum.
		for (int i = 0; i < _cf.length; i++) {
			if (_calDate.getDate().compareTo(_cf[i].getCashFlowDate().getDate()) < 0) {
				cfStartNum = i;
				break;
			}
		}
		
		// The discount curve holds one rate per cash flow, past flows included, so flow i is
		// discounted with curve entry i.
		for (int i = cfStartNum; i < dc.getNumDiscountRate(); i++) {
			// E.g. cash 1,010,000, rate 0.01 and year fraction 2 give 1,010,000 × e^−0.02 ≈
			// 990,001.
			double price = _cf[i].getCash() * Math.exp(-1.0 * dc.getDiscountRates(i) * dc.getDiscountYearFraction(i));
			logger.debug((i + 1) + "th price=" + price);
			totPrice += price;
		}

		return totPrice;
	}
 }
