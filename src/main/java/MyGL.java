/*
 * Draws a finite-element scene with legacy immediate-mode OpenGL and keeps the shared static state
 * that the drawing calls read and write. DrawRectangularBox sets the box boundaries,
 * SetOrgCoordinates turns them into eight float corners, and UpdateCoordinates rotates those
 * corners one at a time. DrawQuad fills quads and grows a second bounding box, the fault box,
 * around everything it draws. DrawTetra and DrawTetraByFace shrink each tetrahedron and outline
 * its faces through DrawTriangle, choosing faces either by nearness to the fault box or by lying
 * on a box face. Every draw method hands back the same GL object it was given.
 */
import javax.media.opengl.GL;

public class MyGL {

    /**
     * The x and y bounds are overwritten on each DrawRectangularBox call. They hold the drawn y,
     * which is the negated input y, so yboundary1 is the lower edge when the height is positive.
     */
    static double xboundary1 = 0.0;
    static double xboundary2 = 0.0;
    static double yboundary1 = 0.0;
    static double yboundary2 = 0.0;
    /**
     * The z range starts inverted, with min 10000 and max -10000, so the first DrawRectangularBox
     * call replaces both ends. Later calls can only widen it.
     */
    static double zboundary1 = 10000.0;
    static double zboundary2 = - 10000.0;

    /**
     * The fault box also starts inverted. Until DrawQuad has run at least once, no point can pass
     * the k == 0 nearness test in DrawTetra, because no x can be both above 9999 and below -9999.
     */
    static double faultXboundary1 = 10000.0;
    static double faultXboundary2 = - 10000.0;
    static double faultYboundary1 = 10000.0;
    static double faultYboundary2 = - 10000.0;
    /**
     * The z range starts inverted too, and holds the z that DrawQuad draws, the frame in which
     * DrawTetra tests the tetrahedra.
     */
    static double faultZboundary1 = 10000.0;
    static double faultZboundary2 = - 10000.0;

    /**
     * The eight box corners are built from the boundaries. Indices 0 to 3 lie on zboundary1 and 4
     * to 7 on zboundary2, and each group runs (x1,y1), (x2,y1), (x2,y2), (x1,y2).
     */
    static double[] orgx = new double[8];
    static double[] orgy = new double[8];
    static double[] orgz = new double[8];
    /**
     * Float working copies of the corners, which UpdateCoordinates rotates in place.
     * DrawTetraByFace reads newz to find the corners with the smallest z. Before SetOrgCoordinates
     * runs, all three arrays hold zeros.
     */
    static float[] newx = new float[8];
    static float[] newy = new float[8];
    static float[] newz = new float[8];

    /**
     * Rebuilds the eight corners from the current boundaries and discards any rotation applied so
     * far. Call it after DrawRectangularBox has set the boundaries, or the corners are built from
     * the initial values.
     */
    public static void SetOrgCoordinates() {
        orgx[0] = xboundary1;
        orgy[0] = yboundary1;
        orgz[0] = zboundary1;

        orgx[1] = xboundary2;
        orgy[1] = yboundary1;
        orgz[1] = zboundary1;

        orgx[2] = xboundary2;
        orgy[2] = yboundary2;
        orgz[2] = zboundary1;

        orgx[3] = xboundary1;
        orgy[3] = yboundary2;
        orgz[3] = zboundary1;

        orgx[4] = xboundary1;
        orgy[4] = yboundary1;
        orgz[4] = zboundary2;

        orgx[5] = xboundary2;
        orgy[5] = yboundary1;
        orgz[5] = zboundary2;

        orgx[6] = xboundary2;
        orgy[6] = yboundary2;
        orgz[6] = zboundary2;

        orgx[7] = xboundary1;
        orgy[7] = yboundary2;
        orgz[7] = zboundary2;

        // Copying into the new arrays is what resets the rotated state. Each double is narrowed to
        // float, so large boundaries can lose low bits.
        for (int i = 0; i < 8; i++) {
            newx[i] = (float) orgx[i];
            newy[i] = (float) orgy[i];
            newz[i] = (float) orgz[i];
        }
    }

