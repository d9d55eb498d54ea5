/*
 * Values a cross-currency swap as the difference between two legs, each priced in its own currency
 * and converted with a fixed FX rate. The long constructor turns the date strings, curve arrays
 * and schedule strings into Date, InterestRateCurve and Schedule objects. It then builds each leg
 * as a FixedLeg when the leg type equals Leg.LegType_FIXED and as a FloatingLeg otherwise.
 * getPrice asks both legs for their price and returns receive minus pay after conversion. Nothing
 * is cached, so every getPrice call reprices both legs.
 */
package com.zalbevan.pricing.link.fx;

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

import org.apache.log4j.Logger;

public class CRS {
	private static final Logger logger = Logger.getLogger(CRS.class);
	private Date _calDate;
	private Date _issueDate;
	private Date _maturityDate;
	
	// Pay Leg
	private int _payLegType; //Floating or Fixed leg Type
	/**
	 * Built from the integer convention code and handed to whichever leg constructor is chosen.
	 */
	private DayCountConvention _payLegDcc;
	private double _payPrincipal;
	private ExchangeRate _payCurrencyRate;
	/**
	 * Read only when the pay leg is built as a FixedLeg.
	 */
	private double _payCouponRate;
	/**
	 * Reference curve that only a floating pay leg receives; the discounting curve for either leg
	 * type is _payIRC.
	 */
	private InterestRateCurve _payRefIRC;
	private double _payAddRate;
	private int _payCouponTerm;
	/**
	 * Handed only to the FloatingLeg constructor, together with the reference curve and
	 * _payAddRate.
	 */
	private double _paySetCouponRate;
	/**
	 * Multiplier applied to the pay leg's price in getPrice before the two legs are netted.
	 */
	private double _payFXRate;
	/**
	 * One Schedule per period, built from four parallel date arrays.
	 */
	private Schedule[] _paySchedule;
	private InterestRateCurve _payIRC;

	// Receive Leg
	private int _rcvLegType;
	/**
	 * Receive-side fields mirror the pay side one for one and are used the same way.
	 */
	private DayCountConvention _rcvLegDcc;
	private double _rcvPrincipal;
	private ExchangeRate _rcvCurrencyRate;
	private double _rcvCouponRate;
	private InterestRateCurve _rcvRefIRC;
	private double _rcvAddRate;
	private int _rcvCouponTerm;
	private double _rcvSetCouponRate;
	private double _rcvFXRate;
	private Schedule[] _rcvSchedule;
	private InterestRateCurve _rcvIRC;

	private Leg _payLeg;
	private Leg _rcvLeg;
	private CashFlow[] _cf;
	private DiscountCurve _orgDC;
	private double _dirtyPrice;

	/* Fixed Coupon Constructor */
	public CRS(String calDate, String issueDate, double coupon,
			int interestTerm) {

	}

