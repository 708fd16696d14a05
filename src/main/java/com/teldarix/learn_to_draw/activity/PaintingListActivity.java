/*
 * Lists the paintings from the svg resource arrays in a one- or two-column grid, with ad items
 * mixed in at random positions when ads are enabled. onCreate must run loadResources,
 * initAdPositions and initViews in that order, because the ad slots are sized from resIds. adSlots
 * marks which list positions are ads, and adjustPosition turns any other position into an index
 * into resIds and resNames. A touch stores an item's position in selectedIndex, and when the
 * scroll layout reports it closed, openSelectedItem opens that ad, offers to continue a saved
 * drawing, or starts PaintingActivity.
 */
package com.teldarix.learn_to_draw.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldarix.learn_to_draw.AppConfig;
import com.teldarix.learn_to_draw.render.DataLoader;
import com.teldarix.learn_to_draw.dialog.NewOrEditDialog;
import com.teldarix.learn_to_draw.utils.DialogFactory;
import com.teldarix.learn_to_draw.utils.ImageLoader;
import com.teldarix.learn_to_draw.utils.PreferenceUtils;
import com.teldarix.learn_to_draw.view.RVScrollLayout;
import com.teldarix.learn_to_draw.view.ScrollLayoutListener;
import com.ew.sdk.SDKAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import learntodraw.howtodraw.animals.R;

public class PaintingListActivity extends BaseActivity implements ScrollLayoutListener {

