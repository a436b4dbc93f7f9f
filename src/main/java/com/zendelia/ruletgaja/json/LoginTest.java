package com.zendelia.ruletgaja.json;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The credentials sent to POST /api/tokens, written with Jackson.
 */
public class LoginTest {

    @JsonProperty("username")
    private String username;
    @JsonProperty("password")
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
