package com.torririo.android.fwt;

import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/** Test helper: the replacement backend server (stubs/server), started once per JVM outside Robolectric's class loader. */
public final class TestServer {

    private TestServer() {
    }

    private static Method method(String name, Class<?>... types) throws ReflectiveOperationException {
        return ClassLoader.getSystemClassLoader().loadClass("fwtserver.ReplacementServer").getMethod(name, types);
    }

    public static void start() {
        try {
            method("start").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The verification code the server last issued to the phone. */
    public static String lastCode(String phone) {
        try {
            return (String) method("lastCode", String.class).invoke(null, phone);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until the app's shared task executor has nothing running or queued. */
    public static void waitForTasks() {
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) com.torririo.android.fwt.base.AsyncCallbacks.executor;
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
