package com.zalbevan.pricing.link.futures;

import com.zalbevan.pricing.common.date.BusinessDayConvention;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;
import com.zalbevan.pricing.link.ir.Bond;

import org.apache.log4j.Logger;

/**
 * 
 * 국채선물(KTBFutures) Class
 *
 */
public class KTBFutures2 
{
	/**
	 * Prices a futures contract as the average dirty price, at futures maturity, of synthetic
	 * underlying bonds built from the constructor inputs.
	 */
	private static final Logger logger = Logger.getLogger(KTBFutures2.class);
	private String _calDate;
	private Date _futureMaturityDate;
	private int _underlyingAssetNum;
	private String _issueDates[];
	private String _maturityDates[];
	private String _bondTypes[];
	private double _principals[];
	private double _couponRates[];
	private int _interestTerms[];
	private int _dccs[]; // Day Count Convention and Bussiness Day Convention
	private int _bdcs[]; // Day Count Convention and Bussiness Day Convention
	private int _couponDateTypes[]; // 이자계산시작일과 만기일 산정을 위한 type
	private int _couponCalTypes[]; // 이자계산시작일과 만기일 산정을 위한 type
	private int _remainDayCalTypes[]; // 경과일수에 이자지급일포함유무
	private int _payTypes[];          // 이자금액 산정
	private int _nRate;
	private double _IRVertexs[];
	private double _Rates[];

	private int _holidayNum;
	private String _holidays[] = null;
	private boolean _calFlag = false;
	private double _price = 0;

	public KTBFutures2 (
				String calDate,
				int KTBTenor,
				String futureMaturityDate,
				double couponRate,
				int interestTerm,
				int nRate,
				double IRVertexs[],
				double Rates[]
			)
	{
		// The rate vertices and rates are copied below, so later changes to the caller's arrays do
		// not affect pricing.
		_calDate = new String (calDate);
		_futureMaturityDate = new Date (futureMaturityDate);
		// Exactly one underlying bond is built; all per-bond arrays below have this length.
		_underlyingAssetNum = 1;
		_issueDates = new String [_underlyingAssetNum];
		_maturityDates = new String [_underlyingAssetNum];
		_bondTypes = new String [_underlyingAssetNum];
		_principals = new double [_underlyingAssetNum];
		_couponRates = new double [_underlyingAssetNum];
		_interestTerms = new int [_underlyingAssetNum];
		_dccs = new int [_underlyingAssetNum];
		_bdcs = new int [_underlyingAssetNum];
		_couponDateTypes = new int [_underlyingAssetNum];
		_couponCalTypes = new int [_underlyingAssetNum];
		_remainDayCalTypes = new int [_underlyingAssetNum];
		_payTypes = new int [_underlyingAssetNum];

		_nRate = nRate;
		_IRVertexs = new double [nRate];
		_Rates = new double [nRate];

		//Set Bond Attribute
		for ( int i = 0 ; i < _underlyingAssetNum ; i++ ) {
			// The bond is issued on the futures maturity date and runs KTBTenor years, e.g. tenor
			// 3 gives issue + 36 months.
			_issueDates [i] = futureMaturityDate;
			Date issueDate = new Date(_issueDates[i]);
			_maturityDates [i] = issueDate.getMonthsPlus(KTBTenor * 12).getDate();
			_bondTypes [i] = "1";  				// 국채
			_principals [i] = 100;
			_couponRates [i] = couponRate;
			_interestTerms [i] = interestTerm; 
			_dccs [i] = DayCountConvention.DC_ACT_365;
			_bdcs [i] = BusinessDayConvention.FIXED;
			_couponDateTypes [i] = 0;   
			_couponCalTypes [i] = 0;  
			_remainDayCalTypes [i] = 0;        // B + 1
			_payTypes [i] = 1;                 // Regular Schedule
		}

		// IRVertexs and Rates must each hold at least nRate entries, or this copy throws.
		for ( int j = 0 ; j < nRate ; j++ ) {
			_IRVertexs[j] = IRVertexs[j];
			_Rates[j] = Rates[j];
		}
		// No holidays are supplied: the count is 0 and the array stays null when passed to Bond.
		_holidayNum = 0;
	}

	/**
	 * 
	 * 이전 가격 산출 여부를 확인하여 calPrice () 실행
	 * 
	 * @return	국채선물 가격
	 * 
	 */
    public double getPrice ()
    {
    	// Returns the cached value of the base rates; a calPrice call with bumped rates leaves it.
    	if ( _calFlag == true ) {
			return _price;
		}
    	_price = calPrice (_Rates);
    	_calFlag = true;
    	return _price;
	}
	
    /**
     * 
     * 국채선물의 가격 산출 함수
     * 	기초자산 국채 가격의 평균으로 국채선물 가격을 산출한다.
     * 		P_f = [ (1 / N) * SUM { P_b(i) } ]
     * 
     * @param	Rates		국채선물의 수익률 배열
     * @return	국채선물의 가격
     * 
     */
	public double calPrice (double Rates[])
	{
			double totPrice = 0;
			
			// Returns 0 for no underlying bond.
			if ( _underlyingAssetNum == 0 ) return totPrice;
				
			for ( int i = 0 ; i < _underlyingAssetNum ; i++ ) {
				// Rates is paired with _IRVertexs, so its length should equal _nRate.
				Bond bond = new Bond (
							_calDate, 
							_issueDates [i], 
							_maturityDates [i], 
							_bondTypes [i], 
							_principals [i], 
							_couponRates [i], 
							_interestTerms [i], 
							_dccs [i], 
							_bdcs [i], 
							_couponDateTypes [i], 
							_couponCalTypes [i], 
							_remainDayCalTypes [i], 
							_payTypes [i], 
							_holidayNum, 
							_holidays, 
							_nRate, 
							_IRVertexs, 
							Rates
							);      
				totPrice += bond.getDirtyPrice (_futureMaturityDate);
			} 
			// With one bond, the futures price equals that bond's dirty price.
			double price = totPrice / _underlyingAssetNum; /* 국채선물가격 */

    	return price;
    }
    
    /**
     * 
     * 수익률 배열에 대해 상승/하강 bp를 반영한 국채 수익률 변화값
     * Ex) Delta / Gamma 산출
     * 
     * @param	bump		탄성치 산출을 위한 수치(+/-)
     * @return	Bumping이후의 수익률 값 배열
     * 
     */
    public double[] getRates (double bump)
    {
    	double[] Rates = new double[_nRate];
    	for ( int i = 0 ; i < _nRate ; i++ ) {
			Rates[i] = _Rates[i] + bump;
    	}
    	
    	return Rates;
    }
}
