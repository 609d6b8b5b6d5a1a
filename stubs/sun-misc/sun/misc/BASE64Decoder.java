/*
 * Stand-in for the JDK's sun.misc.BASE64Decoder, removed in Java 9 and served by no registry.
 * Only the member that CommonFunction.getFromBASE64 calls; java.util.Base64 does the work. It is
 * patched into the module jdk.unsupported (see pom.xml and README.md).
 */
package sun.misc;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
