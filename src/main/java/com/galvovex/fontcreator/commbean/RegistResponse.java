/*
 * Declares no fields or methods.
 */
package com.galvovex.fontcreator.commbean;

@SuppressWarnings("unused")
public class RegistResponse {
}
