/*
 * Describes one picture upload's status (file id, URL, bytes finished, MD5) for both the local
 * database, where fileId is the id column, and for Parcel transfer between components.
 */
package com.tencent.qqgamemi.srp.model;

import TelreZo.TPicUploadStatusRsp;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.component.db.annotation.Column;
import com.tencent.component.db.annotation.Id;

public class UploadPicStatusInfo implements Parcelable {

    @Id(strategy = 1)
    public String fileId;
    @Column
    public String url;
    @Column
    public int finishSize;
    @Column
    public String picMd5sum;

    public UploadPicStatusInfo() {
    }

    /**
     * A null response is tolerated and leaves every field null or 0.
     */
    public UploadPicStatusInfo(TPicUploadStatusRsp rsp) {
        if (rsp != null) {
            this.fileId = rsp.fileid;
            this.url = rsp.url;
            this.finishSize = rsp.finishSize;
            this.picMd5sum = rsp.picMd5sum;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is fileId, url, finishSize, picMd5sum; the creator must read the values
        // back in exactly this order or the fields shift.
        dest.writeString(fileId);
        dest.writeString(url);
        dest.writeInt(finishSize);
        dest.writeString(picMd5sum);
    }

    public static final Creator CREATOR = new UploadPicStatusInfoCreator();
}
