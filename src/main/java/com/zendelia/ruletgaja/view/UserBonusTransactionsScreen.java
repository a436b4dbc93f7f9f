package com.zendelia.ruletgaja.view;

import com.badlogic.gdx.ScreenAdapter;
import com.zendelia.ruletgaja.RuletGajaMain;

public class UserBonusTransactionsScreen extends ScreenAdapter {

    private final RuletGajaMain game;

    public UserBonusTransactionsScreen(RuletGajaMain game) {
        this.game = game;
    }
}
