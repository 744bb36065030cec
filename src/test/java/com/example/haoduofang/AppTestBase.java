package com.example.haoduofang;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.room.RoomDatabase;
import androidx.test.platform.app.InstrumentationRegistry;

import com.bumptech.glide.Glide;
import com.example.haoduofang.db.TalkMsgDatabase;
import com.example.haoduofang.db.TalkUserDatabase;
import com.example.haoduofang.server.StubServer;
import com.example.haoduofang.ui.login.LoginUserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as its host would, against the stand-in server (stubs/server) started for each test
 * and named by the app's server setting, the system property haoduofang.server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws IOException {
        server = StubServer.start();
        System.setProperty(MyApplication.SERVER_PROPERTY, server.url());
    }

    @After
    public void stopServer() throws Exception {
        // Work the test left running ends inside it: what it would post to the main thread later
        // runs in the next test's set-up, on the views of an app that is gone.
        settle();
        if (MainActivity.instance != null && MainActivity.instance.webSocketClient != null) {
            MainActivity.instance.webSocketClient.stop();
        }
        Glide.tearDown();
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty(MyApplication.SERVER_PROPERTY);
        server.shutdown();
        // A new install for the next test: the chat databases are singletons that would outlive it.
        for (Class<?> type : new Class<?>[] {TalkMsgDatabase.class, TalkUserDatabase.class}) {
            java.lang.reflect.Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            RoomDatabase db = (RoomDatabase) field.get(null);
            if (db != null) db.close();
            field.set(null, null);
        }
        // Last, the screens still open close as when the app is closed: their onDestroy stops the
        // timers (SMS countdowns and the like) whose ticks would post into the next test's set-up.
        // What they leave on the main looper is dropped with it.
        java.lang.reflect.Field screens = MyApplication.class.getDeclaredField("activityList");
        screens.setAccessible(true);
        @SuppressWarnings("unchecked")
        java.util.List<Activity> open = new java.util.ArrayList<>((java.util.List<Activity>) screens.get(RuntimeEnvironment.getApplication()));
        for (Activity screen : open) {
            if (!screen.isDestroyed()) InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
        }
    }

    /** Runs the main looper (its clock included) while the server answers, until done holds. */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            step();
        }
    }

    /** Runs the main looper until no request is in flight and the app has gone quiet. */
    public static void settle() {
        int quiet = 0;
        long end = System.currentTimeMillis() + 15000;
        while (quiet < 5 && System.currentTimeMillis() < end) {
            step();
            quiet = busy() ? 0 : quiet + 1;
        }
    }

    /** A request in flight; the chat socket's call stays running while it is open and does not count. */
    protected static boolean busy() {
        okhttp3.Dispatcher d = MyApplication.getOkHttpClient().dispatcher();
        if (d.queuedCallsCount() > 0) return true;
        for (okhttp3.Call call : d.runningCalls()) {
            if (!call.request().url().encodedPath().endsWith("/WebSocket")) return true;
        }
        return false;
    }

    private static void step() {
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher screen as the host does and lets start-up settle. */
    public static MainActivity startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller.get();
    }

    /** Starts the screen another one asked for, with the intent it was given. */
    public static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started from " + from, intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    public static void returnResult(Activity from, Activity finished) {
        Intent started = finished.getIntent();
        shadowOf(from).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle();
    }

    /** A fresh install: start MainActivity and accept the privacy policy on the page it opens. */
    public static MainActivity startAccepted() {
        MainActivity main = startMain();
        FirstPrivacyActivity privacy = startNext(main, FirstPrivacyActivity.class);
        click(privacy, R.id.cb_privacy);
        click(privacy, R.id.btn_ok);
        returnResult(main, privacy);
        waitUntil(() -> !main.tiandituKey.isEmpty());
        settle();
        return main;
    }

    /** A user the server knows, logged in through the app's password login screen. */
    public MainActivity startLoggedIn(String phone, String password) {
        server.state().newUser(phone).passwordMd5 = com.example.haoduofang.util.MD5Utils.string2MD5(password);
        return logIn(phone, password);
    }

    /** A fresh install logging in a user the server already has, through the password login screen. */
    public static MainActivity logIn(String phone, String password) {
        MainActivity main = startAccepted();
        LoginUserActivity login = Robolectric.buildActivity(LoginUserActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.login_button);
        waitUntil(main::getIsLogin);
        settle();
        return main;
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        EditText editText = activity.findViewById(id);
        editText.setText(text);
    }

    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
