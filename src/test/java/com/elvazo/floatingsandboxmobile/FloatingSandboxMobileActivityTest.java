/*
 * Robolectric tests of FloatingSandboxMobileActivity covering its lifecycle logging, its hidden
 * system bars, the device and screen facts it reports, and the dialogs raised by calls from
 * another thread. JUnit builds a fresh activity for each test through the field initializers.
 * Engine-side calls go through fromEngine, which runs them on their own thread and then drains the
 * main looper so that any dialog they posted is shown. answer then clicks a button on that dialog
 * and drains the looper again. logs reads messages by tag, so a test can check which callbacks
 * fired.
 */
package com.elvazo.floatingsandboxmobile;

import static android.content.DialogInterface.*;
import static java.util.concurrent.Executors.callable;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.Surface;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class FloatingSandboxMobileActivityTest {
    /**
     * setup() takes the activity through create, start and resume and makes it visible, so every
     * test begins with a resumed activity.
     */
    private final ActivityController<FloatingSandboxMobileActivity> controller = Robolectric.buildActivity(FloatingSandboxMobileActivity.class).setup();
    private final FloatingSandboxMobileActivity activity = controller.get();

    @Test
    public void startsResumedWithTheSystemBarsHidden() {
        assertEquals(List.of("onCreate", "onStart", "onResume"), logs("fs_java"));
        WindowInsetsController insets = activity.getWindow().getDecorView().getWindowInsetsController();
        // A zero result means the system bars are not requested visible.
        assertEquals(0, insets.getRequestedVisibleTypes() & WindowInsets.Type.systemBars());
        // Showing the bars and then regaining focus must hide them again.
        insets.show(WindowInsets.Type.systemBars());
        activity.onWindowFocusChanged(true);
        assertEquals(0, insets.getRequestedVisibleTypes() & WindowInsets.Type.systemBars());
        RuntimeEnvironment.setQualifiers("+land");
        // A landscape change returns the same instance only if the activity handles the change
        // itself rather than being recreated.
        assertSame(activity, controller.configurationChange().get());
        assertTrue(activity.getStatusBarHeight() > 0);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void givesTheDeviceAndScreenFacts() throws Exception {
        ShadowBuild.setVersionRelease("14");
        ShadowBuild.setManufacturer("Maker");
        ShadowBuild.setModel("Model 7");
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        assertEquals("14", fromEngine(activity::getAndroidVersion).get());
        assertEquals("Maker", fromEngine(activity::getDeviceManufacturer).get());
        assertEquals("Model 7", fromEngine(activity::getDeviceModel).get());
        assertEquals(Surface.ROTATION_90, (int) fromEngine(activity::getScreenRotation).get());
        // The xxhdpi qualifier maps to a density of 3.0.
        assertEquals(3f, fromEngine(activity::getScreenDensity).get(), 0);
    }

    @Test
    public void quitsOnlyWhenConfirmed() throws Exception {
        // Declining leaves the activity running and logs nothing under fs_main_lib, while
        // accepting finishes it and logs one onUserQuit.
        fromEngine(callable(activity::askIfOkToQuit));
        answer(BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        assertEquals(List.of(), logs("fs_main_lib"));
        fromEngine(callable(activity::askIfOkToQuit));
        answer(BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertEquals(List.of("onUserQuit"), logs("fs_main_lib"));
    }

    @Test
    public void asksWhetherToLoadTheLastModifiedSettings() throws Exception {
        // The three answers give only two load calls, so one button loads nothing.
        for (int button : new int[] {BUTTON_NEGATIVE, BUTTON_POSITIVE, BUTTON_NEUTRAL}) {
            fromEngine(callable(activity::askLastModifiedSettings));
            answer(button);
        }
        assertEquals(List.of("onUserLoadLastModifiedSettings forever=false", "onUserLoadLastModifiedSettings forever=true"), logs("fs_main_lib"));
    }

    @Test
    public void showErrorWaitsUntilTheDialogIsClosed() throws Exception {
        // showError blocks the engine thread until the dialog is closed, so fromEngine returns
        // after its timeout with the task still pending.
        Future<?> engine = fromEngine(callable(() -> activity.showError("out of memory")));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().endsWith("out of memory"));
        assertFalse(engine.isDone());
        answer(BUTTON_POSITIVE);
        // This throws if the engine thread is still blocked five seconds after the click.
        engine.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void showsNoDialogWhileFinishing() throws Exception {
        // Once the activity is finishing, none of the three calls may open a dialog.
        activity.finish();
        fromEngine(callable(activity::askIfOkToQuit));
        fromEngine(callable(activity::askLastModifiedSettings));
        fromEngine(callable(() -> activity.showError("late")));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Calls as the engine does, from its own thread, then runs what it handed to the UI thread. */
    private static <T> Future<T> fromEngine(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        Thread engine = new Thread(task);
        engine.setDaemon(true);
        engine.start();
        try {
            // A call that blocks on a dialog times out here, which is expected, so the exception
            // is ignored and the still-pending task is returned.
            task.get(1, TimeUnit.SECONDS);
        } catch (TimeoutException showErrorWaits) {
        }
        // This runs the work the call posted to the UI thread, such as showing a dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return task;
    }

    private static void answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // This fails the test when the call opened no dialog or the last one is already closed.
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        // This keeps only the message text, in the order it was logged.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).toList();
    }
}
