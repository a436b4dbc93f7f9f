package com.zendelia.ruletgaja.model.popup;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.model.LegalWindow;

/**
 * Legal info window of the table: terms, privacy, returns or about, as setLegalWindow picks.
 */
public class GajaRouletteLegalInfoWindow extends Group {

    public GajaRouletteLegalInfoWindow(float width, float height, final RuletGajaMain game) {
    }

    public void setLegalWindow(LegalWindow legalWindow) {
    }
}
