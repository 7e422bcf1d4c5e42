/*
 * A single static helper turns bytes into Base64 text, either as one unbroken line or as MIME
 * lines of 76 characters ending in CRLF.
 */
package com.fentetix.api;

/**
 * Base64编码, 交给JDK的 java.util.Base64 (标准字母表, "=" 补齐)
 *
 */
public class Base64 {

	/**
	 * 
	 * @param data 字节
	 * @param lineSep 是否按MIME分行
	 * @return base64字符串
	 */
	public static String encodeToString(byte[] data, boolean lineSep) {
		return lineSep ? java.util.Base64.getMimeEncoder().encodeToString(data) : java.util.Base64.getEncoder().encodeToString(data);
	}

}
