package com.dormevio.zhiyue.android.view.activity;

public abstract class FrameActivityBase extends ZhiyueActivity {
}
