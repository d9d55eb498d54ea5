/*
 * Runs a pricing scenario for one convertible bond. main wraps testConvertibleBond in START and
 * END log banners and two debug timestamps, so the run time can be read from the log.
 * testConvertibleBond builds a ConvertibleBond from fixed terms, a 17-date schedule and two
 * 14-point curves, then logs its base price. It then calls setFactor and getPrice four more times.
 * Each setFactor call passes the base value for every factor but one, so each scenario price
 * reflects a single move away from the base inputs.
 */
package com.zalbevan.pricing.test;

import com.zalbevan.pricing.link.ir.Bond;
import com.zalbevan.pricing.link.ir.ConvertibleBond;

import java.sql.Timestamp;

import org.apache.log4j.Logger;

public final class TestCB {

	private static final Logger 	logger 		= Logger.getLogger(TestCB.class);
	private static Bond bond;

	public TestCB() {
		super();
	}

	public static void main(String[] args) {
		logger.info("==================== ConvertibleBond START ====================");
		// The timestamp taken here and the one taken after testConvertibleBond bracket the whole
		// pricing sequence, so their difference is its run time.
		Timestamp ts = new Timestamp(System.currentTimeMillis());
		logger.debug(ts);

		testConvertibleBond();

		ts = new Timestamp(System.currentTimeMillis());
		logger.debug(ts);
		logger.info("====================  ConvertibleBond END  ====================");
	}

