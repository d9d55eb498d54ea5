/*
 * Computes the year fraction between a price date and a cash-flow date under a day-count
 * convention, ACT/365 when none is given. Each getYearFraction call gets a DayCount from
 * DayCountFactory by the convention's code and asks it for the fraction between the two dates.
 */
package com.zalbevan.pricing.common;

import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCount;
import com.zalbevan.pricing.common.date.DayCountConvention;
import com.zalbevan.pricing.common.date.DayCountFactory;

public class YearFraction {
    private Date _priceDate;
    private Date _cfDate;
    private DayCountConvention _dcc;
    
    public YearFraction(Date priceDate,Date cfDate) {
        this._priceDate = priceDate;
        this._cfDate = cfDate;
        this._dcc = new DayCountConvention(DayCountConvention.DC_ACT_365);
    }
    
    public YearFraction(Date priceDate,Date cfDate,DayCountConvention dcc) {
        this._priceDate = priceDate;
        this._cfDate = cfDate;
        this._dcc = dcc;
    }
    
    public double getYearFraction() {
        DayCount dc;
        double yf = 0;
        // A failure from the factory or the day count is passed on to the caller.
        try {
            dc = DayCountFactory.getInstance(this._dcc.getDayCountConvention());
            yf = dc.getYearFraction(this._priceDate, this._cfDate);
        } catch (Exception e) {
            // Any exception, checked or not, comes out as an unchecked IllegalArgumentException
            // that keeps the original as its cause.
            throw new IllegalArgumentException(e);
        }
        
        return yf;
    }
}
