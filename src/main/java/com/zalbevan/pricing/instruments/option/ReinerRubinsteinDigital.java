/*
 * Prices digital barrier options in closed form by adding and subtracting the building-block terms
 * A1 to A5 and B1 to B4. The constructor passes all inputs to the parent and calls its init. It
 * then turns the option's barrier type into a down/up flag and an in/out flag. getValue branches
 * on payoff type, the in/out flag, rebate timing, digital type and the down/up flag. For calls and
 * puts it also branches on whether _X is above or below _H. Each leaf sets the sign selectors eta
 * and phi and returns one combination of terms. Every term reads fields inherited from the parent
 * class rather than its own arguments.
 */
package com.zalbevan.pricing.instruments.option;

import com.zalbevan.pricing.common.Math.NormalDistribution;

public class ReinerRubinsteinDigital extends ReinerRubinstein {
    /**
     * Codes stored in _inout and _downup. The in/out pair and the down/up pair use separate
     * ranges, so a code from one pair never equals a code from the other.
     */
    private static final int _IN = 1;
    private static final int _OUT = 2;
    private static final int _DOWN = 11;
    private static final int _UP = 12;

    /**
     * Both flags stay 0 when the barrier type matches none of the four cases checked below, and
     * getValue then reaches no branch and returns 0.
     */
    private int _downup;
    private int _inout;

    public ReinerRubinsteinDigital(OptionType optionType, double underlyingPrice, double strike, double rebate,
                                   double barrier, double matT, double riskFreeRate, double costOfCarry, double underlyingVolatility) {
        super(optionType, underlyingPrice, strike, rebate, barrier, matT, riskFreeRate, costOfCarry, underlyingVolatility);

        super.init();

        // set the down/up and in/out indicators
        if (optionType.getBarrierType() == OptionType.BARRIER_TYPE_DOWNIN) {
            _downup = _DOWN;
            _inout = _IN;
        } else if (optionType.getBarrierType() == OptionType.BARRIER_TYPE_DOWNOUT) {
            _downup = _DOWN;
            _inout = _OUT;
        } else if (optionType.getBarrierType() == OptionType.BARRIER_TYPE_UPIN) {
            _downup = _UP;
            _inout = _IN;
        } else if (optionType.getBarrierType() == OptionType.BARRIER_TYPE_UPOUT) {
            _downup = _UP;
            _inout = _OUT;
        }
    }


