/*
 * Runs the Monte Carlo step-down ELS pricers on one shared three-asset setup. MCS must carry the
 * input correlation. Every product whose early-termination ratios are always met must price as the
 * first coupon discounted. Each variant (twin-win, booster, ejectable, maturity range, lizard,
 * monthly coupon) must match the plain SDKI or SDnoKI price when its extra feature cannot change
 * the payoff. Other tests drive the condition objects Booster, MaturityRange,
 * EarlyTerminationEjectable and Lizard directly. The 1e-12 comparisons between two Monte Carlo
 * prices can only pass if both pricers simulate identical paths from the same inputs.
 */
package com.zalbevan.pricing.instruments.ELS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalbevan.pricing.common.ELS.Booster;
import com.zalbevan.pricing.common.ELS.EarlyTerminationEjectable;
import com.zalbevan.pricing.common.ELS.Lizard;
import com.zalbevan.pricing.common.ELS.MaturityRange;
import com.zalbevan.pricing.common.InterestRateCurve;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;
import com.zalbevan.pricing.common.random.MCS;
import com.zalbevan.pricing.link.ELS.StepDownKnockIn;

import org.junit.Test;

public class ELSTest {

	// the drivers' three assets and dates, valued 20180320, on a flat 3% curve, with few paths
	static final int SIM = 500;
	static final Date CAL = new Date("20180320");
	static final double[][] CORR = {{1, 0.62348, 0.56119}, {0.62348, 1, 0.42998}, {0.56119, 0.42998, 1}};
	static final double[] PRICES = {9281.52, 1310.49, 3214.3};
	static final double[] RATES = {0.03, 0.03, 0.03};
	static final double[] DIVS = {0, 0, 0};
	static final double[] VOLS = {0.23769, 0.35667, 0.30971};
	/**
	 * A flat 3% curve given at two vertices, 0.25 and 5 years, with the vertex count first, as in
	 * the other InterestRateCurve calls.
	 */
	static final InterestRateCurve IRC = new InterestRateCurve(2, new double[] {0.25, 5}, new double[] {0.03, 0.03});
	static final DayCountConvention DCC = new DayCountConvention(11);
	static final String[] ET_DATES = {"20180914", "20190315", "20190916", "20200316", "20200916", "20210316"};
	static final double[] ET_RATIOS = {0.9, 0.9, 0.85, 0.85, 0.8, 0.8};
	/**
	 * Early-termination ratios of zero, which every path meets on the first date.
	 */
	static final double[] ALWAYS = {0, 0, 0, 0, 0, 0};
	/**
	 * Coupons grow by 0.0385 per semiannual date; the last one equals the 0.231 maturity coupon
	 * used in the products below.
	 */
	static final double[] ET_COUPONS = {0.0385, 0.0770, 0.1155, 0.1540, 0.1925, 0.231};
	/**
	 * One knock-in barrier per asset; the tests that pass new double[3] instead give zero
	 * barriers, so knock-in does not occur.
	 */
	static final double[] KI = {0.55, 0.55, 0.55};
	static final Date MAT = new Date("20210316");

	static Date[] dates() {
		Date[] d = new Date[ET_DATES.length];
		for (int i = 0; i < d.length; i++) d[i] = new Date(ET_DATES[i]);
		return d;
	}

	/**
	 * Between tests only the early-termination ratios, knock-in barriers and maturity coupon
	 * change; the other inputs are the shared constants above.
	 */
	static SDKI sdki(double[] etRatios, double[] ki, double matCoupon) {
		return new SDKI(CAL, SIM, 3, CORR, PRICES, RATES, DIVS, VOLS, PRICES, IRC, DCC, 1, dates(), etRatios, ET_COUPONS, ki, MAT, matCoupon, false);
	}

