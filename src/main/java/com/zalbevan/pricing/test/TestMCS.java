/*
 * Times runs of the MCS simulator by logging a timestamp before and after each run. main calls
 * only testMCS, which builds a two-asset simulation and calls generate; testMCS2 builds a
 * three-asset one and calls generatePath. Both store the instance in the shared static _mcs, so
 * the last test run leaves its simulator there.
 */
package com.zalbevan.pricing.test;

import com.zalbevan.pricing.common.random.MCS;

import java.sql.Timestamp;

import org.apache.log4j.Logger;

public final class TestMCS {
	private static final Logger logger = Logger.getLogger(TestMCS.class);
	private static MCS _mcs;
	
	public static void main(String[] args) {
		logger.debug("==================== STARTtestMCS ====================");
		TestMCS.testMCS();
		logger.debug("====================  END testMCS  ====================");
	}
	
	public static void testMCS() {
		int simCount = 30000;
		int assetNum = 2;
		int stepNum = 898;
		
		// The correlation matrix is symmetric with ones on the diagonal, and its size must equal
		// assetNum, as must the length of each per-asset array below.
		double[][] corr = new double[][] //correlation matrix 
				{
					{1.0, 0.6788},   
					{0.6788, 1.0}   
				};	
		double P01 = 1615.22;
		double P02 = 3214.30;
		double[] P0s = new double[] {P01, P02};
		double V1 = 0.23769;
		double V2 = 0.35667;
		double[] Vs = new double[] {V1, V2};
		double[] Ds = new double[] {0, 0};
		double[] Rs = new double[] {0.007, 0.006};
		
		Timestamp ts = new Timestamp(System.currentTimeMillis());
		logger.debug(ts);
		
		// The constructor takes the per-asset arrays in the order P0s, Rs, Ds, Vs, which differs
		// from the order they are declared in.
		_mcs = new MCS(simCount, assetNum, stepNum, corr, P0s, Rs, Ds, Vs);
		
		_mcs.generate();
		// The gap between the two logged timestamps is the time spent in generate.
		ts = new Timestamp(System.currentTimeMillis());
		logger.debug(ts);
	}

	public static void testMCS2() {
		int simCount = 100;
		int assetNum = 3;
		int stepNum = 500;
		
		double rho12 = 0.62348;
		double rho13 = 0.56119;
		double rho23 = 0.42998;
		
		double[][] corr = new double[][] //correlation matrix 
				{
					{1.0, rho12, rho13},   
					{rho12, 1.0, rho23},
					{rho13, rho23, 1.0},   
				};	
		
		double P01 = 1615.22;
		double P02 = 3214.30;
		double P03 = 3437.40;
		double[] P0s = new double[] {P01, P02, P03};
		double V1 = 0.23769;
		double V2 = 0.35667;
		double V3 = 0.30971;
		double[] Vs = new double[] {V1, V2, V3};
		double[] Ds = new double[] {0, 0, 0};
		double[] Rs = new double[] {0.007, 0.006, 0.007};
		
		Timestamp ts = new Timestamp(System.currentTimeMillis());
		logger.debug(ts);
		
		_mcs = new MCS(simCount, assetNum, stepNum, corr, P0s, Rs, Ds, Vs);
		
		_mcs.generatePath();
		ts = new Timestamp(System.currentTimeMillis());
		logger.debug(ts);
		
	    double dt = 1d/365d;
	    
	    for (int i=0; i<simCount; i++) 
	    { 
	    	for (int j=0; j<stepNum; j++) 
	    	{
	    		for (int k=0; k<assetNum; k++) 
	    		{
	    		}
	    	}
	    }
	    ts = new Timestamp(System.currentTimeMillis());
		logger.debug(ts);
	}
}
