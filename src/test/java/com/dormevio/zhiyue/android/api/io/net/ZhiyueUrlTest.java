/*
 * Checks that ZhiyueUrl builds the app and image addresses from their domains, with path segments
 * and query parameters in a fixed order, and that getUri reduces a full address to its path alone.
 */
package com.dormevio.zhiyue.android.api.io.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ZhiyueUrlTest {

	@Test
	public void addressesAreBuiltFromTheDomain() {
		assertEquals("http://app.example/api/app/clips", ZhiyueUrl.appClipsUrl.getUrl());
		assertEquals("http://app.example/login/check", ZhiyueUrl.loginCheckUrl.getUrl());
		assertEquals("http://app.example/ext/c-1", ZhiyueUrl.genAppColumnUrl("c-1"));
		assertEquals("http://img.example/img/abc/640x480", ZhiyueUrl.genImageUrl0("abc", 640, 480));
		// A null second argument puts a single 0 where genImageUrl0 puts the width and height,
		// such as 640x480.
		assertEquals("http://img.example/img/abc/0", ZhiyueUrl.genImageUrl("abc", null).getUrl());
		assertEquals("http://app.example/api/audio?audioId=a1&type=mp3", ZhiyueUrl.genAudioUrl0("a1"));
		assertEquals("http://app.example/api/article/body?articleId=7&type=articleId",
				ZhiyueUrl.genArticleDetailFromId("7").getUrl());
		// The third argument becomes uid and the second becomes app, so the query order differs
		// from the argument order.
		assertEquals("http://app.example/auth/connect/weibo?uid=z1&app=a1", ZhiyueUrl.getSnsLoginUrl("weibo", "a1", "z1"));
	}

	@Test
	public void getUriKeepsThePathWithoutQuery() {
		assertEquals("/api/app/clips", ZhiyueUrl.getUri("http://app.example/api/app/clips?nav=false"));
		assertEquals("/api/vendors", ZhiyueUrl.getUri("http://app.example/api/vendors"));
		// An address with no path, and a null address, both give an empty string rather than "/"
		// or null.
		assertEquals("", ZhiyueUrl.getUri("http://app.example"));
		assertEquals("", ZhiyueUrl.getUri(null));
	}
}
