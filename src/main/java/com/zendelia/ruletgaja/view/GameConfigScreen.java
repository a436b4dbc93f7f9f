package com.zendelia.ruletgaja.view;

import com.badlogic.gdx.ScreenAdapter;
import com.zendelia.ruletgaja.RuletGajaMain;

public class GameConfigScreen extends ScreenAdapter {

    private final RuletGajaMain game;

    public GameConfigScreen(RuletGajaMain game) {
        this.game = game;
    }
}
