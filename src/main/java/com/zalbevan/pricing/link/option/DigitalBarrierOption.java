/*
 * Prices a digital option with a single barrier from string trade codes, a spot level and market
 * curves. The constructor maps the codes to an OptionType and measures time to expiry with the day
 * count. It reads the rate and dividend curves at that time, and the volatility surface at that
 * time and spot-over-strike moneyness, before building a ReinerRubinsteinDigital engine. getPrice
 * runs calPrice once and caches the result, and a valid hit date switches pricing from the engine
 * to the already-touched cases.
 */
package com.zalbevan.pricing.link.option;

import com.zalbevan.pricing.common.InterPolation;
import com.zalbevan.pricing.common.YearFraction;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;
import com.zalbevan.pricing.instruments.option.BlackScholes;
import com.zalbevan.pricing.instruments.option.OptionType;
import com.zalbevan.pricing.instruments.option.ReinerRubinstein;
import com.zalbevan.pricing.instruments.option.ReinerRubinsteinDigital;

public class DigitalBarrierOption{
	private Date _calDate;
	private Date _hitDate;
	
	private OptionType _option;
	private double _X;					//strike
	private double _H;					//barrier
	private double _K;					//rebate
	
	private DayCountConvention _dcc;	//day count convention
	private double _T;					//time to expiry
	
	private boolean _hitFlag;
	
	private double _S;		//underlying level
	private double _riskFreeRate;
	private double _underlyingVolatility;
	private double _costOfCarry;
	
	private ReinerRubinstein _rrd;
	private double _price;
	
	private boolean _calFlag = false;
	
	public DigitalBarrierOption(String calDate, String optionType, double strike, String maturityDate){}
	
	public DigitalBarrierOption(
			String					calDate,
			String					optionType,			//"C" or "P"
			String					barrierType,       //"UI", "UO", "DI", "DO"
			double					strike,
			String					maturityDate,
			double					rebate,
			double					barrier,
			String					hitDate,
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
		_hitDate = new Date(hitDate);
		// A hit date that Date reports as valid marks the barrier as already touched; only
		// calPrice reads this flag.
		_hitFlag = _hitDate.getValid();
		
		int opType 	= OptionType.PAYOFF_TYPE_NA;
		if(optionType.equalsIgnoreCase("C")){
			opType = OptionType.PAYOFF_TYPE_CALL;
		}else if(optionType.equalsIgnoreCase("P")){
			opType = OptionType.PAYOFF_TYPE_PUT;
		}else{
			opType = OptionType.PAYOFF_TYPE_NA;
		}
		
		// Codes are matched case-insensitively, and an unrecognised barrier code leaves barType at
		// 0, which matches none of the knock-in checks in calPrice.
		int barType = 0;
		if(barrierType.equalsIgnoreCase("UI")){
			barType = OptionType.BARRIER_TYPE_UPIN;
		}else if(barrierType.equalsIgnoreCase("UO")){
			barType = OptionType.BARRIER_TYPE_UPOUT;
		}else if(barrierType.equalsIgnoreCase("DI")){
			barType = OptionType.BARRIER_TYPE_DOWNIN;
		}else if(barrierType.equalsIgnoreCase("DO")){
			barType = OptionType.BARRIER_TYPE_DOWNOUT;
		}
		
		_option = new OptionType(opType, OptionType.DIGITAL_TYPE_DEFAULT, barType);
		_X = strike;
		_H = barrier;
		_K = rebate;
		_S = underlyingPrice;
		_dcc = new DayCountConvention(dcc);
		YearFraction yf = new YearFraction(_calDate, new Date(maturityDate), _dcc);
		_T = yf.getYearFraction();
		
		
		// Moneyness for the surface lookup is spot over strike: S=110, X=100 gives M=1.1; a zero
		// strike makes this double division infinite or NaN.
		double M = underlyingPrice/_X;
		
		_riskFreeRate = 0.0;
		
		InterPolation ip = new InterPolation(ircTerms, ircRates);
		_riskFreeRate = ip.getY(_T);
		
		_costOfCarry = 0.0;
		ip = new InterPolation(dividendTerms, dividendRates);
		double dividendRate = ip.getY(_T);
		// Cost of carry is the curve rate less the dividend rate, both read at the same T: r=0.03,
		// q=0.01 gives b=0.02.
		_costOfCarry = _riskFreeRate - dividendRate;
		
		_underlyingVolatility = 0.0;
		ip =new InterPolation(impVolTerms, impVolMoneys, impVolss);
		_underlyingVolatility = ip.getZ(_T, M);
		
		validInput();
		
		// The engine is built eagerly here, but calPrice consults it only while the barrier has
		// not been hit.
		_rrd = new ReinerRubinsteinDigital(_option, _S, _X, _K, _H, _T, _riskFreeRate, _costOfCarry, _underlyingVolatility);
	}
	
	public void validInput(){}
	
	public double getPrice(){
		// The first call prices and caches; all inputs are fixed by the constructor, so later
		// calls return the same value.
		if(!_calFlag) calPrice();
		
		return _price;
	}
	
	public void calPrice(){
		if(_hitFlag){
			if(_option.getBarrierType() == OptionType.BARRIER_TYPE_DOWNIN || _option.getBarrierType() == OptionType.BARRIER_TYPE_UPIN){
				// knocked in: priced as a plain digital; a touch pays its cash at expiry
				if(_option.getPayoffType() == OptionType.PAYOFF_TYPE_NA){
					// Without a call or put code, only the rebate is paid, discounted over T:
					// K=10, r=0.05, T=1 gives about 9.51.
					_price = _K * Math.exp(-_riskFreeRate*_T);
				}else{
					_price = new BlackScholes(_option, _S, _X, _T, _riskFreeRate, _costOfCarry, _underlyingVolatility).getValue(_option.getDigitalType(), _K);
				}
			}else{
				// knocked out: worth nothing
				_price = 0;
			}
		}else{
			_price = _rrd.getValue();
		}
		
		_calFlag = true;
	}
}
