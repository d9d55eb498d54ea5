/*
 * Computes one forward rate for each coupon period still to be paid. generate skips the leading
 * schedules paid before the price date. For each remaining one it takes the year fraction to the
 * reset date, reads spot rates at that time and one coupon term later, and derives the forward
 * rate between the two. The getters return null arrays and a count of 0 until generate has run.
 * setForwardRates then shifts the results in place.
 */
package com.zalbevan.pricing.common;

import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;

import org.apache.log4j.Logger;

public class ForwardRateCurve {
    	private static final Logger  logger =  Logger.getLogger(ForwardRateCurve.class);
    	
    	private int     _numForwardRate;
        private double[]     _forwardYearFractions;
        private double[]     _forwardRates;
        private Date  _priceDate;
        private Schedule[] _schedule;
        private InterestRateCurve _irCurve;
        /**
         * The coupon term in months; generate divides it by 12 to get years.
         */
        private int _couponTerm;
        private DayCountConvention _dcc;
        
        public ForwardRateCurve(Date priceDate,Schedule[] schedule,InterestRateCurve irCurve,int term) {
            this._priceDate = priceDate;

            this._schedule = schedule;
            this._irCurve   = irCurve;
            this._couponTerm = term;
            this._dcc       = new DayCountConvention(DayCountConvention.DC_ACT_365);
        }
        
        public ForwardRateCurve(Date priceDate,Schedule[] schedule,InterestRateCurve irCurve,int term,DayCountConvention dcc) {
            this._priceDate = priceDate;

            this._schedule = schedule;
            this._irCurve   = irCurve;
            this._couponTerm = term;
            this._dcc       = dcc;
        }
        
        public void generate() {
            int numSchedule = _schedule.length;
            int forwardStartNum = 0;
            double termT = _couponTerm/12.0;
            // The scan stops at the first schedule paying on or after the price date. Only past
            // entries at the front are skipped, and a past entry after that point is still kept.
            for (int i=0;i<numSchedule;i++) {
                //  Caution!!!  <=
                if (this._priceDate.getDate().compareTo(_schedule[i].getCouponPayDate().getDate()) <= 0) break;
                
                forwardStartNum++;
            }
            
            // For example, 8 schedules of which the first 3 paid before the price date give 5
            // forward rates, read from schedule indices 3 to 7.
            _numForwardRate = numSchedule - forwardStartNum;
            _forwardYearFractions  = new double[_numForwardRate];
            _forwardRates  = new double[_numForwardRate];
            
            InterPolation ip = new InterPolation(_irCurve.getInterestVertexes(),_irCurve.getInterestRates());
            
            for (int i=0;i<_numForwardRate;i++) {
                int j = i + forwardStartNum;
                // Each remaining schedule needs a reset date, and the one-date Schedule
                // constructor leaves it null.
                YearFraction yearFractionCpn = new YearFraction(this._priceDate,_schedule[j].getCouponResetDate(),this._dcc);
                
                double resetT = yearFractionCpn.getYearFraction();
                double resetSpotR = ip.getY(resetT);
                // For example, a 3-month term gives termT = 0.25, so a reset at 1.0 years reads
                // spot rates at 1.0 and 1.25.
                double termSpotR  = ip.getY(resetT + termT);
                double resetFR    = calForwardRate(resetT,resetT + termT,resetSpotR,termSpotR);
                
                logger.debug("    resetT:" + resetT + ",T2:" + (resetT + termT) + ",R1:" + resetSpotR + ",R2:" +termSpotR );
                _forwardYearFractions[i] = resetT;
                _forwardRates[i]         = resetFR;
            }
        }

        public int getNumForwardRate() {
            return _numForwardRate;
        }
        public double[] getForwardYearFractions() {
            return _forwardYearFractions;
        }
        public double[] getForwardRates() {
            return _forwardRates;
        }
        public double getForwardYearFraction(int i) {
            return _forwardYearFractions[i];
        }
        public double getForwardRate(int i) {
            return _forwardRates[i];
        }
        
        public void setForwardRates(double bump) {
            for (int i=0;i<_numForwardRate;i++) {
                this._forwardRates[i] = this._forwardRates[i] + bump;
            }
            
        }
        /**
         * Forward rate between two continuously compounded zero rates: (r2*t2 - r1*t1)/(t2 - t1).
         * For example, r1 = 0.02 at 1 and r2 = 0.025 at 2 give (0.05 - 0.02)/1 = 0.03. Equal times
         * return 0 instead of dividing by zero.
         */
        public double calForwardRate(double t1,double t2,double r1,double r2) {
            double forwardRate = 0;
            if ((t2 - t1) !=0) {
                forwardRate   = (r2 * t2 - r1 * t1) / (t2 -t1); 
            }
            
            return forwardRate;
        }
}
