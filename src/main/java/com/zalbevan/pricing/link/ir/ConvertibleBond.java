/*
 * Prices a convertible bond on a daily recombining binomial tree of the underlying stock. The
 * constructor stores conversion terms, an optional early-redemption schedule, refixing terms,
 * stock inputs and a second rate curve. calPrice marks per-day conversion, exercise and refixing
 * nodes and builds the tree from the stock price, volatility and a rate read from the inherited
 * curve. It then rolls the straight bond's cash flows back on the second curve and passes
 * everything to the tree, whose third root value becomes the price. getPrice returns that value
 * cached until setFactor swaps market inputs and clears the flag.
 */
package com.zalbevan.pricing.link.ir;

import com.zalbevan.pricing.common.DayFractionCurve;
import com.zalbevan.pricing.common.InterestRateCurve;
import com.zalbevan.pricing.common.ScheduleCB;
import com.zalbevan.pricing.common.YearFraction;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;
import com.zalbevan.pricing.common.tree.BinomialTree;

import org.apache.log4j.Logger;

/**
 * Extends Bond, whose fields (_calDate, _maturityDate, _dcc, _irc, _cf) and getCashflow are read
 * here.
 */
public class ConvertibleBond extends Bond {
	
	private static final Logger logger = Logger.getLogger(ConvertibleBond.class);
	
	// 전환정보
	protected int _convertType; 		// 전환평가 가격유형 (1:기준주식가격, 2:VWAP, 3:EMA, 4:평균주식가격)
	/**
	 * Passed into the binomial tree together with the stock price in calPrice.
	 */
	protected double _convertPrice; 		// 전환가격
	protected double _convertRatio;			// 전환비율
	/**
	 * Converted in setRights to a day offset from _calDate; the window includes both its start and
	 * end days.
	 */
	protected Date _convertStartDate;		// 전환청구 기간 시작일
	protected Date _convertEndDate;			// 전환청구 기간 종료일
	
	// 행사정보
	protected double _mbr;
	/**
	 * Zero means no schedule was supplied: the constructor skips the schedule arrays and
	 * setSchedule fills them from the base bond's cash flows.
	 */
	protected int _optionType;				// 조기상환 유형 (1:콜옵션, 2:풋옵션, 3:콜옵션&풋옵션)
	
	// 스케줄
	protected Date _scheduleDates[];
	protected double _scheduleCoupons[];
	protected double _schedulePrincipals[];
	protected double _schedulePuts[];
	protected double _scheduleCalls[];
	/**
	 * setRights uses its getDayCount values directly as tree node indexes, so each must fall in
	 * 0..stepNum.
	 */
	protected ScheduleCB _schedule;
	
	// 전환가격조정
	protected int _refixingType;			// 전환가격조정 유형 (0:조정없음, 1:정적조정, 2:동적조정)
	protected Date _refixingStartDate;		// 전환가격조정 시작일
	protected Date _refixingEndDate;		// 전환가격조정 종료일
	/**
	 * Divisor in setRights; a zero value with a non-zero refixing type makes the integer division
	 * there throw ArithmeticException.
	 */
	protected int _refixingTerm;			// 전환가격조정 주기 (단위:월)
	protected double _refixingFloor;		// 전환가격조정 최저가격
	
	// 기초자산정보
	protected double _underlyingPrice;		// 기초자산 가격
	protected double _underlyingVol;		// 기초자산 변동성
	protected double _underlyingDividend;	// 배당
	
	// 채권 평가를 위한 할인 금리 곡선
	protected InterestRateCurve _irc2;  // Firm-specific Factors(Nd)
	
	/**
	 * Cache flag for getPrice; set by calPrice, cleared by setFactor.
	 */
	protected boolean _calFlag = false;
	protected double _price = 0.0;
	
