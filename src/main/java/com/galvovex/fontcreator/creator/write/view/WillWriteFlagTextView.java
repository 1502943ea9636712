/*
 * A TextView whose constructors each replace its typeface with a font file bundled in the app's
 * assets.
 */
package com.galvovex.fontcreator.creator.write.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class WillWriteFlagTextView extends TextView {

    public WillWriteFlagTextView(Context context) {
        super(context);
        applyAssetTypeface(context);
    }



    public WillWriteFlagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAssetTypeface(context);
    }

    public WillWriteFlagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAssetTypeface(context);
    }
    private void applyAssetTypeface(Context context) {

        // The font is loaded again for every view built, and Typeface.createFromAsset throws if
        // the asset is missing.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "FZKTJW.TTF");
        // This runs after super, so it overrides any typeface that XML attributes set.
        setTypeface(typeface);
    }
}
