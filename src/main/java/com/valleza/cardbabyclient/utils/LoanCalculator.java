/*
 * Computes loan figures from a principal, a monthly rate and a period count using the
 * equal-instalment annuity formula. Results are formatted to two decimals through one shared
 * DecimalFormat. It also produces random six-digit codes.
 */
package com.valleza.cardbabyclient.utils;

import java.text.DecimalFormat;

public class LoanCalculator {

    /**
     * The pattern always prints two decimals and at least one integer digit, and it rounds
     * half-even by default.
     */
    private static DecimalFormat formatter = new DecimalFormat("######0.00");

    /**
     * @param principal      本金
     * @param monthlyPenalty 每月的罚息
     * @param monthlyRate    月利率
     * @param period         期数
     */
    public static String formatRepayment(double principal, double monthlyPenalty, double monthlyRate, double period) {

        // Example: 1000 at 0.01 over 12 periods gives 88.85; a penalty rate of 0.005 adds 1000 ×
        // 0.005 = 5.00, which prints "93.85".
        double totalRepayment = calcMonthlyPayment(principal, period, monthlyRate);

        if (monthlyPenalty > 0) {
            totalRepayment += principal * monthlyPenalty;
        }

        return formatter.format(totalRepayment);
    }


    public static String formatTotalCost(double principal, double monthlyFeeRate, double monthlyRate, double period, double firstMonthFeeRate) {

        // Interest is the total paid minus the principal, rounded to cents before fees are added.
        // With the example above, 88.8488 × 12 − 1000 = 66.19. A fee rate of 0.005 adds 1000 ×
        // 0.005 × 12 = 60 and a first-month rate of 0.01 adds 10, so the result is "136.19".
        double monthlyPayment = calcMonthlyPayment(principal, period, monthlyRate);

        double totalCost = Math.round((monthlyPayment * period - principal) * 100) / 100.0 +
                principal * monthlyFeeRate * period + principal * firstMonthFeeRate;

        return formatter.format(totalCost);
    }

    public static double calcMonthlyPayment(double principal, double period, double monthlyRate) {
        // A zero rate yields principal / period here, because the formula below would divide 0 by 0.
        if (monthlyRate == 0) return principal / period;
        return principal * monthlyRate * Math.pow(1 + monthlyRate, period) / (Math.pow(1 + monthlyRate, period) - 1);
    }

    public static int randomSixDigitCode() {
        // Math.random lies in [0,1), so the factor spans [1,10) and the truncated result falls in
        // 100000..999999.
        return (int) (100000 * (Math.random() * 9.0d + 1.0));
    }

}
