/*
 * Stand-in for the Huawei force-touch API (com.huawei.android.hardware.hwtouchweight): this device
 * has no pressure-sensing screen, so the manager answers that force is not supported.
 */
package com.huawei.android.hardware.hwtouchweight;

import android.content.Context;

/**
 * The screen is reported as lacking pressure sensing on every device, where the Huawei manager
 * asks the hardware whether it senses force.
 */
public class TouchForceManager {

    public TouchForceManager(Context context) {
    }

    public boolean isSupportForce() {
        return false;
    }
}
