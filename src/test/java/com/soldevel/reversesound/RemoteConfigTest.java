/*
 * Serves config bodies from a local HTTP server to a new RemoteConfig and checks which values it
 * ends up with, then checks e_2's path lookups on parsed JSON; the server is stopped after each
 * test.
 */
package com.soldevel.reversesound;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.simple.parser.JSONParser;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.core.RemoteConfig;
import d.d.a.b.c.n.e_2;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest extends AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();
    HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves the body with the status on this machine, and inits a new config from that URL. */
    RemoteConfig initServed(int status, byte[] body) throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/conf.bs", exchange -> {
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        RemoteConfig config = new RemoteConfig();
        config.init(app, "conf.bs", "http://127.0.0.1:" + server.getAddress().getPort() + "/conf.bs");
        // Polls refreshing for up to ten seconds, since the download runs off the test thread,
        // then runs what the refresh posted to the main looper.
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (config.refreshing && System.nanoTime() < deadline) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return config;
    }

    static byte[] encrypt(String json) throws Exception {
        // Plain AES means ECB with PKCS5 padding in the JDK; the served test passes only if
        // RemoteConfig decrypts with the same key and mode.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("CONFIG_AES_KEY16".getBytes(), "AES"));
        return cipher.doFinal(json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void servedConfigReplacesTheFileAndTheValues() throws Exception {
        byte[] served = encrypt("{\"Data\":{\"MopubBannerID\":\"served-unit\",\"PingCount\":7}}");
        RemoteConfig config = initServed(200, served);

        assertEquals("served-unit", config.getString("", "Data", "MopubBannerID"));
        assertEquals(7, e_2.a(config.configMap, "Data", "PingCount"));
        // The file keeps the bytes as served, still encrypted.
        assertArrayEquals(served, Files.readAllBytes(Paths.get(config.filePath)));
    }

    @Test
    public void notFoundOrUndecryptableLeavesTheShippedConfig() throws Exception {
        // A 404 makes the download fail, so the values come from the config shipped with the app.
        RemoteConfig notFound = initServed(404, new byte[0]);
        assertEquals("banner-unit-1", notFound.getString("", "Data", "MopubBannerID"));
        assertEquals(3, e_2.a(notFound.configMap, "Data", "PingCount"));
        // Stops the first server before initServed replaces the field, so the After hook only
        // needs to stop the second.
        server.stop(0);

        // Plain JSON of 11 bytes is not whole AES blocks, so decryption fails and the shipped
        // values stay.
        RemoteConfig garbled = initServed(200, "{\"Data\":{}}".getBytes(StandardCharsets.UTF_8));
        assertEquals("banner-unit-1", garbled.getString("", "Data", "MopubBannerID"));
    }

    @Test
    public void pathLookupGivesNullOrThrowsWhenAValueIsMissingOrNotANumber() throws Exception {
        Map<?, ?> map = (Map<?, ?>) new JSONParser().parse("{\"Data\":{\"Name\":\"x\",\"PingCount\":3}}");
        assertNull(e_2.b(map, "Data", "Missing"));
        // A key past a string value gives null, not an exception.
        assertNull(e_2.b(map, "Data", "Name", "Deeper"));
        assertNull(e_2.b(null, "Data"));
        // getString returns its first argument when the path is missing.
        assertEquals("fallback", RemoteConfig.getInstance().getString("fallback", "Data", "Missing"));
        assertThrows(RuntimeException.class, () -> e_2.a(map, "Data", "Missing"));
        assertThrows(RuntimeException.class, () -> e_2.a(map, "Data", "Name"));
        // a throws alike on a missing value, a non-number and a null map.
        assertThrows(RuntimeException.class, () -> e_2.a(null, "Data", "PingCount"));
    }
}
