package com.example.pstvcm;

import static org.junit.Assert.fail;

import android.provider.Settings;

import androidx.work.testing.WorkManagerTestInitHelper;

import org.robolectric.RuntimeEnvironment;

import com.example.pstvcm.stub.StartApp;
import com.example.pstvcm.stub.StubServer;

import org.junit.Before;

import java.util.function.BooleanSupplier;

/** Starts the stand-in server for each test and waits for the app's background work. */
public abstract class AppTestBase {

    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication());
    }

    /** Sets the id that Splash reads for this device. */
    protected static void setDeviceId(String deviceId) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, deviceId);
    }

    /** Runs the main looper, letting background threads answer, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        if (!StartApp.runUntil(condition, 15000)) fail("timed out waiting");
    }
}
