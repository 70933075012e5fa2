/*
 * Holds the six distinct request codes, 100 to 105, that tell tip-off attachment results apart.
 */
package com.eldero.android.base.jmportal.view;

/**
 * 报料上传附件的请求码（相册、拍照、录像、视频、音频、录音）
 */
public class BottomPopwindow {
	public static final int IMAGE_CODE = 100;
	public static final int CAPTURE_CODE = 101;
	public static final int TAKE_VIDEO_CODE = 102;
	public static final int VIDEO_CODE = 103;
	public static final int AUDIO_CODE = 104;
	public static final int TAKE_AUDIO_CODE = 105;
}
