package com.Data.connect.mybb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Data.connect.Retrofit_interface.ServiceGenerator;
import com.Data.connect.Util.Utility;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import stubserver.StubServer;

/**
 * Runs the app's screens under Robolectric against the server replacement, which starts afresh
 * for each test.
 */
public abstract class AppHarness {
    /** The id of the device the tests run on. */
    protected static final String DEVICE = "a1b2c3d4e5f60718";
    protected StubServer server;

    /**
     * On Android, Retrofit hands its callbacks to the main thread; it tells Android by the VM's
     * name, which on this JVM is not "Dalvik". OkHttp's platform is chosen first, by the real name.
     */
    static void useAndroidCallbacks() {
        okhttp3.internal.platform.Platform.get();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        new Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
    }

    /** The app's one HTTP client. */
    static OkHttpClient client() {
        return (OkHttpClient) ServiceGenerator.builder.build().callFactory();
    }

    @Before
    public void startServer() throws Exception {
        useAndroidCallbacks();
        // One call at a time, so that a screen's answers arrive in the order it asked for them.
        client().dispatcher().setMaxRequests(1);
        server = StubServer.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
    }

    @After
    public void stopServer() {
        server.stop();
        // Nothing of this test's calls or connections is left for the next test's server.
        client().dispatcher().cancelAll();
        client().connectionPool().evictAll();
        // The app keeps one progress dialog for all screens; a test may end while one shows.
        Utility.dismissProgressDialog();
    }

    /** One of the server's private lists, live. */
    @SuppressWarnings("unchecked")
    protected <T> T held(String name) throws Exception {
        Field list = StubServer.class.getDeclaredField(name);
        list.setAccessible(true);
        return (T) list.get(server);
    }

    /** The member the server holds for that mobile (its live record). */
    protected JsonObject member(String mobile) throws Exception {
        Method by = StubServer.class.getDeclaredMethod("memberBy", String.class, String.class);
        by.setAccessible(true);
        return (JsonObject) by.invoke(server, "phone_number", mobile);
    }

    /** Runs the main looper until the condition holds (the server's answers arrive on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Waits for the activity to start another screen, checks which, and brings it up. */
    protected static <T extends Activity> T next(final Activity from, Class<T> screen) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    /** Waits for the list to hold rows and lays them out. */
    protected static RecyclerView list(Activity activity, int id) throws Exception {
        final RecyclerView list = activity.findViewById(id);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        return list;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Answers the picture picker that the screen started with the given picture file. */
    protected static void pick(Activity screen, String file) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picture = Uri.parse("content://media/picked/1");
        shadowOf(screen.getContentResolver()).registerInputStream(picture, new FileInputStream(file));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
    }

    /** Signs in from the launcher and returns the home screen it opens. */
    protected static MainActivity signIn(String mobile, String password) throws Exception {
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
        type(login, R.id.username_id, mobile);
        type(login, R.id.password, password);
        click(login, R.id.signinid);
        MainActivity home = next(login, MainActivity.class);
        assertNotNull(home);
        return home;
    }
}