    /**
     * Rotates the single corner kk, in degrees, about one axis through the origin and writes the
     * result back into newx, newy and newz. kk must be in 0..7. Calling it once per corner with
     * the same angles rotates the whole box.
     */
    public static void UpdateCoordinates(float xROT, float yROT, float zROT, int kk, float depress) {
        float tempx = 0.0f;
        float tempy = 0.0f;
        float tempz = 0.0f;
        double PI = Math.PI;

        // When all three angles are zero and depress is exactly 1, the call resets every corner
        // through SetOrgCoordinates instead of rotating. It then returns at once, so kk is not
        // used on this path.
        if (xROT == 0.0f && yROT == 0.0f && zROT == 0.0f && depress == 1.0f) {
            SetOrgCoordinates();
            return;
        }

        // Each branch reads the not-yet-updated newx, newy and newz values of corner kk. If
        // several angles are non-zero, the temps from the last branch taken are the ones written,
        // and the branches are checked in the order x, y, z.
        if (xROT != 0.0f) {
            tempx = newx[kk];
            tempy = (float) (newy[kk] * Math.cos(xROT * PI / 180.0)
                    - newz[kk] * Math.sin(xROT * PI / 180.0) );
            tempz = (float) (newy[kk] * Math.sin(xROT * PI / 180.0)
                    + newz[kk] * Math.cos(xROT * PI / 180.0) );
        }
        if (yROT != 0.0f) {
            tempx = (float) (newx[kk] * Math.cos(yROT * PI / 180.0)
                    + newz[kk] * Math.sin(yROT * PI / 180.0) );
            tempy = newy[kk];
            tempz = (float) (- newx[kk] * Math.sin(yROT * PI / 180.0)
                    + newz[kk] * Math.cos(yROT * PI / 180.0) );
        }
        if (zROT != 0.0f) {
            tempx = (float) (newx[kk] * Math.cos(zROT * PI / 180.0)
                    - newy[kk] * Math.sin(zROT * PI / 180.0) );
            tempy = (float) (newx[kk] * Math.sin(zROT * PI / 180.0)
                    + newy[kk] * Math.cos(zROT * PI / 180.0) );
            tempz = newz[kk];
        }

        // The corner is written back only after the branches, so within one call no branch sees
        // another branch's result.
        newx[kk] = tempx;
        newy[kk] = tempy;
        newz[kk] = tempz;

        // Components within 1e-6 of zero are snapped to exactly 0. For example, rotating (0, 1, 0)
        // by 90 degrees about x gives y = cos(pi/2), about 6e-17, which becomes 0. This makes
        // later exact == tests on newz, such as the tie search in DrawTetraByFace, see equal
        // values.
        if (newz[kk] < 0.000001 && newz[kk] > - 0.000001) {
            newz[kk] = 0.0f;
        }
        if (newy[kk] < 0.000001 && newy[kk] > - 0.000001) {
            newy[kk] = 0.0f;
        }
        if (newx[kk] < 0.000001 && newx[kk] > - 0.000001) {
            newx[kk] = 0.0f;
        }
    }

    /**
     * Maps a face index to the coordinate of the plane it lies on: 0 is zboundary1, 1 is
     * yboundary1, 2 is xboundary2, 3 is yboundary2, 4 is xboundary1 and 5 is zboundary2. This is
     * the same numbering the corner-to-face switch in DrawTetraByFace uses. Any index outside 0..5
     * returns 0.
     */
    public static float GetVisibleFace(int ii) {
        float face = 0.0f;

        switch (ii) {
            case 0:
                face = (float) zboundary1;
                break;
            case 1:
                face = (float) yboundary1;
                break;
            case 2:
                face = (float) xboundary2;
                break;
            case 3:
                face = (float) yboundary2;
                break;
            case 4:
                face = (float) xboundary1;
                break;
            case 5:
                face = (float) zboundary2;
                break;
        }

        return face;
    }

    /**
     * Outlines one triangle from the first three entries of each array. Coordinates are drawn
     * exactly as given, with no negation.
     */
    public static GL DrawTriangle(GL gl, double[] xval, double[] yval, double[] zval) {
        int i;
        double normalX, normalY, normalZ;

        // The normal is the cross product (p1 - p0) x (p2 - p0). For example, p0 = (0,0,0), p1 =
        // (1,0,0) and p2 = (0,1,0) give (0, 0, 1), so the winding order sets which way the normal
        // points.
        normalX = (yval[1] - yval[0]) * (zval[2] - zval[0]) - (yval[2] - yval[0]) * (zval[1] - zval[0]);
        normalY = (zval[1] - zval[0]) * (xval[2] - xval[0]) - (zval[2] - zval[0]) * (xval[1] - xval[0]);
        normalZ = (xval[1] - xval[0]) * (yval[2] - yval[0]) - (xval[2] - xval[0]) * (yval[1] - yval[0]);
        double length = Math.sqrt(normalX * normalX + normalY * normalY + normalZ * normalZ);
        // Collinear or repeated points give a length near zero. The normal is then left
        // unnormalised, with components near zero, rather than divided by almost nothing.
        if (length > 0.000001) {
            normalX /= length;
            normalY /= length;
            normalZ /= length;
        }

        // GL_LINE_LOOP joins the three vertices and closes back to the first, so only the edges
        // are drawn, not a filled face.
        gl.glBegin(GL.GL_LINE_LOOP);

        gl.glColor3f(0.0f, 0.5f, 0.7f);
        gl.glNormal3f((float) normalX, (float) normalY, (float) normalZ);

        gl.glClear(GL.GL_COLOR_BUFFER_BIT);

        for (i = 0; i < 3; i++) {
            gl.glVertex3f((float) xval[i], (float) yval[i], (float) zval[i]);
        }

        gl.glClear(GL.GL_COLOR_BUFFER_BIT);
        gl.glEnd();


        // The same GL object is returned, so callers can reassign gl = DrawTriangle(...) without
        // changing what they hold.
        return gl;
    }

