/*
 * Holds the signed-in player as libGDX Json fills it by field name from the login answer, together
 * with the nested player type and selected roulette. The setters let the login add the typed
 * password and let a newer token replace the old one.
 */
package com.zendelia.ruletgaja.json;

/**
 * The signed-in player as the login answer gives it, read with libGDX Json. The password is not
 * part of the answer: the login keeps the typed one here for PreferencesUtil.setUserData.
 */
public class UserData {

    /**
     * The support contacts are static and shared by every instance; they are not read from the
     * login answer.
     */
    public static String supportPhone = "+381111234567";
    public static String supportEmail = "support@roulette.example";

    private String username;
    private String password;
    private String token;
    private boolean bonus;
    /**
     * Starts at 1, so an answer without a denominator key leaves 1 rather than 0.
     */
    private int denominator = 1;
    private PlayerType activeType;
    private Roulette selectedRoulette;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isBonus() {
        return bonus;
    }

    public int getDenominator() {
        return denominator;
    }

    public PlayerType getActiveType() {
        return activeType;
    }

    public Roulette getSelectedRoulette() {
        return selectedRoulette;
    }

    public static class PlayerType {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class Roulette {
        /**
         * The underscore matches the answer's hls_video key, since libGDX Json maps keys to field
         * names.
         */
        private String hls_video;
        private String location;

        public String getHls_video() {
            return hls_video;
        }

        public String getLocation() {
            return location;
        }
    }
}
