package net.ixtano.common.file;

import android.content.Intent;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * What to download and how to report it; FileDownloader hands it to FileDownloadService.
 */
public class FileDownloadInfo implements Parcelable {
	public String url;
	public String fileName;
	public String localFolderPath;
	public CharSequence title;
	public CharSequence description;
	public int notificationId;
	public long breakPos;
	public long totalSize;
	/** started when the notification is clicked */
	public Intent intent;
	/** told the local file (message 1, a Bundle with key_local_file_downloaded) when done */
	public Messenger messenger;
	public FileOpener opener;
	public IDownloadListener listener;

	public FileDownloadInfo() {
	}

	FileDownloadInfo(Parcel in) {
		url = in.readString();
		fileName = in.readString();
		localFolderPath = in.readString();
		title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
		description = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
		notificationId = in.readInt();
		breakPos = in.readLong();
		totalSize = in.readLong();
		intent = in.readParcelable(Intent.class.getClassLoader());
		messenger = in.readParcelable(Messenger.class.getClassLoader());
		opener = (FileOpener) in.readSerializable();
		listener = (IDownloadListener) in.readSerializable();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(url);
		out.writeString(fileName);
		out.writeString(localFolderPath);
		TextUtils.writeToParcel(title, out, flags);
		TextUtils.writeToParcel(description, out, flags);
		out.writeInt(notificationId);
		out.writeLong(breakPos);
		out.writeLong(totalSize);
		out.writeParcelable(intent, flags);
		out.writeParcelable(messenger, flags);
		out.writeSerializable(opener);
		out.writeSerializable(listener);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<FileDownloadInfo> CREATOR = new Parcelable.Creator<FileDownloadInfo>() {
		public FileDownloadInfo createFromParcel(Parcel in) {
			return new FileDownloadInfo(in);
		}

		public FileDownloadInfo[] newArray(int size) {
			return new FileDownloadInfo[size];
		}
	};
}
