/*
 * Helpers for cached articles and for uploads: article paths under SYSTEM_ARTICLEPATH, mapping a
 * url to a file name, recursive folder size, and turning a picked Uri into a File. requestResult
 * only forwards to StringUtil in this package.
 */
package com.eldero.util;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件处理工具类
 */
public class FileUtils {

	/** 处理请求结果：请求失败时为"outime" */
	public static String requestResult(String result) {
		return StringUtil.requestResult(result);
	}

	/** 文章正文缓存路径：res资源ID/info信息ID/信息ID.html */
	public static String getArticle(int resid, String infoid) {
		// For example, resid 3 and infoid 42 give SYSTEM_ARTICLEPATH followed by
		// /res3/info42/42.html.
		return Constants.SYSTEM_ARTICLEPATH + "/res" + resid + "/info" + infoid + "/" + infoid + ".html";
	}

	/** 由图片地址生成文件名 */
	public static String changeUrltoPath(String url) {
		// The same hashCode naming that PicBrowseActivity uses for cached pictures; a negative
		// hash keeps its minus sign.
		return url == null ? "" : String.valueOf(url.hashCode());
	}

	/** 文件夹大小（MB） */
	public static double getDirSize(File file) {
		if (file.isFile()) {
			// A file of 1048576 bytes counts as 1.0.
			return file.length() / 1024.0 / 1024.0;
		}
		double size = 0;
		File[] children = file.listFiles();
		// listFiles returns null for a folder that cannot be listed, so such a folder counts as 0.
		if (children != null) {
			for (File child : children) {
				size += getDirSize(child);
			}
		}
		return size;
	}

	/** 把选取结果的Uri转为文件：file://直接取路径，content://复制到缓存目录（保留扩展名） */
	public static File changeTheUri2File(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			// A file Uri already names a path, so nothing is copied.
			return new File(uri.getPath());
		}
		String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
		// Named upload plus the current milliseconds, with the extension that the resolver's MIME
		// type maps to.
		File file = new File(context.getCacheDir(), "upload" + System.currentTimeMillis() + "." + extension);
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}
}
