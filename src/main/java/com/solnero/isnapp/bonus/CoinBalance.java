/*
 * Holds one process-wide static coin count, zero until setCoins runs; MoneyAdapter reads it once
 * when constructed.
 */
package com.solnero.isnapp.bonus;

public class CoinBalance {
    private static int coins = 0;

    public static int getCoins() {
        return coins;
    }

    public static void setCoins(int coins) {
        CoinBalance.coins = coins;
    }
}