    public static GL DrawQuad(GL gl, double[] xval, double[] yval, double[] zval) {
        int i;
        double normalX = 0.0, normalY = 0.0, normalZ = 0.0;
        double length;
        int searching = 1, corner = 0;
        
        // Tries each vertex as the corner in turn, wrapping with % 4, until two edges give a
        // non-degenerate cross product. If all four are degenerate, the loop stops after corner
        // reaches 4 with the last, unnormalised result.
        while (searching == 1) {
            // For example, the square (0,0,0), (1,0,0), (1,1,0), (0,1,0) gives a normal of (0,0,1)
            // at corner 0, and the search stops after the first pass. The normal uses the z values
            // as passed, before the negation applied when drawing.
            normalX = (yval[(corner + 1) % 4] - yval[corner]) * (zval[(corner + 2) % 4] - zval[corner]) 
                    - (yval[(corner + 2) % 4] - yval[corner]) * (zval[(corner + 1) % 4] - zval[corner]);
            normalY = (zval[(corner + 1) % 4] - zval[corner]) * (xval[(corner + 2) % 4] - xval[corner]) 
                    - (zval[(corner + 2) % 4] - zval[corner]) * (xval[(corner + 1) % 4] - xval[corner]);
            normalZ = (xval[(corner + 1) % 4] - xval[corner]) * (yval[(corner + 2) % 4] - yval[corner]) 
                    - (xval[(corner + 2) % 4] - xval[corner]) * (yval[(corner + 1) % 4] - yval[corner]);
            length = Math.sqrt(normalX * normalX + normalY * normalY + normalZ * normalZ);
            if (length > 0.000001) {
                searching = 0;
                normalX /= length;
                normalY /= length;
                normalZ /= length;
            }
            corner++;
            if (corner == 4) {
                searching = 0;
            }
        }

        // Polygon offset pushes filled quad depths slightly away. With depth testing on, edge
        // lines drawn at the same place then still show over the fill. The fill mode and the
        // enabled offset stay in effect after this method returns.
        gl.glPolygonMode(GL.GL_FRONT_AND_BACK, GL.GL_FILL);
        gl.glEnable(GL.GL_POLYGON_OFFSET_FILL);
        gl.glPolygonOffset(1.0f, 1.0f);
        gl.glBegin(GL.GL_QUADS);

        // Each quad is white with a single normal for all four vertices, so the whole quad is lit
        // as one flat face.
        gl.glColor3f(1.0f, 1.0f, 1.0f);
        gl.glNormal3f((float) normalX, (float) normalY, (float) normalZ);
        // The fault bounding box grows only; it is never reset here. It keeps the extent of every
        // quad drawn since start-up, measured in the negated z that is drawn.
        for (i = 0; i < 4; i++) {
            if (xval[i] < faultXboundary1) {
                faultXboundary1 = xval[i];
            }
            if (xval[i] > faultXboundary2) {
                faultXboundary2 = xval[i];
            }
            if (yval[i] < faultYboundary1) {
                faultYboundary1 = yval[i];
            }
            if (yval[i] > faultYboundary2) {
                faultYboundary2 = yval[i];
            }
            if (-zval[i] < faultZboundary1) {
                faultZboundary1 = -zval[i];
            }
            if (-zval[i] > faultZboundary2) {
                faultZboundary2 = -zval[i];
            }
            
            // z is negated for drawing, as in the fault box above, matching the -z convention used
            // for the box and the tetrahedra.
            gl.glVertex3f((float) xval[i], (float) yval[i], (float) -zval[i]);
        }
        gl.glEnd();


        return gl;
    }

