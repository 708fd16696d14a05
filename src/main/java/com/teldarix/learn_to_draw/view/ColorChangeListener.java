/*
 * Callback with a single method that receives the picked colour as an int.
 */
package com.teldarix.learn_to_draw.view;

public interface ColorChangeListener {
    /**
     * Called when a colour is picked in a ColorSelectorView.
     */
    void onColorChanged(int color);
}
