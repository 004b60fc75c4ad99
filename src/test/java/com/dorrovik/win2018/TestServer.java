/*
 * Controls where the app's API calls go. start launches a local server process once and records
 * its address in api.base.url. The other methods swap the Retrofit instance inside RetrofitClient
 * by reflection, so only API services created after a swap use it. waitFor pumps the main looper
 * until a condition holds, and signUp and openHome build on it to drive the real screens. Every
 * entry point calls start first, so the order of calls between them does not matter.
 */
package com.dorrovik.win2018;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dorrovik.win2018.activitys.HomeActivity;
import com.dorrovik.win2018.activitys.SignupActivity;
import com.dorrovik.win2018.activitys.SplashScreenActivity;
import com.dorrovik.win2018.activitys.StartActivity;
import com.dorrovik.win2018.api.RetrofitClient;
import com.dorrovik.win2018.utils.mApp;

import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Starts the server stand-in (stubs/server/ApiServer.java) once for the test JVM, on a free port
 * of 127.0.0.1, and points the app at it through the system property api.base.url.
 */
public final class TestServer {

    private TestServer() {
    }

    public static synchronized String start() {
        // Retrofit (and OkHttp) take the JVM for Android by this name: Retrofit then hands its
        // replies to the main looper, as on a device, instead of calling back on OkHttp's thread.
        System.setProperty("java.vm.name", "Dalvik");
        // The property doubles as the started flag. When it is already set, by an earlier call or
        // from outside, that address is used and no process is launched.
        String base = System.getProperty("api.base.url");
        if (base != null) {
            return base;
        }
        try {
            int port;
            // Port 0 asks the OS for a free port; the socket is closed at once so the child
            // process can bind it.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            final Process server = new ProcessBuilder("java", "stubs/server/ApiServer.java", String.valueOf(port))
                    .redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
            String line;
            // Blocks until the server prints a line containing listening, echoing the lines before
            // it; callers rely on this as the sign that the server is ready.
            while ((line = out.readLine()) != null && !line.contains("listening")) {
                System.out.println(line);
            }
            // Keeps reading after readiness so the child's output pipe never fills and stalls it;
            // as a daemon, it does not keep the JVM alive.
            Thread drain = new Thread(() -> {
                try {
                    while (out.readLine() != null) {
                        // the server's own log is not needed
                    }
                } catch (IOException ignored) {
                    // the server stopped
                }
            });
            drain.setDaemon(true);
            drain.start();
            base = "http://127.0.0.1:" + port + "/";
            System.setProperty("api.base.url", base);
            return base;
        } catch (IOException e) {
            throw new IllegalStateException("the server stand-in did not start", e);
        }
    }

    /**
     * Sets the app's Retrofit (kept by RetrofitClient) to the stand-in when up, or else to a port of
     * 127.0.0.1 where nothing listens, so that the calls of API services made after this fail as
     * on a dropped connection.
     */
    public static void setReachable(boolean up) {
        String base = start();
        if (!up) {
            // A port that was just free and is closed again has nothing listening on it, so calls
            // to it are refused.
            try (ServerSocket socket = new ServerSocket(0)) {
                base = "http://127.0.0.1:" + socket.getLocalPort() + "/";
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        pointAt(base);
    }

    /** Points the API services made after this at the server of the base URL given. */
    public static void pointAt(String base) {
        // getRetrofit(base) supplies the configured instance, and newBuilder keeps its client and
        // converters while replacing only the base URL.
        keep(RetrofitClient.getRetrofit(base).newBuilder().baseUrl(base).build());
    }

    /**
     * Holds the replies to the calls of API services made after this, as replies that come late;
     * the task returned hands them to the main looper once all have come, and ends the hold.
     */
    public static Runnable holdReplies() {
        Retrofit retrofit = RetrofitClient.getRetrofit(start());
        List<Runnable> held = new CopyOnWriteArrayList<>();
        // The executor only collects each reply's Runnable, so no callback runs yet. The
        // copy-on-write list accepts adds from OkHttp threads while the test thread later iterates
        // it.
        keep(retrofit.newBuilder().callbackExecutor(held::add).build());
        // The cast requires the call factory to be an OkHttpClient; its dispatcher tells when all
        // network calls have finished.
        Dispatcher calls = ((OkHttpClient) retrofit.callFactory()).dispatcher();
        return () -> {
            waitFor(() -> calls.runningCallsCount() == 0);
            // The original instance is restored before the held replies run, so services created
            // by those callbacks deliver normally.
            keep(retrofit);
            held.forEach(Runnable::run);
        };
    }

    private static void keep(Retrofit retrofit) {
        try {
            // RetrofitClient must keep its instance in a static field named retrofit; if that
            // field is renamed, every swap fails with IllegalStateException.
            Field field = RetrofitClient.class.getDeclaredField("retrofit");
            field.setAccessible(true);
            field.set(null, retrofit);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds (a reply arrives on OkHttp's thread and is
     * handled on the main looper), for at most ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        // Real time bounds the loop. Each pass runs all due main-looper tasks, then sleeps 20 ms
        // so OkHttp threads can post their replies.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting for the app", condition.getAsBoolean());
    }

    /**
     * Signs a new user up through the sign-up screen, with the referral code given (or ""), and
     * returns the intent that screen starts next; the user is then stored as logged in.
     */
    public static Intent signUp(String name, String referralCode) {
        start();
        // Signed out, as at the sign-up screen, so the wait below is for this user's reply.
        mApp.setCheckLogin(false);
        Activity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // The last ten digits of nanoTime give each sign-up a fresh mobile number; for example,
        // 123456789012345 yields 6789012345.
        String mobile = String.valueOf(System.nanoTime());
        ((EditText) signup.findViewById(R.id.etMobile)).setText(mobile.substring(mobile.length() - 10));
        ((EditText) signup.findViewById(R.id.etUsername)).setText(name);
        ((EditText) signup.findViewById(R.id.etPassword)).setText("secret");
        ((EditText) signup.findViewById(R.id.etReferralCode)).setText(referralCode);
        signup.findViewById(R.id.btnSignup).performClick();
        waitFor(mApp::getCheckLogin);
        return shadowOf(signup).getNextStartedActivity();
    }

    /**
     * A new user signs up; the splash fetches menu/ (the ad ids come with it) and the welcome
     * screen's Start opens Home, whose ad the user closes.
     */
    public static HomeActivity openHome(String name) {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, signUp(name, "")).setup().get();
        waitFor(() -> !mApp.getStaticMessage().isEmpty());
        // Three seconds of looper time let the splash's timed tasks run before its next started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity start = Robolectric.buildActivity(StartActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        start.findViewById(R.id.llStart).performClick();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        // Home opens with an ad over it; closing the ad leaves Home ready for the caller.
        InterstitialAds.close();
        return home;
    }
}
