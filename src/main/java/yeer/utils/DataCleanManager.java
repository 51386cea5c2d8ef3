/*
 * Empties a directory recursively, deleting each child's contents before the child itself so that
 * every directory is already empty when its delete runs.
 */
package yeer.utils;

import java.io.File;

/**
 * 清理本应用的文件
 */
public class DataCleanManager {
	/**
	 * 删除目录下的全部内容（含子目录），保留目录本身；目录不存在时什么也不做
	 */
	public static void deleteFilesByDirectory(File directory) {
		File[] files = directory == null ? null : directory.listFiles();
		if (files == null) {
			return;
		}
		for (File item : files) {
			deleteFilesByDirectory(item);
			item.delete();
		}
	}
}
