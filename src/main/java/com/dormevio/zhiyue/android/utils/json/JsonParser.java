package com.dormevio.zhiyue.android.utils.json;

import com.google.gson.Gson;

public class JsonParser {
	private static final Gson gson = new Gson();

	/**
	 * Throws JsonSyntaxException on malformed JSON.
	 */
	public static <T> T getValueEx(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}
}
