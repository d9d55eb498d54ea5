package com.zalbevan.pricing.common.ELS;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.date.Date;

import org.apache.log4j.Logger;

/**
 * Pays each observation's coupon independently when every asset is at or above that date's ratio,
 * up to the early-termination index.
 */
public class MonthlyCoupon extends ELSCondition {

	private static final Logger logger = Logger.getLogger(MonthlyCoupon.class);
	
	protected final int type = 1;
	
	public MonthlyCoupon(Date[] dates, double[] ratios, double[] coupons, double[] basePrices) {
		super();
		this.dates = dates;
		this.ratios = ratios;
		this.coupons = coupons;
		this.basePrices = basePrices;
	}

	/** 첫 Index부터 해당 Index의 월수익까지 순차적으로 받는 방식으로 돌려준다. **/
	public CashFlow[] checkCondition(double[][] scn, int etIdx, double notional) 
	{
		return checkCondition(scn, etIdx, notional, true);
	}
	
	public CashFlow[] checkCondition(double[][] scn, int etIdx, double notional, boolean includeKI) 
	{
		boolean[] mcFlag = new boolean[idxs.length];
		int mcNum=0;
		double ret;
		int assetNum = scn[0].length;
		for(int i = 0; i < idxs.length; i++)
		{
			if(idxs[i]<=0){
				mcFlag[i] = false;
				continue;
			}		//거래일 이슈로 마지막 평가일 근방에서 발생할 수 있음
			else if(idxs[i] > etIdx){
				mcFlag[i] = false;
			}
			else
			{
				for(int j = 0; j < assetNum; j++)
				{
					// KO 및 조기상환 조건에 KI가 포함되는 경우와 포함되지 않은 경우를 처리하기 위한 것
					if(true == includeKI)
					{
						ret = scn[idxs[i]-1][j] / basePrices[j];			// 편의를 위해 각 Condition의 날짜Index는 자신의 -1 값을 가지게 된다. KI Index가 동일하게 사용되기때문. 
					}
					else
					{
						// scn is indexed by observation number here, as in the early termination
						// check.
						ret = scn[i][j] / basePrices[j];
					}
					
					if(ret < ratios[i])
					{
						mcFlag[i] = false;
						break;
					}
					mcFlag[i] = true;
				}
				if(mcFlag[i])
					mcNum += 1;
				
			}
		}
		// mcNum sizes the array exactly, so the second pass fills it in date order with no gaps.
		CashFlow[] cf = new CashFlow[mcNum];
		int j = 0;
		for(int i = 0; i < idxs.length; i++)
		{
			if(mcFlag[i])
			{
				// Coupon amount is notional times the rate, e.g. 1,000,000 at 0.005 gives 5,000.
				cf[j] = new CashFlow(dates[i], 0.0, notional * coupons[i]);
				j++;
			}
		}

		return cf;
	}
	

}