    /**
     * Returns 0 when _T is zero or negative, when _X equals _H in the call and put branches, and
     * for any combination that no branch handles. eta and phi only flip signs: phi flips the
     * normal CDF argument in A1, A2, B1 and B2, and eta flips it in A3, A4, A5, B3 and B4. A
     * branch that sets the unused selector to 0 therefore changes nothing.
     */
    public double getValue() {
        double eta = 0;
        double phi = 0;

        if (_T <= 0)
            return 0;

        // The NA payoff has no strike test, so _X is never compared here. Knock-ins split further
        // on whether the payment is made at the hit or at expiry, while knock-outs do not read the
        // rebate timing.
        if (_optionType.getPayoffType() == OptionType.PAYOFF_TYPE_NA) {
            if (_inout == _IN) {
                if (_optionType.getRebateHitType() == OptionType.REBATE_AT_HIT) {
                    if (_optionType.getDigitalType() == OptionType.DIGITAL_TYPE_CASH) {
                        if (_downup == _DOWN) {
                            eta = 1;
                            phi = 0;
                        }
                        else if (_downup == _UP) {
                            eta = -1;
                            phi = 0;
                        }
                        // A5 reads only eta, so phi = 0 has no effect. For the down case (eta = 1)
                        // it evaluates N(_zeta) and N(_zeta - 2*_ramda*_stdDev).
                        return A5(eta, phi);
                    } else if (_optionType.getDigitalType() == OptionType.DIGITAL_TYPE_ASSET)
                    {
                        if (_downup == _DOWN) {
                            eta = 1;
                            phi = 0;
                        } else if (_downup == _UP) {
                            eta = -1;
                            phi = 0;
                        }
                        return A5(eta, phi);
                    }
                }
                else if (_optionType.getRebateHitType() == OptionType.REBATE_AT_EXPIRY) {
                    if (_optionType.getDigitalType() == OptionType.DIGITAL_TYPE_CASH) {
                        if (_downup == _DOWN) {
                            eta = 1;
                            phi = -1;
                        } else if (_downup == _UP) {
                            eta = -1;
                            phi = 1;
                        }
                        // For a down-in, phi = -1 turns B2 into _K*exp(-_r*_T)*N(-_x2 + _stdDev),
                        // and eta = 1 turns B4 into its reflected factor times N(_y2 - _stdDev).
                        // The up case flips both signs.
                        return B2(eta, phi) + B4(eta, phi);
                    } else if (_optionType.getDigitalType() == OptionType.DIGITAL_TYPE_ASSET) {
                        if (_downup == _DOWN) {
                            eta = 1;
                            phi = -1;
                        } else if (_downup == _UP) {
                            eta = -1;
                            phi = 1;
                        }
                        return A2(eta, phi) + A4(eta, phi);
                    }
                }
            }
            else if (_inout == _OUT) {
                if (_optionType.getDigitalType() == OptionType.DIGITAL_TYPE_CASH) {
                    if (_downup == _DOWN) {
                        eta = 1;
                        phi = 1;
                    } else if (_downup == _UP) {
                        eta = -1;
                        phi = -1;
                    }
                    // Knock-out value is the plain term minus its reflected counterpart. For
                    // example, a down-out cash digital is B2 - B4 with eta = phi = 1.
                    return B2(eta, phi) - B4(eta, phi);
                } else if (_optionType.getDigitalType() == OptionType.DIGITAL_TYPE_ASSET) {
                    if (_downup == _DOWN) {
                        eta = 1;
                        phi = 1;
                    } else if (_downup == _UP) {
                        eta = -1;
                        phi = -1;
                    }
                    return A2(eta, phi) - A4(eta, phi);
                }
            }
        }
        else {
            if (_inout == _IN) {
                if (_optionType.getPayoffType() == OptionType.PAYOFF_TYPE_CALL) {
                    if (_optionType.getDigitalType() == OptionType.DIGITAL_TYPE_CASH) {
                        if (_downup == _DOWN) {
                            // Both comparisons are strict, so _X == _H matches neither branch and
                            // falls through to the final return 0.
                            if (_X > _H) {
                                eta = 1;
                                phi = 0;
                                return B3(eta, phi);
                            } else if (_X < _H) {
                                eta = 1;
                                phi = 1;
                                // With eta = phi = 1 this is discounted _K times N(_x1 - _stdDev)
                                // - N(_x2 - _stdDev), plus the reflected B4 term.
                                return B1(eta, phi) - B2(eta, phi) + B4(eta, phi);

                            }
                        } //DOWN
                        else if (_downup == _UP) {
                            if (_X > _H) {
                                // eta = 0 does no harm because B1 reads only phi. The value is
                                // _K*exp(-_r*_T)*N(_x1 - _stdDev).
                                eta = 0;
                                phi = 1;
                                return B1(eta, phi);
                            } else if (_X < _H) {
                                eta = -1;
                                phi = 1;
                                return B2(eta, phi) - B3(eta, phi) + B4(eta, phi);
                            }
                        }
                    }
                    else if (_optionType.getDigitalType() == OptionType.DIGITAL_TYPE_ASSET) {
                        if (_downup == _DOWN) {
                            if (_X > _H) {
                                eta = 1;
                                phi = 0;
                                return A3(eta, phi);
                            } else if (_X < _H) {
                                eta = 1;
                                phi = 1;
                                return A1(eta, phi) - A2(eta, phi) + A4(eta, phi);
                            }
                        } else if (_downup == _UP) {
                            if (_X > _H) {
                                eta = 0;
                                phi = 1;
                                return A1(eta, phi);
                            } else if (_X < _H) {
                                eta = -1;
                                phi = 1;
                                return A2(eta, phi) - A3(eta, phi) + A4(eta, phi);
                            }
                        }
                    }
                }
                else if (_optionType.getPayoffType() == OptionType.PAYOFF_TYPE_PUT) {

                    if (_optionType.getDigitalType() == OptionType.DIGITAL_TYPE_CASH) {
                        if (_downup == _DOWN) {
                            if (_X > _H) {
                                eta = 1;
                                phi = -1;
                                return B2(eta, phi) - B3(eta, phi) + B4(eta, phi);
                            } else if (_X < _H) {
                                // phi = -1 makes the CDF argument in B1 equal to _stdDev - _x1.
                                // eta is not read.
                                eta = 0;
                                phi = -1;
                                return B1(eta, phi);

                            }
                        } //DOWN
                        else if (_downup == _UP) {
                            if (_X > _H) {
                                eta = -1;
                                phi = -1;
                                return B1(eta, phi) - B2(eta, phi) + B4(eta, phi);
                            } else if (_X < _H) {
                                eta = -1;
                                phi = -1;
                                // Only eta is read by B3. With eta = -1 its CDF argument becomes
                                // _stdDev - _y1.
                                return B3(eta, phi);
                            }
                        }
                    }
                    else if (_optionType.getDigitalType() == OptionType.DIGITAL_TYPE_ASSET) {
                        if (_downup == _DOWN) {

                            if (_X > _H) {
                                eta = 1;
                                phi = -1;
                                return A2(eta, phi) - A3(eta, phi) + A4(eta, phi);
                            } else if (_X < _H) {
                                eta = 0;
                                phi = -1;
                                return A1(eta, phi);

                            }
                        } //DOWN
                        else if (_downup == _UP) {

                            if (_X > _H) {
                                eta = -1;
                                phi = -1;
                                return A1(eta, phi) - A2(eta, phi) + A4(eta, phi);
                            } else if (_X < _H) {
                                eta = -1;
                                phi = -1;
                                return A3(eta, phi);
                            }
                        }
                    }
                }
            }//_IN
            else if (_inout == _OUT) {
                if (_optionType.getPayoffType() == OptionType.PAYOFF_TYPE_CALL) {
                    if (_optionType.getDigitalType() == OptionType.DIGITAL_TYPE_CASH) {
                        if (_downup == _DOWN) {
                            if (_X > _H) {
                                eta = 1;
                                phi = 1;
                                // Down-out call with _X above _H is B1 - B3 with eta = phi = 1, so
                                // both CDF arguments have _stdDev subtracted.
                                return B1(eta, phi) - B3(eta, phi);
                            } else if (_X < _H) {
                                eta = 1;
                                phi = 1;
                                return B2(eta, phi) - B4(eta, phi);
                            }
                        }//DOWN
                        else if (_downup == _UP) {
                            if (_X > _H) {
                                // Up-and-out call with _X above _H returns 0 directly, without
                                // evaluating any term.
                                return 0;
                            } else if (_X < _H) {
                                eta = -1;
                                phi = 1;
                                return B1(eta, phi) - B2(eta, phi) + B3(eta, phi) - B4(eta, phi);
                            }
                        }
                    }
                    else if (_optionType.getDigitalType() == OptionType.DIGITAL_TYPE_ASSET) {
                        if (_downup == _DOWN) {
                            if (_X > _H) {
                                eta = 1;
                                phi = 1;
                                return A1(eta, phi) - A3(eta, phi);
                            } else if (_X < _H) {
                                eta = 1;
                                phi = 1;
                                return A2(eta, phi) - A4(eta, phi);
                            }
                        }//DOWN
                        else if (_downup == _UP) {
                            if (_X > _H) {
                                return 0;
                            } else if (_X < _H) {
                                eta = -1;
                                phi = 1;
                                return A1(eta, phi) - A2(eta, phi) + A3(eta, phi) - A4(eta, phi);
                            }
                        }
                    }
                }
                else if (_optionType.getPayoffType() == OptionType.PAYOFF_TYPE_PUT) {

                    if (_optionType.getDigitalType() == OptionType.DIGITAL_TYPE_CASH) {
                        if (_downup == _DOWN) {

                            if (_X > _H) {
                                eta = 1;
                                phi = -1;
                                return B1(eta, phi) - B2(eta, phi) + B3(eta, phi) - B4(eta, phi);
                            } else if (_X < _H) {
                                // Down-and-out put with _X below _H returns 0 directly, mirroring
                                // the up-and-out call case above.
                                return 0;
                            }
                        }//DOWN
                        else if (_downup == _UP) {
                            if (_X > _H) {
                                eta = -1;
                                phi = -1;
                                return B2(eta, phi) - B4(eta, phi);
                            } else if (_X < _H) {
                                eta = -1;
                                phi = -1;
                                return B1(eta, phi) - B3(eta, phi);
                            }
                        }
                    }
                    else if (_optionType.getDigitalType() == OptionType.DIGITAL_TYPE_ASSET) {
                        if (_downup == _DOWN) {
                            if (_X > _H) {
                                eta = 1;
                                phi = -1;
                                return A1(eta, phi) - A2(eta, phi) + A3(eta, phi) - A4(eta, phi);
                            } else if (_X < _H) {
                                return 0;
                            }
                        }//DOWN
                        else if (_downup == _UP) {
                            if (_X > _H) {
                                eta = -1;
                                phi = -1;
                                return A2(eta, phi) - A4(eta, phi);
                            } else if (_X < _H) {
                                eta = -1;
                                phi = -1;
                                return A1(eta, phi) - A3(eta, phi);
                            }
                        }
                    }
                }
            }//_OUT
        }

        // Reached when no branch above returned, for example when _X == _H or when a type value
        // matches none of the checked constants.
        return 0;
    }