    static int lastPosition = 0;
    /**
     * Shared map from MainActivity, keyed by painting name, whose lists hold paths of saved files;
     * it may be null.
     */
    HashMap svgFileMap;
    /**
     * True at each list position that shows an ad; its length is the painting count plus the ad
     * count.
     */
    boolean[] adSlots;
    DataLoader adLoader;
    /**
     * List position last touched, set by PaintingViewHolder; it becomes -1 once openSelectedItem
     * has handled it.
     */
    int selectedIndex;
    RecyclerView recyclerView;
    PaintingListAdapter adapter;
    /**
     * True for one column and false for two; ItemSpacingDecoration reads it, and it is saved under
     * linear_grid.
     */
    boolean linearMode = true;
    ImageLoader imageLoader;
    private GridLayoutManager gridLayoutManager;
    RVScrollLayout scrollLayout;
    int screenWidth;
    boolean colorMode;
    Drawable noInternetDrawable;
    float touchX;
    float touchY;
    private int cellWidth;
    int imageSize;
    String[] resNames;
    int[] resIds;
    /**
     * Maps a list position that is an ad slot to that ad's index in adLoader.
     */
    Map adPositionMap;
    private ValueAnimator enterAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_painting_list);
        loadResources();
        initAdPositions();
        initViews();
    }

    private void loadResources() {
        // resIds and resNames come from two parallel typed arrays, so index i in each refers to
        // the same painting; a missing resource id reads as -1.
        TypedArray ta = getResources().obtainTypedArray(R.array.svg_res);
        resIds = new int[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            resIds[i] = ta.getResourceId(i, -1);
        }
        ta.recycle();
        ta = getResources().obtainTypedArray(R.array.svg_name);
        resNames = new String[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            resNames[i] = ta.getString(i);
        }
        ta.recycle();
        svgFileMap = MainActivity.getSvgMap();
    }

    private void initAdPositions() {
        // Ads are placed only when they are on. The interstitial is limited to one every 30
        // seconds through the shared AppConfig timestamp, which WorksActivity also checks.
        if (!AppConfig.adRemoved && AppConfig.masterAd) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - AppConfig.lastInterstitialTime > 30000) {
                SDKAgent.showInterstitial(this, "home");
                AppConfig.lastInterstitialTime = currentTime;
            }
            // Ad items need the loader that MainActivity provides; without it the list has no ads.
            if (AppConfig.listAd && MainActivity.dataLoader != null) {
                adLoader = MainActivity.dataLoader;
                adSlots = new boolean[resIds.length + adLoader.getCount()];
                // Spread the ad slots randomly over the list, never at the first position.
                long rid = Math.abs(new Random().nextLong());
                int adCount = adLoader.getCount();
                // One random number is read as a mixed-radix value: each pass takes a digit in
                // base resIds.length + i - 1 and divides it away. With 3 paintings, 2 ads and rid
                // 10, base 4 gives 2, which picks slot 3 from the free slots 1 to 4. rid then
                // becomes 2, and base 3 gives 2, which picks slot 4 from 1, 2 and 4.
                for (int i = adCount; i > 0; i--) {
                    // One of the free slots after the first, of which there are resIds.length + i - 1.
                    long current = rid % (resIds.length + i - 1);
                    // Walks the free slots from position 1, counting current down to the chosen
                    // one.
                    for (int j = 1; j < adSlots.length; j++) {
                        if (!adSlots[j]) {
                            if (current == 0) {
                                adSlots[j] = true;
                                break;
                            }
                            current--;
                        }
                    }
                    rid /= resIds.length + i - 1;
                }
                // Numbers the ad slots in list order, so in the example slot 3 maps to ad 0 and
                // slot 4 to ad 1.
                adPositionMap = new HashMap(adLoader.getCount());
                int temp = 0;
                for (int i = 0; i < adSlots.length; i++) {
                    if (adSlots[i]) {
                        if (temp < adLoader.getCount()) {
                            adPositionMap.put(i, temp);
                            temp++;
                        }
                    }
                }
            }
        }
        // Without ads the array is all false and as long as the painting list, so adjustPosition
        // and openSelectedItem can index it either way.
        if (adSlots == null) {
            adSlots = new boolean[resIds.length];
        }
    }

    private void initViews() {
        // Set before ItemSpacingDecoration is built, because its constructor reads it.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        colorMode = getIntent().getBooleanExtra("colorMode", false);
        linearMode = PreferenceUtils.getBoolean(this, "linear_grid", true);
        ((TextView) findViewById(R.id.title_text)).setText(colorMode ? R.string.color_upper : R.string.learn_upper);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        // Half the screen width less 12dp: at 1080px wide with 3px per dp, 540 - 36 = 504, and
        // imageSize is then 504 - 12 = 492.
        cellWidth = point.x / 2 - (int) getResources().getDimension(R.dimen.dimen_12dp);
        imageSize = cellWidth - (int) getResources().getDimension(R.dimen.dimen_4dp);
        recyclerView = findViewById(R.id.recyclerView);
        ((ImageView) findViewById(R.id.layout_mode)).setImageResource(
                linearMode ? R.drawable.ic_grid_selector : R.drawable.ic_linear_selector);
        // linearMode true gives one column, false gives two, matching the analytics event and the
        // toggle below.
        gridLayoutManager = new GridLayoutManager(this, linearMode ? 1 : 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        gridLayoutManager.setSpanSizeLookup(new PaintingSpanSizeLookup(this));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new PaintingListAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // The decoration reads adapter and linearMode, and both are set by this point.
        recyclerView.addItemDecoration(new ItemSpacingDecoration(this));
        imageLoader = ImageLoader.getInstance();
        // Placeholder image that PaintingViewHolder shows until an item's own image loads.
        noInternetDrawable = new BitmapDrawable(
                BitmapFactory.decodeResource(
                        getResources(), R.drawable.ic_nointernet));
        recyclerView.setOnTouchListener(new ListTouchListener(this));
        recyclerView.addOnScrollListener(new ListScrollListener(this));
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollOnLayoutListener(this));

        scrollLayout = findViewById(R.id.scroll_layout);
        scrollLayout.setListener(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home:
                MobclickAgent.onEvent(this, "home");
                startActivity(new Intent(this, MainActivity.class));
                overridePendingTransition(R.anim.main_activity_in_enter, R.anim.main_activity_in_exit);
                break;
            case R.id.layout_mode:
                linearMode = !linearMode;
                PreferenceUtils.putBoolean(this, "linear_grid", linearMode);
                MobclickAgent.onEvent(this, "list_span_count_" + (linearMode ? 1 : 2));
                gridLayoutManager.setSpanCount(linearMode ? 1 : 2);
                ((ImageView) view).setImageResource(
                        linearMode ? R.drawable.ic_grid_selector : R.drawable.ic_linear_selector);
                // A full rebind lays out every item again, so ItemSpacingDecoration recomputes
                // offsets under the new mode.
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recyclerView.destroyDrawingCache();
        // Drops the loader reference and asks the runtime to collect garbage once the screen is
        // gone.
        imageLoader = null;
        Runtime.getRuntime().gc();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A dialog requested through AppConfig is shown once here, then the flag is cleared so
        // later starts skip it.
        if (AppConfig.showPendingDialog) {
            DialogFactory.getInstance(this).show();
            AppConfig.showPendingDialog = false;
        }
    }

    // Maps a list position to a painting index by skipping the ad slots before it.
    final int adjustPosition(int position) {
        // Counts the ad slots before the position: with slots false, true, false, position 2 has
        // one ad before it and maps to painting 1.
        int temp = 0;
        for (int i = 0; i < position; i++) {
            if (adSlots[i]) {
                temp++;
            }
        }
        position -= temp;
        // Clamps to the last painting, so a position past the end reads resIds.length - 1.
        if (position >= resIds.length) {
            position = resIds.length - 1;
        }
        return position;
    }

    /**
     * Acts on the touched item and reports whether there was one; it returns false when
     * selectedIndex is -1.
     */
    final boolean openSelectedItem() {
        if (selectedIndex != -1) {
            // For an ad slot, the index from adPositionMap tells the loader which ad was clicked.
            if (adSlots[selectedIndex]) {
                MobclickAgent.onEvent(this, "list_ad");
                adLoader.onItemClick((Integer) adPositionMap.get(selectedIndex));
            } else {
                int position = adjustPosition(selectedIndex);
                String fileName = null;
                ArrayList listTemp = null;
                // A painting with saved files gets a dialog built on the first saved file's name;
                // a painting without them starts a fresh PaintingActivity.
                if (svgFileMap != null) {
                    listTemp = (ArrayList) svgFileMap.get(resNames[position]);
                }
                if (listTemp != null && listTemp.size() > 0) {
                    File tempFile = new File((String) listTemp.get(0));
                    fileName = tempFile.getName();
                }
                if (fileName != null) {
                    NewOrEditDialog dialog = new NewOrEditDialog(this);
                    dialog.setClickListener(new ContinueRenewListener(this, fileName, position));
                    dialog.show();
                } else {
                    // Event names count paintings from 1, so index 0 outside color mode logs
                    // learn_1.
                    MobclickAgent.onEvent(this, (colorMode ? "color_" : "learn_") + (position + 1));
                    Intent intent = new Intent(this, PaintingActivity.class);
                    intent.putExtra("resId", resIds[position]);
                    intent.putExtra("resName", resNames[position]);
                    intent.putExtra("colorMode", colorMode);
                    startActivity(intent);
                }
            }
            // Cleared so that a later close of the scroll layout does nothing until another item
            // is touched.
            selectedIndex = -1;
            return true;
        }
        return false;
    }

    final void startEnterAnimation() {
        // Feeds values 0 to 100 over 200 ms into ListTopPaddingListener. Only this direction gets
        // ListAnimatorListener, and only this animator is kept in enterAnimator.
        enterAnimator = ValueAnimator.ofInt(0, 100);
        enterAnimator.addUpdateListener(new ListTopPaddingListener(this));
        enterAnimator.setDuration(200);
        enterAnimator.setInterpolator(new DecelerateInterpolator());
        enterAnimator.addListener(new ListAnimatorListener(this));
        enterAnimator.start();
    }

    final void startExitAnimation() {
        // The reverse run, 100 down to 0, with no end listener and no stored reference.
        ValueAnimator animator = ValueAnimator.ofInt(100, 0);
        animator.addUpdateListener(new ListTopPaddingListener(this));
        animator.setDuration(200);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    private void returnToMain() {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.main_activity_in_enter, R.anim.main_activity_in_exit);
    }

    @Override
    public void onScrollLayoutClosed() {
        openSelectedItem();
    }

    @Override
    public void onBackPressed() {
        // Back starts MainActivity with the main transition; this activity is not finished here.
        returnToMain();
    }
}
