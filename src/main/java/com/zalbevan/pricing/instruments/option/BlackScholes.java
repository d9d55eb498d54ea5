package com.zalbevan.pricing.instruments.option;

import com.zalbevan.pricing.common.Math.NormalDistribution;

/**
 * Class for calculating valuation and risk parameters of vanilla options based on Black-Scholes model.
 * Also supports Cash/Nothing and Asset/Nothing digitals. The underlying may be a stock, index, futures
 * or FX with appropriate cost of carry adjustments. 
 * See Espen Gaarder Haug, "The Complete Guide to Option Pricing Formulas" for details.
 */

public class BlackScholes
{
   /**
    * Holds the int payoff code copied from OptionType at construction, so later changes to that
    * object are not seen here.
    */
   private int    _optionType;   
   private double _S;       //Underlying price of stock, index, FX etc
   private double _X;       //Strike price
   private double _T;       //Maturity time in years
   private double _r;       //Risk-free interest rate
   private double _b;       //Cost of carry
   private double _v;       //Volatility
 
   private double _d1;
   private double _d2;
   private double _stdDev;
   private double _Nd1;
   private double _N_d1;
   private double _Nd2;
   private double _N_d2;
   
   private double _dividendFactor;
   private double _discountFactor;
   
   /**
    * Constructor.
    * 
    * @param optionType          Payoff type: OptionType.PAYOFF_TYPE_CALL or PAYOFF_TYPE_PUT.
    * @param underlyingPrice     The current underlying price
    * @param strike              The option strike price
    * @param matT                Maturity time in years.
    * @param riskFreeRate        Interest rate per annum (annual r.f. rate)
    * @param costOfCarry         The cost-of-carry (b) parameter indicates the type of option:
    *                            b = r:      Black-Scholes        =  asset without dividends
    *                            b = r-q:    Merton               =  asset with dividends (dividend-paying asset)
    *                            b = 0:      Black                =  futures / forward 
    *                            b = 0, r=0: Asay                 =  futures / forward with margins
    *                            b = r-rf:   Garman-Kohlhagen     =  currency options
    *      
    * @param underlyingVolatility The asset volatility (annualized standard deviation)
    */

   public BlackScholes(OptionType optionType, double underlyingPrice, double strike, double matT, double riskFreeRate, 
                       double costOfCarry, double underlyingVolatility)
   {
      _optionType = optionType.getPayoffType();
      _S = underlyingPrice;
      _X = strike;
      _T = matT;
      _r = riskFreeRate;
      _b = costOfCarry;
      _v = underlyingVolatility;

      init();
   }

   
   /**
    * Precomputes d1, d2, their normal probabilities and the carry and discount factors once, so
    * every getter reads cached values; when T <= 0 all of them stay 0.0 and each getter must take
    * its expiry branch first.
    */
   private void init()
   {
      if(_T > 0.0)
      {
         _stdDev = _v*Math.sqrt(_T);

         // d1 = (ln(S/X) + (b + v^2/2)T) / (v*sqrt(T)); e.g. S=X=100, b=0.05, v=0.2, T=1 gives (0
         // + 0.07)/0.2 = 0.35 and d2 = 0.15. Zero volatility divides by zero here.
         _d1 = (Math.log(_S/_X) + (_b+0.5D*_v*_v)*_T) / _stdDev;
         _d2 = _d1 - _stdDev;

         _Nd1 = NormalDistribution.getCumulativeProbability(_d1);
         // N(-d1) and N(-d2) are stored separately rather than as 1-N(d1), so the put formulas
         // read them directly.
         _N_d1 = NormalDistribution.getCumulativeProbability(-_d1);
         _Nd2 = NormalDistribution.getCumulativeProbability(_d2);
         _N_d2 = NormalDistribution.getCumulativeProbability(-_d2);

         // exp((b-r)T) scales the spot; it equals 1 when b = r and exp(-rT) when b = 0 (futures).
         _dividendFactor = Math.exp((_b-_r) * _T);
         _discountFactor = Math.exp(-_r * _T);
      }
   }
   
   
   /**
    * Returns the value of the vanilla option.
    * 
    * @return  options value.
    */
    
