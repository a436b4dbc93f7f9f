package com.zendelia.ruletgaja.view;

import com.badlogic.gdx.ScreenAdapter;
import com.zendelia.ruletgaja.RuletGajaMain;

public class PayinPayoutScreen extends ScreenAdapter {

    private final RuletGajaMain game;

    public PayinPayoutScreen(RuletGajaMain game) {
        this.game = game;
    }
}
