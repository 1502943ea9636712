/*
 * Parcelable record of one created font, carrying its id, paths, name, brush settings and style
 * between components.
 */
package com.galvovex.fontcreator.creator.write;

import android.os.Parcel;
import android.os.Parcelable;

public class Font implements Parcelable {
	public int fontId;
	public String md5;
	public String path;
	public String fontName;
	public String url;
	public long createTime;
	public int brushType;
	public int pressMode;
	public int brushThickness;
	public int speed;
	public int writeStyle;
	public String remark;
	public String uploadPath;
	public String fontStyle;
	public String thumbnailPath;

	/**
	 * 用来创建自定义的Parcelable的对象
	 */
	public static final Parcelable.Creator<Font> CREATOR = new FontParcelCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written in a fixed order that the reading side must follow exactly; md5 is
		// not among them.
		dest.writeInt(fontId);
		dest.writeString(fontStyle);
		dest.writeString(path);
		dest.writeString(fontName);
		dest.writeString(thumbnailPath);
		dest.writeString(url);
		dest.writeLong(createTime);
		dest.writeString(uploadPath);
		dest.writeInt(pressMode);
		dest.writeInt(brushThickness);
		dest.writeInt(brushType);
		dest.writeInt(speed);
		dest.writeInt(writeStyle);
		dest.writeString(remark);
	}

	@Override
	public boolean equals(Object o) {
		// Two fonts are equal when fontId matches and md5 is either null in both or equal as
		// strings; hashCode combines the same two fields, so fontId 2 with a null md5 hashes to
		// 62.
		Font f2 = (Font) o;
		return f2.fontId == fontId
				&& ((f2.md5 == null && md5 == null) || ((f2.md5 != null && md5 != null && f2.md5
						.equals(md5))));
	}

	@Override
	public int hashCode() {
		return 31 * fontId + (md5 == null ? 0 : md5.hashCode());
	}
}
