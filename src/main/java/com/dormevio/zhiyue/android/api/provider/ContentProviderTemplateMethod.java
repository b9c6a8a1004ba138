package com.dormevio.zhiyue.android.api.provider;

/**
 * A query read from local storage, or fetched from the server and then saved locally.
 */
public abstract class ContentProviderTemplateMethod<T> {
	public enum ExcuteType {
		LOCAL, REMOTE
	}

	protected abstract T queryLocal();

	protected abstract T queryRemote() throws Exception;

	protected abstract void saveLocal(T t);

	public T query(ExcuteType type) throws Exception {
		if (type == ExcuteType.LOCAL)
			return queryLocal();
		T t = queryRemote();
		saveLocal(t);
		return t;
	}
}
