package com.zendelia.ruletgaja.view;

import com.badlogic.gdx.ScreenAdapter;
import com.zendelia.ruletgaja.RuletGajaMain;

public class ResetPasswordScreen extends ScreenAdapter {

    private final RuletGajaMain game;

    public ResetPasswordScreen(RuletGajaMain game) {
        this.game = game;
    }
}
