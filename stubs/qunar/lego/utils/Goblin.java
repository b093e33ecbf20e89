/*
 * Stand-in for the host's signing library (Goblin): signs a request's values with an MD5 digest, and
 * holds the modulus of the RSA key of the 2G request path (a key of its own, made at start).
 */
package qunar.lego.utils;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;

public class Goblin {

    private static String payKey;

    public static String es(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized String getPayKey() {
        if (payKey == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                payKey = ((RSAPublicKey) generator.generateKeyPair().getPublic()).getModulus().toString();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return payKey;
    }
}
