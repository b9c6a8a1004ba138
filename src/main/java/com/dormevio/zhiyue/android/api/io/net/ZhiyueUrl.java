/*
 * Builds the server endpoint addresses by joining path segments onto a shared root string, and
 * wraps most of them in immutable Url holders that are created once when the class loads. The
 * static generator methods then add resource ids or query parameters to a base path, where each
 * "...0" method returns the bare string and its sibling wraps that string in a Url. Image
 * addresses use their own host rather than the shared root. getUri works the other way, cutting
 * the path out of a full address. Apart from the constants, the class keeps no shared state, and
 * no call order is required.
 */
package com.dormevio.zhiyue.android.api.io.net;

import com.dormevio.zhiyue.android.utils.StringUtils;

/**
 * 服务器接口地址，以及由资源id生成地址的工具方法
 */
public class ZhiyueUrl {

	/**
	 * Holder for one address string, which is passed in unchanged and cannot be replaced
	 * afterwards. There is no null check, so a null address is stored and handed back by getUrl as
	 * it is.
	 */
	public static class Url {

		/**
		 * Package-private and final: code in the same package may read it directly, but nothing
		 * can reassign it after construction.
		 */
		final String url;

		public Url(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}

	}

	/** base部分，用于衍生后续接口URL */
	public static final String domain = "http://app.example/";
	/**
	 * Prefix for addresses outside the api path; genAppColumnUrl appends a clip id directly after
	 * its trailing slash.
	 */
	public static final String extUrl = domain + "ext/";
	/**
	 * Root of nearly every endpoint below. The login and third-party auth addresses are built on
	 * domain instead and have no "api/" segment.
	 */
	public static final String baseUrl = domain + "api/";
	/** push部分，用户推送内容拉取 */
	public static final String basePushUrl = baseUrl + "push";
	/** 文章详情接口，直接用文章id */
	public static final String baseArticleDetailUrl = baseUrl + "article/body";
	/** 获取音频 */
	public static final String baseAudioUrl = baseUrl + "audio";
	/** 获取图片 */
	public static final String baseImgUrl = "http://img.example/img/";
	/** 举报评论 */
	public static final String baseArticleCommentInformUrl = baseUrl + "user/inform";
	
	/** 浏览图片*/
	public static final String viewImage = domain + "viewImg/";
	/**
	 * 获取文章URL
	 */
	public static final String articleDomainUrl = baseUrl + "article/body";
	/**
	 * Built once during class initialization and shared by every caller. Since Url has no setter,
	 * its string stays the same for the life of the process.
	 */
	public static final Url articleUrl = new Url(articleDomainUrl);
	public static final String shareAppDomainUrl = baseUrl + "share/app";
	public static final Url shareAppUrl = new Url(shareAppDomainUrl);
	public static final String articleLikeDomainUrl = baseUrl + "article/like";
	public static final Url articleLikeUrl = new Url(articleLikeDomainUrl);
	public static final String articleLikedDomainUrl = baseUrl + "article/liked";
	public static final Url articleLikedUrl = new Url(articleLikedDomainUrl);
	public static final String articleCommentsDomainUrl = baseUrl + "article/comments";
	public static final Url articleCommentsUrl = new Url(articleCommentsDomainUrl);

	public static final String articleCommentDomainUrl = baseUrl + "article/comment";
	public static final Url articleCommentUrl = new Url(articleCommentDomainUrl);

	public static final String searchDomainUrl = baseUrl + "search/article";
	public static final Url searchUrl = new Url(searchDomainUrl);

	public static final String shareArticleDomainUrl = baseUrl + "share/article";
	public static final Url shareArticleUrl = new Url(shareArticleDomainUrl);
	/** 监控数据提交 */
	public static final String logDomainUrl = baseUrl + "log";
	public static final Url logUrl = new Url(logDomainUrl);

	/**
	 * Unlike the shared constants, this returns a new Url object on every call, although the
	 * wrapped string is always basePushUrl.
	 */
	public static Url genPushUrl() {
		return new Url(basePushUrl);
	}

	/**
	 * Thin wrapper that puts the string from genAudioUrl0 into a new Url.
	 */
	public static Url genAudioUrl(String audioId) {
		return new Url(genAudioUrl0(audioId));
	}
	
	public static String genAudioUrl0(String audioId) {
		return baseAudioUrl + "?audioId=" + audioId + "&type=mp3";
	}
	
