/*
 * Prices a knock-in step-down note that also pays monthly coupons and has a lizard condition,
 * using Monte Carlo paths from the parent classes. Setup initialises the index, the monthly
 * coupons, the lizard and the paths, in that order. Each path is then checked for early
 * termination, a lizard trigger, the monthly coupons paid up to the exit index, and knock-in.
 * getPayoff builds one final flow, with the lizard ahead of early termination and early
 * termination ahead of maturity. It then merges that flow with the monthly coupon flows through
 * sumCashFlow before discounting.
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

public class SDKImCpnLizard extends SDKImonthlyCpn 
{
	public SDKImCpnLizard( Date CalDate, int simNum, int assetNum, double[][] corr, 
						   double[] assetPrices, double[] discountRates, double[] dividends, double[] assetVols, 
						   double[] assetBasePrices, InterestRateCurve irc, DayCountConvention dcc, 
						   double notional, Date[] ETDates, double[] ETRatios, double[] ETCoupons, double[] KIRatios, 
						   Date MatDate, double MatCoupon, boolean KIHitted, 
						   Date[] MCDates, double[] MCRatios, double[] MCCoupons, 
						   Date[] LZDates, double[] LZRatios, double[] LZCoupons, boolean LZHitted)		{
		
		super( CalDate, simNum, assetNum, corr, assetPrices, discountRates, dividends, assetVols, 
			assetBasePrices, irc, dcc, notional, ETDates, ETRatios, ETCoupons, KIRatios, MatDate,
			MatCoupon, KIHitted, MCDates, MCRatios, MCCoupons);
			
		_LZcond = new Lizard( LZDates, LZRatios, LZCoupons, LZHitted, assetBasePrices );	
	}

	
	/**
	 * Sets the lizard's date indices from the calculation date and logs a debug timestamp before
	 * and after.
	 */
	private void initLizard() 
	{
		Timestamp ts = new Timestamp(System.currentTimeMillis());
		logger.debug( "in SDKImCpnlizard, init1:  "+ts );
			
		_LZcond.setIdxs(_calDate);
		
		ts.setTime( System.currentTimeMillis());
		logger.debug( "in SDKImCpnlizard, init2:  "+ts );
	}

	@Override
	public double getPrice() 
	{
		initIndex();
		initMontylyCoupon();
		initLizard();
		// The monthly-coupon and lizard setup both run before the paths are built and before any
		// condition is checked in the loop.
		initPath(true);
		
		File file = new File("C:/workshop/00.프로젝트/00.유로프라이싱/testSDKImCpnLizard.txt");
		BufferedWriter writer = null;
		try { writer = new BufferedWriter(new FileWriter(file)); } catch (IOException e) { e.printStackTrace(); }

		double totPrice = 0;
		double price[] = new double[_simNum];
		for( int i = 0 ; i < _simNum ; i++ ) {
			_ETcond.checkCondition(_scnPaths[i]);
			int etOrd = _ETcond.getResultOrd();
			
			int etIdx = _ETcond.getEarlyTermIndex();
			
			int lizardOrd = 0 ;
			if( !_LZcond.getHitted() ) {
				_LZcond.checkCondition( _assetNum, _scnPaths[i], etIdx );
				lizardOrd = _LZcond.getResultOrd();
				// When the lizard triggers, its early-termination index replaces the ET index, so
				// the monthly coupon check below stops at the lizard exit rather than at the ET
				// exit.
				if (lizardOrd != 0 )
					etIdx = _LZcond.getEarlyTermIndex();
			}

			// Monthly coupons are worked out on every path, given the path, the exit index and the
			// notional, and come back as cash flows.
			CashFlow[] mcCF = _MCcond.checkCondition( _scnPaths[i], etIdx, _notional);
						
			boolean kiFlag = false;
			if( _KIcond.getHitFlag() ) {
				kiFlag = true;		
			}
			else if( etOrd == 0 && lizardOrd == 0 ) {
				_KIcond.checkCondition(_scnPaths[i]);
				kiFlag = _KIcond.getKiFlag();
			} 				
				
			double wP = 0;
			// wP is computed whenever kiFlag is set, but getPayoff uses it only when lzOrder and
			// etOrder are both 0.
			if( kiFlag ) {
				wP = _KIcond.getWorstPerformer(_scnPaths[i]);
			}
				
			CashFlow[] cf = getPayoff( kiFlag, etOrd, lizardOrd, wP, mcCF );
			DiscountCurve dc = getDiscountRates(cf);
			price[i] = calDiscountCF(dc, cf);

			totPrice += price[i];
			
			try {
				String str = " scn no="+i+", price="+price[i]+".... \t\tworst performer="+wP+", kiFlag="+kiFlag+", etOrd="+etOrd+", lzOrd="+lizardOrd+"\n";
				if( writer != null ) { writer.write(str); writer.flush(); }
			} catch (IOException e) { e.printStackTrace(); }
		}
			
		try { if( writer != null ) writer.close(); } catch (IOException e) { e.printStackTrace(); }
			
		// The price is the mean discounted value over _simNum paths; zero paths give NaN.
		double mcPrice = totPrice/_simNum;  
		return( mcPrice );
	}

	public CashFlow[] getPayoff( boolean kiFlag, int etOrder, int lzOrder, double wP, CashFlow[] mcCF ) 
	{
		double coupon = 0;
		Date cfDate = null;
		CashFlow[] sumCF = null;		
				
		double[] lzCoupons = _LZcond.getCoupons();
		Date[] lzDates = _LZcond.getDates();
		
		double[] etCoupons = _ETcond.getCoupons();
		Date[] etDates = _ETcond.getDates();
		
		// lzOrder 2 with notional 10000 and lzCoupons[1] of 1.06 gives a final flow of 10600 on
		// lzDates[1].
		if( lzOrder != 0) {	
			coupon = _notional*lzCoupons[lzOrder-1];
			cfDate = lzDates[lzOrder-1];
		}
		else if( etOrder != 0 ) {
			coupon = _notional*etCoupons[etOrder-1];
			cfDate = etDates[etOrder-1];
		}
		else  { // lzOrder == 0 && etOrder == 0
			if( !kiFlag ) {
				coupon = _notional*_MatCoupon;
				cfDate = _MatDate;
			} else {
				coupon = _notional*wP;
				cfDate = _MatDate;		
			}
		}
		
		CashFlow tCF = new CashFlow( cfDate, _notional, coupon );
		// The final flow is merged with the monthly flows so that calDiscountCF discounts them
		// together.
		sumCF = sumCashFlow(mcCF, tCF);
		return( sumCF );		
	}

	private Lizard _LZcond;
	private static final Logger logger = Logger.getLogger(SDKImCpnLizard.class);
}
