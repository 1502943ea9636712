/*
 * Bundles what one API call needs: the OkHttp client and request fixed at construction, a
 * CallState created per holder, and a cache snapshot and editor that start null until their
 * setters run.
 */
package com.net.http.wrapper.core.call;

import com.net.http.wrapper.core.cache.CacheEditor;
import com.net.http.wrapper.core.cache.CacheSnapshot;
import com.net.http.wrapper.core.request.ApiRequest;
import com.squareup.okhttp.OkHttpClient;

/**
 * 对一次业务请求需要包括的数据对象进行的封装
 */
public class CallHolder<T extends ApiRequest> {

    private T                    request;
    private OkHttpClient         client;

    /**
     * Each holder builds its own state, so no two calls share one.
     */
    private CallState         state   = new CallState();
    private CacheSnapshot        snapshot;
    private CacheEditor         editor;

    public CallHolder(OkHttpClient client, T request) {
        this.client = client;
        this.request = request;
    }

    public T getRequest() {
        return request;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public CallState getState() {
        return state;
    }

    public CacheSnapshot getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(CacheSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public CacheEditor getEditor() {
        return editor;
    }

    public void setEditor(CacheEditor editor) {
        this.editor = editor;
    }
}
