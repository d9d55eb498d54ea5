package com.zalbevan.pricing.common.ELS;

import com.zalbevan.pricing.common.date.Date;

/**
 * Lizard pays at the first eligible date before early termination if no asset's running minimum
 * fell below that date's ratio.
 */
public class Lizard extends ELSCondition {
	
	protected final int type = 0;
	
	protected boolean hitted = false;
	
	public Lizard(Date[] dates, double[] ratios, double[] coupons,
			boolean hitted, double[] basePrices) {
		super();
		this.dates = dates;
		this.ratios = ratios;
		this.coupons = coupons;
		this.hitted = hitted;
		this.basePrices = basePrices;
	}

	
	public boolean getHitted() {
		return hitted;
	}


	// 조기상환이 아닌 경로에 대해서는 경로 point point로 perf를 비교해야 한다.
	public void checkCondition(int assetNum, double[][] scn, int etIdx) {
		checkCondition(assetNum, scn, etIdx, null);
	}

	/**
	 * scnIdxs gives the day of each path row where the path holds only observation dates; null
	 * for a daily path.
	 */
	public void checkCondition(int assetNum, double[][] scn, int etIdx, int[] scnIdxs) {
		
		resultOrd = 0;
		for(int i = 0; i < idxs.length; i++)
		{
			// Only the first date with 0 < idx < etIdx is evaluated; failing it gives resultOrd 0
			// without checking later dates.
			if(idxs[i] > 0 && idxs[i] < etIdx)		// 편의를 위해 각 Condition의 날짜Index는 자신의 -1 값을 가지게 된다. KI Index가 동일하게 사용되기때문. 
			{
				// the rows up to and including the lizard date
				int rows = idxs[i];
				if(scnIdxs != null)
					for(rows = 0; rows < scnIdxs.length && scnIdxs[rows] <= idxs[i]; rows++);
				double[] minValues = getMinPrices(assetNum, scn, rows);
				
				// Lizard check
				for(int j = 0; j < assetNum; j++)
				{
					// Strict less-than, so touching the ratio exactly still pays.
					if(minValues[j] / basePrices[j] < ratios[i])	//KI condition ratio と同一な場合が存在する。
					{
						resultOrd = 0;
						return;
					}
				}
				
				resultOrd = i+1;
				return;
			}
		}
	}
	
	/** 각 자산별 최소값을 반환하며 함수 호출 시 모든 자산의 초기값은 Inital값으로 둔다 **/
	public double[] getMinPrices(int assetNum, double[][] scn, int lizardIdx) 
	{
		double[] minPrices = new double[assetNum];
		for(int i = 0; i < assetNum; i++)
		{
			minPrices[i] = basePrices[i];
		}
		
		// Rows 0 to lizardIdx-1 are scanned.
		for(int i = 0; i < lizardIdx; i++)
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

	

	
}
