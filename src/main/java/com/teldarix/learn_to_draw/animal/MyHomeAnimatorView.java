/*
 * Starts and stops the frame animation of the home_anim ImageView, found through the activity
 * inherited from HomeAnimatorView.
 */
package com.teldarix.learn_to_draw.animal;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import learntodraw.howtodraw.animals.R;

public class MyHomeAnimatorView extends com.teldarix.baselibrary.HomeAnimatorView {
    public MyHomeAnimatorView(Context context) {
        this(context, null);
    }

    public MyHomeAnimatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyHomeAnimatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void startAnimation() {

        // The activity must be set and home_anim must hold an AnimationDrawable, or these lookups
        // and casts fail.
        AnimationDrawable animation = (AnimationDrawable) ((ImageView)
                (activity.findViewById(R.id.home_anim))).getDrawable();
        animation.start();
    }

    @Override
    public void stopAnimation() {
        AnimationDrawable animation = (AnimationDrawable) ((ImageView)
                (activity.findViewById(R.id.home_anim))).getDrawable();
        // AnimationDrawable.stop leaves the current frame showing.
        animation.stop();
    }
}
