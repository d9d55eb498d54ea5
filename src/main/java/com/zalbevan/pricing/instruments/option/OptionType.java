/*
 * Holds the integer codes that pick an option's payoff (call or put), digital settlement (cash or
 * asset), barrier direction and rebate timing, and bundles one choice of each into an instance
 * read through getters. Pricers compare these getters with the public constants to choose a
 * formula, so any change to a constant's value changes which branch they take.
 */
package com.zalbevan.pricing.instruments.option;

/**
 * Describes the payoff properties of the option. The option description is immutable.
 */

public class OptionType
{
   //Option types:
   public static final int PAYOFF_TYPE_NA    = 0;
   public static final int PAYOFF_TYPE_CALL  = 1;
   public static final int PAYOFF_TYPE_PUT   = 2;
   public static final int PAYOFF_TYPE_DEFAULT = PAYOFF_TYPE_CALL;  // default

   public static final int DIGITAL_TYPE_CASH  = 1;
   public static final int DIGITAL_TYPE_ASSET = 2;
   public static final int DIGITAL_TYPE_DEFAULT = DIGITAL_TYPE_CASH;
   
   /**
    * The tens digit gives the direction (1 up, 2 down) and the units digit gives knock-in (1) or
    * knock-out (2).
    */
   public static final int BARRIER_TYPE_UPIN    = 11; 
   public static final int BARRIER_TYPE_UPOUT   = 12;
   public static final int BARRIER_TYPE_DOWNIN  = 21; 
   public static final int BARRIER_TYPE_DOWNOUT = 22; 
   public static final int BARRIER_TYPE_DEFAULT = BARRIER_TYPE_UPIN;

   public static final int REBATE_AT_HIT    = 91;
   public static final int REBATE_AT_EXPIRY = 92;
   
   public static final int REBATE_AT_DEFAULT = REBATE_AT_EXPIRY;
   
   // Option properties:
   private int _payoffType;
   /**
    * Fields are set only in constructors and have no setters. Codes not passed stay 0, which
    * matches no digital or barrier constant, so pricers fall through to their zero-returning
    * branches.
    */
   private int _digitalType;
   private int _barrierType;
   private int _rebateHitType;
   
   public OptionType()
   {
      _payoffType = PAYOFF_TYPE_CALL;
   }
   
   public OptionType(int payoffType)
   {
      _payoffType = payoffType;
   }
   
    public OptionType(int payoffType, int digitalType)
    {
       _payoffType = payoffType;
       _digitalType = digitalType;
    }

    public OptionType(int payoffType, int digitalType, int barrierType)
    {
       _payoffType = payoffType;
       _digitalType = digitalType;
       _barrierType = barrierType;
       // Only this constructor fills in a rebate timing by default; the one- and two-argument
       // constructors leave it 0.
       _rebateHitType = REBATE_AT_EXPIRY;
    }
    
    public OptionType(int payoffType, int digitalType, int barrierType, int rebateHitType)
    {
       _payoffType = payoffType;
       _digitalType = digitalType;
       _barrierType = barrierType;
       _rebateHitType = rebateHitType;
    }

   public int getPayoffType()
   {
      return _payoffType;
   }
   
   public int getDigitalType()
   {
      return _digitalType;
   }
   
   public int getBarrierType()
   {
      return _barrierType;
   }
   
   public int getRebateHitType()
   {
      return _rebateHitType;
   }
}
