/*
 * Generates one cash flow on _nextPayDate carrying the whole principal and interest at the known
 * _nextPayRate accrued from the issue date, using inherited fields read on the shared instance.
 */
package com.zalbevan.pricing.instruments.ir;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.YearFraction;
import com.zalbevan.pricing.common.date.DayCountConvention;

public class SimpleFRNCashFlowGenerator extends CashFlowGenerator {
	private static final SimpleFRNCashFlowGenerator simpleFRNCFG = new SimpleFRNCashFlowGenerator();
	
	public static final SimpleFRNCashFlowGenerator getInstance() {
		return simpleFRNCFG;
	}
	
	// キャッシュフロー(Cashflow)を並べた配列を算出
	@Override
	public CashFlow[] generate() {
		CashFlow[] cashflow = new CashFlow[1];
						
		YearFraction yearFractionCpn = new YearFraction(_issueDate, _nextPayDate, new DayCountConvention(_dcc));						
		double cpnT = yearFractionCpn.getYearFraction();
	
		// E.g. rate 0.01, year fraction 0.25 and principal 1,000,000 give 2,500.
		double interestAmt = _nextPayRate * cpnT * _principal;
												
		cashflow[0] = new CashFlow(_nextPayDate);
		cashflow[0].setLastCashFlowDate(_issueDate);						
		cashflow[0].setPayDate(_nextPayDate);						
		cashflow[0].setCpnT(cpnT);
		cashflow[0].setInterestAmt(interestAmt);
		// Principal is repaid on the next pay date, not at maturity.
		cashflow[0].setRepayAmt(_principal);
		
		return cashflow;
	}		
}
