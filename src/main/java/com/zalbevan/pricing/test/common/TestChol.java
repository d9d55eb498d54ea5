/*
 * Runs a Cholesky decomposition of a 3x3 correlation matrix, prints the factor L, then multiplies
 * L by the vector R to turn it into correlated values. The printf calls add no line breaks, so
 * each group prints on one line.
 */
package com.zalbevan.pricing.test.common;

import com.zalbevan.pricing.common.Math.CholDecomposition;

import org.apache.log4j.Logger;

public final class TestChol {
	private static final Logger logger = Logger.getLogger(TestChol.class);

	public static void main(String[] args) {
		logger.debug("==================== Cholesky Decomposition START ====================");
		TestChol.testChol();
		logger.debug("====================  Cholesky Decomposition END  ====================");
	}
	
	public static void testChol() {
		int N = 3;

		double[][] A = {        
				{1, 0.62348, 0.56119 },   
				{ 0.62348, 1, 0.42998 },
				{ 0.56119, 0.42998, 1 },
				};
		double[] R = {
				//P1,P2,P3
				0.9327, -0.5230, 0.00138
			};
		CholDecomposition cholD = new CholDecomposition (A);
		
		double[][] L = cholD.cholesky();
		
		for (int i = 0; i < N; i++)
	    {
	        for (int j = 0; j < N; j++)
	        {
	            System.out.printf("%8.5f ", L[i][j]);
	        }
	    }
		
		logger.debug("====================  Correlation Random Number  ====================");
		
		double[] C = matrixMulti(L, R); 
		for (int i = 0; i < C.length; i++)
	    {
	        System.out.printf("%8.5f ", C[i]);
	    }
	}
	
	/**
	 * 행렬 곱을 한다.
	 * @param A 곱셈의 피연산자인 행렬 A
	 * @param B 곱셈의 피연산자인 벡터 B
	 * @return 곱셈의 결과인 벡터 C
	     */
	public static double[] matrixMulti(double[][] A, double[] B) {
		
		// C[i] is the sum over j of A[i][j]*B[j], with B.length bounding both loops, so A needs at
		// least that many rows and columns; e.g. A = {{1,0},{0.5,2}}, B = {3,4} gives C = {3,
		// 9.5}.
		double[] C = new double[B.length];
		
		for (int i = 0; i < B.length; i++) {
			for (int j = 0; j < B.length; j++) {
				C[i] += A[i][j] * B[j];
			}
		}
		return C;
	}

}
