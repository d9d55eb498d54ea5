/*
 * Holds a calendar day as year, month and day plus its YYYYMMDD string, with date arithmetic: day
 * shifts and weekdays go through java.util.Calendar, and day counts repeat DC_Actual's
 * year-splitting logic on their own month table. The string is the sort key that countDates,
 * countMonths and countRemainDays use to return 0 when the end is not after the start.
 */
package com.zalbevan.pricing.common.date;

import java.util.Calendar;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class Date {

	private static final Logger logger=Logger.getLogger(Date.class);
	private int _year;
	private int _month;
	private int _day;
	/**
	 * Kept in step with the three number fields; date order is decided by comparing these strings.
	 */
	private String _dateStr;
	//YYYYMMDD
	private boolean _valid=false;
	private HashMap<Integer,Integer> _monthDays=new HashMap<Integer,Integer>(){{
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
	 * Reads the year from characters 0-3, the month from 4-5 and the day from 6-7, with no range
	 * check; e.g. "20240305" gives 2024, 3, 5.
	 */
	public Date(String strDate){
		if (strDate.length() !=8) {
			_valid=false;
			return;
		}
		try{
			_year = Integer.parseInt(strDate.substring(0,4));
			_month = Integer.parseInt(strDate.substring(4,6));
			_day = Integer.parseInt(strDate.substring(6,8));
		    _dateStr = strDate;
			_valid=true;
		}
		catch (NumberFormatException e){
		    _valid = false;
		}
	}
	public Date(int year,int month,int day){
		try{
			_year = year;
			_month = month;
			_day = day;
		    // Zero-pads month and day to two digits and writes the year as is; e.g. (2024,3,5)
		    // becomes "20240305".
		    _dateStr = Integer.toString(year).concat(String.format("%02d",month)).concat(String.format("%02d",day));
			_valid=true;
		}
		catch (NumberFormatException e){
		    _valid = false;
		}
	}
	
	public int getYear(){
		return _year;
	}
	public int getMonth(){
		return _month;
	}
	public int getDay(){
		return _day;
	}
	public String getDate(){
		return _dateStr;
	}
	public boolean getValid(){
		return _valid;
	}
	
	public void setDate(String strDate){
		if (strDate.length() !=8) {
			_valid=false;
			return;
		}
		try{
			_year = Integer.parseInt(strDate.substring(0,4));
			_month = Integer.parseInt(strDate.substring(4,6));
			_day = Integer.parseInt(strDate.substring(6,8));
		    _dateStr = strDate;
			_valid=true;
		}
		catch (NumberFormatException e){
		    _valid = false;
		}
	}

	/**
	 * Returns Calendar's DAY_OF_WEEK value, where 1 is Sunday and 7 is Saturday.
	 */
	public int getDayOfWeek(){
		Calendar schedule=Calendar.getInstance();
		schedule.set(Calendar.YEAR,_year);
		schedule.set(Calendar.MONTH,_month-1); //0-11
		schedule.set(Calendar.DAY_OF_MONTH, _day);		
		int weekday=schedule.get(Calendar.DAY_OF_WEEK);
		return weekday;
	}
	
	/**
	 * Uses the year and month only, ignoring days, so 2023-01-31 to 2023-03-01 gives 2.
	 */
	public int getMonthNum(Date toDate){
		return (toDate.getYear()-this.getYear())*12+toDate.getMonth()-this.getMonth();
	}
	//add the month
	public Date getMonthsPlus(int MonthNum){
		// Wraps months above 12 into later years; the result must be at least 1, as the table
		// holds keys 1 to 12.
		int month = _month+MonthNum;
		int year=_year;
		int day=_day;
		if (month > 12){
			// e.g. November plus 14 gives 25: the year rises by (25-1)/12=2 and the month becomes
			// 25%12=1.
			year=year + (month -1)/12;
			month = month % 12;
			if (month==0) month=12;
		}

		// Clamps a day past the target month's end; in a leap year February takes 29, so Jan 31
		// plus one month is Feb 29 in 2024 and Feb 28 in 2023.
		if (_day > _monthDays.get(month)){
			day = _monthDays.get(month);
			if (checkLeapYear(year)){
				if (month ==2){ //Feb 29 in a leap year
					if (_day >28) day =day+1;
				}					
			}
		}


		Date plusDate = new Date(year,month,day);		
		return plusDate;
		 
	}
	
	/**
	 * Lets Calendar roll month and year ends; e.g. 2023-12-31 gives 2024-01-01.
	 */
	public Date getNextDate()	{
		Calendar schedule=Calendar.getInstance();
		schedule.set(Calendar.YEAR,_year);
		schedule.set(Calendar.MONTH,_month-1); //0-11
		schedule.set(Calendar.DAY_OF_MONTH, _day);
		schedule.add(Calendar.DAY_OF_MONTH,1);
		
		Date nextDate = new Date(schedule.get(Calendar.YEAR),schedule.get(Calendar.MONTH)+1,schedule.get(Calendar.DAY_OF_MONTH));		
		return nextDate;
	}


	public Date getDiffDate(int diff){
		Calendar schedule=Calendar.getInstance();
		schedule.set(Calendar.YEAR,_year);
		schedule.set(Calendar.MONTH,_month-1); //0-11
		schedule.set(Calendar.DAY_OF_MONTH, _day);
		schedule.add(Calendar.DAY_OF_MONTH,diff);
		
		Date nextDate = new Date(schedule.get(Calendar.YEAR),schedule.get(Calendar.MONTH)+1,schedule.get(Calendar.DAY_OF_MONTH));		
		return nextDate;
	}
	
	/**
	 * Returns actual days to toDate, end excluded, or 0 when toDate is not later.
	 */
	public int getActualDayNum(Date toDate){
		return countDates(this,toDate);
	}
	
	/**
	 * Counts whole months, one fewer when the end's day of month is before the start's; e.g.
	 * 2023-01-15 to 2023-03-14 gives 1.
	 */
	public int countMonths(Date other){
		if (other.getDate().compareTo(this.getDate())<=0 ) return 0;
		int startYear=this.getYear();
		int startMonth=this.getMonth();
		int startDay=this.getDay();
		int endYear=other.getYear();
		int endMonth=other.getMonth();
		int endDay=other.getDay();
		int monthNum=(endYear - startYear)*12+(endMonth-startMonth);
		if (startDay>endDay) monthNum--;
		 
		return monthNum;
	}
	
	/**
	 * Returns the days left after moving this date forward by monthNum months, so with countMonths
	 * it splits a period into months and days; e.g. 2023-01-15 to 2023-03-20 with 2 months gives
	 * 5.
	 */
	public int countRemainDays(Date other, int monthNum){
		if (other.getDate().compareTo(this.getDate())<=0 ) return 0;
		Date c=this.getMonthsPlus(monthNum);
		int dayNum=c.getActualDayNum(other);
		return dayNum;
	}
	
	public int countDateOfYear(Date date,int flag){
		int DateNum=0;
		int startMonth=0;
		int endMonth=0;
		boolean leapYear=false;
		int year=date.getYear();
		if (checkLeapYear(year)) leapYear=true;
		if (flag==DayCount.FROM_YEAR_START){  //endDate: days from Jan 1 up to the date
			startMonth=1;
			endMonth=date.getMonth();
			if (leapYear && endMonth>2)	DateNum++;
			// The loop adds the whole end month, so the days from the date to that month's end,
			// inclusive, are removed here.
			DateNum -= (_monthDays.get(endMonth)-date.getDay()+1);
		}else{  //startDate: days from the date to the end of the year
			startMonth=date.getMonth();
			endMonth=12;
			// A start in January or February of a leap year still has Feb 29 ahead.
			if (leapYear && startMonth <3) DateNum++;
			DateNum -= (date.getDay()-1);
		}
		//计算完整月份的天数
		for (int i=startMonth; i<=endMonth; i++){
			DateNum += _monthDays.get(i);
		}
		return DateNum;
	}
	
	public int countDateSameYear(Date startDate,Date endDate){
		if (startDate.getYear() != endDate.getYear())	return 0; //return error
		int dateNum=0;
		int dateNum_A=countDateOfYear(startDate,DayCount.TO_YEAR_END);
		int dateNum_B=countDateOfYear(endDate,DayCount.TO_YEAR_END);
		dateNum=Math.max(dateNum_A-dateNum_B, 0);
		return dateNum;
	}
	
	/**
	 * Counts the start day but not the end day; equal or reversed dates give 0. Across years it
	 * adds the rest of the start year, 365 or 366 per whole year between and the elapsed part of
	 * the end year.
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
					dateNum += countDateOfYear(startDate,DayCount.TO_YEAR_END);
				}else if (i == endYear) {
					dateNum += countDateOfYear(endDate,DayCount.FROM_YEAR_START);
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
	
	/**
	 * Averages year lengths from start year to end year inclusive; 2023 to 2024 gives 365.5, an
	 * end year before the start gives 0.
	 */
	public double getAvgNumYear(Date startDate,Date endDate){
		int y1=startDate.getYear();
		int y2=endDate.getYear();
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
	
	/**
	 * Tests for a Feb 29 from the start, inclusive, to the end, exclusive: the start must be on or
	 * before it in its year, the end after it, and a leap year in between always counts.
	 */
	public boolean containLeapDay(Date startDate,Date endDate){
		int y1=startDate.getYear();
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
