/*
 * Stand-in for the Umeng push SDK: the callback that gets the device's registration id once the
 * push agent has registered.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onRegistered(String registrationId);
}
