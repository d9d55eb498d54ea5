package com.zalbevan.pricing.link.futures;

import com.zalbevan.pricing.common.InterPolation;
import com.zalbevan.pricing.common.YearFraction;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;

/**
 * 주식선물 Class
 * 
 */
public class StockFutures {
	
	private Date _calDate;
	private Date _futureMaturityDate;
	/**
	 * Prices a stock future as spot grown at the interpolated curve rate to futures maturity.
	 */
	private DayCountConvention _dcc;
	private double _underlyingPrice;
	private double _IRVertexs [];
	private double _Rates [];
	private int _nRate;
	private double _T;
	private double _riskFreeRate;
	private double _price = 0.0;
	private double _duration = 0;
	private double _convexity = 0;
	private double _p_d = 0;
	private double _p_u = 0;
	
	public StockFutures (
				String calDate, 
				String futureMaturityDate, 
				int dcc, 
				double underlyingPrice, 
				double IRVertexs [],
				double Rates []
				) 
	{
		_calDate = new Date (calDate);
		_futureMaturityDate = new Date (futureMaturityDate);
		_dcc = new DayCountConvention (dcc);
		_underlyingPrice = underlyingPrice;
		// The vertex count comes from IRVertexs; Rates must be at least as long.
		_nRate = IRVertexs.length;
		_IRVertexs = new double [_nRate];
		_Rates = new double [_nRate];
		for ( int j = 0 ; j < _nRate ; j++ ) {
			_IRVertexs[j] = IRVertexs[j];
			_Rates[j] = Rates[j];
		}
	} 

	public double getPrice ()
	{
		// Zero marks "not yet priced", so a price that is exactly 0 is recomputed on every call.
		if ( _price != 0.0 ) {
			return _price;
		}
		
		calPrice ();
		return _price;
	} 
	
	public void calPrice () 
	{
		/**
		 * 만기가 되었을 때, 주식(underlying asset)이 가지고 있는 value와 같게 하기 위해 
		 * 주식의 만기가격은 주식가격에 만기수익률(Maturity Rate)로 그 만기까지의 기간(T)만큼 이자를 붙인 것과 같다.
		 * 
		 * 따라서 다음과 같다.
		 * 
		 * p = St * exp (riskFreeRate * T);
		 * 
		 * p : 주식 선물 가격
		 * St : underlying asset Price (Current Price)
		 * 
		 */
		
		YearFraction yf = new YearFraction (_calDate, _futureMaturityDate, _dcc);
		// T is measured from _calDate to futures maturity under the chosen day count.
		_T = yf.getYearFraction (); 
		
		/* 만기수익률을 구한다. */
		_riskFreeRate = 0;

		InterPolation ip = new InterPolation (this._IRVertexs, this._Rates); 
		// The rate is read off the curve at T, e.g. T = 0.5 gives the curve value at half a year.
		_riskFreeRate = ip.getY (this._T);
		
		// Example: spot 100, rate 0.03, T 0.5 gives 100 * exp(0.015), about 101.51.
		_price = _underlyingPrice * Math.exp (_riskFreeRate * _T);
	} 
	 
	/**
	 * Returns a shifted copy only; neither _Rates nor the cached price is changed.
	 */
	public double[] getRates (double bump)
    {
    	double[] Rates = new double[_nRate];
    	for ( int i = 0 ; i < _nRate ; i++ ) {
			Rates[i] = _Rates[i] + bump;
    	}
    	
    	return Rates;
    }
}
