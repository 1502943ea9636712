/*
 * Stand-in for the Huawei device extension API: thrown where a device lacks an extension the app
 * asks for.
 */
package com.huawei.android.util;

public class NoExtAPIException extends RuntimeException {
}
