/*
 * Declares the Java side of a JNI bridge: every method is static and native, so this class only
 * fixes names and signatures while the bodies live in native code. Every method except
 * nativeSetAppInterface and nativeOnCreate takes a long nativeApp as its first argument. Objects
 * implementing three of this package's callback interfaces reach native code through
 * nativeSetVrViewLifeCycleCallback, nativeSetVrViewInputCallback and nativeCreateSurfaceTexture.
 */
package com.samsung.android.hmt.vrview.view;

import android.content.Context;
import android.view.Surface;

public class VrViewNative
{
    // Setup
    public static native void nativeSetVrViewLifeCycleCallback(long nativeApp, VrViewLifeCycleCallback callback);
    public static native void nativeSetVrViewInputCallback(long nativeApp, VrViewInputCallback callback);
    public static native void nativeNewIntent(long nativeApp, String intent, String args, String path);

    /**
     * The only method returning a long; its args and path strings match the ones nativeNewIntent
     * also takes.
     */
    public static native long nativeSetAppInterface(Context context, String className, String args, String path);
    public static native void nativeOnCreate(Context context);
    public static native void nativeSetScreenSize(long nativeApp, int widthPixels, int heightPixels, int density);
    public static native void nativeOnDestroy(long nativeApp);

    // Activity lifecycle
    public static native void nativeOnPause(long nativeApp);
    public static native void nativeOnResume(long nativeApp);

    // Panel
    public static native float nativeGetX(long nativeApp, int panelId);
    public static native void nativeSetX(long nativeApp, int panelId, float x);
    public static native float nativeGetY(long nativeApp, int panelId);
    public static native void nativeSetY(long nativeApp, int panelId, float y);
    public static native float nativeGetZ(long nativeApp, int panelId);
    public static native void nativeSetZ(long nativeApp, int panelId, float z);
    public static native float nativeGetYaw(long nativeApp, int panelId);
    public static native void nativeSetYaw(long nativeApp, int panelId, float yaw);
    public static native float nativeGetPitch(long nativeApp, int panelId);
    public static native void nativeSetPitch(long nativeApp, int panelId, float pitch);
    public static native float nativeGetRotation(long nativeApp, int panelId);
    public static native void nativeSetRotation(long nativeApp, int panelId, float roll);
    public static native int nativeGetPanelRotation(long nativeApp, int panelId);
    public static native void nativeSetPanelRotation(long nativeApp, int panelId, int rotation);
    public static native float nativeGetScale(long nativeApp, int panelId);
    public static native void nativeSetScale(long nativeApp, int panelId, float scale);
    public static native void nativeSetVisible(long nativeApp, int panelId, boolean visible);

    // Other
    public static native boolean nativeGetShowCursor(long nativeApp);
    public static native void nativeSetShowCursor(long nativeApp, boolean showCursor);
    public static native boolean nativeGetShowController(long nativeApp);
    public static native void nativeSetShowController(long nativeApp, boolean showController);
    /**
     * The id, width, height, protection and format passed here match the int parameters that
     * VrViewSurfaceCallback.onSurfaceTextureCreated receives alongside a SurfaceTexture.
     */
    public static native void nativeCreateSurfaceTexture(long nativeApp, int textureId, VrViewSurfaceCallback callback, int textureWidth, int textureHeight, int protection, int format);
    public static native void nativeSetBackgroundColor(long nativeApp, float r, float g, float b, float a);

    // Surface
    public static native void nativeSurfaceCreated(long nativeApp, Surface surface);
    public static native void nativeSurfaceChanged(long nativeApp, Surface surface);
    public static native void nativeSurfaceDestroyed(long nativeApp);
}
