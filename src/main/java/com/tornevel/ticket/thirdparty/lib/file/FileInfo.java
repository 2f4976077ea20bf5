/*
 * A Serializable entry for one file or folder. Its identity is its path alone, which equals and
 * hashCode both follow.
 */
package com.tornevel.ticket.thirdparty.lib.file;

import java.io.Serializable;

/**
 * A file or folder shown by the file manager; two infos with the same path are the same file.
 */
public class FileInfo implements Serializable {
    private String fileName;
    private String filePath;
    private long fileSize;
    private boolean isDirectory;
    /**
     * Set only through its setter and never derived from fileName here.
     */
    private String suffix;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isDirectory() {
        return isDirectory;
    }

    public void setDirectory(boolean directory) {
        isDirectory = directory;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FileInfo)) {
            return false;
        }
        FileInfo other = (FileInfo) o;
        // Name, size and type are ignored, so a HashSet keeps one entry per path, and two entries
        // with null paths count as equal.
        return filePath == null ? other.filePath == null : filePath.equals(other.filePath);
    }

    @Override
    public int hashCode() {
        // A null path hashes to 0, which keeps this consistent with equals.
        return filePath == null ? 0 : filePath.hashCode();
    }
}
