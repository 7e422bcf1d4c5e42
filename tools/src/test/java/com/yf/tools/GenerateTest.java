/*
 * Checks Generate.generate, which appends userKeyId, a 10-digit timeStamp and a URL-encoded
 * accessSignature to the given URL, by recomputing the signature from the URL's query pairs and
 * the captured time. An empty key id, secret or URL yields "incomplete", and a query pair without
 * "=" yields "error".
 */
package com.yf.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.fentetix.api.SignatureUtil;

class GenerateTest {

	@Test
	void generatesTheSignedUrl() throws Exception {
		String url = "http://localhost:8080/api/order?orderId=42&item=book&note=&code=YQ==";
		String signed = Generate.generate(new String[]{"myKeyId", "mySecret", url});
		Matcher m = Pattern.compile(Pattern.quote(url) + "&userKeyId=myKeyId&timeStamp=(\\d{10})&accessSignature=([^&]+)").matcher(signed);
		assertTrue(m.matches(), signed);
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", "42");
		params.put("item", "book");
		// An empty value and a value that contains "=" must both come through parsing unchanged.
		params.put("note", "");
		params.put("code", "YQ==");
		// The captured timeStamp is fed back in as the time, because the test cannot predict it in
		// advance.
		assertEquals(SignatureUtil.computeSignature(params, "myKeyId", m.group(1), "mySecret"), URLDecoder.decode(m.group(2), "UTF-8"));
	}

	@Test
	void incompleteOrMalformedInput() {
		assertEquals("incomplete", Generate.generate(new String[]{"", "mySecret", "http://localhost/?a=1"}));
		assertEquals("incomplete", Generate.generate(new String[]{"myKeyId", "", "http://localhost/?a=1"}));
		assertEquals("incomplete", Generate.generate(new String[]{"myKeyId", "mySecret", ""}));
		assertEquals("error", Generate.generate(new String[]{"myKeyId", "mySecret", "http://localhost/?a=1&b"}));
	}

}
