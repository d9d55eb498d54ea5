/*
 * Knock-in test that reads the whole path. checkCondition finds each asset's lowest price and sets
 * kiFlag when any asset's low, divided by its base price, is at or below that asset's ratio.
 * hitFlag keeps the value passed to the constructor, and checkCondition never changes it.
 */
package com.zalbevan.pricing.common.ELS;

public class KnockIn extends ELSCondition {
	
	protected final int type = 0;
	
	protected boolean hitFlag = false;

	protected boolean kiFlag = false;
	
	public KnockIn(double[] ratios, boolean kiHitted, double[] basePrices) {
		super();		
		this.ratios = ratios;
		this.hitFlag = kiHitted;
		this.basePrices = basePrices;
	}

	public boolean getHitFlag() {
		return hitFlag;
	}

	public void setKiFlag(boolean flag) 
	{
		this.kiFlag = flag;
	}
	
	public boolean getKiFlag() 
	{
		return kiFlag;
	}
	

	public void checkCondition(double[][] scn) {
		
		int assetNum = basePrices.length;
		double[] minValues = getMinPrices(scn);
		
		for(int i = 0; i < assetNum; i++)
		{
			// Each asset has its own ratio. For example, base 100, low 60 and ratio 0.6 gives 0.6
			// <= 0.6, so it knocks in.
			if(minValues[i] / basePrices[i] <= ratios[i])
			{
				kiFlag = true;
				return;
			}
		}
		kiFlag = false;
	}
	
	/** 각 자산별 최소값을 반환하며 함수 호출 시 모든 자산의 초기값은 Inital값으로 둔다 **/
	public double[] getMinPrices(double[][] scn) 
	{
		int assetNum = basePrices.length;
		double[] minPrices = new double[assetNum];
		for(int i = 0; i < assetNum; i++)
		{
			// Starting from the base price means the low never exceeds the base.
			minPrices[i] = basePrices[i];
		}
		
		for(int i = 0; i < scn.length; i++)
		{
			for(int j = 0; j < assetNum; j++)
			{
				if(scn[i][j] < minPrices[j])
				{
					minPrices[j] = scn[i][j];	
				}
			}
		}
		return minPrices;
	}
	
	public double getWorstPerformer(double[][] scn) {
		
		// Starting at 0 caps the result at 0. Returns of +5% and -3% give -0.03, and all gains
		// give 0.
		double tmpPerf = 0.0;
		double perf = 0.0;
		int assetNum = basePrices.length;
		for(int i = 0; i < assetNum; i++)
		{
			perf = (scn[scn.length-1][i] - basePrices[i]) / basePrices[i];
			if(perf < tmpPerf)
				tmpPerf = perf;
		}
		return tmpPerf;
	}
	

	
}
