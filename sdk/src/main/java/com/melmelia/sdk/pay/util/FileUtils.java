/*
 * File helpers for the pay resources: one makes sure a directory and a file inside it exist, and
 * the other copies a stream into a path.
 */
package com.melmelia.sdk.pay.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {

    /**
     * 创建文件夹及其中的空文件
     */
    public static File createFile(String directory, String name) throws IOException {
        File dir = new File(directory);
        // An existing directory or file is reused as is, not emptied. Failure to create either
        // throws IOException.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can not create " + directory);
        }
        File file = new File(dir, name);
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("can not create " + file);
        }
        return file;
    }

    /**
     * 将输入流写入文件，并关闭输入流
     */
    public static void writeStreamToFile(InputStream inputStream, String path) throws IOException {
        // FileOutputStream truncates any existing file, and both streams close even when a read or
        // write throws.
        try (InputStream in = inputStream; OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
