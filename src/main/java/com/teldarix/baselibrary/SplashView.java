/*
 * Base view for splash overlays; subclasses read the activity and handler fields, which stay null
 * until the splash activity sets them.
 */
package com.teldarix.baselibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base for splash overlays: holds the splash activity and the handler that is told when the
 * splash is over.
 */
public class SplashView extends View {
    public Activity activity;
    /**
     * The handler a subclass is meant to notify when the splash ends; this class never uses it
     * itself.
     */
    public Handler handler;

    public SplashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
