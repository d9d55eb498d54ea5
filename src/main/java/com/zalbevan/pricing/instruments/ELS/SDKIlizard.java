/*
 * Prices a knock-in step-down note that adds a lizard condition: its own observation dates, ratios
 * and coupons that can end the note early with a separate coupon. getPrice sets up the indices,
 * then the lizard indices, then the paths. On each path it checks early termination, then the
 * lizard trigger, then knock-in. getPayoff picks a single cash flow, giving the lizard priority
 * over early termination and early termination over maturity. The condition objects are shared
 * across paths and are read right after each check.
 */
package com.zalbevan.pricing.instruments.ELS;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.DiscountCurve;
import com.zalbevan.pricing.common.ELS.Lizard;
import com.zalbevan.pricing.common.InterestRateCurve;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

public class SDKIlizard extends SDKI 
{
	public SDKIlizard( Date CalDate, int simNum, int assetNum, double[][] corr, 
	double[] assetPrices, double[] discountRates, double[] dividends, double[] assetVols, 
	double[] assetBasePrices, InterestRateCurve irc, DayCountConvention dcc, 
	double notional, Date[] ETDates, double[] ETRatios, double[] ETCoupons, 
	double[] KIRatios, Date MatDate, double MatCoupon, boolean KIHitted, Date[] LZDates, 
	double[] LZRatios, double[] LZCoupons, boolean LZHitted ) 
	{
		super(CalDate, simNum, assetNum, corr, assetPrices, discountRates, dividends, assetVols, assetBasePrices, 
		irc, dcc, notional, ETDates, ETRatios, ETCoupons, KIRatios, MatDate, MatCoupon,KIHitted);
		_LZcond = new Lizard( LZDates, LZRatios, LZCoupons, LZHitted, assetBasePrices);	
	}
		
	/**
	 * Sets the lizard's date indices relative to the calculation date, with debug timestamps
	 * around the call to show how long it takes.
	 */
	private void initLizard() 
	{
		Timestamp ts = new Timestamp(System.currentTimeMillis());
		logger.debug( "in SDKIlizard, init1:  "+ts );
			
		_LZcond.setIdxs(_calDate);
		ts.setTime( System.currentTimeMillis());
		logger.debug( "in SDKIlizard, init2:  "+ts );
	}

	@Override
	public double getPrice() 
	{
		initIndex();
		// Runs before the path loop, so the lizard indices are in place before any lizard
		// checkCondition.
		initLizard();
		initPath(true);
		
		File file = new File("C:/workshop/00.프로젝트/00.유로프라이싱/testSDKIlizard.txt");
		BufferedWriter writer = null;
		try { writer = new BufferedWriter(new FileWriter(file)); } catch (IOException e) { e.printStackTrace(); }

		double totPrice = 0;
		double price[] = new double[_simNum];
		for( int i = 0 ; i < _simNum ; i++ ) {
			_ETcond.checkCondition(_scnPaths[i]);
			int etOrd = _ETcond.getResultOrd();
				
			int etIdx = _ETcond.getEarlyTermIndex();
			
			// 0 means not triggered on this path; a lizard already hit before pricing is not checked
			// and pays no lizard coupon.
			int lizardOrd = 0;
			if( !_LZcond.getHitted() ) {
				// The early-termination index from this path is passed to the lizard check.
				// getResultOrd is then a 1-based position in the lizard coupons and dates, or 0 if
				// the lizard did not trigger.
				_LZcond.checkCondition( _assetNum, _scnPaths[i], etIdx );
				lizardOrd = _LZcond.getResultOrd();
			}
			
			boolean kiFlag = false;
			if( _KIcond.getHitFlag() ) {
					kiFlag = true;		
			}
			else if( etOrd == 0 && lizardOrd == 0 ) {
				_KIcond.checkCondition(_scnPaths[i]);
				kiFlag = _KIcond.getKiFlag();
			} 				
			
			
			double wP = 0;
			// wP feeds only the knocked-in maturity payoff; getPayoff ignores it whenever a lizard
			// or early coupon applies.
			if( etOrd == 0 && kiFlag) {
				wP = _KIcond.getWorstPerformer(_scnPaths[i]);
			}
	
			CashFlow[] cf = getPayoff( kiFlag, etOrd, lizardOrd, wP );
			DiscountCurve dc = getDiscountRates(cf);
			price[i] = calDiscountCF(dc, cf);
			totPrice += price[i];
		
			try {
				String str = " scn no="+i+", price="+price[i]+".... \t\tworst performer="+wP+", kiFlag="+kiFlag+", etOrd="+etOrd+", lizardOrd="+lizardOrd+"\n";
				if( writer != null ) { writer.write(str); writer.flush(); }
			} catch (IOException e) { e.printStackTrace(); }
		}
	
		try { if( writer != null ) writer.close(); } catch (IOException e) { e.printStackTrace(); }		
		
		// Average of the discounted path values; zero paths give NaN.
		double mcPrice = totPrice/_simNum;  
		return( mcPrice );

	}


	public CashFlow[] getPayoff( boolean kiFlag, int etOrder, int lizardOrder, double wP ) 
	{
		double coupon = 0;
		Date cfDate = null;
		CashFlow[] cf = new CashFlow[1]; 
					
		double[] etCoupons = _ETcond.getCoupons();
		Date[] etDates = _ETcond.getDates(); 
		
		double[] lzCoupons = _LZcond.getCoupons();
		Date[] lzDates = _LZcond.getDates();
				
		// For example, lizardOrder 1 with notional 10000 and lzCoupons[0] of 1.04 gives coupon
		// 10400 on lzDates[0], even if etOrder is also nonzero.
		if( lizardOrder != 0) 
		{
			coupon = _notional*lzCoupons[lizardOrder-1];
			cfDate = lzDates[lizardOrder-1]; 
		}
		// lizardOrder == 0
		else if( etOrder != 0 ) 
		{
			coupon = _notional*etCoupons[etOrder-1];
			cfDate = etDates[etOrder-1]; 			
		}
		// lizardOrder == 0 && etOrder == 0	
		else	
		{
			if( !kiFlag ) {
				coupon = _notional*_MatCoupon;
				cfDate = _MatDate;
			} else {
				coupon = _notional*wP;
				cfDate = _MatDate;		
			}
		}
		// Every branch sets cfDate, so the single flow is always dated.
		cf[0] = new CashFlow( cfDate, _notional, coupon );	
		return( cf );
	}

	protected Lizard _LZcond;
	private static final Logger logger = Logger.getLogger(SDKIlizard.class);
}
