package com.zalbevan.pricing.common.ELS;

import com.zalbevan.pricing.common.date.Date;

import org.apache.log4j.Logger;

public class EarlyTerminationEjectable extends EarlyTermination {

	private static final Logger logger = Logger.getLogger(EarlyTerminationEjectable.class);
	
	protected final int type = 1;
	
	/**
	 * ejectOrd is 1-based; after the observation at ejectOrd fails, the best-performing asset is
	 * dropped from every later check.
	 */
	protected int ejectOrd;			//Ejectable에서 자산 탈퇴를 위한 순서 이하에서는 Flight to Quality로 결정
	protected boolean ejected = false;
	protected int ejectIdx = -1;

	public EarlyTerminationEjectable(Date[] dates, double[] ratios, double[] coupons, double[] basePrices, int ejectOrd) {
		super(dates, ratios, coupons, basePrices);
		this.ejectOrd = ejectOrd;
	}

	
	public void checkCondition(double[][] scn) 
	{
		checkCondition(scn, true);
	}
	
	public void checkCondition(double[][] scn, boolean includeKI) {
				
		resultOrd = 0;		//조기상환이 되지 않을 경우를 뜻함. 
		boolean etFlag = false;
		double ret, bestPerf;
		int bestIdx;
		// Ejection state is reset per scenario so one path's ejected asset does not carry over.
		this.ejected = false;
		this.ejectIdx = -1;
		
		int assetNum = scn[0].length;
		for(int i = 0; i < idxs.length && !etFlag; i++)
		{
			if(idxs[i] > 0)
			{
				bestPerf = -100.0;
				bestIdx = -1;
				// On the eject date the best asset is taken over all assets.
				for(int j = 0; j < assetNum && ejectOrd - 1 == i; j++)
				{
					ret = (true == includeKI) ? scn[idxs[i]-1][j] / basePrices[j] : scn[i][j] / basePrices[j];
					if(bestPerf < ret)
					{
						bestPerf = ret;
						bestIdx = j;
					}
				}
				for(int j = 0; j < assetNum; j++)
				{
					// Once ejected, the skipped asset neither blocks nor satisfies termination;
					// the remaining assets alone decide.
					if(!this.ejected || this.ejectIdx != j)					//어떤 자산이 Ejected될 경우 해당 자산 index를 저장 후 그 다음부터는 해당 자산 제외하고 Worst를 계산한다.
					{
						// KO 및 조기상환 조건에 KI가 포함되는 경우와 포함되지 않은 경우를 처리하기 위한 것
						if(true == includeKI)
						{
							ret = scn[idxs[i]-1][j] / basePrices[j];			// 편의를 위해 각 Condition의 날짜Index는 자신의 -1 값을 가지게 된다. KI Index가 동일하게 사용되기때문. 
						}
						else
						{
							ret = scn[i][j] / basePrices[j];
						}
						if(ret < ratios[i])
						{
							etFlag = false;
							break;
						}
						etFlag = true;
					}
				}
					
				
				// Termination on the eject date itself returns before any asset is ejected.
				if(etFlag){
					resultOrd = i+1;
					return ;
				}
				
				if(ejectOrd - 1 == i)
				{
					this.ejected = true;
					this.ejectIdx = bestIdx;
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


	public boolean getEjected() {
		return ejected;
	}

	public int getEjectIdx() {
		return ejectIdx;
	}


	
}
