package com.zendelia.ruletgaja.model.popup;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.zendelia.ruletgaja.model.LegalWindow;

public class GajaRouletteLegalInfoWindow extends Group {
    public void setLegalWindow(LegalWindow legalWindow) {
    }
}
