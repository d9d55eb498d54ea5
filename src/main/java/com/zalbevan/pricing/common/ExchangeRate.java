/*
 * Holds a currency pair, a date and a rate, all set once in the constructor; only the rate can be
 * read back.
 */
package com.zalbevan.pricing.common;

import com.zalbevan.pricing.common.date.Date;

public class ExchangeRate {
    private String baseCurrency;
    private String counterCurrency;
    private Date baseDate;
    private double exchangeRate;
    
    public ExchangeRate (String baseCry,String countCry,Date tDate,double exRate) {
    
        this.baseCurrency = baseCry;
        this.counterCurrency = countCry;
        this.baseDate = tDate;
        this.exchangeRate = exRate;
    }
    
    public double getExchangeRate() {
        return exchangeRate;
    }
}
