/*
 * Builds a recombining binomial tree of share prices for a convertible bond and values it by
 * backward induction. Nodes live in flat triangular arrays: row i holds i+1 nodes, and j counts
 * down moves. A generate method must run first to fill price, parity and, in the refix overload,
 * conversion price. evaluate then reads parity and writes three values per node: value1 with
 * conversion only, value2 adding the put, and value3 adding both put and call.
 */
package com.zalbevan.pricing.common.tree;

import com.zalbevan.pricing.common.DayFractionCurve;
import com.zalbevan.pricing.common.ScheduleCB;

import org.apache.log4j.Logger;

public class BinomialTree{
	private static final Logger logger = Logger.getLogger(BinomialTree.class);
		
	private int _step;
	private double _P0; // initial price of share
	private double _CP; // conversion price
	private double _dt;
	private double _u;
	private double _d;
	private double _p; // probabilty of up-gain. 
	private double[] _price;
	private double[] _X;
	private double[] _parity;
	private double[] _optionValue1;
	private double[] _optionValue2;
	private double[] _optionValue3;
	
	public BinomialTree(int step, double initPrice, double convertPrice, double dt, double u, double d, double p){
		_step=step;
		_P0=initPrice;
		_CP=convertPrice;
		_dt=dt;
		_u=u;
		_d=d;
		_p=p;		
		// Rows 0..step hold 1+2+...+(step+1) nodes; step 2 gives 6.
		int totNode=(step+1)*(step+2)/2;
		_price=new double[totNode];
		_X=new double[totNode];
		_parity=new double[totNode];
		_optionValue1=new double[totNode];
		_optionValue2=new double[totNode];
		_optionValue3=new double[totNode];		
	}
	
	public double getPrice(int i,int j){
		// Node (i,j) maps to i(i+1)/2 + j, with 0 ≤ j ≤ i; e.g. (2,1) maps to 3+1 = 4.
		int locate=i*(i+1)/2+j;
		return _price[locate];
	}
	
	public double getX(int i,int j){
		int locate=i*(i+1)/2+j;
		return _X[locate];
	}
	
	public double getParity(int i,int j){
		int locate=i*(i+1)/2+j;
		return _parity[locate];
	}
	
	public double getOptionValue1(int i, int j){
		int locate=i*(i+1)/2+j;
		return _optionValue1[locate];
	}
	
	public double getOptionValue2(int i, int j){
		int locate=i*(i+1)/2+j;
		return _optionValue2[locate];
	}
	
	public double getOptionValue3(int i, int j){
		int locate=i*(i+1)/2+j;
		return _optionValue3[locate];
	}
	
	public void setPrice(int i, int j, double value){
		_price[i*(i+1)/2+j]=value;
	}
	
	public void setX(int i, int j, double value){
		_X[i*(i+1)/2+j]=value;
	}
	
	public void setParity(int i, int j, double value){
		_parity[i*(i+1)/2+j]=value;
	}
	
	public void setOptionValue1(int i, int j, double value){
		_optionValue1[i*(i+1)/2+j]=value;
	}
	
	public void setOptionValue2(int i, int p, double value){
		_optionValue2[i*(i+1)/2+p]=value;
	}
	
	public void setOptionValue3(int i, int p, double value){
		_optionValue3[i*(i+1)/2+p]=value;
	}
	
	/**
	 * Fills price and parity only and leaves _X at zero.
	 */
	public void generate(){
		double stockPrice=0d;
		double parity=0d;
		this.setPrice(0, 0, _P0);
		this.setParity(0, 0, _P0/_CP*10000d);
		for (int i=1; i<=_step;i++)
			for (int j=0; j<=i;j++){
				// Uses i-j up moves and j down moves; e.g. P0=100, u=1.1, d=0.9 gives 99 at node
				// (2,1). Parity is price over conversion price, times 10000.
				stockPrice=_P0*Math.pow(_u,i-j)*Math.pow(_d, j);
				parity=stockPrice/_CP*10000d;
				this.setPrice(i, j, stockPrice);
				this.setParity(i, j, parity);
			}
	}
	
