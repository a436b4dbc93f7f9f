package com.zendelia.ruletgaja.json;

/**
 * The new token the server issues after a profile or password change, read with libGDX Json.
 */
public class ResetTokenDTO {

    private String token;

    public String getToken() {
        return token;
    }
}
