/*
 * Plain data holder for one page upload. The caller fills the fields. The uploader reads the keys
 * and paths and removes codes from charCodes as each character image is sent, so an unfinished
 * task still lists exactly the characters left to send.
 */
package com.galvovex.fontcreator.upload;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * One photographed page to upload: the font-name image (template pages only), the page photo and
 * the cut character images. Object keys are paths in the bucket, file paths are local.
 * UploadQueue tells tasks apart by userId, fontId and taskKey (the page number).
 */
public class UploadTask {
    public int userId;
    public int fontId;
    public String taskKey;
    public Context context;
    public String fontNameObjectKey;
    public String fontNameFilePath;
    public String pageObjectKey;
    public String pageFilePath;
    /** Character images go to charKeyPrefix + code + ".png" from charFilePathPrefix + code + ".png". */
    public String charKeyPrefix;
    public String charFilePathPrefix;
    public int charCount;
    /** Decimal character codes still to upload; the uploader removes each once it is sent. */
    public List<String> charCodes = new ArrayList<String>();
}
