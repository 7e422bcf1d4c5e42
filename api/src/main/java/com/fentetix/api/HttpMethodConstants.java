package com.fentetix.api;

/**
 * Http请求方式
 *
 */
public class HttpMethodConstants {

    /**
     * Post请求
     */
    public static final String Post = "Post";

    /**
     * Get请求
     */
    public static final String Get = "Get";

}
