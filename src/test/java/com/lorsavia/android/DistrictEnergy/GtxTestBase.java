package com.lorsavia.android.DistrictEnergy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorsavia.android.DistrictEnergy.activities.MainActivity;
import com.sun.net.httpserver.HttpServer;

import gtxapi.GtxApi;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Runs each test against a fresh gtxapi stand-in on the port that hubUrl names. */
@RunWith(RobolectricTestRunner.class)
public abstract class GtxTestBase {
    public HttpServer server;

    @Before
    public void startServer() throws Exception {
        GtxApi.tokens.clear();
        server = GtxApi.start(8765, "stubs/server/gtxapi/data.properties");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Runs the UI thread's queue until done holds, five seconds at the most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts MainActivity and waits for the app config. */
    public static MainActivity open() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> GtxApplication.getInstance().getAppConfig() != null);
        return activity;
    }
}
