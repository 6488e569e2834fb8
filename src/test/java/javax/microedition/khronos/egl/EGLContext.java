package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

/**
 * The test device's EGL (Robolectric has no GL driver, and loads javax.* outside its sandbox, so
 * this class stands in for the framework's own): a device with OpenGL ES 2.0 configurations, as
 * libGDX's map views ask before they make their surface view, whose GL thread Robolectric never
 * starts. Other calls answer empty.
 */
public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL.class.getClassLoader(), new Class<?>[] {EGL10.class},
            (proxy, method, args) -> {
                if (method.getName().equals("eglChooseConfig")) ((int[]) args[4])[0] = 1;
                Class<?> returns = method.getReturnType();
                return returns == boolean.class ? Boolean.TRUE : returns == int.class ? 0 : null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract javax.microedition.khronos.opengles.GL getGL();
}
