package com.zendelia.roulettegaja.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import javax.microedition.khronos.opengles.GL10;

/**
 * Runs the libGDX Android lifecycle on the test thread: plays the role of GLSurfaceView's GL thread
 * by calling AndroidGraphics' GLSurfaceView.Renderer methods directly.
 */
public final class GdxDriver {
    public final AndroidGraphics graphics;
    public final GL10 gl10 = stubs.device.GlStubs.gl10();
    public final AtomicInteger glCalls = new AtomicInteger();

    /** Call after the AndroidApplication activity has been created (initialize() ran). */
    public GdxDriver() {
        this.graphics = (AndroidGraphics) Gdx.graphics;
    }

    /** onSurfaceCreated + GL stand-in + onSurfaceChanged: ApplicationListener.create() and resize() run here. */
    public GdxDriver start(int width, int height) {
        graphics.onSurfaceCreated(gl10, null);          // installs AndroidGL20 (GLES20 natives) ...
        graphics.setGL20(stubs.device.GlStubs.gl20(glCalls));         // ... which we replace before anything draws
        graphics.onSurfaceChanged(gl10, width, height);  // first call: create(), then resize(w, h)
        return this;
    }

    /** One frame: pending resume/runnables, input events, ApplicationListener.render(). */
    public GdxDriver frame() {
        graphics.onDrawFrame(gl10);
        return this;
    }

    public GdxDriver frames(int n) {
        for (int i = 0; i < n; i++) frame();
        return this;
    }

    /**
     * Runs an Activity lifecycle step that blocks until the GL thread acknowledges it
     * (AndroidApplication.onPause -> AndroidGraphics.pause() waits on 'pause'; when finishing, destroy()
     * waits on 'destroy' with no timeout). A helper thread plays the GL thread: it calls onDrawFrame only
     * once one of those flags is raised, so no render() runs concurrently with the main thread.
     */
    public GdxDriver lifecycle(Runnable step) {
        AtomicBoolean done = new AtomicBoolean();
        Thread glThread = new Thread(() -> {
            while (!done.get()) {
                if (flag("pause") || flag("destroy")) graphics.onDrawFrame(gl10);
                else Thread.onSpinWait();
            }
        }, "fake-GLThread");
        glThread.setDaemon(true);
        glThread.start();
        try {
            step.run();
        } finally {
            done.set(true);
            try { glThread.join(5000); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
        return this;
    }

    private boolean flag(String name) {
        try {
            Field f = AndroidGraphics.class.getDeclaredField(name); // package-private volatile boolean
            f.setAccessible(true);
            return f.getBoolean(graphics);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
