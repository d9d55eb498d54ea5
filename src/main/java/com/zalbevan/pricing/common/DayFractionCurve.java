/*
 * Turns continuously compounded zero rates into a discount-factor curve. A point at time 0 is put
 * in front of the given vertices, each rate becomes exp(-r*t), and getDf(double) interpolates
 * linearly between these factors. The two constructors build the same arrays, one from raw arrays
 * and one from an InterestRateCurve.
 */
package com.zalbevan.pricing.common;

public class DayFractionCurve {
    private int      _vertexNum;
    private double[] _Vertexes;
    private double[] _Rates;
    private double[] _Dfs;
    private InterPolation _ip;

    /**
     * Terms and Rates need at least numRates entries. Index 0 is a fixed point at time 0, and its
     * rate of 1.0 still gives a factor of exp(-1.0*0) = 1.
     */
    public DayFractionCurve(int numRates,double[] Terms,double[] Rates) {
        this._vertexNum = numRates+1;
        this._Vertexes = new double[_vertexNum];
        this._Rates = new double[_vertexNum];
        _Vertexes[0] = 0.0;
        _Rates[0]    = 1.0;
        for (int i=1;i<_vertexNum;i++) {
            this._Vertexes[i] = Terms[i-1];
            this._Rates[i]    = Rates[i-1];
        }
        this.setDfs();
        this._ip = new InterPolation(_Vertexes,_Dfs);
    }
    
    public DayFractionCurve(InterestRateCurve irc) {
        int numRates = irc.getVertexNum();
        double[] Terms = irc.getInterestVertexes();
        double[] Rates = irc.getInterestRates();
        
        this._vertexNum = numRates+1;
        this._Vertexes = new double[_vertexNum];
        this._Rates = new double[_vertexNum];
        _Vertexes[0] = 0.0;
        _Rates[0]    = 1.0;
        for (int i=1;i<_vertexNum;i++) {
            this._Vertexes[i] = Terms[i-1];
            this._Rates[i]    = Rates[i-1];
        }
        this.setDfs();
        this._ip = new InterPolation(_Vertexes,_Dfs);
    }
    
    private void setDfs(){
        _Dfs = new double[_vertexNum];
        
        for (int i=0;i<_vertexNum;i++) {
            // For example, a rate of 0.03 at t = 2 gives exp(-0.06), about 0.9418.
            _Dfs[i] = Math.exp(-1.0 * _Rates[i] * _Vertexes[i]);
        }
    }
    
    public int getVertexNum() {
        return _vertexNum;
    }
    
    public double[] getVertexes() {
        return _Vertexes;
    }
    
    public double[] getRates() {
        return _Rates;
    }
    
    public double[] getDfs() {
        return _Dfs;
    }
    
    public double getVertex(int i) {
        return _Vertexes[i];
    }
    
    public double getDf(int i) {
        return _Dfs[i];
    }
    
    /**
     * Interpolates the factors, not the rates. A time at or below 0 returns the first factor of
     * 1.0, and a time past the last term returns the last factor unchanged.
     */
    public double getDf(double t) {
        return _ip.getY(t);
    }
}