	/**
	 * Common bond fields and the first rate curve go to Bond; the rest are stored only for bond
	 * type "11".
	 */
	public ConvertibleBond(String calDate,
			String issueDate,
			String maturityDate,
			String bondType,
			double principal,
			double couponRate,
			int interestTerm,
			int dcc,
			int bdc,
			int couponDateType,
			int couponCalType,
			int remainDayCalType,
			int payType,
			int holidayNum,
			String[] holidays,
			int convertType,
			double convertPrice,
			double convertRatio,
			String convertStart,
			String convertEnd,
			double mbr,
			int optionType,
			String[] scheduleDates,
			double[] scheduleCoupons,
			double[] schedulePrincipals,
			double[] schedulePuts,
			double[] scheduleCalls,
			int refixingType,
			String refixingStart,
			String refixingEnd,
			int refixingTerm,
			double refixingFloor,
			double underlyingPrice,
			double underlyingVol,
			double underlyingDividend,
			int nRate,
			double[] IRVertexs,
			double[] Rates,
			int nCoBRate,
			double[] CoBIRVertexs,
			double[] CoBRates){

		super(calDate,
			issueDate,
			maturityDate,
			bondType,
			principal,
			couponRate,
			interestTerm,
			dcc,
			bdc,
			couponDateType,
			couponCalType,
			remainDayCalType,
			payType,
			holidayNum,
			holidays,
			nRate,
			IRVertexs,
			Rates
			);
		
		// For any other type the constructor ends here, leaving every field below at its Java
		// default (null or zero).
		if(!"11".equals(bondType))
			return;

		_convertType = convertType;
		_convertPrice = convertPrice;
		_convertRatio = convertRatio;
		_convertStartDate = new Date(convertStart);
		_convertEndDate = new Date(convertEnd);
		_mbr = mbr;
		_optionType = optionType;
		
		int scheduleNum = 0;
		
		// With a non-zero type, scheduleDates must be non-null and the other four arrays at least
		// as long, or the copy loop throws.
		if(_optionType != 0) {
			scheduleNum = scheduleDates.length;
			
			_scheduleDates = new Date[scheduleNum];
			_scheduleCoupons = new double[scheduleNum];
			_schedulePrincipals = new double[scheduleNum];
			_schedulePuts = new double[scheduleNum];
			_scheduleCalls = new double[scheduleNum];
			
			for(int i=0; i<scheduleNum; i++) {
				_scheduleDates[i] = new Date(scheduleDates[i]);
				_scheduleCoupons[i] = scheduleCoupons[i];
				_schedulePrincipals[i] = schedulePrincipals[i];
				_schedulePuts[i] = schedulePuts[i];
				_scheduleCalls[i] = scheduleCalls[i];
			}
			
			_schedule = new ScheduleCB(_calDate, 
											_scheduleDates, 
											scheduleCoupons,
											schedulePrincipals, 
											scheduleCalls,
											schedulePuts);
		}
		
		_refixingType = refixingType;
		
		if(_refixingType != 0) {
			_refixingStartDate = new Date(refixingStart);
			_refixingEndDate = new Date(refixingEnd);
			_refixingTerm = refixingTerm;
			_refixingFloor = refixingFloor;
		}
		
		_underlyingPrice = underlyingPrice;
		_underlyingVol = underlyingVol;
		_underlyingDividend = underlyingDividend;
		
		// Stored apart from the inherited _irc: this curve discounts the bond cash flows, while
		// _irc supplies the tree's drift rate.
		_irc2 = new InterestRateCurve(nCoBRate, CoBIRVertexs, CoBRates);
		
	}
	
	/**
	 * A cached price is returned only if calPrice has run since construction or the last
	 * setFactor.
	 */
	public double getPrice() {
		if(_calFlag == true) {
			return _price;
		} else {
			return calPrice();
		}
	}
	
