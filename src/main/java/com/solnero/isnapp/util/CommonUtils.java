/*
 * Static helpers with no state but two storage paths fixed when the class loads. They format and
 * parse times, read a file path from a gallery URI, group recognition results into counts per
 * category, send broadcasts by action strings taken from resources, copy history fields between
 * two data types, and delete, copy and name files. The methods stand alone; only deleteRecursively
 * calls a method of this class, itself.
 */
package com.solnero.isnapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.solnero.isnapp.R;
import com.solnero.isnapp.api.Category;
import com.solnero.isnapp.api.UserData;
import com.solnero.isnapp.application.IsnappApplication;
import com.solnero.isnapp.database.PhotoDetailInfo;
import com.solnero.isnapp.database.PhotoRecognizeInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CommonUtils {
    
    /**
     * App root directory.
     */
    public static final String appDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/isnapp";
    
    /**
     * The picture directory.
     */
    public static final String pictureDir = appDir + "/picture";
    
    /**
     * Get the current time, format is "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentTime() {
        // A new formatter is made on each call, so calls on different threads share none; its
        // pattern is the one formatChineseDate parses, so this output can be passed there.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        return format.format(date);
    }
    
    /**
     * Format the timestamp (in seconds) with the given time format.
     */
    public static String formatTimestamp(long timestamp, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // The timestamp is in seconds while Date takes milliseconds: 1393507200 becomes
        // 1393507200000.
        return sdf.format(new Date(timestamp * 1000L));
    }
    
    /**
     * Get photo path by select photo from sdcard.
     */
    public static String getPathFromUri(Uri uri, Activity activity) {
        // Get path from system gallery.
        String[] pathPro = {MediaStore.Images.Media.DATA};
        // managedQuery leaves the cursor to the activity's lifecycle, so it is not closed here.
        // The path is the DATA column of the first row; this assumes the query returns at least
        // one row.
        Cursor cursor = activity.managedQuery(uri, pathPro, null, null, null);
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(columnIndex);
    }
    
    /**
     * Get chinese format date.
     * e.g.  2014-2-27 21:34:27  --->  2014年2月27日 21:34
     */
    public static String formatChineseDate(String dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        String dateName = null;
        try {
            Calendar calendar = Calendar.getInstance();
            // Input not matching the pattern throws ParseException, which is printed and leaves
            // the result null. Month is zero-based, hence the plus one, and minutes are not
            // padded: 2014-02-27 09:05:00 gives 2014年2月27日 9:5.
            date = sdf.parse(dateTime);
            calendar.setTime(date);
            dateName = calendar.get(Calendar.YEAR) + "年"
                    + (calendar.get(Calendar.MONTH) + 1) + "月"
                    + calendar.get(Calendar.DATE) + "日" + " "
                    + calendar.get(Calendar.HOUR_OF_DAY) + ":"
                    + calendar.get(Calendar.MINUTE);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateName; 
    }
    
    /**
     * Group the recognized items by oid and count them per category.
     */
    public static List countByCategory(List photoRegnizeInfoList) {
        // Oids 5, 5, 7 give [oid 5/count 2, oid 7/count 1], in order of first appearance. A null
        // input yields an empty list.
        int index = 0;
        List categoryList = new ArrayList();
        if (photoRegnizeInfoList != null) {
            for (Iterator iter = photoRegnizeInfoList.iterator(); iter.hasNext();) {
                PhotoRecognizeInfo recognizeInfo = (PhotoRecognizeInfo) iter.next();
                
                boolean isItemExists = false;
                // Each item is checked against every group built so far; a group is only ever
                // appended, which keeps first-seen order.
                for (Iterator catIter = categoryList.iterator(); catIter.hasNext();) {
                    Category category = (Category) catIter.next();
                    
                    if (category.getOid() == recognizeInfo.getOid()) {
                        // The match's count is read, raised by one and written back; index is only
                        // scratch and is reset to 0.
                        index = category.getCount();
                        index ++;
                        category.setCount(index);
                        index = 0;
                        isItemExists = true;
                    }
                }
                
                if (!isItemExists) {
                    Category category = new Category();
                    category.setOid(recognizeInfo.getOid());
                    // Oid -3 takes its name from the no-category string resource; every other oid
                    // takes the opt name of its first item.
                    if (category.getOid() == -3) {
                        category.setName(IsnappApplication.getInstance().getResources()
                                .getString(R.string.txt_no_category));
                    } else {
                        category.setName(recognizeInfo.getOptName());
                    }
                    category.setCount(1);
                    categoryList.add(category);
                }
            }
            
            return categoryList;
        }
        
        return categoryList;
    }
    
    /**
     * Send history refresh broadcast.
     */
    public static void sendHistoryRefreshBroadcast(Context context) {
        // The intent carries only an action, read from a string resource, with no extras and no
        // target component, so any receiver registered for that action gets it.
        Intent intent = new Intent();
        intent.setAction(context.getResources().getString(
                R.string.action_history_refresh_broadcast_receiver));
        context.sendBroadcast(intent);
    }
    
    /**
     * Send unread news broadcast.
     */
    public static void sendUnreadNewsBroadcast(Context context) {
        // Same shape as the history broadcast, with the unread news action instead.
        Intent intent = new Intent();
        intent.setAction(context.getResources().getString(R.string.action_unread_news_broadcast_receiver));
        context.sendBroadcast(intent);
    }
    
    /**
     * Copy some fields from UserData to PhotoDetailInfo.
     */
    public static void copyHistoryFields(UserData userData, PhotoDetailInfo photoDetailInfo) {
        // Fields pair by name, except that checkUid goes to uid and optId to opt.
        photoDetailInfo.setUid(userData.getCheckUid());
        photoDetailInfo.setPid(userData.getPid());
        photoDetailInfo.setPName(userData.getProductName());
        photoDetailInfo.setPrice(userData.getPrice());
        photoDetailInfo.setSid(userData.getSid());
        photoDetailInfo.setUrl(userData.getUrl());
        photoDetailInfo.setImg(userData.getImg());
        photoDetailInfo.setOpt(userData.getOptId());
        photoDetailInfo.setShopImg(userData.getShopImg());
    }
    
    /**
     * Delete a directory (or normal file) and all files in it recursively.
     */
    public static void deleteRecursively(File file) {
        // A plain file is deleted at once; a path that is neither file nor directory, such as one
        // that does not exist, is left alone.
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles gives null when the directory can't be listed; both that and an empty
            // directory lead straight to deleting the directory itself.
            if (files == null || files.length == 0) {
                file.delete();
                return;
            }
            // Children go first because a directory can only be deleted once it is empty; delete
            // results are not checked, so a failure leaves parts behind without notice.
            for (int i = 0; i < files.length; i++) {
                deleteRecursively(files[i]);
            }
            file.delete();
        }
    }
    
    /**
     * Copy file.
     * @return true if the source exists and was copied
     */
    public static boolean copyFile(String oldPath, String newPath) {
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldFile = new File(oldPath);
            // A missing source returns false without creating or touching the destination.
            if (oldFile.exists()) {
                inStream = new FileInputStream(oldPath);
                // Opening the destination creates it or truncates an existing file to empty.
                fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1024];
                // read gives -1 at end of stream; only the byteread bytes filled are written,
                // since the last read usually fills less than the 1024-byte buffer.
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread;
                    fs.write(buffer, 0, byteread);
                }
                fs.flush();
                fs.close();
                inStream.close();
                return true;
            }
        } catch (Exception e) {
            // Any failure while opening, reading or writing is printed and the method returns
            // false, possibly after part of the destination was written.
            e.printStackTrace();
        } finally {
            // Closing again after a successful copy does nothing.
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (fs != null) {
                    fs.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        return false;
    }
    
    /**
     * Get file name without extension.
     */
    public static String getFileNameWithoutExtension(String oldPath) {
        String fileName = null;
        if (oldPath != null) {
            // The name is the text between the last slash and the last dot: /a/b/photo.jpg gives
            // photo. A path with no slash, or whose last dot comes before its last slash as in
            // /a.b/file, gives null.
            int start = oldPath.lastIndexOf("/");
            int end = oldPath.lastIndexOf(".");
            if (start != -1 && end > start) {
                fileName = oldPath.substring(start + 1, end);
            }
        }
        
        return fileName;
    }
    
    /**
     * Get screen size.
     * @return width and height in pixels
     */
    public static int[] getScreenSize(Context context) {
        WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // The metrics are read fresh on each call, so a rotation between calls swaps the two
        // values; index 0 holds width and 1 height.
        window.getDefaultDisplay().getMetrics(metrics);
        
        int[] screenSize = new int[2];
        screenSize[0] = metrics.widthPixels;
        screenSize[1] = metrics.heightPixels;
        
        return screenSize;
    }
}
