package com.zalbevan.pricing.common.date;

public interface DayCount
{	
	public final int TO_YEAR_END = 1;
	public final int FROM_YEAR_START = 2;
	
	/**
	 * Returns the period between the two dates as a fraction of a year under the implementing
	 * convention.
	 */
	public abstract double getYearFraction(Date dateFrom, Date dateTo);
	/**
	 * Calcurates number of days to be reckoned between the two dates.
	 * @param dateFrom - start date
	 * @param dateTo - end date
	 * @return - number of dates
	 */
	public abstract int countDates(Date dateFrom, Date dateTo);
}
