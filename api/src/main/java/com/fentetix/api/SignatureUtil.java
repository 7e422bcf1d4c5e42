package com.fentetix.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignatureUtil {
	
	private static final String ENCODING = "UTF-8";
	/**
	 * Shared by every caller: each overload sets it before delegating, and the two-argument
	 * computeSignature signs with whatever method was set last.
	 */
	private static String httpMethod = HttpMethodConstants.Post;

	
	/**
	 * 
	 * @param parameters 参数
	 * @param userKeyId 秘钥id
	 * @param time 请求秒
	 * @param accessKeySecret 秘钥
	 * @return 生成的签名
	 * @throws Exception 
	 */
	public static synchronized String computeSignatureGet(Map<String, String> parameters, String userKeyId, String time, String accessKeySecret) throws Exception{
		httpMethod = HttpMethodConstants.Get;
		// Writes into the caller's map, so userKeyId and time are signed with the other parameters
		// and remain in the map afterwards.
		parameters.put("userKeyId", userKeyId);
		parameters.put("time", time);
		return  computeSignature(parameters, accessKeySecret);
	}
	
	/**
	 * 
	 * @param parameters 参数
	 * @param accessKeySecret 秘钥
	 * @return 生成的签名
	 * @throws Exception 
	 */
	public static synchronized String computeSignatureGet(Map<String, String> parameters, String accessKeySecret) throws Exception{
		httpMethod = HttpMethodConstants.Get;
		return  computeSignature(parameters, accessKeySecret);
	}
	
	/**
	 * 
	 * @param parameters 参数
	 * @param userKeyId 秘钥id
	 * @param time 请求秒
	 * @param accessKeySecret 秘钥
	 * @return 生成的签名
	 * @throws Exception 
	 */
	public static synchronized String computeSignaturePost(Map<String, String> parameters, String userKeyId, String time, String accessKeySecret) throws Exception{
		httpMethod = HttpMethodConstants.Post;
		parameters.put("userKeyId", userKeyId);
		parameters.put("time", time);
		return  computeSignature(parameters, accessKeySecret);
	}
	
	/**
	 * 
	 * @param parameters 参数
	 * @param accessKeySecret 秘钥
	 * @return 生成的签名
	 * @throws Exception 
	 */
	public static synchronized String computeSignaturePost(Map<String, String> parameters, String accessKeySecret) throws Exception{
		httpMethod = HttpMethodConstants.Post;
		return  computeSignature(parameters, accessKeySecret);
	}
	

	/**
	 * 生成签名
	 * @param parameters 
	 * @param userKeyId 
	 * @param time 请求秒
	 * @param accessKeySecret 秘钥
	 * @param httpMethod Http请求方式: "Post" 或 "Get"
	 * @return 生成的签名
	 * @throws Exception
	 */
	public static synchronized String computeSignature(Map<String, String> parameters, String userKeyId, String time, String accessKeySecret, String httpMethod) throws Exception {
		SignatureUtil.httpMethod = httpMethod;
		parameters.put("userKeyId", userKeyId);
		parameters.put("time", time);
		return  computeSignature(parameters, accessKeySecret);
	}
	
	/**
	 * Post请求生成签名
	 * @param parameters 
	 * @param userKeyId 
	 * @param time 请求秒
	 * @param accessKeySecret 秘钥
	 * @return 生成的签名
	 * @throws Exception
	 */
	public static synchronized String computeSignature(Map<String, String> parameters, String userKeyId, String time, String accessKeySecret) throws Exception {
		httpMethod = HttpMethodConstants.Post;
		parameters.put("userKeyId", userKeyId);
		parameters.put("time", time);
		return  computeSignature(parameters, accessKeySecret);
	}

    /**
     * 生成签名
     * @param parameters 
     * @param accessKeySecret 秘钥
     * @param httpMethod Http请求方式: "Post" 或 "Get"
     * @return 生成的签名
     * @throws Exception
     */
    public static synchronized String computeSignature(Map<String, String> parameters, String accessKeySecret, String httpMethod) throws Exception {
    	SignatureUtil.httpMethod = httpMethod;
    	return  computeSignature(parameters, accessKeySecret);
	}
	
	/**
     * 按当前Http请求方式生成签名
	 * @param parameters 
	 * @param accessKeySecret 秘钥
	 * @return 生成的签名
	 * @throws Exception
	 */
	public static String computeSignature(Map<String, String> parameters, String accessKeySecret) throws Exception {
        String[] sortedKeys = parameters.keySet().toArray(new String[]{});
        // Sorting keys in String natural order gives both sides the same string, e.g. time comes
        // before userKeyId.
        Arrays.sort(sortedKeys);
        final String SEPARATOR = "&";
        String EQUAL = "=";

        StringBuilder stringBuilder = new StringBuilder();
        for (String key : sortedKeys) {
        	stringBuilder.append(SEPARATOR).append(percentEncode(key)).append(EQUAL).append(percentEncode(parameters.get(key)));
        }

        StringBuilder stringToSign = new StringBuilder();
        stringToSign.append(httpMethod).append(SEPARATOR);
        stringToSign.append(percentEncode("/")).append(SEPARATOR);
        // substring(1) drops the leading "&", so an empty map makes it throw. The joined query is
        // encoded a second time, so "time=1" becomes "time%3D1".
        stringToSign.append(percentEncode(stringBuilder.toString().substring(1)));
       
        // The HMAC key is the secret with "&" appended.
        return calculateSignature(accessKeySecret + "&", stringToSign.toString());
    }


	/**
	 * 生成签名
	 * @param iAccessKeySecret 秘钥
	 * @param stringToSign 加密字符
	 * @return base64的签名
	 * @throws Exception
	 */
	public static String calculateSignature(String iAccessKeySecret, String stringToSign) throws Exception {
        String ALGORITHM = "HmacSHA1";

		Mac mac = Mac.getInstance(ALGORITHM);
		mac.init(new SecretKeySpec(iAccessKeySecret.getBytes(ENCODING), ALGORITHM));
		byte[] signData = mac.doFinal(stringToSign.getBytes(ENCODING));
		
		// HMAC-SHA1 yields 20 bytes, which is 28 Base64 characters.
		return Base64.encodeToString(signData, false);
	}

	private static String percentEncode(String value) throws UnsupportedEncodingException {
        // URLEncoder does form encoding. The replacements turn a space's "+" into "%2b", encode
        // "*" and restore "~", e.g. "a b*~" gives "a%2b%2A~".
        return value != null ? URLEncoder.encode(value, ENCODING).replace("+", "%2b").replace("*", "%2A").replace("%7E", "~") : null;
    }

}
