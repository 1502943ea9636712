/*
 * Plain holder for a user_id and a login_name.
 */
package com.galvovex.fontcreator.commbean;

public class LoginThirdResponse {

    public String user_id;
    public String login_name;

}