	static SDKImatRange matRange(double[] etRatios, double matCoupon) {
		// the bands of SDKI: the maturity coupon without knock-in, the worst's loss with it
		return new SDKImatRange(CAL, SIM, 3, CORR, PRICES, RATES, DIVS, VOLS, PRICES, IRC, DCC, 1, dates(), etRatios, ET_COUPONS, KI, MAT, matCoupon, false,
				MAT, 1, new double[] {100}, new int[] {1}, new double[] {matCoupon}, new double[] {0},
				new double[] {1.0, 100}, new int[] {2, 1}, new double[] {0, 0}, new double[] {1.0, 0});
	}

	@Test
	public void mcsPathsCarryTheCorrelation() {
		double rho = 0.6788;
		// 2000 paths of two assets over one step. The loop reads each path as step, then asset.
		double[][][] paths = new MCS(2000, 2, 1, new double[][] {{1, rho}, {rho, 1}}, new double[] {100, 100}, new double[] {0.01, 0.01},
				new double[] {0, 0}, new double[] {0.2, 0.3}).generatePath();
		double sx = 0, sy = 0, sxx = 0, syy = 0, sxy = 0;
		for (double[][] p : paths) {
			// Log returns over the single step. Their sample correlation should come close to rho
			// because both assets draw their shocks through the correlation matrix.
			double x = Math.log(p[0][0] / 100), y = Math.log(p[0][1] / 100);
			sx += x; sy += y; sxx += x * x; syy += y * y; sxy += x * y;
		}
		int n = paths.length;
		// Sample Pearson correlation from the running sums. The 0.05 tolerance allows for sampling
		// noise across 2000 draws.
		double corr = (sxy - sx * sy / n) / Math.sqrt((sxx - sx * sx / n) * (syy - sy * sy / n));
		assertEquals(rho, corr, 0.05);
	}

	@Test
	public void barriersAlwaysHitPayTheFirstCouponDiscounted() {
		// 20180320 -> 20180914 is 178 days
		double expected = 1.0385 * Math.exp(-0.03 * 178 / 365.0);
		// Each product is built with the always-met ratios, and all of them must return exactly
		// this price, whatever their extra features.
		StepDownELS[] products = {
			sdki(ALWAYS, KI, 0.231),
			matRange(ALWAYS, 0.231),
			new SDnoKI(CAL, SIM, 3, CORR, PRICES, RATES, DIVS, VOLS, PRICES, IRC, DCC, 1, dates(), ALWAYS, ET_COUPONS, MAT, 0.231),
			new SDKItwinwin(CAL, SIM, 3, CORR, PRICES, RATES, DIVS, VOLS, PRICES, IRC, DCC, 1, dates(), ALWAYS, ET_COUPONS, KI, MAT, 0.231, false),
			new SDKIbooster(CAL, SIM, 3, CORR, PRICES, RATES, DIVS, VOLS, PRICES, IRC, DCC, 1, dates(), ALWAYS, ET_COUPONS, KI, MAT, 0.231, false, 0.7, 1.0, 1.0, 0.0, -0.15, 0.5),
			new SDnoKIejectable(CAL, SIM, 3, CORR, PRICES, RATES, DIVS, VOLS, PRICES, IRC, DCC, 1, dates(), ALWAYS, ET_COUPONS, MAT, 0.231, 2),
			new SDnoKImatRange(CAL, SIM, 3, CORR, PRICES, RATES, DIVS, VOLS, PRICES, IRC, DCC, 1, dates(), ALWAYS, ET_COUPONS, MAT, 0.231,
					MAT, 1, new double[] {0.9}, new int[] {1}, new double[] {-0.1}, new double[] {1.0})};
		for (StepDownELS els : products) {
			// The class name labels the assertion that fails.
			assertEquals(els.getClass().getSimpleName(), expected, els.getPrice(), 1e-12);
		}
	}

