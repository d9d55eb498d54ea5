package com.zalbevan.pricing.common.date;

/**
 * Class for holding data of day count convention.
 * Default value is DC_ACT_365 ( meaning ACT/365 Fixed).
 */

public class DayCountConvention {
    
    /* Value for day count convention definition */
    
    public static final int DC_ACT_365 = 11; // Actual/365 Fixed
    /**
     * The 1x codes are actual-day conventions and the 2x codes are 30/360 variants.
     * DayCountFactory switches on these exact values, so renumbering one changes which calculator
     * it returns.
     */
    public static final int DC_ACT_360 = 12; // Actual/360
    public static final int DC_ACT_ACT = 13; // Actual/Actual ISMA
    public static final int DC_ACT_365A = 14; // Actual/365 Adjusted
    public static final int DC_ACT_365L = 15; // Actual/365 Floating
    public static final int DC_NL_365 = 16; // Actual/365 No Leap
    
    public static final int DC_30E_360 = 21; //30/360 Eurobond Basis
    public static final int DC_30_360ISDA = 22; // 30/360 ISDA
    public static final int DC_30E_360ISDA = 23; // 30E/360 ISDA
    public static final int DC_30_360US = 24; // 30/360 US
    public static final int DC_30EP_360 = 25; // 30E+/360
    
    /* Default value */
    public static final int DEFAULT = DC_ACT_365;
    
    /* Day count convention */
    private int _dcc;
    /**
     * Constructor, Default value is DEFAULT
     **/
    public DayCountConvention(){
        _dcc = DEFAULT;
    }
    /**
     * Constructor
     **/
    public DayCountConvention(int dcc){
        // Any int is stored without a range check. DayCountFactory maps codes outside the list
        // above to Actual/365 Fixed.
        _dcc = dcc;
    }
    /**
     * Returns the day count convention
     **/
    public int getDayCountConvention(){return _dcc;}
}
