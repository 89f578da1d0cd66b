/*
 * Holds one row of photo_recognize_table in memory, moving it between DbRecognizePhotoManager and
 * its callers. Unlike the detail holder, it is not Serializable.
 */
package com.solnero.isnapp.database;

public class PhotoRecognizeInfo {
    private String photoName;
    private int status;
    private int photoSourceFlag;
    private String recognizeTime;
    /**
     * A new instance starts with oid 0, not either column default, so insertPhoto writes 0 unless
     * setOid is called.
     */
    private int oid;
    private String optName;
    /**
     * Written to read_flag as 1 for true and 0 for false.
     */
    private boolean read;

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
    
    public void setStatus(int status) {
        this.status = status;
    }
    
    public int getStatus() {
        return this.status;
    }
    
    public void setRecognizeTime(String recognizeTime) {
        this.recognizeTime = recognizeTime;
    }
    
    public void setPhotoSourceFlag(int flag) {
        this.photoSourceFlag = flag;
    }
    
    public int getPhotoSourceFlag() {
        return this.photoSourceFlag;
    }
    
    public void setOptName(String optName) {
        this.optName = optName;
    }
    
    public void setOid(int oid) {
        this.oid = oid;
    }
    
    public String getRecognizeTime() {
        return this.recognizeTime;
    }
    
    public boolean isRead() {
        return read;
    }

    public int getOid() {
        return oid;
    }

    public String getOptName() {
        return optName;
    }
}