	// Nd(PRICE)
	public double calPrice() {

		// Time steps.
		int stepNum = _calDate.getActualDayNum(_maturityDate);
		
		// 전환청구 가능한 시점
		boolean[] convRights = new boolean[stepNum+1];
		// 기간 내 조기상환 콜옵션 및 풋옵션 행사 가능한 시점
		boolean[] optRights = new boolean[stepNum+1];
		// 최저가격조정 가능한 시점
		boolean[] refixRights = new boolean[stepNum+1];

		// Each flag array has stepNum+1 entries, index 0 being _calDate and index stepNum the
		// maturity day, one node per calendar day.
		setRights(convRights, optRights, refixRights);

		YearFraction yf = new YearFraction(_calDate, _maturityDate, new DayCountConvention(_dcc));
		double dcf = yf.getYearFraction();		

		// 장외채권의 할인율로 변경 필요...
		DayFractionCurve dfc = new DayFractionCurve(_irc2); 

		// A single zero rate at the maturity tenor drives the drift at every step, while
		// discounting uses _irc2 day by day.
		double Rf = _irc.getRate(dcf); // a zero rate.
		
		// One step per calendar day on a 365 basis, matching stepNum counted in actual days; a
		// 730-day bond gives 730 steps.
		double dt = 1/365.0;
		// Cox-Ross-Rubinstein factors: with vol 0.30, u = exp(0.30*0.05234) = 1.01583 and d =
		// 0.98441; with Rf 0.03 and no dividend p = (1.0000822-0.98441)/(1.01583-0.98441) ≈
		// 0.4987.
		double u = Math.exp(_underlyingVol*Math.sqrt(dt)); // up factor
		double d = 1/u; // down factor
		// Risk neutral probability of up per step.
		double p = (Math.exp((Rf-_underlyingDividend)*dt) - d)/(u - d);
		
		logger.debug("..." + stepNum + "," + _underlyingVol + ", " + Math.sqrt(dt));
		logger.debug("dcf, rf, dt, u, d, p ==>" + dcf + ", " + Rf + "," + dt + "," +
														u + "," + d + "," + p);

		BinomialTree bt = new BinomialTree(stepNum, 
											_underlyingPrice,
											_convertPrice,
											dt,
											u, 
											d, 
											p);
		
		// Must follow setRights, which has just filled refixRights.
		bt.generate(_refixingType, 
						refixRights,
						 _refixingFloor);

		// Must run before getBondValue, which reads the schedule arrays; when _optionType is 0
		// this is where they are first created.
		setSchedule();
		
		// 채권 가치 계산
		double bondValue[] = getBondValue(dfc);

		/**********************************************************************
	         Calculate Option value using binomial tree.
		 **********************************************************************/
		bt.evaluate(_schedule, 
					convRights, 
					optRights, 
					refixRights, 
					bondValue,
					dfc);

		/************************************************************************
	          Display values.
		************************************************************************/

		logger.debug("... " + bondValue[0] + "," + bt.getOptionValue1(0,0) + "," + bt.getOptionValue2(0,0) + "," + bt.getOptionValue3(0,0));
		
		// (stepNum+1)(stepNum+2)/2 is the node count of a recombining tree; 730 steps give 267,546
		// nodes.
		logger.debug("... " + p + "," + (1-p) + "," + u + "," + d + ", " + (stepNum+1)*(stepNum+2)/2 + "," + Rf);

		logger.debug("CB value=" + bt.getOptionValue3(0,0));
		logger.debug("Bond value=" + bondValue[0]);
		logger.debug("Put value=" + (bt.getOptionValue2(0,0)-bt.getOptionValue1(0,0)));
		logger.debug("Call value=" + (bt.getOptionValue3(0,0)-bt.getOptionValue2(0,0)));
		// This expression reduces to getOptionValue1(0,0) minus bondValue[0].
		logger.debug("EW value=" + (bt.getOptionValue2(0,0)-bondValue[0]-(bt.getOptionValue2(0,0)-bt.getOptionValue1(0,0))));

		// Caches the result so getPrice skips the tree until setFactor is called.
		_price = bt.getOptionValue3(0,0);
		_calFlag = true;
		
		return bt.getOptionValue3(0,0);
	}
	
	/**
	 * Only stock price, volatility and both curves change; dividend, conversion, schedule and
	 * refixing terms keep their constructor values.
	 */
	public void setFactor(double stockPrice, 
							double stockVol,
							int nRate,
							double[] IRVertexs,
							double[] Rates,
							int nCoBRate,
							double[] CoBIRVertexs,
							double[] CoBRates) {
		_underlyingPrice = stockPrice;
		_underlyingVol = stockVol;
		_irc = new InterestRateCurve(nRate, IRVertexs, Rates);
		_irc2 = new InterestRateCurve(nCoBRate, CoBIRVertexs, CoBRates);

		_calFlag = false;
	}
	
