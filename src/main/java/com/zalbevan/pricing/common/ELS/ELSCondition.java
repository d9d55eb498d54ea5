/*
 * Base for path conditions that hold observation dates, per-date barrier ratios and coupons, and
 * per-asset base prices. setIdxs must run first: it turns each date into a day index from the
 * calculation date. A subclass's checkCondition then sets resultOrd, and getEarlyTermIndex reads
 * it back.
 */
package com.zalbevan.pricing.common.ELS;

import com.zalbevan.pricing.common.date.Date;

public abstract class ELSCondition {

	protected int type;
	
	protected Date[] dates;
	protected double[] ratios;
	protected double[] coupons;
	protected int[] idxs;
	protected double[] basePrices;

	/**
	 * resultOrd k means the k-th observation date was met, so it maps to idxs[k-1].
	 */
	protected int resultOrd;		//등 그 등급을 갖지 못하면 0, KO 혹은 조기상환 가능 등급에 따라 1,2... 

	public ELSCondition() {
		super();
	}
	
	public Date getDate(int index)
	{
		return dates[index];
	}
	
	public double getRatio(int index)
	{
		return ratios[index];
	}
	
	public double getCoupon(int index)
	{
		return coupons[index];
	}
	
	public Date[] getDates() {
		return dates;
	}

	public double[] getRatios() {
		return ratios;
	}

	public double[] getCoupons() {
		return coupons;
	}
	
	
	public int[] getIdxs() {
		return idxs;
	}

	public int getIdxsLength() {
		return idxs.length;
	}
	
	public int getIdxs(int index) {
		return idxs[index];
	}

	public double[] getBasePrices() {
		return basePrices;
	}


	public int getResultOrd() {
		return resultOrd;
	}

	public void setIdxs(Date calDate)
	{
		idxs = new int[dates.length];
		for(int i = 0; i < dates.length; i++)
		{
			int tmpIdx = calDate.getActualDayNum(dates[i]);
			// A negative result becomes -1.
			if(tmpIdx < 0)
				idxs[i] = -1;
			else
				idxs[i] = tmpIdx;
		}
	}
	
	public void checkCondition(double[][] scn) {
		
	}

	public int getEarlyTermIndex() {
        int etIndex = 0;
        // With resultOrd 0 this returns the last index; with resultOrd 2 it returns idxs[1].
        if (resultOrd == 0)
            etIndex = idxs[idxs.length - 1];
        else
            etIndex = idxs[resultOrd - 1];
        return etIndex;
	}

	
}