	@Test
	public void twinWinPaysTheWorstLossBackWithoutKnockIn() {
		// Zero knock-in barriers and a zero maturity coupon leave the twin-win payoff as the only
		// difference from SDKI, so twin-win must be worth more.
		double twinWin = new SDKItwinwin(CAL, SIM, 3, CORR, PRICES, RATES, DIVS, VOLS, PRICES, IRC, DCC, 1, dates(), ET_RATIOS, ET_COUPONS, new double[3], MAT, 0, false).getPrice();
		assertTrue(twinWin > sdki(ET_RATIOS, new double[3], 0).getPrice());
	}

	@Test
	public void boosterCouponIsContinuousAtItsBarriers() {
		// The loop below treats 0.7 and 1.0 as the coupon's barriers.
		Booster booster = new Booster(MAT, 0.7, 1.0, 1.0, 0.0, -0.15, 0.5, new double[] {1, 1});
		for (boolean ki : new boolean[] {true, false}) {
			for (double barrier : new double[] {0.7, 1.0}) {
				// The worst of the two assets is barrier − 1e-9 here and barrier + 1e-9 in the
				// next call, with the assets swapped. The coupon must therefore stay continuous
				// across each barrier, with and without knock-in.
				booster.checkCondition(new double[][] {{barrier - 1e-9, 2}}, ki);
				double below = booster.getMatCoupon();
				booster.checkCondition(new double[][] {{2, barrier + 1e-9}}, ki);
				assertEquals(ki + " " + barrier, below, booster.getMatCoupon(), 1e-8);
			}
		}
		// The worst here is 1.2, above both barriers, with no knock-in.
		booster.checkCondition(new double[][] {{1.2, 1.3}}, false);
		assertEquals(0.2, booster.getMatCoupon(), 1e-12);
	}

	@Test
	public void singleArgumentChecksReadTheStoredKnockInFlag() {
		Booster booster = new Booster(MAT, 0.7, 1.0, 1.0, 0.0, -0.15, 0.5, new double[] {1, 1});
		// The one-argument checkCondition takes the knock-in state set here, not a parameter. A
		// worst of 0.5 without knock-in must pay no coupon.
		booster.setKIHitted(false);
		booster.checkCondition(new double[][] {{0.5, 2}});
		assertEquals(0.0, booster.getMatCoupon(), 0);
		// One non-knock-in band at 0.9 with coupon −0.1; the four null arrays take the place of
		// the knock-in bands given in the matRange helper.
		MaturityRange mr = new MaturityRange(1, MAT, new double[] {0.9}, new int[] {1}, new double[] {-0.1}, new double[] {1.0}, null, null, null, null, new double[] {1});
		mr.setKIHitted(false);
		mr.checkCondition(new double[][] {{0.5}});
		assertEquals(-0.1, mr.getMaturityCoupon(), 0);
	}

	@Test
	public void ejectableEjectsTheBestAsset() {
		EarlyTerminationEjectable et = new EarlyTerminationEjectable(new Date[] {new Date("20180914"), new Date("20190315")},
				new double[] {0.9, 0.9}, new double[] {0.04, 0.08}, new double[] {1, 1, 1}, 1);
		// Called with the valuation date before any check, as the Lizard test below does.
		et.setIdxs(CAL);
		// One row per date, one value per asset. On the first date the worst is 0.8, under 0.9,
		// and asset 1 is the best at 1.2, so it is ejected. On the second date the remaining
		// assets stand at 0.95, so termination falls on date 2 despite asset 1's 0.5.
		et.checkCondition(new double[][] {{0.8, 1.2, 1.1}, {0.95, 0.5, 0.95}}, false);
		assertEquals(1, et.getEjectIdx());
		assertEquals(2, et.getResultOrd());
	}

	@Test
	public void maturityRangeResetsPerPath() {
		MaturityRange mr = new MaturityRange(1, MAT, new double[] {0.9}, new int[] {1}, new double[] {-0.1}, new double[] {1.0}, null, null, null, null, new double[] {1});
		// Three paths in turn on one object. The second is under 0.9 and pays −0.1. The third must
		// go back to 0 and not keep the previous path's coupon.
		double[] worst = {0.95, 0.50, 0.95};
		double[] coupon = {0.0, -0.1, 0.0};
		for (int i = 0; i < worst.length; i++) {
			mr.checkCondition(new double[][] {{worst[i]}}, false);
			assertEquals(coupon[i], mr.getMaturityCoupon(), 0);
		}
	}

