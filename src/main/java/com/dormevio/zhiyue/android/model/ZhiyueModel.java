package com.dormevio.zhiyue.android.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.dormevio.zhiyue.android.api.io.net.ZhiyueUrl;
import com.dormevio.zhiyue.android.api.provider.ContentProviderTemplateMethod;
import com.dormevio.zhiyue.android.api.provider.ContentProviderTemplateMethod.ExcuteType;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.json.JsonParser;
import com.dormevio.zhiyue.android.view.activity.fixnav.Navigation;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

/**
 * The app's data: the user, the app clips and the counts. The user and the clips are kept as JSON
 * strings in one SharedPreferences file.
 */
public class ZhiyueModel {
	static final String STORE = "zhiyue_model";
	static final String USER = "user";
	static final String APP_CLIPS = "app_clips";

	final SharedPreferences store;
	final AppCountsManager appCountsManager = new AppCountsManager();
	User user;
	ClipMetaList appClips;
	String vendors;

	public ZhiyueModel(Context context) {
		store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
	}

	public User getUser() {
		return user;
	}

	public String getUserId() {
		return user == null ? null : user.getId();
	}

	public boolean isUserAnonymous() {
		return user == null;
	}

	/**
	 * The user is only known from login, so either type reads the one stored at login.
	 */
	public User queryUser(ExcuteType type, boolean nav, boolean fixNav) {
		user = JsonParser.getValueEx(store.getString(USER, null), User.class);
		return user;
	}

	public ClipMetaList getAppClips() {
		return appClips;
	}

	/**
	 * Fixed clips that the bar cannot show are dropped.
	 */
	public ClipMetaList queryAppClips(ExcuteType type, final boolean nav, final boolean fixNav) throws Exception {
		ClipMetaList clips = new ContentProviderTemplateMethod<ClipMetaList>() {
			@Override
			protected ClipMetaList queryLocal() {
				return JsonParser.getValueEx(store.getString(APP_CLIPS, null), ClipMetaList.class);
			}

			@Override
			protected ClipMetaList queryRemote() throws Exception {
				String url = ZhiyueUrl.appClipsUrl.getUrl() + "?nav=" + nav + "&fixNav=" + fixNav;
				return JsonParser.getValueEx(request(url, null), ClipMetaList.class);
			}

			@Override
			protected void saveLocal(ClipMetaList t) {
				store.edit().putString(APP_CLIPS, new Gson().toJson(t)).commit();
			}
		}.query(type);
		if (clips != null && clips.getFixClip() != null) {
			Iterator<ClipMeta> it = clips.getFixClip().iterator();
			while (it.hasNext()) {
				if (!Navigation.supportedType(it.next().getColumnType()))
					it.remove();
			}
		}
		appClips = clips;
		return clips;
	}

	public AppCountsManager getAppCountsManager() {
		return appCountsManager;
	}

	/**
	 * A refused pair is an error status, thrown as IOException.
	 */
	public User login(String name, String password) throws IOException {
		String form = "name=" + URLEncoder.encode(name, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8");
		String json = request(ZhiyueUrl.loginCheckUrl.getUrl(), form);
		user = JsonParser.getValueEx(json, User.class);
		store.edit().putString(USER, json).commit();
		return user;
	}

	public void logout() throws IOException {
		request(ZhiyueUrl.loginLogoutUrl.getUrl(), null);
		user = null;
		store.edit().remove(USER).commit();
	}

	public String queryVendors() throws IOException {
		vendors = request(ZhiyueUrl.vendorsUrl.getUrl(), null);
		return vendors;
	}

	/**
	 * GET, or POST of the form when it is not null. An error status throws IOException.
	 */
	public static String request(String url, String form) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			if (form != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream os = conn.getOutputStream();
				os.write(form.getBytes("UTF-8"));
				os.close();
			}
			InputStream is = conn.getInputStream();
			try {
				return new String(is.readAllBytes(), "UTF-8");
			} finally {
				is.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
