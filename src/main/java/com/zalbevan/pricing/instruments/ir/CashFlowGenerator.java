/*
 * Base for the bond cash-flow generators: setParameters copies one instrument's terms into
 * protected fields, and each subclass's generate reads them to build its CashFlow array. Payment
 * dates come from getPayDate, which picks a business-day rule and moves a coupon date with
 * getFollowing or getPreceding. Those two skip weekend days and the first _holidayNum entries of
 * _holidays. Because the terms live in fields, setParameters must run before generate, and a later
 * setParameters call replaces the terms used by the next generate.
 */
package com.zalbevan.pricing.instruments.ir;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.date.BusinessDayConvention;
import com.zalbevan.pricing.common.date.Date;

public abstract class CashFlowGenerator{

	protected CashFlow _cashflow;
	protected Date _issueDate;
	protected Date _maturityDate;
	protected int _periodMonth;
	protected double _principal;
	protected double _couponRate;
	protected int _dcc;
	protected int _bdc;
	protected int _cpnDateType;
	protected int _cpnCalType;
	protected int _remainDayType;
	protected int _payType;
	protected Date _nextPayDate;
	protected double _nextPayRate;
	protected int _deferedTerm;
	protected int _redemptionCount;
	protected int _redemptionTerm;
	protected double _redemptionUnit;
	/**
	 * Count of _holidays entries scanned by getFollowing and getPreceding; it must not exceed the
	 * array length, and zero means only weekend days are skipped.
	 */
	protected int _holidayNum ;
	protected Date[] _holidays;
	
	public void setParameters(Date issueDate, Date maturityDate, int periodMonth, double principal, double couponRate,
			int dcc, int bdc, int cpnDateType, int cpnCalType, int remainDayType, int payType, Date nextPayDate,double nextPayRate,int deferedTerm,int redemptionCount,int redemptionTerm
			,double redemptionUnit, int holidayNum, Date[] holidays) {
		_issueDate = issueDate;
		_maturityDate = maturityDate;
		_periodMonth = periodMonth;
		_principal = principal;
		_couponRate = couponRate;
		_dcc = dcc;
		_bdc = bdc;
		_cpnDateType = cpnDateType;
		_cpnCalType = cpnCalType;
		_remainDayType = remainDayType;
		_payType = payType;
		_nextPayDate = nextPayDate;
		_nextPayRate = nextPayRate;
		_deferedTerm = deferedTerm;
		_redemptionCount = redemptionCount;
		_redemptionTerm = redemptionTerm;
		_redemptionUnit = redemptionUnit;
		_holidayNum = holidayNum;
		_holidays = holidays;
	}

	abstract public CashFlow[] generate();
	
	// bdc: 1=no adjust, 2=following, 3=modified following, 4=preceding, 5=modified preceding
	public Date getPayDate(int bdc, Date cpnDate) {
		if (bdc == BusinessDayConvention.FIXED){
			return cpnDate;
		} else if (bdc == BusinessDayConvention.FOLLOWING) {
			return getFollowing(cpnDate);
		} else if (bdc == BusinessDayConvention.MODIFIED_FOLLOWING) {
			Date payDate = getFollowing(cpnDate);
			if (isSameMonth(cpnDate, payDate)){
				return payDate;
			} else {
				payDate = getPreceding(cpnDate);
				return payDate;
			}
		} else if (bdc == BusinessDayConvention.PRECEDING) {
			return getPreceding(cpnDate);
		} else if (bdc == BusinessDayConvention.MODIFIED_PRECEDING) {
			Date payDate = getPreceding(cpnDate);
			if (isSameMonth(cpnDate, payDate)){
				return payDate;
			} else {
				payDate = getFollowing(cpnDate);
				return payDate;
			}
		}
		return cpnDate;
	}
	
	/**
	 * Steps forward one day at a time until a day is neither day-of-week 1 or 7 nor equal, by
	 * getDate(), to a listed holiday. After a holiday step the loop re-checks the weekend test, so
	 * a Friday holiday moves on to Monday.
	 */
	public Date getFollowing(Date cpnDate) {
		boolean bizFlag = false;
		Date payDate = cpnDate;
		while (!bizFlag) {
			int dayOfWeek = payDate.getDayOfWeek();
			if (dayOfWeek == 7
					|| dayOfWeek == 1) {
				payDate = payDate.getNextDate();
			} else {
				boolean holiFlag = false;
				for (int j=0; j<_holidayNum; j++) {
					if (payDate.getDate().equals(_holidays[j].getDate())) {
						holiFlag = true;
						payDate = payDate.getNextDate();
						break;
					}
				}
				if (!holiFlag) {
					bizFlag = true;
					break;
				}
			}
		}
		return payDate;
	}
	/**
	 * Mirror of getFollowing, stepping back one day at a time with getDiffDate(-1).
	 */
	public Date getPreceding(Date cpnDate) {
		boolean bizFlag = false;
		Date payDate = cpnDate;
		while (!bizFlag) {
			int dayOfWeek = payDate.getDayOfWeek();
			if (dayOfWeek == 7
					|| dayOfWeek == 1) {
				payDate = payDate.getDiffDate(-1);
			} else {
				boolean holiFlag = false;
				for (int j=0; j<_holidayNum; j++) {
					if (payDate.getDate().equals(_holidays[j].getDate())) {
						holiFlag = true;
						payDate = payDate.getDiffDate(-1);
						break;
					}
				}
				if (!holiFlag) {
					bizFlag = true;
					break;
				}
			}
		}
		return payDate;
	}
	/**
	 * Only the getMonth() values are compared.
	 */
	public boolean isSameMonth(Date a, Date b) {
		if (a.getMonth() == b.getMonth()){
			return true;
		}
		return false;
	}
}
