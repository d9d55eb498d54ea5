package com.zalbevan.pricing.instruments.ELS;

import com.zalbevan.pricing.common.CashFlow;
import com.zalbevan.pricing.common.DiscountCurve;
import com.zalbevan.pricing.common.ELS.EarlyTermination;
import com.zalbevan.pricing.common.InterestRateCurve;
import com.zalbevan.pricing.common.Math.CholDecomposition;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;
import com.zalbevan.pricing.common.random.MCS;

import java.sql.Timestamp;
import java.util.Random;

import org.apache.log4j.Logger;

/**
 * 스텝다운 ELS 의 공통 상위 클래스. 
 * 조기상환 조건, 만기 조건과 몬테칼로 path 를 관리한다.
 * 
 */
public abstract class StepDownELS {
	
	private static final Logger logger = Logger.getLogger(StepDownELS.class);
	
	protected Date _calDate;

	protected int _simNum = 0;
	protected int _assetNum = 0;
	protected int _stepNum = 0;

	@SuppressWarnings("unused")
	protected Random _randGen; //Random Generator
	/**
	 * A fixed seed makes runs repeatable.
	 */
	protected long _seed = 20210930; //random number generator seed
	
	protected static final int SIM_NUM_DEFAULT=10000;
	/**
	 * Daily time step measured in years on a 365-day basis.
	 */
	protected static final double _dt = 1D/365D;
	
	//Main Input parameters
	protected double[][] _corr;	// correlation matrix
	/**
	 * Filled only by initPath.
	 */
	protected double[][] _cholCorr;	// Cholesky 분해된 correlation
	protected double[] _P0s; //asset별 가격
	protected double[] _Rs; //무위험 수익률 
	protected double[] _Ds; //배당수익률
	protected double[] _Vs; //변동성
	protected double[] _BPs; //asset별 기준가격
	protected double _notional; //액면금액

	/** 가격 계산결과를 discounting 하기 위한 금리커브와 daycountconvention 
	 */
	protected InterestRateCurve _irc;
	protected DayCountConvention _dcc;	

	//Maturity condition 
	protected Date _MatDate;
	protected double _MatCoupon;
	
	//Early Termination condition 
	protected EarlyTermination _ETcond = null;
	
	//scenario path
	protected double[][][] _scnPaths; //[scenario][dateIndex][basketNum] 

	/**
	 * Leaves all fields unset; _ETcond stays null until the full constructor runs.
	 */
	public StepDownELS() {}

	/** 생성자, 데이터를 담는다.
	 * @param CalDate 평가일
	 * @param simNum
	 * @param assetNum
	 * @param corr
	 * @param assetPrices
	 * @param discountRates
	 * @param dividends
	 * @param assetVols
	 * @param assetBasePrices
	 * @param irc
	 * @param dcc
	 * @param notional
	 * @param ETDates
	 * @param ETRatios
	 * @param ETCoupons
	 * @param MatDate
	 * @param MatCoupon
	 */

	public StepDownELS(Date CalDate, int simNum, int assetNum, double[][] corr, double[] assetPrices, double[] discountRates, double[] dividends, double[] assetVols, double[] assetBasePrices , InterestRateCurve irc, DayCountConvention dcc, double notional, Date[] ETDates , double[] ETRatios, double[] ETCoupons, Date MatDate, double MatCoupon) { 
		
		this._calDate = CalDate;
		this._simNum = simNum;
		this._assetNum = assetNum; 	
		// Arrays are stored by reference, so later changes by the caller affect pricing.
		this._corr = corr;
		this._P0s = assetPrices;
		this._Rs =  discountRates;
		this._Ds = dividends;
		this._Vs = assetVols;
		this._BPs = assetBasePrices;
		
		this._irc = irc;
		this._dcc = dcc;
		
		this._notional = notional;
		
		this._MatDate = MatDate; 
		this._MatCoupon = MatCoupon;
		
		this._ETcond = new EarlyTermination(ETDates, ETRatios, ETCoupons, assetBasePrices);
	}
	
	/** calDate 기준으로 조기상환 index 를 생성한다. 
	 *  (call this before initPath())
	 */
	protected void initIndex() {
		
		this._ETcond.setIdxs(this._calDate);
	}
	