    /**
     * Draws the wireframe of an axis-aligned box as twelve separate GL_LINES segments and records
     * its extent in the shared boundaries. x runs from xx to xx + xl, y from -yy to -(yy + yh),
     * and z from -zz to -(zz - zd).
     */
    public static GL DrawRectangularBox(GL gl, float xx, float yy, float zz, float xl, float yh, float zd) {
        gl.glBegin(GL.GL_LINES);

        // For example, xx = 0, yy = 0, zz = 100, xl = 50, yh = 20 and zd = 30 give x from 0 to 50,
        // yboundary1 = -20, yboundary2 = 0, and a z range of -100 to -70. All these sums are done
        // in float before they are stored as doubles.
        xboundary1 = xx;
        xboundary2 = xx + xl;
        yboundary2 = (-yy);
        yboundary1 = -(yy + yh);
        // Unlike x and y, z is merged into the running range rather than replaced. Drawing several
        // boxes therefore leaves z spanning all of them, while x and y describe only the last box.
        if (-zz < zboundary1) {
            zboundary1 = -zz;
        }
        if (-(zz - zd) > zboundary2) {
            zboundary2 = -(zz - zd);
        }

        gl.glColor3f(0.0f, 0.0f, 1.0f);
        gl.glNormal3f(0.0f, 0.0f, 1.0f);
        // The first eight vertices form four segments, the rectangle at z = -zz. GL_LINES pairs
        // the vertices, so every shared corner is emitted twice.
        gl.glVertex3f(xx, (-yy), (-zz));
        gl.glVertex3f(xx + xl, (-yy), (-zz));
        gl.glVertex3f(xx + xl, (-yy), (-zz));
        gl.glVertex3f(xx + xl, -(yy + yh), (-zz));
        gl.glVertex3f(xx + xl, -(yy + yh), (-zz));
        gl.glVertex3f(xx, -(yy + yh), (-zz));
        gl.glVertex3f(xx, -(yy + yh), (-zz));
        gl.glVertex3f(xx, (-yy), (-zz));

        gl.glNormal3f(1.0f, 0.0f, 0.0f);
        // The next eight vertices form the same rectangle at the far depth, -(zz - zd).
        gl.glVertex3f(xx, (-yy), -(zz - zd));
        gl.glVertex3f(xx + xl, (-yy), -(zz - zd));
        gl.glVertex3f(xx + xl, (-yy), -(zz - zd));
        gl.glVertex3f(xx + xl, -(yy + yh), -(zz - zd));
        gl.glVertex3f(xx + xl, -(yy + yh), -(zz - zd));
        gl.glVertex3f(xx, -(yy + yh), -(zz - zd));
        gl.glVertex3f(xx, -(yy + yh), -(zz - zd));
        gl.glVertex3f(xx, (-yy), -(zz - zd));

        gl.glNormal3f(0.0f, 0.0f, 1.0f);
        // The last eight vertices form the four edges that join matching corners of the two
        // rectangles.
        gl.glVertex3f(xx, -yy, -zz);
        gl.glVertex3f(xx, -yy, -(zz - zd));
        gl.glVertex3f(xx + xl, -yy, -zz);
        gl.glVertex3f(xx + xl, -yy, -(zz - zd));
        gl.glVertex3f(xx + xl, -(yy + yh), -zz);
        gl.glVertex3f(xx + xl, -(yy + yh), -(zz - zd));
        gl.glVertex3f(xx, -(yy + yh), -zz);
        gl.glVertex3f(xx, -(yy + yh), -(zz - zd));

        gl.glEnd();

        return gl;
    }

