/*
 * Tests MyGL's static geometry helpers, which all share static state: the box bounds, the fault
 * box, and the eight turned corners in newx, newy and newz. Static fields outlive a test, so each
 * test sets them first, through box or Scene.clear. Drawing goes through a Trace, and the tests
 * count calls in its text or search it for vertices. The corner checks pin down how
 * UpdateCoordinates lays out and turns corners, and facesDrawn shows how the nearest corners
 * choose which box faces DrawTetraByFace draws.
 */
import static org.junit.jupiter.api.Assertions.*;

import javax.media.opengl.GLCanvas;
import org.junit.jupiter.api.Test;

/** MyGL's geometry rules, which the drawing rests on. */
class MyGLTest {

    /**
     * Wrapping the canvas's GL makes every MyGL drawing call below readable as text.
     */
    private final Trace trace = new Trace(new GLCanvas().getGL());

    private static void box(double x1, double x2, double y1, double y2, double z1, double z2) {
        MyGL.xboundary1 = x1;
        MyGL.xboundary2 = x2;
        MyGL.yboundary1 = y1;
        MyGL.yboundary2 = y2;
        MyGL.zboundary1 = z1;
        MyGL.zboundary2 = z2;
        // With all three angles zero, every corner is reset to the plain box, whatever kk is, as
        // the first test shows for corner 5.
        MyGL.UpdateCoordinates(0f, 0f, 0f, 0, 1f);
    }

    private static void assertCorner(int kk, float x, float y, float z) {
        assertArrayEquals(new float[] {x, y, z}, new float[] {MyGL.newx[kk], MyGL.newy[kk], MyGL.newz[kk]}, 1e-5f);
    }

    @Test
    void updateCoordinatesResetsAllCornersOrTurnsCornerKk() {
        box(1, 2, 1, 3, 0, 4);
        // The 99 must be overwritten by the next call, even though that call names corner 3.
        MyGL.newx[5] = 99f;
        MyGL.UpdateCoordinates(0f, 0f, 0f, 3, 1f);
        // Corner 5 is (x2, y1, z2), which is (2, 1, 4) for the box x 1..2, y 1..3, z 0..4.
        assertCorner(5, 2, 1, 4);

        // about x, (y, z) = (1, 0) goes to (0, 1); the other corners stay
        MyGL.UpdateCoordinates(90f, 0f, 0f, 0, 1f);
        // Corner 0 starts at (x1, y1, z1) = (1, 1, 0); a quarter turn about x gives (1, 0, 1).
        assertCorner(0, 1, 0, 1);
        // This is an exact comparison: the cosine residue left in y must be snapped to zero, not
        // merely be small.
        assertEquals(0f, MyGL.newy[0]);
        assertCorner(1, 2, 1, 0);

        MyGL.UpdateCoordinates(0f, 90f, 0f, 1, 1f);
        // Corner 1 is (2, 1, 0); a quarter turn about y takes (x, z) = (2, 0) to (0, -2), and x is
        // snapped to exactly zero.
        assertCorner(1, 0, 1, -2);
        assertEquals(0f, MyGL.newx[1]);

        MyGL.UpdateCoordinates(0f, 0f, 90f, 2, 1f);
        // Corner 2 is (x2, y2, z1) = (2, 3, 0); a quarter turn about z takes (x, y) to (-y, x),
        // which gives (-3, 2, 0).
        assertCorner(2, -3, 2, 0);
    }

    @Test
    void componentsWithinOneMillionthSnapToZero() {
        // After the turn, newy[0] is about -5e-7, which is within one millionth and so is stored
        // as 0.
        box(1, 2, 1, 3, 5e-7, 4);
        MyGL.UpdateCoordinates(90f, 0f, 0f, 0, 1f);
        assertEquals(0f, MyGL.newy[0]);

        box(1, 2, 1, 3, 2e-6, 4);
        MyGL.UpdateCoordinates(90f, 0f, 0f, 0, 1f);
        // Here newy[0] is -2e-6, which lies outside that band and is kept.
        assertEquals(-2e-6f, MyGL.newy[0], 1e-9f);
    }

    @Test
    void drawRectangularBoxReplacesXAndYButOnlyWidensZ() {
        Scene.clear();
        MyGL.DrawRectangularBox(trace.gl, 0, 0, 0, 100, 50, 10);
        MyGL.DrawRectangularBox(trace.gl, 10, 5, 2, 20, 10, 3);

        // x and y come from the second box alone: x 10..30, and y negated to -(5+10)..-5. z only
        // widens: the first box spans 0..10 and the second -2..1, starting from -originZ, so the
        // result is -2..10.
        assertArrayEquals(new double[] {10, 30, -15, -5, -2, 10}, new double[] {MyGL.xboundary1, MyGL.xboundary2,
            MyGL.yboundary1, MyGL.yboundary2, MyGL.zboundary1, MyGL.zboundary2});
        String calls = trace.take();
        // There are 24 vertices per box, that is, six faces of four.
        assertEquals(48, Trace.count(calls, "glVertex3f("));
        // This is the second box's corner (x2, y1, -originZ + depth) = (30, -15, 1).
        assertTrue(Trace.hasVertex(calls, 30, -15, 1));
    }

