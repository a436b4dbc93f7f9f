package com.zendelia.ruletgaja.view;

import com.zendelia.ruletgaja.RuletGajaMain;

/**
 * About us, opened from the login; back returns to the login.
 */
public class AboutUsScreen extends TermsAndConditionsScreen {

    public AboutUsScreen(RuletGajaMain game) {
        super(game, "about.title", "legal/about_en.txt");
    }
}