	public void generate(int refixType, boolean[] refixRights, double refixFloor){
		double stockPrice=0d;
		double X=0d;
		double parity=0d;
		this.setPrice(0, 0, _P0);
		this.setX(0, 0, _CP);
		this.setParity(0, 0, _P0/_CP*10000d);
		for (int i=1; i<=_step;i++)
			for (int j=0; j<=i;j++){
				stockPrice=_P0*Math.pow(_u,i-j)*Math.pow(_d, j);
				// A positive refixType lets the conversion price move; otherwise it is _CP at
				// every node. refixRights is indexed by step and needs step+1 entries.
				if (refixType > 0){
					// The inherited conversion price comes from the parents: j=0 takes (i-1,0),
					// j=i takes (i-1,i-1), and interior nodes blend (i-1,j)·(1-p) with
					// (i-1,j-1)·p. On a refix step it drops to the share price if that is lower,
					// then is floored. E.g. p=0.5, parents 100 and 90, price 92, floor 80:
					// min(95,92) = 92.
					if (refixRights[i]){ // if refixing is allowed
						// note: here we assume that the refixing exercises are executed before coupon payment for each periods
						if (j==i)
							X=Math.min(stockPrice, this.getX(i-1, j-1));
						else if (j==0)
							X=Math.min(stockPrice, this.getX(i-1, j));
						else
							X=Math.min(stockPrice, this.getX(i-1, j)*(1-_p)+this.getX(i-1, j-1)*_p);
						// now apply refixFloor value
						X=Math.max(X, refixFloor);
					}else{
						if (j==i)
							X=this.getX(i-1, j-1);
						else if (j==0)
							X=this.getX(i-1, j);
						else
							X=this.getX(i-1, j)*(1-_p)+this.getX(i-1, j-1)*_p;
					}
				}else{
					X=_CP;
				}
				// Uses this node's own conversion price, so a lower refixed X raises parity.
				parity=stockPrice/X*10000d;
				this.setPrice(i, j, stockPrice);
				this.setX(i, j, X);
				this.setParity(i, j, parity);
			}
	}

