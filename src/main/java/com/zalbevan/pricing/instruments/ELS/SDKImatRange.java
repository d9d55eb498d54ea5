/*
 * Prices a knock-in step-down note whose maturity coupon comes from a MaturityRange condition,
 * with separate coupon rules for paths that knocked in and paths that did not. getPrice checks
 * early termination and then knock-in on each path, as in SDKI. Only on paths that survive does it
 * run the MaturityRange check with the knock-in result. getPayoff then reads the maturity coupon
 * and date back from the MaturityRange object. The payoff therefore depends on state left by that
 * check on the same path, so the check must run before getPayoff.
 */
package com.zalbevan.pricing.instruments.ELS;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.DiscountCurve;
import com.zalbevan.pricing.common.ELS.MaturityRange;
import com.zalbevan.pricing.common.InterestRateCurve;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class SDKImatRange extends SDKI 
{
	public SDKImatRange( Date CalDate, int simNum, int assetNum, double[][] corr,
			double[] assetPrices, double[] discountRates, double[] dividends, double[] assetVols,
			double[] assetBasePrices, InterestRateCurve irc, DayCountConvention dcc, 
			double notional, Date[] ETDates, double[] ETRatios, double[] ETCoupons, double[] KIRatios,
			Date MatDate, double MatCoupon, boolean KIHitted, Date MRDate, int MRRangeType,
			double[] MRRatios, int[] MRCouponTypes, double[] MRCoupons, double[] MRPartRatios, double[] MRKIhitRatios,
			int[] MRKIhitCouponTypes, double[] MRKIhitCoupons, double[] MRKIhitPartRatios) 
	{
		super(CalDate, simNum, assetNum, corr, assetPrices, discountRates, dividends, assetVols, assetBasePrices,
				irc, dcc, notional, ETDates, ETRatios, ETCoupons, KIRatios, MatDate, MatCoupon,KIHitted );
	
		int rangeType = MRRangeType;
		// MaturityRange gets its own date, which getPayoff uses as the maturity payment date in
		// place of MatDate. The inherited MatCoupon is not read by this class's payoff.
		_MRcond = new MaturityRange(MRRangeType, MRDate, MRRatios, MRCouponTypes, MRCoupons, MRPartRatios, MRKIhitRatios,  
						MRKIhitCouponTypes, 	MRKIhitCoupons,MRKIhitPartRatios, assetBasePrices  );	
	}


	@Override
	public double getPrice() {
		
		initIndex();
		initPath(true);
				
		File file = new File("C:/workshop/00.프로젝트/00.유로프라이싱/testSDKImatRange.txt");
		BufferedWriter writer = null;
		try { writer = new BufferedWriter(new FileWriter(file)); } catch (IOException e) { e.printStackTrace(); }
			
		double totPrice = 0;
		double price[] = new double[_simNum];


		for( int i = 0 ; i < _simNum ; i++ ) {
			_ETcond.checkCondition(_scnPaths[i]);
			int etOrd = _ETcond.getResultOrd();
				
			_ETcond.getEarlyTermIndex();
			
			boolean kiFlag = false;
			// A knock-in already hit before pricing marks every path; otherwise the barrier is
			// checked only on paths with no early termination.
			if( _KIcond.getHitFlag() ) {
				kiFlag = true;		
			}
			else if( etOrd == 0 ) {
 				_KIcond.checkCondition(_scnPaths[i]);
				kiFlag = _KIcond.getKiFlag();
			} 				
				
			// Runs only on paths that reach maturity, since getPayoff reads the range coupon only
			// when etOrd is 0.
			if( etOrd == 0 ) {
				_MRcond.checkCondition(_scnPaths[i], kiFlag );
			}
		
			CashFlow[] cf = getPayoff(etOrd);
			DiscountCurve dc = getDiscountRates(cf);
			price[i] = calDiscountCF(dc, cf);
			totPrice += price[i];
			
			try {
				String str = " scn no="+i+", price="+price[i]+".... \t\t etOrd="+etOrd+", matCoupon="+_MRcond.getMaturityCoupon()+"\n";
				if( writer != null ) { writer.write(str); writer.flush(); }
	        } catch (IOException e) { e.printStackTrace(); }
		}	
			
		try { if( writer != null ) writer.close(); } catch (IOException e) { e.printStackTrace(); }		
	
		// Average of the per-path discounted values; zero paths give NaN.
		double mcPrice = totPrice/_simNum; 
		return( mcPrice );
	}
		
		
	public CashFlow[] getPayoff( int etOrd ) 
	{
		double coupon = 0;
		Date cfDate = null;
		CashFlow[] cf = new CashFlow[1];
		
		double[] etCoupons = _ETcond.getCoupons();
		Date[] etDates = _ETcond.getDates();
		
		double matCoupon = _MRcond.getMaturityCoupon();
		Date matDate = _MRcond.getMaturityDate();
		
		// etOrd 1 with notional 10000 and etCoupons[0] of 1.03 gives coupon 10300 on etDates[0].
		// etOrd 0 uses the range's coupon and date, so a maturity coupon of 0.8 gives 8000.
		if( etOrd != 0 ) 
		{
			coupon = _notional* etCoupons[etOrd-1];
			cfDate = etDates[etOrd-1];
		}
		else 
		{
			coupon = _notional*matCoupon;
			cfDate = matDate;
		}
		cf[0] = new CashFlow( cfDate, _notional,coupon );
		return( cf );
	}
	
	
	private MaturityRange _MRcond;	
}
