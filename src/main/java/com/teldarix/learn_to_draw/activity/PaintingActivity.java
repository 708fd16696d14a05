/*
 * Hosts one picture on a PaintingView, first traced step by step with the next-step button and
 * then colored, or colored at once when the intent's colorMode extra is true. Pen views and the
 * color selector push brush class names and colors into the painting view. The view reports back
 * through the PaintingStateListener methods, which toggle the undo, redo, next-step, skip and
 * to-color controls. The flags tracing, coloring, saved, animateNextStep and stepIndex carry the
 * screen's state between those callbacks and the click handlers. Saving shows a progress dialog
 * and runs on a worker thread, and interstitials go through SDKAgent only when AppConfig flags
 * allow.
 */
package com.teldarix.learn_to_draw.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.teldarix.learn_to_draw.AppConfig;
import com.teldarix.learn_to_draw.ConfigProperties;
import com.teldarix.learn_to_draw.brush.ChuSeXian;
import com.teldarix.learn_to_draw.brush.Crayon;
import com.teldarix.learn_to_draw.brush.Eraser;
import com.teldarix.learn_to_draw.dialog.SaveDialog;
import com.teldarix.learn_to_draw.dialog.TextOptionDialog;
import com.teldarix.learn_to_draw.utils.PreferenceUtils;
import com.teldarix.learn_to_draw.view.ColorChangeListener;
import com.teldarix.learn_to_draw.view.ColorSelectorView;
import com.teldarix.learn_to_draw.view.PaintingStateListener;
import com.teldarix.learn_to_draw.view.PaintingView;
import com.teldarix.learn_to_draw.view.PenSelectListener;
import com.teldarix.learn_to_draw.view.PenView;
import com.teldarix.learn_to_draw.widget.PenEnum;
import com.ew.sdk.SDKAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import learntodraw.howtodraw.animals.R;