   public double getValue()
   {
      // At or past maturity the intrinsic value is returned without discounting; an unknown payoff
      // type falls through to the formula below, whose cached fields are all zero, giving 0.
      if(_T <= 0.0)  // expired option
      {
         if(_optionType == OptionType.PAYOFF_TYPE_CALL)
            return Math.max(_S - _X, 0.D);
         else if(_optionType == OptionType.PAYOFF_TYPE_PUT)
            return Math.max(_X - _S, 0.D);
      }
      
      // Generalised Black-Scholes: call = S e^((b-r)T) N(d1) - X e^(-rT) N(d2), put uses N(-d2)
      // and N(-d1) with signs swapped.
      if(_optionType == OptionType.PAYOFF_TYPE_CALL)
         return _S*_dividendFactor * _Nd1 - _X*_discountFactor * _Nd2;    
      else if(_optionType == OptionType.PAYOFF_TYPE_PUT)
         return _X * _discountFactor * _N_d2 - _S*_dividendFactor * _N_d1;
      
      // Reached only for a payoff type that is neither call nor put.
      return 0.D;
   }
   
   
   /**
    * Returns the value of the digital/binary option.
    * - Cash-or-nothing: Pays an indicated amount of cash if the option expires in the money.
    * - Asset-or-nothing: Pays an amount of the asset (if the asset prices S or X are in dollars then the asset-or-nothing pays one dollar) if the option expires in the money.
    * 
    * @param digitalType  OptionType.DIGITAL_TYPE_CASH  --> The option returns a fixed amount of cash if expires in the money ("Cash").
    *                     OptionType.DIGITAL_TYPE_ASSET --> The option returns one unit of the underlying if expires in the money ("Asset").
    *                     
    * @param rebate       The specified amount to be paid out at maturity (delivered at expiration time T, if cash-or-nothing).
    * @return             The price of the digital option described by the parameters.
    *                     
    */
    
   public double getValue(int digitalType, double rebate)
   {
      // On expiry the asset digital pays S and the cash digital pays the rebate when in the money;
      // an exact S == X pays for both call and put.
      if(_T <= 0.0)  // expired option
      {
         if(_optionType == OptionType.PAYOFF_TYPE_CALL)
         {
            if(digitalType == OptionType.DIGITAL_TYPE_ASSET)
               return (_S >= _X) ? _S : 0.D;
            else if(digitalType == OptionType.DIGITAL_TYPE_CASH)
            {
                if(_S >= _X)
                     return rebate;
                else 
                   return 0.D;
            }
         }
         else if(_optionType == OptionType.PAYOFF_TYPE_PUT)
         {
            if(digitalType == OptionType.DIGITAL_TYPE_ASSET)
               return (_S <= _X) ? _S : 0.D;
            else if(digitalType == OptionType.DIGITAL_TYPE_CASH)
            {
                if(_S <= _X)
                     return rebate;
                else 
                   return 0.D;
            }
         }
      }
      

      // Before expiry the asset digital is S e^((b-r)T) N(±d1) and the cash digital is rebate
      // e^(-rT) N(±d2), with +d for calls and -d for puts.
      if(_optionType == OptionType.PAYOFF_TYPE_CALL)
      {
         if(digitalType == OptionType.DIGITAL_TYPE_ASSET)
            return _S*_dividendFactor*_Nd1;
         else if(digitalType == OptionType.DIGITAL_TYPE_CASH)
            return rebate * _discountFactor * _Nd2;
      }
      else if(_optionType == OptionType.PAYOFF_TYPE_PUT)
      {
         if(digitalType == OptionType.DIGITAL_TYPE_ASSET)
            return _S*_dividendFactor*_N_d1;
         else if(digitalType == OptionType.DIGITAL_TYPE_CASH)
            return rebate * _discountFactor * _N_d2;
      }
   
      // Returned for an unrecognised payoff or digital type, including any digitalType other than
      // 1 or 2.
      return 0.D;
   }
   
   
   /**
    * Get option delta, &#916;.
    * Measures the rate of change of the value of a derivative as the price of its underlying asset rises by one unit.
    *  
    * @return The option's delta.
    */
    
