/*
 * Deletes a file tree depth-first, children before their directory, since File.delete cannot
 * remove a non-empty directory.
 */
package com.tornevel.ticket.utils;

import java.io.File;

/**
 * 杂项工具
 */
public class HelpUtils {

	/** 删除文件；是目录时连同其中的文件一起删除 */
	public static void deleteFile(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteFile(child);
				}
			}
		}
		file.delete();
	}
}
