package com.zendelia.ruletgaja.view;

import com.badlogic.gdx.ScreenAdapter;
import com.zendelia.ruletgaja.RuletGajaMain;

public class ForgotPasswordScreen extends ScreenAdapter {

    private final RuletGajaMain game;

    public ForgotPasswordScreen(RuletGajaMain game) {
        this.game = game;
    }
}
