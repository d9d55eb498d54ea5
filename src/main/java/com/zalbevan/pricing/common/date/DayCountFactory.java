/*
 * Maps an integer day count code from DayCountConvention to its DayCount calculator, each obtained
 * through that class's static getInstance(); the string overload parses the code to an int first
 * and then takes the same route.
 */
package com.zalbevan.pricing.common.date;

public class DayCountFactory
{
	public static DayCount getInstance(int dcc) throws Exception
	{
		switch(dcc){
        case DayCountConvention.DC_ACT_365:
            return DC_Act365.getInstance();
        case DayCountConvention.DC_ACT_360:
            return DC_Act360.getInstance();
        case DayCountConvention.DC_ACT_ACT:
            return DC_ActAct.getInstance();
        case DayCountConvention.DC_ACT_365A:
            return DC_Act365A.getInstance();
        case DayCountConvention.DC_ACT_365L:
            return DC_Act365L.getInstance();
        case DayCountConvention.DC_NL_365:
            return DC_NL365.getInstance();
        case DayCountConvention.DC_30E_360: 
            return DC_30E360.getInstance();
        case DayCountConvention.DC_30_360ISDA:
            return DC_30360ISDA.getInstance();
        case DayCountConvention.DC_30E_360ISDA:
            return DC_30E360ISDA.getInstance();
        case DayCountConvention.DC_30_360US:
            return DC_30360US.getInstance();
        case DayCountConvention.DC_30EP_360:
            return DC_30EP360.getInstance();
        // Any unlisted code, including zero or a negative value, falls back to the Actual/365
        // Fixed calculator instead of failing.
        default:
            return DC_Act365.getInstance();
        } 
	}
	
    public final static DayCount getInstance(String code) throws Exception
    {
        // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, so
        // "12" gives Actual/360 but "ACT360" throws.
        int dcc = Integer.parseInt(code);        
        return getInstance(dcc);
    }
}
