/*
 * Stand-in for JOGL 1.1.1's X11 renderer. The JOGL jar from Maven Central picks this factory by
 * name on Linux, but its native libraries (libjogl, libjogl_awt, libgluegen-rt, which bind to the
 * OpenGL driver through GLX) are served by no registry reachable here. This class comes ahead of
 * the jar on the class path, so that GLCanvas, Animator, GLU and GLUT run unchanged and call the
 * listener's init, reshape and display as on a real display, with a GL that draws nothing.
 * The jar is signed: every class of this stand-in is nested here, and no other class of this
 * package is loaded from the jar.
 */
package com.sun.opengl.impl.x11;

import com.sun.opengl.impl.GLContextImpl;
import com.sun.opengl.impl.GLDrawableImpl;
import java.awt.Component;
import java.nio.ByteBuffer;
import javax.media.opengl.AbstractGraphicsConfiguration;
import javax.media.opengl.AbstractGraphicsDevice;
import javax.media.opengl.GL;
import javax.media.opengl.GLCapabilities;
import javax.media.opengl.GLCapabilitiesChooser;
import javax.media.opengl.GLContext;
import javax.media.opengl.GLDrawable;
import javax.media.opengl.GLDrawableFactory;
import javax.media.opengl.GLException;
import javax.media.opengl.GLPbuffer;
import net.bytebuddy.ByteBuddy;
import net.bytebuddy.implementation.StubMethod;
import net.bytebuddy.matcher.ElementMatchers;

public class X11GLDrawableFactory extends GLDrawableFactory {

    public AbstractGraphicsConfiguration chooseGraphicsConfiguration(GLCapabilities capabilities,
            GLCapabilitiesChooser chooser, AbstractGraphicsDevice device) {
        return null; // GLCanvas keeps AWT's default configuration
    }

    public GLDrawable getGLDrawable(Object target, GLCapabilities capabilities, GLCapabilitiesChooser chooser) {
        return new Drawable((Component) target, capabilities);
    }

    /**
     * The real factory offers pbuffers where the driver does; this one never does.
     */
    public boolean canCreateGLPbuffer() {
        return false;
    }

    public GLPbuffer createGLPbuffer(GLCapabilities capabilities, GLCapabilitiesChooser chooser,
            int width, int height, GLContext shareWith) {
        throw new GLException("no pbuffers without a renderer");
    }

    public GLContext createExternalGLContext() {
        throw new GLException("no external contexts without a renderer");
    }

    public boolean canCreateExternalGLDrawable() {
        return false;
    }

    public GLDrawable createExternalGLDrawable() {
        throw new GLException("no external drawables without a renderer");
    }

    /** An AWT component as a drawable: its size, and nothing to realize or swap. */
    static class Drawable extends GLDrawableImpl {
        private final Component component;

        Drawable(Component component, GLCapabilities capabilities) {
            this.component = component;
            setChosenGLCapabilities(capabilities);
        }

        public GLContext createContext(GLContext shareWith) {
            return new Context(this, shareWith);
        }

        public void setRealized(boolean realized) {}

        public void setSize(int width, int height) {}

        public int getWidth() {
            return component.getWidth();
        }

        public int getHeight() {
            return component.getHeight();
        }

        /**
         * Nothing is shown: unlike the real drawable, no buffers are swapped.
         */
        public void swapBuffers() {}

        public void destroy() {}
    }

    /** A context that is made current at once, new the first time, with a GL that draws nothing. */
    static class Context extends GLContextImpl {
        private static final GL NO_GL = createNoGL();
        private final Drawable drawable;
        private boolean created;

        Context(Drawable drawable, GLContext shareWith) {
            super(shareWith);
            this.drawable = drawable;
        }

        // GL has too many methods for java.lang.reflect.Proxy: Byte Buddy makes a class whose
        // every method returns its type's default.
        private static GL createNoGL() {
            try {
                return new ByteBuddy().subclass(GL.class)
                        .method(ElementMatchers.isAbstract()).intercept(StubMethod.INSTANCE)
                        .make().load(GL.class.getClassLoader()).getLoaded()
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new GLException(e);
            }
        }

        // Called from GLContextImpl's constructor, before this class's own fields are set.
        protected GL createGL() {
            return NO_GL;
        }

        public GLDrawable getGLDrawable() {
            return drawable;
        }

        /**
         * Unlike the real context, no native context is bound; this only marks itself current,
         * reporting new just once, so the listener's init runs once.
         */
        public int makeCurrent() {
            setCurrent(this);
            if (created) {
                return CONTEXT_CURRENT;
            }
            created = true;
            return CONTEXT_CURRENT_NEW;
        }

        public void release() {
            setCurrent(null);
        }

        protected int makeCurrentImpl() {
            return makeCurrent();
        }

        protected void releaseImpl() {}

        protected void destroyImpl() {}

        public void copy(GLContext source, int mask) {}

        public Object getPlatformGLExtensions() {
            return null;
        }

        public void bindPbufferToTexture() {}

        public void releasePbufferFromTexture() {}

        public ByteBuffer glAllocateMemoryNV(int size, float readFrequency, float writeFrequency, float priority) {
            return null;
        }

        protected String mapToRealGLFunctionName(String name) {
            return name;
        }

        protected String mapToRealGLExtensionName(String name) {
            return name;
        }

        public String getPlatformExtensionsString() {
            return "";
        }

        public boolean isCreated() {
            return created;
        }

        public boolean offscreenImageNeedsVerticalFlip() {
            return false;
        }

        public int getOffscreenContextPixelDataType() {
            return 0;
        }
    }
}
