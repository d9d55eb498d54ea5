package com.zalbevan.pricing.common.Math;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.CholeskyDecomposition;

/**
 * Cholesky factor of a symmetric positive definite (correlation) matrix A.
 */
public class CholDecomposition {
	private double[][] _A;

	public CholDecomposition(double[][] A) {
		_A = A;
	}

	/**
	 * @return the lower-triangular factor L with L * L^T = A
	 */
	public double[][] cholesky() {
		// Commons Math throws here if A is not symmetric or not positive definite within its
		// default thresholds.
		return new CholeskyDecomposition(new Array2DRowRealMatrix(_A)).getL().getData();
	}
}
