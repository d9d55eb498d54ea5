/*
 * Exercises java.util.Calendar and the project's Date and DayCount classes, logging each result.
 * main runs only testDayCount. testCalendar reads the current date, sets a fixed one, then logs
 * its AM/PM label, weekday name and the following day from Date.
 */
package com.zalbevan.pricing.test.common;

import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCount;
import com.zalbevan.pricing.common.date.DayCountConvention;
import com.zalbevan.pricing.common.date.DayCountFactory;

import java.util.Calendar;

import org.apache.log4j.Logger;

public class TestCalendar {
	private static final Logger logger = Logger.getLogger(TestCalendar.class);

	public static void main(String[] args) {
		testDayCount();
	}
	
	public static void testCalendar() {
		Calendar schedule1 = Calendar.getInstance();	//현재 시스템에서 Calender정보를 얻어오는 메소드이다.
		int year = schedule1.get(Calendar.YEAR);		//월은 0에서 부터 시작
		int month = schedule1.get(Calendar.MONTH) + 1;
		int date = schedule1.get(Calendar.DATE);
		logger.debug(""+year+" / " +month+" / " +date);
		
		// MONTH is zero-based, so 11 selects the last month of the year, and the +1 on reads turns
		// it back into a one-based month.
		schedule1.set(Calendar.YEAR, 2017);
		schedule1.set(Calendar.MONTH, 11);
		schedule1.set(Calendar.DATE, 31);
		
		year = schedule1.get ( Calendar.YEAR ) ;
		month = schedule1.get(Calendar.MONTH) + 1;
		date = schedule1.get(Calendar.DATE);
		
		logger.debug(""+year+" / " +month+" / " +date);
		
		// AM_PM is 0 before noon, and set changed only year, month and date, so the label follows
		// the current time of day.
		String AmPm = schedule1.get(Calendar.AM_PM) == 0 ? "오전" : "오후";
		logger.debug(AmPm);

		// 요일 구하기
		int weekday = schedule1.get(Calendar.DAY_OF_WEEK);

		// 요일 출력
		switch (weekday) {
			case Calendar.SUNDAY: // 1
				logger.debug("일");
				break;
			case Calendar.MONDAY: // 2
				logger.debug("월");
			    break;
			case Calendar.TUESDAY: // 3
				logger.debug("화");
			    break;
			case Calendar.WEDNESDAY: // 4
				logger.debug("수");
			    break;
			case Calendar.THURSDAY: // 5
				logger.debug("목");
			    break;
			case Calendar.FRIDAY: // 6
				logger.debug("금");
			    break;
			case Calendar.SATURDAY: // 7
				logger.debug("토");
			    break;
		}
		
		schedule1.getActualMaximum(Calendar.DATE);
		
		//Test Date
		Date testDate = new Date("20171231");
		Date nextDate = testDate.getNextDate();
		logger.debug("Next Date: "+nextDate.getDate());
		
		int compare = testDate.getDate().compareTo(nextDate.getDate());
		logger.debug("testDate="+testDate.getDate()+", nextDate="+nextDate.getDate()+", compare result="+compare);
	}

	/**
	 * Test Date
	 * 
	 */
	public static void testDate() {
		Date testDate = new Date("20181031");
		// The start is the last day of a 31-day month and both offsets land on a shorter month, so
		// the log shows how getMonthsPlus handles a day past the target month's end.
		Date afterDate = testDate.getMonthsPlus(4);
		Date after2Date = testDate.getMonthsPlus(16);
		
		logger.debug("testDate="+testDate.getDate()+", 4 months later="+afterDate.getDate());
		logger.debug("testDate="+testDate.getDate()+", 16 months later="+after2Date.getDate());
	}
	
	/**
	 * Test DayCount
	 */
	public static void testDayCount() {
		Date a = new Date("20181031");
		Date b = new Date("20191220");
		double yf = 0;
		
		// a now refers to b's object and b gets a new Date, so the year fraction spans the second
		// and third dates, not the first.
		a = b;
		b = new Date("20200420");
		try {
			DayCount dc = DayCountFactory.getInstance(DayCountConvention.DC_ACT_365);
			yf = dc.getYearFraction(a, b);
		} catch (Exception e) {
			e.printStackTrace();
		}
		logger.debug("a=" + a.getDate() + ", b=" + b.getDate());
		logger.debug("yf=" + yf);
	}
}
