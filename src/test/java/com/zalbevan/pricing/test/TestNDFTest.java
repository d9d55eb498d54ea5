/*
 * Checks the geometric pdf and cdf at ten with p = 0.5 against their closed forms.
 */
package com.zalbevan.pricing.test;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TestNDFTest {

	@Test
	public void geometricProbability() {
		assertEquals(Math.pow(0.5, 11), TestNDF.Probability.pdf(10, 0.5), 1e-15);
		assertEquals(1 - Math.pow(0.5, 11), TestNDF.Probability.cdf(10, 0.5), 1e-12);
	}
}
