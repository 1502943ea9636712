/*
 * Part of the server stand-in (see StubServer): c=Sts&a=getAuthToken, which hands out temporary
 * OSS credentials. Each one it issues is recorded in the OSS stand-in's issued-keys file, which is
 * what the OSS stand-in accepts. The app Base64-decodes each value and cuts characters off both
 * ends (key id 3/6, secret 5/5, token 7/4), so each value is sent wrapped that way.
 */
package com.galvovex.fontcreator.stub;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.TimeZone;

import static com.galvovex.fontcreator.stub.StubServer.enc;
import static com.galvovex.fontcreator.stub.StubServer.map;

class StsApi {

    static final String ENDPOINT = "http://oss-cn-beijing.aliyuncs.com";
    static final String BUCKET = "xiezitest";
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final StubState state;
    private final SecureRandom random = new SecureRandom();

    StsApi(StubState state) {
        this.state = state;
    }

    Object handle(String action, StubRequest req) throws Exception {
        if (!"getAuthToken".equals(action)) {
            return null;
        }
        // token = encode(clientSW + encode(sys + t) + ptype)
        String expected = enc(req.str("clientSW") + enc(req.str("sys") + req.str("t")) + req.str("ptype"));
        if (!StubServer.tokenOk(req, expected)) {
            return map("result", UsersApi.BAD_TOKEN, "msg", "token error");
        }
        String keyId = "STS." + randomText(16);
        String secret = randomText(30);
        String token = randomText(64);
        state.issueKeys(keyId, secret, token);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        return map("AccessKeyId", wrap(keyId, 3, 6), "AccessKeySecret", wrap(secret, 5, 5),
                "SecurityToken", wrap(token, 7, 4), "Expiration", iso.format(new Date(System.currentTimeMillis() + 3600_000L)),
                "EndPoint", ENDPOINT, "Bucket", BUCKET);
    }

    /** Base64 of the value with random characters before and after it. */
    private String wrap(String value, int before, int after) {
        String s = randomText(before) + value + randomText(after);
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private String randomText(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
