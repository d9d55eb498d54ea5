/*
 * Prices vanilla, digital, barrier and digital barrier options in one flat market and checks them
 * against parity identities and closed-form Reiner-Rubinstein and Black-Scholes values. The static
 * helpers build each product with the same valuation date, expiry and market curves, so the
 * compared prices differ only in their payoff flags. Barrier tests price the knock-in and
 * knock-out legs separately and require their sum to equal the product without a barrier.
 */
package com.zalbevan.pricing.link.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalbevan.pricing.instruments.option.BlackScholes;
import com.zalbevan.pricing.instruments.option.OptionType;
import com.zalbevan.pricing.instruments.option.ReinerRubinstein;
import com.zalbevan.pricing.instruments.option.ReinerRubinsteinDigital;

import org.junit.Test;

public class OptionTest {

	// flat market: S=100, r=5%, dividend 2%, vol 25%; 20200101 -> 20200701 is 182 days on Act/365
	static final double S = 100, R = 0.05, Q = 0.02, T = 182 / 365.0;
	/**
	 * Each curve repeats one value at both tenors, which keeps the market flat to match the
	 * constants used in the expected values.
	 */
	static final double[] TERMS = {0.25, 1.0};
	static final double[] RATES = {R, R};
	static final double[] DIVS = {Q, Q};
	static final double[] MONEYS = {0.5, 1.5};
	static final double[][] VOLS = {{0.25, 0.25}, {0.25, 0.25}};

	static double vanilla(String cp, double X) {
		return new VanillaOption("20200101", cp, X, "20200701", 11, S, TERMS, RATES, TERMS, MONEYS, VOLS, TERMS, DIVS).getPrice();
	}

	static double digital(String cp, String type, double X, double rebate) {
		return new DigitalOption("20200101", cp, type, X, "20200701", rebate, 11, S, TERMS, RATES, TERMS, MONEYS, VOLS, TERMS, DIVS).getPrice();
	}

	@Test
	public void vanillaPutCallParity() {
		// Put-call parity gives C - P = S e^{-qT} - X e^{-rT}; with X = 95 that is about 99.008 -
		// 92.661 = 6.347.
		assertEquals(S * Math.exp(-Q * T) - 95 * Math.exp(-R * T), vanilla("C", 95) - vanilla("P", 95), 1e-9);
	}

	@Test
	public void cashDigitalCallPlusPutIsDiscountedCash() {
		// A cash call and a cash put at the same strike together pay the rebate of 10 in every
		// state, so their sum is 10 e^{-rT}, about 9.754.
		assertEquals(10 * Math.exp(-R * T), digital("C", "C", 95, 10) + digital("P", "C", 95, 10), 1e-9);
	}

	static double barrier(String cp, String type, double X, double rebate, double H, String hitDate) {
		return new SingleBarrierOption("20200101", cp, type, X, "20200701", rebate, H, hitDate, 11, S, TERMS, RATES, TERMS, MONEYS, VOLS, TERMS, DIVS).getPrice();
	}

	static double digitalBarrier(String cp, String type, double X, double rebate, double H, String hitDate) {
		return new DigitalBarrierOption("20200101", cp, type, X, "20200701", rebate, H, hitDate, 11, S, TERMS, RATES, TERMS, MONEYS, VOLS, TERMS, DIVS).getPrice();
	}

	@Test
	public void barrierInPlusOutIsVanilla() {
		for (String cp : new String[] {"C", "P"}) {
			for (double H : new double[] {90, 110}) {
				// A barrier above spot S = 100 is an up barrier and one below is a down barrier,
				// giving flags such as UI or DO.
				String up = H > S ? "U" : "D";
				double in = barrier(cp, up + "I", 95, 0, H, ""), out = barrier(cp, up + "O", 95, 0, H, "");
				// Both legs must be positive, so the sum check cannot pass through one leg simply
				// being zero.
				assertTrue(cp + H, in > 0 && out > 0);
				assertEquals(cp + H, vanilla(cp, 95), in + out, 1e-9);
			}
		}
		// a knocked-in option is the vanilla one
		assertEquals(vanilla("C", 95), barrier("C", "UI", 95, 0, 110, "20200301"), 1e-12);
	}

