/*
 * Posted by MySplashView to start its reveal animation after the splash delay.
 */
package com.teldarix.learn_to_draw.animal;

class SplashRevealRunnable implements Runnable {

    final MySplashView view;

    SplashRevealRunnable(MySplashView splashView) {
        view = splashView;
    }

    @Override
    public void run() {
        view.startRevealAnimation();
    }
}
