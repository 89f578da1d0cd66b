/*
 * Gives the rest of the app one shared entry point to the photo database. The first call to
 * getInstance builds the helper and opens the database, which runs any create or upgrade step,
 * then hands that connection to both table managers. Every later call returns the same object, and
 * each method forwards to one of the two managers.
 */
package com.solnero.isnapp.database;

import android.content.Context;

import com.solnero.isnapp.util.Logger;

import java.util.List;

public class DbManager {
    private static DbManager instance;
    private DbHelper dbHelper;
    private DbRecognizePhotoManager recognizeManager;
    private DbPhotoDetailManager detailManager;
    
    private DbManager(Context context) {
        dbHelper = new DbHelper(context);
        Logger.logInfo("hardy","DbManager");
        // Both managers get their database object from the same helper. Opening it here triggers
        // onCreate or onUpgrade before any query runs.
        recognizeManager = new DbRecognizePhotoManager(dbHelper.getReadableDatabase());
        Logger.logInfo("hardy","getReadableDatabase");
        detailManager = new DbPhotoDetailManager(dbHelper.getReadableDatabase());
    }
    
    /**
     * Synchronized so two first callers cannot build two helpers. The context passed on the first
     * call is the one kept.
     */
    public static synchronized DbManager getInstance(Context context) {
        if (instance == null) {
            instance = new DbManager(context);
        }
        return instance;
    }
    
    /**
     * The lists returned by the query methods here are null, not empty, when no row matches.
     */
    public List getUnreadPhotos() {
        return recognizeManager.getUnreadPhotos();
    }
    
    public List getPhotosBySourceFlag(int flag) {
        return recognizeManager.getPhotosBySourceFlag(flag);
    }
    
    public void deletePhotos(String[] photoNames) {
        recognizeManager.deletePhotos(photoNames);
    }

    public boolean savePhotoDetail(PhotoDetailInfo detailInfo) {
        return detailManager.insertDetail(detailInfo);
    }
    
    public boolean savePhoto(PhotoRecognizeInfo photoInfo) {
        return recognizeManager.insertPhoto(photoInfo);
    }
    
    public boolean markAsRead(String photoName) {
        return recognizeManager.markAsRead(photoName);
    }
    
    public List getPhotosByOid(int oid) {
        return recognizeManager.getPhotosByOid(oid);
    }
    
    public List getPhotoDetails(String photoName) {
        return detailManager.getDetailsByPhotoName(photoName);
    }
    
    public void clearPhotos() {
        recognizeManager.clearAll();
    }

    public void removePhotos(String[] names) {
        recognizeManager.deletePhotos(names);
    }
    
    public boolean updatePhoto(PhotoRecognizeInfo info) {
        return recognizeManager.updatePhoto(info);
    }
}
