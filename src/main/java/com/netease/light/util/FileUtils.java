/*
 * File helpers for creating a file along with its folder, turning a content URI into a path
 * through the media data column, deleting files or folder trees, copying a stream into a new file,
 * and summing a folder's size recursively.
 */
package com.netease.light.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Creates folderPath when it is missing, or replaces it when a writable non-directory is in
     * the way. An existing file is returned as it is, since createNewFile does not overwrite. Only
     * an IOException from createNewFile signals failure.
     */
    public static File createFile(String folderPath, String fileName) throws IOException {

        File destDir = new File(folderPath);

        if (!destDir.exists()) {

            destDir.mkdirs();

        } else if (!destDir.isDirectory() && destDir.canWrite()) {
            // if there is something conflicts, clear it
            destDir.delete();
            destDir.mkdirs();
        }

        File file = new File(folderPath, fileName);

        file.createNewFile();

        return file;

    }

    /**
     * Returns "" when either argument is null. It returns null when there is no cursor or no row,
     * and otherwise the DATA column of the first row.
     */
    public static String getFilePathFromUri(ContentResolver resolver, Uri uri) {

        if (resolver == null || uri == null) {
            return "";
        }

        String filePath = null;

        Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);

        if (cursor != null) {

            if (cursor.moveToFirst()) {

                filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));

            }

            cursor.close();
        }

        return filePath;
    }

    public static boolean deleteFile(File file) {
        return deleteFileOrDirectory(file, true);
    }

    /**
     * Returns false for null, a missing path or any exception, and true otherwise. Directories are
     * emptied recursively through deleteFile. With deleteItself false the top directory is kept. A
     * null listing returns true without deleting that directory.
     */
    public static boolean deleteFileOrDirectory(File file, boolean deleteItself) {

        if (file == null) {
            return false;
        }

        try {
            if (file.exists()){
                if (file.isFile()) {
                    file.delete();
                }
                else if (file.isDirectory()) {
                    File files[] = file.listFiles();
                    if (files == null){
                        return true;
                    }
                    for (int i=0; i<files.length; i++) {
                        deleteFile(files[i]);
                    }
                }
                if (deleteItself) {
                    file.delete();
                }
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Copies in 1 KB chunks until read returns no bytes. Any exception is printed and false is
     * returned.
     */
    public static boolean saveStreamToFile(InputStream input, String folder, String filename) {
         try {
             File file = FileUtils.createFile(folder, filename);

             OutputStream out=new FileOutputStream(file);

             byte buf[]=new byte[1024];

             int len;
             while((len=input.read(buf))>0) {
                 out.write(buf,0,len);
             }

             input.close();
             out.close();
             return true;
         } catch (Exception e) {
             e.printStackTrace();
         }
        return false;
    }

    /**
     *
     * This method is quite expensive
     */
    public static long getFolderSize(File dir) {
        // A missing directory or an unreadable listing adds 0. Subdirectories are summed through
        // recursion.
        long size = 0;
        if (dir.exists()) {
            File[] list = dir.listFiles();
            File file;
            for (int i = 0; list != null && i < list.length; i++) {
                file = list[i];
                if (file.isDirectory()) {
                    size += getFolderSize(file);
                } else {
                    size += file.length();
                }
            }
        }
        return size;
    }

}
