/*
 * Stand-in for the Mob tools library's resource helper (com.mob.tools.utils.R): looks a resource
 * of the app up by its name, as the Mob SDKs ship theirs inside the app.
 */
package com.mob.tools.utils;

import android.content.Context;

public class R {

    /**
     * The id of the app's string resource of that name, or 0 when there is none.
     */
    public static int getStringRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
