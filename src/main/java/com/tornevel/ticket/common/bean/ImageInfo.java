package com.tornevel.ticket.common.bean;

import java.io.Serializable;

/**
 * A picture of an image grid: type 0 a local file (path), 1 an uploaded one (path on the server,
 * fileId), -1 the "add" cell.
 */
public class ImageInfo implements Serializable {
    private int type;
    private String path;
    private String fileId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
