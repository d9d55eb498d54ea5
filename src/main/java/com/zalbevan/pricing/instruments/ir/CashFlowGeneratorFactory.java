/*
 * Maps a numeric cash-flow type code to the matching generator's shared singleton; codes 1 and 11
 * both give the coupon-bond generator, and unlisted codes throw. The same instance is returned for
 * a code on every call, so its callers share its parameters. The String overload parses the code
 * with Integer.parseInt first, so non-numeric text raises NumberFormatException.
 */
package com.zalbevan.pricing.instruments.ir;

/**
 * 引数のcfTypeに対応するCashFlowGeneratorを返す
 * 
 */
public class CashFlowGeneratorFactory {
	public static CashFlowGenerator getInstance(int cfType) throws Exception {
		switch (cfType) {
		case 1:
			return CouponBondCashFlowGenerator.getInstance();
		case 2:
			return ZeroBondCashFlowGenerator.getInstance();
		case 3:
			return SimpleBondCashFlowGenerator.getInstance();
		case 4:
			return CompoundBondCashFlowGenerator.getInstance();
		case 5:
			return CompositeBondCashFlowGenerator.getInstance();
		case 6:
			return RedemptionBondCashFlowGenerator.getInstance();
		case 9:
			return SimpleFRNCashFlowGenerator.getInstance();
		case 11:
			return CouponBondCashFlowGenerator.getInstance();
		default:
			throw new Exception("CashFlowType isn't supported: " + cfType);
		}
	}
	
	public final static CashFlowGenerator getInstance(String code) throws Exception {
		final int cfType = Integer.parseInt(code);
		return getInstance(cfType);
	}
}