	@Test
	public void matRangeSetUpLikeSDKIPricesAsSDKI() {
		// The helper's bands reproduce SDKI's maturity payoff, so the two prices must agree to
		// 1e-12.
		assertEquals(sdki(ET_RATIOS, KI, 0.231).getPrice(), matRange(ET_RATIOS, 0.231).getPrice(), 1e-12);
	}

	@Test
	public void stepDownKnockInPricesAsSDKI() {
		// One two-point term row serves every curve and volatility input, and each asset's surface
		// is flat at its VOLS value. StepDownKnockIn, which takes date strings, codes and raw
		// curve data, must then reach the directly built SDKI's price.
		double[][] terms = {{0.25, 5}};
		double[][] vols = {{0.5, 1.5}};
		double[][][] surfaces = new double[3][][];
		for (int i = 0; i < 3; i++) surfaces[i] = new double[][] {{VOLS[i], VOLS[i]}, {VOLS[i], VOLS[i]}};
		StepDownKnockIn link = new StepDownKnockIn("20180320", 1, ET_DATES, ET_RATIOS, ET_COUPONS, KI, MAT, 0.231, "N", 11, SIM, 3, PRICES, PRICES, CORR,
				new int[] {0, 0, 0, 0}, terms, new double[][] {{0.03, 0.03}}, new int[] {0, 1, 2}, new double[][] {{0.5, 5}, {0.5, 5}, {0.5, 5}},
				new double[][] {vols[0], vols[0], vols[0]}, surfaces, new int[] {0, 0, 0}, terms, new double[][] {{0, 0}});
		assertEquals(sdki(ET_RATIOS, KI, 0.231).getPrice(), link.getPrice(), 1e-12);
	}

	static final double[] LZ_RATIOS = {0.6, 0.6, 0.6, 0.6, 0.6, 0.6};
	static final double[] LZ_COUPONS = {0.05, 0.10, 0.15, 0.20, 0.25, 0.30};

	/** Coupons on the 16th of each month, 20180416 to 20210316, each ET date on or before one of them. */
	static Date[] monthlyDates() {
		Date[] d = new Date[36];
		// Every date is stepped from the same start, so the day stays the 16th for all 36 dates.
		for (int i = 0; i < d.length; i++) d[i] = new Date("20180416").getMonthsPlus(i);
		return d;
	}

	static double[] filled(int n, double v) {
		double[] a = new double[n];
		java.util.Arrays.fill(a, v);
		return a;
	}

	static SDKImonthlyCpn sdkiMonthly(Date cal, double[] etRatios, double[] ki, double mcRatio) {
		// Every monthly date gets the same ratio mcRatio and coupon 0.00835. A ratio of 0 makes
		// each coupon date pay, which the mid-life test relies on.
		return new SDKImonthlyCpn(cal, SIM, 3, CORR, PRICES, RATES, DIVS, VOLS, PRICES, IRC, DCC, 1, dates(), etRatios, ET_COUPONS, ki, MAT, 0.1155, false,
				monthlyDates(), filled(36, mcRatio), filled(36, 0.00835));
	}

	static SDnoKImonthlyCpn sdnoKIMonthly(Date cal, double[] etRatios, double mcRatio) {
		return new SDnoKImonthlyCpn(cal, SIM, 3, CORR, PRICES, RATES, DIVS, VOLS, PRICES, IRC, DCC, 1, dates(), etRatios, ET_COUPONS, MAT, 0.1155,
				monthlyDates(), filled(36, mcRatio), filled(36, 0.00835));
	}

