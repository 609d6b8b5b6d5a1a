/*
 * Stand-in for the JDK's sun.misc.BASE64Encoder, removed in Java 9 and served by no registry.
 * Only the member that CommonFunction.getBASE64 calls; java.util.Base64 does the work. It is
 * patched into the module jdk.unsupported (see pom.xml and README.md).
 */
package sun.misc;

import java.util.Base64;

public class BASE64Encoder {

    public String encode(byte[] bytes) {
        return Base64.getMimeEncoder().encodeToString(bytes);
    }
}
