/*
 * Values a floating rate note by building a FloatingLeg from the note's dates, principal, day
 * count, reference curve, spread, coupon term, set coupon rate, per-period reset/start/end/pay
 * dates and a second curve. getPrice delegates to the leg each time it is called; nothing is
 * cached.
 */
package com.zalbevan.pricing.link.ir;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.DiscountCurve;
import com.zalbevan.pricing.common.InterestRateCurve;
import com.zalbevan.pricing.common.Schedule;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;
import com.zalbevan.pricing.instruments.ir.FloatingLeg;
import com.zalbevan.pricing.instruments.ir.Leg;

public class FRN {

	private Date _calDate;
	private Date _issueDate;
	private Date _maturityDate;
	private double _principal;
	private DayCountConvention _dcc;
	
	private InterestRateCurve _refIRC;
	private double _addRate; 		// 스프레드
	private int _couponTerm;
	private double _setCouponRate;
	private Schedule[] _schedule;
	private InterestRateCurve _IRC;
	private Leg _frn;
	private CashFlow _cf[];
	
	private DiscountCurve _orgDC;	// original discount curve

	private double _dirtyPrice;

	/**
	 * Assigns no field, so _frn stays null.
	 */
	public FRN(String calDate, 
					String issueDate, 
					double coupon, 
					int interestTerm) { 
		
	}
	
	public FRN(String calDate, 
			String issueDate, 
			String maturityDate, 
			double principal,
			int dcc,
			double refIrcTerms[],
			double refIrcRates[],
			double addRate,
			int couponTerm,
			double setCouponRate,
			String scheduleResets[],
			String scheduleStarts[],
			String scheduleEnds[],
			String schedulePays[],
			double ircTerms[],
			double ircRates[]
			) { // 생성자
		 
		_calDate = new Date(calDate);
		_issueDate = new Date(issueDate);
		_maturityDate = new Date(maturityDate);
		_principal = principal;
		_dcc = new DayCountConvention(dcc);
				
		// Curve size comes from the term array, so the rate array must be at least that long.
		_refIRC = new InterestRateCurve(refIrcTerms.length, refIrcTerms, refIrcRates);
		_addRate = addRate;
		_couponTerm = couponTerm;
		_setCouponRate = setCouponRate;
		
		// Length is taken from scheduleEnds; the reset, start and pay arrays must be at least as
		// long.
		_schedule = new Schedule[scheduleEnds.length];
		
		for(int i=0; i<scheduleEnds.length; i++) {
			_schedule[i] = new Schedule(new Date(scheduleResets[i]),
											new Date(scheduleStarts[i]),
											new Date(scheduleEnds[i]),
											new Date(schedulePays[i]));
		}
		
		_IRC = new InterestRateCurve(ircTerms.length, ircTerms, ircRates);
		
		// 변동금리채권 객체 생성
		_frn = new FloatingLeg(_calDate, 
				_schedule,
				_issueDate,
				_maturityDate,
				_principal,
				_couponTerm,
				_setCouponRate,
				_refIRC,
				_addRate,
				_dcc,
				_IRC
				);

	} 
	
	/**
	 * The leg is built once in the constructor and priced again on each call.
	 */
	public double getPrice() {

		
		double price = _frn.getPrice();
		
		return price;
	}

}
