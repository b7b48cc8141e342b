package com.welreria.clashbaselayoutswithlink;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.maps.state.MapCacheState;
import c.c.a.app.ClashApplication;
import c.c.a.data.client.ApiClient;
import com.welreria.clashbaselayoutswithlink.startup.MainActivity2;
import com.welreria.clashbaselayoutswithlink.startup.SplashActivity;
import contentserver.ContentServer;

/** Starts the content server stand-in and points every request of the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = new ContentServer();
        pointAppAt(server.start());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The setting: sends every request of the app to the stand-in on this machine. */
    public static void pointAppAt(int port) {
        ApiClient.httpClientBuilder.interceptors().clear();
        ApiClient.httpClientBuilder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().host("127.0.0.1").port(port).build()).build()));
    }

    /** The stand-in answers the given action with an HTTP error status (its answer to an unknown action). */
    public static void answerWithError(String action) {
        ApiClient.httpClientBuilder.addInterceptor(chain -> chain.proceed(
                !action.equals(chain.request().url().queryParameter("action")) ? chain.request()
                        : chain.request().newBuilder().url(chain.request().url().newBuilder()
                                .setQueryParameter("action", "unknown").build()).build()));
    }

    /** Runs the main looper until the condition holds (network callbacks arrive there). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /** A new user's onboarding with the default levels, up to the main screen it opens. */
    public static MainActivity2 onboard() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.btn_start_main_activity).performClick();
        // The splash waits only for the news; the two map stores finish on their own tasks.
        waitUntil(() -> splash.isFinishing()
                && ClashApplication.prefs.getBoolean(MapCacheState.villageMapsFirstReceiveKey, false)
                && ClashApplication.prefs.getBoolean(MapCacheState.builderbaseMapsFirstReceiveKey, false));
        return Robolectric.buildActivity(MainActivity2.class).setup().get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
