/*
 * Runs painter.main with one addLayer command, as a user would, and waits until the Animator's
 * frames have drawn it, which shows up in MyGL's x bounds. It then checks that the window is
 * showing with its title and that the animator is running. The animator is stopped and every frame
 * disposed in finally, so no window or animation thread outlives the test.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import org.junit.jupiter.api.Test;

/** The start, as a user runs it: painter.main with a command, then the window and its Animator. */
class ViewerStartTest {

    @Test
    void mainOpensTheWindowAndTheAnimatorDrawsTheLayer() throws Exception {
        Scene.clear();
        painter.main(new String[] {"addLayer start 5 0 0 20 10 10"});
        try {
            // This polls up to 500 times at 20 ms, about ten seconds, for x2 = originX 5 + width
            // 20 = 25.
            for (int i = 0; i < 500 && MyGL.xboundary2 != 25; i++) {
                Thread.sleep(20);
            }
            assertEquals(5, MyGL.xboundary1);
            assertEquals(25, MyGL.xboundary2);
            assertTrue(painter.animator.isAnimating());
            // The most recently created frame is taken as the window main opened.
            Frame frame = Frame.getFrames()[Frame.getFrames().length - 1];
            assertEquals("mesh viewer: Mouse & Keyboard Control", frame.getTitle());
            assertTrue(frame.isShowing());
        } finally {
            painter.animator.stop();
            for (Frame frame : Frame.getFrames()) {
                frame.dispose();
            }
        }
    }
}
