/*
 * Carries a path and a time value, each stored by its setter. The path is read back through
 * getPath.
 */
package com.solmefen.easybrowser.event;

public class WallpaperChanageEvent extends BusBaseEvent {
    private String path;
    private long time;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