	public CRS(String calDate, String issueDate, String maturityDate,
			// Pay Leg
			int payLegType,
			int payLegDcc,
			double payPrincipal,
			double payCouponRate,
			double[] payRefIrcTerms,
			double[] payRefIrcRates,
			double payAddRate,
			int payCouponTerm,
			double paySetCouponRate,
			String[] payScheduleResets,
			String[] payScheduleStarts,
			String[] payScheduleEnds,
			String[] paySchedulePays,
			double[] payIrcTerms,
			double[] payIrcRates,
			double payFXRate,

			// Receive Leg
			int rcvLegType,
			int rcvLegDcc,
			double rcvPrincipal,
			double rcvCouponRate,
			double[] rcvRefIrcTerms,
			double[] rcvRefIrcRates,
			double rcvAddRate,
			int rcvCouponTerm,
			double rcvSetCouponRate,
			String[] rcvScheduleResets,
			String[] rcvScheduleStarts,
			String[] rcvScheduleEnds,
			String[] rcvSchedulePays,
			double[] rcvIrcTerms,
			double[] rcvIrcRates,
			double rcvFXRate) {
		// Initialization
		_calDate = new Date(calDate);
		_issueDate = new Date(issueDate);
		_maturityDate = new Date(maturityDate);

		// Pay Leg
		_payLegType = payLegType;
		_payLegDcc = new DayCountConvention (payLegDcc);
		_payPrincipal = payPrincipal;
		_payCouponRate = payCouponRate;
		// The curve length is taken from the terms array, so the rates array must hold at least as
		// many entries.
		_payRefIRC = new InterestRateCurve(payRefIrcTerms.length, payRefIrcTerms,
				payRefIrcRates);
		_payAddRate = payAddRate;
		_payCouponTerm = payCouponTerm;
		_paySetCouponRate = paySetCouponRate;
		_payFXRate = payFXRate;
		// The loop length comes from payScheduleEnds alone, so the reset, start and pay arrays
		// must be at least that long or an ArrayIndexOutOfBoundsException is thrown.
		_paySchedule = new Schedule[payScheduleEnds.length];
		for (int i = 0; i < payScheduleEnds.length; i++) {
			_paySchedule[i] = new Schedule(new Date(payScheduleResets[i]),
					new Date(payScheduleStarts[i]), new Date(payScheduleEnds[i]),
					new Date(paySchedulePays[i]));
		}
		_payIRC = new InterestRateCurve(payIrcTerms.length, payIrcTerms,
				payIrcRates);

		// Rcv Leg
		_rcvLegType = rcvLegType;
		_rcvLegDcc = new DayCountConvention (rcvLegDcc);
		_rcvPrincipal = rcvPrincipal;
		_rcvCouponRate = rcvCouponRate;
		_rcvRefIRC = new InterestRateCurve(rcvRefIrcTerms.length,
				rcvRefIrcTerms, rcvRefIrcRates);
		_rcvAddRate = rcvAddRate;
		_rcvCouponTerm = rcvCouponTerm;
		_rcvSetCouponRate = rcvSetCouponRate;
		_rcvFXRate = rcvFXRate;
		_rcvSchedule = new Schedule[rcvScheduleEnds.length];
		for (int i = 0; i < rcvScheduleEnds.length; i++) {
			_rcvSchedule[i] = new Schedule(new Date(rcvScheduleResets[i]),
					new Date(rcvScheduleStarts[i]),
					new Date(rcvScheduleEnds[i]), new Date(rcvSchedulePays[i]));
		}
		_rcvIRC = new InterestRateCurve(rcvIrcTerms.length, rcvIrcTerms,
				rcvIrcRates);

		// Leg
		if (_payLegType == Leg.LegType_FIXED) {
			// Fixed
			_payLeg = new FixedLeg(_calDate, _paySchedule, _issueDate,
					_maturityDate, _payPrincipal, _payCouponRate,
					_payCouponTerm, _payLegDcc, _payIRC);
		} else {
			// Floating
			_payLeg = new FloatingLeg(_calDate, _paySchedule, _issueDate,
					_maturityDate, _payPrincipal, _payCouponTerm,
					_paySetCouponRate, _payRefIRC, _payAddRate, _payLegDcc,
					_payIRC);
		}// End of if

		// Same selection for the receive leg; the two legs may be of different types.
		if (_rcvLegType == Leg.LegType_FIXED) {
			// Fixed
			_rcvLeg = new FixedLeg(_calDate, _rcvSchedule, _issueDate,
					_maturityDate, _rcvPrincipal, _rcvCouponRate,
					_rcvCouponTerm, _rcvLegDcc, _rcvIRC);
		} else {
			// Floating
			_rcvLeg = new FloatingLeg(_calDate, _rcvSchedule, _issueDate,
					_maturityDate, _rcvPrincipal, _rcvCouponTerm,
					_rcvSetCouponRate, _rcvRefIRC, _rcvAddRate, _rcvLegDcc,
					_rcvIRC);
		}// End of if

	}// End of constructor

	/**
	 * Example: a pay leg worth 1,000 at a pay FX rate of 1,200 gives 1,200,000; a receive leg
	 * worth 1,150,000 at a receive FX rate of 1 gives 1,150,000; totPrice is then -50,000.
	 */
	public double getPrice() {

		double payPrice_org = _payLeg.getPrice();
		double rcvPrice_org = _rcvLeg.getPrice();
		double payPrice = payPrice_org * _payFXRate;
		double rcvPrice = rcvPrice_org * _rcvFXRate;

		// Positive when the received leg is worth more than the paid leg after conversion.
		double totPrice = rcvPrice - payPrice;
		logger.debug("payOrg=" + payPrice_org + ", payPrice=" + payPrice);
		logger.debug("rcvOrg=" + rcvPrice_org + ", rcvPrice=" + rcvPrice);
		logger.debug("totPrice=" + totPrice);
		return totPrice;
	}
}