public class PaintingActivity extends BaseActivity implements View.OnClickListener,
        PenSelectListener, ColorChangeListener,
        PaintingStateListener {

    PaintingView paintingView;

    /**
     * From the intent: 0 means no built-in picture, and -1 hides the next-step flow so
     * showStartButton goes straight to the to-color icon.
     */
    private int resId;
    String resName;
    String painting;
    boolean colorMode;

    ProgressDialog progressDialog;

    private ColorSelectorView colorSelector;

    /**
     * A HashSet, so a pen found both inside pen_linear and by id is stored once.
     */
    private Set penViews;
    PenView currentPen;
    boolean saved = false;

    /**
     * True until the first next-step tap, or false from the start in color mode; onBackPressed
     * only offers to save when it is false.
     */
    private boolean tracing = true;
    boolean coloring = false;

    /**
     * PaintingHandler receives this activity; onCreate and setColoringMode post numbered messages
     * to it.
     */
    Handler handler = new PaintingHandler(this);

    boolean animateNextStep = true;
    /**
     * Stays below zero until showStartButton first turns the next-step button into go-coloring and
     * sets 0; back_to_draw sets 1000. Any value from 0 up makes showStartButton show the to-color
     * icon instead.
     */
    int stepIndex = -100000;

    /**
     * Picks the tool panel by mode: child 1 with a Crayon brush for coloring, or child 0 with
     * ChuSeXian for drawing. That panel's first pen becomes current, bucket mode is turned off,
     * the paint color is taken from the pen, and an AutoClickRunnable is posted one second later
     * on the switcher.
     */
    private void setupTools(final boolean colorMode) {
        final ViewSwitcher vs = findViewById(R.id.tools);
        final PenView pen1 = findViewById(colorMode ? R.id.color_pen_1 : R.id.draw_pen_1);
        currentPen = pen1;
        colorSelector = findViewById(colorMode ? R.id.color_selector : R.id.color_selector_draw);
        colorSelector.setOnColorChangeListener(this);

        if (colorMode) {
            vs.setDisplayedChild(1);
            paintingView.setBrushName(Crayon.class.getName());
        } else {
            paintingView.setBrushName(ChuSeXian.class.getName());
            vs.setDisplayedChild(0);
        }
        paintingView.setBucketMode(false);
        paintingView.setColor(currentPen.getColor());

        vs.postDelayed(new AutoClickRunnable(this), 1000);
    }

    private void initPenViews() {

        penViews = new HashSet<PenView>();
        final LinearLayout ll = findViewById(R.id.pen_linear);
        // Every child of pen_linear is cast to PenView, so any other view type there throws
        // ClassCastException.
        for (int i = 0; i < ll.getChildCount(); i++) {
            penViews.add((PenView) ll.getChildAt(i));
        }
        penViews.add((PenView) findViewById(R.id.draw_pen_1));
        penViews.add((PenView) findViewById(R.id.draw_pen_2));

        for (Iterator it = penViews.iterator(); it.hasNext(); ) {
            final PenView penView = (PenView) it.next();
            penView.setRequestListener(this);
        }

        final ViewSwitcher vs = ((ViewSwitcher) findViewById(R.id.tools));
        vs.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.toolbar_in));
        vs.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.toolbar_out));

    }

    /**
     * Five keyframes make four equal stretches over 1000 ms before the accelerate interpolator:
     * the button holds still, rises 40 px, dips 10 px below rest and settles. Nothing runs once
     * animateNextStep is false, which the click handlers set.
     */
    final void startNextStepAnimation() {
        if (animateNextStep) {
            final View nextStepBtn = findViewById(R.id.nextstep);
            ObjectAnimator anim = ObjectAnimator.ofFloat(nextStepBtn, "translationY", 0, 0, -40, 10, 0);
            anim.setInterpolator(new AccelerateInterpolator());
            anim.setDuration(1000);
            anim.addListener(new CountdownAnimatorListener(this));
            anim.start();

        }
    }

    final void playToColorAnimation() {
        final View tocolor = findViewById(R.id.tocolor);
        final View nextStepBtn = findViewById(R.id.nextstep);


        AnimatorSet animatorSet = new AnimatorSet();

        final ValueAnimator pulseAnimator = ValueAnimator.ofFloat(1, 1.2f);
        pulseAnimator.setDuration(100);
        pulseAnimator.addUpdateListener(new PulseUpdateListener(this, nextStepBtn));

        // Offsets between the two views' centers, using integer halves: a to-color icon at left
        // 500, width 60 (center 530) and a next-step button at left 100, width 200 (center 200)
        // give dx 330.
        float dx = tocolor.getLeft() + tocolor.getWidth() / 2 - nextStepBtn.getLeft() - nextStepBtn.getWidth() / 2;
        float dy = tocolor.getTop() + tocolor.getHeight() / 2 - nextStepBtn.getTop() - nextStepBtn.getHeight() / 2;
        // 1.2 minus the size ratio: widths 60 and 200 give 1.2 - 0.3 = 0.9; FlyToUpdateListener
        // receives these with dx and dy.
        float scaleX = 1.2f - tocolor.getWidth() / (float) nextStepBtn.getWidth();
        float scaleY = 1.2f - tocolor.getHeight() / (float) nextStepBtn.getHeight();
        final ValueAnimator zoomAnimator = ValueAnimator.ofFloat(0, 1);
        zoomAnimator.setDuration(200);
        zoomAnimator.addUpdateListener(new FlyToUpdateListener(this, nextStepBtn, dx, dy, scaleX, scaleY));

        animatorSet.addListener(new FlyToColorListener(this, nextStepBtn));

        // The 100 ms pulse from 1 to 1.2 runs first, then the 200 ms zoom from 0 to 1;
        // FlyToColorListener listens on the whole set.
        animatorSet.play(pulseAnimator).before(zoomAnimator);
        animatorSet.start();

    }

    final void showTipDialog() {
        SaveDialog dialog = new SaveDialog(this);
        // The preview bitmap depends on whether the screen is in coloring.
        dialog.setBitmap(paintingView.getPaintingBitmap(coloring));
        dialog.setClickListener(new SaveDialogChoiceListener(this));
        dialog.show();

    }

    // True when the stored save count reaches 3, 6, 12, 24, 48 or 96.
    private boolean checkAdCounter() {
        boolean adCounterPassed = false;
        // The count is incremented and stored before the check, so the first save reads 1 and
        // every call advances it by one; 3 << i for i from 0 to 5 produces the targets.
        int counter = PreferenceUtils.getInt(this, "counter", 0) + 1;
        PreferenceUtils.putInt(this, "counter", counter);
        for (int i = 0; i < 6; i++) {
            final int target = 3 << i;
            if (counter == target) {
                adCounterPassed = true;
                break;
            }
        }
        return adCounterPassed;
    }

    @Override
    public boolean onPenSelected(final PenEnum pen, final PenView penView) {
        boolean keepSelectorColor = false;
        // Eraser swaps the brush and leaves the paint and selector colors as they are; bucket
        // keeps the current brush and only turns on fill mode; every other pen sets its brush
        // class and turns fill mode off.
        if (pen == PenEnum.Eraser) {
            paintingView.setEraserMode(true);
            paintingView.setBrushName(Eraser.class.getName());
            keepSelectorColor = true;
        } else if (pen == PenEnum.Bucket) {
            paintingView.setBucketMode(true);
        } else {
            paintingView.setBrushName(pen.getClsName());
            paintingView.setBucketMode(false);
        }
        currentPen = penView;
        if (!keepSelectorColor) {
            paintingView.setColor(currentPen.getColor());
            colorSelector.setSelectedColor(currentPen.getColor());
        }
        currentPen.selectPen();
        // Always returns false.
        return false;
    }

    @Override
    public void onColorChanged(final int color) {
        // Every pen takes the new color, not only the current one, so switching pens keeps the
        // chosen color.
        for (final Iterator it = penViews.iterator(); it.hasNext(); ) {
            ((PenView) it.next()).setColor(color);
        }
        paintingView.setColor(color);
    }

    public void setColoringMode(final boolean isColoringMode) {
        // Undo and redo icons are reset to disabled on every mode switch, in either direction.
        final ImageView undo = findViewById(R.id.undo);
        undo.setImageResource(R.drawable.ic_undo_disable);
        ((ImageView) findViewById(R.id.redo)).setImageResource(R.drawable.ic_redo_disable);
        coloring = isColoringMode;
        findViewById(R.id.tocolor).setVisibility(coloring ? View.INVISIBLE : View.VISIBLE);
        setupTools(coloring);
        if (isColoringMode) {
            handler.sendEmptyMessage(3);

            if (!AppConfig.adRemoved) {
                long now = System.currentTimeMillis();
                // Interstitials on entering coloring are spaced more than 30 s apart: if the last
                // one showed at 0 s, an entry at 25 s skips it, while one at 31 s shows it and
                // stores the new time.
                if (now - AppConfig.lastInterstitialTime > 30000) {
                    SDKAgent.showInterstitial(this, "home");
                    AppConfig.lastInterstitialTime = now;
                }
            }
        }
    }

    @Override
    public void hideSkipButton() {
        findViewById(R.id.skip_to_end).setVisibility(View.INVISIBLE);
    }

    @Override
    public void showNextStepButton() {
        final View nextStep = findViewById(R.id.nextstep);
        nextStep.setVisibility(View.VISIBLE);
    }

    @Override
    public void resetToolIcons() {
        // Clears saved, so back asks to save again; undo and camera are enabled and redo is
        // disabled.
        saved = false;
        ((ImageView) findViewById(R.id.undo)).setImageResource(R.drawable.ic_undo_selector);
        ((ImageView) findViewById(R.id.redo)).setImageResource(R.drawable.ic_redo_disable);
        ((ImageView) findViewById(R.id.camera)).setImageResource(R.drawable.ic_camera_selector);
    }

    @Override
    public void showStartButton() {
        // Once stepIndex is at least 0, or for resId -1, only the to-color icon is shown and wired
        // to onClick.
        if (stepIndex >= 0 || resId == -1) {
            final ImageView tocolor = findViewById(R.id.tocolor);
            tocolor.setVisibility(View.VISIBLE);
            tocolor.setOnClickListener(this);
            return;
        }

        final TextView nextStep = findViewById(R.id.nextstep);
        findViewById(R.id.skip_to_end).setVisibility(View.INVISIBLE);

        nextStep.setText(R.string.go_coloring);

        // With shadow enabled, API levels above 16 keep the view's own radius and offset and swap
        // only the color; older levels use radius 5 with no offset.
        if (ConfigProperties.getBoolean("shadow", false)) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                nextStep.setShadowLayer(nextStep.getShadowRadius(), nextStep.getShadowDx(), nextStep.getShadowDy(), ConfigProperties.getIntOrDefault("go_coloring_shadow_color"));
            } else {
                nextStep.setShadowLayer(5, 0, 0, ConfigProperties.getIntOrDefault("go_coloring_shadow_color"));
            }
        }
        nextStep.setBackgroundResource(R.drawable.btn_gocoloring_selector);
        nextStep.setOnClickListener(this);
        nextStep.setVisibility(View.VISIBLE);

        // Re-arms the bounce and sets stepIndex to 0, so a later call takes the to-color branch.
        animateNextStep = true;
        stepIndex = 0;

        startNextStepAnimation();
    }

    @Override
    public void onBackPressed() {

        // Only an unsaved drawing past tracing gets the save prompt; otherwise back goes straight
        // to the default.
        if (!saved && !tracing) {
            final TextOptionDialog dialog = new TextOptionDialog(this);
            dialog.setTextResId(R.string.is_save_draw);
            dialog.setPositiveTextId(R.string.save);
            dialog.setNegativeTextId(R.string.not_save);
            dialog.setClickListener(new ExitSaveDialogListener(this));
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    // Lets the exit dialog listener run the default back behaviour.
    void callSuperOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(final View view) {
        // Taps on both go-coloring and to-color land here; stopping the bounce and clearing both
        // listeners keeps a second tap from entering coloring again.
        animateNextStep = false;
        setColoringMode(true);

        MobclickAgent.onEvent(this, "to_color");
        findViewById(R.id.tocolor).setOnClickListener(null);
        findViewById(R.id.nextstep).setOnClickListener(null);
        findViewById(R.id.nextstep).setVisibility(View.GONE);

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_painting);
        // Obtain resId passed in.
        paintingView = findViewById(R.id.painting_view);

        // colorMode defaults to true when the extra is absent.
        colorMode = getIntent().getBooleanExtra("colorMode", true);
        resId = getIntent().getIntExtra("resId", 0);
        resName = getIntent().getStringExtra("resName");
        painting = getIntent().getStringExtra("painting");

        initPenViews();

        if (colorMode) {
            tracing = false;
            // With neither a resource id nor a painting string there is nothing to show, so the
            // activity finishes; with only a painting string the view loads it.
            if (resId == 0 && painting == null) {
                finish();
            } else if (resId == 0) {
                paintingView.setPainting(painting);
            }
            findViewById(R.id.nextstep).setVisibility(View.GONE);
        }

        // Tools are set up for the requested mode here; setColoringMode below sets them up again
        // in color mode.
        setupTools(colorMode);
        paintingView.setColorMode(colorMode);
        paintingView.setSvgResId(resId);
        paintingView.setPaintingListener(this);

        final TextView startText = findViewById(R.id.nextstep);
        if (ConfigProperties.getBoolean("shadow", false)) {
            Log.i("PaintingActivity", "onCreate: shadow");
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                startText.setShadowLayer(startText.getShadowRadius(), startText.getShadowDx(), startText.getShadowDy(), ConfigProperties.getIntOrDefault("start_shadow_color"));
            } else {
                startText.setShadowLayer(5, 0, 0, ConfigProperties.getIntOrDefault("start_shadow_color"));
            }
        }
        if (colorMode) {
            setColoringMode(true);
        }
        // For resId -1 the next-step button stays hidden and delayed message 5 is not posted.
        if (resId == -1) {
            findViewById(R.id.nextstep).setVisibility(View.GONE);
        } else {
            handler.sendEmptyMessageDelayed(5, 1000);
        }

        // Shown on every open when ads are on and not blocked, without the 30 s spacing used in
        // setColoringMode.
        if (!AppConfig.adRemoved && !AppConfig.interstitialBlocked) {
            SDKAgent.showInterstitial(this, "home");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        paintingView.release();
    }

    public void onHeadIconClick(final View v) {
        String event = null;
        switch (v.getId()) {
            case R.id.redo: {
                event = "redo";
                // The return code picks which icons change: 1 greys redo, 2 enables undo and greys
                // redo, 3 enables undo, 0 changes nothing.
                switch (paintingView.redo()) {
                    case 0:
                        break;
                    case 1:
                        ((ImageView) findViewById(R.id.redo)).setImageResource(R.drawable.ic_redo_disable);
                        break;
                    case 2:
                        ((ImageView) findViewById(R.id.undo)).setImageResource(R.drawable.ic_undo_selector);
                        ((ImageView) findViewById(R.id.redo)).setImageResource(R.drawable.ic_redo_disable);
                        break;
                    case 3:
                        ((ImageView) findViewById(R.id.undo)).setImageResource(R.drawable.ic_undo_selector);
                        break;

                }
            }
            break;
            case R.id.undo: {
                // Mirror of redo: 1 greys undo, 2 greys undo and enables redo, 3 enables redo, 0
                // changes nothing.
                switch (paintingView.undo()) {
                    case 0:
                        break;
                    case 1:
                        ((ImageView) findViewById(R.id.undo)).setImageResource(R.drawable.ic_undo_disable);
                        break;
                    case 2:
                        ((ImageView) findViewById(R.id.undo)).setImageResource(R.drawable.ic_undo_disable);
                        ((ImageView) findViewById(R.id.redo)).setImageResource(R.drawable.ic_redo_selector);
                        break;
                    case 3:
                        ((ImageView) findViewById(R.id.redo)).setImageResource(R.drawable.ic_redo_selector);
                        break;

                }
                event = "undo";
            }
            break;
            case R.id.camera: {
                event = "camera";
                savePainting();
            }
            break;
            case R.id.skip_to_end: {
                // Skip and next-step both hide before the view jumps to the end.
                v.setVisibility(View.INVISIBLE);

                findViewById(R.id.nextstep).setVisibility(View.INVISIBLE);

                paintingView.skipToEnd();

            }
            break;
            case R.id.back_to_draw: {
                if (coloring) {
                    event = "back_to_draw";
                    // stepIndex 1000 makes showStartButton take the to-color branch instead of
                    // rebuilding the go-coloring button.
                    stepIndex = 1000;
                    setColoringMode(false);
                    paintingView.backToDrawing();
                    showStartButton();
                } else {
                    event = "back_to_list";
                    onBackPressed();
                }
            }
            break;
            case R.id.nextstep: {
                // The first tap leaves tracing and restyles the button from start to next step;
                // every tap then shows skip, hides this button and advances the view one step.
                if (tracing) {
                    tracing = false;

                    final TextView nextstep = findViewById(R.id.nextstep);
                    nextstep.setText(R.string.next_step);
                    if (ConfigProperties.getBoolean("shadow", false)) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                            nextstep.setShadowLayer(nextstep.getShadowRadius(), nextstep.getShadowDx(), nextstep.getShadowDy(), ConfigProperties.getIntOrDefault("next_step_shadow_color"));
                        } else {
                            nextstep.setShadowLayer(5, 0, 0, ConfigProperties.getIntOrDefault("next_step_shadow_color"));
                        }
                    }
                    nextstep.setBackgroundResource(R.drawable.btn_nextstep_selector);
                    animateNextStep = false;
                    event = "start_draw";
                }else{
                    event = "next_step";
                }
                findViewById(R.id.skip_to_end).setVisibility(View.VISIBLE);
                v.setVisibility(View.INVISIBLE);
                paintingView.nextStep();
                break;
            }
        }
        if (event != null) {
            MobclickAgent.onEvent(this, event);
        }
    }

    public void savePainting() {
        // The counter advances on every save and the result is stored in AppConfig; the
        // interstitial below is skipped on saves where the counter hits a target.
        AppConfig.adCounterPassed = checkAdCounter();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.saving));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        saveInBackground();

        if (!AppConfig.adRemoved && !AppConfig.adCounterPassed) {
            SDKAgent.showInterstitial(this, "home");
        }
    }

    public void saveInBackground() {
        // Saving runs on a new thread given this activity, keeping the work off the main thread
        // while the progress dialog is up.
        new Thread(new SaveWorkRunnable(this)).start();
    }
}
