package standin;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Stand-in for the app's back end (not the real service): the private key that matches the public
 * key in the app's common.utils.RSAUtil (generated once for this stand-in), and decryption of
 * what RSAUtil.encrypt sends (RSA/ECB/PKCS1Padding, Base64).
 */
public class Rsa {
    static final String PRIVATE_KEY =
            "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQCy/sm8W8xvqo7W8BU4oT0WWH3PWwOfSILP+Svr"
            + "fL5raXoih6PjOI1JoBChBQEKfWEDUYN0SUWNvgv7GapnzdkB4/Z24NPrN/CoOBfnM5FUKFgjGVZR43rwzi99y0AX"
            + "u/CWi4DcigJeQl1jtC3TevysGdDYZJZQ4p0cdqKyfrVoEU5mfJeUdwWEmwWio/LiFXjeJeMRp5a+XhJk1XlSiTHS"
            + "ad2xpt7rrKw1riUVIY5XrXb5pVeTugOFMmpfAAJwnL5euVjrG0qiWNSVnnv8KCKjtc+bzKPHjgjpcIbXTBnMcvct"
            + "3A7jqrR+D+GDl7T9YnsmMlezALYN30C3mkoxzdx1AgMBAAECggEABACpjzI4UJjuR8UnnFQSsyC4c34UByhOcIsg"
            + "Xcw0z98UcZg55HdbxXU0Wf1sKAlktXfJqjyHNyO0TeGli1uxihbIaKEfbAectI5Ijo17Jvgd/G7xHLSrB558tmHo"
            + "pX844oztDUFyyxvNzdB2I+AArXKIVoZtTBK9M6k9eyNVOCX9WJ9RJ8VQBSWdkwUJSgxUohIX9ad84f7tvJ0Ca9Fn"
            + "65PbMxHxCa3Zkj1rbpj9yEw31p2DQ5L00jt8qZorWqOhn4umYr4kUZ4bTi/gm1msYQhzUbGUwU+jmiFteexxrx0D"
            + "IzkeYs0EEht2sj2r/1ZDXGw14nTfjuyu5nViQwHWMQKBgQDQf5g/Tgi4YCURjdjeWRAdkeNuo3uUNeSmXY1nRLTt"
            + "vq1BGNAUvACzY/X0IsZSsDO3WdxNL68JPdzjc6aa/kbomv8JA2MPia5HFwdEk7EBOk4aaz8kXtuDtsbarHvYGhgr"
            + "Z/lC2VMEd1A2M9GA2drnZfUhHCgz11u9J2gpb3V9OQKBgQDbxnWiPRdB+D3trn8J3V9f8bvEkTSQHh/bCHYYBf+i"
            + "JcSvpobwrtyT7FxG9DQ2RpzsdbZe1eYM2X25CcYQv8909WC2BuVgQkEOiPPVzptWZHTVvj09OPCMZnOWy1zFfG4k"
            + "Ylu/NxQxy5yt5WoadWk8HT7+ZiatZTMaNCzC+QEVHQKBgAjOWs/Rq+ydovMq2o4JlPSqxMBXh1CrNg0QxngmHr4r"
            + "34VwVtmJVz48apb1IQs9BfIoiXV5Hht10W6J4++H7dbFNSBcVELDveiiwFvVIRS8MbBL907B8uONRLjXsCNgdsTe"
            + "j1iTdT4rC+g+KAsZKHW9iKztU4VdAzLqByw42O2BAoGBAMl42rfbByor1yG/2KgDb352DWr6rlP7ubpCvHfzb9CG"
            + "jRN1NrkHpCBbCpDlJ8Ql4Y+HraKstdNLwkxSIGeUXytaEslr8vTWZ+taMyXq3E5Lkyuq1Vr9is860HYJgcds9U+X"
            + "d4IIjRPFE6H68NTGk61PJkNzA7vrTPiVof8u5AYlAoGAIWlU2lWhavT4ZbynnMu+r5iYt5nQgYzYFynLy3mA46u6"
            + "bx7oh2jl6hjtjfns9knOjPdZ0BLEhxq203uHVZBzPZJ1URl8q0eCxT10hHLJfQ15wPglQEizr9GE80Dk60AWSZlp"
            + "Y/T/Fclv+CSXQRRWJ26VPjkLjZ/IoNmU/sIfkp8=";

    /** The plain text of a value RSAUtil.encrypt made; ApiError when it cannot be decrypted. */
    public static String decrypt(String base64) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new ApiError("密码解密失败");
        }
    }
}
