/*
 * Prices a cash or asset digital call or put with a Black-Scholes engine set up from a spot level
 * and market curves. The constructor maps the codes and derives time to expiry from the day count.
 * It reads the rate and dividend curves at that time, and the volatility surface at that time and
 * spot-over-strike moneyness, then fixes the engine. getPrice computes through calPrice once and
 * caches the result.
 */
package com.zalbevan.pricing.link.option;

import com.zalbevan.pricing.common.InterPolation;
import com.zalbevan.pricing.common.YearFraction;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;
import com.zalbevan.pricing.instruments.option.BlackScholes;
import com.zalbevan.pricing.instruments.option.OptionType;

public class DigitalOption{
	private Date _calDate;
	
	private OptionType _option;
	private double _K;					//strike
	private DayCountConvention _dcc;	//day count convention
	private double _T;					//time to expiry
	private double _rebate;
	
	private double _S;		//underlying level
	private double _riskFreeRate;
	private double _underlyingVolatility;
	private double _costOfCarry;
	
	private BlackScholes _bs;
	private double _price;
	
	private boolean _calFlag = false;
	
	public DigitalOption(String calDate, String optionType, double strike, String maturityDate){}
	
	public DigitalOption(
			String					calDate,
			String					optionType,			//"P" => put, otherwise call
			String					digitalType,        //"A" => 2, otherwise 1
			double					strike,
			String					maturityDate,
			double					rebate,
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
		
		// Codes are matched case-insensitively, and any code other than "P", including an unknown
		// one, gives a call.
		int optionPayoffType 	= (optionType.equalsIgnoreCase("P")) ? OptionType.PAYOFF_TYPE_PUT : OptionType.PAYOFF_TYPE_CALL;
		// Only "A" selects the asset digital type; every other code falls back to cash.
		int optionDigitalType	= (digitalType.equalsIgnoreCase("A")) ? OptionType.DIGITAL_TYPE_ASSET : OptionType.DIGITAL_TYPE_CASH;
		
		_option = new OptionType(optionPayoffType, optionDigitalType);
		_rebate = rebate;
		_K = strike;
		_S = underlyingPrice;
		_dcc = new DayCountConvention(dcc);
		YearFraction yf = new YearFraction(_calDate, new Date(maturityDate), _dcc);
		_T = yf.getYearFraction();
		
		
		// Moneyness S/K picks the volatility: S=90, K=100 reads the surface at 0.9.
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
		
		_bs = new BlackScholes(_option, _S, _K, _T, _riskFreeRate, _costOfCarry, _underlyingVolatility);
	}
	public OptionType getOptionType(){
		return _option;
	}
	
	public double getPrice(){
		if(!_calFlag) calPrice();
		return _price;
	}
	
	public void calPrice(){
		// The digital type and rebate reach the engine only here, at pricing time, not when it is
		// constructed.
		_price = _bs.getValue(_option.getDigitalType(), _rebate);
		_calFlag = true;
	}
}
