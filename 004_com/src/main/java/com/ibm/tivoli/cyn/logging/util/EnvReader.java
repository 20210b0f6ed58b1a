package com.ibm.tivoli.cyn.logging.util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Copies one process stream line by line to a PrintStream on its own thread, so a full stdout or
 * stderr pipe cannot block the child.
 */
public class EnvReader extends Thread {

	/**
	 * Name of this class
	 */
	private static final String CLASSNAME = "EnvReader";

	private InputStream inStream = null;

	private PrintStream outStream = null;

	/**
	 * Constructor.
	 *
	 * @param is the input stream to be read
	 * @param os the stream to which the input is written
	 */
	protected EnvReader(InputStream is, PrintStream os) {
		inStream = is;
		outStream = os;
	}


	/**
	 * Called when this thread is started. Reads and stores the output.
	 */
	public void run() {

		BufferedReader reader = null;
		PrintWriter writer = null;

		try {
			/*
			 * Initialize the streams and writer & read the input lines
			 * one by one until there are no more lines left to be read
			 */
			reader = new BufferedReader(new InputStreamReader(inStream));

			writer = new PrintWriter(outStream);

			String nextLine = null;

			// Flushed per line so the target holds all output read so far even if reading stops
			// early.
			while ((nextLine = reader.readLine()) != null) {
				writer.println(nextLine);
				writer.flush();
			}
		}
		catch (IOException ioe) {
			/*
			 * An unrecoverable error happened while reading from the input
			 * stream. Terminate gracefully.
			 */
			writer.println(ioe.getMessage());
		}
		return;
	}


	/**
	 * Gets and returns the value of the specified W32 environment variable.
	 *
	 * @param var string representing the environment variable whose value
	 *        needs to be retrieved.
	 * @return  the environment variable's value or null if not found.
	 */
	public static String getW32EnvVar(String var) {

		// If the variable is unset, cmd.exe echoes the argument back unchanged; that case is
		// turned into null below.
		String[] cmdArgs = {"cmd.exe", "/C", "echo", var};

		String result = execCmd(cmdArgs);

		if (null != result && result.equals(var))
			result = null;

		return result;
	}


	/**
	 * Gets and returns the value of the specified UNIX environment variable.
	 *
	 * @param var string representing the environment variable whose value
	 *        needs to be retrieved.
	 * @return  the command output, or null if an error occurs.
	 */
	public static String getUNIXEnvVar(String var) {

		// With -c only "echo" is the script and var becomes $0, so the command prints an empty
		// line; callers get "" rather than the value.
		String[] cmdArgs = {"/bin/sh", "-c", "echo", var};

		return execCmd(cmdArgs);
	}


	/**
	 * Carries out the specified system command and returns the result
	 * as a String.
	 *
	 * @param cmdArgs the commandline components to be executed
	 * @return a String representation of the command output or null if
	 *               an error occurs.
	 */
	protected static String execCmd(String[] cmdArgs) {

		final String METHOD = "execCmd()";
		final String NEWLINE = System.getProperty("line.separator");

		String result = null;

		try {
			/*
			 * Spawn the process
			 */
			Process process = Runtime.getRuntime().exec(cmdArgs);

			/*
			 * Read the output & err streams on two separate threads
			 */
			ByteArrayOutputStream errBytes = new ByteArrayOutputStream();
			PrintStream errStream = new PrintStream(errBytes);
			EnvReader err = new EnvReader(process.getErrorStream(), errStream);

			ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
			PrintStream outStream = new PrintStream(outBytes);
			EnvReader out = new EnvReader(process.getInputStream(), outStream);

			/*
			 * --- start the reader threads ---
			 */
			err.start();
			out.start();

			/*
			 * Wait till the process exits
			 */
	        process.waitFor();
	
			/*
			 * Wait for the above threads to finish
			 */
			err.join();
			out.join();

			// Only stdout is returned; stderr is collected and then dropped.
			result = outBytes.toString();

			// Trim removes the trailing line separator written by the reader, e.g. "C:\\tmp\r\n"
			// becomes "C:\\tmp".
			if (null != result)
				result = result.trim();
		}
		catch (InterruptedException intrException) {
			error(METHOD, "got InterruptedException," + NEWLINE + 
					"    " + intrException.getMessage());
			result = null;
		}
		catch (IOException ioException) {
			error(METHOD, "couldn't execute command," + NEWLINE + 
					"    " + ioException.getMessage());
			result = null;
		}

		return result;
	}


	/**
	 * Use this method to print out any runtime error messages.
	 *
	 * @param inMethod the name of the method in which this error occured.
	 * @param text the error message that needs to be printed.
	 */
	public static void error(String inMethod, String text) {
	   System.err.println("EnvReader::" + inMethod + " -- " + text);
	}
}
