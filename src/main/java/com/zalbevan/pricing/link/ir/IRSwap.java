/*
 * Values an interest rate swap as receive-leg price minus pay-leg price. The constructor turns
 * each leg's raw inputs into Date, DayCountConvention, InterestRateCurve and Schedule objects,
 * then builds a FixedLeg when the leg type equals Leg.LegType_FIXED and a FloatingLeg otherwise. A
 * fixed leg receives the coupon rate but not the reference curve, spread or set coupon rate; a
 * floating leg receives those but not the coupon rate. Both legs are built once; getPrice prices
 * them again on every call.
 */
package com.zalbevan.pricing.link.ir;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.DiscountCurve;
import com.zalbevan.pricing.common.ExchangeRate;
import com.zalbevan.pricing.common.InterestRateCurve;
import com.zalbevan.pricing.common.Schedule;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;
import com.zalbevan.pricing.instruments.ir.FixedLeg;
import com.zalbevan.pricing.instruments.ir.FloatingLeg;
import com.zalbevan.pricing.instruments.ir.Leg;

public class IRSwap {

	private Date _calDate;
	private Date _issueDate;
	private Date _maturityDate;
	
	private int _payLegType; // (1:고정금리, 2:변동금리)
	private DayCountConvention _payLegDcc;
	private double _payPrincipal;
	private ExchangeRate _payCurrencyRate;
	
	/**
	 * Passed only to a FixedLeg.
	 */
	private double _payCouponRate;
	/**
	 * Reference curve, spread and set coupon rate are passed only to a FloatingLeg.
	 */
	private InterestRateCurve _payRefIRC;
	private double _payAddRate; 		// 스프레드
	private int _payCouponTerm;
	private double _paySetCouponRate;
	private Schedule[] _paySchedule;
	/**
	 * Passed as the last argument to either leg type.
	 */
	private InterestRateCurve _payIRC;
	
	private int _rcvLegType; // (1:고정금리, 2:변동금리)
	private DayCountConvention _rcvLegDcc;
	private double _rcvPrincipal;
	private ExchangeRate _rcvCurrencyRate;
	
	private double _rcvCouponRate;
	private InterestRateCurve _rcvRefIRC;
	private double _rcvAddRate; 		// 스프레드
	private int _rcvCouponTerm;
	private double _rcvSetCouponRate;
	private Schedule[] _rcvSchedule;
	private InterestRateCurve _rcvIRC;
		
	private Leg _payLeg;
	private Leg _rcvLeg;

	private CashFlow _cf[];
	
	private DiscountCurve _orgDC;	// original discount curve

	private double _dirtyPrice;

	/**
	 * Assigns no field, so both legs stay null.
	 */
	public IRSwap(String calDate, 
					String issueDate, 
					double coupon, 
					int interestTerm) { 
		
	}
	
