/*
 * Runs the home screen: learn and color open the painting list in draw or color mode, my_work
 * opens saved works, and no_ad opens a purchase dialog, while a HomeAnimatorView animates between
 * onStart and onStop. initApp registers this activity as the BillingHelper's listener, starts
 * analytics, loads the static DataLoader and starts an AdCheckRunnable thread. It also sets
 * initialized, which onResume checks before resuming analytics. The DataLoader and the svg map are
 * static so other screens can read them once set, and the shared AppConfig flags gate the ad calls
 * throughout.
 */
package com.teldarix.learn_to_draw.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Process;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.teldarix.baselibrary.HomeAnimatorView;
import com.teldarix.learn_to_draw.AppConfig;
import com.teldarix.learn_to_draw.dialog.NoAdOptionDialog;
import com.teldarix.learn_to_draw.dialog.TextOptionDialog;
import com.teldarix.learn_to_draw.render.AdStateListener;
import com.teldarix.learn_to_draw.render.BillingHelper;
import com.teldarix.learn_to_draw.render.DataLoader;
import com.teldarix.learn_to_draw.utils.AppInitializer;
import com.teldarix.learn_to_draw.utils.FileUtils;
import com.teldarix.learn_to_draw.utils.PreferenceUtils;
import com.ew.sdk.SDKAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;

