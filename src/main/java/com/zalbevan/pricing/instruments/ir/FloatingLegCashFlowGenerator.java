/*
 * Builds the cash flows of a floating-rate leg from a payment schedule. generate first gives every
 * schedule entry its coupon year fraction under _dcc, then builds the discount and forward rate
 * curves. Only then does it set amounts, and only for coupons paid on or after the calculation
 * date: the first of them at the set coupon rate, each later one at its forward rate plus the
 * spread.
 */
package com.zalbevan.pricing.instruments.ir;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.DiscountCurve;
import com.zalbevan.pricing.common.ForwardRateCurve;
import com.zalbevan.pricing.common.InterestRateCurve;
import com.zalbevan.pricing.common.Schedule;
import com.zalbevan.pricing.common.YearFraction;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;

import org.apache.log4j.Logger;

public class FloatingLegCashFlowGenerator {
	private static final Logger logger = Logger.getLogger (FloatingLegCashFlowGenerator.class);
	
	private	CashFlow		_cashflow;
	
	private	Date			_calDate;
	private	Schedule[]		_schedule;

    // input arguments
    private double          _principal;
    
    private int             _periodMonth;
    /**
     * Rate used only for the first coupon whose pay date is not before _calDate.
     */
    private double          _setCouponRate;

    /**
     * Feeds both the forward rate curve and the first discount curve, while _irc feeds only the
     * second.
     */
    private InterestRateCurve _rfIrc;

    private double          _addRate;                // linked spread

	private DayCountConvention _dcc;
	private InterestRateCurve _irc;

    /**
     * Leaves every field unset, and generate reads _schedule.length, so generate needs the full
     * constructor.
     */
    public FloatingLegCashFlowGenerator() {
    }

    public FloatingLegCashFlowGenerator(Date calDate, Schedule[] schedule, double principal, int interestTerm, double setCouponRate, InterestRateCurve rfIrc, double addRate, DayCountConvention dcc, InterestRateCurve irc) {
        _calDate = calDate;
        _schedule = schedule;

        _principal = principal;
        _periodMonth = interestTerm;
        _setCouponRate = setCouponRate;
        _rfIrc = rfIrc;
        _addRate = addRate;
        _dcc = dcc;
        _irc = irc;
    }

    public CashFlow[] generate() {
        int couponNum = _schedule.length;

        int cashflowNum = couponNum;
        
        CashFlow[]      cashflow = new CashFlow[cashflowNum];

        for (int i = 0; i < couponNum; i++) {
            YearFraction yearFractionCpn = new YearFraction(_schedule[i].getCouponStartDate(), _schedule[i].getCouponEndDate(), _dcc);
            double cpnT = yearFractionCpn.getYearFraction();

            cashflow[i] = new CashFlow(_schedule[i]);
            cashflow[i].setCpnT(cpnT);
        }

        DiscountCurve rfDc = new DiscountCurve(_calDate, cashflow, _rfIrc, _dcc);
        rfDc.generate();

        DiscountCurve dc = new DiscountCurve(_calDate, cashflow, _irc, _dcc);
        dc.generate();

        ForwardRateCurve frc = new ForwardRateCurve(_calDate, _schedule, _rfIrc, _periodMonth);
        frc.generate();

        int forwardStart = 0;
        boolean setFlag = false;
        for (int i = 0; i < couponNum; i++) {
            // Flows whose pay date falls before _calDate are skipped here and get no interest or
            // repayment amount from this loop.
            if (_calDate.getDate().compareTo(_schedule[i].getCouponPayDate().getDate()) <= 0) {
                // forwardStart counts only unpaid coupons, so the k-th of them reads forward entry
                // k; the first one also advances it even though its forward rate goes unused.
                double forwardRate = frc.getForwardRate(forwardStart++);
                if (!setFlag) {
                    logger.debug(i + "th setCouponRate: " + _setCouponRate);
                    // E.g. cpnT 0.5, set rate 0.02 and principal 1,000,000 give 10,000, while a
                    // later coupon with forward 0.015 and spread 0.002 gives 0.017 × 0.5 ×
                    // 1,000,000 = 8,500.
                    cashflow[i].setInterestAmt(cashflow[i].getCpnT() * _setCouponRate * _principal);
                    setFlag = true;
                } else {
                    logger.debug(i + "th forwardRate: " + forwardRate);
                    cashflow[i].setInterestAmt(cashflow[i].getCpnT() * (forwardRate + _addRate) * _principal);
                }
                // Principal is repaid only on the last schedule entry, and only when that entry is
                // itself unpaid.
                if (i == couponNum -1)
                    cashflow[i].setRepayAmt(_principal);
            }
        }

        return cashflow;
    }    
 }