	@Test
	public void digitalBarrierInPlusOutIsDigital() {
		for (String cp : new String[] {"C", "P"}) {
			for (double H : new double[] {90, 110}) {
				String up = H > S ? "U" : "D";
				// The strike sits on the far side of spot from the barrier so that each digital
				// leg keeps some value, as the assertion below requires.
				double X = H > S ? 85 : 120;
				double in = digitalBarrier(cp, up + "I", X, 10, H, ""), out = digitalBarrier(cp, up + "O", X, 10, H, "");
				assertTrue(cp + H, in > 0 && out > 0);
				assertEquals(cp + H, digital(cp, "C", X, 10), in + out, 1e-9);
			}
		}
		// a knocked-in digital is the plain one
		assertEquals(digital("P", "C", 95, 10), digitalBarrier("P", "DI", 95, 10, 90, "20200301"), 1e-12);
		// after the hit a knocked-out digital is worth nothing and a knocked-in touch pays its cash at expiry
		assertEquals(0, digitalBarrier("C", "DO", 95, 10, 92, "20200301"), 0);
		assertEquals(10 * Math.exp(-R * T), digitalBarrier("T", "DI", 95, 10, 92, "20200301"), 1e-12);
		// touch paid at expiry: in + out pays the cash for sure
		assertEquals(10 * Math.exp(-R * T), digitalBarrier("", "DI", 95, 10, 90, "") + digitalBarrier("", "DO", 95, 10, 90, ""), 1e-9);
	}

	@Test
	public void barrierFormulas() {
		// down-and-out call with a rebate of 3 at the hit, T = 0.5: Haug's A - C + F worked out apart
		OptionType dox = new OptionType(OptionType.PAYOFF_TYPE_CALL, 0, OptionType.BARRIER_TYPE_DOWNOUT);
		assertEquals(8.265497, new ReinerRubinstein(dox, 100, 100, 3, 90, 0.5, 0.05, 0.03, 0.25).getValue(), 1e-6);
		// asset-or-nothing less X cash-or-nothing is the barrier call itself, and the put's negative
		for (int cp : new int[] {OptionType.PAYOFF_TYPE_CALL, OptionType.PAYOFF_TYPE_PUT}) {
			for (int barrierType : new int[] {OptionType.BARRIER_TYPE_DOWNIN, OptionType.BARRIER_TYPE_UPIN}) {
				double H = barrierType == OptionType.BARRIER_TYPE_DOWNIN ? 90 : 110;
				for (double X : new double[] {80, 100, 120}) {
					// The same contract is priced as asset-or-nothing (flag 2, no cash) and as
					// cash-or-nothing paying 1 (flag 1).
					double asset = new ReinerRubinsteinDigital(new OptionType(cp, 2, barrierType), 100, X, 0, H, 0.5, 0.05, 0.03, 0.25).getValue();
					double cash = new ReinerRubinsteinDigital(new OptionType(cp, 1, barrierType), 100, X, 1, H, 0.5, 0.05, 0.03, 0.25).getValue();
					double option = new ReinerRubinstein(new OptionType(cp, 0, barrierType), 100, X, 0, H, 0.5, 0.05, 0.03, 0.25).getValue();
					// For a call with X = 80 the identity reads option = asset - 80 cash; for a
					// put the payoff is X - S, which flips the sign.
					assertEquals(cp + " H=" + H + " X=" + X, option, (cp == OptionType.PAYOFF_TYPE_CALL ? 1 : -1) * (asset - X * cash), 1e-9);
				}
			}
		}
		// asset-or-nothing at expiry pays the asset when in the money
		assertEquals(110, new BlackScholes(new OptionType(1), 110, 100, 0, 0.05, 0.03, 0.25).getValue(OptionType.DIGITAL_TYPE_ASSET, 0), 0);
		// With zero time to expiry only the payoff is left, so the value is exact and the
		// tolerance is 0.
		assertEquals(90, new BlackScholes(new OptionType(2), 90, 100, 0, 0.05, 0.03, 0.25).getValue(OptionType.DIGITAL_TYPE_ASSET, 0), 0);
	}
}
