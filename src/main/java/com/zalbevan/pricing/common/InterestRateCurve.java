/*
 * Stores a zero-rate curve as vertex times and rates, keeping the given arrays. getRate(t) answers
 * by linear interpolation, flat beyond the first and last vertex. numRates is kept as passed, and
 * DayFractionCurve reads it through getVertexNum to size its own arrays.
 */
package com.zalbevan.pricing.common;

public class InterestRateCurve {
    private int     _vertexNum;
    private double[]     _interestVertexes;
    private double[]     _interestRates;
    private InterPolation _ip;
    
    public InterestRateCurve(int numRates,double[] Terms,double[] Rates) {
        this._vertexNum = numRates;
        this._interestVertexes = Terms;
        this._interestRates = Rates;
        _ip = new InterPolation(_interestVertexes,_interestRates);
        
    }
    
    public int getVertexNum() {
        return _vertexNum;
    }
    
    public double[] getInterestVertexes() {
        return _interestVertexes;
    }
    
    public double[] getInterestRates() {
        return _interestRates;
    }
    
    public double getInterestVertex(int i) {
        return _interestVertexes[i];
    }
    
    public double getInterestRate(int i) {
        return _interestRates[i];
    }
    
    public double getRate(double t) {
        return _ip.getY(t);
    }
}
