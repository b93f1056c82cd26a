// Stand-in for the app's server: HS256 JSON web tokens for the stub server's access and identity tokens.
package stubs.server;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

final class Jwt {

    private Jwt() {}

    /** A token for subject, valid for ttlSeconds, signed with key. */
    static String sign(String key, String subject, long ttlSeconds, Map<String, Object> claims) {
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("sub", subject);
        body.put("iat", now);
        body.put("exp", now + ttlSeconds);
        body.putAll(claims);
        try {
            String head = encode(Http.JSON.writeValueAsBytes(Map.of("alg", "HS256", "typ", "JWT")));
            String payload = encode(Http.JSON.writeValueAsBytes(body));
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] sig = mac.doFinal((head + "." + payload).getBytes(StandardCharsets.US_ASCII));
            return head + "." + payload + "." + encode(sig);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
