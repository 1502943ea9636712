/*
 * Decides, through a lazily created singleton, whether pressure-sensitive touch is available. The
 * constructor tries to build the vendor TouchForceManager and keeps null if that throws.
 * isSupported checks a local config switch, then a fixed list of product names, then the manager's
 * own answer, and sets forceEnabled along the way; isForceEnabled only reads that flag, so it is
 * false until isSupported has run and set it.
 */
package com.galvovex.fontcreator.util;

import android.os.Build;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.huawei.android.hardware.hwtouchweight.TouchForceManager;
import com.huawei.android.util.NoExtAPIException;

public class TouchForceSupport {
    private boolean forceEnabled;
    private TouchForceManager touchForceManager;

    private static final String[] SUPPORTED_PRODUCTS= {
            "P839A01PTP",
            "P852A01",
            "CRR-UL20",
            "P996A03",
    };

    /**
     * Only this listed product also turns on forceEnabled; the others count as supported but leave
     * the flag as it was.
     */
    private String fallbackProduct = "CRR-UL20";

    private static TouchForceSupport sInstance;

    private TouchForceSupport() {
        try {
            touchForceManager = new TouchForceManager(MainApplication.getInstance());
        } catch (NoExtAPIException ne) {
            ne.printStackTrace();
            touchForceManager = null;
            Logger.logError("", "不支持华为压感...................");
        } catch (Exception e) {
            e.printStackTrace();
            touchForceManager = null;
            Logger.logError("", "不支持华为压感...................");
        }
    }

    public static TouchForceSupport getInstance() {
        if (sInstance == null) {
            sInstance = new TouchForceSupport();
        }

        return sInstance;
    }

    public boolean isSupported() {
        // Returning here skips the product and manager checks, so forceEnabled is not touched on
        // this path.
        if (FontConfig.getInstance().isLocalPressEnabled()) {
            return true;
        }

        String buildProduct = Build.PRODUCT;
        Logger.logError("", "android.os.Build.PRODUCT=" + Build.PRODUCT);

        if (buildProduct != null && buildProduct.length() > 0) {
            for (String currentSupported : SUPPORTED_PRODUCTS) {
                // Exact, case-sensitive match against Build.PRODUCT.
                if (buildProduct.equals("" + currentSupported)) {
                    if (("" + currentSupported).equals(fallbackProduct)) {
                        this.forceEnabled = true;
                    }
                    return true;
                }
            }
        }

        if (touchForceManager != null) {
            if (touchForceManager.isSupportForce()) {
                Logger.logError("", "华为压感版...............................");
                this.forceEnabled = true;
                return true;
            }
        }


        return false;
    }

    public boolean isForceEnabled() {
        return this.forceEnabled;
    }
}
