package com.zendelia.ruletgaja.view;

import com.badlogic.gdx.ScreenAdapter;
import com.zendelia.ruletgaja.RuletGajaMain;

public class TermsAndConditionsPaymentsScreen extends ScreenAdapter {

    private final RuletGajaMain game;
    private final String paymentCode;

    public TermsAndConditionsPaymentsScreen(RuletGajaMain game, String paymentCode) {
        this.game = game;
        this.paymentCode = paymentCode;
    }
}
