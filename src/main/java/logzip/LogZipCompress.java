/*
 * Builds and unpacks zip archives of files and folders, and assembles feedback log bundles.
 * compressToZip walks a file or folder tree with addEntry, addDirectory and addFile, writing into
 * one ZipOutputStream. decompressZip feeds a ZipInputStream to extractEntries, which recreates
 * each entry under a target folder. compressLogs is separate: it writes files from two lists into
 * a timestamped archive, stops early at size limits and reports a status code with the archive
 * path. All work goes through one lazily created shared instance.
 */
package logzip;

import android.util.Log;

import androidx.core.util.Pair;

import app.feedback.FeedbackLogExporter;
import app.log.DualLogFacade;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import tv.athena.feedback.hide.FeedbackService;
import tv.athena.feedback.hide.logupload.logcompress.LogCompress;
import tv.athena.util.TimeUtils;

/**
 * Stateless apart from the singleton field, so one instance can serve every caller; each method
 * opens and closes its own streams.
 */
public class LogZipCompress implements LogCompress{
    private static final String TAG = "feedback_LogZipCompress";
    /**
     * Chunk size, in bytes, for every copy loop in the tree-based compress and extract paths.
     */
    private static final int BUFFER_SIZE = 1024;
    public static final String ZIP_SUFFIX = ".zip";
    private static final String EMPTY = "";
    private static final String SLASH = "/";
    /**
     * Set only inside the synchronized getInstance, so at most one instance is ever created.
     */
    private static LogZipCompress instance;

    private LogZipCompress() {
    }

    /**
     * Dispatches on the file's type; path is the entry-name prefix built so far, ending in a slash
     * or empty at the root.
     */
    private void addEntry(final File file, final ZipOutputStream target, String path) throws Exception {
        if (file.isDirectory()) {
            addDirectory(file, target, path);
        } else {
            addFile(file, target, path);
        }
    }

    /**
     * listFiles returns null when the folder cannot be listed, and the folder is then left out
     * without an error.
     */
    private void addDirectory(final File file, final ZipOutputStream target, String path) throws Exception {
        File[] files = file.listFiles();
        if (files != null) {
            // Empty directories get an explicit entry so they survive in the archive
            if (files.length < 1) {
                target.putNextEntry(new ZipEntry(path + file.getName() + SLASH));
                target.closeEntry();
            }
            // The prefix grows by one folder name per level, so compressing folder logs holding
            // sub/a.txt gives the entry name logs/sub/a.txt.
            for (File childFile : files) {
                addEntry(childFile, target, path + file.getName() + SLASH);
            }
        }
    }

    /**
     * The entry is opened before any bytes are written, because ZipOutputStream attaches written
     * data to the current entry.
     */
    private void addFile(final File file, final ZipOutputStream target, final String path) throws Exception {
        target.putNextEntry(new ZipEntry(path + file.getName()));

        final BufferedInputStream input = new BufferedInputStream(new FileInputStream(file));
        byte[] buffer = new byte[BUFFER_SIZE];
        int length;
        // read returns -1 only at end of file, so a zero-length file still gets an entry with no
        // data.
        while ((length = input.read(buffer, 0, BUFFER_SIZE)) != -1) {
            target.write(buffer, 0, length);
        }
        input.close();
        target.closeEntry();
    }

