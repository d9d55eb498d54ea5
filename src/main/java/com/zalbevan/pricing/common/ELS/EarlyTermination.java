package com.zalbevan.pricing.common.ELS;

import com.zalbevan.pricing.common.date.Date;

import org.apache.log4j.Logger;

public class EarlyTermination extends ELSCondition {

	private static final Logger logger = Logger.getLogger(EarlyTermination.class);
	
	protected final int type = 1;
		
	public EarlyTermination(Date[] dates, double[] ratios, double[] coupons, double[] basePrices) {
		super();
		this.dates = dates;
		this.ratios = ratios;
		this.coupons = coupons;
		this.basePrices = basePrices;
	}

	public void checkCondition(double[][] scn) 
	{
		checkCondition(scn, true);
	}
	
	public void checkCondition(double[][] scn, boolean includeKI) {
				
		resultOrd = 0;		//조기상환이 되지 않을 경우를 뜻함. 
		boolean etFlag = false;
		double ret = 0.0;
		int assetNum = scn[0].length;
		// Dates are scanned in order and the first date where every asset is at or above ratios[i]
		// wins.
		for(int i = 0; i < idxs.length && !etFlag; i++)
		{
			// An index of 0 is skipped too, since the row used is idxs[i]-1.
			if(idxs[i] > 0)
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
						// Here scn is read by observation number i, so scn must hold one row per
						// date rather than the full daily path.
						ret = scn[i][j] / basePrices[j];
					}
					
					// Ties with the ratio count as passing because only a strictly lower ratio
					// fails.
					if(ret < ratios[i])
					{
						etFlag = false;
						break;
					}
					etFlag = true;
				}
				
				if(etFlag){
					resultOrd = i+1;
					return ;
				}
				
			}
		}
	}
	
	@Override
	public int getEarlyTermIndex() {
        int etIndex = 0;
        if (resultOrd == 0)
            etIndex = idxs[idxs.length - 1];
        else
            etIndex = idxs[resultOrd - 1];
        return etIndex;
	}


	
}
