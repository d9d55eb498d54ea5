/*
 * Gives probabilities of the standard normal distribution (mean 0, standard deviation 1) through
 * Apache Commons Math, building a new distribution on each call; e.g. the cumulative value at 0 is
 * 0.5 and the inverse of 0.975 is about 1.96.
 */
package com.zalbevan.pricing.common.Math;

public class NormalDistribution {
	public static double getCumulativeProbability(double x) {
        org.apache.commons.math3.distribution.NormalDistribution normal=new org.apache.commons.math3.distribution.NormalDistribution();
        return normal.cumulativeProbability(x);
    }
	
	public static double getInverseCumulativeProbability(double x) {
        org.apache.commons.math3.distribution.NormalDistribution normal=new org.apache.commons.math3.distribution.NormalDistribution();
        return normal.inverseCumulativeProbability(x);
    }

}
