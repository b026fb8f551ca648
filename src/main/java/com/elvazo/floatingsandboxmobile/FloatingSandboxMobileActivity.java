package com.elvazo.floatingsandboxmobile;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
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
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onStart();

    @Override
    protected native void onResume();

    @Override
    protected native void onPause();

    @Override
    protected native void onStop();

    @Override
    protected native void onDestroy();

    private native void _y9f_q01();

    private native void hideSystemBars();


    public native String getAndroidVersion();

    public native String getDeviceManufacturer();

    public native String getDeviceModel();

    public native int getStatusBarHeight();

    public native int getScreenRotation();

    public native float getScreenDensity();

    public native void showError(String error);

    public native void askIfOkToQuit();

    public native void askLastModifiedSettings();

    public native void onUserQuit();

    public native void onUserLoadLastModifiedSettings(boolean forever);

    @Override
    public native void onWindowFocusChanged(boolean hasFocus);

    @Override
    public native void onConfigurationChanged(Configuration newConfig);



    private int startupStatusBarHeight = 0;
    /**
     * Fair semaphore with no permits: an acquire blocks until the error dialog's Close button
     * releases one.
     */
    private final Semaphore uiSemaphore = new Semaphore(0, true);


    private void showQuitConfirmation(final FloatingSandboxMobileActivity thiz) {
        // Show dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(thiz, android.R.style.Theme_DeviceDefault_Dialog_Alert);
        final Resources res = getResources();
        // The message resource is a format string that takes the application name as its argument.
        builder.setMessage(String.format(res.getString(R.string.askifoktoquitdialog_message), res.getString(R.string.application_name)));
        builder.setPositiveButton(R.string.ok, (dialog1, which) -> {
            onUserQuit();
        });
        builder.setNegativeButton(res.getString(R.string.cancel), (dialog1, which) -> {
            // Dismiss - we're not communicating this back to C++
        });
        // Back and outside taps cannot dismiss it; only the buttons close it.
        builder.setCancelable(false);

        final AlertDialog dialog = builder.create();
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        wlp.gravity = Gravity.CENTER;

        // Show only while the activity is alive; otherwise the dialog is dropped.
        if(!isFinishing() && !isDestroyed()) {
            dialog.show();

            // Center message text
            TextView dialogMessageView = dialog.findViewById(android.R.id.message);
            // Looked up after show(), once the dialog's views exist; a null view is skipped.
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
        // Same call as Yes, but passes true instead of false.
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
        // Not cancelable, so back or outside taps cannot close it without releasing the permit.
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();

        // If the activity is finishing or destroyed, the dialog is never shown and nothing
        // releases the permit.
        if(!isFinishing() && !isDestroyed()) {
            dialog.show();
        }
    }

    static {
        EntryPoint.stub(7);
        // Runs once at class load, so the library is in place before any native method here is
        // called.
        System.loadLibrary("fs_main_lib");
    }
}
