/*
 * Generates the cash flows of a bond whose principal is repaid in fixed units after a deferment
 * period. The shared instance reads inherited fields. generate lays a coupon every _periodMonth
 * months from the issue date and accrues interest on the balance still outstanding. It repays one
 * unit at each redemption coupon and the whole remainder at the last coupon.
 */
package com.zalbevan.pricing.instruments.ir;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.YearFraction;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;

import org.apache.log4j.Logger;

public class RedemptionBondCashFlowGenerator extends CashFlowGenerator {
	private static final Logger logger = Logger.getLogger (RedemptionBondCashFlowGenerator.class);
	
	private static final RedemptionBondCashFlowGenerator redemptionBondCFG = new RedemptionBondCashFlowGenerator();
	
	public static final RedemptionBondCashFlowGenerator getInstance() {
		return redemptionBondCFG;
	}
	
	// キャッシュフロー(Cashflow)を並べた配列を算出
	@Override
	public CashFlow[] generate() {
		// Integer division drops any remainder, e.g. a count of 62 with _periodMonth 6 gives 10
		// coupons.
		int couponNum = _issueDate.getMonthNum(_maturityDate)/_periodMonth;

		// coupon ordinals of deferment and redemption interval
		int deferedOrd = _deferedTerm/_periodMonth;
		// E.g. period 6, deferment 24 and redemption term 12 give ordinals 4 and 2, so units are
		// repaid at indexes 5, 7, 9 and so on (3 + 2 × count) until the last coupon.
		int redemptionOrd = _redemptionTerm/_periodMonth;

		int redemptionCnt = 1;
		
		int cashflowNum = couponNum;

		double principal = _principal;

		double recamt = _redemptionUnit;
		
		CashFlow[]		cashflow = new CashFlow[cashflowNum];
		
		Date cpnDate;
		Date payDate;

		for (int i = 0; i < couponNum; i++) {
			cpnDate = _issueDate.getMonthsPlus(_periodMonth * (i + 1));
			// Only the pay date is adjusted; the next coupon accrues from this unadjusted cpnDate.
			payDate = getPayDate(_bdc, cpnDate);
			
			logger.debug("  in generate: cpnDate=" + cpnDate.getDate() + ", payDate=" + payDate.getDate());
			
			YearFraction yearFractionCpn = null;
			if (i == 0) {
				yearFractionCpn = new YearFraction(_issueDate, cpnDate, new DayCountConvention(_dcc));
			} else {
				yearFractionCpn = new YearFraction(cashflow[i - 1].getCashFlowDate(), cpnDate, new DayCountConvention(_dcc));						
			}
			double cpnT = 0;
			// Type 0 uses a flat fraction of the period, so 6 months gives 0.5; any other value
			// uses the day count between coupon dates.
			if (_cpnCalType == 0)
				cpnT = _periodMonth/12.0d;
			else
				cpnT = yearFractionCpn.getYearFraction();
			
			double interestAmt = _couponRate * cpnT * principal;
						
			cashflow[i] = new CashFlow(cpnDate);
			if (i == 0)
				cashflow[i].setLastCashFlowDate(_issueDate);
			else
				cashflow[i].setLastCashFlowDate(cashflow[i-1].getCashFlowDate());
							
			cashflow[i].setPayDate(payDate);
			
			cashflow[i].setCpnT(cpnT);
			
			cashflow[i].setInterestAmt(interestAmt);
			
			if (i == (deferedOrd - 1) + redemptionOrd * redemptionCnt || i == couponNum - 1) {
				// On the final coupon the whole remaining principal is repaid, not one unit, so no
				// balance is left over, on the redemption cycle or off it.
				if (i == couponNum - 1)
					cashflow[i].setRepayAmt(principal);
				else
					cashflow[i].setRepayAmt(recamt);
				redemptionCnt++;
				// The balance drops only after this coupon's interest was taken on the old
				// balance, so the next coupon accrues on the smaller one.
				principal -= recamt;
			}
		}
		
		return cashflow;
	}		
}
