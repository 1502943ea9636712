/*
 * Parcelable.Creator that rebuilds Font objects from a Parcel and sizes Font arrays for the
 * framework.
 */
package com.galvovex.fontcreator.creator.write;

import android.os.Parcel;
import android.os.Parcelable;

final class FontParcelCreator implements Parcelable.Creator
{
    @Override
    public Object createFromParcel(Parcel in)
    {
        return readFont(in);
    }

    @Override
    public Object[] newArray(int size)
    {
        return createFontArray(size);
    }

    public Font[] createFontArray(int size)
    {
        return new Font[size];
    }

    /**
     * Parcel reads are positional, so these fourteen reads must keep the same order and types as
     * the fields Font writes. Adding or moving a single field shifts every value read after it.
     */
    public Font readFont(Parcel in)
    {
        Font font = new Font();
        font.fontId = in.readInt();
        font.fontStyle = in.readString();
        font.path = in.readString();
        font.fontName = in.readString();
        font.thumbnailPath = in.readString();
        font.url = in.readString();
        font.createTime = in.readLong();
        font.uploadPath = in.readString();
        font.pressMode = in.readInt();
        font.brushThickness = in.readInt();
        font.brushType = in.readInt();
        font.speed = in.readInt();
        font.writeStyle = in.readInt();
        font.remark = in.readString();
        return font;
    }
}
