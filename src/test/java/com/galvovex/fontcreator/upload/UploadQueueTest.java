/*
 * Drives UploadQueue with tasks built from a g_dir reply fetched through FontCreateStatusManager.
 * It checks that locally written files end up under the OSS keys that reply gave. Before each
 * test, a new user and font are registered and signed in, and a listener is added that records
 * every outcome in a blocking queue; next() reads that queue with a timeout. Each test writes
 * files with unique content, queues tasks, reads the outcomes in order, and compares the bytes
 * stored under StubState.ossRoot()/BUCKET/key. After each test, the queue's private busy flag is
 * polled until the worker is idle.
 */
package com.galvovex.fontcreator.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.galvovex.fontcreator.AppLauncher;
import com.galvovex.fontcreator.commbean.PersonalFontCreateAliyunUploadPath;
import com.galvovex.fontcreator.creator.write.FontCreateStatusManager;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.stub.StubServer;
import com.galvovex.fontcreator.stub.StubState;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Uploads through UploadQueue, with tasks built as creator/camera/PicUploadResultRunnable builds
 * them from the g_dir reply; the uploader gets its OSS keys from Sts getAuthToken, and the OSS
 * stand-in stores what it accepts under target/oss/bucket/key.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadQueueTest {

    /**
     * The bucket folder that stored() reads under. It has to be the bucket the uploader writes to.
     */
    private static final String BUCKET = "xiezitest";

    /**
     * Filled by the listener, possibly from another thread, and drained by next(). JUnit creates a
     * new instance for each test, so each test gets its own queue.
     */
    private final BlockingQueue<String> outcomes = new LinkedBlockingQueue<>();
    private String fontId;

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void signedInWithAFont() {
        // The nanoTime suffix keeps the name unique, since users stay in the shared server state
        // across tests.
        StubState.User user = StubServer.state().addUser("qq_upload_" + System.nanoTime());
        // Kept as a string because the GlyphFiles path helpers take it that way. It is parsed to
        // int where the task and g_dir need a number.
        fontId = "" + StubServer.state().addFont(user.id, "上传" + user.id).id;
        AppLauncher.signIn(user.id);
        // This method does not remove listeners added by earlier tests. Each listener writes only
        // into the outcomes of the instance that added it.
        UploadQueue.getInstance().getListeners().add(new UploadListener() {
            @Override
            public void onSuccess() {
                outcomes.add("success");
            }

            @Override
            public void onFailure(int type, String error) {
                outcomes.add("failure " + type);
            }
        });
    }

    /**
     * Listeners hear the end of a task before the queue lets it go: wait until it has, so that a
     * fresh process of the next test gets no late call from this one.
     */
    @After
    public void queueLetGo() throws Exception {
        UploadQueue queue = UploadQueue.getInstance();
        Field busy = UploadQueue.class.getDeclaredField("busy");
        busy.setAccessible(true);
        // Waits at most 100 × 50 ms = 5 s. If the queue is still busy after that, the method
        // returns without failing.
        for (int i = 0; i < 100 && (boolean) busy.get(queue); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void pageAndCharactersLandUnderTheKeysGDirGave() throws Exception {
        PersonalFontCreateAliyunUploadPath path = uploadPath();
        // The local page file is the page path plus ".tm". Its OSS key is photobig plus the page
        // number plus ".jpg".
        String savePath = GlyphFiles.getCameraPagePath(fontId, "2") + ".tm";
        byte[] page = write(savePath);
        // Character files are named by decimal code point. 0x4E00 is 19968 and 0x4E01 is 19969,
        // which is how task() turns the hex codes "4E00" and "4E01" into codes.
        byte[] first = write(GlyphFiles.getCameraCharsDir(fontId) + "19968.png");
        byte[] second = write(GlyphFiles.getCameraCharsDir(fontId) + "19969.png");

        queue(task(path, "2", savePath, false, "4E00", "4E01"));

        assertEquals("success", next());
        // The page lands under photobig + "2.jpg", and each character under unzip plus its file
        // name.
        assertArrayEquals(page, stored(path.photobig + "2.jpg"));
        assertArrayEquals(first, stored(path.unzip + "19968.png"));
        assertArrayEquals(second, stored(path.unzip + "19969.png"));
    }

    @Test
    public void templatePageSendsTheFontNameImageFirst() throws Exception {
        PersonalFontCreateAliyunUploadPath path = uploadPath();
        String savePath = GlyphFiles.getCameraPagePath(fontId, "1") + ".tm";
        byte[] page = write(savePath);
        // The font-name image is read from the names folder as fontId + ".png". It is stored under
        // the fontpic key itself.
        byte[] name = write(GlyphFiles.getNamesTempDir(fontId) + fontId + ".png");

        queue(task(path, "1", savePath, true));

        assertEquals("success", next());
        assertArrayEquals(name, stored(path.fontpic));
        assertArrayEquals(page, stored(path.photobig + "1.jpg"));
    }

    @Test
    public void aPageQueuedDuringAFailingOneGoesAfterTheFailureIsReported() throws Exception {
        PersonalFontCreateAliyunUploadPath path = uploadPath();
        // Never written, so the page 3 task cannot find its file and fails.
        String missing = GlyphFiles.getCameraPagePath(fontId, "3") + ".tm";
        String savePath = GlyphFiles.getCameraPagePath(fontId, "4") + ".tm";
        byte[] page = write(savePath);

        // Page 4 is queued while page 3 may still be running. Its success must be reported after
        // page 3's failure.
        queue(task(path, "3", missing, false));
        queue(task(path, "4", savePath, false));

        assertEquals("failure 0", next());
        assertEquals("success", next());
        // stored() returns an empty array when nothing sits at the key. Length 0 means page 3 left
        // nothing in the bucket.
        assertEquals(0, stored(path.photobig + "3.jpg").length);
        assertArrayEquals(page, stored(path.photobig + "4.jpg"));
    }

    /** g_dir for the signed-in user's font, asked as the camera screens ask it. */
    private PersonalFontCreateAliyunUploadPath uploadPath() throws Exception {
        CompletableFuture<PersonalFontCreateAliyunUploadPath> reply = new CompletableFuture<>();
        FontCreateStatusManager.getInstance().getAliyunUploadPathFromServer(UserSession.getInstance().getUserId(),
                Integer.parseInt(fontId), true, new PersonalFontCreateInfoCallback() {
                    @Override
                    public void onAliyunUploadPath(boolean ok, PersonalFontCreateAliyunUploadPath path, boolean program) {
                        // A failed reply completes the future with null instead of a path.
                        reply.complete(ok ? path : null);
                    }
                });
        // Waits up to 10 s. If no reply arrives, a TimeoutException fails the test.
        PersonalFontCreateAliyunUploadPath path = reply.get(10, TimeUnit.SECONDS);
        // The g_dir reply is expected to carry result "0" before its keys are used.
        assertEquals("0", path.result);
        return path;
    }

    /** The task PicUploadResultRunnable queues for a page (template mode or not). */
    private UploadTask task(PersonalFontCreateAliyunUploadPath uploadPath, String pageNum, String savePath,
                            boolean template, String... hexCodes) {
        UploadTask task = new UploadTask();
        task.userId = UserSession.getInstance().getUserId();
        task.fontId = Integer.parseInt(fontId);
        task.taskKey = pageNum;
        task.pageFilePath = savePath;
        // Template mode takes characters from the names folder and uploads them under fontpic.
        // Otherwise it uses the camera characters folder and unzip.
        task.charFilePathPrefix = template ? GlyphFiles.getNamesTempDir(fontId) : GlyphFiles.getCameraCharsDir(fontId);
        task.charKeyPrefix = template ? uploadPath.fontpic : uploadPath.unzip;
        task.pageObjectKey = uploadPath.photobig + pageNum + ".jpg";
        if (template) {
            task.fontNameObjectKey = uploadPath.fontpic;
            task.fontNameFilePath = GlyphFiles.getNamesTempDir(fontId) + fontId + ".png";
        }
        task.context = RuntimeEnvironment.getApplication();
        // charCount always equals the number of codes given. Each hex code becomes a decimal
        // string, for example "4E01" becomes "19969".
        task.charCount = hexCodes.length;
        for (String hex : hexCodes) {
            task.charCodes.add("" + Integer.parseInt(hex, 16));
        }
        return task;
    }

    private static void queue(UploadTask task) {
        // Adds the task and then asks the queue to run. A task added while another runs has to
        // wait its turn, as the failing-page test checks.
        UploadQueue.getInstance().addTask(task);
        UploadQueue.getInstance().processQueue();
    }

    private String next() throws InterruptedException {
        // Waits 20 s per outcome. A timeout becomes "nothing reported", so the assertion message
        // shows it instead of null.
        String outcome = outcomes.poll(20, TimeUnit.SECONDS);
        return outcome == null ? "nothing reported" : outcome;
    }

    private static byte[] write(String path) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        // The content includes nanoTime, so each write is unique and leftovers from an earlier run
        // cannot match by accident.
        byte[] data = (path + " " + System.nanoTime()).getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), data);
        return data;
    }

    private static byte[] stored(String key) throws Exception {
        File file = new File(new File(StubState.ossRoot(), BUCKET), key);
        // A key with no file gives an empty array rather than an exception.
        return file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
    }
}