	public void evaluate(ScheduleCB schedule, boolean[] convRights, boolean[] optRights, boolean[] refixRights, double[] bondValue, DayFractionCurve dfc){
		double optionValue1=0d;
		double optionValue2=0d;
		double optionValue3=0d;
		// Starts at the last schedule entry, whose put, call and coupon apply at maturity.
		int schIdx=schedule.getLength()-1;
		// At maturity, value1 takes the better of redemption and conversion, value2 adds the put
		// plus coupon as a floor, and value3 then caps that with the call plus coupon; a called
		// holder may still convert.
		if (convRights[_step]){
			for (int i=0; i<=_step; i++){
				optionValue1=Math.max(bondValue[_step], this.getParity(_step,i));
				optionValue2=Math.max(optionValue1, schedule.getPutPrice(schIdx)+schedule.getCoupon(schIdx)); // put-exercise
				optionValue3=Math.min(optionValue2, schedule.getCallPrice(schIdx)+schedule.getCoupon(schIdx)); // call-exercise
				optionValue3=Math.max(optionValue3, this.getParity(_step,i)); // conversion when called
				this.setOptionValue1(_step, i, optionValue1);
				this.setOptionValue2(_step, i, optionValue2);
				this.setOptionValue3(_step, i, optionValue3);
			}
		}else{
			for (int i=0; i<=_step; i++){
				optionValue1=bondValue[_step];
				optionValue2=Math.max( optionValue1, schedule.getPutPrice( schIdx ) + schedule.getCoupon( schIdx ) );
				optionValue3=Math.min( optionValue2, schedule.getCallPrice( schIdx ) + schedule.getCoupon( schIdx ) );
				this.setOptionValue1(_step, i, optionValue1 );
				this.setOptionValue2( _step, i, optionValue2 );
				this.setOptionValue3( _step, i, optionValue3 );
			}				
		}
		// Each step is treated as one day: it discounts by the ratio of discount factors at
		// (i+1)/365 and i/365.
		for (int i=_step-1; i>=0;i--){
			// Steps back at most one schedule entry per tree step, once the current entry's day
			// count exceeds i.
			if (schedule.getDayCount(schIdx)>i && schIdx > 0)
				schIdx--;
			if (convRights[i]) { // if converting is allowed
				for (int j=0; j<=i; j++){
					double dF=dfc.getDf((i+1)/365d)/dfc.getDf(i/365d);
					// Child j, one more up move, is weighted p; child j+1, one more down move, is
					// weighted 1-p.
					optionValue1=(_p*this.getOptionValue1(i+1, j)+(1-_p)*this.getOptionValue1(i+1, j+1))*dF;
					optionValue2=(_p*this.getOptionValue2(i+1, j)+(1-_p)*this.getOptionValue2(i+1, j+1))*dF;
					optionValue3=(_p*this.getOptionValue3(i+1, j)+(1-_p)*this.getOptionValue3(i+1, j+1))*dF;					
					// These values are overwritten below on an option date.
					this.setOptionValue1(i, j, Math.max( optionValue1, this.getParity( i, j ) ) );
					this.setOptionValue2(i, j, Math.max( optionValue2, this.getParity( i, j ) ) );
					this.setOptionValue3(i, j, Math.max( optionValue3, this.getParity( i, j ) ) );
					// On an option date the coupon is added to the continuation value, and then
					// exercise is applied. E.g. continuation 9800, coupon 100, put 10000, call
					// 10200, parity 9500: value3 = max(min(max(9900,10100),10300),9500) = 10100.
					if (optRights[i]){
						optionValue1+=schedule.getCoupon(schIdx);
						optionValue2+=schedule.getCoupon(schIdx);
						optionValue3+=schedule.getCoupon(schIdx);
						optionValue1=Math.max(optionValue1,this.getParity(i, j));
						optionValue2=Math.max(optionValue2,this.getParity(i, j));
						optionValue2=Math.max(optionValue2,schedule.getPutPrice(schIdx)+schedule.getCoupon(schIdx)); // put-exercise
						optionValue3=Math.max(optionValue3,schedule.getPutPrice(schIdx)+schedule.getCoupon(schIdx)); // put-exercise
						optionValue3=Math.min(optionValue3,schedule.getCallPrice(schIdx)+schedule.getCoupon(schIdx)); // call-exercise
						optionValue3=Math.max(optionValue3,this.getParity(i, j)); // conversion when called
						this.setOptionValue1(i, j, optionValue1);
						this.setOptionValue2(i, j, optionValue2);
						this.setOptionValue3(i, j, optionValue3);
					}
				}
			}else {// if converting is not allowed
				// Parity is ignored here, so without a right to convert the continuation value
				// stands.
				for (int j=0; j<=i; j++){
					double dF=dfc.getDf((i+1)/365d)/dfc.getDf(i/365d);
					optionValue1=(_p*this.getOptionValue1(i+1, j)+(1-_p)*this.getOptionValue1(i+1, j+1))*dF;
					optionValue2=(_p*this.getOptionValue2(i+1, j)+(1-_p)*this.getOptionValue2(i+1, j+1))*dF;
					optionValue3=(_p*this.getOptionValue3(i+1, j)+(1-_p)*this.getOptionValue3(i+1, j+1))*dF;
					this.setOptionValue1(i, j, optionValue1);
					this.setOptionValue2(i, j, optionValue2);
					this.setOptionValue3(i, j, optionValue3);
					// Uses the same coupon, put and call steps as above, minus the parity floors.
					if (optRights[i]){
						optionValue1+=schedule.getCoupon(schIdx);
						optionValue2+=schedule.getCoupon(schIdx);
						optionValue3+=schedule.getCoupon(schIdx);
						optionValue2=Math.max(optionValue2,schedule.getPutPrice(schIdx)+schedule.getCoupon(schIdx)); // put-exercise
						optionValue3=Math.max(optionValue3,schedule.getPutPrice(schIdx)+schedule.getCoupon(schIdx)); // put-exercise
						optionValue3=Math.min(optionValue3,schedule.getCallPrice(schIdx)+schedule.getCoupon(schIdx)); // call-exercise
						this.setOptionValue1(i, j, optionValue1);
						this.setOptionValue2(i, j, optionValue2);
						this.setOptionValue3(i, j, optionValue3);
					}
				}				
			}
		}
		
	}

}
