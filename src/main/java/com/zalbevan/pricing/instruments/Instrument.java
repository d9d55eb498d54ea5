package com.zalbevan.pricing.instruments;

/**
 * Base of all priced instruments; subclasses must supply calPrice, and calSens defaults to zero
 * unless overridden.
 */
public abstract class Instrument 
{
	/** 
	 * cal price
    */ 
	public abstract void calPrice();

	/** 
	 * cal sensitivity
     * @return sens
    */ 
    public double calSens() {
    	return 0;
    }

	private double _UPrice;
	private double _DPrice;	
}
