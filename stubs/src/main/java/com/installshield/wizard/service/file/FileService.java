// Stand-in for com.installshield.wizard.service.file.FileService of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.wizard.service.file;

import com.installshield.util.FileAttributes;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * File operations of the wizard ("fileService"), done on the local file system.
 */
public class FileService implements Service {

    public boolean fileExists(String name) throws ServiceException {
        return new File(name).exists();
    }

    public boolean isFile(String name) throws ServiceException {
        return new File(name).isFile();
    }

    public boolean isDirectory(String name) throws ServiceException {
        return new File(name).isDirectory();
    }

    public boolean isDirectoryWritable(String name) throws ServiceException {
        File dir = new File(name);
        return dir.isDirectory() && dir.canWrite();
    }

    public String getParent(String name) throws ServiceException {
        return new File(name).getParent();
    }

    public String createFileName(String directory, String name) throws ServiceException {
        return new File(directory, name).getPath();
    }

    /**
     * @throws ServiceException when the name is empty or holds a character no file name may hold
     */
    public void validateFileName(String name) throws ServiceException {
        if (name == null || name.trim().length() == 0 || name.indexOf('\0') > -1) {
            throw new ServiceException("invalid file name: " + name);
        }
    }

    /**
     * Creates the directory and its missing parents.
     */
    public void createDirectory(String name) throws ServiceException {
        File dir = new File(name);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new ServiceException("cannot create directory " + name);
        }
    }

    /**
     * Deletes the directory with everything in it.
     */
    public void deleteDirectory(String name) throws ServiceException {
        delete(new File(name));
    }

    public void createAsciiFile(String name, String[] lines) throws ServiceException {
        try {
            PrintWriter out = new PrintWriter(new FileWriter(name));
            for (int i = 0; i < lines.length; i++) {
                out.println(lines[i]);
            }
            out.close();
        } catch (IOException e) {
            throw new ServiceException("cannot write " + name, e);
        }
    }

    public void copyDirectory(String source, String target, boolean subdirectories, boolean overwrite) throws ServiceException {
        try {
            copy(new File(source), new File(target), subdirectories, overwrite);
        } catch (IOException e) {
            throw new ServiceException("cannot copy " + source + " to " + target, e);
        }
    }

    /**
     * @param filter 1 lists the subdirectories only, any other value every entry
     */
    public String[] getDirectoryList(String directory, int filter) throws ServiceException {
        File[] files = new File(directory).listFiles();
        if (files == null) {
            throw new ServiceException("not a directory: " + directory);
        }
        Vector names = new Vector();
        for (int i = 0; i < files.length; i++) {
            if (filter != 1 || files[i].isDirectory()) {
                names.add(files[i].getName());
            }
        }
        return (String[]) names.toArray(new String[names.size()]);
    }

    public FileAttributes getFileAttributes(String name) throws ServiceException {
        File file = new File(name);
        if (!file.exists()) {
            throw new ServiceException("no such file: " + name);
        }
        return new FileAttributes(file);
    }

    public void setFileExecutable(String name) throws ServiceException {
        if (!new File(name).setExecutable(true, false)) {
            throw new ServiceException("cannot make executable: " + name);
        }
    }

    /**
     * @return the roots of the file systems
     */
    public String[] getPartitionNames() throws ServiceException {
        File[] roots = File.listRoots();
        String[] names = new String[roots.length];
        for (int i = 0; i < roots.length; i++) {
            names[i] = roots[i].getPath();
        }
        return names;
    }

    /**
     * @return the longest of the partition names that starts the path, or null
     */
    public String getPartitionName(String path, String[] partitionNames) throws ServiceException {
        String absolute = new File(path).getAbsolutePath();
        String found = null;
        for (int i = 0; i < partitionNames.length; i++) {
            if (absolute.startsWith(partitionNames[i]) && (found == null || partitionNames[i].length() > found.length())) {
                found = partitionNames[i];
            }
        }
        return found;
    }

    /**
     * @return the bytes free on the partition
     */
    public long getPartitionFreeSpace(String partitionName) throws ServiceException {
        return new File(partitionName).getUsableSpace();
    }

    private static void delete(File file) throws ServiceException {
        File[] children = file.listFiles();
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                delete(children[i]);
            }
        }
        if (file.exists() && !file.delete()) {
            throw new ServiceException("cannot delete " + file);
        }
    }

    private static void copy(File source, File target, boolean subdirectories, boolean overwrite) throws IOException {
        target.mkdirs();
        File[] files = source.listFiles();
        if (files == null) {
            throw new IOException("not a directory: " + source);
        }
        for (int i = 0; i < files.length; i++) {
            File to = new File(target, files[i].getName());
            if (files[i].isDirectory()) {
                if (subdirectories) {
                    copy(files[i], to, true, overwrite);
                }
            } else if (overwrite || !to.exists()) {
                InputStream in = new FileInputStream(files[i]);
                OutputStream out = new FileOutputStream(to);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
            }
        }
    }
}
