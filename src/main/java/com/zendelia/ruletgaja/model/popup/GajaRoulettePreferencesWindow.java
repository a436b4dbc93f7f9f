package com.zendelia.ruletgaja.model.popup;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.zendelia.ruletgaja.RuletGajaMain;

/**
 * "My account" window of the table: the four account screens.
 */
public class GajaRoulettePreferencesWindow extends Group {

    public GajaRoulettePreferencesWindow(float width, float height, final RuletGajaMain game) {
    }
}