    /*
    * Building blocks of the binary barrier formulas: the A terms are based on
    * the asset price, the B terms on the cash amount _K.
    */
    private double A1(double eta, double phi) {
        // phi = 1 gives N(_x1) and phi = -1 gives N(-_x1). The factor exp((_b - _r)*_T) scales _S
        // and equals 1 when _b == _r.
        double N1 = NormalDistribution.getCumulativeProbability(phi * _x1);
        return _S * Math.exp((_b - _r) * _T) * N1;
    }

    private double B1(double eta, double phi) {
        // The CDF argument is phi*(_x1 - _stdDev); with phi = -1 it becomes _stdDev - _x1. The
        // amount is _K discounted by exp(-_r*_T).
        double N1 = NormalDistribution.getCumulativeProbability(phi * _x1 - phi * _stdDev);
        return _K * Math.exp(-_r * _T) * N1;
    }

    private double A2(double eta, double phi) {
        // Same form as A1, but evaluated at _x2 instead of _x1.
        double N1 = NormalDistribution.getCumulativeProbability(phi * _x2);
        return _S * Math.exp((_b - _r) * _T) * N1;
    }

    private double B2(double eta, double phi) {
        // Same form as B1, but evaluated at _x2 - _stdDev.
        double N1 = NormalDistribution.getCumulativeProbability(phi * _x2 - phi * _stdDev);
        return _K * Math.exp(-_r * _T) * N1;
    }

