/*
 * When the splash reveal animation ends, stops the start_anim frame animation and sends empty
 * message 0 to the splash's handler; start, cancel and repeat do nothing.
 */
package com.teldarix.learn_to_draw.animal;

import android.animation.Animator;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import learntodraw.howtodraw.animals.R;

class SplashAnimatorListener implements Animator.AnimatorListener {
    final MySplashView splash;
    SplashAnimatorListener(MySplashView splash) {
        this.splash = splash;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Looked up through the splash's inherited activity, so setActivity must have run.
        AnimationDrawable animation = (AnimationDrawable) ((ImageView)
                (splash.activity.findViewById(R.id.start_anim))).getDrawable();
        animation.stop();

        splash.handler.sendEmptyMessage(0);

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
