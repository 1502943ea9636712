package com.galvovex.fontcreator.upload;

import java.util.ArrayList;
import java.util.List;

public class UploadQueue {
    public static UploadQueue instance;
    private int capacity = 10;
    private List<AddWritingClickListener> tasks;
    private ArrayList<List<AddWritingClickListener>> taskGroups;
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
     * Starts the head task, or clears busy when the list is empty; onQueueEmpty gets one chance to
     * add work before busy is cleared.
     */
    public void processQueue() {
        if (tasks.size() == 0) {
            onQueueEmpty();
            if(tasks.size()==0){
                busy = false;
                return;
            }
        }
        AddWritingClickListener task = pollTask();
        uploadTask(task);
    }

    private void uploadTask(AddWritingClickListener task) {
        new OssUploader(task).start();
        busy = true;
    }

    private void onQueueEmpty() {

    }

    /**
     * Removes only the first entry matching userId, fontId and taskKey; with no match the list is
     * unchanged.
     */
    public void removeTask(AddWritingClickListener task) {
        synchronized(tasks) {
            for (int i = 0; i < tasks.size(); i++) {
                AddWritingClickListener item = tasks.get(i);
                if (item.userId == task.userId && item.fontId == task.fontId && item.taskKey.equals(task.taskKey)) {
                    tasks.remove(i);
                    break;
                }
            }
        }
    }

    public void addTask(AddWritingClickListener task) {
        synchronized(tasks) {
            tasks.add(task);
        }
    }

    /**
     * Returns the head without removing it, or null when empty; entries leave the list only
     * through removeTask.
     */
    private AddWritingClickListener pollTask() {
        synchronized(tasks) {
            AddWritingClickListener result = null;
            if (tasks.size() > 0) {
                result = tasks.get(0);
            }
            return result;
        }
    }
}
