/*
 * Generates correlated Monte Carlo price paths for several assets. Standard normal draws from a
 * seeded Random are laid out as simulation × step × asset, each step's asset vector is multiplied
 * by the Cholesky factor of the correlation matrix, and a Milstein-style multiplicative update
 * turns the draws into prices. The eight-argument constructor gives fixed daily steps, and the
 * nine-argument one takes step lengths from day offsets in the index array. The default
 * constructor leaves asset and step counts at zero and no correlation, prices or rates.
 */
package com.zalbevan.pricing.common.random;

import com.zalbevan.pricing.common.Math.CholDecomposition;

import java.sql.Timestamp;
import java.util.Random;

import org.apache.log4j.Logger;

public class MCS{
	private static final Logger logger = Logger.getLogger(MCS.class);
	
	private int _simNum=0;
	private int _assetNum=0;
	private int _stepNum=0;
	private Random _randGen;
	/**
	 * Read only by the constructors, which seed _randGen with it, so the same inputs reproduce the
	 * same paths on every run.
	 */
	private long _seed=20210930;
	private static final int SIM_NUM_DEFAULT = 10000; // dafault Simulation number
	private static final double _dt = 1.0d/365d;
	private double[][] _corr;
	private double[][] _cholCorr;
	private double[] _P0s;
	private double[] _Rs;
	private double[] _Ds; 
	private double[] _Vs; 
	private boolean _includeKI=false;
	private int[] _idxs; // indexs of real index, instead of combining combination
	
	public MCS(){
		_simNum=SIM_NUM_DEFAULT;
		_randGen=new Random(_seed);
	}
	
	public MCS(int simNum, int assetNum, int stepNum,double[][] corr,double[] assetPrices,double[] discountRates, double[] dividends, double[] assetVols){
		_simNum=simNum;
		_assetNum=assetNum;
		_stepNum=stepNum;
		_corr=corr;
		_randGen=new Random(_seed);
		CholDecomposition cholD=new CholDecomposition(corr);
		_cholCorr=cholD.cholesky();
		_P0s=assetPrices;
		_Rs=discountRates;
		_Ds=dividends;
		_Vs=assetVols;
		_includeKI=true;
	}
	
	public MCS(int simNum, int assetNum, int stepNum,double[][] corr,double[] assetPrices,double[] discountRates, double[] dividends, double[] assetVols, int[] indexs){
		_simNum=simNum;
		_assetNum=assetNum;
		_stepNum=stepNum;
		_corr=corr;
		_randGen=new Random(_seed);
		CholDecomposition cholD=new CholDecomposition(corr);
		_cholCorr=cholD.cholesky();
		_P0s=assetPrices;
		_Rs=discountRates;
		_Ds=dividends;
		_Vs=assetVols;
		_idxs=indexs;
		_includeKI=false;
	}

	public long getSeed(){
		return _seed;
	}
	
	/**
	 * Only stores the value; _randGen was already created in the constructor and is not reseeded
	 * here.
	 */
	public void setSeed(long seed){
		_seed=seed;
	}
	
	public int getSimNum(){
		return _simNum;
	}
	
	public void setSimNum(int simNum){
		_simNum=simNum;
	}
	
	public int getAssetNum(){
		return _assetNum;
	}
	
	public void setAssetNum(int assetNum){
		_assetNum=assetNum;
	}
	
	public int getStepNum(){
		return _stepNum;
	}
	
	public void setStepNum(int stepNum){
		_stepNum=stepNum;
	}
	
	public int[] getIndexs(){
		return _idxs;
	}
	
	public void setIndexs(int[] indexs){
		_idxs=indexs;
	}
	
	public double[][] getCorr(){
		return _corr;
	}
	
	public void setCorr(double[][] corr){
		_corr=corr;
		// Refactors at once, so _cholCorr keeps matching the matrix that getCorr returns.
		_cholCorr=new CholDecomposition(corr).cholesky();
	}
	
	public double[] generate(){
		// One independent draw per simulation, step and asset; e.g. 10000 simulations, 3 assets
		// and 5 steps give 150000 draws.
		int totalSimNum=_simNum*_assetNum*_stepNum;
		double[] r=new double[totalSimNum];
		for (int i=0;i<totalSimNum;i++)
			r[i]=_randGen.nextGaussian();
		return r;
	}
	
