/*
 * Builds a single cash flow at maturity that repays the principal. Its interest compounds the
 * coupon rate for compoundYear years and adds simple interest for simpleYear years, whatever the
 * dates; the day-count fraction is only recorded as cpnT.
 */
package com.zalbevan.pricing.instruments.ir;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.YearFraction;
import com.zalbevan.pricing.common.date.DayCountConvention;

public class CompositeBondCashFlowGenerator extends CashFlowGenerator {
	private final static CompositeBondCashFlowGenerator compositeBondCFG = new CompositeBondCashFlowGenerator();
	public final static CompositeBondCashFlowGenerator getInstance() {
		return compositeBondCFG;
	}
	
	@Override
	public CashFlow[] generate() {
		final double compoundYear = 5.0;
		final double simpleYear = 2.0;
		CashFlow[] cashflow = new CashFlow[1];

		YearFraction yearFractionCpn = new YearFraction(_issueDate, _maturityDate,
				new DayCountConvention(_dcc));
		double cpnT = yearFractionCpn.getYearFraction();
		// E.g. principal 100 and rate 0.02 give 100*(1.02^5 + 0.02*2 - 1), about 14.41.
		double interestAmt = _principal*(Math.pow(1+_couponRate,compoundYear)+_couponRate*simpleYear-1.0);

		cashflow[0] = new CashFlow(_maturityDate);
		
		cashflow[0].setLastCashFlowDate(_issueDate);
		cashflow[0].setPayDate(_maturityDate);
		cashflow[0].setCpnT(cpnT);
		cashflow[0].setInterestAmt(interestAmt);
		cashflow[0].setRepayAmt(_principal);
		
		return cashflow;
	}
	
}
