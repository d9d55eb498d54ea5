/*
 * Counts actual days for the Actual conventions: countDates takes the days left in the start year,
 * the days elapsed in the end year and 365 or 366 for each whole year between, while
 * containLeapDay and getAvgNumYear supply the subclasses' denominators.
 */
package com.zalbevan.pricing.common.date;

import java.util.HashMap;

import org.apache.log4j.Logger;

public abstract class DC_Actual implements DayCount {
	private static final Logger logger=Logger.getLogger(DC_Actual.class);
	
	/**
	 * Holds non-leap month lengths keyed 1 to 12; the extra February day is added separately
	 * wherever checkLeapYear is true.
	 */
	private HashMap<Integer,Integer> _monthDayNum =new HashMap<Integer,Integer>(){{
		put(1,31);
		put(2,28);
		put(3,31);
		put(4,30);
		put(5,31);
		put(6,30);
		put(7,31);
		put(8,31);
		put(9,30);
		put(10,31);
		put(11,30);
		put(12,31);
	}};

	/**
	 * FROM_YEAR_START gives the days from Jan 1 up to the date, and any other flag the days from
	 * the date to the next Jan 1; e.g. 2023-03-05 gives 63 or 302.
	 */
	public int countDateOfYear(Date date,int flag){
		int DateNum=0;
		int startMonth=0;
		int endMonth=0;
		boolean leapYear=false;
		int year=date.getYear();
		if (checkLeapYear(year)) leapYear=true;
		if (flag==FROM_YEAR_START){  //endDate: days from Jan 1 up to the date
			startMonth=1;
			endMonth=date.getMonth();
			if (leapYear && endMonth>2)	DateNum++;
			// Summing whole months through the date's month overshoots by the days from the date
			// to that month's end inclusive, which are removed here.
			DateNum -= (_monthDayNum.get(endMonth)-date.getDay()+1);
		}else{  //startDate: days from the date to the end of the year
			startMonth=date.getMonth();
			endMonth=12;
			if (leapYear && startMonth <3) DateNum++;
			DateNum -= (date.getDay()-1);
		}
		//计算完整月份的天数
		for (int i=startMonth; i<=endMonth; i++){
			DateNum += _monthDayNum.get(i);
		}
		return DateNum;
	}

	public int countDateSameYear(Date startDate,Date endDate){
		if (startDate.getYear() != endDate.getYear())	return 0; //return error
		int dateNum=0;
		int dateNum_A=countDateOfYear(startDate,TO_YEAR_END);
		int dateNum_B=countDateOfYear(endDate,TO_YEAR_END);
		// Both counts run to year end, so their difference is the gap; e.g. 2023-01-15 (351) and
		// 2023-03-01 (306) give 45.
		dateNum=Math.max(dateNum_A-dateNum_B, 0);
		return dateNum;
	}
	
	/**
	 * Counts the start day but not the end day; the YYYYMMDD strings are compared, so an equal or
	 * earlier end gives 0. e.g. 2023-12-30 to 2024-01-01 gives 2+0=2.
	 */
	public int countDates(Date startDate,Date endDate){
		//important! 1. 是否属于闰年，2. 区分开始和结束天
		
		if (endDate.getDate().compareTo(startDate.getDate())<=0 ) return 0;
		int startYear=startDate.getYear();
		int endYear=endDate.getYear();
		int dateNum=0;
		if (startYear != endYear) {  //跨年
			for (int i=startYear; i<=endYear; i++){
				if (i==startYear){
					dateNum += countDateOfYear(startDate,TO_YEAR_END);
				}else if (i == endYear) {
					dateNum += countDateOfYear(endDate,FROM_YEAR_START);
				}else{
					if (checkLeapYear(i)) {
						dateNum += 366;
					}else{
						dateNum += 365;
					}
				}
			}
			return dateNum;
		}
		//同年
		dateNum=countDateSameYear(startDate,endDate);
		return dateNum;
		
	}
	
	public double getAvgNumYear(Date startDate,Date endDate){
		int y1=startDate.getYear();
		int y2=endDate.getYear();
		// Counts years inclusively, so 2023 to 2024 averages (365+366)/2=365.5 even for a short
		// period.
		int numYear=y2-y1+1;
		int totNumDay=0;
		if (numYear <=0 )	return 0;
		for (int i=y1; i<=y2; i++){
			if (checkLeapYear(i)){
					totNumDay +=366;
			}else{
					totNumDay +=365;
			}
		}
		return totNumDay*1.0/numYear;
	}
	
	public boolean containLeapDay(Date startDate,Date endDate){
		int y1=startDate.getYear();
		// Packs month and day as month*100+day, so 229 stands for Feb 29 and integer order matches
		// date order within a year.
		int mmdd1=startDate.getMonth()*100+startDate.getDay();
		int y2=endDate.getYear();
		int mmdd2=endDate.getMonth()*100+endDate.getDay();
		boolean containFlag=false;
		for (int i=y1; i<=y2; i++){
			if (checkLeapYear(i)) {  //闰年中找2月29
				if (i==y1) { //年初必须在2月29之前
					if (i < y2){
						if (mmdd1<=229) containFlag =true;
					}else{  //同年
						// The end day is excluded, so a period ending on Feb 29 does not contain
						// it, matching countDates.
						if ( (mmdd1<=229) && (mmdd2>229) ) containFlag =true;
					}
				}else if (i==y2) {  //年末必须在2月29之后
					if (mmdd2>229) containFlag =true;
				}else{ //中间年一定包含2月29
					containFlag =true;
				}
			}
		}
		
		return containFlag;		
	}
	
	public boolean checkLeapYear(int y1){
		boolean leapFlag=false;
		if ( (y1%4==0) && ((y1%100!=0)|| (y1%400==0 ))){
			leapFlag=true;
		}
		return leapFlag;
	}
}
