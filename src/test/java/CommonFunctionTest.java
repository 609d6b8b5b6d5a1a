/*
 * Checks CommonFunction's helpers on small fixed inputs: Base64 both ways, text replacement and
 * percent-unescaping, resource lookup, file writing and PNG reading. The tests share one instance
 * or call the static methods, and none depends on another's state.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommonFunctionTest {

    private final CommonFunction common = new CommonFunction();

    @Test
    void base64RoundTripsAndRejectsNullOrMalformedInput() {
        String encoded = common.getBASE64("layer top");
        assertEquals("bGF5ZXIgdG9w", encoded);
        assertEquals("layer top", common.getFromBASE64(encoded));
        assertNull(common.getBASE64(null));
        assertNull(common.getFromBASE64(null));
        // Five characters cannot form whole Base64 groups, so decoding fails and getFromBASE64
        // returns null instead of throwing.
        assertNull(common.getFromBASE64("bGF5Z"));
    }

    @Test
    void strReplaceAndUnhtmlcode() {
        // Matching runs left to right without overlap: "aaa" holds "aa" once at index 0, which
        // leaves "a", so the result is "ba".
        assertEquals("ba", CommonFunction.str_replace("aa", "b", "aaa"));
        assertEquals("abc", CommonFunction.str_replace("x", "y", "abc"));
        // An empty search string puts the replacement once at the front and changes nothing else.
        assertEquals("-ab", CommonFunction.str_replace("", "-", "ab"));
        assertEquals("a/b c", CommonFunction.unhtmlcode("a%2Fb%20c"));
        // Only -, ., : and / are decoded, in either letter case; %41 stays as it is.
        assertEquals("-.:/-.:/%41", CommonFunction.unhtmlcode("%2d%2e%3a%2f%2D%2E%3A%2F%41"));
    }

    @Test
    void getResourceLooksOnTheClassPathThenParsesAUrl() {
        // A plain name is found on the class path, a URL string is parsed instead, and a name that
        // is neither gives null.
        assertTrue(CommonFunction.getResource("redblue.png").getPath().endsWith("/redblue.png"));
        assertEquals("127.0.0.1", CommonFunction.getResource("http://127.0.0.1/a.node").getHost());
        assertNull(CommonFunction.getResource("no such resource"));
    }

    @Test
    void writeFileWritesTheText(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("out.txt");
        common.writeFile(file.toString(), "two\nlines");
        assertEquals("two\nlines", Files.readString(file));
    }

    @Test
    void readPNGImageFlipsRows() {
        // redblue.png is 1x2: red on top, blue below.
        BufferedImage image = common.readPNGImage("redblue.png");
        // The rows come back flipped, so the blue bottom row is at y = 0; the mask drops the alpha
        // byte.
        assertEquals(0x0000ff, image.getRGB(0, 0) & 0xffffff);
        assertEquals(0xff0000, image.getRGB(0, 1) & 0xffffff);
    }
}
