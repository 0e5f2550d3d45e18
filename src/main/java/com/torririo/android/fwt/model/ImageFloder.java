package com.torririo.android.fwt.model;

/**
 * An image folder of the album: its path, first image, name, image count and whether it is the
 * selected one.
 */
public class ImageFloder {

    private String dir;
    private String firstImagePath;
    private String name;
    private int count;
    private boolean cheaked;

    public ImageFloder() {
    }

    public ImageFloder(String dir, String firstImagePath, String name, int count, boolean cheaked) {
        this.dir = dir;
        this.firstImagePath = firstImagePath;
        this.name = name;
        this.count = count;
        this.cheaked = cheaked;
    }

    public String getDir() {
        return dir;
    }

    /**
     * Also takes the folder name from the last segment of dir.
     */
    public void setDir(String dir) {
        this.dir = dir;
        this.name = dir.substring(dir.lastIndexOf('/') + 1);
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isCheaked() {
        return cheaked;
    }

    public void setCheaked(boolean cheaked) {
        this.cheaked = cheaked;
    }
}
