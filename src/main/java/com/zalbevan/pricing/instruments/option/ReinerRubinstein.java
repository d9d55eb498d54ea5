/*
 * Prices European single-barrier calls and puts (up or down, knock-in or knock-out) with a rebate
 * under a cost-of-carry model. The constructor stores the inputs and calls init, which precomputes
 * the shared terms stdDev, the carry and discount factors, mu, ramda, zeta, x1, x2, y1 and y2.
 * getValue then picks signs eta and phi and sums the helper terms A to F in a combination chosen
 * by payoff, barrier type and whether the strike is at or above the barrier.
 */
package com.zalbevan.pricing.instruments.option;

import com.zalbevan.pricing.common.Math.NormalDistribution;

public class ReinerRubinstein
{
   protected OptionType _optionType;

   protected double _S; //  underlying price
   protected double _X; //  Strike
   protected double _T; //  time to expiration
   protected double _r; //  risk free rate
   protected double _b; //  cost of carry
   protected double _v; //  volatility
   protected double _H; //  barrier
   protected double _K; //  rebate
       
   protected double _stdDev;
   
   protected double _dividendFactor;
   protected double _discountFactor;
   
   protected double _zeta;
   protected double _mu;
   protected double _ramda;
   protected double _x1;
   protected double _x2;
   protected double _y1;
   protected double _y2;
   
   
   public ReinerRubinstein(OptionType optionType, double underlyingPrice, double strike, double rebate, double barrier, double matT, double riskFreeRate, double costOfCarry, double underlyingVolatility)
   {
      _optionType = optionType;
      _S = underlyingPrice;
      _X = strike;
      _T = matT;
      _r = riskFreeRate;
      _b = costOfCarry;
      _v = underlyingVolatility;
      _H = barrier;
      _K = rebate;

      init();
   }
   
   
   /**
    * Runs once from the constructor, so the derived terms are not refreshed if a field changes
    * later. When T <= 0 they stay 0.0, which is harmless because getValue returns before using
    * them.
    */
   protected void init()
   {
      if(_T > 0.D)
      {
         double variance = _v*_v;

         _stdDev = _v * Math.sqrt(_T);
         _dividendFactor = Math.exp((_b-_r) * _T);
         _discountFactor = Math.exp(-_r * _T);

         // Example: b = 0.05, v = 0.2 gives variance 0.04, so mu = (0.05 - 0.02) / 0.04 = 0.75.
         // With r = 0.05, ramda = sqrt(0.5625 + 0.1 / 0.04) = sqrt(3.0625) = 1.75.
         _mu = (_b - (variance / 2.D)) / variance;
         _ramda = Math.sqrt(_mu*_mu + 2.D*_r / variance);
         
         // zeta is read only by F, the knock-out rebate term.
         _zeta = Math.log(_H/_S) / _stdDev + _ramda*_stdDev;
         
         // With mu = 0.75, v = 0.2 and T = 1, stdDev is 0.2 and this shift is 1.75 * 0.2 = 0.35,
         // added to every log term below.
         double devTerm = (1+_mu)* _stdDev; 
         
         // x1 measures distance to the strike and x2 distance to the barrier; y1 and y2 are the
         // matching terms reflected through the barrier (H²/(S·X) and H/S).
         _x1 = Math.log(_S/_X) / _stdDev + devTerm;
         _x2 = Math.log(_S/_H) / _stdDev + devTerm;
         _y1 = Math.log(_H*_H/(_S*_X)) / _stdDev + devTerm;
         _y2 = Math.log(_H/_S) / _stdDev + devTerm;
      }    
   }
   
   /**
    *  Calculate the barrier option value based on the Reiner-Rubinstein barrier option formulas.
    *  
    */
   