	public static void testConvertibleBond ()
	{
			// Dates are yyyyMMdd strings; the price date 20190503 falls after the issue date and
			// before the first schedule date, 20190921.
			String priceDate 	= "20190503";
			String issueDate 	= "20180921";
			String maturityDate = "20230921";
			int periodMonth 	= 3;
			int dcc 			= 11;
			int bdc 			= 1;
			double principal 	= 10000d;
			double coupon 		= 0.0;
			int holidayNum		= 0;
			String holidays[] 	= null;
			
			// nRate equals the length of both Rates and IRVertexs (14), and the vertices run in
			// years from 0.25 to 20.
			int nRate         	= 14;

			double Rates[] 		= {0.01735,    0.01735,    0.01735,     0.01737,     0.01745,     0.01745,     0.01747,     0.01735,     0.01792,     0.01777,     0.01865,     0.01902,     0.01915,     0.01932};
			double IRVertexs[] 	= {0.25,       0.5,        0.75,        1,            1.5,          2,            2.5,          3,            4,            5,            7,            10,           15,           20};
			int couponDateType 	= 0;
			int couponCalType 	= 1;
			int remainDayCalType 	= 0;
			int payType 		= 1;
			int convertType 	= 1;
			// With the underlying at 254000, the stock sits about 14% above this conversion price
			// (254000 / 222131 ≈ 1.143).
			double convertPrice = 222131d;
			double convertRatio	= 1;
			String convertStart = "20190921";
			String convertEnd 	= "20230821";
			double mbr 			= 0.0;
			int optionType 		= 2;
			// The five schedule arrays are index-aligned with 17 entries each: one per date from
			// 20190921 to 20230921, in three-month steps that match periodMonth.
			String scheduleDates[] 			= {"20190921", "20191221", "20200321", "20200621", "20200921", "20201221", "20210321",
											   "20210621", "20210921", "20211221", "20220321", "20220621", "20220921", "20221221", "20230321",
											   "20230621", "20230921"};
			double scheduleCoupons[] 		= {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
			// Only the last entry, at maturity 20230921, repays principal, and it equals the 10000
			// face amount; coupons are zero throughout, in line with coupon 0.0.
			double schedulePrincipals[] 	= {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 10000.0};
			// Put amounts are 10000 from index 6 (20210321) through index 15 (20230621) and zero
			// elsewhere.
			double schedulePuts[] 			= {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 10000.0, 10000.0, 10000.0, 10000.0, 10000.0, 10000.0,
											   10000.0, 10000.0, 10000.0, 10000.0, 0.0};
			// Call amounts are set only at indexes 0 to 6 (20190921 to 20210321) and rise each
			// quarter, from 10201.5 to 10511.4.
			double scheduleCalls[] 			= {10201.5, 10252.51, 10303.77, 10355.29, 10407.07, 10459.1, 10511.4, 0.0, 0.0, 0.0, 0.0,
											   0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
			int refixingType 	= 1;
			String refixingStart = "20190921";
			String refixingEnd 	= "20230821";
			int refixingTerm 	= 1;
			// The refixing floor is exactly 70% of convertPrice: 222131 × 0.7 = 155491.7.
			double refixingFloor = 155491.7d;
			double unlyPrice 	= 254000d;
			double unlyVol 		= 0.1657;
			double unlyDiv 		= 0.0;
			int nCoBRate         = 14;
			// This second 14-point curve uses the same IRVertexs vertices, but its rates run from
			// 0.037465 to 0.100307, well above Rates.
			double CoBRates[] 	= {0.037465,    0.043454,    0.048963,     0.052681,     0.058988,     0.066913,     0.071951,     0.077269,     0.078026,     0.079791,     0.081143,     0.086799,     0.094231,     0.100307};

			String bondType = "11";

		ConvertibleBond convertBond = new ConvertibleBond(priceDate
												, issueDate
												, maturityDate
												, bondType
												, principal
												, coupon
												, periodMonth
												, dcc
												, bdc
												, couponDateType
												, couponCalType
												, remainDayCalType
												, payType
												, holidayNum
												, holidays
												, convertType
												, convertPrice
												, convertRatio
												, convertStart
												, convertEnd
												, mbr
												, optionType
												, scheduleDates
												, scheduleCoupons
												, schedulePrincipals
												, schedulePuts
												, scheduleCalls
												, refixingType
												, refixingStart
												, refixingEnd
												, refixingTerm
												, refixingFloor
												, unlyPrice
												, unlyVol
												, unlyDiv
												, nRate
												, IRVertexs
												, Rates
												, nCoBRate
												, IRVertexs
												, CoBRates);

		double dPrice = convertBond.getPrice();
		logger.info("=====> Price="+dPrice);
		
		// Both scenario curves are the base curves shifted up by 0.0001 at every vertex, e.g.
		// 0.01735 → 0.01745 and 0.037465 → 0.037565.
		double NewRates[] 		= {0.01745,   0.01745,   0.01745,  0.01747,  0.01755,  0.01755,   0.01757,   0.01745,   0.01802,  0.01787,  0.01875,  0.01912,  0.01925,  0.01942};
		double NewCoBRates[] 	= {0.037565,    0.043554,    0.049063,     0.052781,     0.059088,     0.067013,     0.072051,     0.077369,     0.078126,     0.079891,     0.081243,     0.086899,     0.094331,     0.100407};
		// These are the bumped underlying inputs: price +25 (254000 → 254025) and volatility
		// +0.0003 (0.1657 → 0.166).
		double UnderlyingPrice = 254025d;
		double UnderlyingVol = 0.166; 
		// Only Rates is swapped for NewRates here; every other argument is the base value, so this
		// price reflects the first-curve shift alone.
		convertBond.setFactor(unlyPrice, unlyVol, nRate, IRVertexs, NewRates, nCoBRate, IRVertexs, CoBRates);
		
		dPrice = convertBond.getPrice();
		logger.info("=====> IRC Scenario Price="+dPrice);

		// This call passes the base Rates again together with NewCoBRates, so the previous
		// scenario's first-curve shift is not among the arguments.
		convertBond.setFactor(unlyPrice, unlyVol, nRate, IRVertexs, Rates, nCoBRate, IRVertexs, NewCoBRates);
		
		dPrice = convertBond.getPrice();
		logger.info("=====> IRC2 Scenario Price="+dPrice);
		
		// In this call only the underlying price differs from the base.
		convertBond.setFactor(UnderlyingPrice, unlyVol, nRate, IRVertexs, Rates, nCoBRate, IRVertexs, CoBRates);
		
		dPrice = convertBond.getPrice();
		logger.info("=====> StockPrice Scenario Price="+dPrice);

		// Only the volatility differs from the base here, so each of the four scenario prices can
		// be compared with the first logged price.
		convertBond.setFactor(unlyPrice, UnderlyingVol, nRate, IRVertexs, Rates, nCoBRate, IRVertexs, CoBRates);
		
		dPrice = convertBond.getPrice();
		logger.info("=====> StockVol Scenario Price="+dPrice);
}

	public static void testBinomialTree()
	{
		String 			priceDate 	= "20200504";
		String 			issueDate 	= "20200131";
		String 			maturityDate ="20230131";
		int 			periodMonth= 3;
	}
}
