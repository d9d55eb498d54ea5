/*
 * Represents one payment: a Schedule supplies its dates, and a repayment amount plus an interest
 * amount give the cash paid. The date accessors read and write the held Schedule and keep no dates
 * of their own, so a Schedule shared by several cash flows sees a date change made through any of
 * them. The cash-flow date maps to the coupon end date and the last cash-flow date to the coupon
 * start date.
 */
package com.zalbevan.pricing.common;

import com.zalbevan.pricing.common.date.Date;

public class CashFlow {
    private Schedule _schedule;
    private double   _repayAmt; 
    private double   _interestAmt;
    private double   _cpnT;
    
    
    /**
     * The fixed date built from "20000101" becomes both the coupon end and pay date, and both
     * amounts stay 0.
     */
    public CashFlow() {
        this._schedule = new Schedule(new Date("20000101"));
    }
    
    public CashFlow(Date cfDate) {
        this._schedule = new Schedule(cfDate);
    }
    
    /**
     * Through Schedule(Date) the end and pay dates are the same date, while the reset and start
     * dates stay null until set.
     */
    public CashFlow(Date cfDate, double repayAmt, double interestAmt) {
        this._schedule = new Schedule(cfDate);
        this._repayAmt = repayAmt;
        this._interestAmt  = interestAmt;
    }
    
    public CashFlow(Schedule schedule, double repayAmt, double interestAmt) {
        this._schedule = schedule;
        this._repayAmt = repayAmt;
        this._interestAmt  = interestAmt;
    }
    
    public CashFlow(Schedule schedule) {
        this._schedule = schedule;
        this._repayAmt = 0;
        this._interestAmt  = 0;
    }
     
    public Date getCashFlowDate() {
        return _schedule.getCouponEndDate();
    }
    
    public void setCashFlowDate(Date cfDate) {
        _schedule.setCouponEndDate(cfDate);
    }
    
    public Date getLastCashFlowDate() {
        return _schedule.getCouponStartDate();
    }
    
    public void setLastCashFlowDate(Date lastCfDate) {
        _schedule.setCouponStartDate(lastCfDate);
    }
    
    public Date getPayDate() {
        return _schedule.getCouponPayDate();
    }
    
    public void setPayDate(Date payDate) {
        _schedule.setCouponPayDate(payDate);
    }
    
    public Date getResetDate() {
        return _schedule.getCouponResetDate();
    }
    
    public void setResetDate(Date resetDate) {
        _schedule.setCouponResetDate(resetDate);
    }
    
    /**
     * Repayment plus interest, for example a repayment of 100 and interest of 3.5 give 103.5.
     */
    public double getCash() {
        double cashflow = this._repayAmt + this._interestAmt;
        return cashflow;
    }

    public double getRepayAmt() {
        return _repayAmt;
    }
    
    public void setRepayAmt(double repayAmt) {
        this._repayAmt = repayAmt;
    }
    
    public double getInterestAmt() {
        return _interestAmt;
    }
    
    public void setInterestAmt(double interestAmt) {
        this._interestAmt = interestAmt;
    }

 
    public double getCpnT() {
        return _cpnT;
    }

    public void setCpnT(double cpnT) {
        this._cpnT = cpnT;
    }

    public Schedule getSchedule() {
        return _schedule;
    }

    /**
     * Replaces the whole Schedule, so every date getter and setter then works on the new one.
     */
    public void setSchedule(Schedule schedule) {
        this._schedule = schedule;
    }
    
    
}
