/*
 * Builds one coupon flow per whole period from the issue date to maturity. Each pays rate × period
 * fraction × principal, and the last one also repays the principal. Pay dates are adjusted by the
 * inherited getPayDate using _bdc.
 */
package com.zalbevan.pricing.instruments.ir;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.YearFraction;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;

import org.apache.log4j.Logger;

public class CouponBondCashFlowGenerator extends CashFlowGenerator {	
    private static final Logger logger = Logger.getLogger(CouponBondCashFlowGenerator.class);
    private final static CouponBondCashFlowGenerator couponBondCFG = new CouponBondCashFlowGenerator();
    public final static CouponBondCashFlowGenerator getInstance() {
        return couponBondCFG;
    }
	@Override
	public CashFlow[] generate() {
		// Leftover months are dropped: 31 months at 6-month periods give 5 coupons, and fewer
		// months than one period give an empty array.
		int couponNum = (_issueDate.getMonthNum(_maturityDate)) / _periodMonth;
		CashFlow[] cashflow = new CashFlow[couponNum];
		
		for (int i=0; i<couponNum; i++){
			// Each coupon date is offset from the issue date, not from the previous coupon date.
			Date cpnDate = _issueDate.getMonthsPlus(_periodMonth * (i+1));
			Date payDate = getPayDate(_bdc, cpnDate);

			YearFraction yearFractionCpn = null;
			if (i == 0){
				yearFractionCpn = new YearFraction(_issueDate, cpnDate, new DayCountConvention(_dcc));
			} else {
				// Accrual runs from the previous unadjusted coupon date, not from its pay date.
				yearFractionCpn = new YearFraction(cashflow[i-1].getCashFlowDate(), cpnDate, new DayCountConvention(_dcc));
			}
			double cpnT = 0;
			// cpnCalType 0: fixed fraction of the period, otherwise day count
			if(_cpnCalType == 0){
				cpnT = _periodMonth/12.0;
			}else{
				cpnT = yearFractionCpn.getYearFraction();			
			}
			// E.g. 6-month periods with _cpnCalType 0 give cpnT 0.5, so a rate of 0.03 on 100 pays
			// 1.5.
			double interestAmt = _couponRate * cpnT * _principal;

			cashflow[i] = new CashFlow(cpnDate);
			
			if (i==0){
				cashflow[i].setLastCashFlowDate(_issueDate);
			} else {
				cashflow[i].setLastCashFlowDate(cashflow[i-1].getCashFlowDate());
			}
			cashflow[i].setPayDate(payDate);
			cashflow[i].setCpnT(cpnT);
			cashflow[i].setInterestAmt(interestAmt);
			
			if (i==couponNum-1){
				cashflow[i].setRepayAmt(_principal);
			}
		}
		
		return cashflow;
	}
	
}