    /**
     * k == 0 draws each face of the tetrahedron that lies near the fault box. Any other k draws the
     * faces lying on a box face.
     */
    public static GL DrawTetra(GL gl, tetra tetra, double deRate, int k) {
        int i, j;
        double[] xvalue = new double[4];
        double[] yvalue = new double[4];
        double[] zvalue = new double[4];
        double[] xval = new double[3];
        double[] yval = new double[3];
        double[] zval = new double[3];
        Boolean nearFault = Boolean.FALSE;

        // The tetrahedron must have at least four nodes. Only node[0] to node[3] are read.
        for (i = 0; i < 4; i++) {
            xvalue[i] = tetra.node[i].x;
            yvalue[i] = tetra.node[i].y;
            zvalue[i] = tetra.node[i].z;
        }

        double xadj, yadj, zadj;
        // The centroid is the mean of the four vertices, and the shrink below scales each vertex
        // toward it.
        double xtemp = 0.25 * (xvalue[0] + xvalue[1] + xvalue[2] + xvalue[3]);
        double ytemp = 0.25 * (yvalue[0] + yvalue[1] + yvalue[2] + yvalue[3]);
        double ztemp = 0.25 * (zvalue[0] + zvalue[1] + zvalue[2] + zvalue[3]);

        // Each vertex moves to centroid + (vertex - centroid) * deRate. For example, with deRate
        // 0.9 a vertex 10 units from the centroid ends 9 units away. deRate 1 leaves the vertex
        // unchanged and deRate 0 collapses the tetrahedron to its centroid.
        for (j = 0; j < 4; j++) {
            xadj = (xvalue[j] - xtemp) * deRate;
            yadj = (yvalue[j] - ytemp) * deRate;
            zadj = (zvalue[j] - ztemp) * deRate;

            xvalue[j] = xtemp + xadj;
            yvalue[j] = ytemp + yadj;
            zvalue[j] = ztemp + zadj;
        }

        // Taking the vertices (i, i+1, i+2) mod 4 for i = 0..3 gives {0,1,2}, {1,2,3}, {2,3,0} and
        // {3,0,1}, which are the four faces. y and z are negated here into the same frame as the
        // boundaries.
        for (i = 0; i < 4; i++) {
            for (j = 0; j < 3; j++) {
                xval[j] = xvalue[(j + i) % 4];
                yval[j] = -yvalue[(j + i) % 4];
                zval[j] = -zvalue[(j + i) % 4];

            }

            // A face counts as near if any one of its vertices lies strictly inside the fault box
            // widened by 1 unit on every side.
            if (k == 0) {
                for (j = 0; j < 3; j++) {
                    if (xval[j] > (faultXboundary1 - 1.0) 
                            && xval[j] < (faultXboundary2 + 1.0)
                            && yval[j] > (faultYboundary1 - 1.0) 
                            && yval[j] < (faultYboundary2 + 1.0) 
                            && zval[j] > (faultZboundary1 - 1.0) 
                            && zval[j] < (faultZboundary2 + 1.0)) {
                        nearFault = Boolean.TRUE;
                    }
                }
                if (nearFault == Boolean.TRUE) {
                    gl = DrawTriangle(gl, xval, yval, zval);
                }
                // The flag is cleared after each face, so one near face does not cause the
                // following faces to be drawn.
                nearFault = Boolean.FALSE;
            } else {
                // A face is drawn when all three of its x values, or all three y, or all three z,
                // equal one box plane value. Each plane value is tested against all three axes,
                // not only its own, so a face matching on several tests is outlined more than
                // once. The tests use exact equality after the boundary is rounded to float, so a
                // vertex that differs from it by any rounding does not match.
                for (j = 0; j < 6; j++) {
                    float facex = GetVisibleFace(j);
                    int ttx = 0;
                    for (int jj = 0; jj < 3; jj++) {
                        if (xval[jj] == facex) {
                            ttx++;
                        }
                    }
                    if (ttx == 3) {
                        gl = DrawTriangle(gl, xval, yval, zval);
                    }

                    int tty = 0;
                    for (int jj = 0; jj < 3; jj++) {
                        if (yval[jj] == facex) {
                            tty++;
                        }
                    }
                    if (tty == 3) {
                        gl = DrawTriangle(gl, xval, yval, zval);
                    }

                    int ttz = 0;
                    for (int jj = 0; jj < 3; jj++) {
                        if (zval[jj] == facex) {
                            ttz++;
                        }
                    }
                    if (ttz == 3) {
                        gl = DrawTriangle(gl, xval, yval, zval);
                    }

                }
            }
        }

        return gl;
    }

