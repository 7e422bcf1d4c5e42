/*
 * Pins SignatureUtil's HMAC-SHA1 signatures to fixed Base64 values for Post and Get across its
 * overloads, and also checks the raw HMAC, the string that gets signed, signing from two threads
 * and the example program's printed output. Some overloads store userKeyId and time in the
 * caller's map, and later calls on that map sign with those entries, so the order of calls within
 * a test matters.
 */
package com.fentetix.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class SignatureUtilJobsTest {

	/**
	 * Fixed inputs behind POST_SIGN and GET_SIGN; changing any of them invalidates both expected
	 * values.
	 */
	static final String SECRET = "YOUR_ACCESS_KEY_SECRET";
	static final String KEY_ID = "YOUR_USER_KEY_ID";
	static final String TIME = "1449541039";
	static final String POST_SIGN = "jHW43F43SgQJSC+V4j6v0BvxQ+M=";
	static final String GET_SIGN = "sFSOsYKCY1Tg20dfe9jmaJBLDKE=";

	@Test
	void signsPost() throws Exception {
		Map<String, String> parameters = new HashMap<String, String>();
		assertEquals(POST_SIGN, SignatureUtil.computeSignaturePost(parameters, KEY_ID, TIME, SECRET));
		assertEquals(KEY_ID, parameters.get("userKeyId"));
		assertEquals(TIME, parameters.get("time"));
		// A Get signing in between must not make the four-argument form below sign as Get.
		SignatureUtil.computeSignatureGet(new HashMap<String, String>(), KEY_ID, TIME, SECRET);
		assertEquals(POST_SIGN, SignatureUtil.computeSignature(new HashMap<String, String>(), KEY_ID, TIME, SECRET));
	}

	@Test
	void signsGet() throws Exception {
		assertEquals(GET_SIGN, SignatureUtil.computeSignatureGet(new HashMap<String, String>(), KEY_ID, TIME, SECRET));
		// A Post signing on another thread, while this Get signing reads its keys, must not change its method.
		Thread post = new Thread(() -> {
			try {
				SignatureUtil.computeSignaturePost(new HashMap<String, String>(), KEY_ID, TIME, SECRET);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		// Starting the thread inside keySet makes the Post signing run exactly while
		// computeSignatureGet reads the keys, and the wait for it is capped at 500 ms.
		Map<String, String> parameters = new HashMap<String, String>() {
			@Override
			public Set<String> keySet() {
				post.start();
				try {
					post.join(500);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
				return super.keySet();
			}
		};
		assertEquals(GET_SIGN, SignatureUtil.computeSignatureGet(parameters, KEY_ID, TIME, SECRET));
		post.join();
	}

	@Test
	void signsWithTheNamedMethod() throws Exception {
		Map<String, String> parameters = new HashMap<String, String>();
		assertEquals(GET_SIGN, SignatureUtil.computeSignature(parameters, KEY_ID, TIME, SECRET, HttpMethodConstants.Get));
		// These calls pass no key id or time and rely on the entries that the call above left in
		// the map; the method-less form is expected to follow the method of the call just before
		// it.
		assertEquals(POST_SIGN, SignatureUtil.computeSignature(parameters, SECRET, HttpMethodConstants.Post));
		assertEquals(GET_SIGN, SignatureUtil.computeSignatureGet(parameters, SECRET));
		assertEquals(GET_SIGN, SignatureUtil.computeSignature(parameters, SECRET));
		assertEquals(POST_SIGN, SignatureUtil.computeSignaturePost(parameters, SECRET));
		assertEquals(POST_SIGN, SignatureUtil.computeSignature(parameters, SECRET));
	}

	@Test
	void calculatesHmacSha1InBase64() throws Exception {
		assertEquals("7/zfauXrL6LSdBbV8YTfnCWafHk=", SignatureUtil.calculateSignature("Jefe", "what do ya want for nothing?"));
	}

	@Test
	void examplePrintsThePostSignatureTwice() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Captures main's output as UTF-8 because the expected text holds Chinese characters; the
		// finally block restores System.out for later tests.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			SignatureUtilTest.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals(POST_SIGN + System.lineSeparator() + "Post请求方式==" + POST_SIGN + System.lineSeparator(), printed.toString("UTF-8"));
	}

	@Test
	void canonicalStringAndEmptyMap() throws Exception {
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("q", "a b*~");
		parameters.put("a", "1");
		// The expected value is an HMAC keyed by the secret plus "&", over "Post&%2F&" followed by
		// the encoded pairs sorted by key, so a=1 comes before q.
		assertEquals(SignatureUtil.calculateSignature(SECRET + "&", "Post&%2F&a%3D1%26q%3Da%252bb%252A~"),
				SignatureUtil.computeSignaturePost(parameters, SECRET));
		// With an empty map and no key id or time supplied, the two-argument form is expected to
		// throw.
		assertThrows(StringIndexOutOfBoundsException.class, () -> SignatureUtil.computeSignature(new HashMap<String, String>(), SECRET));
	}

}
