package com.galvovex.fontcreator.upload;

import java.util.ArrayList;
import java.util.List;

public class UploadQueue {
    public static UploadQueue instance;
    private int capacity = 10;
    private List<UploadTask> tasks;
    private ArrayList<List<UploadTask>> taskGroups;
    private ArrayList<Integer> retryCounts;
    private boolean busy;

    private String bucketName = "xiezitest";

    private ArrayList<UploadListener> listeners = new ArrayList<>();

    public static UploadQueue getInstance() {
        if (instance == null) {
            instance = new UploadQueue();
        }
        return instance;
    }

    public ArrayList<UploadListener> getListeners() {
        return listeners;
    }

    private UploadQueue() {
        tasks = new ArrayList<>();
        taskGroups = new ArrayList<>();
        retryCounts = new ArrayList<>();
        busy = false;
    }

    /**
     * Starts the head task unless one is already uploading, or clears busy when the list is empty;
     * onQueueEmpty gets one chance to add work before busy is cleared. The head stays in the list
     * while it uploads and removeTask starts the next one.
     */
    public synchronized void processQueue() {
        if (busy) {
            return;
        }
        if (tasks.size() == 0) {
            onQueueEmpty();
            if(tasks.size()==0){
                busy = false;
                return;
            }
        }
        UploadTask task = pollTask();
        uploadTask(task);
    }

    private void uploadTask(UploadTask task) {
        busy = true;
        new OssUploader(task).start();
    }

    private void onQueueEmpty() {

    }

    /**
     * Removes only the first entry matching userId, fontId and taskKey; with no match the list is
     * unchanged. The finished task frees the queue, so the next one starts.
     */
    public void removeTask(UploadTask task) {
        synchronized(tasks) {
            for (int i = 0; i < tasks.size(); i++) {
                UploadTask item = tasks.get(i);
                if (item.userId == task.userId && item.fontId == task.fontId && item.taskKey.equals(task.taskKey)) {
                    tasks.remove(i);
                    break;
                }
            }
        }
        synchronized (this) {
            busy = false;
        }
        processQueue();
    }

    public void addTask(UploadTask task) {
        synchronized(tasks) {
            tasks.add(task);
        }
    }

    /**
     * Returns the head without removing it, or null when empty; entries leave the list only
     * through removeTask.
     */
    private UploadTask pollTask() {
        synchronized(tasks) {
            UploadTask result = null;
            if (tasks.size() > 0) {
                result = tasks.get(0);
            }
            return result;
        }
    }
}
