/*
 * Values an FX forward as two principals exchanged on the maturity date, each discounted on its
 * own rate vertexs and day count and converted with a fixed FX rate. It also gives
 * central-difference delta and gamma under parallel shifts of those rates. calPrice builds a
 * one-cash-flow DiscountCurve at maturity for each side and discounts that side's principal
 * continuously. getPrice caches the base-rate price. calSense reads that cached price, then
 * reprices with the receive rates shifted, the pay rates shifted, and both shifted together, and
 * stores the three delta/gamma pairs. getDelta and getGamma run calSense on first use only.
 */
package com.zalbevan.pricing.link.fx;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.DiscountCurve;
import com.zalbevan.pricing.common.InterestRateCurve;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;

import org.apache.log4j.Logger;

/**
 * <p><code><b>FXForward</b></code> is a class that represent a FX Forward.
 * <p>It has three pieces of information:
 * <p>1. Cal Date, Entered Date, Maturiy Date.
 * <p>2. Swap Notional(Receive, Pay).
 * <p>3. Interest Term Structure(Receive, Pay)
 */

public class FXForward {
	private static final Logger logger = Logger.getLogger(FXForward.class);
	private Date _calDate;
	private Date _effectiveDate;
	private Date _maturityDate;
	private double _rcvPrincipal;
	private DayCountConvention _rcvDcc;
	private int _nRcvIR;
	private double _rcvIRVertexs[];
	private double _rcvIRs[];
	private double _rcvFXRate;
	private double _payPrincipal;
	private DayCountConvention _payDcc;
	private int _nPayIR;
	private double _payIRVertexs[];
	private double _payIRs[];
	private double _payFXRate;
	private InterestRateCurve _rcvIRC;
	private InterestRateCurve _payIRC;
	/**
	 * Cached base price; 0 means not yet computed, so a forward worth exactly 0 is recomputed on
	 * each getPrice call.
	 */
	private double _price;
	private double _delta;
	private double _gamma;
	/**
	 * Receive-only and pay-only sensitivities, filled by calSense next to the combined _delta and
	 * _gamma.
	 */
	private double _delta_rcv;
	private double _gamma_rcv;
	private double _delta_pay;
	private double _gamma_pay;
	/**
	 * Set at the end of calSense so later getDelta and getGamma calls reuse the stored values.
	 */
	private boolean _sensFlag;

	/**
	 * Last bumped prices; calSense overwrites them three times and leaves the pair from shifting
	 * both sides.
	 */
	private double _p_d;
	private double _p_u;

	public FXForward(String calDate, String effectiveDate,
			String maturityDate, double rcvPrincipal, int rcvDcc, int nRcvIR,
			double[] rcvIRVertexs, double[] rcvIRs, double rcvFXRate,
			double payPrincipal, int payDcc, int nPayIR, double[] payIRVertexs,
			double[] payIRs, double payFXRate) {
		_price = 0;
		_delta = 0;
		_gamma = 0;
		_delta_rcv = 0;
		_gamma_rcv = 0;
		_delta_pay = 0;
		_gamma_pay = 0;
		_sensFlag = false;

		_p_d = 0;
		_p_u = 0;
		_calDate = new Date(calDate);
		_effectiveDate = new Date(effectiveDate);
		_maturityDate = new Date(maturityDate);
		_rcvPrincipal = rcvPrincipal;
		_rcvDcc = new DayCountConvention(rcvDcc);
		_nRcvIR = nRcvIR;
		// Only the first _nRcvIR entries are copied, so the caller's arrays must hold at least
		// that many.
		_rcvIRVertexs = new double[_nRcvIR];
		_rcvIRs = new double[_nRcvIR];
		for (int j = 0; j < _nRcvIR; j++) {
			_rcvIRVertexs[j] = rcvIRVertexs[j];
			_rcvIRs[j] = rcvIRs[j];
		}

		_rcvFXRate = rcvFXRate;
		_payPrincipal = payPrincipal;
		_payDcc = new DayCountConvention(payDcc);
		_nPayIR = nPayIR;
		_payIRVertexs = new double[_nPayIR];
		_payIRs = new double[_nPayIR];
		for (int j = 0; j < _nPayIR; j++) {
			_payIRVertexs[j] = payIRVertexs[j];
			_payIRs[j] = payIRs[j];
		}
		_payFXRate = payFXRate;

		// calPrice does not read these curves; it builds fresh ones from the rate arrays it is
		// given.
		_rcvIRC = new InterestRateCurve(_nRcvIR, _rcvIRVertexs, _rcvIRs);
		_payIRC = new InterestRateCurve(_nPayIR, _payIRVertexs, _payIRs);

	}


	public double getPrice() {
		if (_price != 0) {
			return _price;
		}
		_price = calPrice (_rcvIRs, _payIRs);
		return _price;
	}

	public double getDelta() {
		if (_sensFlag == false) {
			calSense();
		}
		return _delta;
	}

	public double getGamma() {
		if (_sensFlag == false) {
			calSense();
		}
		return _gamma;
	}

