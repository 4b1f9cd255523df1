package com.selvobex.login;

/**
 * The one-click login result: the carrier token sent to the server.
 */
public class OneClickLoginBean {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
