package com.teldarix.learn_to_draw.view;

/**
 * What PaintingView tells its screen as the lesson moves on and the picture changes.
 */
public interface PaintingStateListener {
    /**
     * The last step is shown, so there is nothing left to skip.
     */
    void hideSkipButton();

    /**
     * A step was shown and more follow.
     */
    void showNextStepButton();

    /**
     * A new stroke or fill was made: it can be undone, and nothing is left to redo.
     */
    void resetToolIcons();

    /**
     * Every step is shown, or the painting has none: colouring can start.
     */
    void showStartButton();
}
