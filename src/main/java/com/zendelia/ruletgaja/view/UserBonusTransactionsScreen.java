package com.zendelia.ruletgaja.view;

import com.zendelia.ruletgaja.RuletGajaMain;

/**
 * The player's bonus transactions: TransactionRow's header and one row per record.
 */
public class UserBonusTransactionsScreen extends UserTransactionsScreen {

    public UserBonusTransactionsScreen(RuletGajaMain game) {
        super(game, true);
    }
}
