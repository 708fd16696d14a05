/*
 * Runs MainActivity.initApp on the first global layout, then unregisters itself from the root
 * view's tree observer so later layouts don't call it again.
 */
package com.teldarix.learn_to_draw.activity;

import android.view.ViewTreeObserver;

import learntodraw.howtodraw.animals.R;

class RootLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MainActivity mainActivity;

    RootLayoutListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onGlobalLayout() {
        mainActivity.initApp();
        mainActivity.findViewById(R.id.root).getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
    }
}