    private double A3(double eta, double phi) {
        double N1 = NormalDistribution.getCumulativeProbability(eta * _y1);
        // Reflection factor (H/S)^(2*(mu+1)). For example, H/S = 0.9 and mu = 0.5 give 0.9^3. At H == S
        // the factor is 1. In A3, A4, B3 and B4 only eta is read; phi is not used.
        return _S * Math.exp((_b - _r) * _T) * Math.pow((_H / _S), 2 * (_mu + 1)) * N1;
    }

    private double B3(double eta, double phi) {
        double N1 = NormalDistribution.getCumulativeProbability(eta * _y1 - eta * _stdDev);
        // B3 and B4 use the exponent 2*_mu, two below A3 and A4. With H/S = 0.9 and mu = 0.5 the
        // factor here is 0.9, against 0.729 in the A terms.
        return _K * Math.exp(-_r * _T) * Math.pow((_H / _S), 2 * _mu) * N1;
    }

    private double A4(double eta, double phi) {
        // Same as A3 except that the CDF is taken at eta*_y2.
        double N1 = NormalDistribution.getCumulativeProbability(eta * _y2);
        return _S * Math.exp((_b - _r) * _T) * Math.pow((_H / _S), 2 * (_mu + 1)) * N1;
    }

    private double B4(double eta, double phi) {
        double N1 = NormalDistribution.getCumulativeProbability(eta * _y2 - eta * _stdDev);
        // Same as B3 except that the CDF is taken at eta*(_y2 - _stdDev).
        return _K * Math.exp(-_r * _T) * Math.pow((_H / _S), 2 * _mu) * N1;
    }

    private double A5(double eta, double phi) {
        double N1 = NormalDistribution.getCumulativeProbability(eta * _zeta);
        // The second argument is shifted by 2*_ramda*_stdDev in the direction of eta. With eta =
        // -1 it is -_zeta + 2*_ramda*_stdDev.
        double N2 = NormalDistribution.getCumulativeProbability(eta * _zeta - 2 * eta * _ramda * _stdDev);

        // The two powers of _H/_S use the exponents _mu + _ramda and _mu - _ramda. At _H == _S
        // both are 1, giving _K*(N1 + N2). No discount factor is applied.
        return _K * (Math.pow((_H / _S), (_mu + _ramda)) * N1 + Math.pow((_H / _S), (_mu - _ramda)) * N2);
    }

}
