package com.zendelia.ruletgaja.view;

import com.badlogic.gdx.ScreenAdapter;
import com.zendelia.ruletgaja.RuletGajaMain;

public class UserTransactionsScreen extends ScreenAdapter {

    private final RuletGajaMain game;

    public UserTransactionsScreen(RuletGajaMain game) {
        this.game = game;
    }
}