	/** correlation matrix 로 몬테칼로 path 를 만들어 놓는다. 
	 *  call this after the index initialization
	 * @param includeKI
	 */
	protected void initPath(boolean includeKI) {
		
		//correlation 에 cholesky decomposition 적용
		Timestamp ts = new Timestamp(System.currentTimeMillis());
		logger.debug("before CholDecomposition"+ts);

		// The Cholesky factor is kept, but MCS receives the raw correlation matrix.
		CholDecomposition cholD = new CholDecomposition(this._corr);
		this._cholCorr = cholD.cholesky();
		
		ts = new Timestamp(System.currentTimeMillis());
		logger.debug("after CholDecomposition"+ts);
		
		// With knock-in, daily steps run up to the last early-termination index; without it, there
		// is one step per observation index.
		if ( includeKI ) this._stepNum = this._ETcond.getIdxs( this._ETcond.getIdxsLength() - 1);
		else this._stepNum = this._ETcond.getIdxsLength(); //KI 가 없으면 조기상환 index 수만큼
		logger.debug("stepNum="+_stepNum);
		
		//Path 생성해놓고
		MCS mcs = new MCS(this._simNum, this._assetNum, this._stepNum, this._corr, this._P0s, this._Rs, this._Ds, this._Vs);
		this._scnPaths = mcs.generatePath();
	}
	
	/** 가격을 구한다. 
	 * @return
	 */
	public abstract double getPrice();
	
	/**
	 * These Greeks always return 0.
	 */
	public double getDelta() {
		double delta = 0;
		return delta;
	}
	public double getGamma() {
		double gamma = 0;
		return gamma;
	}
	public double getVega() {
		double vega = 0;
		return vega;
	}
	public double getTheta() {
		double theta = 0;
		return theta;
	}
	public double getRho() {
		double rho = 0;
		return rho; 
	}
	
	/** 각 조건에 따른 payoff 를 구한다. 조기상환시, natual high, coupon만 있는 경우 등..
	 * @param isKnockedIn
	 * @param etOrd
     * @param matCoupon
	 * @return
	 */
	public abstract CashFlow[] getPayoff(boolean isKnockedIn, int etOrd, double matCoupon);
	

	/** 원금일자 discount rate
	 * @param cf
	 * @return
	 */
	public DiscountCurve getDiscountRates(CashFlow[] cf) {
		
		DiscountCurve dc = new DiscountCurve(this._calDate, cf, this._irc, this._dcc);
		dc.generate();
		
		return dc;
	}
	/** Calculate each discounted cash flow
	 * @param dc
	 * @param cf
	 * @return
	 */
	public double calDiscountCF(DiscountCurve dc, CashFlow[] cf) {
		
		double totPrice=0d;
		int cfStartNum=0;
		for (int i=0;i<cf.length;i++){
			//평가일 이후의 첫 cash flow 부터 할인
			if ( this._calDate.getDate().compareTo( cf[i].getCashFlowDate().getDate()) < 0 ) {
				cfStartNum = i;
				break;
			}
				
		}
		// Assumes the DiscountCurve holds one rate for each flow from cfStartNum onward.
		for (int i=0;i<dc.getNumDiscountRate();i++){
			
			// Continuous compounding: for example a rate of 0.03 over 2 years gives a factor of
			// exp(-0.06), about 0.9418.
			double price = cf[i+cfStartNum].getCash() * Math.exp(-1 * dc.getDiscountRates(i) * dc.getDiscountYearFraction(i));
			totPrice += price;
		}
		
		return totPrice;
	}
	
	
	/** so sum same date cf or add diff date cf 
	 * @param cf1
	 * @param cf2
	 * @return
	 */
	public CashFlow[] sumCashFlow(CashFlow[] cf1, CashFlow cf2) {
		

		//cf1 에서 date 가 같은 cf 를 찾는다.
		for(int i=0; i<cf1.length; i++) {
			// A match merges amounts into cf1 in place and returns the same array.
			if ( cf1[i].getPayDate().getDate().matches( cf2.getPayDate().getDate()) ) {
				cf1[i].setInterestAmt(cf1[i].getInterestAmt()+cf2.getInterestAmt()); //cf 가 같으면 금액만 변경
				cf1[i].setRepayAmt(cf1[i].getRepayAmt()+cf2.getRepayAmt()); //cf 가 같으면 금액만 변경
				return cf1;
			}
		}
		//cf1 에 해당 date 가 없다. 여기까지 오면.
		CashFlow[] newCF = new CashFlow[cf1.length + 1];
		
		int inc=0;
		boolean insertFlag = false;
		for(int i=0; i<cf1.length; i++) {
			if (!insertFlag) {
				if (Integer.parseInt(cf1[i].getPayDate().getDate()) > Integer.parseInt(cf2.getPayDate().getDate())) {
					newCF[inc] = cf2;
					inc++;
					insertFlag = true;
				}
			} 
			
			newCF[inc] = cf1[i];
			inc++;
		}
		// If cf2 is later than every date in cf1, it is appended at the end.
		if (!insertFlag) newCF[ inc ] = cf2;
		
		return newCF;
	}
	
}
