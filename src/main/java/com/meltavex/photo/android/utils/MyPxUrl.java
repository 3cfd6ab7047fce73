package com.meltavex.photo.android.utils;

import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用于解析px url的工具类<br/><br/>
 * 
 * px url形如以下格式：<br/><br/>
 * 
 * <em>${protocol}://${host}/${path1}/${path2}...?${param1}=${value1}&${param2}=${value2}&...&${paramN}=${valueN}</em>
 */
public class MyPxUrl {
	
	/**
	 * Stays null when the URL has no query part, so callers must check it before reading.
	 */
	public LinkedHashMap params;
	/**
	 * Compiled on first parse with double-checked locking on the class.
	 */
	private static Pattern URL_PATTERN = null;
    private static final String REGEX_URL_PATTERN =
        "([\\w_-]+)://" +     // protocol
        "([\\w\\.-]+(?::\\d+)?(?:/[\\w\\.-]+)*)" + // path
        "(?:\\?([\\w\\._-]+=[\\w\\+%\\.\"_-]+(?:&[-\\w\\._-]+=[-\\w\\+\\%\\.\"_-]+)*)|" + // params
        "/)?"; // trailing '/' of root path
	
	public String protocol;
	public String path;

	/**
	 * 将String形式的px url解析为MyPxUrl对象
	 * 
	 * @return 如果给定的url格式正确，则返回一个MyPxUrl实例，否则返回null
	 */
	public static MyPxUrl parse(String urlString) {
		if (urlString == null || urlString.trim().isEmpty())
			return null;
		if(URL_PATTERN == null) {
			synchronized(MyPxUrl.class) {
				if (URL_PATTERN == null)
					URL_PATTERN = Pattern.compile(REGEX_URL_PATTERN);
			}
		}
		Matcher m = URL_PATTERN.matcher(urlString.trim());
		boolean matched = m.matches();
		if (matched) {
			MyPxUrl result = new MyPxUrl();
			result.protocol = m.group(1);
			result.path = m.group(2);
			String strPrams = m.group(3);
			if (strPrams != null && !strPrams.trim().isEmpty()) {
				// Value characters exclude "=" and "&", so each matched pair splits into exactly a
				// key and a value.
				String[] params = strPrams.split("&");
				result.params = new LinkedHashMap();
				for (String param : params) {
					String[] kv = param.split("=");
					if (kv != null && kv.length >= 2) {
						result.params.put(kv[0], kv[1]);
					}
				}
			}
			return result;
		} else {
			new StringBuilder("parseUrlString: the given url is invalid:  ").append(urlString);
			return null;
		}
	}
}