	/**
	 * Wraps the detail string from genArticleDetailUrl0FromId in a new Url.
	 */
	public static Url genArticleDetailFromId(String articleId) {
		return new Url(genArticleDetailUrl0FromId(articleId));
	}
	
	public static String genArticleDetailUrl0FromId(String articleId) {
		return baseArticleDetailUrl + "?articleId=" + articleId + "&type=articleId";
	}
	
	/**
	 * The size is given as free text here; the overload that follows takes numeric width and
	 * height.
	 */
	public static Url genImageUrl(String imageId, String size) {
		return new Url(genImageUrl0(imageId, size));
	}
	
	/**
	 * Delegates to the int overload of genImageUrl0, which formats the size as "<w>x<h>".
	 */
	public static Url genImageUrl(String imageId, int w, int h) {
		return new Url(genImageUrl0(imageId, w, h));
	}

	/**
	 *
	 * @param imageId
	 *            图片的ID(服务器上的图片名)
	 * @param width
	 *            图片宽度
	 * @param height
	 *            图片高度
	 * @return URL字符串
	 */
	public static String genImageUrl0(String imageId, int width, int height) {
		return baseImgUrl + imageId + "/" + width + "x" + height;
	}

	public static String genImageUrl0(String imageId, String size) {
		return baseImgUrl + imageId + "/" + (size != null ? size : "0");
	}
	
	/**
	 * 生成外站资源URL
	 * @param clipId
	 */
	public static String genAppColumnUrl(String clipId) {
		return extUrl + clipId;
	}

	/** cover部分，用于衍生后续接口URL */
	public static final String coverDomainUrl = baseUrl + "cover";
	public static final Url coverUrl = new Url(coverDomainUrl);

	public static final String coverHistoryDomainUrl = baseUrl + "cover/history";
	public static final Url coverHistoryUrl = new Url(coverHistoryDomainUrl);

	public static final String clipItemsDomainUrl = baseUrl + "clip/items";
	public static final Url clipItemsUrl = new Url(clipItemsDomainUrl);

	public static final String userFeedDomainUrl = baseUrl + "user/feeds";
	public static final Url userFeedUrl = new Url(userFeedDomainUrl);

	public static final String appClipsDomainUrl = baseUrl + "app/clips";
	public static final Url appClipsUrl = new Url(appClipsDomainUrl);

	public static final String appColumns2DomainUrl = baseUrl + "app/navi";
	public static final Url appColumns2Url = new Url(appColumns2DomainUrl);

	/**
	 * Only a string form exists here, with no matching Url constant, so callers work with the raw
	 * string. The same holds for myContribDomainUrl, messagesCountDomainUrl and
	 * userLikedDomainUrl.
	 */
	public static final String appInfoDomainUrl = baseUrl + "app/info";

	/**
	 * feedback
	 */
	public static final String feedbackDomainUrl = baseUrl + "feedback";
	public static final Url feedbackUrl = new Url(feedbackDomainUrl);

	/**
	 * 获取css URL
	 */
	public static final String cssDomainUrl = baseUrl + "css";
	public static final Url cssUrl = new Url(cssDomainUrl);

	public static final String unbindDomainUrl = baseUrl + "unbind";
	public static final Url unbindUrl = new Url(unbindDomainUrl);

	public static final String vendorsDomainUrl = baseUrl + "vendors";
	public static final Url vendorsUrl = new Url(vendorsDomainUrl);

	public static final String versionDomainUrl = baseUrl + "version";
	public static final Url versionUrl = new Url(versionDomainUrl);

	/**
	 * 用户最新发布内容
	 */
	public static final String contribListDomainUrl = baseUrl + "contrib/list";
	public static final Url contribListUrl = new Url(contribListDomainUrl);

	public static final String contribBymeDomainUrl = baseUrl + "contrib/byme";
	public static final Url contribBymeUrl = new Url(contribBymeDomainUrl);

	public static final String contribChangedDomainUrl = baseUrl + "contrib/changed";
	public static final Url contribChangedUrl = new Url(contribChangedDomainUrl);

	/**
	 * 发布内容
	 */
	public static final String contribPostDomainUrl = baseUrl + "contrib/post";
	public static final Url contribPostUrl = new Url(contribPostDomainUrl);

	public static final String myContribDomainUrl = baseUrl + "contrib/my";

