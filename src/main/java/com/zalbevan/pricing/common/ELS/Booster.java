package com.zalbevan.pricing.common.ELS;

import com.zalbevan.pricing.common.date.Date;

import org.apache.log4j.Logger;

/**
 * Maturity payoff for a booster structure, chosen from the worst performer's final ratio to its
 * base price and whether knock-in was hit on the path.
 */
public class Booster {

	private static final Logger logger = Logger.getLogger(Booster.class);
	
	protected final int type = 0;
	protected double boosterType = 1.0;
	protected Date matDate;
	protected double lowBarrier;			//KO2
	protected double highBarrier;		//KO1
	protected double highPartRatio;
	protected double noKIminCoupon;
	protected double KIminCoupon;
	protected double lowPartRatio;
	protected double[] basePrices;
	
	protected boolean KIHitted;		//KI발동 경로 Flag
	protected double matCoupon;		//만기수익

	public Booster(Date matDate, double lowBarrier, double highBarrier,
			double highPartRatio, double noKIminCoupon, double KIminCoupon,
			double lowPartRatio, double[] basePrices) {
		super();
		this.boosterType = 1.0;
		this.matDate = matDate;
		this.lowBarrier = lowBarrier;
		this.highBarrier = highBarrier;
		this.highPartRatio = highPartRatio;
		this.noKIminCoupon = noKIminCoupon;
		this.KIminCoupon = KIminCoupon;
		this.lowPartRatio = lowPartRatio;
		this.basePrices = basePrices;
	}

	public void checkCondition(double[][] scn)
	{
		checkCondition(scn, KIHitted);
	}
	
	/**
	 * <b>Description:</b><br>
	 * BoosterCondition의 만기수익을 설정한다
	 * 만기수익 결정을 위해 최종영업일의 worst performer가 필요하다
	 */
	public void checkCondition(double[][] scn, boolean KIHitted)
	{
		// Only the last row of scn is read; scn must have at least one row and one column per base
		// price.
		int stepNum = scn.length;
		int assetNum = scn[0].length;
		
		// Worst performer
		double worstRatio = 100.0, ret;
		// worstRatio starts at 100.0, so if every asset's ratio exceeds 100 the result stays
		// 100.0.
		for(int j = 0; j < assetNum; j++)
		{
			ret = scn[stepNum - 1][j] / basePrices[j];			//실제 받는 수익률로서... 100 * ret - 100
			if(ret<worstRatio)
			{
				worstRatio = ret;
			}
		}
		
		// Booster Coupon 결정
		if(KIHitted)
		{
			// Comparisons are strict, so a ratio exactly on highBarrier falls to the lower tier;
			// e.g. ratio 1.10 with highBarrier 1.10 and lowPartRatio 0.5 pays 0.05.
			if(worstRatio > highBarrier)
			{
				matCoupon = highPartRatio * (worstRatio - 1.0);
			}
			else if(worstRatio > lowBarrier)
			{
				matCoupon = lowPartRatio * (worstRatio - 1.0);
			}
			else
			{
				matCoupon = KIminCoupon;
			}
		}
		else
		{
			// Without knock-in there is no low tier; anything at or below highBarrier pays
			// noKIminCoupon.
			if(worstRatio > highBarrier)
			{
				matCoupon = highPartRatio * (worstRatio - 1.0);
			}
			else
			{
				matCoupon = noKIminCoupon;
			}
		}
	}

	public void setKIHitted(boolean KIHitted) {
		this.KIHitted = KIHitted;
	}
	
	
	public double getMatCoupon() {
		return matCoupon;
	}

	

	
	
}
