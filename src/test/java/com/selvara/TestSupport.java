package com.selvara;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvara.util.GlobInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * What the tests share: waiting for the app's network callbacks, and the backend stand-in.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Runs the main looper until the condition holds; fails after twenty seconds (slow machines).
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time, independent of how far the looper's clock moves.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            // Runs posted callbacks, such as network answers delivered to the main thread, before
            // each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition met right at the deadline still passes.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // Gives background threads, such as HTTP calls, time to progress.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Starts the backend stand-in on a free port and points the app at it, as the server-URL setting does.
     */
    public static BackendServer startBackend() throws IOException {
        // Port 0 lets the system pick a free port, and baseUrl() carries it.
        BackendServer server = BackendServer.start(0);
        GlobInfo.setConfigValue("WEB_URL", server.baseUrl());
        return server;
    }

    /**
     * As startBackend(), with fields of the stand-in's software record (stubs/backend/data/software.json)
     * replaced by those of the JSON object given, e.g. {"forceLogin": true}.
     */
    public static BackendServer startBackend(String software) throws IOException {
        // A fresh directory per call, so the default data stays untouched.
        Path data = Files.createTempDirectory("backend");
        ObjectMapper json = new ObjectMapper();
        ObjectNode record = (ObjectNode) json.readTree(BackendServer.defaultDataDir().resolve("software.json").toFile());
        // setAll replaces whole top-level fields. An array given here replaces the default array
        // entirely.
        record.setAll((ObjectNode) json.readTree(software));
        json.writeValue(data.resolve("software.json").toFile(), record);
        // The server reads all its data from this one directory, so the other files are copied
        // unchanged.
        for (String file : new String[]{"users.json", "products.json", "deviceConfigs.json"}) {
            Files.copy(BackendServer.defaultDataDir().resolve(file), data.resolve(file));
        }
        BackendServer server = BackendServer.start(0, data);
        GlobInfo.setConfigValue("WEB_URL", server.baseUrl());
        return server;
    }

    /**
     * Makes the active network a validated one: the app (NetUtil.checkNetworkState) calls out only then.
     */
    public static void online() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }
}
