/*
 * Holds, for each date in an array, a coupon, a principal, a call price and a put price matched to
 * it by index, along with the day count from a calculation date to that date. It keeps references
 * to the given arrays, and each must be at least as long as the dates array. The constructor
 * computes the day counts once. setCalDate does not recompute them, so setDayCounts has to be
 * called again after the date changes.
 */
package com.zalbevan.pricing.common;

import com.zalbevan.pricing.common.date.Date;

public class ScheduleCB {
    private Date    _calDate;
    private int     _length;
    private Date[]   _dates;
    private double[] _coupons;
    private double[] _principals;
    private double[] _callPrices;
    private double[] _putPrices;
    private int[]   _dayCounts;
    
    public ScheduleCB(Date calDate,Date[] dates,double[] coupons,double[] principals,double[] callPrices,double[] putPrices) {
    	this._calDate = calDate;
        this._dates = dates;
        this._coupons = coupons; 
        this._principals = principals; 
        this._callPrices = callPrices; 
        this._putPrices = putPrices; 
        this._length = _dates.length;
        this._dayCounts = new int[this._length];
        this.setDayCounts();
    }
    /**
     * Fills each day count with the calculation date's getActualDayNum to that date, in the same
     * order as the dates array.
     */
    public void setDayCounts() {
        for (int i=0;i<_dates.length;i++) {
            _dayCounts[i] = this._calDate.getActualDayNum(this._dates[i]);
        }
    }
    public int getLength() {
        return _length;
    }  
    
    public Date getCalDate() {
        return _calDate;
    }
    
    public void setCalDate(Date calDate) {
        this._calDate = calDate;
    }
    
    public Date[] getDates() {
        return _dates;
    }
    
    public Date getDate(int i) {
        return _dates[i];
    }
    
    public double[] getCoupons() {
        return _coupons;
    }
    
    public double getCoupon(int i) {
        return _coupons[i];
    }
    
    public double[] getPrincipals() {
        return _principals;
    }
    public double getPrincipal(int i) {
        return _principals[i];
    }
    
    public double[] getCallPrices() {
        return _callPrices;
    }
    /**
     * A call price of 0 means no call on that date.
     */
    public double getCallPrice(int i) {
        // Maps 0 to positive infinity, which is above any finite price.
        return (_callPrices[i] == 0) ? Double.POSITIVE_INFINITY : _callPrices[i];
    }
    
    public double[] getPutPrices() {
        return _putPrices;
    }
    
    /**
     * Unlike getCallPrice, a put price of 0 comes back as 0.
     */
    public double getPutPrice(int i) {
        return _putPrices[i];
    }
   
    
    public int[] getDayCounts() {
        return _dayCounts;
    }
    
    public int getDayCount(int i) {
        return _dayCounts[i];
    }
}
