/*
 * Hosts the native game inside a GameActivity and gives it a Java-side bridge. The static block
 * loads fs_main_lib when the class is first loaded, before any native method can run. onCreate
 * caches the status bar height and then hides the system bars. The public getters report device
 * and display facts. The dialog methods build their dialogs on the UI thread, and button handlers
 * answer back through the native onUserQuit and onUserLoadLastModifiedSettings. showError is the
 * only blocking call: uiSemaphore holds the calling thread until the Close handler releases it.
 */
package com.elvazo.floatingsandboxmobile;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.androidgamesdk.GameActivity;

import java.util.concurrent.Semaphore;

import np.dcc.protect.EntryPoint;

public class FloatingSandboxMobileActivity extends GameActivity {
    private static final String LOGTAG = "fs_java";

    //
    // Startup
    //

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(LOGTAG, "onCreate");
        // Read before the bars are hidden
        final Resources res = getResources();
        // The height is stored in startupStatusBarHeight and later returned unchanged by
        // getStatusBarHeight. If the identifier lookup yields 0, getDimensionPixelSize throws
        // Resources.NotFoundException and onCreate fails.
        startupStatusBarHeight = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
        hideSystemBars();
    }

    /**
     * onStart through onDestroy only call the GameActivity implementation and then log the
     * transition under LOGTAG.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.i(LOGTAG, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(LOGTAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(LOGTAG, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(LOGTAG, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(LOGTAG, "onDestroy");
    }

    private native void _y9f_q01();

    private void hideSystemBars() {
        // Hide the status and navigation bars; a swipe shows them for a while
        WindowInsetsController controller = getWindow().getDecorView().getWindowInsetsController();
        controller.hide(WindowInsets.Type.systemBars());
        // With this behaviour a swipe brings the bars back only briefly, and onWindowFocusChanged
        // hides them again once focus returns.
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }


    public String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public int getStatusBarHeight() {
        return startupStatusBarHeight;
    }

    public int getScreenRotation() {
        // Returns one of the Surface.ROTATION_0, _90, _180 or _270 constants, whose values are 0
        // to 3, not degrees.
        return getWindowManager().getDefaultDisplay().getRotation();
    }

    public float getScreenDensity() {
        // This is a scale factor relative to 160 dpi, so a 320 dpi screen gives 2.0.
        return getResources().getDisplayMetrics().density;
    }

    public void showError(String error) {
        // This must be called off the UI thread, because on the UI thread the acquire below would
        // block the same thread that has to show the dialog.
        runOnUiThread(() -> showErrorDialog(this, error));
        // Wait for the dialog's Close button
        uiSemaphore.acquireUninterruptibly();
    }

    public void askIfOkToQuit() {
        // Returns at once without an answer; only the OK button reports back, through onUserQuit,
        // and Cancel reports nothing.
        runOnUiThread(() -> showQuitConfirmation(this));
    }

    public void askLastModifiedSettings() {
        runOnUiThread(() -> showLastModifiedSettingsDialog(this));
    }

    public native void onUserQuit();

    /**
     * Receives false from the Yes button and true from the Yes-forever button; No reports nothing.
     */
    public native void onUserLoadLastModifiedSettings(boolean forever);

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus usually returns after a dialog closes or a swipe shows the bars, and both cases
        // leave the bars visible until this re-hides them.
        if (hasFocus) {
            hideSystemBars();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }



    /**
     * Written once in onCreate; until then getStatusBarHeight returns 0.
     */
    private int startupStatusBarHeight = 0;
    /**
     * It starts with zero permits, so each showError waits until a Close press releases one. Fair
     * ordering wakes concurrent callers in arrival order.
     */
    private final Semaphore uiSemaphore = new Semaphore(0, true);


    private void showQuitConfirmation(final FloatingSandboxMobileActivity thiz) {
        // Show dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(thiz, android.R.style.Theme_DeviceDefault_Dialog_Alert);
        final Resources res = getResources();
        // The message resource is used as a format string, with the application name as its single
        // argument.
        builder.setMessage(String.format(res.getString(R.string.askifoktoquitdialog_message), res.getString(R.string.application_name)));
        builder.setPositiveButton(R.string.ok, (dialog1, which) -> {
            onUserQuit();
        });
        builder.setNegativeButton(res.getString(R.string.cancel), (dialog1, which) -> {
            // Dismiss - we're not communicating this back to C++
        });
        // The dialog cannot be dismissed with Back or an outside tap, so it only closes through a
        // button.
        builder.setCancelable(false);

        final AlertDialog dialog = builder.create();
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        // The layout attributes are changed before show so the window opens centred.
        wlp.gravity = Gravity.CENTER;

        // Showing a dialog for a finishing or destroyed activity can throw
        // WindowManager.BadTokenException, so the dialog is shown only while the activity is
        // alive.
        if(!isFinishing() && !isDestroyed()) {
            dialog.show();

            // Center message text
            TextView dialogMessageView = dialog.findViewById(android.R.id.message);
            // The message view is looked up after show because it exists only once the dialog is
            // built; it is null-checked before use.
            if (dialogMessageView != null) {
                dialogMessageView.setGravity(Gravity.CENTER);
            }
        }
    }

    private void showLastModifiedSettingsDialog(final FloatingSandboxMobileActivity thiz) {
        // Show dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(thiz, android.R.style.Theme_DeviceDefault_Dialog_Alert);
        final Resources res = getResources();
        builder.setMessage(res.getString(R.string.asklastmodifiedsettingsdesiredaction_message));
        builder.setPositiveButton(R.string.yes, (dialog1, which) -> {
            onUserLoadLastModifiedSettings(false);
        });
        builder.setNegativeButton(res.getString(R.string.no), (dialog1, which) -> {
            // Dismiss - we're not communicating this back to C++
        });
        builder.setNeutralButton(res.getString(R.string.yes_forever), (dialog1, which) -> {
            onUserLoadLastModifiedSettings(true);
        });
        builder.setCancelable(false);

        final AlertDialog dialog = builder.create();
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        wlp.gravity = Gravity.CENTER;

        if(!isFinishing() && !isDestroyed()) {
            dialog.show();

            // Center message text
            TextView dialogMessageView = dialog.findViewById(android.R.id.message);
            if (dialogMessageView != null) {
                dialogMessageView.setGravity(Gravity.CENTER);
            }
        }
    }

    private void showErrorDialog(final FloatingSandboxMobileActivity thiz, final String error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(thiz, android.R.style.Theme_Material_Dialog);
        builder.setMessage("We are sorry, but Floating Sandbox has encountered an error and needs to close.\n" +
                "The error is:\n\n" +
                error);
        builder.setPositiveButton(R.string.close, (dialog1, which) -> {
            uiSemaphore.release();
        });
        // Only the Close handler releases uiSemaphore, so the dialog cannot be cancelled in any
        // other way that would leave showError waiting.
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();

        if(!isFinishing() && !isDestroyed()) {
            dialog.show();
        }
    }

    static {
        EntryPoint.stub(7);
        // Loads libfs_main_lib.so, whose functions back every native method in this class, so it
        // must happen before any of them is called.
        System.loadLibrary("fs_main_lib");
    }
}
