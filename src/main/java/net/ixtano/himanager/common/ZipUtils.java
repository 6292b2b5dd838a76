/*
 * Extracts every entry of a zip file into a destination directory, creating the directory and any
 * parent folders as needed. The destination's canonical path is used as a prefix that each entry's
 * resolved path must start with, and an entry outside it stops extraction with an IOException.
 * Entries extracted before that remain on disk. The archive is closed in a finally block whatever
 * happens.
 */
package net.ixtano.himanager.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {

    /**
     * 解压zip包
     * 
     * @param zipFile 要解压的文件
     * @param descDir 解压后的文件夹
     */
    @SuppressWarnings("rawtypes")
    public static void unzip(File zipFile, String descDir) throws IOException {
        File pathFile = new File(descDir);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        String destRoot = pathFile.getCanonicalPath();
        // The trailing separator stops a sibling such as /data/out2 from passing the prefix check
        // for /data/out.
        if (!destRoot.endsWith(File.separator)) {
            destRoot = destRoot + File.separator;
        }
        ZipFile zip = new ZipFile(zipFile);
        try {
        for (Enumeration entries = zip.entries(); entries.hasMoreElements();) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            InputStream in = zip.getInputStream(entry);
            String name = entry.getName();
            // 将ISO-8859-1解读的条目名按GB2312重新解码
            if (Charset.forName("ISO-8859-1").newEncoder().canEncode(name)) {
                name = new String(name.getBytes("8859_1"), "GB2312");
            }
            String outPath = descDir + File.separator + name;
            File file = new File(outPath);
            // Canonical resolution collapses ".." segments, so a name like "../x" resolves outside
            // destRoot and is rejected.
            if (!file.getCanonicalPath().startsWith(destRoot)) {
                in.close();
                throw new IOException("Entry is outside of the target dir: " + entry.getName());
            }
            if (entry.isDirectory()) {
                file.mkdirs();
                in.close();
                continue;
            }
            // Missing parent folders are created here because file entries can arrive without a
            // preceding directory entry.
            if (!file.exists()) {
                File fileParentDir = file.getParentFile();

                if (!fileParentDir.exists()) {
                    fileParentDir.mkdirs();
                }

                file.createNewFile();
            }

            OutputStream out = new FileOutputStream(file);
            // The copy uses a 1 MB buffer for each file, and an existing file is overwritten.
            byte[] buf1 = new byte[1024 * 1024];
            int len;
            while ((len = in.read(buf1)) > 0) {
                out.write(buf1, 0, len);
            }
            in.close();
            out.close();

        }
        } finally {
            zip.close();
        }
    }

}
