/*
 * Starts the whole app under Robolectric, from the manifest's application to MainActivity. The
 * remote config comes from a MockWebServer whose base URL is handed over in the app.config.url
 * property. Before each test, setup clears ConfigLoader's static cache, creates the manifest's
 * content providers and marks the device online over Wi-Fi. start() then enqueues one config,
 * launches the activity and pumps the main looper until the fetched config has been handled.
 * Afterwards the activity is torn down, the static LoadingDialog reference is cleared and the
 * server is shut down. The tests then check the tabs, a billing result, the forced update dialog
 * and the exit sheet.
 */
package com.code.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.code.app.view.TabTestHostKt.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.billing.BillingManager;
import app.config.local.ConfigLoader;
import app.ui.widget.LoadingDialog;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.code.app.view.main.MainActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

/** J1/J2: the app starts through its graph, shows its tabs, the config's dialogs and the exit sheet. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProgramStartTest {

    /**
     * JUnit creates a new instance for each test, so each test has its own server.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Stays null if a test fails before start, which is why the teardown checks it.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void serveConfig() throws Exception {
        // The host's part: a device has an ANDROID_ID before the app starts (the app's ad ids read it).
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // Port 0 lets the system pick a free port on the loopback address.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("app.config.url", server.url("/").toString());
        // The config loader's cache is process-wide: each start begins without one.
        Field cached = ConfigLoader.class.getDeclaredField("cachedConfig");
        cached.setAccessible(true);
        cached.set(null, null);
        // The app starts here; the device is online on Wi-Fi.
        Context context = RuntimeEnvironment.getApplication();
        // Done before any activity exists, as the system would do at process start.
        AppLauncher.createManifestProviders(context);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Attaching Wi-Fi and internet capabilities to the active network makes the device look
        // online.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    @After
    public void stop() throws Exception {
        // The app is left, so the process lifecycle (kept across this class's tests) stops too.
        if (controller != null) controller.pause().stop().destroy();
        // Runs for one second of looper time, so tasks posted by destroy run before the next test.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // LoadingDialog.INSTANCE keeps its dialog in static state; clearing it lets the next
        // test's null check see only its own dialogs.
        LoadingDialog.INSTANCE.setDialog(null);
        System.clearProperty("app.config.url");
        server.shutdown();
    }

    /** Starts the launcher with the server serving this config, and lets the refresh come back to the main thread. */
    private MainActivity start(String config) throws Exception {
        // Enqueued before setup, because the request can go out while the activity is being
        // created.
        server.enqueue(new MockResponse().setBody(config));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Polls for up to 5 s of wall-clock time until the request arrives. Each round idles the
        // looper by 100 ms of fake time and sleeps 20 ms so the network thread can proceed.
        long end = System.currentTimeMillis() + 5000;
        while (server.getRequestCount() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // After the request, 20 more rounds (about 400 ms real, 2 s looper time) let the response
        // be parsed and posted back to the main thread. This loop runs even if no request came.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return controller.get();
    }

    @Test
    public void startsThroughItsGraphWithThreeTabs() throws Exception {
        // An empty config forces no update and shows no dialog.
        MainActivity activity = start("{}");
        assertNotNull(((MainApplication) activity.getApplication()).appComponent);
        AHBottomNavigation navigation = activity.findViewById(R.id.navigation);
        // The bottom navigation and the pager must both hold 3 entries.
        assertEquals(3, navigation.getMenu().size());
        assertEquals(3, activity.getPagerAdapter$lockscreenplayer().getCount());
        // The app-open ad observes the process lifecycle, which the manifest's initializer starts.
        assertTrue(ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
        // Cast options ask Play services, which the manifest's version entry lets answer (none usable here).
        assertNotEquals(ConnectionResult.SUCCESS, GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity));
    }

    @Test
    public void aPurchaseResultReachesTheBillingProcessor() throws Exception {
        MainActivity activity = start("{}");
        BillingManager billing = activity.getIabManager().get();
        int[] error = {0};
        billing.setPurchaseListener(new BillingManager.PurchaseListener() {
            @Override public void onSuccess(String productId) {}
            @Override public void onError(int errorCode, Throwable e) { error[0] = errorCode; }
        });
        // An inner-class listener bound to this billing manager, so its callbacks reach the
        // purchase listener set above.
        billing.setProcessorListener(billing.new ProcessorListener());
        billing.setProcessor(BillingProcessor.newBillingProcessor(activity, "", billing.getProcessorListener()));
        // Play's purchase screen answers under 32459: the user cancelled (response code 1).
        shadowOf(activity).callOnActivityResult(32459, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
        // The response code 1 from the result intent reaches onError unchanged.
        assertEquals(1, error[0]);
        assertNull("released after the flow", billing.getProcessor());
    }

    @Test
    public void aNewerForcedVersionBringsTheUpdateDialog() throws Exception {
        // This version code is one above the one used in the no-dialog test below.
        MainActivity activity = start("{\"forceUpdate\":true,\"forceUpdateVersionCode\":2103151}");
        Dialog dialog = LoadingDialog.INSTANCE.getDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(activity.getString(R.string.btn_update_now)));
        // Matched against the joined text of all views, so the title also passes when it sits
        // inside a longer string.
        assertTrue(texts(dialog.getWindow().getDecorView()).toString()
                .contains(activity.getString(R.string.title_dialog_mandatory_update)));
    }

    @Test
    public void theAppsOwnVersionBringsNoUpdateDialog() throws Exception {
        // The forced version equals the app's own, so no dialog may appear.
        start("{\"forceUpdate\":true,\"forceUpdateVersionCode\":2103150}");
        assertNull(LoadingDialog.INSTANCE.getDialog());
    }

    @Test
    public void backBringsTheExitSheet() throws Exception {
        MainActivity activity = start("{}");
        activity.onBackPressed();
        // The sheet is posted, so the looper must run before it can be found.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BottomSheetDialog);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.message_exit_app),
                ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
    }
}
