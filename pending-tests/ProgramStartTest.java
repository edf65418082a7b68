package com.code.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.code.app.view.main.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lockscreen.musicplayer.lockscreenplayer.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** J1/J2: the app starts through its graph, shows its tabs, the config's dialogs and the exit sheet. */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void serveConfig() throws Exception {
        server.start();
        System.setProperty("app.config.url", server.url("/").toString());
    }

    @After
    public void stop() throws Exception {
        System.clearProperty("app.config.url");
        server.shutdown();
    }

    private MainActivity start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return controller.get();
    }

    @Test
    public void startsThroughItsGraphWithThreeTabs() {
        server.enqueue(new MockResponse().setBody("{}"));
        MainActivity activity = start();
        assertNotNull(((MainApplication) activity.getApplication()).appComponent);
        AHBottomNavigation navigation = activity.findViewById(R.id.navigation);
        assertEquals(3, navigation.getMenu().size());
        assertEquals(3, activity.getPagerAdapter$lockscreenplayer().getCount());
    }

    @Test
    public void aNewerForcedVersionBringsTheUpdateDialog() {
        server.enqueue(new MockResponse().setBody("{\"forceUpdate\":true,\"forceUpdateVersionCode\":2103151}"));
        MainActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(android.R.id.content) != null);
    }

    @Test
    public void backBringsTheExitSheet() {
        server.enqueue(new MockResponse().setBody("{}"));
        MainActivity activity = start();
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BottomSheetDialog);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.message_exit_app),
                ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
    }
}