	@Test
	public void lizardDoesNotPayAfterAFallBelowItsRatio() {
		// One lizard date, 20180914, with ratio 0.6 and coupon 0.05, for a single asset.
		Lizard lizard = new Lizard(new Date[] {new Date("20180914")}, new double[] {0.6}, new double[] {0.05}, false, new double[] {1});
		lizard.setIdxs(CAL);
		// a daily path at 0.9 that falls to 0.4 on day 11
		double[][] daily = new double[178][1];
		for (double[] row : daily) row[0] = 0.9;
		// The path that stays at 0.9 gives result order 1.
		lizard.checkCondition(1, daily, 1000);
		assertEquals(1, lizard.getResultOrd());
		// Day 11 drops to 0.4, under the 0.6 ratio, which must turn the result to 0.
		daily[10][0] = 0.4;
		lizard.checkCondition(1, daily, 1000);
		assertEquals(0, lizard.getResultOrd());
		// a path of observation dates only: day 100 at 0.4, then the lizard date (day 178) at 0.9
		lizard.checkCondition(1, new double[][] {{0.4}, {0.9}}, 1000, new int[] {100, 178});
		assertEquals(0, lizard.getResultOrd());
	}

	@Test
	public void hitLizardPricesAsThePlainProduct() {
		// With the last flag true the lizard counts as hit before valuation. Each lizard variant
		// must then match its plain product to 1e-12.
		assertEquals(sdki(ET_RATIOS, KI, 0.231).getPrice(), new SDKIlizard(CAL, SIM, 3, CORR, PRICES, RATES, DIVS, VOLS, PRICES, IRC, DCC, 1, dates(), ET_RATIOS, ET_COUPONS,
				KI, MAT, 0.231, false, dates(), LZ_RATIOS, LZ_COUPONS, true).getPrice(), 1e-12);
		assertEquals(new SDnoKI(CAL, SIM, 3, CORR, PRICES, RATES, DIVS, VOLS, PRICES, IRC, DCC, 1, dates(), ET_RATIOS, ET_COUPONS, MAT, 0.231).getPrice(),
				new SDnoKIlizard(CAL, SIM, 3, CORR, PRICES, RATES, DIVS, VOLS, PRICES, IRC, DCC, 1, dates(), ET_RATIOS, ET_COUPONS, MAT, 0.231,
						dates(), LZ_RATIOS, LZ_COUPONS, true).getPrice(), 1e-12);
		assertEquals(sdkiMonthly(CAL, ET_RATIOS, KI, 0.55).getPrice(), new SDKImCpnLizard(CAL, SIM, 3, CORR, PRICES, RATES, DIVS, VOLS, PRICES, IRC, DCC, 1, dates(), ET_RATIOS,
				ET_COUPONS, KI, MAT, 0.1155, false, monthlyDates(), filled(36, 0.55), filled(36, 0.00835), dates(), LZ_RATIOS, LZ_COUPONS, true).getPrice(), 1e-12);
	}

	@Test
	public void monthlyCouponProductsAgreeWithoutKnockIn() {
		// different path grids, so they agree within Monte Carlo noise
		assertEquals(sdkiMonthly(CAL, ET_RATIOS, new double[3], 0.55).getPrice(), sdnoKIMonthly(CAL, ET_RATIOS, 0.55).getPrice(), 0.02);
	}

	@Test
	public void valuedAfterSomeCouponDatesPaysOnlyTheCouponsToCome() {
		// valued 20180929, terminated on 20190315 (167 days on), with the coupons of 20181016 to 20190216
		Date cal = new Date("20180929");
		// 20180914 is past at valuation. All-zero ratios therefore terminate on the next date,
		// 20190315, paying principal plus its coupon 0.077.
		double expected = 1.077 * Math.exp(-0.03 * 167 / 365.0);
		// The coupon dates 20181016 to 20190216 lie 17, 48, 78, 109 and 140 days ahead. The
		// 20180916 coupon is already past, and 20190316 falls after termination.
		for (int days : new int[] {17, 48, 78, 109, 140}) expected += 0.00835 * Math.exp(-0.03 * days / 365.0);
		assertEquals(expected, sdkiMonthly(cal, ALWAYS, KI, 0).getPrice(), 1e-12);
		assertEquals(expected, sdnoKIMonthly(cal, ALWAYS, 0).getPrice(), 1e-12);
	}

