/*
 * Drives cubeclass, the GLEventListener painter attaches, on a GLCanvas whose GL is wrapped by
 * Trace, so that each canvas.display() yields one frame's calls as text. Setup empties the shared
 * state and adds one layer and one fault through HandleParam; tests that need the sample mesh load
 * it too. The input tests read the listeners off the canvas, call them directly, and compare
 * rotations, translations and viewport calls across frames.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import javax.media.opengl.GLCanvas;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** cubeclass on a GLCanvas, as painter joins them: what each frame draws, and the mouse and keys. */
class ViewerDrawingTest {

    private GLCanvas canvas;
    private Trace trace;

    @BeforeEach
    void canvasWithTheSampleScene() throws Exception {
        Scene.clear();
        canvas = new GLCanvas();
        trace = new Trace(canvas.getGL());
        // The tracing GL must be in place before any frame, or display would draw through the
        // untraced one.
        canvas.setGL(trace.gl);
        canvas.addGLEventListener(new cubeclass());
        canvas.setSize(640, 480);
        // The layer spans x 0..100, y 0..50, z 0..10; the fault's numbers give the quad checked
        // below.
        painter.HandleParam(new String[] {"addLayer top 0 0 0 100 50 10", "addFault f1 0 0 10 4 5 30 90"});
    }

    private String frame() {
        // Discarding earlier calls leaves exactly one display's calls in the result.
        trace.take();
        canvas.display();
        return trace.take();
    }

    private void mesh(int mode) throws Exception {
        painter.HandleParam(new String[] {"mesh " + Scene.sampleMesh() + " " + mode});
    }

    @Test
    void displayDrawsLayersFaultsMeshArrowAndHelp() throws Exception {
        mesh(0);
        String calls = frame();

        // the layer's box, y and z negated
        for (double x : new double[] {0, 100}) {
            // y is drawn as 0..-50, while z keeps 0..10.
            for (double y : new double[] {0, -50}) {
                for (double z : new double[] {0, 10}) {
                    assertTrue(Trace.hasVertex(calls, x, y, z), x + "," + y + "," + z);
                }
            }
        }
        // the fault's quad: renderFault's corners, whose z DrawQuad negates for drawing
        assertTrue(Trace.hasVertex(calls, 0, 0, 5));
        // 3.4641 is 4·cos 30°, and the drop in z from 5 to 3 is 4·sin 30°, taken from the fault's
        // 4 and 30.
        assertTrue(Trace.hasVertex(calls, 10, 0, 5));
        assertTrue(Trace.hasVertex(calls, 10, -3.4641, 3));
        assertTrue(Trace.hasVertex(calls, 0, -3.4641, 3));
        // mode 0: the faces of the tetra near the fault, past face 0 too, none of the one far from it
        assertTrue(Trace.hasVertex(calls, 0, -3, 1));
        // Vertices off face 0 of the near tetra are drawn, and the far tetra's corner at (60, -10,
        // 2) is not.
        assertTrue(Trace.hasVertex(calls, 0, -1, 3));
        assertTrue(Trace.hasVertex(calls, 2, -1, 1));
        assertFalse(Trace.hasVertex(calls, 60, -10, 2));
        // the arrow beside the box's corner, then the four help lines
        assertTrue(Trace.hasVertex(calls, -20, -70, -200));
        // These are two of the arrow's vertices.
        assertTrue(Trace.hasVertex(calls, -55, -70, -190));
        for (String line : new String[] {"240.0", "225.0", "210.0", "195.0"}) {
            // The help lines start at the top left, (-320, 240) for 640×480, and step down by 15.
            assertTrue(calls.contains("glRasterPos2f(-320.0," + line + ")"), line);
        }
        // The last help line is drawn as glBitmap calls, one per character, so it has more than 50
        // of them.
        assertTrue(Trace.count(calls.substring(calls.indexOf("glRasterPos2f(-320.0,195.0)")), "glBitmap(") > 50);
    }

    @Test
    void otherRenderModesDrawTheTetraFacesLyingOnTheBox() throws Exception {
        mesh(1);
        String calls = frame();

        // face 0 of the first tetra lies on the box face x = 0; its other faces and the second tetra don't
        assertTrue(Trace.hasVertex(calls, 0, -3, 1));
        // In mode 1, a vertex that lies only on the near tetra's other faces is left out.
        assertFalse(Trace.hasVertex(calls, 2, -1, 1));
        assertFalse(Trace.hasVertex(calls, 60, -10, 2));
    }

    @Test
    void arrowKeysSetTheSpinSpeed() {
        frame();
        // A frame is drawn first, and the listeners are then read off the canvas.
        KeyListener listener = canvas.getKeyListeners()[0];
        listener.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
        listener.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
        String first = frame();
        String second = frame();
        String third = frame();
        // After RIGHT, the y-axis angle grows by 0.01 each frame.
        assertEquals(0.01f, Trace.rotation(second, "0.0,1.0,0.0") - Trace.rotation(first, "0.0,1.0,0.0"), 1e-6);
        assertEquals(0.01f, Trace.rotation(third, "0.0,1.0,0.0") - Trace.rotation(second, "0.0,1.0,0.0"), 1e-6);
        // After UP, the x-axis angle falls by 0.01 each frame, as measured between the second and
        // third frames.
        assertEquals(-0.01f, Trace.rotation(third, "1.0,0.0,0.0") - Trace.rotation(second, "1.0,0.0,0.0"), 1e-6);
    }

    @Test
    void pageUpAndPageDownMoveTheEyeByTen() {
        frame();
        KeyListener listener = canvas.getKeyListeners()[0];
        listener.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_PAGE_UP, KeyEvent.CHAR_UNDEFINED));
        // One PAGE_UP moves the eye from -600 to -610; two PAGE_DOWNs then bring it to -590.
        assertTrue(frame().contains("glTranslatef(0.0,0.0,-610.0)"));
        listener.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_PAGE_DOWN, KeyEvent.CHAR_UNDEFINED));
        listener.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_PAGE_DOWN, KeyEvent.CHAR_UNDEFINED));
        assertTrue(frame().contains("glTranslatef(0.0,0.0,-590.0)"));
    }

    @Test
    void aDragAcrossAQuarterOfTheCanvasTurnsNinetyDegrees() {
        frame();
        MouseListener mouse = canvas.getMouseListeners()[0];
        MouseMotionListener motion = canvas.getMouseMotionListeners()[0];
        mouse.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, 100, 220, 1, false));
        motion.mouseDragged(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, 0, 0, 180, 160, 0, false));
        // The two drags add up to dx = 160 and dy = -120, a quarter of 640 and a quarter of 480,
        // which gives 90 degrees about each axis.
        motion.mouseDragged(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, 0, 0, 260, 100, 0, false));

        String calls = frame();
        assertEquals(90f, Trace.rotation(calls, "0.0,1.0,0.0"), 1e-4);
        assertEquals(90f, Trace.rotation(calls, "1.0,0.0,0.0"), 1e-4);
    }

    @Test
    void reshapeKeepsTheNewSizeForTheViewportAndTheHelpText() {
        frame();
        canvas.setSize(320, 200);
        String calls = frame();
        // The new viewport comes right before the frame's first glBegin, and the help text starts
        // at (-160, 100), half the new size.
        assertTrue(calls.contains("glViewport(0,0,320,200)\nglBegin("));
        assertTrue(calls.contains("glRasterPos2f(-160.0,100.0)"));

        canvas.setSize(320, 0);
        // A zero height reaches glViewport as 1.
        assertTrue(frame().contains("glViewport(0,0,320,1)\nglBegin("));
    }
}
