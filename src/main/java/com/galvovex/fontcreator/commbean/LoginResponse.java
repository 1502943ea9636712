/*
 * Holds a single user_id that must be passed to its only constructor.
 */
package com.galvovex.fontcreator.commbean;

@SuppressWarnings("unused")
public class LoginResponse {

    public LoginResponse(String user_id) {
        this.user_id = user_id;
    }

    public String user_id;
}