	public double calPrice(double[] rcvIRs, double[] payIRs) {
		// A single cash flow dated at maturity, so index 0 of each generated DiscountCurve is the
		// maturity point.
		CashFlow cf[] = new CashFlow[1];
		cf[0] = new CashFlow();
		cf[0].setPayDate(this._maturityDate);

		double Rr = 0;
		double Tr = 0;
		double Rp = 0;
		double Tp = 0;
		InterestRateCurve irc = new InterestRateCurve(_nRcvIR, _rcvIRVertexs, rcvIRs);
		// generate must run before the discount rate and year fraction are read; the same cf array
		// is reused for the pay side.
		DiscountCurve dc = new DiscountCurve (_calDate, cf, irc, _rcvDcc);
		
		dc.generate ();
		Rr = dc.getDiscountRates (0);
		Tr = dc.getDiscountYearFraction (0);
		logger.debug("Tr=" + Tr + "  Rr=" + Rr);

		irc = new InterestRateCurve(_nPayIR, _payIRVertexs, payIRs);
		dc = new DiscountCurve (_calDate, cf, irc, _payDcc);
		dc.generate ();
		Rp = dc.getDiscountRates (0);
		Tp = dc.getDiscountYearFraction (0);
		logger.debug("Tp=" + Tp + "  Rp=" + Rp);


		/* 만기일에 대한 할인율에 의한 만기일 기준 계약금액 현재가치 산출 */
		double rcvAmt_dc = _rcvPrincipal * Math.exp (-1 * Rr * Tr);
		// Example: payPrincipal 1,000 with Rp 0.03 and Tp 0.5 gives 1,000 × exp(-0.015) ≈ 985.11.
		double payAmt_dc = _payPrincipal * Math.exp (-1 * Rp * Tp);
		
		double rcvAmt = rcvAmt_dc * _rcvFXRate;
		double payAmt = payAmt_dc * _payFXRate; 
		/* 상호 원화 변환분에 대한 환위험은 고려되지 않았음 */

		logger.debug("rcvAmt_dc=" + rcvAmt_dc + ", rcvAmt=" + rcvAmt
				+ ", payAmt_dc=" + payAmt_dc + ", payAmt=" + payAmt);

		// Positive when the converted received amount exceeds the converted paid amount.
		return rcvAmt - payAmt;
	}

	/**
	 * Parallel shift of every vertex into a new array, so the stored base rates stay unchanged.
	 */
	public double[] getBumpedIRs(double[] orgIRs, double bump) {
		double[] Rates = new double[orgIRs.length];
		for (int i = 0; i < orgIRs.length; i++) {
			Rates[i] = orgIRs[i] + bump;
		}
		return Rates;
	}

	public void calSense() {
		// base price is needed as the denominator of the sensitivities
		getPrice();

		// A one basis point downward shift.
		double bump = -0.0001;
		double rcvBumpedRates_d[] = getBumpedIRs(_rcvIRs, bump);
		double payBumpedRates_d[] = getBumpedIRs(_payIRs, bump);

		// bump is now +0.0001, and that positive value is what each calSense call below receives.
		bump = 0.0001;
		double rcvBumpedRates_u[] = getBumpedIRs(_rcvIRs, bump);
		double payBumpedRates_u[] = getBumpedIRs(_payIRs, bump);

		logger.debug("===== rates down start =====");
		for (int i = 0; i < rcvBumpedRates_d.length; i++) {
			logger.debug("  rcvBumpedRates_d " + i + "th rate=" + rcvBumpedRates_d[i]);
		}
		logger.debug("===== rates down end =====");
		double sense[];

		// _delta_rcv, _gamma_rcv - bp up, down
		_p_d = calPrice(rcvBumpedRates_d, _payIRs);
		_p_u = calPrice(rcvBumpedRates_u, _payIRs);
		sense = calSense(_p_d, _p_u, bump);
		_delta_rcv = sense[0];
		_gamma_rcv = sense[1];

		// _delta_pay, _gamma_pay - bp up, down
		_p_d = calPrice(_rcvIRs, payBumpedRates_d);
		_p_u = calPrice(_rcvIRs, payBumpedRates_u);
		sense = calSense(_p_d, _p_u, bump);
		_delta_pay = sense[0];
		_gamma_pay = sense[1];

		// _delta, _gamma - bp up, down
		_p_d = calPrice(rcvBumpedRates_d, payBumpedRates_d);
		_p_u = calPrice(rcvBumpedRates_u, payBumpedRates_u);
		sense = calSense (_p_d, _p_u, bump);
		_delta = sense[0];
		_gamma = sense[1];

		_sensFlag = true;
	}

	/**
	 * Delta is (p_d - p_u) / (2 × bump × price) and gamma is (p_d + p_u - 2 × price) / (bump² ×
	 * price), both relative to the base price. Example: price 100, p_d 100.05, p_u 99.95, bump
	 * 0.0001 gives delta 0.1 / 0.02 = 5 and gamma 0.
	 */
	private double[] calSense(double p_d, double p_u, double bump) {
		logger.debug(" p_u=" + p_u + ", p_d=" + p_d);
		logger.debug(" Price=" + _price);
		double[] sense = new double[2];
		// Divides by the cached _price, so a base price of 0 yields an infinite or NaN result.
		sense[0] = (p_d - p_u) / (2 * bump * _price);
		sense[1] = (p_d + p_u - 2 * _price) / (Math.pow(bump, 2) * _price);
		return sense;
	}

}
