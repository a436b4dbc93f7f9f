// Device stand-in (test class path only): OpenGL answers for libGDX under Robolectric, where no GPU exists.
package stubs.device;

import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;
import javax.microedition.khronos.opengles.GL10;

/** Stand-ins for OpenGL: no pixels, just enough answers for libGDX objects to construct. */
public final class GlStubs {
    private GlStubs() {}

    /** GL10 given to AndroidGraphics' Renderer callbacks (only glGetString/glViewport are used). */
    public static GL10 gl10() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, m, args) -> {
                switch (m.getName()) {
                    case "glGetString":
                        int name = (Integer) args[0];
                        if (name == GL10.GL_VERSION) return "OpenGL ES 2.0 stub";
                        if (name == GL10.GL_VENDOR) return "stub";
                        if (name == GL10.GL_RENDERER) return "stub";
                        return "";
                    case "hashCode": return System.identityHashCode(proxy);
                    case "equals": return proxy == args[0];
                    case "toString": return "GL10Stub";
                    default: return defaultValue(m.getReturnType());
                }
            });
    }

    /**
     * GL20 whose generators return fresh non-zero ids, whose status queries report success
     * (compile/link/framebuffer complete), and which no-ops everything else. Every call is counted.
     */
    public static GL20 gl20(AtomicInteger calls) {
        AtomicInteger ids = new AtomicInteger(1);
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
            (proxy, m, args) -> {
                if (calls != null) calls.incrementAndGet();
                switch (m.getName()) {
                    case "glGenTexture": case "glGenBuffer": case "glGenFramebuffer": case "glGenRenderbuffer":
                    case "glCreateShader": case "glCreateProgram":
                        return ids.getAndIncrement();
                    case "glGenTextures": case "glGenBuffers": case "glGenFramebuffers": case "glGenRenderbuffers": {
                        int n = (Integer) args[0];
                        IntBuffer b = (IntBuffer) args[1];
                        for (int i = 0; i < n; i++) b.put(b.position() + i, ids.getAndIncrement());
                        return null;
                    }
                    case "glGetShaderiv": case "glGetProgramiv": {
                        int pname = (Integer) args[1];
                        IntBuffer b = (IntBuffer) args[2];
                        // COMPILE_STATUS / LINK_STATUS = true; ACTIVE_ATTRIBUTES / ACTIVE_UNIFORMS = 0
                        boolean count = pname == GL20.GL_ACTIVE_ATTRIBUTES || pname == GL20.GL_ACTIVE_UNIFORMS;
                        b.put(b.position(), count ? 0 : 1);
                        return null;
                    }
                    case "glGetIntegerv": {
                        int pname = (Integer) args[0];
                        IntBuffer b = (IntBuffer) args[1];
                        // Only these two limits get a fixed value, not the device's own; for any
                        // other name the buffer is left as it was, where real glGetIntegerv writes
                        // the queried value.
                        if (pname == GL20.GL_MAX_TEXTURE_SIZE) b.put(b.position(), 4096);
                        else if (pname == GL20.GL_MAX_VERTEX_ATTRIBS) b.put(b.position(), 16);
                        return null;
                    }
                    case "glCheckFramebufferStatus": return GL20.GL_FRAMEBUFFER_COMPLETE;
                    // Every name gets location 0, where real OpenGL gives -1 for a name that is
                    // not an active attribute or uniform.
                    case "glGetAttribLocation": case "glGetUniformLocation": return 0;
                    // Never reports an error, where a real context returns any error that an
                    // earlier call raised.
                    case "glGetError": return GL20.GL_NO_ERROR;
                    case "glGetString": return "stub";
                    case "glGetShaderInfoLog": case "glGetProgramInfoLog": return "";
                    case "glGetActiveAttrib": case "glGetActiveUniform": return "unused";
                    case "hashCode": return System.identityHashCode(proxy);
                    case "equals": return proxy == args[0];
                    case "toString": return "GL20Stub";
                    default: return defaultValue(m.getReturnType());
                }
            });
    }

    static Object defaultValue(Class<?> t) {
        if (t == void.class) return null;
        if (t == boolean.class) return false;
        if (t == int.class) return 0;
        if (t == long.class) return 0L;
        if (t == float.class) return 0f;
        if (t == double.class) return 0d;
        if (t == short.class) return (short) 0;
        if (t == byte.class) return (byte) 0;
        if (t == char.class) return (char) 0;
        if (t == String.class) return "";
        return null;
    }
}
