package com.galvovex.fontcreator.main;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final ActivityMain activity;

    TabClickListener(ActivityMain activitymain) {
        activity = activitymain;
    }

    @Override
    public void onClick(View view) {
        // Hides the previously selected view, then makes the indicator the new selection with id
        // Integer.MIN_VALUE (all fonts).
        if (activity.selectedView != null)
            activity.selectedView.setVisibility(View.GONE);
        activity.selectedIndicator.setVisibility(View.VISIBLE);

        activity.selectedId = Integer.MIN_VALUE;
        activity.selectedView = activity.selectedIndicator;
        // Index 1 must hold a MainFontlibFragment. If the cast or lookup fails, it is caught and
        // the tab switch still completes.
        try {
            ((MainFontlibFragment) activity.fragments.get(1)).init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.toggleFontLibMenu(false);

    }
}
