package com.galvovex.fontcreator.upload;

import android.os.Environment;

import com.a.a.a.a.c_2;
import com.a.a.a.a.d.t;
import com.a.a.a.a.d.u_2;

import java.io.File;

public class ResumableUploader {

    private c_2 ossClient;
    private String bucket;
    private String objectName;
    private String uploadPath;

    public ResumableUploader(c_2 ossClient, String bucket, String objectName, String uploadPath) {
        this.ossClient = ossClient;
        this.bucket = bucket;
        this.objectName = objectName;
        this.uploadPath = uploadPath;
    }

    /**
     * Resume records go in oss_record under external storage, shared by every upload; the
     * directory is created here when missing, before the task is built with it.
     */
    public com.a.a.a.a.c.d upload(com.a.a.a.a.a.b_2<t> progressCallback,
                                        com.a.a.a.a.a.a_2<t, u_2> completionCallback) {
        // 保存断点文件的文件夹，不存在时创建
        String recordDirectory =
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/oss_record/";
        File file = new File(recordDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }

        t resumableTask =
                new t(bucket, objectName, uploadPath, recordDirectory);
        resumableTask.a(progressCallback);

        return ossClient.a(resumableTask,
                completionCallback);
    }
}