    /**
     * Works like DrawTetra, but for k != 0 it outlines only tetrahedron faces that lie on the box
     * faces around the box corners with the smallest rotated z. Those corners come from newz, so
     * SetOrgCoordinates and UpdateCoordinates must already have set them.
     */
    public static GL DrawTetraByFace(GL gl, tetra tetra, double deRate, int k) {
        int i, j;
        double[] xvalue = new double[4];
        double[] yvalue = new double[4];
        double[] zvalue = new double[4];
        double[] xval = new double[3];
        double[] yval = new double[3];
        double[] zval = new double[3];
        Boolean nearFault = Boolean.FALSE;

        for (i = 0; i < 4; i++) {
            xvalue[i] = tetra.node[i].x;
            yvalue[i] = tetra.node[i].y;
            zvalue[i] = tetra.node[i].z;
        }

        double xadj, yadj, zadj;
        double xtemp, ytemp, ztemp;
        xtemp = 0.25 * (xvalue[0] + xvalue[1] + xvalue[2] + xvalue[3]);
        ytemp = 0.25 * (yvalue[0] + yvalue[1] + yvalue[2] + yvalue[3]);
        ztemp = 0.25 * (zvalue[0] + zvalue[1] + zvalue[2] + zvalue[3]);

        for (j = 0; j < 4; j++) {
            xadj = (xvalue[j] - xtemp) * deRate;
            yadj = (yvalue[j] - ytemp) * deRate;
            zadj = (zvalue[j] - ztemp) * deRate;

            xvalue[j] = xtemp + xadj;
            yvalue[j] = ytemp + yadj;
            zvalue[j] = ztemp + zadj;
        }

        for (i = 0; i < 4; i++) {
            for (j = 0; j < 3; j++) {
                xval[j] = xvalue[(j + i) % 4];
                yval[j] = -yvalue[(j + i) % 4];
                zval[j] = -zvalue[(j + i) % 4];

            }

            // This nearness branch behaves the same as the one in DrawTetra.
            if (k == 0) {
                for (j = 0; j < 3; j++) {
                    if (xval[j] > (faultXboundary1 - 1.0) && xval[j] < (faultXboundary2 + 1.0)
                            && yval[j] > (faultYboundary1 - 1.0) && yval[j] < (faultYboundary2 + 1.0)
                            && zval[j] > (faultZboundary1 - 1.0) && zval[j] < (faultZboundary2 + 1.0)) {
                        nearFault = Boolean.TRUE;
                    }
                }
                if (nearFault == Boolean.TRUE) {
                    gl = DrawTriangle(gl, xval, yval, zval);
                }
                nearFault = Boolean.FALSE;
            } else {

                // nearestCorners collects the indices of every corner whose z equals the minimum,
                // so a whole face can tie. nearestOnFace counts, for each face index from
                // GetVisibleFace, how many of those corners lie on it. If newz is still all zero,
                // all eight corners tie and no branch below draws anything.
                int ii;
                float zMin;
                int[] nearestCorners = {
                    -1, -1, -1, -1, -1, -1, -1, -1
                };
                int nearestCount = 0;
                int[] nearestOnFace = {
                    0, 0, 0, 0, 0, 0
                };

                zMin = 10000.0f;
                // zMin starts at 10000, so corners with z at or above that are never chosen.
                for (ii = 0; ii < 8; ii++) {


                    if (newz[ii] < zMin) {
                        zMin = newz[ii];
                    }
                }

                // Ties are found by exact float equality. The near-zero snapping in
                // UpdateCoordinates lets axis-aligned rotations produce equal values.
                for (ii = 0; ii < 8; ii++) {


                    if (newz[ii] == zMin) {
                        nearestCorners[nearestCount] = ii;
                        nearestCount++;
                    }
                }

                // count, per box face, how many of the nearest corners lie on it
                for (ii = 0; ii < nearestCount; ii++) {
                    // The faces listed for each corner follow its plane values. For example,
                    // corner 0 is (x1, y1, z1) and so lies on faces 0 (zboundary1), 1 (yboundary1)
                    // and 4 (xboundary1).
                    switch (nearestCorners[ii]) {
                        case 0:
                            nearestOnFace[0]++;
                            nearestOnFace[1]++;
                            nearestOnFace[4]++;
                            break;
                        case 1:
                            nearestOnFace[0]++;
                            nearestOnFace[1]++;
                            nearestOnFace[2]++;
                            break;
                        case 2:
                            nearestOnFace[0]++;
                            nearestOnFace[2]++;
                            nearestOnFace[3]++;
                            break;
                        case 3:
                            nearestOnFace[0]++;
                            nearestOnFace[3]++;
                            nearestOnFace[4]++;
                            break;
                        case 4:
                            nearestOnFace[1]++;
                            nearestOnFace[4]++;
                            nearestOnFace[5]++;
                            break;
                        case 5:
                            nearestOnFace[1]++;
                            nearestOnFace[5]++;
                            nearestOnFace[2]++;
                            break;
                        case 6:
                            nearestOnFace[2]++;
                            nearestOnFace[5]++;
                            nearestOnFace[3]++;
                            break;
                        case 7:
                            nearestOnFace[3]++;
                            nearestOnFace[5]++;
                            nearestOnFace[4]++;
                            break;
                    }
                }

                // When four corners tie at the smallest z, they form one whole box face. That face
                // is the one whose count reaches 4.
                if (nearestCount == 4) {
                    int ttz = 0;
                    float facezz = 0;
                    int face0;
                    // If no face reaches 4, face0 ends at 6 and GetVisibleFace returns 0, so the
                    // tests below compare against 0.
                    for (face0 = 0; face0 < 6; face0++) {
                        if (nearestOnFace[face0] == 4) {
                            break;
                        }
                    }

                    // As in DrawTetra, the single plane value is compared with the triangle's x, y
                    // and z in turn, and each match draws the triangle again.
                    facezz = GetVisibleFace(face0);
                    ttz = 0;
                    for (int jj = 0; jj < 3; jj++) {
                        if (xval[jj] == facezz) {
                            ttz++;
                        }
                    }
                    if (ttz == 3) {
                        gl = DrawTriangle(gl, xval, yval, zval);
                    }

                    facezz = GetVisibleFace(face0);
                    ttz = 0;
                    for (int jj = 0; jj < 3; jj++) {
                        if (yval[jj] == facezz) {
                            ttz++;
                        }
                    }
                    if (ttz == 3) {
                        gl = DrawTriangle(gl, xval, yval, zval);
                    }

                    facezz = GetVisibleFace(face0);
                    ttz = 0;
                    for (int jj = 0; jj < 3; jj++) {
                        if (zval[jj] == facezz) {
                            ttz++;
                        }
                    }
                    if (ttz == 3) {
                        gl = DrawTriangle(gl, xval, yval, zval);
                    }
                }

                // When two corners tie, they usually share an edge, and the two faces that hold
                // both corners get a count of 2. If fewer than two faces reach 2, the unset entry
                // in faces stays 0 and face 0 is tested in its place.
                if (nearestCount == 2) {
                    float facezz = 0;
                    int[] faces = new int[2];
                    faces[0] = 0;
                    faces[1] = 0;
                    int i2 = 0;

                    for (int i0 = 0; i0 < 6; i0++) {
                        if (nearestOnFace[i0] == 2) {
                            faces[i2] = i0;
                            i2++;
                        }
                    }

                    facezz = GetVisibleFace(faces[0]);
                    int ttz = 0;
                    for (int i0 = 0; i0 < 3; i0++) {
                        if (xval[i0] == facezz) {
                            ttz++;
                        }
                    }
                    if (ttz == 3) {
                        gl = DrawTriangle(gl, xval, yval, zval);
                    }

                    facezz = GetVisibleFace(faces[0]);
                    ttz = 0;
                    for (int i0 = 0; i0 < 3; i0++) {
                        if (yval[i0] == facezz) {
                            ttz++;
                        }
                    }
                    if (ttz == 3) {
                        gl = DrawTriangle(gl, xval, yval, zval);
                    }

                    facezz = GetVisibleFace(faces[0]);
                    ttz = 0;
                    for (int i0 = 0; i0 < 3; i0++) {
                        if (zval[i0] == facezz) {
                            ttz++;
                        }
                    }
                    if (ttz == 3) {
                        gl = DrawTriangle(gl, xval, yval, zval);
                    }

                    facezz = GetVisibleFace(faces[1]);
                    ttz = 0;
                    for (int i0 = 0; i0 < 3; i0++) {
                        if (xval[i0] == facezz) {
                            ttz++;
                        }
                    }
                    if (ttz == 3) {
                        gl = DrawTriangle(gl, xval, yval, zval);
                    }

                    facezz = GetVisibleFace(faces[1]);
                    ttz = 0;
                    for (int i0 = 0; i0 < 3; i0++) {
                        if (yval[i0] == facezz) {
                            ttz++;
                        }
                    }
                    if (ttz == 3) {
                        gl = DrawTriangle(gl, xval, yval, zval);
                    }

                    facezz = GetVisibleFace(faces[1]);
                    ttz = 0;
                    for (int i0 = 0; i0 < 3; i0++) {
                        if (zval[i0] == facezz) {
                            ttz++;
                        }
                    }
                    if (ttz == 3) {
                        gl = DrawTriangle(gl, xval, yval, zval);
                    }
                }

                // A single lowest corner touches exactly three faces, each with a count of 1, so
                // faces is filled completely. Tie counts of 3, or of 5 to 8, match none of these
                // branches and draw nothing.
                if (nearestCount == 1) {
                    float facezz = 0;
                    int[] faces = new int[3];
                    int i2 = 0;

                
                    for (int i0 = 0; i0 < 6; i0++) {
                        if (nearestOnFace[i0] == 1) {
                            faces[i2] = i0;
                            i2++;
                        }
                    }

                    facezz = GetVisibleFace(faces[0]);
                    int ttz = 0;
                    for (int i0 = 0; i0 < 3; i0++) {
                        if (xval[i0] == facezz) {
                            ttz++;
                        }
                    }
                    if (ttz == 3) {
                        gl = DrawTriangle(gl, xval, yval, zval);
                    }

                    facezz = GetVisibleFace(faces[0]);
                    ttz = 0;
                    for (int i0 = 0; i0 < 3; i0++) {
                        if (yval[i0] == facezz) {
                            ttz++;
                        }
                    }
                    if (ttz == 3) {
                        gl = DrawTriangle(gl, xval, yval, zval);
                    }

                    facezz = GetVisibleFace(faces[0]);
                    ttz = 0;
                    for (int i0 = 0; i0 < 3; i0++) {
                        if (zval[i0] == facezz) {
                            ttz++;
                        }
                    }
                    if (ttz == 3) {
                        gl = DrawTriangle(gl, xval, yval, zval);
                    }

                    facezz = GetVisibleFace(faces[1]);
                    ttz = 0;
                    for (int i0 = 0; i0 < 3; i0++) {
                        if (xval[i0] == facezz) {
                            ttz++;
                        }
                    }
                    if (ttz == 3) {
                        gl = DrawTriangle(gl, xval, yval, zval);
                    }

                    facezz = GetVisibleFace(faces[1]);
                    ttz = 0;
                    for (int i0 = 0; i0 < 3; i0++) {
                        if (yval[i0] == facezz) {
                            ttz++;
                        }
                    }
                    if (ttz == 3) {
                        gl = DrawTriangle(gl, xval, yval, zval);
                    }

                    facezz = GetVisibleFace(faces[1]);
                    ttz = 0;
                    for (int i0 = 0; i0 < 3; i0++) {
                        if (zval[i0] == facezz) {
                            ttz++;
                        }
                    }
                    if (ttz == 3) {
                        gl = DrawTriangle(gl, xval, yval, zval);
                    }

                    facezz = GetVisibleFace(faces[2]);
                    ttz = 0;
                    for (int i0 = 0; i0 < 3; i0++) {
                        if (xval[i0] == facezz) {
                            ttz++;
                        }
                    }
                    if (ttz == 3) {
                        gl = DrawTriangle(gl, xval, yval, zval);
                    }

                    facezz = GetVisibleFace(faces[2]);
                    ttz = 0;
                    for (int i0 = 0; i0 < 3; i0++) {
                        if (yval[i0] == facezz) {
                            ttz++;
                        }
                    }
                    if (ttz == 3) {
                        gl = DrawTriangle(gl, xval, yval, zval);
                    }

                    facezz = GetVisibleFace(faces[2]);
                    ttz = 0;
                    for (int i0 = 0; i0 < 3; i0++) {
                        if (zval[i0] == facezz) {
                            ttz++;
                        }
                    }
                    if (ttz == 3) {
                        gl = DrawTriangle(gl, xval, yval, zval);
                    }
                }
            }
        }

        return gl;
    }

