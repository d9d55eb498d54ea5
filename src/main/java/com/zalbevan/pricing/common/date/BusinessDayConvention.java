package com.zalbevan.pricing.common.date;

/**
 * Holds one of the integer codes 1 to 5 below. Nothing checks that a code passed to the
 * constructor is in that range.
 */
public class BusinessDayConvention {
	
	/* 证券市场使用的一种标准日历编制惯例
	 * FIXED 
	 * 无论什么日期，结算日从交易日到结算日已约定若干天, T+1, T+2, T+3;
	 * FOLLOWING 遇到交易日不是工作日或是假期,结算点加一天以使结算日不被延后,如果这样一天仍不是工作日的话继续加一天以此类推,直到结算日是一个真实日期
	 * MODIFIED_FOLLOWING 结算日遇到交易日不是工作日或假期,结算日加一天以使不会推迟到下一个月——其他一切都和跟随一样
	 * PRECEDING 遇到交易日不是工作日或是假期,结算点减一天以使结算日不会遇到假期或周末,如果这样一天仍不是工作日的话继续减一天以此类推,直到结算日是一个真实日期
	 * MODIFIED_PRECEDING 结算日遇到交易日不是工作日或假期,结算日减一天以使不会推迟到下一个月——其他一切都和之前一样
	 */
	public static final int FIXED=1;
	public static final int FOLLOWING=2;
	public static final int MODIFIED_FOLLOWING=3;
	public static final int PRECEDING=4;
	public static final int MODIFIED_PRECEDING=5;

	private int _bdc;    //Business Day Convention code
	
	public BusinessDayConvention(){
		_bdc=FIXED;  //default: FIXED
	}
	public BusinessDayConvention(int bdc){
		_bdc=bdc;
	}
}
