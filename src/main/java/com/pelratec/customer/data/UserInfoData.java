/*
 * Holds a user's id, name, mobile number, avatar image, gender and birth date, and passes between
 * components as a Parcelable. Identity rests only on uid: equals, hashCode and compareTo ignore
 * every other field. isLoginUser checks the id against the logged-in user id from the application
 * config.
 */
package com.pelratec.customer.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.pelratec.common.interfaces.JsonInterface;
import com.pelratec.customer.CustomerApplication;

public class UserInfoData implements Parcelable, JsonInterface, Comparable<UserInfoData> {
	public static final String EXTRA_USER_INFO = "EXTRA_USER_INFO";

	/**
	 * Builds an empty instance and lets readFromParcel fill it, so the read order lives in one
	 * place.
	 */
	public static final Parcelable.Creator<UserInfoData> CREATOR = new Parcelable.Creator<UserInfoData>() {
		@Override
		@NonNull
		public UserInfoData createFromParcel(@NonNull Parcel in) {
			UserInfoData data = new UserInfoData();
			UserInfoData.readFromParcel(data, in);
			return data;
		}

		@Override
		@NonNull
		public UserInfoData[] newArray(int size) {
			return new UserInfoData[size];
		}
	};

	public int uid;//用户id
	public String user_name;//用户名称
	public String mobile;//手机号码
	public String head_img;
	public String gender;//性别
	public String birth;//生日

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(@NonNull Parcel dest, int flags) {
		dest.writeInt(uid);
		dest.writeString(user_name);
		dest.writeString(gender);
		dest.writeString(mobile);
		dest.writeString(head_img);
		dest.writeString(birth);
	}

	public static void readFromParcel(@NonNull UserInfoData data, @NonNull Parcel in) {
		data.uid = in.readInt();
		data.user_name = in.readString();
		data.gender = in.readString();
		data.mobile = in.readString();
		data.head_img = in.readString();
		data.birth = in.readString();
	}


	public boolean isLoginUser() {
		// Unboxes the configured login id with intValue and compares it to uid.
		return uid == CustomerApplication.appConfig.getLoginUserId().intValue();
	}

	public String getGender() {
		return this.gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getHead_img() {
		return this.head_img;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}

	public String getMobile() {
		return this.mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getUser_name() {
		return this.user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public int getUid() {
		return this.uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getBirthday(){
		return birth;
	}

	public void setBirthday(String birth){
		this.birth = birth;
	}

	@Override
	public int compareTo(@NonNull UserInfoData another) {
		return uid - another.uid;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o instanceof UserInfoData) {
			UserInfoData that = (UserInfoData) o;
			if (this.uid == that.uid) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Equal objects share a uid, so returning uid keeps hashCode consistent with equals.
		return uid;
	}

	@Override
	public String toString() {
		return "UserInfoData{" +
				"uid=" + uid +
				", user_name='" + user_name + '\'' +
				", mobile='" + mobile + '\'' +
				", head_img='" + head_img + '\'' +
				", gender=" + gender +
				", birthday='" + birth + '\'' +
				'}';
	}
}
