/*
 * Each frame-available callback posts this runnable to the handler, and run then latches the
 * newest frame with updateTexImage on the handler's thread. The EGL handles, texture and int
 * holder are public mutable fields.
 */
package app.fetch;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;

public final class SurfaceTextureUpdater implements SurfaceTexture.OnFrameAvailableListener, Runnable {

    public final Handler handler;

    public EGLDisplay eglDisplay;

    public EGLContext eglContext;

    public EGLSurface eglSurface;

    public SurfaceTexture surfaceTexture;

    public final int[] intHolder;

    public SurfaceTextureUpdater(Handler handler) {
        this.handler = handler;
        this.intHolder = new int[1];
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // SurfaceTexture requires updateTexImage to be called on the thread owning its GL context,
        // so the work is moved onto the handler's thread rather than done in the callback.
        this.handler.post(this);
    }

    @Override
    public final void run() {
        // The field is read once, so a concurrent change to null between the check and the call
        // cannot throw.
        SurfaceTexture localSurfaceTexture = this.surfaceTexture;
        if (localSurfaceTexture != null) {
            try {
                // Any RuntimeException from the update is dropped, so it never propagates out of
                // the handler's message loop.
                localSurfaceTexture.updateTexImage();
            } catch (RuntimeException ignored) {
            }
        }
    }

    // EGL config attributes: ES2 renderable, RGBA8888, no depth buffer, window surface.
    public static final int[] eglConfigAttributes = {12352, 4, 12324, 8, 12323, 8, 12322, 8, 12321, 8, 12325, 0,
            12327, 12344, 12339, 4, 12344};

    /**
     * Unchecked exception that carries only a message.
     */
    public static final class GlException extends RuntimeException {
        public GlException(String message) {
            super(message);
        }
    }
}
