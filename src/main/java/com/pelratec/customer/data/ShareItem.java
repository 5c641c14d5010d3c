/*
 * Carries the link, title, description, image address and video flag of something to share, and
 * can pass between Android components as a Parcelable. createShareItem builds one from the four
 * strings. writeToParcel and CREATOR must handle the fields in the same order.
 */
package com.pelratec.customer.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.pelratec.common.interfaces.JsonInterface;

/**
 * 描述：分享的目标对象
 */
public class ShareItem implements Parcelable, JsonInterface {
	String mShareUrl;
	String mImageUrl;
	String mTitle;
	String mDescription;
	boolean isHasVideo;

	/**
	 * Reads back in the order writeToParcel wrote: share URL, title, description, image URL, then
	 * one byte where any nonzero value means a video is present.
	 */
	public static final Creator<ShareItem> CREATOR = new Creator<ShareItem>() {
		@Override
		@NonNull
		public ShareItem createFromParcel(@NonNull Parcel in) {
			ShareItem item = new ShareItem();
			item.mShareUrl = in.readString();
			item.mTitle = in.readString();
			item.mDescription = in.readString();
			item.mImageUrl = in.readString();
			item.isHasVideo = in.readByte() !=0;
			return item;
		}

		@Override
		@NonNull
		public ShareItem[] newArray(int size) {
			return new ShareItem[size];
		}
	};

	@NonNull
	public static ShareItem createShareItem(String shareUrl, String title, String description, String imageUrl) {
		ShareItem item = new ShareItem();
		item.setShareUrl(shareUrl);
		item.setTitle(title);
		item.setDescription(description);
		item.setImageUrl(imageUrl);
		return item;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(@NonNull Parcel dest, int flags) {
		dest.writeString(mShareUrl);
		dest.writeString(mTitle);
		dest.writeString(mDescription);
		dest.writeString(mImageUrl);
		// The boolean crosses the parcel as one byte: 1 for true, 0 for false.
		dest.writeByte((byte) (isHasVideo ?1:0));
	}

	public String getShareUrl() {
		return mShareUrl;
	}

	public void setShareUrl(String shareUrl) {
		mShareUrl = shareUrl;
	}

	public String getImageUrl() {
		return mImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		mImageUrl = imageUrl;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		mDescription = description;
	}

	public boolean isHasVideo(){
		return isHasVideo;
	}

	public void setHasVideo(boolean isHasVideo){
		this.isHasVideo = isHasVideo;
	}
}
