/*
 * Checks three request helpers without any server: ServerConfig.getServiceUrl built from the
 * tornevel.server system property, MD5.md5Params filling xUtils RequestParams with the fields plus
 * a sign, and RSAUtil.encrypt checked against Rsa.decrypt. The property is JVM-wide state, so the
 * After method clears it for any test that set it.
 */
package com.tornevel.ticket.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.tornevel.ticket.common.config.ServerConfig;
import com.tornevel.ticket.common.utils.MD5;
import com.tornevel.ticket.common.utils.RSAUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.Rsa;

/**
 * Rules the app's requests rest on: the service root follows the tornevel.server property, the
 * signature md5Params adds, and the RSA encryption of the stall password.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRulesTest {

    @After
    public void clearProperty() {
        // Without this, a later test would resolve the service root against this test's host.
        System.clearProperty("tornevel.server");
    }

    @Test
    public void serviceRootTakesTheHostFromThePropertyAtEachCall() {
        System.setProperty("tornevel.server", "http://127.0.0.1:1234");
        assertEquals("http://127.0.0.1:1234/tornevel_api_service/", ServerConfig.getServiceUrl());
        // A trailing slash on the host does not double up; both forms give the same root.
        System.setProperty("tornevel.server", "http://127.0.0.1:5678/");
        assertEquals("http://127.0.0.1:5678/tornevel_api_service/", ServerConfig.getServiceUrl());
        System.clearProperty("tornevel.server");
        // When the property is unset, the root falls back to DEFAULT_SERVER, which has to end in a
        // slash for this concatenation to match.
        assertEquals(ServerConfig.DEFAULT_SERVER + "tornevel_api_service/", ServerConfig.getServiceUrl());
    }

    @Test
    public void md5ParamsSendsTheFieldsAndSignsTheNonEmptyValuesInNameOrder() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("token", "t1");
        map.put("page", "2");
        map.put("keys", "");
        // A null value is dropped from the body entirely, while the empty keys value is still sent
        // but left out of the signature.
        map.put("id", null);
        RequestParams params = new RequestParams("http://127.0.0.1/x.htm");

        MD5.md5Params(map, params);

        Map<String, Object> sent = new LinkedHashMap<>();
        // Reads the body params back as they were added; only lookups by name are asserted.
        for (KeyValue kv : params.getBodyParams()) {
            sent.put(kv.key, kv.value);
        }
        assertEquals("t1", sent.get("token"));
        assertEquals("", sent.get("keys"));
        assertEquals(false, sent.containsKey("id"));
        // values of page, token (name order), the empty keys left out
        assertEquals(MD5.getMD5String("2t1"), sent.get("sign"));
        // Pins getMD5String to 32 lowercase hex characters for one fixed input, so the sign check
        // above does not rest only on getMD5String agreeing with itself.
        assertEquals("c20ad4d76fe97759aa27a0c99bff6710", MD5.getMD5String("12"));
    }

    @Test
    public void rsaEncryptedPasswordOpensWithTheServicesPrivateKey() {
        String sent = RSAUtil.encrypt("pw-123456");

        assertNotEquals("pw-123456", sent);
        // A round trip through the other key of the pair: the encrypted text differs from the
        // input and decrypts back to it.
        assertEquals("pw-123456", Rsa.decrypt(sent));
    }
}