   public double getValue()
   {
       // eta is +1 for down barriers and -1 for up barriers; phi is +1 for calls and -1 for puts.
       // Both flip signs inside the helpers.
       double eta = 0.D;
       double phi = 0.D;
           
       // An expired contract returns 0 whatever the underlying's position or the rebate.
       if(_T <= 0.D) return 0.D;
       
       if( _optionType.getPayoffType() == OptionType.PAYOFF_TYPE_CALL)
       {
           if(_optionType.getBarrierType() == OptionType.BARRIER_TYPE_DOWNIN) 
           {
              eta = 1.D;
              phi = 1.D;
                    
              // A strike exactly equal to the barrier takes the first branch.
              if(_X >= _H)
                  return C(eta,phi) + E(eta,phi);
              else
                  return A(eta,phi) - B(eta,phi) + D(eta,phi) + E(eta,phi);
           }
           else if(_optionType.getBarrierType() == OptionType.BARRIER_TYPE_UPIN)
           {
              eta = -1.D;
              phi = 1.D;
                  
              if(_X >= _H)
                  return A(eta,phi) + E(eta,phi);
              else
                  return B(eta,phi) - C(eta,phi) + D(eta,phi) + E(eta,phi);
           }
           else if(_optionType.getBarrierType() == OptionType.BARRIER_TYPE_DOWNOUT)
           {
              eta = 1.D;
              phi = 1.D;
                  
              if(_X >= _H)
                  return A(eta,phi) - C(eta,phi) + F(eta,phi);
              else
                  return B(eta,phi) - D(eta,phi) + F(eta,phi);
           }
           else if(_optionType.getBarrierType() == OptionType.BARRIER_TYPE_UPOUT)
           {
              eta = -1.D;
              phi = 1.D;
                  
              if(_X >= _H)
                  return F(eta,phi);
              else
                  return A(eta,phi) - B(eta,phi) + C(eta,phi) - D(eta,phi) + F(eta,phi);
           }      
       }
       else if( _optionType.getPayoffType() == OptionType.PAYOFF_TYPE_PUT)
       {
           if(_optionType.getBarrierType() == OptionType.BARRIER_TYPE_DOWNIN) 
           {
              eta = 1.D;
              phi = -1.D;
                  
              if(_X >= _H)
                  return B(eta,phi) - C(eta,phi) + D(eta,phi) + E(eta,phi);
              else
                  return A(eta,phi) + E(eta,phi);
           }
           else if(_optionType.getBarrierType() == OptionType.BARRIER_TYPE_UPIN)
           {
              eta = -1.D;
              phi = -1.D;
                  
              if(_X >= _H)
                  return A(eta,phi) - B(eta,phi) + D(eta,phi) + E(eta,phi);
              else
                  return C(eta,phi) + E(eta,phi);
           }
           else if(_optionType.getBarrierType() == OptionType.BARRIER_TYPE_DOWNOUT)
           {
              eta = 1.D;
              phi = -1.D;
                  
              if( _X >= _H )
                  return A(eta,phi) - B(eta,phi) + C(eta,phi) - D(eta,phi) + F(eta,phi);
              else
                  return F(eta,phi);
           }
           else if(_optionType.getBarrierType() == OptionType.BARRIER_TYPE_UPOUT)
           {
              eta = -1.D;
              phi = -1.D;
                  
              if(_X >= _H)
                  return B(eta,phi) - D(eta,phi) + F(eta,phi);
              else
                  return A(eta,phi) - C(eta,phi) + F(eta,phi);
           }
       }
           
       // Reached when the payoff or barrier code matches none of the branches, for example a
       // barrier type left at 0.
       return 0.D;
   }

   
   /**
    * Vanilla-style term using strike-based x1. With phi = 1 it is S·carry·N(x1) - X·disc·N(x1 -
    * σ√T).
    */
   private double A(double eta, double phi)
   {
      double N1 = NormalDistribution.getCumulativeProbability(phi*_x1);
      double N2 = NormalDistribution.getCumulativeProbability(phi*_x1 - phi*_stdDev);

      return phi*_S * _dividendFactor * N1 - phi*_X*_discountFactor*N2;
   }
   
   /**
    * Same form as A but evaluated at the barrier-based x2.
    */
   private double B(double eta, double phi)
   {
      double N1 = NormalDistribution.getCumulativeProbability(phi*_x2);
      double N2 = NormalDistribution.getCumulativeProbability(phi*_x2 - phi*_stdDev);

      return phi*_S * _dividendFactor * N1 - phi*_X*_discountFactor*N2;
   }
   
   /**
    * Reflected term: the price and strike legs are scaled by (H/S)^(2(mu+1)) and (H/S)^(2mu), and
    * eta sets the sign of the normal arguments.
    */
   private double C(double eta, double phi)
   {
      double etaFactor = eta * _y1;
      double N1 = NormalDistribution.getCumulativeProbability(etaFactor);
      double N2 = NormalDistribution.getCumulativeProbability(etaFactor - eta*_stdDev);
      
      return phi*_S*_dividendFactor*Math.pow(_H/_S, 2*(_mu+1)) * N1
           - phi*_X*_discountFactor*Math.pow(_H/_S, 2*_mu) * N2;
      
   }
   
   /**
    * Same as C with the barrier-level reflection y2 in place of y1.
    */
   private double D(double eta, double phi)
   {
      double etaFactor = eta * _y2;
      double N1 = NormalDistribution.getCumulativeProbability(etaFactor);
      double N2 = NormalDistribution.getCumulativeProbability(etaFactor - eta*_stdDev);
      
      return phi*_S*_dividendFactor*Math.pow(_H/_S, 2*(_mu+1)) * N1
           - phi*_X*_discountFactor*Math.pow(_H/_S, 2*_mu) * N2;
   }
   
   /**
    * Rebate K for knock-in options, discounted from expiry, weighted by the probability-like
    * difference of the x2 and y2 normal terms.
    */
   private double E(double eta, double phi)
   {
      double temp1 = eta * _x2 - eta * _stdDev;
      double temp2 = eta * _y2 - eta * _stdDev;
      double N1 = NormalDistribution.getCumulativeProbability(temp1);
      double N2 = NormalDistribution.getCumulativeProbability(temp2);
      
      return _K * _discountFactor * (N1 - Math.pow(_H/_S, 2.D*_mu)*N2);
   }
   
   /**
    * Rebate K for knock-out options without the expiry discount factor. It mixes the powers
    * (H/S)^(mu+ramda) and (H/S)^(mu-ramda) through the zeta arguments.
    */
   private double F(double eta, double phi)
   {
      double temp1 = eta * _zeta;
      double temp2 = eta*_zeta - 2*eta*_ramda*_stdDev;
      double N1 = NormalDistribution.getCumulativeProbability(temp1);
      double N2 = NormalDistribution.getCumulativeProbability(temp2);
      
      return _K*(Math.pow(_H/_S,_mu+_ramda)*N1 + Math.pow(_H/_S,_mu-_ramda)*N2);
   }
   
}//ReinerRubinstein
