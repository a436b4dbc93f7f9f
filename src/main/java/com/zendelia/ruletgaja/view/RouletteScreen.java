package com.zendelia.ruletgaja.view;

import com.badlogic.gdx.ScreenAdapter;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.model.popup.*;

public class RouletteScreen extends ScreenAdapter {

    public static boolean visible;

    private GajaRoulettePreferencesWindow gajaRoulettePreferencesWindow;
    private GajaNotVerifiedWindow popupWindow;
    private GajaRoulettePaymentsWindow gajaRoulettePaymentsWindow;
    private GajaRouletteLogoutWindow gajaRouletteLogoutWindow;
    private GajaRouletteLegalInfoWindow gajaRouletteLegalInfoWindow;
    private GajaRouletteCustomerSupportWindow gajaRouletteCustomerSupportWindow;

    public GajaRoulettePreferencesWindow getGajaRoulettePreferencesWindow() {
        return gajaRoulettePreferencesWindow;
    }

    public GajaNotVerifiedWindow getPopupWindow() {
        return popupWindow;
    }

    public GajaRoulettePaymentsWindow getGajaRoulettePaymentsWindow() {
        return gajaRoulettePaymentsWindow;
    }

    public GajaRouletteLogoutWindow getGajaRouletteLogoutWindow() {
        return gajaRouletteLogoutWindow;
    }

    public GajaRouletteLegalInfoWindow getGajaRouletteLegalInfoWindow() {
        return gajaRouletteLegalInfoWindow;
    }

    public GajaRouletteCustomerSupportWindow getGajaRouletteCustomerSupportWindow() {
        return gajaRouletteCustomerSupportWindow;
    }

    private final RuletGajaMain game;

    public RouletteScreen(RuletGajaMain game) {
        this.game = game;
    }
}
