/*
 * Holds one chat message plus the client-side state used while showing it: a decoded image, video
 * download and upload flags and progress, cached local file names and an HTTP client. The
 * no-argument constructor sets every String to "" and every number to zero. The full constructor
 * copies the caller's values and turns a LocalDateTime into epoch milliseconds. ResetString can
 * run afterwards to turn null, literal "null" and blank strings back into "". dataType takes one
 * of the DATA_ constants declared at the bottom.
 */
package com.example.haoduofang.ui.pojo;

import android.graphics.Bitmap;

import java.time.LocalDateTime;
import java.time.ZoneId;

import okhttp3.OkHttpClient;

public class MsgInfo {
    public long  id;
    public String  content;
    public long sendId;
    public long recvId;
    public int dataType;
    public long soundlen;
    public long videolen;
    public String url;
    public String videoUrl;
    /**
     * Epoch milliseconds. It is boxed, but both constructors give it a number, so it is null only
     * if assigned directly.
     */
    public Long msgtime;
    /**
     * The full constructor does not check it, so it can hold null; getFlag unboxes it and would
     * then throw NullPointerException.
     */
    public Long flag;
    public Bitmap bitmap;
    /**
     * Set to 0 by both constructors and by setCancelVideoOnDownloading.
     */
    public int videoDownloadProgress;
    public boolean videoOnDownloading;
    public boolean videoOnUploading;
    public long videoFileLen;
    public int isread;
    public ArticleBaseInfo articleBaseInfo;
    public boolean bArticleDeleted;
    public String imageFileNameCache="";
    public String videoFileNameCache="";
    public String soundFileNameCache="";

    /**
     * Assigned only by the two download setters, each of which overwrites it together with
     * videoOnDownloading.
     */
    public OkHttpClient okHttpClient=null;

    public MsgInfo() {
        videoDownloadProgress = 0;
        articleBaseInfo = null;
        bArticleDeleted = false;
        id = 0L;
        content = "";
        sendId = 0L;
        recvId = 0L;
        // New messages default to plain text.
        dataType = MsgInfo.DATA_TEXT;
        soundlen = 0L;
        videolen = 0L;
        url = "";
        videoUrl = "";
        msgtime = 0L;
        flag = 0L;

        imageFileNameCache="";
        videoFileNameCache="";
        soundFileNameCache="";
    }


    /**
     * Each check tests null first, so equals and isBlank never run on a null reference. A value
     * such as "null" or "   " becomes "", while " a " is kept. Numeric fields and bitmap are not
     * touched.
     */
    public void ResetString() {
        if (this.content == null || this.content.equals("null") || this.content.isBlank() == true) {
            this.content = "";
        }
        if (this.url == null || this.url.equals("null") || this.url.isBlank() == true) {
            this.url = "";
        }
        if (this.videoUrl == null || this.videoUrl.equals("null") || this.videoUrl.isBlank() == true) {
            this.videoUrl = "";
        }

        if (this.imageFileNameCache == null || this.imageFileNameCache.equals("null") || this.imageFileNameCache.isBlank() == true) {
            this.imageFileNameCache = "";
        }
        if (this.videoFileNameCache == null || this.videoFileNameCache.equals("null") || this.videoFileNameCache.isBlank() == true) {
            this.videoFileNameCache = "";
        }
        if (this.soundFileNameCache == null || this.soundFileNameCache.equals("null") || this.soundFileNameCache.isBlank() == true) {
            this.soundFileNameCache = "";
        }
    }




