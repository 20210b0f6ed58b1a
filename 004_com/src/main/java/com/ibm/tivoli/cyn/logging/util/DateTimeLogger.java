/*
 * Builds print streams over the process's standard output and error descriptors that stamp each
 * println(String) line with the current date; every getter call creates a new stream and
 * overwrites its static field.
 */
package com.ibm.tivoli.cyn.logging.util;

import java.io.BufferedOutputStream;
import java.io.FileDescriptor;
import java.io.FileOutputStream;

public class DateTimeLogger {
	
	private static DateTimePrintStream out;
	
	private static DateTimePrintStream err;
	
	public DateTimeLogger() {
		
	}
	
	public static DateTimePrintStream getDateTimeOut(){
		
        FileOutputStream fdOut = new FileOutputStream(FileDescriptor.out);
        // The 128-byte buffer is flushed on each println because autoFlush is true.
        out = new DateTimePrintStream(new BufferedOutputStream(fdOut, 128), true);
        return out;
		
	}
	
	public static DateTimePrintStream getDateTimeErr(){
		
        FileOutputStream fdErr = new FileOutputStream(FileDescriptor.err);
        err = new DateTimePrintStream(new BufferedOutputStream(fdErr, 128), true);	
        return err;
	}
}
