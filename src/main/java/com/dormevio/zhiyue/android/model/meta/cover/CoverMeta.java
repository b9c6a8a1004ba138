package com.dormevio.zhiyue.android.model.meta.cover;

import java.io.Serializable;

public class CoverMeta implements Serializable {
	private static final long serialVersionUID = 1L;
}
