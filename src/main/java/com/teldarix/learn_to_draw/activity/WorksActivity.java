/*
 * Shows the saved works as a horizontal list and acts on the item at the current scroll offset,
 * whose index is scrollPosition / itemWidth. onCreate runs initViews before loadWorks, because the
 * background scan appends to worksPaths and posts back through mainHandler, and both are made in
 * initViews. Share opens an option dialog, while save and delete ask for confirmation first.
 * Deleting removes the image, its folder of the same base name and its entry in the shared svg
 * map, then writes that map back to the files directory.
 */
package com.teldarix.learn_to_draw.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.teldarix.learn_to_draw.AppConfig;
import com.teldarix.learn_to_draw.dialog.ShareOptionDialog;
import com.teldarix.learn_to_draw.dialog.TextOptionDialog;
import com.teldarix.learn_to_draw.utils.FileUtils;
import com.teldarix.learn_to_draw.utils.ImageLoader;
import com.ew.sdk.SDKAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import learntodraw.howtodraw.animals.R;

public class WorksActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Horizontal scroll offset in pixels; dividing it by itemWidth gives the current item.
     */
    int scrollPosition = 0;
    private LinearLayoutManager linearLayoutManager;
    RecyclerView recyclerView;
    WorksAdapter worksAdapter;
    /**
     * Image paths, filled on the scan thread and sorted so that later names come first.
     */
    List worksPaths;
    boolean isSettling;
    int scrollCount;
    boolean isSnapping;
    /**
     * Created on the main thread in initViews, so tasks the scan posts to it run on the main
     * thread.
     */
    Handler mainHandler;
    ImageLoader imageLoader;
    Drawable noInternetDrawable;
    /**
     * Gap on each side that centres one item on the short screen side: with 1080 and an itemWidth
     * of 800, (1080 - 800) / 2 = 140.
     */
    int sideMargin;
    int itemWidth;
    String logTag = "WorksActivity";
    /**
     * Index of the item an action applies to; it is recomputed from scrollPosition when most
     * actions begin.
     */
    int selectedPosition;
    View linearButton;
    private Point screenSize;
    ValueAnimator snapAnimator;

    void animateFade(boolean toFadeIn) {
        // Runs from 0 to 1 to fade in, or from 1 to 0 to fade out, over 200 ms; the direction is
        // also passed to VisibilityAnimatorListener.
        ValueAnimator animator = ValueAnimator.ofFloat(
                toFadeIn ? 0 : 1,
                toFadeIn ? 1 : 0);
        animator.addUpdateListener(new AlphaUpdateListener(this));
        animator.addListener(new VisibilityAnimatorListener(this, toFadeIn));
        animator.setDuration(200);
        animator.start();
    }

    private void initViews() {
        screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Swaps the values so x is always the shorter side, which keeps sideMargin the same in
        // landscape.
        if (screenSize.x > screenSize.y) {
            int temp = screenSize.x;
            screenSize.x = screenSize.y;
            screenSize.y = temp;
        }
        linearButton = findViewById(R.id.linear_button);
        recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        worksAdapter = new WorksAdapter(this);
        recyclerView.setAdapter(worksAdapter);
        recyclerView.addOnScrollListener(new WorksScrollListener(this));
        imageLoader = ImageLoader.getInstance();
        noInternetDrawable = new BitmapDrawable(
                BitmapFactory.decodeResource(
                        getResources(), R.drawable.ic_nointernet));
        // Must exist before loadWorks starts the scan that appends to it.
        worksPaths = new ArrayList();
        mainHandler = new Handler();
        if (AppConfig.adRemoved) {
            findViewById(R.id.adv).setVisibility(View.GONE);
        }
        // Board width plus 20dp; this same width turns scroll offsets into indices.
        itemWidth = (int) getResources().getDimension(R.dimen.board_width)
                + getResources().getDimensionPixelSize(R.dimen.dimen_20dp);
        sideMargin = (screenSize.x - itemWidth) / 2;
    }

    private void loadWorks() {
        File dir = new File(getFilesDir(), "images");
        // A missing images folder means nothing is saved yet, so the folder is created and the
        // empty view is shown instead of the list.
        if (!dir.exists()) {
            dir.mkdir();
            findViewById(R.id.main_content).setVisibility(View.INVISIBLE);
            findViewById(R.id.empty).setVisibility(View.VISIBLE);
        } else {
            // The interstitial shows only when the screen was not opened for evaluation, ads are
            // on and not disabled here, and the intent does not set showAD to false.
            if (!getIntent().getBooleanExtra("evaluate", false)
                    && !AppConfig.adRemoved
                    && !AppConfig.mainInterstitialDisabled
                    && AppConfig.masterAd
                    && getIntent().getBooleanExtra("showAD", true)) {
                SDKAgent.showInterstitial(this, "main");
            }
            ScanFilesTask task = new ScanFilesTask(this, dir);
            new Thread(task).start();
        }
    }

    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.main_activity_in_enter, R.anim.main_activity_in_exit);
    }

    final void deleteItem() {
        // The item shown at the offset, as onOpItem takes it. With itemWidth 800, offsets 0, 799
        // and 800 give 0, 0 and 1.
        selectedPosition = scrollPosition / itemWidth;
        String fileName;
        // An offset past the last item, or an empty list, makes get throw; the user then sees a
        // failure toast and nothing changes.
        try {
            fileName = (String) worksPaths.get(selectedPosition);
        } catch (Exception e) {
            Toast.makeText(this, R.string.delete_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        worksPaths.remove(selectedPosition);
        worksAdapter.notifyItemRemoved(selectedPosition);
        // Notifies the removed row and rebinds from there onward, so the rows that shifted are
        // redrawn.
        worksAdapter.notifyItemRangeChanged(selectedPosition, worksPaths.size() - selectedPosition + 1);
        // Unless the first item was deleted, the offset steps back one item: at 1600 with
        // itemWidth 800, item 2 is deleted and the offset becomes 800, which is index 1.
        if (selectedPosition != 0) {
            scrollPosition -= itemWidth;
        }
        selectedPosition = scrollPosition / itemWidth;
        File image = new File(fileName);
        String name = image.getName();
        // The per-work folder is named by the image name before its first dot, so abc.png gives a
        // folder abc in the files directory.
        File file = new File(getFilesDir(), name.substring(0, name.indexOf('.')));
        File[] files = file.listFiles();
        // Its files are deleted first, because File.delete removes only empty directories.
        if (files != null) {
            for (File temp : files) {
                temp.delete();
            }
        }
        image.delete();
        file.delete();
        // With nothing left, the empty view replaces the list.
        if (worksPaths.size() == 0) {
            findViewById(R.id.empty).setVisibility(View.VISIBLE);
            findViewById(R.id.linear).setVisibility(View.INVISIBLE);
        }
        Log.i(logTag, "deleteItem: " + worksPaths.size() + " " + selectedPosition);
        HashMap map = MainActivity.getSvgMap();
        if (map != null) {
            Set set = map.keySet();
            Iterator iter = set.iterator();
            // Removes the first occurrence of the deleted path from each name's list, so
            // PaintingListActivity no longer offers it.
            while (iter.hasNext()) {
                String key = (String) iter.next();
                ArrayList list = (ArrayList) map.get(key);
                for (int i = 0; i < list.size(); i++) {
                    if (fileName.equals(list.get(i))) {
                        list.remove(i);
                        break;
                    }
                }
            }
            // The updated map is written back to svg_map, and the file is created first if it is
            // missing.
            file = new File(getFilesDir(), "svg_map");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            FileUtils.writeObject(map, file.getAbsolutePath());
        }
    }

    public void onBackHome(View view) {
        MobclickAgent.onEvent(this, "home");
        goToMain();
    }

    @Override
    public void onBackPressed() {
        goToMain();
    }

    @Override
    public void onClick(View view) {
        String fileName;
        // selectedPosition can be past the end after deletions; in that case the current index is
        // taken from the scroll offset instead.
        try {
            fileName = (String) worksPaths.get(selectedPosition);
        } catch (IndexOutOfBoundsException e) {
            selectedPosition = scrollPosition / itemWidth;
            fileName = (String) worksPaths.get(selectedPosition);
        }
        File file = new File(fileName);
        fileName = file.getName();
        Intent intent = new Intent(this, PaintingActivity.class);
        Log.i(logTag, "onClick: " + fileName);
        // PaintingActivity gets the base name, such as abc for abc.png, and always opens in color
        // mode.
        intent.putExtra("painting", fileName.substring(0, fileName.indexOf('.')));
        intent.putExtra("colorMode", true);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works);
        initViews();
        loadWorks();
        // Uses the same 30-second interstitial limit as PaintingListActivity and shares
        // AppConfig.lastInterstitialTime with it; this can follow the main interstitial that
        // loadWorks may show.
        if (!AppConfig.adRemoved && AppConfig.masterAd) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - AppConfig.lastInterstitialTime > 30000) {
                SDKAgent.showInterstitial(this, "home");
                AppConfig.lastInterstitialTime = currentTime;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recyclerView.destroyDrawingCache();
        imageLoader = null;
        Runtime.getRuntime().gc();
    }

    public void onOpItem(View view) {
        // Floor division, as in deleteItem.
        selectedPosition = scrollPosition / itemWidth;
        boolean isSave = false;
        switch (view.getId()) {
            case R.id.share:
                MobclickAgent.onEvent(this, "share");
                // Share skips confirmation and passes the user's choice to WorkDialogListener.
                ShareOptionDialog dialog = new ShareOptionDialog(this);
                dialog.setClickListener(new WorkDialogListener(this));
                dialog.show();
                break;
            case R.id.save:
                // Save falls through into the delete case, so both use one confirmation dialog
                // whose text and listener depend on isSave.
                isSave = true;
            case R.id.delete:
                MobclickAgent.onEvent(this, isSave ? "save" : "delete");
                TextOptionDialog tdialog = new TextOptionDialog(this);
                tdialog.setPositiveTextId(R.string.sure);
                tdialog.setNegativeTextId(R.string.cancel);
                tdialog.setClickListener(new SaveConfirmListener(this, isSave));
                tdialog.setTextResId(isSave ? R.string.save_confirm : R.string.remove_confirm);
                tdialog.show();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 0 is handled here: when the first permission is granted, the current work
        // is saved to the gallery; other codes go to the base class.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FileUtils.saveToGallery(this, (String) worksPaths.get(selectedPosition), true);
                Toast.makeText(this, "success", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "fail", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
