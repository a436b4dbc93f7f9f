package com.zendelia.ruletgaja.json;

/**
 * The status code of a registration and, when it failed, the server's answer.
 */
public class RegisterResponse {

    private final int code;
    private final String body;

    public RegisterResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
