/*
 * Holds the four dates of one coupon period: reset, start, end and payment. The one-date
 * constructor sets the end and pay dates to the same date and leaves reset and start null.
 * ForwardRateCurve reads the reset and pay dates, and CashFlow reads all four through its own
 * accessors.
 */
package com.zalbevan.pricing.common;

import com.zalbevan.pricing.common.date.Date;

public class Schedule {
    private Date couponResetDate;
    private Date couponStartDate;
    private Date couponEndDate;
    private Date couponPayDate;

    public Schedule(Date endDate){
        this.couponEndDate = endDate;
        this.couponPayDate = endDate;
    }
    
    public Schedule(Date resetDate,Date startDate,Date endDate,Date payDate){
        this.couponResetDate = resetDate;
        this.couponStartDate = startDate;
        this.couponEndDate = endDate;
        this.couponPayDate = payDate;
    }
    
    public Date getCouponResetDate() {
        return couponResetDate;
    }
    public void setCouponResetDate(Date resetDate) {
        this.couponResetDate = resetDate;
    }
    public Date getCouponStartDate() {
        return couponStartDate;
    }
    public void setCouponStartDate(Date startDate) {
        this.couponStartDate = startDate;
    }
    public Date getCouponEndDate() {
        return couponEndDate;
    }
    public void setCouponEndDate(Date endDate) {
        this.couponEndDate = endDate;
    }
    public Date getCouponPayDate() {
        return couponPayDate;
    }
    public void setCouponPayDate(Date payDate) {
        this.couponPayDate = payDate;
    }
    
    
}
