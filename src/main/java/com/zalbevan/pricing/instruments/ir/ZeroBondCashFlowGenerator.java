/*
 * Generates one cash flow at maturity that repays the principal with zero interest, reading
 * inherited fields on the shared instance.
 */
package com.zalbevan.pricing.instruments.ir;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.YearFraction;
import com.zalbevan.pricing.common.date.DayCountConvention;

public class ZeroBondCashFlowGenerator extends CashFlowGenerator {
	private static final ZeroBondCashFlowGenerator zeroBondCFG = new ZeroBondCashFlowGenerator();
	
	public static final ZeroBondCashFlowGenerator getInstance() {
		return zeroBondCFG;
	}
	
	// キャッシュフロー(Cashflow)を並べた配列を算出
	@Override
	public CashFlow[] generate() {
		CashFlow[] cashflow = new CashFlow[1];
						
		YearFraction yearFractionCpn = new YearFraction(_issueDate, _maturityDate, new DayCountConvention(_dcc));						
		// The year fraction is still stored as cpnT although interest stays 0, so readers of cpnT
		// see the full issue-to-maturity length.
		double cpnT = yearFractionCpn.getYearFraction();
	
		double interestAmt = 0;
								
		cashflow[0] = new CashFlow(_maturityDate);
		cashflow[0].setLastCashFlowDate(_issueDate);						
		cashflow[0].setPayDate(_maturityDate);						
		cashflow[0].setCpnT(cpnT);
		cashflow[0].setInterestAmt(interestAmt);
		cashflow[0].setRepayAmt(_principal);
		
		return cashflow;
	}		
}
