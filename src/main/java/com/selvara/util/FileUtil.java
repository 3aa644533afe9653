/*
 * Manages files in the app's external storage: it deletes a flat image folder under Pictures,
 * appends upload result rows to a GBK-encoded CSV kept per device and per user in Documents, and
 * lists or deletes those CSV files. saveUploadRecord also stores the chosen CSV path and name
 * suffix as GlobInfo config values, so other code can find the file. Failures show up as a toast
 * with a false return, or as a printed stack trace.
 */
package com.selvara.util;

import android.content.Context;
import android.os.Environment;

import com.selvara.okhttp.nanogrid.model.UploadFileContentModel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public abstract class FileUtil {
    /**
     * Deletes each file in the s2iImage folder, then the folder itself, and returns the result of
     * that final folder delete. The first entry that cannot be deleted, such as a non-empty
     * subfolder, shows a toast and stops the loop with false.
     */
    public static boolean deleteImageFolder(Context context) {
        try {
            // 获取Pictures文件夹下的特定文件夹
            File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/s2iImage");
            // 检查文件夹是否存在并且是一个文件夹
            if (folder.exists() && folder.isDirectory()) {
                // 获取文件夹中的所有文件
                File[] files = folder.listFiles();

                // 逐个删除文件夹中的文件
                for (File file : files) {
                    if (!file.delete()) {
                        ToastUtil.showToast("删除失败，文件夹中的文件删除失败");
                        return false;
                    }
                }
                // 最后删除空文件夹
                return folder.delete();
            } else {
                ToastUtil.showToast("删除失败，文件夹不存在或者不是文件夹");
                return false;
            }
        } catch (Exception e) {
            // Any exception in the block is swallowed and reported as false with no toast, for
            // example the loop failing when listFiles returns null.
            return false;
        }
    }

    public static void saveUploadRecord(Context context, UploadFileContentModel uploadFileContentModel) {
        try {
            File file = null;
            File documentsDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            String fileName;
            String userName;
            String fileNameSuffix;
            final String splitSign = "_";
            BufferedWriter bw = null;

            // A null username becomes default only for the file name; the data row below calls
            // getUsername() again, so it writes the text null.
            userName = uploadFileContentModel.getUsername();
            if (userName == null) {
                userName = "default";
            }
            fileNameSuffix = uploadFileContentModel.getDeviceName() + splitSign + userName;
            fileName = "/" + fileNameSuffix + ".csv";

            // Reuses the first Documents entry whose name contains the suffix anywhere, so the
            // match is by substring, not by the exact device_user.csv name.
            boolean isSameFileName = false;
            for (File toCheckFile : documentsDir.listFiles()) {
                if (toCheckFile.getName().contains(fileNameSuffix)) {
                    isSameFileName = true;
                    file = toCheckFile;
                    break;
                }
            }

            // Only a newly created file gets the two header lines (zoom settings, then column
            // titles), so rows appended to an existing file are not preceded by repeated headers.
            if (!isSameFileName) {
                file = new File(documentsDir.getAbsolutePath(), fileName);
                bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), "GBK"));
                bw.write("最大zoom：" + "," + GlobInfo.MAX_ZOOM + "," + "最大放大倍率：" + GlobInfo.getConfigValue("max_zoom_ratio", 0));
                bw.newLine();
                bw.write("手机型号" + "," + "用户名" + ",全球唯一序列号,解码ID,解码结果,解码分值,解码纳米值,纹理值,纹理组名,Debug信息,detect信息");
                bw.newLine();
            }
            // Set on every call, whether the file was found or created, so the config always names
            // the file that this row goes into.
            GlobInfo.setConfigValue("uploadFilePath", file.getAbsolutePath());
            GlobInfo.setConfigValue("uploadFileNameSuffix", fileNameSuffix);
            // bw is still null when an existing file was reused; append mode keeps the rows
            // already in it.
            if (bw == null) {
                bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), "GBK"));
            }
            // Eleven comma-joined values in the same order as the eleven column titles. The serial
            // number is written with a leading apostrophe, which spreadsheet programs read as a
            // marker to keep the field as text.
            bw.write(uploadFileContentModel.getDeviceName() + "," +
                    uploadFileContentModel.getUsername() + "," +
                    "'" + uploadFileContentModel.getSerialNumber() + "," +
                    uploadFileContentModel.getDecodeId() + "," +
                    uploadFileContentModel.getDecodeResult() + "," +
                    uploadFileContentModel.getImageQuality() + "," +
                    uploadFileContentModel.getNanoCount() + "," +
                    uploadFileContentModel.getEpicValue() + "," +
                    uploadFileContentModel.getEpicSampleName() + "," +
                    uploadFileContentModel.getDebugInfo() + "," +
                    uploadFileContentModel.getDetectInfo());

            bw.newLine();
            // Closing flushes the buffered row to disk.
            bw.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a newline-separated list of .csv names in Documents. Without shouldDelete, every CSV
     * name is listed and no summary is added. With it, only files whose delete succeeded are
     * listed, followed by a count line. Example: three CSVs where one delete fails give two names
     * and then the message with count 2. Zero deletions give only the not-found message, even if
     * CSVs existed but could not be deleted.
     */
    public static String listCsvFiles(Context context, boolean shouldDelete) {
        File documentsDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        StringBuilder result = new StringBuilder();
        int deleteCount = 0;

        for (File file : documentsDir.listFiles()) {
            String fileName = file.getName();
            if (fileName.endsWith(".csv")) {
                boolean deleted = true;
                if (shouldDelete) {
                    deleted = file.delete();
                    if (deleted) {
                        deleteCount++;
                    }
                }
                if (deleted) {
                    result.append(fileName).append("\n");
                }
            }
        }

        if (shouldDelete) {
            if (deleteCount > 0) {
                result.append("共找到").append(deleteCount).append("个符合要求的文件，并全部删除成功。");
            } else {
                result.append("未找到符合要求的文件。");
            }
        }

        return result.toString();
    }
}
