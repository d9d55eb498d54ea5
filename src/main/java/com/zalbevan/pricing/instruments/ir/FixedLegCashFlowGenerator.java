/*
 * Generates fixed-leg coupon flows in one of two modes. With an empty schedule array, it walks
 * whole periods from the issue date, moves each pay date forward past weekend days only, and
 * attaches a Schedule to each flow. Otherwise it makes one flow per supplied Schedule, accruing
 * between that entry's coupon start and end dates. In both modes interest is rate × year fraction
 * × principal, and the last flow repays the principal.
 */
package com.zalbevan.pricing.instruments.ir;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.Schedule;
import com.zalbevan.pricing.common.YearFraction;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;

public class FixedLegCashFlowGenerator {
		private CashFlow _cashflow;
		private Date _calDate;
		private Schedule[] _schedule;
		private Date _issueDate;
		private Date _maturityDate;
		private int _periodMonth;
		private double _principal;
		private double _couponRate;
		private DayCountConvention _dcc;
		
		public FixedLegCashFlowGenerator(){}
		
		public FixedLegCashFlowGenerator(Date calDate, Schedule[] schedule, Date issueDate, Date maturityDate, int periodMonth,
				double principal, double couponRate, DayCountConvention dcc) {
			_calDate = calDate;
			_schedule = schedule;
			_issueDate = issueDate;
			_maturityDate = maturityDate;
			_periodMonth = periodMonth;
			_principal = principal;
			_couponRate = couponRate;
			_dcc = dcc;
		}

		public CashFlow[] generate() {
			CashFlow[] cashflow;
			// A null schedule throws here; only an empty array selects the generated mode.
			if (_schedule.length == 0) {
				// Integer division drops leftover months; e.g. 25 months at 6-month periods give 4
				// coupons.
				int couponNum = (_issueDate.getMonthNum(_maturityDate)) / _periodMonth;
				cashflow = new CashFlow[couponNum];
				
				for (int i=0; i<couponNum; i++){
					Date cpnDate = _issueDate.getMonthsPlus(_periodMonth * (i+1));
					
					//省略時=following（週末のみ）
					boolean bizFlag = false;
					Date payDate = cpnDate;
					// Holidays are not consulted; only day-of-week 1 and 7 are skipped, so a
					// Saturday coupon pays on Monday.
					while (!bizFlag) {
						int dayOfWeek = payDate.getDayOfWeek();
						if (dayOfWeek == 7
								|| dayOfWeek == 1) {
							payDate = payDate.getNextDate();
						} else {
							break;
						}
					}
					
					YearFraction yearFractionCpn = null;
					if (i == 0){
						yearFractionCpn = new YearFraction(_issueDate, cpnDate, _dcc);
					} else {
						yearFractionCpn = new YearFraction(cashflow[i-1].getCashFlowDate(), cpnDate, _dcc);
					}
					double cpnT = yearFractionCpn.getYearFraction();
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
					cashflow[i].setSchedule(new Schedule(
							cashflow[i].getLastCashFlowDate(),
							cashflow[i].getLastCashFlowDate(),
							cpnDate,
							payDate));
				}
			}else{
				cashflow = new CashFlow[_schedule.length];
				for (int i=0; i<_schedule.length; i++){
					// This branch does no business-day adjustment of its own.
					cashflow[i] = new CashFlow(_schedule[i]);
					YearFraction yearFractionCpn = new YearFraction(_schedule[i].getCouponStartDate(), _schedule[i].getCouponEndDate(), _dcc);
					double cpnT = yearFractionCpn.getYearFraction();
					double interestAmt = _couponRate * cpnT * _principal;
					cashflow[i].setCpnT(cpnT);
					cashflow[i].setInterestAmt(interestAmt);
					
					//最終期間で元本を返済
					if (i==_schedule.length-1){
						cashflow[i].setRepayAmt(_principal);
					}
				}
			}
			return cashflow;
		}
}
