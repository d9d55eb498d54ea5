/*
 * Logs a geometric-distribution probability and its cumulative sum for ten trials at p = 0.5.
 */
package com.zalbevan.pricing.test;

import org.apache.log4j.Logger;

public final class TestNDF {
	private static final Logger logger = Logger.getLogger(TestNDF.class);

	public static void main(String[] args) {
		logger.debug("==================== Probability START ====================");
		int trial = 10;
		double p = 0.50;
		
		logger.debug(Probability.pdf(trial, p));
		logger.debug(Probability.cdf(trial, p));
		
		logger.debug("====================  Probability END  ====================");
	}

	static class Probability {
	 
		// 기하분포 확률: p * (1-p)^x
		public static double pdf(int x, double p) {
		 double value = 0;
		 // Summing logs gives log p + x log(1-p); for x = 10, p = 0.5 the result is 0.5^11, about
		 // 0.000488.
		 value += Math.log(p) + x * Math.log(1-p);
		 return Math.exp(value);
			}

	    public static double cdf(int x, double p) {
	        double prob = 0;
	        for (int i = 0; i <= x; i++) {
	            // Summing i = 0..x gives 1 - 0.5^11, about 0.9995, for the inputs in main.
	            prob += pdf(i, p);
	        }
	        return prob;
	    }

	}
	

}
