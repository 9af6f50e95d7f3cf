// Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib, not served by the registry): a picked media
// file. path is what the picker returned (a content:// uri), realPath a readable file of it, availablePath the
// path to use.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private String path = "";
    private String realPath = "";
    private String availablePath = "";

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getAvailablePath() {
        return availablePath;
    }

    public void setAvailablePath(String availablePath) {
        this.availablePath = availablePath;
    }
}
