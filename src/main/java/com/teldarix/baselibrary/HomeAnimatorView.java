/*
 * Base view for the home screen's animation. startAnimating and stopAnimating only forward to the
 * subclass's startAnimation and stopAnimation, so the activity can drive the animation without
 * knowing the subclass.
 */
package com.teldarix.baselibrary;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base for the home screen's animation. The activity starts and stops it with its own lifecycle;
 * the subclass says what runs.
 */
public abstract class HomeAnimatorView extends View {
    /**
     * Null until setActivity runs, so a subclass cannot rely on it before the activity has set it.
     */
    public Activity activity;

    public HomeAnimatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void startAnimating() {
        startAnimation();
    }

    public void stopAnimating() {
        stopAnimation();
    }

    public abstract void startAnimation();

    public abstract void stopAnimation();
}
