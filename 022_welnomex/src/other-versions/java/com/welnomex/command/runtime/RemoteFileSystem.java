/*
 * Builds trees of RemoteFileImpl records that describe local files. Each record copies name,
 * paths, timestamp, length, directory flag and existence from java.io.File, and directories expand
 * into child records down to a requested depth. The public overloads canonicalize the path and
 * hand off to one of two private walkers. The digest-aware walker can also open files as jar
 * archives, add one record per entry, and attach lowercase hex MD5 strings. One MessageDigest
 * instance serves the whole walk.
 */
package com.welnomex.command.runtime;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class RemoteFileSystem {
    
    /**
     * Describes only the named path, without canonicalizing it and without listing children even
     * for a directory.
     */
    public static RemoteFileImpl getRemoteFile(String filename) {
	File metaFile = new File( filename );
	RemoteFileImpl result = new RemoteFileImpl( filename );
	result.fileName = metaFile.getName();
	result.absolutePath = metaFile.getAbsolutePath();
	result.path = metaFile.getPath();
	result.parent = metaFile.getParent();
	result.lastModified = metaFile.lastModified();
	result.length = metaFile.length();
	result.directory = metaFile.isDirectory();
	result._exists = metaFile.exists();
	return result;
    }
    
    public static RemoteFileImpl getRemoteFile(String rootFile, int depth) {
	try {
	    // Depth 1 uses the plain walker; any other depth uses the digest walker with no digest,
	    // which also expands archive files into entry records. An IOException from canonicalizing
	    // is printed and becomes a null result.
	    if (depth == 1)
		return getRemoteFile(new File(rootFile).getCanonicalFile(), depth);
	    else
		return getRemoteFile(new File(rootFile).getCanonicalFile(), depth, null);
	} catch (IOException e) {
	    e.printStackTrace();
	    return null;
	}
    }

    /**
     * Rebuilds the tree from the record's absolute path rather than reusing its contents. Any
     * failure, including MD5 being unavailable, is printed and returns null.
     */
    public static RemoteFileImpl getRemoteFile(RemoteFile file, int depth, boolean performMD5) {
	try {
	    String physicalFileName = file.getAbsolutePath();
	    if (performMD5) {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		return getRemoteFile(new File(physicalFileName).getCanonicalFile(), depth, md5);
	    }
	    return getRemoteFile(new File(physicalFileName).getCanonicalFile(), depth, null);
	} catch (IOException e) {
	    e.printStackTrace();
	    return null;
	} catch (Exception e) {
	    e.printStackTrace();
	    return null;
	}
    }
    
    /**
     * Entry records use the jar's absolute path as both absolutePath and parent, and are always
     * marked as existing.
     */
    private static RemoteFileImpl getRemoteJarEntry(File jar, java.util.jar.JarEntry entry) {
	RemoteFileImpl result = new RemoteFileImpl( entry.getName() );
	result.absolutePath = jar.getAbsolutePath();
	result.archiveEntry = true;
	result.parent = jar.getAbsolutePath();
	result.lastModified = entry.getTime();
	result.length = entry.getSize();
	result.directory = entry.isDirectory();
	result._exists = true;
	return result;
    }

    /**
     * depth counts remaining directory levels: 0 stops at the directory, 1 adds immediate children
     * listed with depth 0, and a negative value never reaches 0, so the whole subtree is walked.
     */
    private static RemoteFileImpl getRemoteFile(File metaFile, int depth) {
        RemoteFileImpl result = new RemoteFileImpl( metaFile.getName() );
        result.fileName = metaFile.getName();
        result.absolutePath = metaFile.getAbsolutePath();
	result.path = metaFile.getPath();
	result.parent = metaFile.getParent();
        result.lastModified = metaFile.lastModified();
        result.length = metaFile.length();
        result.directory = metaFile.isDirectory();
        result._exists = metaFile.exists();
        
        if (!result.exists())
            return result;

        if (result.isDirectory()) {
            if (depth == 0)
                return result;
            File[] list = metaFile.listFiles();

            // listFiles gives null on an I/O error, and the directory is then returned without
            // children.
            if (list != null) {
                RemoteFileImpl [] files = new RemoteFileImpl[list.length];

                for (int i = 0; i < list.length; i++)
                    files[i] = getRemoteFile(list[i], depth-1);

                result.setFiles(files);
                return result;
            }
        }

        return result;
    }

    /**
     * Builds the file tree; when a digest is given, an MD5 hash string is
     * calculated for every file and every archive entry.
     */
    private static RemoteFileImpl getRemoteFile(File metaFile, int depth, MessageDigest digest) {
        RemoteFileImpl result = new RemoteFileImpl( metaFile.getName() );
        result.fileName = metaFile.getName();
        result.absolutePath = metaFile.getAbsolutePath();
	result.path = metaFile.getPath();
	result.parent = metaFile.getParent();
        result.lastModified = metaFile.lastModified();
        result.length = metaFile.length();
        result.directory = metaFile.isDirectory();
        result._exists = metaFile.exists();

        if (!result.exists())
            return result;

        if (result.isDirectory()) {
            if (depth == 0)
                return result;

            File[] list = metaFile.listFiles();

            if (list != null) {
                RemoteFileImpl [] files = new RemoteFileImpl[list.length];

                for(int i = 0; i < list.length; i++) {
                    files[i] = getRemoteFile(list[i], depth-1, digest);
                }
                result.setFiles(files);
            }        
        } else if ( result.exists()) {
	    switch ( result.getFileType() ) {
	    // archive file types
	    case 1:
	    case 2:
	    case 4:
		try {
		    // Opened with verification off, so entry signatures are not checked.
		    java.util.jar.JarFile jar = new java.util.jar.JarFile( metaFile, false);
		    try {
		    java.util.Enumeration e = jar.entries();
		    int size = jar.size();
		    // An empty archive gets no child array; otherwise slots fill in enumeration order.
		    if ( size != 0 ) {
			RemoteFileImpl [] files = new RemoteFileImpl[size];
			int i = 0;
			while ( e.hasMoreElements() ) {
			    java.util.jar.JarEntry entry = (java.util.jar.JarEntry)e.nextElement();
			    
			    files[i] = getRemoteJarEntry( metaFile, entry );
			    if ( digest != null ) {
				// A failed entry digest is printed and leaves that entry without a hash; the loop
				// continues.
				try {
				    java.io.InputStream in = jar.getInputStream( entry );
				    files[i].setMD5Hash( getDigestString( digest, in ) );
				    in.close();
				}  catch ( Exception digestException ) {
				    System.out.println( "Cyn digestException" + digestException );
				    digestException.printStackTrace();
				}
			    }
			    i++;
			}
			result.setFiles( files );  
		    }
		    } finally {
			// Closed in finally so the archive is released even when reading entries throws.
			jar.close();
		    }
		} catch ( IOException e ) {
		    // A file that cannot be opened as a jar keeps its record without children.
		    System.out.println( "Cyn digest1Exception" + e );
		    e.printStackTrace();
		}

		break;
	    }


	}
        // A read failure here is printed and leaves the hash unset.
        if (digest != null) {
            try {
                BufferedInputStream in =
                    new BufferedInputStream(new FileInputStream(metaFile.getAbsolutePath()));

                result.setMD5Hash( getDigestString( digest, in ) );
		in.close();
            } catch (Exception e) {
		System.out.println( "Cyn etermining digest"+ e );
                e.printStackTrace();
            }
        }

        return result;
    }

    private static String getDigestString( MessageDigest digest, InputStream in ) throws IOException {
	in.available();
	int defaultBufferSize = 8192;
	byte buffer[] = new byte[defaultBufferSize];
	int count;
            
	// Clears state left from the previous stream, since one digest is shared across the tree.
	digest.reset();
            
	// Reads 8192-byte chunks until end of stream; digest() then returns the hash and resets the
	// digest.
	while ((count = in.read(buffer, 0, defaultBufferSize)) != -1) {
	    digest.update(buffer, 0, count);
	}
	String result =  md5toHex(digest.digest());
	return result;
    }	

    private static String md5toHex(byte[] bytes) {
        char[] hexChars = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
        StringBuffer sb = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // The shift keeps the sign, so the mask is needed: byte 0xA3 is -93, -93 >> 4 is -6,
            // and -6 & 0x0f is 10, giving 'a', then 0xA3 & 0x0f gives '3'.
            sb.append(hexChars[(bytes[i] >> 4) & 0x0f]);
            sb.append(hexChars[bytes[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * Prints each record's dump() and then its children, depth first.
     */
    public static void dumpTree(java.io.PrintStream out, RemoteFile file, int indent) {
	out.print(file.dump());
	RemoteFile[] files = file.getFiles();
	if (files != null) {
	  for (int i=0; i<files.length; i++)
	    dumpTree(out, files[i], indent+1);
	}
    }

    // simple test of function
    public static void main( String args[] ) {
	com.welnomex.command.runtime.RemoteFile file = getRemoteFile( args[0], 0 );
	getRemoteFile( file, 0, true );
	dumpTree( System.out, file, 0 );
    }
}
