package com.zendelia.ruletgaja.view;

import com.badlogic.gdx.ScreenAdapter;
import com.zendelia.ruletgaja.RuletGajaMain;

public class TermsAndConditionsScreen extends ScreenAdapter {

    private final RuletGajaMain game;

    public TermsAndConditionsScreen(RuletGajaMain game) {
        this.game = game;
    }
}