    /**
     * Chooses the drawing by vertex count. Three vertices give an outline through DrawTriangle,
     * and four give a filled quad through DrawQuad, which also negates z and grows the fault box.
     * counts must not exceed the array lengths.
     */
    public static GL DrawPolygon(GL gl, int counts, double[] xval, double[] yval, double[] zval) {
        if (counts == 3) {
            gl = DrawTriangle(gl, xval, yval, zval);
            return gl;
        }

        if (counts == 4) {
            gl = DrawQuad(gl, xval, yval, zval);
            return gl;
        }

        // For other counts, the vertices are drawn as given, with no z negation, no normal and no
        // colour change, so the current colour and fill state apply. OpenGL draws nothing for a
        // polygon of fewer than three vertices.
        gl.glBegin(GL.GL_POLYGON);
        for (int i = 0; i < counts; i++) {
            gl.glVertex3f((float) xval[i], (float) yval[i], (float) zval[i]);
        }
        gl.glEnd();


        return gl;
    }

    /**
     * Draws a green marker placed relative to the box corner (xboundary1, yboundary1, zboundary1),
     * with every point in the plane y = yboundary1 - 20. If no box has been drawn yet, zboundary1
     * is still 10000, and the marker lands there.
     */
    public static GL DrawArrow(GL gl) {
        gl.glBegin(GL.GL_LINES);

        gl.glColor3f(0.0f, 1.0f, 0.0f);
        // The first segment is a shaft from z1 - 100 to z1 - 200 at x1 - 20. The next two segments
        // run from x1 - 15 and x1 - 25 at z1 - 195 to that same tip, forming an arrowhead pointing
        // toward decreasing z.
        gl.glVertex3f((float) xboundary1 - 20.0f, (float) yboundary1 - 20.0f, (float) zboundary1 - 200.0f);
        gl.glVertex3f((float) xboundary1 - 20.0f, (float) yboundary1 - 20.0f, (float) zboundary1 - 100.0f);
        gl.glVertex3f((float) xboundary1 - 15.0f, (float) yboundary1 - 20.0f, (float) zboundary1 - 195.0f);
        gl.glVertex3f((float) xboundary1 - 20.0f, (float) yboundary1 - 20.0f, (float) zboundary1 - 200.0f);
        gl.glVertex3f((float) xboundary1 - 25.0f, (float) yboundary1 - 20.0f, (float) zboundary1 - 195.0f);
        gl.glVertex3f((float) xboundary1 - 20.0f, (float) yboundary1 - 20.0f, (float) zboundary1 - 200.0f);
        // The last three segments sit between x1 - 55 and x1 - 45. Two strokes run along x at z1 -
        // 200 and z1 - 190, and a diagonal joins their opposite ends, forming a Z-shaped mark
        // beside the arrow.
        gl.glVertex3f((float) xboundary1 - 55.0f, (float) yboundary1 - 20.0f, (float) zboundary1 - 200.0f);
        gl.glVertex3f((float) xboundary1 - 45.0f, (float) yboundary1 - 20.0f, (float) zboundary1 - 200.0f);
        gl.glVertex3f((float) xboundary1 - 55.0f, (float) yboundary1 - 20.0f, (float) zboundary1 - 190.0f);
        gl.glVertex3f((float) xboundary1 - 45.0f, (float) yboundary1 - 20.0f, (float) zboundary1 - 190.0f);
        gl.glVertex3f((float) xboundary1 - 45.0f, (float) yboundary1 - 20.0f, (float) zboundary1 - 200.0f);
        gl.glVertex3f((float) xboundary1 - 55.0f, (float) yboundary1 - 20.0f, (float) zboundary1 - 190.0f);

        // GL_LINES pairs the twelve vertices into six segments, so adding a vertex without its
        // partner would shift every later pair.
        gl.glEnd();

        return gl;
    }
}