import learntodraw.howtodraw.animals.R;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, AdStateListener {

    /**
     * Static and assigned only in initApp, so it is null until that runs and each call replaces
     * the previous loader.
     */
    public static DataLoader dataLoader;

    private long lastBackPressTime = -1;
    private boolean initialized = false;

    /**
     * Raw HashMap shared statically; loadSvgMap fills it from a serialized file, so the stored
     * object must be a HashMap or the cast there throws.
     */
    private static HashMap svgMap;
    private HomeAnimatorView animatorView;

    public static HashMap getSvgMap() {
        return svgMap;
    }

    private void initViews() {
        findViewById(R.id.learn).setOnClickListener(this);
        findViewById(R.id.color).setOnClickListener(this);
        findViewById(R.id.my_work).setOnClickListener(this);
        findViewById(R.id.no_ad).setOnClickListener(this);
        // initViews runs in onCreate, before onStart and onStop use animatorView.
        animatorView = findViewById(R.id.home_animator_view);
        animatorView.setActivity(this);
    }


    BillingHelper purchaseManager;

    /**
     * This activity becomes the billing helper's listener, which makes setAdRemoved and
     * showConfirmDialog its callbacks; initialized is set here rather than in onCreate.
     */
    final void initApp() {
        purchaseManager = new BillingHelper(this);
        purchaseManager.setListener(this);
        AppInitializer.initAnalytics(this);
        initialized = true;
        // Hides the buy button at once when ads were already removed, without waiting for a
        // billing callback.
        if (AppConfig.adRemoved) {
            findViewById(R.id.no_ad).setVisibility(View.INVISIBLE);
        }

        dataLoader = new DataLoader(this);
        dataLoader.load();

        // The ad check runs on its own thread, off the main thread.
        new Thread(new AdCheckRunnable(this)).start();
    }

    final void loadSvgMap() {
        // Below version 15 this returns without touching svgMap, so getSvgMap() can still return
        // null and callers must allow for that.
        if (AppConfig.currentVersion < 15) return;

        final File appDir = getFilesDir();
        final File fsvgMap = new File(appDir, "svg_map");
        // A missing file starts an empty map; an existing one is deserialized through
        // FileUtils.readObject.
        if (fsvgMap.exists()) {
            svgMap = (HashMap) FileUtils.readObject(fsvgMap.getAbsolutePath());
        } else {
            svgMap = new HashMap();
        }

    }

    @Override
    public void showConfirmDialog(final int msgId) {
        final TextOptionDialog dialog = new TextOptionDialog(this);
        dialog.setTextResId(msgId);
        dialog.setPositiveTextId(R.string.sure);
        dialog.setClickListener(new ConfirmDialogListener(this));
        dialog.show();
    }

    @Override
    public void setAdRemoved(final boolean removed) {
        // The button is hidden for any true value, even when the guard below returns early.
        if (removed) {
            findViewById(R.id.no_ad).setVisibility(View.INVISIBLE);
        }
        // Past this guard only a change from false to true goes on, since an already removed state
        // or an unchanged value returns here.
        if (AppConfig.adRemoved || AppConfig.adRemoved == removed) {
            return;
        }

        AppConfig.adRemoved = removed;
        findViewById(R.id.no_ad).setVisibility(removed ? View.INVISIBLE : View.VISIBLE);
        // Storing the value under "noAD" keeps it across launches.
        PreferenceUtils.putBoolean(this, "noAD", removed);

        if (removed) {
            SDKAgent.hideBanner(this);
        } else {
            SDKAgent.showBanner(this);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // Pass on the activity result to the helper for handling
        if (!purchaseManager.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (AppConfig.adRemoved) {
            // Double press to exit: after a first press is stored at 0 ms, a second at 1500 ms is
            // within 2000 ms and quits, while one at 2500 ms shows the toast again and restarts
            // the window. The -1 check keeps the very first press from counting.
            if (System.currentTimeMillis() - lastBackPressTime <= 2000 && lastBackPressTime != -1) {
                // The splash activity is finished as well, then the process exits.
                if (SplashActivity.foregroundActivity != null) {
                    SplashActivity.foregroundActivity.finish();
                }
                finish();
                System.exit(0);

            } else {
                Toast.makeText(this, R.string.exit_confirm, Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            }
        } else {
            // With ads on, the SDK's exit screen handles back and ExitCallback gets the outcome.
            SDKAgent.showExit(this, new ExitCallback(this));
        }
    }

    @Override
    public void onClick(final View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.learn:
            case R.id.color: {
                // Both buttons open the same list; the colorMode extra tells the list which one
                // was tapped, and the analytics event differs.
                MobclickAgent.onEvent(this, view.getId() == R.id.color ? "home_color" : "home_learn");
                intent = new Intent(this, PaintingListActivity.class);
                intent.putExtra("colorMode", view.getId() == R.id.color);
            }
            break;
            case R.id.my_work: {
                MobclickAgent.onEvent(this, "home_mywork");
                intent = new Intent(this, WorksActivity.class);
            }
            break;
            // The purchase dialog opens directly; intent stays null, so nothing is started.
            case R.id.no_ad: {
                MobclickAgent.onEvent(this, "home_noad");

                final NoAdOptionDialog dialog = new NoAdOptionDialog(this);
                dialog.setPositiveTextId(R.string.buy);
                dialog.setClickListener(new NoAdDialogListener(this));
                dialog.show();
            }
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance whose app was never started kills the process.
        if (savedInstanceState != null && !AppConfig.appStarted) {
            Process.killProcess(Process.myPid());
        } else {
            AppConfig.appStarted = true;
        }
        setContentView(R.layout.activity_main);

        initViews();
        final View root = findViewById(R.id.root);
        // Setup that needs the laid-out views is handed to a global layout listener on the root
        // view.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new RootLayoutListener(this));

    }

    @Override
    protected void onDestroy() {
        // SDK cleanup runs before super; the billing helper is disposed after.
        SDKAgent.onDestroy(this);
        super.onDestroy();
        // Null when the activity goes before its first layout ran initApp.
        if (purchaseManager != null) {
            purchaseManager.dispose();
        }
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // An interstitial is shown on returning to this screen only when every AppConfig gate
        // allows it.
        if (AppConfig.resumeInterstitialAd && !AppConfig.adRemoved && !AppConfig.exitInterstitialBlocked && !AppConfig.interstitialBlocked) {
            SDKAgent.showInterstitial(this, "main");
            AppConfig.resumeInterstitialAd = true;
        }
        if (!AppConfig.adRemoved && AppConfig.bannerAd && !AppConfig.interstitialBlocked) {
            SDKAgent.showBanner(this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (initialized) {
            MobclickAgent.onResume(this);
        }

        // Lock screen orientation.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        animatorView.startAnimating();
    }

    @Override
    protected void onStop() {
        super.onStop();
        animatorView.stopAnimating();
    }

    @Override
    public void startActivity(final Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.main_activity_out_enter, R.anim.main_activity_out_exit);
    }

}
