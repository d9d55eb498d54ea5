package com.zalbevan.pricing.common.ELS;

import com.zalbevan.pricing.common.date.Date;

public class MaturityRange {

	protected final int type = 1;
	
	/**
	 * 1.0 makes a tier boundary inclusive (<=); any other value makes it exclusive (<).
	 */
	protected double rangeType;		//만기 Condition 계산의 편리를 위한 분류. Range 경계에서 value가 동일한 경우에 값이 달라지기때문. Range형태에 따라 = 비교가 되어야 함을 뜻한다.
	protected Date matDate;
	protected double[] ratios;
	protected int[] couponTypes;		//FixedCoupon = 1, else Participation
	protected double[] coupons;
	protected double[] parRatios;
	
	protected double[] KIratios;
	protected int[] KIcouponTypes;		//FixedCoupon = 1, else Participation
	protected double[] KIcoupons;
	protected double[] KIparRatios;

	protected double[] basePrices;
	protected double maturityCoupon;
	protected boolean KIHitted;

	/**
	 * rangeType is stored as double, so the comparison with 1.0 is exact for whole-number input.
	 */
	public MaturityRange(int rangeType, Date matDate, double[] ratios,
			int[] couponTypes, double[] coupons, double[] parRatios,
			double[] KIhitRatios,  int[] KIhitCouponTypes, double[] KIhitCoupons,
			double[] KIhitParRatios, double[] basePrices
			) {
		super();
		this.rangeType = rangeType;
		this.matDate = matDate;
		this.ratios = ratios;
		this.couponTypes = couponTypes;
		this.coupons = coupons;
		this.parRatios = parRatios;
		this.KIratios = KIhitRatios;
		this.KIcouponTypes = KIhitCouponTypes;
		this.KIcoupons = KIhitCoupons;
		this.KIparRatios = KIhitParRatios;
		this.basePrices = basePrices;
	}

	public void setKIHitted(boolean KIHitted) {
		this.KIHitted = KIHitted;
	}
	
	public void checkCondition(double[][] scn) {
		checkCondition(scn, KIHitted);
	}
	
	/**
	 * <b>Description:</b><br>
	 * Maturity Range Condition의 만기수익을 설정한다
	 * 만기수익 결정을 위해 최종영업일의 worst performer가 필요하다
	 * KI Hit 여부는 경로에서 결정
	 */
	public void checkCondition(double[][] scn, boolean KIhitted) {
		
		int stepNum = scn.length;
		int assetNum = scn[0].length;
		
		// Worst performer, Best performer
		double worstRatio = 100.0, bestRatio = -100.0, ret;
		for(int j = 0; j < assetNum; j++)
		{
			ret = scn[stepNum - 1][j] / basePrices[j];			//실제 받는 수익률로서... 100 * ret - 100
			if(ret<worstRatio)
			{
				worstRatio = ret;
			}
			if(ret>bestRatio)
			{
				bestRatio = ret;
			}
			
		}
		boolean findFlag = false;
		// a path above every band gets no coupon
		maturityCoupon = 0.0;
		// 경로에서 결정된
		if(KIhitted)
			//Worse Of 전용
			for(int i = 0; i < KIratios.length; i++)
			{
				if(rangeType == 1.0)			//참가 형태의 더욱 일반적인 경우... 
				{
					if(worstRatio <= KIratios[i])
						findFlag = true;
				}
				else
				{
					if(worstRatio < KIratios[i])
						findFlag = true;
				}				
				
				if(findFlag)
				{
					if(KIcouponTypes[i] == 1)
					{
						maturityCoupon = KIcoupons[i];
					}
					else
					{
						// Participation is the gain over par; e.g. worstRatio 0.8 with parRatio
						// 1.0 gives -0.2.
						maturityCoupon = (worstRatio - 1.0) * KIparRatios[i];			// 발행가를 100%로 보기때문에 -100해주면된다는 뜻
					}
					return;
				}
			}
		else
			//Worse Of 전용
			for(int i = 0; i < ratios.length; i++)
			{
				if(rangeType == 1.0)
				{
					if(worstRatio <= ratios[i])
						findFlag = true;
				}
				else
				{
					if(worstRatio < ratios[i])
						findFlag = true;
				}				
				
				if(findFlag)
				{
					if(couponTypes[i] == 1)
					{
						maturityCoupon = coupons[i];
					}
					else
					{
						maturityCoupon = (worstRatio - 1.0) * parRatios[i];
					}
					break;		
				}
			}
	}
	

	public double getMaturityCoupon() {
		return maturityCoupon;
	}

	public Date getMaturityDate() {
		return matDate;
	}


	

	
}
