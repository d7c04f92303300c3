package com.example.pstvcm;

import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.work.testing.WorkManagerTestInitHelper;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.LegacyYouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebViewYouTubePlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.example.pstvcm.stub.StartApp;
import com.example.pstvcm.stub.StubServer;

import org.junit.Before;

import java.io.ByteArrayInputStream;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

/** Starts the stand-in server for each test and waits for the app's background work. */
public abstract class AppTestBase {

    protected StubServer server;

    @Before
    public void startServer() {
        // Runs before every test, so each test works against the server started here.
        server = StubServer.start();
        // Must run before the app enqueues work; the test WorkManager then runs that work
        // synchronously.
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication());
    }

    /** Sets the id that Splash reads for this device. */
    protected static void setDeviceId(String deviceId) {
        // Splash reads ANDROID_ID, so call this before building Splash.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, deviceId);
    }

    /** A document provider that names each file by the last segment of its uri. */
    public static class NamedFiles extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Only DISPLAY_NAME is returned, whatever projection was asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }
        @Override public String getType(Uri uri) {
            // Only names ending in .mp4 are typed as video; anything else is plain bytes.
            return uri.getLastPathSegment().endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        }
        /**
         * The provider is read-only: writes change nothing and report no rows.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A document that a picker would hand back, named and holding the given bytes. */
    protected static Uri document(String name, byte[] content) {
        Uri uri = Uri.parse("content://files/" + name);
        // Registered under the authority "files", which matches the host of the uri above.
        Robolectric.buildContentProvider(NamedFiles.class).create("files");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(content));
        return uri;
    }

    /** The address Glide was asked to load into an image view. */
    protected static String glideModel(ImageView view) {
        // Glide keeps its request in this view tag; the request's model field holds the address
        // that was asked for.
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        return String.valueOf((Object) ReflectionHelpers.getField(request, "model"));
    }

    /**
     * Hands an event to every listener of the screen's YouTube player, once the player has loaded
     * as it would with a network and the iframe API.
     */
    protected static void youtubeEvent(View root, BiConsumer<YouTubePlayerListener, YouTubePlayer> event) {
        kotlin.jvm.functions.Function0<?> initialize =
                ReflectionHelpers.getField(find(root, LegacyYouTubePlayerView.class), "initialize");
        initialize.invoke();
        WebViewYouTubePlayer player = find(root, WebViewYouTubePlayer.class);
        // Marks the iframe API ready before any event, so listeners see a loaded player.
        player.onYouTubeIFrameAPIReady();
        // Every listener gets the event with the same player instance.
        for (YouTubePlayerListener listener : player.getListeners()) event.accept(listener, player.getInstance());
    }

    /**
     * Depth-first: returns root itself if it matches, else the first match in child order, or null
     * when none is found.
     */
    protected static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper, letting background threads answer, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        // Fails the test when runUntil returns false within its limit of 15000.
        if (!StartApp.runUntil(condition, 15000)) fail("timed out waiting");
    }
}
