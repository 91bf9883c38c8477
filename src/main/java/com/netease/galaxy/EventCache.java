/*
 * Stores pending events as newline-terminated lines in one private app file, with every read,
 * append and trim serialized on a single static lock. An append writes one line and asks
 * EventUploader to start an upload. The uploader reads a batch of the oldest non-empty lines and,
 * after a successful send, trims that many from the front. The lock is released between the read
 * and the trim, so the trim count must be the number read; that stays correct because appends only
 * add lines at the end.
 */
package com.netease.galaxy;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

class EventCache {

    private static final Object lock = new Object();

    private static String getCacheFileName() {
        return "galaxy_galaxy_ps_body";
    }

    private static String getTmpFileName() {
        return "galaxy_galaxy_ps_tmp_body";
    }

    static void appendEvent(Context context, String content) {
        writeEvent(context, content);
    }

    private static void writeEvent(Context context, String content) {
        synchronized (lock) {
            // Empty content is dropped without writing a blank line or scheduling an upload.
            if (TextUtils.isEmpty(content))
                return;
            FileOutputStream output = null;
            try {
                output = context.openFileOutput(getCacheFileName(),
                        Context.MODE_APPEND);
                output.write(content.getBytes());
                // The newline terminator is what the readers split on, so content containing a
                // newline is read back as several events.
                output.write("\n".getBytes());
                output.flush();
            } catch (Exception e) {
                return;
            } finally {
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                    }
                }
            }
            // Retry count 0 starts a fresh attempt; scheduleUpload does nothing if an upload is
            // already running.
            EventUploader.scheduleUpload(context, 0);
        }
    }

    static List<String> readEvents(Context context, int sendSize) {
        synchronized (lock) {
            // A non-positive batch size yields null, the same result as a missing or empty file.
            if (sendSize <= 0)
                return null;
            List<String> strings = null;
            Scanner scanner = null;
            try {
                scanner = new Scanner(context.openFileInput(getCacheFileName()));
                int i = 0;
                // Blank lines are skipped and not counted: with sendSize 5 and lines a, '', b the
                // result is [a, b].
                while (scanner.hasNextLine() && i < sendSize) {
                    String ln = scanner.nextLine();
                    if (!TextUtils.isEmpty(ln)) {
                        if (strings == null)
                            strings = new ArrayList<String>();
                        strings.add(ln);
                        ++i;
                    }
                }

            } catch (Exception e) {
                // Any failure, including the cache file not existing yet, discards partial results
                // and returns null.
                strings = null;
            } finally {
                if (scanner != null)
                    scanner.close();
            }

            return strings;
        }
    }

    // Removes the first keepSize events by copying the remaining ones into a temp file
    // and renaming it over the cache file.
    static boolean trimEvents(Context context, int keepSize) {
        synchronized (lock) {
            Scanner scanner = null;
            FileOutputStream output = null;
            boolean ret = false;

            String fileName = getCacheFileName();
            String tmpFileName = getTmpFileName();

            try {
                // Clears leftovers from an earlier failed trim, since the temp file is opened in
                // append mode.
                context.deleteFile(tmpFileName);
                output = context.openFileOutput(tmpFileName, Context.MODE_APPEND);
                scanner = new Scanner(context.openFileInput(fileName));
                int i = 0;
                String ln = "";
                while (scanner.hasNextLine()) {
                    ln = scanner.nextLine();
                    if (!TextUtils.isEmpty(ln)) {
                        // Counting only non-empty lines keeps this index in step with readEvents:
                        // with keepSize 2 and lines a, '', b, c only c is copied.
                        if (i >= keepSize) {
                            output.write(ln.getBytes());
                            output.write("\n".getBytes());
                        }
                        i++;
                    }
                }
                output.flush();
            } catch (Exception e) {
                // On error the cache file is left untouched and false is returned; the finally
                // block still closes both streams.
                return ret;
            } finally {
                if (scanner != null) {
                    scanner.close();
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException ex) {
                    }
                }
            }

            // If the old file can't be removed, the copy is discarded and the original stays, so
            // the same lines are read again next time.
            if (!context.deleteFile(fileName)) {
                context.deleteFile(tmpFileName);
                return ret;
            }

            File tmpFile = context.getFileStreamPath(tmpFileName);
            // Between the delete and this rename no cache file exists; holding the lock keeps
            // appends out of that gap.
            if (tmpFile != null && tmpFile.exists()) {
                ret = tmpFile.renameTo(context
                        .getFileStreamPath(fileName));
            }
            return ret;
        }
    }

    static void updateLastSendTime(Context context) {
        DeviceInfoUtils.getPreferences(context).edit()
                .putLong(PrefKeys.lastSendTime, DeviceInfoUtils.getCurrentTimeMillis())
                .commit();
    }

    static long getLastSendTime(Context context) {
        // Returns 0 when no upload has ever succeeded.
        return DeviceInfoUtils.getPreferences(context).getLong(PrefKeys.lastSendTime, 0);
    }

    static long getSessionTimeout(Context context) {
        return GalaxyManager.getSessionTimeout();
    }
}
