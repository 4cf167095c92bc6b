/*
 * Callback receiving a texture id with its SurfaceTexture, size, protection and format values.
 */
package com.samsung.android.hmt.vrview.view;

import android.graphics.SurfaceTexture;

public interface VrViewSurfaceCallback
{
    void onSurfaceTextureCreated(int textureId, SurfaceTexture surfaceTexture, int textureWidth, int textureHeight, int protection, int format);
}