	/**
	 * 我喜欢的
	 */
	public static final String myContribLikedDomainUrl = baseUrl + "contrib/liked";
	public static final Url myContribLikedUrl = new Url(myContribLikedDomainUrl);
	/**
	 * 我喜欢的
	 */
	public static final String myLikedDomainUrl = baseUrl + "my/liked";
	public static final Url myLikedUrl = new Url(myLikedDomainUrl);

	/**
	 * 图片上传
	 */
	public static final String uploadImageDomainUrl = baseUrl + "upload/image";
	public static final Url uploadImageUrl = new Url(uploadImageDomainUrl);

	/**
	 * Wraps the comment-report path declared near the top of the class instead of building a new
	 * string.
	 */
	public static final Url informCommentUrl = new Url(baseArticleCommentInformUrl);

	/**
	 * 音频上传
	 */
	public static final String uploadAudioDomainUrl = baseUrl + "audio/upload";
	public static final Url uploadAudioUrl = new Url(uploadAudioDomainUrl);

	public static final String articleResetDomainUrl = baseUrl + "article/reset";
	public static final Url articleResetUrl = new Url(articleResetDomainUrl);

	/**
	 * 当前用户的信息
	 */
	public static final String userMeDomainUrl = baseUrl + "user/me";
	public static final Url userMeUrl = new Url(userMeDomainUrl);

	/**
	 * 浏览文章
	 */
	public static final String viewArticleDomainUrl = baseUrl + "article/view";
	public static final Url viewArticleUrl = new Url(viewArticleDomainUrl);

	/**
	 * 第三方账号登录
	 */
	public static final String snsLoginBaseUrl = domain + "auth/connect/";
	public static String getSnsLoginUrl(String sns, String appId, String zhiyueId) {
		return snsLoginBaseUrl + sns + "?uid=" + zhiyueId + "&app=" + appId;
	}

	public static final String appStartupDomainUrl = baseUrl + "app/startup";
	public static final Url appStartupUrl = new Url(appStartupDomainUrl);

	/**
	 * Like logout just below, this sits directly under domain, outside the api path.
	 */
	public static final String loginCheckDomainUrl = domain + "login/check";
	public static final Url loginCheckUrl = new Url(loginCheckDomainUrl);

	public static final String loginLogoutDomainUrl = domain + "login/logout";
	public static final Url loginLogoutUrl = new Url(loginLogoutDomainUrl);

	public static final String clipImagesDomainUrl = baseUrl + "clip/images";
	public static final Url clipImagesUrl = new Url(clipImagesDomainUrl);

	public static final String mpListDomainUrl = baseUrl + "mp/list";
	public static final Url mpListUrl = new Url(mpListDomainUrl);

	public static final String mpLastDomainUrl = baseUrl + "mp/last";
	public static final Url mpLastUrl = new Url(mpLastDomainUrl);

	public static final String mpTextDomainUrl = baseUrl + "mp/text";
	public static final Url mpTextUrl = new Url(mpTextDomainUrl);

	public static final String mpImageDomainUrl = baseUrl + "mp/image";
	public static final Url mpImageUrl = new Url(mpImageDomainUrl);

	public static final String mpAudioDomainUrl = baseUrl + "mp/audio";
	public static final Url mpAudioUrl = new Url(mpAudioDomainUrl);

	public static final String confirmContribDomainUrl = baseUrl + "contrib/confirm";
	public static final Url confirmContribUrl = new Url(confirmContribDomainUrl);

	public static final String postArticleDomainUrl = baseUrl + "clip/post";
	public static final Url postArticleUrl = new Url(postArticleDomainUrl);

	public static final String destoryContribDomainUrl = baseUrl + "contrib/destroy";
	public static final Url destoryContribUrl = new Url(destoryContribDomainUrl);

	public static final String portalAppsDomainUrl = baseUrl + "portal/apps";
	public static final Url portalAppsUrl = new Url(portalAppsDomainUrl);

	public static final String portalAllDomainUrl = baseUrl + "portal/all";
	public static final Url portalAllUrl = new Url(portalAllDomainUrl);

	public static final String appSearchDomainUrl = baseUrl + "app/search";
	public static final Url appSearchUrl = new Url(appSearchDomainUrl);

	public static final String shareAppTextDomainUrl = baseUrl + "share/appText";
	public static final Url shareAppTextUrl = new Url(shareAppTextDomainUrl);
	
	public static final String comments2meDomainUrl = baseUrl + "user/commentsToMe";
	public static final Url comment2meUrl = new Url(comments2meDomainUrl);
	
