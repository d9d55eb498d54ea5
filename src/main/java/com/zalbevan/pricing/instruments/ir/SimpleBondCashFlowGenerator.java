/*
 * Generates a single maturity cash flow holding the whole principal plus interest at _couponRate
 * over the issue-to-maturity year fraction, reading inherited fields on the shared instance. Its
 * pay date is the maturity date itself, with no adjustment.
 */
package com.zalbevan.pricing.instruments.ir;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.YearFraction;
import com.zalbevan.pricing.common.date.DayCountConvention;

public class SimpleBondCashFlowGenerator extends CashFlowGenerator {
	private static final SimpleBondCashFlowGenerator simpleBondCFG = new SimpleBondCashFlowGenerator();
	
	public static final SimpleBondCashFlowGenerator getInstance() {
		return simpleBondCFG;
	}
	
	// キャッシュフロー(Cashflow)を並べた配列を算出
	@Override
	public CashFlow[] generate() {
		CashFlow[] cashflow = new CashFlow[1];
						
		YearFraction yearFractionCpn = new YearFraction(_issueDate, _maturityDate, new DayCountConvention(_dcc));						
		double cpnT = yearFractionCpn.getYearFraction();
	
		// E.g. rate 0.03, year fraction 2.0 and principal 100 give interest 6.
		double interestAmt = _couponRate * cpnT * _principal;
												
		cashflow[0] = new CashFlow(_maturityDate);
		cashflow[0].setLastCashFlowDate(_issueDate);						
		cashflow[0].setPayDate(_maturityDate);						
		cashflow[0].setCpnT(cpnT);
		cashflow[0].setInterestAmt(interestAmt);
		cashflow[0].setRepayAmt(_principal);
		
		return cashflow;
	}		
}
