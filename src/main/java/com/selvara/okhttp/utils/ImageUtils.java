/*
 * Decodes a base64 image string and writes the bytes to a named file in a target directory,
 * creating that directory if it is missing. The string may carry a header that ends in "base64,".
 * Errors are printed and swallowed, so the caller gets no signal of success or failure.
 */
package com.selvara.okhttp.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;

public class ImageUtils {

    private static final String BASE64PREFIX = "base64,";

    /**
     * base64 字符串转为文件形式
     *
     * @param targetPath      目标地址
     * @param base64Data      base64 data
     * @param fileName        image name
     * @param maxConentLength 限制大小
     */
    public static void base64ToFile(String targetPath, String base64Data,
                                    String fileName, int maxConentLength) {
        File targetPathFile = new File(targetPath);
        if (!targetPathFile.exists() && !targetPathFile.isDirectory()) {
            targetPathFile.mkdirs();
        }
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File file = null;
        try {
            // If the prefix is absent, the whole string is decoded as plain base64 data.
            int _prefixIndex = base64Data.indexOf(BASE64PREFIX);
            String _headerBase64Data = _prefixIndex < 0 ? base64Data
                    : base64Data.substring(_prefixIndex + BASE64PREFIX.length());
            // trim() removes surrounding whitespace such as a trailing newline, which the basic
            // decoder would reject.
            byte[] content = Base64.getDecoder().decode(_headerBase64Data.trim());
            // A limit of -1 turns the check off. Otherwise, for example, a limit of 1024 with 2048
            // decoded bytes returns before any file is opened, so nothing is written. A limit of 0
            // rejects any non-empty content.
            if (-1 != maxConentLength && maxConentLength < content.length) {
                // 图片大小过大，不进行存储
                return;
            }
            file = new File(targetPath + "/" + fileName);
            // FileOutputStream truncates an existing file that has the same name.
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(content);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // bos is closed first so its buffered bytes are flushed before the underlying file
            // stream closes.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }
}
