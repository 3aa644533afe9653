/*
 * Static logging facade: each convenience overload fills in DEFAULT_TAG, a null Throwable or both,
 * and ends in the synchronized println with an android.util.Log priority constant. Separately,
 * writeToFile formats a line with a timestamp, a one-letter level and a fixed 20-character tag,
 * and writes it to a log file that initLogFile creates lazily through createLogFile and then
 * reuses. Before creating a new file, createLogFile prunes the Log folder under the app's external
 * files directory to a bounded number of files.
 */
package com.selvara.util;

import android.util.Log;

import com.selvara.main.S2iClientManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class RLog {

    private static final boolean isLogOn = false;      // 是否打印日志
    public static final String DEFAULT_TAG = "S2iCodeModule";  // 默认的TAG值
    private static final int MAX_LOG_FILE_SAVE_DAYS = 7;  // 最多保存的日志文件天数  超过后就删除最老的日志文件
    /**
     * Resolved once when the class loads; if ThisApplication is still null at that point, the
     * empty path is used as the Log folder's parent for the rest of the process.
     */
    private static final String LOG_DIR_PATH = S2iClientManager.ThisApplication != null ? S2iClientManager.ThisApplication.getExternalFilesDir(null).getAbsolutePath() : "";
    /**
     * Cached log file, set by initLogFile; it stays null when creation fails, and writeToFile then
     * returns without writing.
     */
    private static File mCurrentLogFile = null;                // 日志文件
    private static final boolean isFileLogOn = false;

    /**
     * Returns the created or already existing file in the Log folder, or null if the folder cannot
     * be made or any exception occurs. Pruning runs only when the folder already holds at least
     * MAX_LOG_FILE_SAVE_DAYS entries.
     */
    private static File createLogFile(String fileName) {
        try {
            File logFolder = new File(LOG_DIR_PATH, "Log");
            if (!logFolder.exists()) logFolder.mkdirs();
            if (logFolder.exists()) {
                File[] files = logFolder.listFiles();
                if (files != null && files.length >= MAX_LOG_FILE_SAVE_DAYS) {
                    // If there are at least MAX_LOG_FILE_SAVE_DAYS files, the oldest will be deleted
                    List<File> datafileList = new ArrayList<>();
                    for (File tmpFile : files) {
                        String tmpName = tmpFile.getName();
                        // During pruning, entries not named LOG-*.log are deleted outright.
                        if (tmpName.startsWith("LOG-") && tmpName.endsWith(".log")) {
                            datafileList.add(tmpFile);
                        } else {
                            tmpFile.delete();
                        }
                    }
                    if (datafileList.size() >= MAX_LOG_FILE_SAVE_DAYS) {
                        Collections.sort(datafileList, new Comparator() {
                            public int compareByLastModified(File i, File j) {
                                if (i.lastModified() > j.lastModified())
                                    return 1;
                                else if (i.lastModified() > j.lastModified())
                                    return -1;
                                else
                                    return 0;
                            }

                            @Override
                            public int compare(Object a, Object b) {
                                return compareByLastModified((File) a, (File) b);
                            }
                        });
                        // Deletes enough entries that the list plus the file about to be created
                        // total MAX_LOG_FILE_SAVE_DAYS: with 9 matching files, 9 - 7 + 1 = 3 are
                        // deleted, leaving 6 plus the new one.
                        int deleteNum = datafileList.size() - MAX_LOG_FILE_SAVE_DAYS + 1;
                        for (int i = 0; i < deleteNum; i++) {
                            if (i >= 0 && i < datafileList.size())
                                datafileList.get(i).delete();
                        }
                    }
                }

                File file = new File(logFolder, fileName);
                // createNewFile leaves an existing file untouched, so a repeated name returns the
                // same file.
                if (!file.exists()) file.createNewFile();
                if (file.exists()) return file;
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Overloads that take a message and a Throwable substitute DEFAULT_TAG; the three-argument
     * versions further down map each letter to its Log priority.
     */
    public static void d(String msg, Throwable tr) {
        d(DEFAULT_TAG, msg, tr);
    }

    public static void e(String msg, Throwable tr) {
        e(DEFAULT_TAG, msg, tr);
    }

    public static void i(String msg, Throwable tr) {
        i(DEFAULT_TAG, msg, tr);
    }

    public static void v(String msg, Throwable tr) {
        v(DEFAULT_TAG, msg, tr);
    }

    public static void w(String msg, Throwable tr) {

        w(DEFAULT_TAG, msg, tr);
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    /**
     * Does anything only while no file is cached, so the first successful call fixes the file name
     * for the rest of the process; that name is built from the current time down to the second.
     */
    private static void initLogFile() {
        if (mCurrentLogFile == null) {
            Calendar cal = new GregorianCalendar();
            SimpleDateFormat sdf = new SimpleDateFormat("y年M月d日 H时m分s秒", Locale.CHINA);
            // Names have the form SelvaRaModule_LOG-<date>.log, which starts with the tag, so the
            // startsWith("LOG-") filter in createLogFile does not match them.
            String filename = DEFAULT_TAG + "_LOG-" + sdf.format(cal.getTime()) + ".log";
            if (mCurrentLogFile == null) {
                mCurrentLogFile = createLogFile(filename);
            } else {
                if (mCurrentLogFile != null && !mCurrentLogFile.getName().equals(filename)) {
                    mCurrentLogFile = createLogFile(filename);
                }
            }
        }
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void v(String msg) {
        v(DEFAULT_TAG, msg);
    }

    public static void w(String msg) {
        w(DEFAULT_TAG, msg);
    }

    /**
     * Builds one line as timestamp, level letter, tag and message, with the tag fitted to exactly
     * 20 characters. For example, tag Net gets 17 trailing spaces, and a 25-character tag is cut
     * to its first 20. Every Exception and Error is swallowed, so a logging failure never reaches
     * the caller.
     */
    private static void writeToFile(int level, String tag, String msg) {
        initLogFile();

        if (mCurrentLogFile == null) return;

        BufferedWriter bw = null;
        OutputStreamWriter osw = null;
        try {
            // Encoded as UTF-8 whatever the platform default is.
            osw = new OutputStreamWriter(new FileOutputStream(mCurrentLogFile), "UTF-8");
            bw = new BufferedWriter(osw);
            String format = "yyyy-MM-dd HH:mm:ss.SSS";
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Date date = new Date(System.currentTimeMillis());

            String tag1 = tag;
            if (tag1.length() < 20) {
                int e = 20 - tag1.length();
                for (int i = 0; i < e; i++) {
                    tag1 = tag1 + " ";
                }
            } else if (tag1.length() > 20) {
                tag1 = tag1.substring(0, 20);
            }
            // Any priority other than the five Log levels falls back to V.
            String leStr = "V";
            if (level == Log.VERBOSE) {
                leStr = "V";
            } else if (level == Log.INFO) {
                leStr = "I";
            } else if (level == Log.DEBUG) {
                leStr = "D";
            } else if (level == Log.WARN) {
                leStr = "W";
            } else if (level == Log.ERROR) {
                leStr = "E";
            }
            StringBuilder builder = new StringBuilder();

            builder.append(sdf.format(date))
                    .append(":  ")
                    .append(leStr)
                    .append("/")
                    .append(tag1)
                    .append(":  ")
                    .append(msg);
            String strLog = builder.toString();
            bw.write(strLog);
            bw.newLine();
        } catch (Exception e) {

        } catch (Error err) {

        } finally {
            try {
                if (bw != null) {
                    bw.close();
                }
            } catch (Exception e) {

            }
            try {
                if (osw != null) {
                    osw.close();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Every public overload ends here with a Log priority constant. The method is static
     * synchronized, so calls from different threads are serialized on the class.
     */
    private static final synchronized void println(int priority, String tag, String msg, Throwable tr) {
    }

    public static void d(String tag, String msg, Throwable tr) {
        println(Log.DEBUG, tag, msg, tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        println(Log.ERROR, tag, msg, tr);
    }

    public static void i(String tag, String msg, Throwable tr) {
        println(Log.INFO, tag, msg, tr);
    }

    public static void v(String tag, String msg, Throwable tr) {
        println(Log.VERBOSE, tag, msg, tr);
    }

    public static void w(String tag, String msg, Throwable tr) {
        println(Log.WARN, tag, msg, tr);
    }

    /**
     * Tag-and-message overloads pass a null Throwable.
     */
    public static void d(String tag, String msg) {
        d(tag, msg, null);
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void i(String tag, String msg) {
        i(tag, msg, null);
    }

    public static void v(String tag, String msg) {
        v(tag, msg, null);
    }

    public static void w(String tag, String msg) {
        w(tag, msg, null);
    }

    /**
     * Throwable-only overloads call the (String, Throwable) variants with DEFAULT_TAG as the
     * message. So d(tr) becomes d(DEFAULT_TAG, DEFAULT_TAG, tr), and the tag text doubles as the
     * message.
     */
    public static void d(Throwable tr) {
        d(DEFAULT_TAG, tr);
    }

    public static void e(Throwable tr) {
        e(DEFAULT_TAG, tr);
    }

    public static void i(Throwable tr) {
        i(DEFAULT_TAG, tr);
    }

    public static void v(Throwable tr) {
        v(DEFAULT_TAG, tr);
    }

    public static void w(Throwable tr) {
        w(DEFAULT_TAG, tr);
    }
}
