/*
 * Prints two HMAC-SHA1 signatures for the same placeholder secret, key id and time, once through
 * the overload taking "Post" and once through computeSignaturePost, so the two printed values
 * match.
 */
package com.fentetix.api;

import java.util.HashMap;
import java.util.Map;

public class SignatureUtilTest {

	/**
	 * @param args
	 * @throws Exception 
	 */
	public static void main(String[] args) throws Exception {
		String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
		String key_id = "YOUR_USER_KEY_ID";
		String time = "1449541039";
		Map<String, String> parameters = new HashMap<String, String>();
		
		//generate sign
		String signature = SignatureUtil.computeSignature(parameters, key_id, time, accessKeySecret, "Post");
		
		System.out.println(signature);
		// The map already holds userKeyId and time from the first call, and putting them again
		// leaves the signed string unchanged.
		signature = SignatureUtil.computeSignaturePost(parameters, key_id, time, accessKeySecret);
		System.out.println("Post请求方式=="+signature);
	}

}
