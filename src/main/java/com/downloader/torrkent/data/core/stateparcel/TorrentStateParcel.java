/*
 * Mutable state object with public fields, passed from TorrentTaskService to the lists and across
 * Parcel and Bundle boundaries through writeToParcel and CREATOR. The Parcel constructor must read
 * the fields in exactly the order writeToParcel writes them, or the values land in the wrong
 * fields.
 */
package com.downloader.torrkent.data.core.stateparcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A torrent's state as the lists show, filter, sort and open it.
 */
public class TorrentStateParcel implements Parcelable {
    public String torrentId;
    public String name;
    /**
     * Percent, 0 to 100.
     */
    public int progress;
    /**
     * True once every piece of the torrent is complete.
     */
    public boolean finished;
    /**
     * 0 until the torrent's metadata arrives.
     */
    public long totalBytes;
    /**
     * Milliseconds since the epoch, taken when the torrent was added and kept through every later
     * state.
     */
    public long dateAdded;
    /**
     * The downloaded file, or the torrent's folder for several files.
     */
    public String filePath;

    public TorrentStateParcel(String torrentId, String name, int progress, boolean finished,
                              long totalBytes, long dateAdded, String filePath) {
        this.torrentId = torrentId;
        this.name = name;
        this.progress = progress;
        this.finished = finished;
        this.totalBytes = totalBytes;
        this.dateAdded = dateAdded;
        this.filePath = filePath;
    }

    protected TorrentStateParcel(Parcel in) {
        // Java evaluates the arguments left to right, so the reads follow the write order: string,
        // string, int, int, long, long, string.
        this(in.readString(), in.readString(), in.readInt(), in.readInt() != 0,
                in.readLong(), in.readLong(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(torrentId);
        dest.writeString(name);
        dest.writeInt(progress);
        // Parcel has no boolean writer here, so the flag is stored as 1 or 0 and read back as !=
        // 0.
        dest.writeInt(finished ? 1 : 0);
        dest.writeLong(totalBytes);
        dest.writeLong(dateAdded);
        dest.writeString(filePath);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this static field to rebuild states and arrays of states from a Parcel.
     */
    public static final Creator<TorrentStateParcel> CREATOR = new Creator<TorrentStateParcel>() {
        @Override
        public TorrentStateParcel createFromParcel(Parcel in) {
            return new TorrentStateParcel(in);
        }

        @Override
        public TorrentStateParcel[] newArray(int size) {
            return new TorrentStateParcel[size];
        }
    };
}
