/*
 * Signs a URL: its query pairs go into a map, a signature is computed from them with the key id,
 * current Unix seconds and access key, and the URL returns with userKeyId, timeStamp and encoded
 * accessSignature appended; empty input gives "incomplete", any exception "error".
 */
package com.yf.tools;

import com.fentetix.api.SignatureUtil;

import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Generate
{
  public static String generate(String[] para)
  {
    String keyId = para[0];
    String accessKey = para[1];
    String url = para[2];
    if (url.equals("") || keyId.equals("") || accessKey.equals(""))
      return "incomplete";
    try
    {
      // Without "?", indexOf gives -1, so the whole URL is parsed as the query.
      String queryString = url.substring(url.indexOf("?") + 1);
      Map<String, String> params = new HashMap<>();
      for (String pair : queryString.split("&"))
      {
        String[] paramKeyValue = pair.split("=", 2);
        // A pair lacking "=" throws, ending in "error"; a repeated key keeps its last value.
        params.put(paramKeyValue[0], paramKeyValue[1]);
      }
      Date date = new Date();
      String sign = SignatureUtil.computeSignature(params, keyId, String.valueOf(date.getTime() / 1000), accessKey);
      // The one Date keeps the signed and appended timestamps equal.
      return url + "&userKeyId=" + keyId + "&timeStamp=" + date.getTime() / 1000 + "&accessSignature=" + URLEncoder.encode(sign, "utf-8");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return "error";
  }
}
