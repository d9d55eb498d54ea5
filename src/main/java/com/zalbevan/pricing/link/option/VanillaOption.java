/*
 * Prices a call or put with a Black-Scholes engine set up from spot, strike, expiry and market
 * curves. The constructor derives time to expiry from the day count and reads the rate and
 * dividend curves at that time. It reads the volatility surface at that time and spot-over-strike
 * moneyness, then fixes the engine. getPrice computes through calPrice once and caches the result.
 */
package com.zalbevan.pricing.link.option;

import com.zalbevan.pricing.common.InterPolation;
import com.zalbevan.pricing.common.YearFraction;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;
import com.zalbevan.pricing.instruments.option.BlackScholes;
import com.zalbevan.pricing.instruments.option.OptionType;

public class VanillaOption{
	private Date _calDate;
	private OptionType _option;
	private double _K;					//strike
	private DayCountConvention _dcc;	//day count convention
	private double _T;					//time to expiry
	
	private double _S;		//underlying level
	private double _riskFreeRate;
	private double _underlyingVolatility;
	private double _costOfCarry;
	
	private BlackScholes _bs;
	private double _price;
	
	private boolean _calFlag = false;
	
	public VanillaOption(String calDate, String optionType, double strike, String maturityDate){}
	
	public VanillaOption(
			String					calDate,
			String					optionType,			//"C" => call, otherwise put
			double					strike,
			String					maturityDate,
			int						dcc,
			double					underlyingPrice,
			double[]				ircTerms,
			double[]				ircRates,
			double[]				impVolTerms,
			double[]				impVolMoneys,
			double[][]				impVolss,
			double[]				dividendTerms,
			double[]				dividendRates
			){
		_calDate = new Date(calDate);
		// Only "C" in any case gives a call; every other code, including an unknown one, gives a
		// put.
		if(optionType.equalsIgnoreCase("C")){
			_option = new OptionType(OptionType.PAYOFF_TYPE_CALL);
		}else{
			_option = new OptionType(OptionType.PAYOFF_TYPE_PUT);
		}
		_K = strike;
		_S = underlyingPrice;
		_dcc = new DayCountConvention(dcc);
		YearFraction yf = new YearFraction(_calDate, new Date(maturityDate), _dcc);
		_T = yf.getYearFraction();
		
		
		// Moneyness S/K selects the volatility: S=120, K=100 reads the surface at 1.2.
		double M = underlyingPrice/_K;
		
		_riskFreeRate = 0.0;
		
		InterPolation ip = new InterPolation(ircTerms, ircRates);
		_riskFreeRate = ip.getY(_T);
		
		_costOfCarry = 0.0;
		ip = new InterPolation(dividendTerms, dividendRates);
		double dividendRate = ip.getY(_T);
		// Carry is the curve rate less the dividend rate, both read at the same T.
		_costOfCarry = _riskFreeRate - dividendRate;
		
		_underlyingVolatility = 0.0;
		ip =new InterPolation(impVolTerms, impVolMoneys, impVolss);
		_underlyingVolatility = ip.getZ(_T, M);
		
		validInput();
		
		// All engine inputs are fixed here, so pricing needs no further market data.
		_bs = new BlackScholes(_option, _S, _K, _T, _riskFreeRate, _costOfCarry, _underlyingVolatility);
	}
	
	public void validInput(){}
	
	public double getPrice(){
		// Later calls return the cached value without re-running the engine.
		if(!_calFlag) calPrice();
		return _price;
	}
	
	public void calPrice(){
		_price = _bs.getValue();
		_calFlag = true;
	}
}
