/*
 * Keeps one fund account reading in final fields that the constructor sets once. The getters read
 * them back under other names; getAllMoney and getNewnet return the same newnet value.
 */
package com.midario.zztong.hp.model;

/**
 * A fund account snapshot from zztGFFundIndex.do; amounts are in cents.
 */
public class AccountInfo {

	private final int yesterDayReturn;
	private final int newnet;
	private final int avaliableRetrun;
	private final int todayPaymentRequestAmount;
	private final int todayPaymentSuccAmount;
	private final int totalRetrunAmount;
	private final int lastWeekRetrunAmount;
	private final int lastMonthRetrunAmount;
	/**
	 * Unlike the other amounts, this one keeps the server's text with no conversion.
	 */
	private final String tenThousandsIncome;

	/**
	 * The arguments are positional and mostly int, so a swapped pair still compiles; every caller
	 * must keep this order.
	 */
	public AccountInfo(int yesterDayReturn, int newnet, int avaliableRetrun, int todayPaymentRequestAmount,
			int todayPaymentSuccAmount, int avaliableCash, int totalRetrunAmount, int lastWeekRetrunAmount,
			int lastMonthRetrunAmount, String tenThousandsIncome) {
		this.yesterDayReturn = yesterDayReturn;
		this.newnet = newnet;
		this.avaliableRetrun = avaliableRetrun;
		this.todayPaymentRequestAmount = todayPaymentRequestAmount;
		this.todayPaymentSuccAmount = todayPaymentSuccAmount;
		this.totalRetrunAmount = totalRetrunAmount;
		this.lastWeekRetrunAmount = lastWeekRetrunAmount;
		this.lastMonthRetrunAmount = lastMonthRetrunAmount;
		this.tenThousandsIncome = tenThousandsIncome;
	}

	/**
	 * Each Income getter reads a Retrun field: yesterday, all, week and month map to
	 * yesterDayReturn, totalRetrunAmount, lastWeekRetrunAmount and lastMonthRetrunAmount.
	 */
	public int getYesterdayIncome() {
		return yesterDayReturn;
	}

	/** The fund's net holding. */
	public int getAllMoney() {
		return newnet;
	}

	public int getNewnet() {
		return newnet;
	}

	/** What may be redeemed (avaliableRetrun). */
	public int getAvailable() {
		return avaliableRetrun;
	}

	/**
	 * Today's requested and succeeded purchase amounts are separate values, and neither is derived
	 * from the other.
	 */
	public int getTodayPurchaseAmount() {
		return todayPaymentRequestAmount;
	}

	public int getTodaySuccessPurchaseAmount() {
		return todayPaymentSuccAmount;
	}

	public int getAllIncome() {
		return totalRetrunAmount;
	}

	public int getWeekIncome() {
		return lastWeekRetrunAmount;
	}

	public int getMonthIncome() {
		return lastMonthRetrunAmount;
	}

	/** Income per ten thousand, as the server wrote it. */
	public String getMillionIncome() {
		return tenThousandsIncome;
	}
}