	/**
	 * Builds the straight-bond value for every day from 0 to the last schedule date, working
	 * backward and adding each date's coupon plus principal on its own day; schedule dates are
	 * expected in ascending order.
	 */
	private double[] getBondValue(DayFractionCurve dfc) {
		
		int scheduleDays[] = new int[_scheduleDates.length];
		
		for(int i=0; i<_scheduleDates.length; i++) {
			scheduleDays[i] = _calDate.getActualDayNum(_scheduleDates[i]);
		}
		
		int stepNum = scheduleDays[_scheduleDates.length-1];
		double bondValues[] = new double[scheduleDays[_scheduleDates.length-1] + 1];
		
		int cfIdx = _scheduleDates.length-1;
		
		// Example: cash flows of 2 on day 182 and 102 on day 365 give bondValues[365] = 102,
		// rolled back daily to day 182, where 2 is added.
		for(int i=stepNum; i>=0; i--) {
			
			if(i != stepNum) {
				// Rolls the bond value back one day using the ratio of discount factors at
				// (i+1)/365 and i/365, as the tree does; the last node, stepNum, holds only the
				// final cash flow.
				bondValues[i] = bondValues[i+1] * dfc.getDf((i+1)/365.0) / dfc.getDf(i/365.0);
			}
			
			// Dates on or before _calDate never match a non-negative index here, so their flows
			// are dropped.
			if(i == scheduleDays[cfIdx]) {
				
				bondValues[i] += _scheduleCoupons[cfIdx] + _schedulePrincipals[cfIdx];
				// Stopping at 0 keeps scheduleDays[cfIdx] in range after the first date has been
				// matched.
				if(cfIdx > 0)
					cfIdx--;
			}
		}

		return bondValues;
	}
	
	/**
	 * Acts only when no schedule was supplied, and rebuilds it on every calPrice call.
	 */
	private void setSchedule() {
		if(_optionType == 0) {
			// Supplies the inherited _cf array read below for dates, interest and repayment
			// amounts.
			super.getCashflow();
			
			_scheduleDates = new Date[_cf.length];
			_scheduleCoupons = new double[_cf.length];
			_schedulePrincipals = new double[_cf.length];
			_scheduleCalls = new double[_cf.length];
			_schedulePuts = new double[_cf.length];
			
			for(int i=0; i<_cf.length; i++) {
				_scheduleDates[i] = _cf[i].getCashFlowDate();
				_scheduleCoupons[i] = _cf[i].getInterestAmt();
				_schedulePrincipals[i] = _cf[i].getRepayAmt();
				// Zero call and put prices, and setRights marks no exercise days when _optionType
				// is 0.
				_scheduleCalls[i] = 0.00; // 콜 가격 초기화
				_schedulePuts[i] = 0.00; // 풋 가격 초기화
			}
			
			_schedule = new ScheduleCB(_calDate, 
					_scheduleDates, 
					_scheduleCoupons,
					_schedulePrincipals, 
					_scheduleCalls,
					_schedulePuts);
		}
	}
	
	/**
	 * For example, conversion days 30 to 400 on a 730-day bond set indexes 30..400; a start before
	 * _calDate opens the window from index 0.
	 */
	private void setRights(boolean[] convRights, 
							boolean[] optRights, 
							boolean[] refixRights) {
		
		int start = _calDate.getActualDayNum(_convertStartDate);
		int end = _calDate.getActualDayNum(_convertEndDate);
		
		for(int i=0; i<convRights.length; i++) { 
			if(i >= start && i <= end) {
				convRights[i] = true; // 전환청구 기간은 true
			} else {
				convRights[i] = false;
			}
			
			optRights[i] = false;
			refixRights[i] = false;
		}
		
		if(_optionType != 0) {
			for(int i=0; i<_schedule.getLength(); i++) {
				optRights[_schedule.getDayCount(i)] = true;
			}
		}

		if(_refixingType != 0) {
			// Integer division: a 12-month window with a 3-month term gives 4 dates beyond the
			// start, at +3, +6, +9 and +12 months.
			int numMonth = _refixingStartDate.countMonths(_refixingEndDate);
			int numRefix = numMonth / _refixingTerm; 
			Date refixDate;

			int nodeNum = _calDate.getActualDayNum(_refixingStartDate);
			// Start and every refix date must lie within 0..stepNum, else the array index throws.
			refixRights[nodeNum] = true; // 전환가격조정 시작일은 항상 true
			for(int i=1; i<=numRefix;i++) {
				refixDate = _refixingStartDate.getMonthsPlus(_refixingTerm*i);
				nodeNum = _calDate.getActualDayNum(refixDate);
				refixRights[nodeNum] = true;
			}
		}

	}

}
