/*
 * Checks the Cholesky factor of a three-asset correlation matrix and two standard normal values:
 * the factor must be lower triangular and rebuild the matrix, the CDF at zero must be one half,
 * and the 97.5% quantile about 1.96.
 */
package com.zalbevan.pricing.common.Math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathTest {

	@Test
	public void choleskyFactorIsLowerAndGivesBackTheMatrix() {
		double[][] A = {{1, 0.62348, 0.56119}, {0.62348, 1, 0.42998}, {0.56119, 0.42998, 1}};
		double[][] L = new CholDecomposition(A).cholesky();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				if (j > i) assertEquals(0.0, L[i][j], 0.0);
				double a = 0;
				// Row i of L times row j of L gives entry (i, j) of L·Lᵀ.
				for (int k = 0; k < 3; k++) a += L[i][k] * L[j][k];
				assertEquals(A[i][j], a, 1e-12);
			}
		}
	}

	@Test
	public void normalDistribution() {
		assertEquals(0.5, NormalDistribution.getCumulativeProbability(0), 1e-12);
		assertEquals(1.959964, NormalDistribution.getInverseCumulativeProbability(0.975), 1e-6);
	}
}