    /**
     * userId is stored as id and unboxed, so passing null throws NullPointerException. data and
     * url are stored as given and may be null, unlike videoUrl, which becomes "".
     */
    public MsgInfo(Long userId, String data, long sendId, long recvId, int dataType,long soundlen, long videolen,String url,String videoUrl, LocalDateTime msgtime, Long flag) {
        videoDownloadProgress = 0;
        articleBaseInfo = null;
        bArticleDeleted = false;
        this.id = userId;
        this.content = data;
        this.sendId = sendId;
        this.recvId = recvId;
        this.dataType = dataType;
        this.videolen = videolen;
        this.soundlen = soundlen;
        this.url = url;
        if (videoUrl == null)
            this.videoUrl = "";
        else
            this.videoUrl = videoUrl;
        // A null time becomes 0. Otherwise the wall-clock value is read in the device's default
        // zone, so 1970-01-01T08:00 gives 0 on a device at UTC+8 and 28800000 on a device at UTC.
        this.msgtime = (msgtime == null) ? 0L : msgtime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        this.flag = flag;

        imageFileNameCache="";
        videoFileNameCache="";
        soundFileNameCache="";
    }

    public boolean isVideoOnDownloading() {
        return videoOnDownloading;
    }

    public void setVideoOnDownloading(boolean videoOnDownloading,OkHttpClient okHttpClient) {
        this.videoOnDownloading = videoOnDownloading;
        this.okHttpClient=okHttpClient;
    }

    /**
     * Like setVideoOnDownloading, but also clears progress to 0, so a later download counts from
     * zero.
     */
    public void setCancelVideoOnDownloading(boolean videoOnDownloading,OkHttpClient okHttpClient) {
        this.videoOnDownloading = videoOnDownloading;
        this.okHttpClient=okHttpClient;

        this.videoDownloadProgress = 0;
    }



    public boolean isVideoOnUploading() {
        return videoOnUploading;
    }

    public void setVideoOnUploading(boolean videoOnUploading) {
        this.videoOnUploading = videoOnUploading;
    }

    public int getVideoDownloadProgress() {
        return videoDownloadProgress;
    }

    public void setVideoDownloadProgress(int videoDownloadProgress) {
        this.videoDownloadProgress = videoDownloadProgress;
    }

    public long getSoundLen() {
        return this.soundlen;
    }
    public void setSoundLen(long soundLength) {
        this.soundlen = soundLength;
    }

    public long getVideolen() {
        return this.videolen;
    }
    public void setVideolen(long video_length) {
        this.videolen = video_length;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }
    public void setBitmap(Bitmap bmp) {
        this.bitmap = bmp;
    }

    /**
     * Unboxes flag, so a null flag throws NullPointerException here.
     */
    public long getFlag() {
        return this.flag;
    }
    public void setFlag(Long flag) {
        this.flag = flag;
    }

    public String getContent() {
        return this.content;
    }
    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return this.url;
    }
    public void setUrl(String url) {
        this.url = url;
    }



    public long getSendId() {
        return this.sendId;
    }
    /**
     * The Long is unboxed into the primitive field, so null throws NullPointerException; setRecvId
     * and setId behave the same way.
     */
    public void setSendId(Long sendId) {
        this.sendId = sendId;
    }


    public long getRecvId() {
        return this.recvId;
    }
    public void setRecvId(Long recvId) {
        this.recvId = recvId;
    }



    public long getId() {
        return this.id;
    }
    /**
     * Returns the value just stored, so the assignment can be used inline.
     */
    public long setId(Long id) {
        return (this.id = id);
    }



    /**
     * Returns the same sendId as getSendId.
     */
    public long getDataSend() {
        return this.sendId;
    }

    /**
     * Boxes the int field, so the result is never null.
     */
    public Integer getDataType() {
        return this.dataType;
    }
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * Allowed values of dataType; the no-argument constructor picks DATA_TEXT.
     */
    public static final int DATA_TEXT = 0;
    public static final int DATA_PICTURE = 1;
    public static final int DATA_SOUND = 2;
    public static final int DATA_VIDEO = 3;
    public static final int DATA_LINK = 4;


    @Override
    public String toString() {
        // Shows only content, sendId and msgtime, with msgtime printed as raw epoch milliseconds
        // inside quotes.
        return "UserInfo{" +
                "data=" + content +
                ", datasend=" + sendId +
                ", time='" + msgtime  + '\'' +
                '}';
    }
}