	public IRSwap(String calDate, 
			String issueDate, 
			String maturityDate, 

			int payLegType,
			int payLegDcc,
			double payPrincipal,
			double payCouponRate,
			double payRefIrcTerms[],
			double payRefIrcRates[],
			double payAddRate,
			int payCouponTerm,
			double paySetCouponRate,
			String payScheduleResets[],
			String payScheduleStarts[],
			String payScheduleEnds[],
			String paySchedulePays[],
			double payIrcTerms[],
			double payIrcRates[],

			int rcvLegType,
			int rcvLegDcc,
			double rcvPrincipal,
			double rcvCouponRate,
			double rcvRefIrcTerms[],
			double rcvRefIrcRates[],
			double rcvAddRate,
			int rcvCouponTerm,
			double rcvSetCouponRate,
			String rcvScheduleResets[],
			String rcvScheduleStarts[],
			String rcvScheduleEnds[],
			String rcvSchedulePays[],
			double rcvIrcTerms[],
			double rcvIrcRates[]			
			) { // 생성자
		 
		_calDate = new Date(calDate);
		_issueDate = new Date(issueDate);
		_maturityDate = new Date(maturityDate);

		// pay leg
		_payLegType = payLegType;
		_payLegDcc = new DayCountConvention(payLegDcc);
		_payPrincipal = payPrincipal;
		_payCouponRate = payCouponRate;
		// Built for every leg type, so the reference term and rate arrays must be non-null even
		// for a fixed leg.
		_payRefIRC = new InterestRateCurve(payRefIrcTerms.length, payRefIrcTerms, payRefIrcRates);
		_payAddRate = payAddRate;
		_payCouponTerm = payCouponTerm;
		_paySetCouponRate = paySetCouponRate;

		// Length is taken from payScheduleEnds; the other three date arrays must be at least as
		// long.
		_paySchedule = new Schedule[payScheduleEnds.length];
		
		for(int i=0; i<payScheduleEnds.length; i++) {
			_paySchedule[i] = new Schedule(new Date(payScheduleResets[i]),
											new Date(payScheduleStarts[i]),
											new Date(payScheduleEnds[i]),
											new Date(paySchedulePays[i]));
		}
		_payIRC = new InterestRateCurve(payIrcTerms.length, payIrcTerms, payIrcRates);

		
		// receive leg
		_rcvLegType = rcvLegType;
		_rcvLegDcc = new DayCountConvention(rcvLegDcc);
		_rcvPrincipal = rcvPrincipal;
		_rcvCouponRate = rcvCouponRate;
		_rcvRefIRC = new InterestRateCurve(rcvRefIrcTerms.length, rcvRefIrcTerms, rcvRefIrcRates);
		_rcvAddRate = rcvAddRate;
		_rcvCouponTerm = rcvCouponTerm;
		_rcvSetCouponRate = rcvSetCouponRate;

		// Same rule as the pay schedule: length from rcvScheduleEnds.
		_rcvSchedule = new Schedule[rcvScheduleEnds.length];
		
		for(int i=0; i<rcvScheduleEnds.length; i++) {
			_rcvSchedule[i] = new Schedule(new Date(rcvScheduleResets[i]),
											new Date(rcvScheduleStarts[i]),
											new Date(rcvScheduleEnds[i]),
											new Date(rcvSchedulePays[i]));
		}
		_rcvIRC = new InterestRateCurve(rcvIrcTerms.length, rcvIrcTerms, rcvIrcRates);		
			
		// 지급/수취 레그 객체 생성 (1:고정금리, 그 외:변동금리)
		if(_payLegType == Leg.LegType_FIXED) {
			_payLeg = new FixedLeg(_calDate,
									_paySchedule,
									_issueDate,
									_maturityDate,
									_payPrincipal,
									_payCouponRate,
									_payCouponTerm,
									_payLegDcc,
									_payIRC
									);
		} else {
			_payLeg = new FloatingLeg(_calDate, 
					_paySchedule,
					_issueDate,
					_maturityDate,
					_payPrincipal,
					_payCouponTerm,
					_paySetCouponRate,
					_payRefIRC,
					_payAddRate,
					_payLegDcc,
					_payIRC
					);
		}
		
		// Same choice for the receive leg.
		if(_rcvLegType == Leg.LegType_FIXED) {
			_rcvLeg = new FixedLeg(_calDate,
						_rcvSchedule,
						_issueDate,
						_maturityDate,
						_rcvPrincipal,
						_rcvCouponRate,
						_rcvCouponTerm,
						_rcvLegDcc,
						_rcvIRC
						);
		} else {
			_rcvLeg = new FloatingLeg(_calDate, 
					_rcvSchedule,
					_issueDate,
					_maturityDate,
					_rcvPrincipal,
					_rcvCouponTerm,
					_rcvSetCouponRate,
					_rcvRefIRC,
					_rcvAddRate,
					_rcvLegDcc,
					_rcvIRC	
				);
		}

	} 
	
	public double getPrice() {

		double payPrice = _payLeg.getPrice();
		double rcvPrice = _rcvLeg.getPrice();
		
		// Positive means the receive leg is worth more: receive 101.2 and pay 100.5 give 0.7.
		double totPrice = rcvPrice - payPrice;
		
		return totPrice;
	}

}
