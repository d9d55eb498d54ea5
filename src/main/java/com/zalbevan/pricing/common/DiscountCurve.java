/*
 * For each cash flow's pay date, finds the year fraction from the price date and reads the zero
 * rate at that fraction from an InterestRateCurve. generate must run before any getter, because
 * the arrays stay null until it does. setDiscountRates then shifts the computed rates in place.
 * Without a given convention the day count is ACT/365.
 */
package com.zalbevan.pricing.common;

import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;

public class DiscountCurve {
    private int     _numDiscountRate;
    private double[]     _discountYearFractions;
    private double[]     _discountRates;
    private Date  _priceDate;
    private CashFlow[] _cashFlows;
    private InterestRateCurve _irCurve;
    private DayCountConvention _dcc;
    
    public DiscountCurve(Date priceDate,CashFlow[] cashFlows,InterestRateCurve irCurve) {
        this._priceDate = priceDate;
        this._cashFlows = cashFlows;
        this._irCurve   = irCurve;
        this._dcc       = new DayCountConvention(DayCountConvention.DC_ACT_365);
    }
    
    public DiscountCurve(Date priceDate,CashFlow[] cashFlows,InterestRateCurve irCurve,DayCountConvention dcc) {
        this._priceDate = priceDate;
        this._cashFlows = cashFlows;
        this._irCurve   = irCurve;
        this._dcc       = dcc;
    }
    
    /**
     * Each result array lines up by index with the cash flows. A pay date on or before the price
     * date gets a year fraction and a rate of 0.
     */
    public void generate() {
        int numCashflow = _cashFlows.length;
        _numDiscountRate = numCashflow;
        _discountYearFractions  = new double[_numDiscountRate];
        _discountRates  = new double[_numDiscountRate];
        
        InterPolation ip = new InterPolation(_irCurve.getInterestVertexes(),_irCurve.getInterestRates());
        
        for (int i=0;i<numCashflow;i++) {
            // A result of 0 or more means the pay date is not after the price date, so a flow
            // paying on the price date itself also gets 0 and 0.
            if (this._priceDate.getDate().compareTo(_cashFlows[i].getPayDate().getDate())>=0 ) {
                _discountYearFractions[i] = 0.0;
                _discountRates[i] = 0.0;
            } else {
                YearFraction yearFraction = new YearFraction(this._priceDate,_cashFlows[i].getPayDate(),this._dcc);
                double yf = yearFraction.getYearFraction();
                _discountYearFractions[i] = yf;
                // Linear interpolation over the curve's vertices, held flat beyond the first and
                // last vertex.
                _discountRates[i] = ip.getY(yf);
            }
        }
    }

    public int getNumDiscountRate() {
        return _numDiscountRate;
    }
    public double[] getDiscountYearFractions() {
        return _discountYearFractions;
    }
    public double[] getDiscountRates() {
        return _discountRates;
    }
    public double getDiscountYearFraction(int i) {
        return _discountYearFractions[i];
    }
    public double getDiscountRates(int i) {
        return _discountRates[i];
    }
    
    /**
     * Adds the same bump to every rate, including the zeros of flows already paid, and a second
     * call adds it again. For example, a bump of 0.0001 turns 0.025 into 0.0251.
     */
    public void setDiscountRates(double bump) {
        for (int i=0;i<_numDiscountRate;i++) {
            this._discountRates[i] = this._discountRates[i] + bump;
        }
        
    }
}
