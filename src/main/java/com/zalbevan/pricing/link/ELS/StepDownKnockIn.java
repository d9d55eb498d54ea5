/*
 * Collects contract and market inputs for a multi-asset step-down product with knock-in ratios,
 * and reduces each asset's curves to single values at one horizon. It then hands everything to an
 * SDKI instance, which computes the price. The constructor converts the date strings, reads each
 * asset's discount rate, dividend and volatility, and builds the SDKI object. getPrice computes
 * the price once and caches it.
 */
package com.zalbevan.pricing.link.ELS;

import com.zalbevan.pricing.common.InterPolation;
import com.zalbevan.pricing.common.InterestRateCurve;
import com.zalbevan.pricing.common.YearFraction;
import com.zalbevan.pricing.common.date.Date;
import com.zalbevan.pricing.common.date.DayCountConvention;
import com.zalbevan.pricing.instruments.ELS.SDKI;

public class StepDownKnockIn {
    //data input
    private Date _calDate;

    private double _notional;
    private Date[] _ETDates;
    private double[] _ETRatios;
    private double[] _ETCoupons;
    private double[] _KIRatios;
    private Date _matDate;
    private double _matCoupon;
    private boolean _hitFlag = false;
    private DayCountConvention _dcc;

    private int _simNum;
    private int _assetNum;
    private double[] _assetBasePrices;
    private double[] _assetPrices;
    private double[][] _corr;
    private InterestRateCurve _irc;
    private double[] _discountRates;
    private double[] _dividends;
    private double[] _assetVols;
    private SDKI _els;
    private double _price;
    /**
     * Set to true by the first getPrice call, and nothing resets it afterwards.
     */
    private boolean _calFlag = false;


    public StepDownKnockIn(String calDate, String optionType, double strike, String maturityDate) {
    }


    public StepDownKnockIn
            (String calDate, double notional
                    , String[] ETDates, double[] ETRatios
                    , double[] ETCoupons, double[] KIRatios
                    , Date matDate, double matCoupon
                    , String KIHitted
                    , int dcc
                    , int simNum
                    , int assetNum
                    , double[] assetBasePrices, double[] assetPrices
                    , double[][] corr
                    , int[] ircIndex, double[][] ircTermss, double[][] ircRatess
                    , int[] impVolIndex, double[][] impVolTermss, double[][] impVolMoneyss, double[][][] impVolsSurfaces
                    , int[] dividendIndex, double[][] dividendTermss, double[][] dividendRatess
            ) {
        _calDate = new Date(calDate);
        _notional = notional;
        _ETDates = new Date[ETDates.length];

        for (int i = 0; i < ETDates.length; i++)
            _ETDates[i] = new Date(ETDates[i]);

        // Java assigns array references here without copying, so later changes the caller makes to
        // these arrays are seen by this object.
        _ETRatios = ETRatios;
        _ETCoupons = ETCoupons;
        _KIRatios = KIRatios;

        _matDate = matDate;
        _matCoupon = matCoupon;
        // Only "Y", in either case, sets the flag; any other text leaves it false. A null argument
        // throws NullPointerException.
        if (KIHitted.equalsIgnoreCase("Y"))
            _hitFlag = true;


        _dcc = new DayCountConvention(
        		dcc
              );

        _simNum = simNum;
        _assetNum = assetNum;

        _assetBasePrices = assetBasePrices;
        _assetPrices = assetPrices;
        _corr = corr;

        // The curve comes from the term structure selected by ircIndex[assetNum], the slot after
        // the per-asset ones. ircIndex therefore needs at least assetNum + 1 entries.
        int idx = ircIndex[assetNum];
        _irc = new InterestRateCurve(ircTermss[idx].length
                , ircTermss[idx], ircRatess[idx]);

        double T, M;

        // One horizon serves all assets: the year fraction from the calculation date to the last
        // entry of ETDates. This needs ETDates to be non-empty.
        T = new YearFraction(_calDate, _ETDates[_ETDates.length - 1], _dcc).getYearFraction();
        // Fixes the second coordinate of every volatility lookup at 1.0 on the moneyness axis.
        M = 1.0;

        _discountRates = new double[assetNum];
        _dividends = new double[assetNum];
        _assetVols = new double[assetNum];

        // Each asset finds its rate, dividend and volatility tables through its own index arrays,
        // so several assets can share one table.
        for (int i = 0; i < assetNum; i++) {
            idx = ircIndex[i];
            InterPolation ip = new InterPolation(ircTermss[idx], ircRatess[idx]);
            _discountRates[i] = ip.getY(T);

            idx = dividendIndex[i];
            ip = new InterPolation(dividendTermss[idx], dividendRatess[idx]);
            _dividends[i] = ip.getY(T);

            idx = impVolIndex[i];
            ip = new InterPolation(impVolTermss[idx], impVolMoneyss[idx], impVolsSurfaces[idx]);
            _assetVols[i] = ip.getZ(T, M);

        }

        // input value validity check
        validInput();


        _els = new SDKI(_calDate, _simNum, _assetNum
                , _corr
                , _assetPrices, _discountRates, _dividends, _assetVols
                , _assetBasePrices, _irc
                , _dcc
                , _notional
                , _ETDates, _ETRatios, _ETCoupons
                , _KIRatios, _matDate, _matCoupon
                , _hitFlag
        );

    }


    public void validInput() {
    }

    public double getPrice() {
        if (_calFlag == false) {
            // The first call runs the SDKI pricing. Later calls return the cached value, even if
            // the input arrays have changed since.
            _price = _els.getPrice();
            _calFlag = true;
        }

        return _price;
    }


}
