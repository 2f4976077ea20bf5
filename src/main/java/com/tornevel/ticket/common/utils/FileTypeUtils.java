/*
 * Classifies files by name suffix against suffix lists held in Android string-array resources, and
 * gathers FileInfo records for the files under a folder. The get*FilesInfo methods build a
 * FileTypeFilter from one resource array and hand it to getFileInfos, which walks the tree
 * recursively and turns each accepted file into a FileInfo through getFileInfoFromFile. Those
 * methods, and getFileIconResource, read resources through the static mContext, so it must be set
 * with setmContext or be obtainable from TornevelContext before they run. Byte counts, folder
 * entry counts, removable storage roots and a folders-first ordering of FileInfo lists are also
 * handled here.
 */
package com.tornevel.ticket.common.utils;

import android.content.Context;
import android.os.Environment;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.thirdparty.lib.file.FileInfo;

import java.io.File;
import java.io.FileFilter;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class FileTypeUtils {
    /**
     * Shared by every static method that takes no Context argument; written by setmContext and by
     * the lazy fallbacks, and never cleared.
     */
    public static Context mContext;

    /**
     * Accepts every entry that is not hidden, folders and files alike, so getNumFilesInFolder
     * counts both kinds.
     */
    public static final FileFilter ALL_FOLDER_AND_FILES_FILTER = new FileFilter() {
        @Override
        public boolean accept(File file) {
            return !file.isHidden();
        }
    };

    /**
     * True when the name ends with any entry of the file_suffix resource array; a null name gives
     * false.
     */
    public static boolean isOfficeFile(String suffixName, Context context) {
        String[] fileFilters = context.getResources().getStringArray(R.array.file_suffix);
        return checkSuffix(suffixName, fileFilters);
    }

    public static int fileTypeImageId(String fileName, Context context) {
        // Categories are tried in this order and the first whose suffix array matches decides the
        // icon, so a suffix listed in two arrays gets the earlier category; a name matching none,
        // or a null name, gets the generic icon.
        if (checkSuffix(fileName, context.getResources().getStringArray(R.array.rc_image_file_suffix))) {
            return R.mipmap.file_icon_picture;
        } else if (checkSuffix(fileName, context.getResources().getStringArray(R.array.rc_file_file_suffix))) {
            return R.mipmap.file_icon_file;
        } else if (checkSuffix(fileName, context.getResources().getStringArray(R.array.rc_video_file_suffix))) {
            return R.mipmap.file_icon_video;
        } else if (checkSuffix(fileName, context.getResources().getStringArray(R.array.rc_audio_file_suffix))) {
            return R.mipmap.file_icon_audio;
        } else if (checkSuffix(fileName, context.getResources().getStringArray(R.array.rc_word_file_suffix))) {
            return R.mipmap.file_icon_word;
        } else if (checkSuffix(fileName, context.getResources().getStringArray(R.array.rc_excel_file_suffix))) {
            return R.mipmap.file_icon_excel;
        } else if (checkSuffix(fileName, context.getResources().getStringArray(R.array.rc_ppt_file_suffix))) {
            return R.mipmap.file_icon_ppt;
        } else if (checkSuffix(fileName, context.getResources().getStringArray(R.array.rc_pdf_file_suffix))) {
            return R.mipmap.file_icon_pdf;
        }
        return R.mipmap.file_icon_else;
    }

    public static String formatFileSize(long fileSize) {
        String fileSizeString;
        // Thresholds are 1024, 1024² and 1024³; the value is divided by the unit below it and
        // printed with two decimals in the default locale, e.g. 1536 becomes "1.50 KB" and 5
        // becomes "5.00 B".
        if (fileSize < 1024) {
            fileSizeString = String.format("%.2f B", (float) fileSize);
        } else if (fileSize < 1048576) {
            fileSizeString = String.format("%.2f KB", (float) fileSize / 1024);
        } else if (fileSize < 1073741824) {
            fileSizeString = String.format("%.2f MB", (float) fileSize / 1048576);
        } else {
            fileSizeString = String.format("%.2f G", (float) fileSize / 1073741824);
        }
        return fileSizeString;
    }

    private static boolean checkSuffix(String fileName, String[] allowSuffix) {
        // Only the file name is lower-cased, so an entry matches only if the array holds it in
        // lower case; an empty array or a null name returns false. The test is a plain endsWith on
        // the whole name, so the entries themselves decide whether a dot takes part in the match.
        for (String suffix : allowSuffix) {
            if (fileName != null && fileName.toLowerCase().endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置Context
     * @param context Context
     */
    public static void setmContext(Context context){
        mContext=context;
    }

    /**
     * 获取该目录下所有文本文件
     * @param filePath 文件路径
     * @return 文件列表
     */
    public static List<FileInfo> getTextFilesInfo(File filePath) {
        // Falls back to the shared TornevelContext context when none was set. The static field then
        // keeps it for later calls.
        if (mContext==null){
            mContext= TornevelContext.getInstance().getmContext();
        }
        List<FileInfo> list = new ArrayList<>();
        getFileInfos(filePath, new FileTypeFilter(mContext.getResources().getStringArray(R.array.rc_file_file_suffix)), list);
        return list;
    }

    /**
     * 获取该目录下所有文件夹和文件
     *
     * @param filePath     文件路径
     * @param fileFilter   过滤器，过滤filePath下的文件，对所有文件夹不过滤
     * @param list         list
     */
    private static void getFileInfos(File filePath, FileFilter fileFilter, List<FileInfo> list) {
        // The filter lets every visible folder through, so the walk reaches nested folders;
        // listFiles returns null when the path is not a readable directory, which ends that branch
        // quietly.
        File[] files = filePath.listFiles(fileFilter);
        if (files != null) {
            for (File file : files) {
                // Folders are only descended into, never added, so the list holds files alone,
                // depth first, in the order listFiles returns them.
                if (file.isDirectory()) {
                    getFileInfos(file, fileFilter, list);
                } else {
                    list.add(getFileInfoFromFile(file));
                }
            }
        }
    }

    /**
     * 获取该目录下所有Video
     * @param filePath 文件路径
     * @return 文件列表
     */
    public static List<FileInfo> getVideoFilesInfo(File filePath) {
        // Same lazy fallback as getTextFilesInfo; the four get*FilesInfo methods differ only in
        // the suffix array they pass.
        if (mContext==null){
            mContext= TornevelContext.getInstance().getmContext();
        }
        List<FileInfo> list = new ArrayList<>();
        getFileInfos(filePath, new FileTypeFilter(mContext.getResources().getStringArray(R.array.rc_video_file_suffix)),list);
        return list;
    }

    /**
     * 获取该目录下所有Audio
     * @param filePath 文件路径
     * @return 文件列表
     */
    public static List<FileInfo> getAudioFilesInfo(File filePath) {
        if (mContext==null){
            mContext= TornevelContext.getInstance().getmContext();
        }
        List<FileInfo> list = new ArrayList<>();
        getFileInfos(filePath, new FileTypeFilter(mContext.getResources().getStringArray(R.array.rc_audio_file_suffix)),list);
        return list;
    }

    /**
     * 获取该目录下所有其他类型的文件
     * @param filePath 文件路径
     * @return 文件列表
     */
    public static List<FileInfo> getOtherFilesInfo(File filePath) {
        if (mContext==null){
            mContext= TornevelContext.getInstance().getmContext();
        }
        List<FileInfo> list = new ArrayList<>();
        getFileInfos(filePath,new FileTypeFilter(mContext.getResources().getStringArray(R.array.rc_other_file_suffix)),list);
        return list;
    }


    /**
     * Converts each entry in array order without filtering, so folders and hidden files are kept;
     * a null array throws NullPointerException when iterated.
     */
    public static List<FileInfo> getFileInfosFromFileArray(File[] fileArray) {
        List<FileInfo> list = new ArrayList<>();
        FileInfo fileInfo;
        for (File file : fileArray) {
            fileInfo = getFileInfoFromFile(file);
            list.add(fileInfo);
        }
        return list;
    }

    private static FileInfo getFileInfoFromFile(File file) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileName(file.getName());
        fileInfo.setFilePath(file.getPath());
        fileInfo.setFileSize(file.length());
        fileInfo.setDirectory(file.isDirectory());
        // A suffix is stored only when the last dot is after the first character: "a.tar.gz" gets
        // "gz", ".nomedia" gets none, and "name." gets an empty suffix.
        if (file.getName().lastIndexOf(".") > 0) {
            fileInfo.setSuffix(file.getName().substring(file.getName().lastIndexOf(".") + 1));
        }
        return fileInfo;
    }

    public static int getNumFilesInFolder(FileInfo fileInfo) {
        // Non-folders and folders whose listing fails both report 0; otherwise the count is of
        // direct, non-hidden children, sub-folders included.
        if (!fileInfo.isDirectory()) {
            return 0;
        } else {
            File[] folder = new File(fileInfo.getFilePath()).listFiles(ALL_FOLDER_AND_FILES_FILTER);
            return folder != null ? folder.length : 0;
        }
    }

    /**
     * 获取文件图标
     *
     * @return 图片资源ID，一个R.mipmap.xxx类型的int值
     */
    public static int getFileIconResource(FileInfo fileInfo) {
        if (mContext==null){
            mContext= TornevelContext.getInstance().getmContext();
        }
        // Folders always get the folder icon; files are classified by name through fileTypeImageId
        // with the shared context.
        return fileInfo.isDirectory() ? R.mipmap.rc_ad_list_folder_icon : FileTypeUtils.fileTypeImageId(fileInfo.getFileName(), mContext);
    }

    public static String[] getExternalStorageDirectories(Context context) {
        List<String> results = new ArrayList<String>();
        // getExternalFilesDirs returns one app-specific folder per storage volume, with null for a
        // volume that is not available; cutting the path at "/Android" leaves the volume root,
        // e.g. "/storage/1a2b-3c4d/Android/data/..." gives "/storage/1a2b-3c4d".
        File[] externalDirs = context.getExternalFilesDirs(null);
        for (File file : externalDirs) {
            if (file == null)
                continue;
            String response = file.getPath().split("/Android")[0];
            // Only removable volumes are kept, so internal shared storage never appears from this
            // pass.
            if (Environment.isExternalStorageRemovable(file)) {
                results.add(response);
            }
        }
        // Runs only when no removable volume was found, parsing the output of the mount command
        // instead; if starting or reading it fails, output stays empty and no line matches.
        if (results.isEmpty()) {
            String output = "";
            try {
                Process process = new ProcessBuilder().command("mount").redirectErrorStream(true).start();
                process.waitFor();
                InputStream is = process.getInputStream();
                byte[] buffer = new byte[1024];
                int read;
                while ((read = is.read(buffer)) != -1) {
                    output = output + new String(buffer, 0, read);
                }
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String[] lines = output.split("\n");
            for (String line : lines) {
                // A line is taken when it has no "asec" and mentions vold, one of the listed
                // filesystem types and rw, in that order; each space-separated token starting with
                // "/" and not containing "vold" is then taken as a mount point.
                if (!line.toLowerCase(Locale.US).contains("asec")) {
                    if (line.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")) {
                        String[] parts = line.split(" ");
                        for (String part : parts) {
                            if (part.startsWith("/"))
                                if (!part.toLowerCase(Locale.US).contains("vold"))
                                    results.add(part);
                        }
                    }
                }
            }
        }
        // Keeps only paths ending in four hex digits, a dash and four more hex digits, such as
        // "/storage/1a2b-3c4d"; i-- steps back after a removal so the element that shifted into
        // slot i is checked too.
        for (int i = 0; i < results.size(); i++) {
            if (!results.get(i).toLowerCase().matches(".*[0-9a-f]{4}[-][0-9a-f]{4}")) {
                results.remove(i--);
            }
        }
        String[] storageDirectories = new String[results.size()];
        for (int i = 0; i < results.size(); ++i) storageDirectories[i] = results.get(i);

        return storageDirectories;
    }


    /**
     * 过滤器
     */
    public final static class FileTypeFilter implements FileFilter {

        private String[] filesSuffix;

        public FileTypeFilter(String[] filesSuffix) {
            this.filesSuffix = filesSuffix;
        }

        @Override
        public boolean accept(File file) {
            // Hidden entries are always rejected; visible folders always pass so the recursion can
            // reach files beneath them; files pass only on a suffix match.
            return !file.isHidden() && (file.isDirectory() || checkSuffix(file.getName(), filesSuffix));
        }
    }


    public static class FileNameComparator implements Comparator<FileInfo> {
        protected static final int FIRST = -1;
        protected static final int SECOND = 1;

        @Override
        public int compare(FileInfo fileInfo, FileInfo fileInfo1) {
            // The condition reduces to both entries being of the same kind, in which case names
            // compare case-insensitively; otherwise the folder sorts first, e.g. folder "b" before
            // file "a".
            return (!fileInfo.isDirectory() && !fileInfo1.isDirectory() || fileInfo.isDirectory() == fileInfo1.isDirectory()) ? fileInfo.getFileName().compareToIgnoreCase(fileInfo1.getFileName()) : (fileInfo.isDirectory() ? FIRST : SECOND);
        }
    }
}
