/*
 * Prices a single-barrier call or put, knock-in or knock-out, from string trade codes, a spot
 * level and market curves. The constructor maps the codes and derives time to expiry from the day
 * count. It reads the rate and dividend curves at that time, and the volatility surface at that
 * time and spot-over-strike moneyness, then builds a ReinerRubinstein engine. calPrice uses that
 * engine while the barrier is untouched, otherwise prices the hit cases directly, and getPrice
 * caches its result.
 */
package com.zalbevan.pricing.link.option;

import com.zalbevan.pricing.common.InterPolation;
import com.zalbevan.pricing.common.YearFraction;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;
import com.zalbevan.pricing.instruments.option.BlackScholes;
import com.zalbevan.pricing.instruments.option.OptionType;
import com.zalbevan.pricing.instruments.option.ReinerRubinstein;

public class SingleBarrierOption{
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
	
	private ReinerRubinstein _rr;
	private double _price;
	
	private boolean _calFlag = false;
	
	public SingleBarrierOption(String calDate, String optionType, double strike, String maturityDate){}
	
	public SingleBarrierOption(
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
		// A hit date that Date reports as valid marks the barrier as already touched, which later
		// bypasses the barrier engine.
		_hitFlag = _hitDate.getValid();
		
		// Codes other than "C" or "P" in any case leave the payoff type as not applicable.
		int opType 	= OptionType.PAYOFF_TYPE_NA;
		if(optionType.equalsIgnoreCase("C")){
			opType = OptionType.PAYOFF_TYPE_CALL;
		}else if(optionType.equalsIgnoreCase("P")){
			opType = OptionType.PAYOFF_TYPE_PUT;
		}
		
		// An unrecognised barrier code leaves barType at 0, so a hit option with it is priced by
		// the knocked-out branch.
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
		
		
		_option = new OptionType(opType, 0, barType);
		_X = strike;
		_H = barrier;
		_K = rebate;
		_S = underlyingPrice;
		_dcc = new DayCountConvention(dcc);
		YearFraction yf = new YearFraction(_calDate, new Date(maturityDate), _dcc);
		_T = yf.getYearFraction();
		
		
		// Moneyness for the surface lookup: S=95, X=100 gives M=0.95.
		double M = underlyingPrice/_X;
		
		_riskFreeRate = 0.0;
		
		InterPolation ip = new InterPolation(ircTerms, ircRates);
		_riskFreeRate = ip.getY(_T);
		
		_costOfCarry = 0.0;
		ip = new InterPolation(dividendTerms, dividendRates);
		double dividendRate = ip.getY(_T);
		// Cost of carry is the rate less the dividend rate at the same T: r=0.04, q=0.015 gives
		// b=0.025.
		_costOfCarry = _riskFreeRate - dividendRate;
		
		_underlyingVolatility = 0.0;
		ip =new InterPolation(impVolTerms, impVolMoneys, impVolss);
		_underlyingVolatility = ip.getZ(_T, M);
		
		validInput();
		
		// The engine is constructed eagerly even though a hit barrier means calPrice never calls
		// it.
		_rr = new ReinerRubinstein(_option, _S, _X, _K, _H, _T, _riskFreeRate, _costOfCarry, _underlyingVolatility);
	}
	
	public void validInput(){}
	
	public double getPrice(){
		// The first call prices and caches; inputs never change after construction, so the cached
		// value stays valid.
		if(!_calFlag) calPrice();
		
		return _price;
	}
	
	public void calPrice(){
		// Once hit, the barrier type alone decides the price: an out option keeps its rebate
		// discounted over T, so K=5, r=0.02, T=0.5 gives about 4.95.
		if(_hitFlag){
			if(_option.getBarrierType() == OptionType.BARRIER_TYPE_DOWNIN || _option.getBarrierType() == OptionType.BARRIER_TYPE_UPIN){
				// knocked in: priced as a vanilla option
				BlackScholes bs = new BlackScholes(_option, _S, _X, _T, _riskFreeRate, _costOfCarry, _underlyingVolatility);
				_price = bs.getValue();
			}else{
				// knocked out: discounted rebate
				_price = _K * Math.exp(-_riskFreeRate*_T);
			}
		}else{
			_price = _rr.getValue();
		}
		
		_calFlag = true;
	}
}