    @Test
    void drawQuadOnlyGrowsTheFaultBox() {
        Scene.clear();
        MyGL.DrawQuad(trace.gl, new double[] {0, 10, 10, 0}, new double[] {0, 0, -4, -4}, new double[] {-5, -5, -3, -3});
        MyGL.DrawQuad(trace.gl, new double[] {2, 3, 3, 2}, new double[] {-1, -1, -2, -2}, new double[] {-4, -4, -4, -4});

        // The first quad's z values, negated, set z to 3..5. The second quad's x 2..3, y -2..-1
        // and z 4 all fall inside, so nothing moves.
        assertArrayEquals(new double[] {0, 10, -4, 0, 3, 5}, new double[] {MyGL.faultXboundary1,
            MyGL.faultXboundary2, MyGL.faultYboundary1, MyGL.faultYboundary2, MyGL.faultZboundary1, MyGL.faultZboundary2});
        // The corner (10, -4, -3) is drawn with its z negated.
        assertTrue(Trace.hasVertex(trace.take(), 10, -4, 3));

        // Nothing caps the fault box: z = -20000 is negated and widens the top to 20000.
        MyGL.DrawQuad(trace.gl, new double[] {0, 20, 20, 0}, new double[] {0, 0, -1, -1}, new double[] {-20000, 0, 0, 0});
        assertEquals(20, MyGL.faultXboundary2);
        assertEquals(20000, MyGL.faultZboundary2);
    }

    /**
     * Node j takes corners[j], so face 0 is spanned by the first three rows.
     */
    private static tetra tetra(double[][] corners) {
        tetra t = new tetra();
        for (int j = 0; j < 4; j++) {
            t.node[j] = new Node();
            t.node[j].x = corners[j][0];
            t.node[j].y = corners[j][1];
            t.node[j].z = corners[j][2];
        }
        return t;
    }

    // Each tetra's face 0 lies on one face of the box x 10..110, y -60..-10, z 2..12, as drawn.
    private static final tetra ON_NEAR_Z = tetra(new double[][] {{20, 20, -2}, {30, 20, -2}, {20, 30, -2}, {20, 20, -5}});
    /**
     * Nodes 0-2 lie at x = 110, the box's x2.
     */
    private static final tetra ON_FAR_X = tetra(new double[][] {{110, 20, -3}, {110, 30, -3}, {110, 20, -5}, {100, 20, -3}});
    /**
     * Nodes 0-2 lie at y = 10, which is drawn negated as -10, the box's y2.
     */
    private static final tetra ON_NEAR_Y = tetra(new double[][] {{20, 10, -3}, {30, 10, -3}, {20, 10, -5}, {20, 15, -3}});

    /** Which of the three tetras DrawTetraByFace draws, with the rotated corners' z given. */
    private String facesDrawn(float... newz) {
        box(10, 110, -60, -10, 2, 12);
        // Only the eight depths are overwritten after box sets the corners; the smallest newz
        // counts as nearest to the viewer.
        System.arraycopy(newz, 0, MyGL.newz, 0, 8);
        String drawn = "";
        for (tetra t : new tetra[] {ON_NEAR_Z, ON_FAR_X, ON_NEAR_Y}) {
            // Discarding earlier calls means each count covers one tetra.
            trace.take();
            MyGL.DrawTetraByFace(trace.gl, t, 1.0, 1);
            // Appends 0 or 1 per tetra, so "110" means the first two were drawn.
            drawn += Trace.count(trace.take(), "glBegin(");
        }
        return drawn;
    }

    @Test
    void drawTetraByFaceDrawsTheFacesLyingOnTheBoxFacesTowardTheViewer() {
        // four nearest corners, 0-3: the face z = 2
        assertEquals("100", facesDrawn(2, 2, 2, 2, 12, 12, 12, 12));
        // two nearest corners, 1 and 2: the faces z = 2 and x = 110
        assertEquals("110", facesDrawn(5, 0, 0, 5, 9, 9, 9, 9));
        // one nearest corner, 7: the faces y = -10, x = 10 and z = 12
        assertEquals("001", facesDrawn(5, 5, 5, 5, 5, 5, 5, 0));
        // all eight corners tie, as for a box of no depth: no face is taken
        assertEquals("000", facesDrawn(7, 7, 7, 7, 7, 7, 7, 7));
    }

    @Test
    void drawPolygonHandsThreeAndFourPointsOnAndDrawsOtherCountsPlain() {
        double[] xs = {0, 1, 1, 0, -1};
        double[] ys = {0, 0, 1, 1, 0.5};
        double[] zs = {0, 0, 0, 0, 0};
        // Three points are passed on to another drawing path, whose calls start with glBegin(2).
        MyGL.DrawPolygon(trace.gl, 3, xs, ys, zs);
        String triangle = trace.take();
        assertTrue(triangle.startsWith("glBegin(2)"));
        assertEquals(3, Trace.count(triangle, "glVertex3f("));

        MyGL.DrawPolygon(trace.gl, 4, xs, ys, zs);
        // Four points also go elsewhere; a glBegin(7) appears somewhere among their calls.
        assertTrue(trace.take().contains("glBegin(7)"));

        MyGL.DrawPolygon(trace.gl, 5, xs, ys, zs);
        String polygon = trace.take();
        assertTrue(polygon.startsWith("glBegin(9)"));
        assertEquals(5, Trace.count(polygon, "glVertex3f("));
        // Other counts make one glBegin(9) with the plain vertices, and set no color and no
        // normal.
        assertFalse(polygon.contains("glColor3f") || polygon.contains("glNormal3f"));
    }
}
