/*
 * Prices a knock-in step-down note whose maturity payoff comes from a Booster condition instead of
 * the plain maturity coupon. getPrice keeps the SDKI order on each path: early termination first,
 * then knock-in only for paths that survive. For paths that reach maturity, it hands the knock-in
 * result to the Booster, which yields the maturity coupon ratio. getPayoff here takes only the
 * early-termination order and that ratio, so no worst performer is ever computed.
 */
package com.zalbevan.pricing.instruments.ELS;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.DiscountCurve;
import com.zalbevan.pricing.common.ELS.Booster;
import com.zalbevan.pricing.common.InterestRateCurve;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.log4j.Logger;

public class SDKIbooster extends SDKI 
{

	public SDKIbooster( Date CalDate, int simNum, int assetNum, double[][] corr, 
		double[] assetPrices, double[] discountRates, double[] dividends, double[] assetVols, 
		double[] assetBasePrices, InterestRateCurve irc, DayCountConvention dcc, 
		double notional, Date[] ETDates, double[] ETRatios, double[] ETCoupons, double[] KIRatios, 
		Date MatDate, double MatCoupon, boolean KIHitted, double lowBarrier, double highBarrier,
		double highPartRatio, double noKIminCoupon, double KIminCoupon, double lowPartRatio )
	{
		super( CalDate, simNum, assetNum, corr, assetPrices, discountRates, dividends, assetVols, 
			assetBasePrices, irc, dcc, notional, ETDates, ETRatios, ETCoupons, KIRatios, MatDate, 
			MatCoupon,KIHitted);
		
		// The booster is tied to the last early-termination date, so ETDates must be non-empty or
		// this index throws.
		_BTcond = new Booster( ETDates[ETDates.length-1], lowBarrier, highBarrier, highPartRatio, noKIminCoupon, 
								KIminCoupon, lowPartRatio, assetBasePrices );
	}


	@Override
	public double getPrice() {
		
		initIndex();
		initPath(true);
		
		File file = new File("C:/workshop/00.프로젝트/00.유로프라이싱/testSDKIbooster.txt");
		BufferedWriter writer = null;
		try { writer = new BufferedWriter(new FileWriter(file)); } catch (IOException e) { e.printStackTrace(); }

		double totPrice = 0;
		double price[] = new double[_simNum];
			
		for( int i = 0 ; i < _simNum ; i++ ) {
			_ETcond.checkCondition(_scnPaths[i]);
			int etOrd = _ETcond.getResultOrd();
				
			boolean kiFlag = false;
			if( _KIcond.getHitFlag() ) {
					kiFlag = true;		
			}
			else if( etOrd == 0 ) {
				_KIcond.checkCondition(_scnPaths[i]);
				kiFlag = _KIcond.getKiFlag();
			} 				
				
			double matCoupon=0;
			// The Booster is consulted only on paths that reach maturity. Early-terminated paths
			// keep matCoupon at 0, which getPayoff ignores because etOrd is nonzero. The Booster's
			// knock-in state is set from this path's kiFlag just before its check.
			if( etOrd == 0 ) {
				_BTcond.setKIHitted( kiFlag );
				_BTcond.checkCondition( _scnPaths[i], kiFlag );
				matCoupon = _BTcond.getMatCoupon();
			}
		
			CashFlow[] cf = getPayoff( etOrd,  matCoupon );
			DiscountCurve dc = getDiscountRates(cf);
			price[i] = calDiscountCF(dc, cf);
			totPrice += price[i];
			
			try {
				String str = " scn no="+i+", price="+price[i]+".... \t\t matCoupon="+matCoupon+", kiFlag="+kiFlag+", etOrd="+etOrd+"\n";
				if( writer != null ) { writer.write(str); writer.flush(); }
	        } catch (IOException e) { e.printStackTrace(); }
		}	
			
		try { if( writer != null ) writer.close(); } catch (IOException e) { e.printStackTrace(); }		
	
		// The Monte Carlo price is the plain average of the per-path discounted values; a zero
		// _simNum gives NaN.
		double mcPrice = totPrice/_simNum;  
		return( mcPrice );

	}
	
	public CashFlow[] getPayoff( int etOrd, double matCoupon ) 
	{
		double coupon = 0;
		CashFlow[] cf = new CashFlow[1];  
				 
		double[] etCoupons = _ETcond.getCoupons();
			Date[] etDates = _ETcond.getDates(); 
				
			// etOrd 3 with notional 10000 and etCoupons[2] of 1.09 gives coupon 10900 on
			// etDates[2]. etOrd 0 with matCoupon 1.2 gives 12000 on _MatDate.
			if( etOrd!= 0 ) {
				coupon = _notional*etCoupons[etOrd-1];
				cf[0] = new CashFlow( etDates[etOrd-1], _notional, coupon );
			}
			else  {
				coupon = _notional*matCoupon;
				cf[0] = new CashFlow( _MatDate, _notional, coupon );
			}

		return( cf );
	}
	
	protected Booster _BTcond=null;
	private static final Logger logger = Logger.getLogger(SDKIbooster.class);
}