	// one asset at 100 with vol 1e-4: a nearly fixed path that drifts at its rate
	static final double[] ONE = {100};
	/**
	 * Early-termination coupons that grow by 0.03 per semiannual date.
	 */
	static final double[] FIXED_COUPONS = {0.03, 0.06, 0.09, 0.12, 0.15, 0.18};

	/**
	 * Each date is stepped from first separately, so a clamped month end does not carry on to
	 * later dates.
	 */
	static Date[] every(String first, int months, int n) {
		Date[] d = new Date[n];
		for (int i = 0; i < n; i++) d[i] = new Date(first).getMonthsPlus(months * i);
		return d;
	}

	static SDnoKIlizard fixedLizard(String cal, double rate, double etRatio, Date[] lzDates, double[] lzCoupons, boolean hit) {
		// One asset at 100 with 20 paths, drifting at rate. It has six semiannual
		// early-termination dates from 20200702 to 20230102, all at etRatio, and a lizard ratio of
		// 0.8 on every lizard date.
		return new SDnoKIlizard(new Date(cal), 20, 1, new double[][] {{1}}, ONE, new double[] {rate}, new double[] {0}, new double[] {1e-4}, ONE, IRC, DCC, 1,
				every("20200702", 6, 6), filled(6, etRatio), FIXED_COUPONS, new Date("20230102"), 0.18, lzDates, filled(lzDates.length, 0.8), lzCoupons, hit);
	}

	@Test
	public void monthlyCouponKeepsAnEarlyTerminationDateAfterItsLastCouponDate() {
		// the path ends near 74: no coupon, no redemption on 20230102, the principal at maturity
		double[] etRatios = {2, 2, 2, 2, 2, 0.9};
		SDnoKImonthlyCpn els = new SDnoKImonthlyCpn(new Date("20200102"), 20, 1, new double[][] {{1}}, ONE, new double[] {-0.10}, new double[] {0}, new double[] {1e-4}, ONE,
				IRC, DCC, 1, every("20200702", 6, 6), etRatios, FIXED_COUPONS, new Date("20230102"), 0, every("20200115", 1, 36), filled(36, 2), filled(36, 0.01));
		// Principal 1 discounted at the flat 3% over the 1096 days from 20200102 to 20230102.
		// Monthly ratios of 2 pay no coupon.
		assertEquals(Math.exp(-0.03 * 1096 / 365.0), els.getPrice(), 1e-9);
	}

	@Test
	public void lizardValuedMidLifeReadsTheEarlyTerminationDatesOwnRows() {
		Date[] lzDates = {new Date("20200702"), new Date("20210102")};
		// lizard hit before: the path first reaches 102 on 20210702
		assertEquals(1.09 * Math.exp(-0.03 * 335 / 365.0), fixedLizard("20200801", 0.03, 1.02, lzDates, new double[] {0.02, 0.04}, true).getPrice(), 1e-9);
		// lizard not hit: the falling path pays the lizard on 20210102
		assertEquals(1.04 * Math.exp(-0.03 * 154 / 365.0), fixedLizard("20200801", -0.10, 1.05, lzDates, new double[] {0.02, 0.04}, false).getPrice(), 1e-9);
	}

	@Test
	public void lizardKeepsAnEarlyTerminationDateBeforeItsOwn() {
		// 20200702 is below 102, so the lizard pays on 20201002
		assertEquals(1.02 * Math.exp(-0.03 * 274 / 365.0), fixedLizard("20200102", 0.03, 1.02, new Date[] {new Date("20201002")}, new double[] {0.02}, false).getPrice(), 1e-9);
	}
}
