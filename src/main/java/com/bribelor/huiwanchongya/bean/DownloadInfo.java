/*
 * Mutable record of one download: source URL, target path and package, total size and bytes done,
 * an id and state code, the Runnable that does the work, and the xUtils Cancelable used to stop
 * it.
 */
package com.bribelor.huiwanchongya.bean;

import org.xutils.common.Callback;

public class DownloadInfo {

    public String downloadUrl;
    public long size;
    public String packageName;
    public String savePath;

    public int id;
    public int state;
    public long progress;

    public Runnable task;
    /**
     * Null until setCancelable is called, so check it before cancelling.
     */
    private Callback.Cancelable cancelable;

    public Callback.Cancelable getCancelable() {
        return cancelable;
    }

    public void setCancelable(Callback.Cancelable cancelable) {
        this.cancelable = cancelable;
    }

}
