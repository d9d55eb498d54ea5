package com.zalbevan.pricing.link.option;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OptionTest {

	// flat market: S=100, r=5%, dividend 2%, vol 25%; 20200101 -> 20200701 is 182 days on Act/365
	static final double S = 100, R = 0.05, Q = 0.02, T = 182 / 365.0;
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
		assertEquals(S * Math.exp(-Q * T) - 95 * Math.exp(-R * T), vanilla("C", 95) - vanilla("P", 95), 1e-9);
	}

	@Test
	public void cashDigitalCallPlusPutIsDiscountedCash() {
		assertEquals(10 * Math.exp(-R * T), digital("C", "C", 95, 10) + digital("P", "C", 95, 10), 1e-9);
	}
}
