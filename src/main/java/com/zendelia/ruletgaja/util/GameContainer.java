/*
 * Lazily created singleton that holds the session's parsed user data and country list so different
 * parts of the game can share them; each getter returns null until its setter has been called.
 */
package com.zendelia.ruletgaja.util;

import com.zendelia.ruletgaja.json.Countries;
import com.zendelia.ruletgaja.json.UserData;

public class GameContainer {

    private UserData userData;

    private Countries countries;

    private String userDataString;

    private static GameContainer instance;

    private GameContainer() {
    }

    public static GameContainer getInstance() {
        if (instance == null) {
            instance = new GameContainer();
        }
        return instance;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    public Countries getCountries() {
        return countries;
    }

    public void setCountries(Countries countries) {
        this.countries = countries;
    }

}