	public static final String messages2meDomainUrl = baseUrl + "user/messagesToMe";
	public static final Url messages2meUrl = new Url(messages2meDomainUrl);
	
	public static final String messagesCountDomainUrl = baseUrl + "user/counts";
	

	public static final String userCommentsDomainUrl = baseUrl + "user/comments";
	public static final Url userCommentsUrl = new Url(userCommentsDomainUrl);
	
	public static final String userUpdateDomainUrl = baseUrl + "user/update";
	public static final Url userUpdateUrl = new Url(userUpdateDomainUrl);
	
	public static final String appResDomainUrl = baseUrl + "app/res";
	public static final Url appResUrl = new Url(appResDomainUrl);
	
	public static final String contribActivityDomainUrl = baseUrl + "contrib/activity";
	public static final Url contribActivityUrl = new Url(contribActivityDomainUrl);

	public static final String contribMarkReadDomainUrl = baseUrl + "contrib/markRead";
	public static final Url contribMarkReadUrl = new Url(contribMarkReadDomainUrl);
	
	public static final String contribBlockDomainUrl = baseUrl + "contrib/block";
	public static final Url contribBlockUrl = new Url(contribBlockDomainUrl);

	public static final String contribListBlockDomainUrl = baseUrl + "contrib/listBlock";
	public static final Url contribListBlockUrl = new Url(contribListBlockDomainUrl);
	
	/**
	 * Resolves to the same path as contribMarkReadDomainUrl, so both Url constants carry identical
	 * strings.
	 */
	public static final String contribListMarkReadDomainUrl = baseUrl + "contrib/markRead";
	public static final Url contribListMarkReadUrl = new Url(contribListMarkReadDomainUrl);
	
	public static final String contribRemoveBlockDomainUrl = baseUrl + "contrib/removeBlock";
	public static final Url contribRemoveBlockUrl = new Url(contribRemoveBlockDomainUrl);
	
	public static final String appCountsDomainUrl = baseUrl + "app/counts";
	public static final Url appCountsUrl = new Url(appCountsDomainUrl);
	
	public static final String userInfoDomainUrl = baseUrl + "user/info";
	public static final Url userInfoUrl = new Url(userInfoDomainUrl);
	
	public static final String userUpdateDescDomainUrl = baseUrl + "user/updateDesc";
	public static final Url userUpdateDescUrl = new Url(userUpdateDescDomainUrl);
		
	public static final String userLikesDomainUrl = baseUrl + "user/likes";
	public static final Url userLikesUrl = new Url(userLikesDomainUrl);

	public static final String userLikedDomainUrl = baseUrl + "user/liked";
	
	public static final String userCommentArticlesDomainUrl = baseUrl + "user/commentArticles";
	public static final Url userCommentArticlesUrl = new Url(userCommentArticlesDomainUrl);
	
	public static final String contribByUserDomainUrl = baseUrl + "contrib/byUser";
	public static final Url contribByUserUrl = new Url(contribByUserDomainUrl);
	
	public static final String tokenDomainUrl = baseUrl + "token";
	public static final Url tokenUrl = new Url(tokenDomainUrl);
	
	public static final String discoverUsersDomainUrl = baseUrl + "discover/users";
	public static final Url discoverUsersUrl = new Url(discoverUsersDomainUrl);
	
	public static final String saveSettingDomainUrl = baseUrl + "user/saveSetting";
	public static final Url saveSettingUrl = new Url(saveSettingDomainUrl);
	
	public static final String userClickDomainUrl = baseUrl + "user/click";
	public static final Url userClickUrl = new Url(userClickDomainUrl);
	
	/** 简单筛检URL格式的最小值，http:// 已7比较合适 */
	private static int MIN_URL_LENGTH = 7;

	public static String getUri(String url) {
		// Blank input, or input no longer than the 7-character minimum, goes straight to the
		// empty-string result.
		if (StringUtils.isNotBlank(url) && url.length() > MIN_URL_LENGTH) {
			int start = url.indexOf("/", MIN_URL_LENGTH);
			if (start != -1 && start < url.length()) {
				int end = url.indexOf("?", start);
				if (end == -1) {
					end = url.length();
				}
				return url.substring(start, end);
			}
		}
		// The method gives back an empty string rather than null on every path that fails, so
		// callers can use the result without a null check.
		return "";
	}

}
