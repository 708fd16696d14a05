package com.teldarix.learn_to_draw.widget;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener whose callbacks do nothing until a subclass overrides the ones it needs.
 */
public abstract class SimpleAnimatorListener extends AnimatorListenerAdapter {
}
