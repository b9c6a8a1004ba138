package com.dormevio.zhiyue.android.utils.bitmap;

/**
 * The splash's image fetcher. No screen fetches images yet, so there is no cache to flush.
 */
public class ZhiyueScopedImageFetcher {
	boolean exitTasksEarly = false;

	public void setExitTasksEarly(boolean exitTasksEarly) {
		this.exitTasksEarly = exitTasksEarly;
	}

	public void flushCache() {
	}
}