   public double getDelta()
   {
      // Greeks are reported as 0 at or after maturity because d1 and the factors were never
      // computed.
      if(_T <= 0.0) return 0.D;    // expired option
      
      if(_optionType == OptionType.PAYOFF_TYPE_CALL)
         return _dividendFactor * _Nd1;
      else if(_optionType == OptionType.PAYOFF_TYPE_PUT)
         return _dividendFactor * (_Nd1 - 1.0D);
      
      return 0.D;
   }
   
   
   /**
    * Get option gamma, &#915;.
    * Measures the rate of change in the delta for a $1 move in the underlying asset.
    *     
    * @return The options gamma.
    */

   public double getGamma()
   {
      if(_T <= 0.0) return 0.D;    // expired option
      
      // The constant is 2*pi, so n is the standard normal density at d1, shared by gamma, vega and
      // theta.
      double n = (Math.exp(-0.5D*_d1*_d1)/Math.sqrt(6.283185307179586476925287)); // standard normal density
      
      // Gamma is the same for calls and puts, so no payoff check is made; S = 0 divides by zero.
      return (n*_dividendFactor)/(_S*_stdDev);
   }
   
   
   /**
    * Get option vega.
    * Assuming random price fluctuations in the underlying asset, the more volatile the asset tends to be the more likely it is to move to a new price level.
    * Vega is the sensitivity of an option's price to such changes in the volatility of the underlying asset.   
    * 
    * @return The options vega.
    */
    
   public double getVega()
   {
      if(_T <= 0.0) return 0.D;    // expired option
      
      double n = (Math.exp(-0.5D*_d1*_d1)/Math.sqrt(6.283185307179586476925287)); // standard normal density
      
      // Vega is per unit of volatility (1.0 = 100%), not per percentage point, and is identical
      // for calls and puts.
      return _S*_dividendFactor*n*Math.sqrt(_T);
   }

   /**
    * Get option theta, &#920;.
    * Measures the sensitivity of an option's value to changes in the time until expiration.
    * The more time the option has until expiration, the better the chance the option will expire out of the money. 
    * Therefore at expiry, all options with no intrinsic value will be worth zero.
    * Given two options that are identical except that one option expires on a later date than the other.
    * The option that expires a year from now has a 52-week advantage over the option that expires in a week.
    * This time advantage may allow the option to find favorable prices in the underlying
    * and therefore end up in-the-money at expiration.
    * 
    * @return The option's theta.      
    */
   public double getTheta()
   {
      if (_T <= 0.D)
        return 0.D;
      
      double n = (Math.exp(-0.5D*_d1*_d1)/Math.sqrt(6.283185307179586476925287)); // standard normal density
      // Time-decay term shared by call and put; theta is the derivative with respect to calendar
      // time, so it is usually negative.
      double s = -_S*_dividendFactor*n * _v/(2.D * Math.sqrt(_T));
      
      // These two carry and discount terms apply only to the call; the put branch rebuilds s from
      // the decay term and uses N(-d1), N(-d2) with opposite signs.
      s -= (_b - _r)*_S*_dividendFactor*_Nd1;
      s -= _r*_X*_discountFactor*_Nd2;
      
      if (_optionType == OptionType.PAYOFF_TYPE_CALL)
        return s;
      else if (_optionType == OptionType.PAYOFF_TYPE_PUT)
      {
        s = -_S*_dividendFactor*n*_v/(2.D*Math.sqrt(_T));
        
        return s + (_b-_r)*_S*_dividendFactor*_N_d1 + _r*_X*_discountFactor*_N_d2;
      }

      return 0.D;
   }
   
   
   /**
    * Get option rho.
    * Measures the change in an option's price for a change in the risk-free interest rate.
    * 
    * @return The option's rho.
    */
    
   public double getRho()
   {
      if(_T <= 0.0) return 0.D;    // expired option
      
      // Rho is with respect to r with b held fixed, so only the discounted strike term appears.
      if(_optionType == OptionType.PAYOFF_TYPE_CALL)
         return _T*_X*_discountFactor * _Nd2;
      else if(_optionType == OptionType.PAYOFF_TYPE_PUT)
         return -_T*_X*_discountFactor * _N_d2;
      
      return 0.D;
      
   }
   
}
