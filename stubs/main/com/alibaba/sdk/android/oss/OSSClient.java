/*
 * Stand-in for the Aliyun OSS Android SDK client (com.alibaba.sdk.android.oss.OSSClient). The real
 * SDK is served only as an AAR and its service can't be had here, so this client keeps the storage
 * on the local disk: an upload stores the file at <root>/<bucket>/<objectKey>, root being the
 * system property "oss.root" (default target/oss). It accepts only the credentials the app's
 * server issued, listed one per line as "accessKeyId accessKeySecret securityToken" in
 * <root>/issued-keys.txt; other credentials fail with a 403 ServiceException. Requests run on the
 * client's worker threads and report progress and their end through the callbacks there.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class OSSClient implements OSS {
    private static final String TAG = "OSSClient";
    /** Bytes sent between two progress reports (and between two records of an upload in parts). */
    private static final int PART_SIZE = 100 * 1024;

    private final String endpoint;
    private final OSSCredentialProvider credentialProvider;
    private final ThreadPoolExecutor executor;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider,
                     ClientConfiguration conf) {
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
        int threads = Math.max(1, (conf != null ? conf : new ClientConfiguration()).getMaxConcurrentRequest());
        executor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable runnable) {
                        Thread thread = new Thread(runnable, "oss-client");
                        thread.setDaemon(true);
                        return thread;
                    }
                });
        executor.allowCoreThreadTimeOut(true);
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(final PutObjectRequest request,
            final OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        final OSSAsyncTask<PutObjectResult> task = new OSSAsyncTask<PutObjectResult>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String requestId = newRequestId();
                try {
                    checkCredentials(request.getBucketName(), requestId);
                    File source = sourceFile(request.getUploadFilePath());
                    File part = new File(uploadsDir(), requestId);
                    send(request, request.getProgressCallback(), source, part, 0, task, null, null);
                    String eTag = store(part, request.getBucketName(), request.getObjectKey());
                    Log.d(TAG, "put " + request.getBucketName() + "/" + request.getObjectKey() + " ETag " + eTag);
                    if (completedCallback != null) {
                        completedCallback.onSuccess(request, new PutObjectResult(eTag, requestId));
                    }
                } catch (ClientException e) {
                    Log.w(TAG, "put " + request.getObjectKey() + ": " + e.getMessage());
                    if (completedCallback != null) {
                        completedCallback.onFailure(request, e, null);
                    }
                } catch (ServiceException e) {
                    Log.w(TAG, "put " + request.getObjectKey() + ": " + e);
                    if (completedCallback != null) {
                        completedCallback.onFailure(request, null, e);
                    }
                }
            }
        });
        return task;
    }

    @Override
    public OSSAsyncTask<ResumableUploadResult> asyncResumableUpload(final ResumableUploadRequest request,
            final OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> completedCallback) {
        final OSSAsyncTask<ResumableUploadResult> task = new OSSAsyncTask<ResumableUploadResult>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String requestId = newRequestId();
                try {
                    checkCredentials(request.getBucketName(), requestId);
                    File source = sourceFile(request.getUploadFilePath());
                    File record = recordFile(request, source);
                    // An earlier upload of the same file to the same key goes on where its record
                    // says it stopped, as long as the parts it sent are still there.
                    String uploadId = null;
                    long offset = 0;
                    String[] saved = readRecord(record);
                    if (saved != null) {
                        try {
                            long sent = Long.parseLong(saved[1]);
                            if (new File(uploadsDir(), saved[0]).length() >= sent) {
                                uploadId = saved[0];
                                offset = sent;
                            }
                        } catch (NumberFormatException e) {
                            uploadId = null;
                        }
                    }
                    if (uploadId == null) {
                        uploadId = newRequestId();
                        offset = 0;
                    }
                    File part = new File(uploadsDir(), uploadId);
                    send(request, request.getProgressCallback(), source, part, offset, task, record, uploadId);
                    // This ETag is the MD5 of the whole file, as for a single put. The OSS service
                    // gives an object made by a multipart upload an ETag that is not the MD5 of
                    // its content.
                    String eTag = store(part, request.getBucketName(), request.getObjectKey());
                    if (record != null) {
                        record.delete();
                    }
                    Log.d(TAG, "resumable upload " + request.getBucketName() + "/" + request.getObjectKey()
                            + " from byte " + offset + " ETag " + eTag);
                    if (completedCallback != null) {
                        completedCallback.onSuccess(request, new ResumableUploadResult(eTag, requestId));
                    }
                } catch (ClientException e) {
                    Log.w(TAG, "resumable upload " + request.getObjectKey() + ": " + e.getMessage());
                    if (completedCallback != null) {
                        completedCallback.onFailure(request, e, null);
                    }
                } catch (ServiceException e) {
                    Log.w(TAG, "resumable upload " + request.getObjectKey() + ": " + e);
                    if (completedCallback != null) {
                        completedCallback.onFailure(request, null, e);
                    }
                }
            }
        });
        return task;
    }

    private static File root() {
        return new File(System.getProperty("oss.root", "target/oss"));
    }

    /** Parts of uploads not finished yet; an object shows in its bucket only once it is whole. */
    private static File uploadsDir() {
        File dir = new File(root(), ".uploads");
        dir.mkdirs();
        return dir;
    }

    private static String newRequestId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase();
    }

    private String hostId(String bucket) {
        String host = endpoint == null ? "" : endpoint;
        int scheme = host.indexOf("://");
        if (scheme >= 0) {
            host = host.substring(scheme + 3);
        }
        int path = host.indexOf('/');
        if (path >= 0) {
            host = host.substring(0, path);
        }
        return bucket + "." + host;
    }

    /**
     * The service's check of the request's credentials: the access key id must be one the app's
     * server issued, with the secret and security token issued with it.
     */
    private void checkCredentials(String bucket, String requestId) throws ClientException, ServiceException {
        OSSFederationToken token = credentialProvider == null ? null : credentialProvider.getFederationToken();
        if (token == null || token.getAccessKeyId() == null) {
            throw new ClientException("Can't get a federation token");
        }
        String[] issued = null;
        File keys = new File(root(), "issued-keys.txt");
        if (keys.isFile()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(keys), StandardCharsets.UTF_8));
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] fields = line.trim().split("\\s+");
                    if (fields[0].equals(token.getAccessKeyId())) {
                        issued = fields;
                    }
                }
            } catch (IOException e) {
                throw new ClientException("Can't read the issued keys: " + e.getMessage(), e);
            } finally {
                close(reader);
            }
        }
        if (issued == null) {
            throw serviceError(403, "InvalidAccessKeyId",
                    "The OSS Access Key Id you provided does not exist in our records.", bucket, requestId, token);
        }
        // A line with only the key id lets any secret and security token through, unlike the OSS
        // service, which always checks the request's signature.
        if (issued.length > 1 && !issued[1].equals(token.getAccessKeySecret())) {
            throw serviceError(403, "SignatureDoesNotMatch",
                    "The request signature we calculated does not match the signature you provided.",
                    bucket, requestId, token);
        }
        if (issued.length > 2 && !issued[2].equals(token.getSecurityToken())) {
            throw serviceError(403, "InvalidSecurityToken", "The security token you provided is invalid.",
                    bucket, requestId, token);
        }
    }

    private ServiceException serviceError(int status, String code, String message, String bucket,
                                          String requestId, OSSFederationToken token) {
        String hostId = hostId(bucket);
        String raw = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>"
                + message + "</Message>\n  <RequestId>" + requestId + "</RequestId>\n  <HostId>" + hostId
                + "</HostId>\n  <OSSAccessKeyId>" + token.getAccessKeyId() + "</OSSAccessKeyId>\n</Error>";
        return new ServiceException(status, message, code, requestId, hostId, raw);
    }

    private static File sourceFile(String path) throws ClientException {
        if (path == null) {
            throw new ClientException("The upload file path is null");
        }
        File source = new File(path);
        if (!source.isFile()) {
            throw new ClientException("The local file doesn't exist: " + path);
        }
        return source;
    }

    /**
     * Sends the source from offset on into the part file, PART_SIZE bytes at a time, reporting the
     * progress after each; with a record file, each step is also written down there.
     */
    private static <R> void send(R request, OSSProgressCallback<R> progress, File source, File part, long offset,
                                 OSSAsyncTask<?> task, File record, String uploadId) throws ClientException {
        long total = source.length();
        long sent = offset;
        byte[] buffer = new byte[PART_SIZE];
        RandomAccessFile in = null;
        RandomAccessFile out = null;
        try {
            in = new RandomAccessFile(source, "r");
            out = new RandomAccessFile(part, "rw");
            out.setLength(offset);
            in.seek(offset);
            out.seek(offset);
            if (record != null) {
                writeRecord(record, uploadId, sent);
            }
            do {
                if (task.isCanceled()) {
                    throw new ClientException("The task is canceled");
                }
                int count = in.read(buffer, 0, (int) Math.min(buffer.length, total - sent));
                if (count > 0) {
                    out.write(buffer, 0, count);
                    sent += count;
                } else if (sent < total) {
                    throw new ClientException("The local file got shorter during the upload: " + source);
                }
                if (record != null) {
                    writeRecord(record, uploadId, sent);
                }
                if (progress != null) {
                    progress.onProgress(request, sent, total);
                }
            } while (sent < total);
        } catch (IOException e) {
            throw new ClientException("Upload of " + source + " failed: " + e.getMessage(), e);
        } finally {
            close(in);
            close(out);
        }
    }

    /** Puts the whole part file in its place in the bucket and returns its ETag. */
    private static String store(File part, String bucket, String objectKey) throws ClientException {
        File target = new File(new File(root(), bucket), objectKey);
        // Any bucket name is accepted here, and its folder is made on demand; the OSS service
        // answers a request to a bucket that doesn't exist with 404 NoSuchBucket.
        target.getParentFile().mkdirs();
        try {
            String eTag = md5Hex(part);
            Files.move(part.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return eTag;
        } catch (IOException e) {
            throw new ClientException("Can't store " + bucket + "/" + objectKey + ": " + e.getMessage(), e);
        }
    }

    /** The record of an upload in parts: one per bucket, key and local file (its size and time). */
    private static File recordFile(ResumableUploadRequest request, File source) {
        if (request.getRecordDirectory() == null || request.getRecordDirectory().length() == 0) {
            return null;
        }
        File dir = new File(request.getRecordDirectory());
        dir.mkdirs();
        String id = request.getBucketName() + "/" + request.getObjectKey() + "|" + source.getAbsolutePath() + "|"
                + source.length() + "|" + source.lastModified();
        return new File(dir, md5Hex(id.getBytes(StandardCharsets.UTF_8)).toLowerCase());
    }

    private static String[] readRecord(File record) {
        if (record == null || !record.isFile()) {
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(record), StandardCharsets.UTF_8));
            String line = reader.readLine();
            String[] fields = line == null ? new String[0] : line.trim().split("\\s+");
            return fields.length == 2 ? fields : null;
        } catch (IOException e) {
            return null;
        } finally {
            close(reader);
        }
    }

    private static void writeRecord(File record, String uploadId, long sent) throws IOException {
        OutputStream out = new FileOutputStream(record);
        try {
            out.write((uploadId + " " + sent + "\n").getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }

    private static String md5Hex(File file) throws IOException {
        MessageDigest digest = md5();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                digest.update(buffer, 0, count);
            }
        } finally {
            in.close();
        }
        return hex(digest.digest());
    }

    private static String md5Hex(byte[] bytes) {
        return hex(md5().digest(bytes));
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
