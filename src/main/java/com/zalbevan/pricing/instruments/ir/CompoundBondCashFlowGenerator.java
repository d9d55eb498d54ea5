/*
 * Builds one maturity cash flow that repays the principal. Its interest compounds the coupon at
 * the coupon frequency over the whole periods plus the leftover months, then adds annual
 * compounding over the leftover days on a 365-day basis.
 */
package com.zalbevan.pricing.instruments.ir;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.YearFraction;
import com.zalbevan.pricing.common.date.DayCountConvention;

import org.apache.log4j.Logger;

public class CompoundBondCashFlowGenerator extends CashFlowGenerator {
	private static final Logger logger = Logger.getLogger(CompoundBondCashFlowGenerator.class);
	private final static CompoundBondCashFlowGenerator compoundBondCFG = new CompoundBondCashFlowGenerator();
	public final static CompoundBondCashFlowGenerator getInstance() {
		return compoundBondCFG;
	}
	@Override
	public CashFlow[] generate() {
		CashFlow[] cashflow = new CashFlow[1];

		YearFraction yearFractionCpn = new YearFraction(_issueDate, _maturityDate,
				new DayCountConvention(_dcc));
		double cpnT = yearFractionCpn.getYearFraction();
		// Integer division: a _periodMonth of 6 gives 2 per year, 5 also gives 2, and 0 throws
		// ArithmeticException.
		final int yearCouponNum = 12/_periodMonth;
		// Whole periods come from truncating the day-count fraction; e.g. cpnT 2.6 with two
		// periods per year gives 5.
		int compoundNum = (int)(cpnT * yearCouponNum);
		logger.debug("   ======>  yearCouponNum="+yearCouponNum+", compoundNum="+compoundNum);
		int betweenMonthNum = _issueDate.countMonths(_maturityDate);
		// If countMonths reports 31 months with 5 periods of 6 months, remainMonthNum is 1, and
		// the first exponent becomes 5 + 1/6.
		int remainMonthNum = betweenMonthNum - (compoundNum * _periodMonth);
		int remainDayNum = _issueDate.countRemainDays(_maturityDate, betweenMonthNum);
		double interestAmt = _principal*(Math.pow(1+_couponRate/yearCouponNum,compoundNum+(double)remainMonthNum/_periodMonth)-1.0) +
				 _principal*(Math.pow(1+_couponRate,remainDayNum/365.0)-1.0);
		logger.debug("   ======>  couponRate/(double)yearCouponNum="+(_couponRate/(double)yearCouponNum));
		logger.debug("   ======>  compoundNum+(double)remainMonthNum/(double)_periodMonth="+(compoundNum+(double)remainMonthNum/(double)_periodMonth));
		logger.debug("   ======>  (double)remainDayNum/365.0="+((double)remainDayNum/365.0));
		logger.debug("   ======>  interestAmt=" + interestAmt);

		cashflow[0] = new CashFlow(_maturityDate);
		
		cashflow[0].setLastCashFlowDate(_issueDate);
		cashflow[0].setPayDate(_maturityDate);
		cashflow[0].setCpnT(cpnT);
		cashflow[0].setInterestAmt(interestAmt);
		cashflow[0].setRepayAmt(_principal);

		return cashflow;
	}
	
}
