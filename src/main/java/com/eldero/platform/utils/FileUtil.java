/*
 * Reads and writes UTF-8 text files and downloads pictures to disk; every write goes through
 * write, which PicUtil also calls. The public methods print and swallow errors, so callers get an
 * empty string or a missing file rather than an exception.
 */
package com.eldero.platform.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 文件读写工具类
 */
public class FileUtil {

	/** 读取文本文件，文件不存在时返回"" */
	public String readTxtFile(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return "";
		}
		try {
			FileInputStream in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			in.close();
			// Bytes are collected first and decoded once, so a multi-byte character split across
			// two reads is still decoded correctly.
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** 将文本保存到 dirPath/fileName */
	public void saveTxtFile(String content, String dirPath, String fileName) {
		try {
			write(content.getBytes("UTF-8"), dirPath, fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 下载图片保存到 dirPath/fileName（同步，需在子线程调用） */
	public static void savePic(String url, String dirPath, String fileName) {
		try {
			// A non-200 reply throws inside getBytes, so no file is written.
			write(HttpUtil.getBytes(url), dirPath, fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void write(byte[] data, String dirPath, String fileName) throws Exception {
		// Creates any missing parent folders; an existing file is overwritten.
		new File(dirPath).mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dirPath, fileName));
		out.write(data);
		out.close();
	}
}
