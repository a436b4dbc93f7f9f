package com.zendelia.ruletgaja.view;

import com.badlogic.gdx.ScreenAdapter;
import com.zendelia.ruletgaja.RuletGajaMain;

public class AboutUsScreen extends ScreenAdapter {

    private final RuletGajaMain game;

    public AboutUsScreen(RuletGajaMain game) {
        this.game = game;
    }
}
