import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.media.opengl.GL;
import javax.media.opengl.TraceGL;

/** Records the GL calls as text through JOGL's TraceGL, one call a line, and reads them back. */
class Trace {

    /**
     * TraceGL prints arguments comma-separated without spaces, which this pattern and rotation
     * rely on.
     */
    private static final Pattern VERTEX = Pattern.compile("glVertex3f\\(([^,]+),([^,]+),([^)]+)\\)");
    private final ByteArrayOutputStream calls = new ByteArrayOutputStream();
    final GL gl;

    Trace(GL downstream) {
        gl = new TraceGL(downstream, new PrintStream(calls, true));
    }

    /** The calls since the last take. */
    String take() {
        String text = calls.toString();
        calls.reset();
        return text;
    }

    static boolean hasVertex(String calls, double x, double y, double z) {
        Matcher m = VERTEX.matcher(calls);
        while (m.find()) {
            // A tolerance of 1e-3, since coordinates pass through float and printed text.
            if (Math.abs(Float.parseFloat(m.group(1)) - x) < 1e-3 && Math.abs(Float.parseFloat(m.group(2)) - y) < 1e-3
                    && Math.abs(Float.parseFloat(m.group(3)) - z) < 1e-3) {
                return true;
            }
        }
        return false;
    }

    /** The angle of the first glRotatef about the given axis. */
    static float rotation(String calls, String axis) {
        Matcher m = Pattern.compile("glRotatef\\(([^,]+)," + Pattern.quote(axis) + "\\)").matcher(calls);
        if (!m.find()) {
            throw new AssertionError("no glRotatef about " + axis);
        }
        return Float.parseFloat(m.group(1));
    }

    static int count(String calls, String call) {
        // Limit -1 keeps trailing empty pieces, so a call at the very end still counts; n matches
        // give n + 1 pieces.
        return calls.split(Pattern.quote(call), -1).length - 1;
    }
}
