package com.ibm.wsam.update.logging;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Raw output of the log lines: appends each line to the log file, or writes it to standard
 * output until a file is set.
 */
public class FileOutputter {

	private PrintWriter writer;

	public synchronized void setFile(String logFile) throws IOException {
		PrintWriter newWriter = new PrintWriter(new FileWriter(logFile, true), true);
		if (writer != null) {
			writer.close();
		}
		writer = newWriter;
	}

	public synchronized void output(String logMessage) {
		if (writer == null) {
			System.out.println(logMessage);
		} else {
			writer.println(logMessage);
		}
	}
}