    /**
     * Entries are handled in stream order, and the loop ends when getNextEntry returns null at the
     * end of the archive.
     */
    private void extractEntries(final File folder, final ZipInputStream zis) throws Exception {
        ZipEntry entry;
        while ((entry = zis.getNextEntry()) != null) {
            // Entry names are joined to the folder as given, so the canonical check below is what
            // keeps results inside it; the appended separator also stops a sibling such as
            // /data/logs2 from passing as inside /data/logs.
            String name = folder.getPath() + File.separator + entry.getName();
            final File file = new File(name);
            // Skip entries whose path would leave the target folder
            if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                zis.closeEntry();
                continue;
            }
            // Parents are created first because a file entry can come before, or without, an entry
            // for its folder.
            ensureParentDir(file);
            // Entries whose names end in a slash report isDirectory and become empty folders
            // instead of files.
            if (entry.isDirectory()) {
                file.mkdirs();
            } else {
                writeStreamToFile(file, zis);
            }
            zis.closeEntry();
        }
    }

    /**
     * The ZipInputStream returns -1 at the end of the current entry, not the whole archive, so
     * this copies exactly one entry's data.
     */
    private void writeStreamToFile(File file, ZipInputStream zis) throws Exception {
        BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(file));
        byte[] byteArr = new byte[BUFFER_SIZE];
        int length;
        while ((length = zis.read(byteArr, 0, BUFFER_SIZE)) != -1) {
            output.write(byteArr, 0, length);
        }
        output.close();
    }

    /**
     * Removes a half-written archive after a failure in compressLogs, so the caller gets an error
     * code and no partial zip is left behind.
     */
    private void deleteFile(File zipFile) {
        if (zipFile.exists()) {
            zipFile.delete();
        }
    }

    /**
     * Recurses up to the first ancestor that exists, then makes folders on the way back down,
     * because mkdir creates only a single level.
     */
    private void ensureParentDir(File file) {
        File f = file.getParentFile();
        if (!f.exists()) {
            ensureParentDir(f);
            f.mkdir();
        }
    }

    /**
     * Lazy creation under the class lock; concurrent first callers get the same object.
     */
    public static synchronized LogZipCompress getInstance() {
        if (instance == null) {
            instance = new LogZipCompress();
        }
        return instance;
    }

    /**
     * Writes the archive next to the source, named after the source up to its first dot.
     */
    @Override
    public void compressToSibling(File src) throws Exception {
        String fileName = src.getName();
        // For app.2.log in /logs, indexOf finds the first dot, so the destination is
        // /logs/app.zip.
        String dest = src.getParent() + File.separator + fileName.substring(0, fileName.indexOf(".")) + ZIP_SUFFIX;
        compressTo(src, dest);
    }

    /**
     * Extracts into the folder that holds the archive.
     */
    @Override
    public void decompressToParent(File src) throws Exception {
        // The trailing separator is harmless because extractEntries joins paths through File.
        String dest = src.getParent() + File.separator;
        decompressTo(src, dest);
    }

    /**
     * The root entry carries the source's own name, because addEntry starts from an empty prefix.
     */
    public void compressToZip(File src, File dest) throws Exception {
        final CheckedOutputStream checksum = new CheckedOutputStream(new FileOutputStream(dest), new CRC32());
        final ZipOutputStream zos = new ZipOutputStream(checksum);
        // A single-file source yields one top-level entry; a folder source yields its whole tree
        // under its name.
        addEntry(src, zos, EMPTY);
        zos.flush();
        zos.close();
    }

    public void compressPath(String src) throws Exception {
        compressToSibling(new File(src));
    }

    public void compressPathTo(String src, String dest) throws Exception {
        compressTo(new File(src), dest);
    }

    /**
     * Major files go in first, up to a share of the size cap, then zipList files until the full
     * cap is reached, and the exporter's log is added last. It returns 0 with the absolute archive
     * path on success; an empty zipList or any I/O failure returns a negative code with an empty
     * path, and after a failure during writing the partial archive is deleted first.
     */
    public Pair<Integer, String> compressLogs(List<File> zipList, List<File> majorList,long userId, String dirtoPath) {
        // The empty-list check comes before any file is touched, so no archive is created for it.
        if (zipList.size() <= 0) {
            return new Pair(-1012, "");
        }
        String outputZipPath;
        // A userId of 0 puts unknown_userId in the name; otherwise the number is used, followed by
        // the current time formatted as yyyy-MM-dd-HH-mm-ss.
        if (userId == 0) {
            outputZipPath = dirtoPath + File.separator + "Android_" + "unknown_userId" + "_" + TimeUtils.getDateFormat("yyyy-MM-dd-HH-mm-ss").format(System.currentTimeMillis()) + ".zip";
        } else {
            outputZipPath = dirtoPath + File.separator + "Android_" + userId + "_" + TimeUtils.getDateFormat("yyyy-MM-dd-HH-mm-ss").format(System.currentTimeMillis()) + ".zip";
        }
        byte[] buf = new byte[1024];
        File zipFile = new File(outputZipPath);
        // An archive already at the same path is removed, so the new archive does not add to an
        // old one.
        if (zipFile.exists()) {
            zipFile.delete();
        }

        try {
            zipFile.createNewFile();
        } catch (IOException e) {
            Log.e(TAG, "printStackTrace", e);
            DualLogFacade.errorThrowableFormat(TAG, "compressFiles zipFile.createNewFile()", e);
            return new Pair(-101, "");
        }

        FileOutputStream fos;
        try {
            fos = new FileOutputStream(outputZipPath);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "fos = new FileOutputStream(zipPath)", e);
            DualLogFacade.errorThrowableFormat(TAG, "compressFiles fos = new FileOutputStream(zipPath)", e);
            return new Pair(-102, "");
        }

        // The count covers every opened entry and appears in the exporter log, both on a cap stop
        // and on success.
        int zipFileCount = 0;
        ZipOutputStream zos = new ZipOutputStream(fos);
        // Holds every entry name used so far, across both loops, so a repeated name is skipped
        // rather than making putNextEntry fail.
        List<String> fileNameList = new ArrayList();

        String logMajorList = "majorFile list.size: " + majorList.size();
        FeedbackLogExporter.INSTANCE.appendLog(logMajorList);
        DualLogFacade.debug(TAG, logMajorList);
        // Null, missing and folder entries in majorList are skipped without any error.
        for(File majorFile: majorList) {
            if (majorFile != null && majorFile.exists()) {
                if (!majorFile.isDirectory()) {
                    // Major files are keyed by bare name, so a later top-level zipList file with
                    // the same name is treated as a duplicate.
                    if (!fileNameList.contains(majorFile.getName())) {
                        fileNameList.add(majorFile.getName());
                    } else {
                        DualLogFacade.error(TAG, "majorFile compressFiles duplicate entry!");
                        continue;
                    }

                    ZipEntry ze = new ZipEntry(majorFile.getName());
                    try {
                        zos.putNextEntry(ze);
                        ++zipFileCount;
                    } catch (IOException e) {
                        Log.e(TAG, "major printStackTrace", e);
                        DualLogFacade.errorThrowableFormat(TAG, "major compressFiles zos.putNextEntry(ze)", e);
                        deleteFile(zipFile);
                        return new Pair(-107, "");
                    }

                    FileInputStream in;
                    try {
                        in = new FileInputStream(majorFile);
                    } catch (FileNotFoundException e) {
                        Log.e(TAG, "major printStackTrace", e);
                        DualLogFacade.errorThrowableFormat(TAG, "major compressFiles in = new FileInputStream(file)", e);
                        deleteFile(zipFile);
                        return new Pair(-108, "");
                    }

                    try {
                        int len;
                        while((len = in.read(buf)) > 0) {
                            zos.write(buf, 0, len);
                        }
                    } catch (IOException e) {
                        Log.e(TAG, "major printStackTrace", e);
                        DualLogFacade.errorThrowableFormat(TAG, "major compressFiles zos.write(buffer, 0, len)", e);
                        deleteFile(zipFile);
                        return new Pair(-109, "");
                    }

                    try {
                        in.close();
                    } catch (IOException e) {
                        Log.e(TAG, "major printStackTrace", e);
                        DualLogFacade.errorThrowableFormat(TAG, "major compressFiles in.close()", e);
                        deleteFile(zipFile);
                        return new Pair(-1010, "");
                    }

                    // Major files may only fill their share of the maximum zip size
                    if (zipFile.exists()) {
                        // zipFile.length() is the on-disk size in bytes, counting only what the
                        // zip stream has already written to the file.
                        float zipFileMb = (float)zipFile.length();
                        // Scaled by 1024 twice so it can be compared with the byte length: a max
                        // size of 10 gives 10485760.
                        float maxSizeInMb = FeedbackService.Companion.getZipMaxSize() * 1024.0F * 1024.0F;
                        // With that max and a major percent of 0.5, major files stop once the
                        // archive reaches 5242880 bytes.
                        if (zipFileMb >= FeedbackService.Companion.getMajorPercent() * maxSizeInMb) {
                            DualLogFacade.debug(TAG, "major compressFiles max out " + zipFile.getName());
                            DualLogFacade.debug(TAG, "major compressFiles max out end of->" + majorFile.getName() + " zipFileCount: " + zipFileCount);
                            String logMajorMax = "major compressFiles max out end of->" + majorFile.getName() + " zipFileCount: " + zipFileCount;
                            FeedbackLogExporter.INSTANCE.appendLog(logMajorMax);
                            // This break leaves only the major loop; zipList files are still added
                            // afterwards.
                            break;
                        }
                    }
                }
            }
        }

        // A zipList entry may be a folder, whose direct files are added, or a plain file added at
        // the top level.
        for(File file : zipList) {
            if (file != null && file.exists()) {
                if (file.isDirectory()) {
                    File[] fileArray = file.listFiles();
                    if (fileArray != null && fileArray.length != 0) {
                        for (File f : fileArray) {
                            // Only one level is read: subfolders of a listed folder are ignored.
                            if (!f.isDirectory()) {

                                // The entry is named folder/file, so same-named files from
                                // different listed folders do not clash.
                                String entryName = file.getName() + File.separator + f.getName();
                                if (!fileNameList.contains(entryName)) {
                                    fileNameList.add(entryName);
                                } else {
                                    DualLogFacade.error(TAG, "compressFiles duplicate entry!");
                                    continue;
                                }

                                ZipEntry ze = new ZipEntry(file.getName() + File.separator + f.getName());
                                try {
                                    zos.putNextEntry(ze);
                                    ++zipFileCount;
                                } catch (IOException e) {
                                    Log.e(TAG, "printStackTrace", e);
                                    DualLogFacade.errorThrowableFormat(TAG, "compressFiles zos.putNextEntry(ze)", e);
                                    deleteFile(zipFile);
                                    return new Pair(-103, "");
                                }

                                FileInputStream in;
                                try {
                                    in = new FileInputStream(f);
                                } catch (FileNotFoundException e) {
                                    Log.e(TAG, "printStackTrace", e);
                                    DualLogFacade.errorThrowableFormat(TAG, "compressFiles in = new FileInputStream(f)", e);
                                    deleteFile(zipFile);
                                    return new Pair(-104, "");
                                }

                                try {
                                    int len;
                                    while((len = in.read(buf)) > 0) {
                                        zos.write(buf, 0, len);
                                    }
                                } catch (IOException e) {
                                    Log.e(TAG, "printStackTrace", e);
                                    DualLogFacade.errorThrowableFormat(TAG, "compressFiles zos.write(buffer, 0, len)", e);
                                    deleteFile(zipFile);
                                    return new Pair(-105, "");
                                }

                                try {
                                    in.close();
                                } catch (IOException e) {
                                    Log.e(TAG, "printStackTrace", e);
                                    DualLogFacade.errorThrowableFormat(TAG, "compressFiles in.close()", e);
                                    deleteFile(zipFile);
                                    return new Pair(-106, "");
                                }

                                if (zipFile.exists()) {
                                    float zipFileMb = (float)zipFile.length();
                                    float maxSizeInMb = FeedbackService.Companion.getZipMaxSize() * 1024.0F * 1024.0F;
                                    // Unlike the major check, this compares against the whole cap.
                                    // The entry that crosses it stays in the archive, so the
                                    // result can go past the limit by up to one file.
                                    if (zipFileMb >= maxSizeInMb) {
                                        DualLogFacade.debug(TAG, "compressFiles max out " + zipFile.getName());
                                        DualLogFacade.debug(TAG, "compressFiles max out end of-> " + file.getName() + " zipFileCount: " + zipFileCount);
                                        String logMax = "compressFiles max out end of-> " + file.getName() + " zipFileCount: " + zipFileCount;
                                        FeedbackLogExporter.INSTANCE.appendLog(logMax);
                                        // The exporter's log is added before closing, so a capped
                                        // archive still carries it, including the max-out line
                                        // just appended.
                                        FeedbackLogExporter.INSTANCE.addLogToZip(zos);

                                        try {
                                            zos.closeEntry();
                                            zos.close();
                                        } catch (IOException e) {
                                            Log.e(TAG, "printStackTrace", e);
                                            DualLogFacade.errorThrowableFormat(TAG, "compressFiles zos.closeEntry()", e);
                                            return new Pair(-1011, "");
                                        }

                                        // Reaching the cap counts as success and returns the path,
                                        // leaving any remaining files out.
                                        return new Pair(0, zipFile.getAbsolutePath());
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Top-level files use their bare name and follow the same open, copy, close
                    // and size-check steps as files inside folders.
                    if (!fileNameList.contains(file.getName())) {
                        fileNameList.add(file.getName());
                    } else {
                        DualLogFacade.error(TAG, "compressFiles duplicate entry!");
                        continue;
                    }

                    ZipEntry ze = new ZipEntry(file.getName());
                    try {
                        zos.putNextEntry(ze);
                        ++zipFileCount;
                    } catch (IOException e) {
                        Log.e(TAG, "printStackTrace", e);
                        DualLogFacade.errorThrowableFormat(TAG, "compressFiles zos.putNextEntry(ze)", e);
                        deleteFile(zipFile);
                        return new Pair(-107, "");
                    }

                    FileInputStream in;
                    try {
                        in = new FileInputStream(file);
                    } catch (FileNotFoundException e) {
                        Log.e(TAG, "printStackTrace", e);
                        DualLogFacade.errorThrowableFormat(TAG, "compressFiles in = new FileInputStream(file)", e);
                        deleteFile(zipFile);
                        return new Pair(-108, "");
                    }

                    try {
                        int len;
                        while((len = in.read(buf)) > 0) {
                            zos.write(buf, 0, len);
                        }
                    } catch (IOException e) {
                        Log.e(TAG, "printStackTrace", e);
                        DualLogFacade.errorThrowableFormat(TAG, "compressFiles zos.write(buffer, 0, len)", e);
                        deleteFile(zipFile);
                        return new Pair(-109, "");
                    }

                    try {
                        in.close();
                    } catch (IOException e) {
                        Log.e(TAG, "printStackTrace", e);
                        DualLogFacade.errorThrowableFormat(TAG, "compressFiles in.close()", e);
                        deleteFile(zipFile);
                        return new Pair(-1010, "");
                    }

                    if (zipFile.exists()) {
                        float zipFileMb = (float)zipFile.length();
                        float maxSizeInMb = FeedbackService.Companion.getZipMaxSize() * 1024.0F * 1024.0F;
                        if (zipFileMb >= maxSizeInMb) {
                            DualLogFacade.debug(TAG, "compressFiles max out " + zipFile.getName());
                            DualLogFacade.debug(TAG, "compressFiles max out end of->" + file.getName() + " zipFileCount: " + zipFileCount);
                            String log = "compressFiles max out end of-> " + file.getName() + " zipFileCount: " + zipFileCount;
                            FeedbackLogExporter.INSTANCE.appendLog(log);
                            FeedbackLogExporter.INSTANCE.addLogToZip(zos);

                            try {
                                zos.closeEntry();
                                zos.close();
                            } catch (IOException e) {
                                Log.e(TAG, "printStackTrace", e);
                                DualLogFacade.errorThrowableFormat(TAG, "compressFiles zos.closeEntry()", e);
                                return new Pair(-1011, "");
                            }

                            return new Pair(0, zipFile.getAbsolutePath());
                        }
                    }
                }
            }
        }

        // Reached only when every listed file fit under the cap; the exporter's log is then added
        // as in the early-exit paths.
        String logSuccess = "compressFiles success zipFileCount: " + zipFileCount;
        FeedbackLogExporter.INSTANCE.appendLog(logSuccess);
        FeedbackLogExporter.INSTANCE.addLogToZip(zos);

        try {
            // closeEntry ends the entry still open, and close writes the zip's central directory;
            // without it the archive cannot be read.
            zos.closeEntry();
            zos.close();
        } catch (IOException e) {
            Log.e(TAG, "printStackTrace", e);
            DualLogFacade.errorThrowableFormat(TAG, "compressFiles zos.closeEntry()", e);
            return new Pair(-1011, "");
        }

        DualLogFacade.debug(TAG, "compressFiles success zipFileCount: " + zipFileCount);
        return new Pair(0, zipFile.getAbsolutePath());
    }

    /**
     * Every entry is written under dest, and entries that would resolve outside it are skipped.
     */
    public void decompressZip(File src, File dest) throws Exception {
        final CheckedInputStream checksum = new CheckedInputStream(new FileInputStream(src), new CRC32());
        final ZipInputStream zis = new ZipInputStream(checksum);
        extractEntries(dest, zis);
        zis.close();
    }

    public void decompressPath(String src) throws Exception {
        decompressToParent(new File(src));
    }

    public void decompressPathTo(String src, String dest) throws Exception {
        decompressTo(new File(src), dest);
    }

    /**
     * Path-based wrapper that turns the destination string into a File for compressToZip.
     */
    public void compressTo(File src, String dest) throws Exception {
        compressToZip(src, new File(dest));
    }

    /**
     * Path-based wrapper that turns the destination string into a File for decompressZip.
     */
    public void decompressTo(File src, String dest) throws Exception {
        decompressZip(src, new File(dest));
    }
}
