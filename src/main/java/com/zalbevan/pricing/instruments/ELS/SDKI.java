/*
 * Prices a step-down equity-linked note with a knock-in barrier by Monte Carlo. getPrice sets up
 * the index and the scenario paths inherited from StepDownELS. For each path it asks the
 * early-termination condition, and the KnockIn condition if needed, what happened, and turns that
 * into one cash flow through getPayoff. That flow is discounted and the path prices are averaged.
 * The ET and KI condition objects are reused across paths, so on each path checkCondition must run
 * before its result is read.
 */
package com.zalbevan.pricing.instruments.ELS;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.DiscountCurve;
import com.zalbevan.pricing.common.ELS.KnockIn;
import com.zalbevan.pricing.common.InterestRateCurve;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class SDKI extends StepDownELS 
{
	public SDKI(
		Date CalDate, int simNum, int assetNum, double[][] corr, 
		double[] assetPrices, double[] discountRates, double[] dividends, double[] assetVols,
		double[] assetBasePrices, InterestRateCurve irc, DayCountConvention dcc, 
		double notional, Date[] ETDates, double[] ETRatios, double[] ETCoupons, 
		double[] KIRatios, Date MatDate, double MatCoupon, boolean KIHitted) 
	{
		super( CalDate, simNum, assetNum, corr, assetPrices, discountRates, dividends,assetVols, assetBasePrices,
			irc, dcc, notional, ETDates, ETRatios, ETCoupons, MatDate, MatCoupon );
		
		_KIcond = new KnockIn(KIRatios, KIHitted, assetBasePrices );
	}

	@Override
	public double getPrice() 
	{
		initIndex();
		initPath(true);
	
		File file = new File("C:/workshop/00.프로젝트/00.유로프라이싱/testSDKI.txt");
		BufferedWriter writer = null;
		// If the log file cannot be opened, writer stays null and pricing goes on without the
		// per-scenario log.
		try { writer = new BufferedWriter(new FileWriter(file)); } catch (IOException e) { e.printStackTrace(); }

		double totPrice = 0;
		double price[] = new double[_simNum];
		for( int i = 0 ; i < _simNum ; i++ ) {
			_ETcond.checkCondition(_scnPaths[i]);
			int etOrd = _ETcond.getResultOrd();
				
			boolean kiFlag = false;
			// When KnockIn reports its hit flag, the path counts as knocked in without a check.
			// Otherwise the barrier is checked only on paths that did not end early, since those
			// pay the early coupon whatever the barrier did.
			if( _KIcond.getHitFlag() ) {
					kiFlag = true;		
			}
			else if( etOrd == 0 ) {
 				_KIcond.checkCondition(_scnPaths[i]);
				kiFlag = _KIcond.getKiFlag();
			} 				
			double wP = 0;
			if( kiFlag ) {
				wP = _KIcond.getWorstPerformer(_scnPaths[i]);
			}
				
			CashFlow[] cf = getPayoff(kiFlag, etOrd, wP);
			DiscountCurve dc = getDiscountRates(cf);
			price[i] = calDiscountCF(dc, cf);
			totPrice += price[i];

			try {
				String str = " scn no="+i+", price="+price[i]+".... \t\tworst performer="+wP+", kiFlag="+kiFlag+", etOrd="+etOrd+"\n";
				if( writer != null ) { writer.write(str); writer.flush(); }
	        } catch (IOException e) { e.printStackTrace(); }
		}	
		try { if( writer != null ) writer.close(); } catch (IOException e) { e.printStackTrace(); }
			
		// With _simNum of zero the loop never runs, and 0.0/0 gives NaN.
		double mcPrice = totPrice/_simNum;  
		return( mcPrice );
	}
		
	@Override
	public CashFlow[] getPayoff( boolean kiFlag, int etOrd, double wP ) 
	{
		double coupon = 0;
		CashFlow[] cf = new CashFlow[1]; 
		double[] etCoupons = _ETcond.getCoupons();
		Date[] etDates = _ETcond.getDates(); 
				
		// etOrd is 1-based and 0 means no early termination. For example, etOrd 2 with notional
		// 10000 and etCoupons[1] of 1.05 gives one flow on etDates[1] with coupon 10500.
		if( etOrd != 0 ) 
		{
			coupon = _notional* etCoupons[etOrd-1];
			cf[0] = new CashFlow( etDates[etOrd-1], _notional, coupon );
		}
		else 
		{
			if( !kiFlag ) {
				coupon = _notional*_MatCoupon;
				cf[0] = new CashFlow( _MatDate, _notional, coupon );
			} else {
				// After a knock-in the maturity amount is the notional scaled by wP, so notional
				// 10000 and wP 0.7 give 7000.
				coupon = _notional*wP;
				cf[0] = new CashFlow( _MatDate, _notional, coupon );		
			}
		}
		return( cf );
	}

	protected KnockIn _KIcond=null;
}