	/**
	 * Generate paths of prices for each simulation, step and asset. 
	 * return: _simNum X _stepNum X _assetNum dimension vector.  
	 **/
	public double[][][] generatePath(){
		Timestamp ts=new Timestamp(System.currentTimeMillis());
		logger.debug("in generatePath, before Generate randomNum:  "+ts);
		double[] randoms=generate();
		double[][][] randomPath=new double[_simNum][_stepNum][_assetNum];
		ts.setTime(System.currentTimeMillis());
		logger.debug("in generatePath, after Generate randomNum:  "+ts);
		// Row-major reshape: the draw for (i,j,k) sits at i*stepNum*assetNum + j*assetNum + k, so
		// with 2 steps and 3 assets, (1,0,2) reads index 8.
		for (int i=0;i<_simNum;i++)
			for (int j=0;j<_stepNum;j++)
				for (int k=0;k<_assetNum;k++)
					randomPath[i][j][k]=randoms[i*_stepNum*_assetNum+j*_assetNum+k];
		ts.setTime(System.currentTimeMillis());
		logger.debug("in generatePath, before apply cholL:  "+ts);
		
		double[] temp;
		for (int i=0;i<_simNum;i++)
			for (int j=0;j<_stepNum;j++){
				// Correlates the assets within each step; steps and simulations stay independent
				// of each other.
				temp=matrixMulti(_cholCorr,randomPath[i][j]);
				for (int k=0;k<_assetNum;k++){					
					randomPath[i][j][k]=temp[k];
				}
			}
		ts.setTime(System.currentTimeMillis());
		logger.debug("in generatePath, before apply milstein scheme:  "+ts);
		if (_includeKI){
			// milstein scheme  ddP_i/P_i=((r-d)dt+v_i*sqrt(dt)*phi)+(v_i)^2/2*(phi^2-1)dt
			double sqrtDt=Math.sqrt(_dt);
			for (int i=0;i<_simNum;i++)
				for (int j=0;j<_stepNum;j++)
					for (int k=0;k<_assetNum;k++){
						// Growth factor 1 + (r - d + v²/2·(z²-1))·dt + v·√dt·z. Step 0 starts from
						// the initial price, and later steps multiply the previous, already
						// converted price, so j must run upward. E.g. r=0.02, d=0, v=0.2, z=0
						// gives 1 + (0.02 - 0.02)/365 = 1.
						double tmp=1+((_Rs[k]-_Ds[k])+_Vs[k]*_Vs[k]/2*(randomPath[i][j][k]*randomPath[i][j][k]-1))*_dt+_Vs[k]*sqrtDt*randomPath[i][j][k];
						if (j==0)
							randomPath[i][j][k]=_P0s[k]*tmp;
						else
							randomPath[i][j][k]=randomPath[i][j-1][k]*tmp;
					}
		}else{
			// milstein scheme  ddP_i/P_i=((r-d)dt+v_i*sqrt(dt)*phi)+(v_i)^2/2*(phi^2-1)dt
			for (int i=0;i<_simNum;i++)
				for (int j=0;j<_stepNum;j++)
				{
					// Step lengths are day offsets from day 0; e.g. offsets {30, 91} give dt =
					// 30/365, then 61/365. _idxs needs at least stepNum entries, and a decreasing
					// pair makes sqrt return NaN.
					double dt=0d;
					if (j==0)
						dt=(_idxs[j])/365d;
					else
						dt=(_idxs[j]-_idxs[j-1])/365d;
					double sqrtDt=Math.sqrt(dt);
					for (int k=0;k<_assetNum;k++){
						double tmp=1+((_Rs[k]-_Ds[k])+_Vs[k]*_Vs[k]/2*(randomPath[i][j][k]*randomPath[i][j][k]-1))*dt+_Vs[k]*sqrtDt*randomPath[i][j][k];
						if (j==0)
							randomPath[i][j][k]=_P0s[k]*tmp;
						else
							randomPath[i][j][k]=randomPath[i][j-1][k]*tmp;
					}
				}
		}

		ts.setTime(System.currentTimeMillis());
		logger.debug("in generatePath, after apply milstein scheme:  "+ts);
		return randomPath;
	}
	
	/**
	 * The full product A * B. The result has B.length entries.
	 */
	public double[] matrixMulti(double[][] A, double[] B){
		// Uses B.length for both dimensions, so A needs at least that many rows and columns; any
		// extra columns are ignored.
		double[] C=new double[B.length];
		for (int i=0;i<B.length;i++)
			for (int j=0;j<B.length;j++)
				C[i]+=A[i][j]*B[j];
		return C;
	}

}
