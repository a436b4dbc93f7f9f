package com.zendelia.ruletgaja.model.popup;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.zendelia.ruletgaja.RuletGajaMain;

/**
 * Pay in / pay out choice; the table and PayinPayoutScreen host it together with the popup window
 * it shows to an account that is not verified.
 */
public class GajaRoulettePaymentsWindow extends Group {

    public GajaRoulettePaymentsWindow(float width, float height, final RuletGajaMain game, GajaNotVerifiedWindow popupWindow) {
    }
}
