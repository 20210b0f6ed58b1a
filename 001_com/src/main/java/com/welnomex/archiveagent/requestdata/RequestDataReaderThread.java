/*
 * Loops on a queue consumer, dropping records while memory is low and sorting the rest into the
 * shared buffer by record class and request type. Plain request records are first checked for
 * correct method nesting, and all their method records are removed if the nesting is broken. When
 * data trimming is enabled, the constructor schedules a single delete task shared by every reader,
 * and shutdown cancels it. shutdown clears the active flag and interrupts the thread, so a
 * sleeping loop wakes up and exits.
 */
package com.welnomex.archiveagent.requestdata;

import com.welnomex.archiveagent.ArchiveAgentExceptionCommunication;
import com.welnomex.archiveagent.ArchiveAgentExceptionEOF;
import com.welnomex.archiveagent.Consumer;
import com.welnomex.archiveagent.DBDataCleanUp;
import com.welnomex.archiveagent.Server;
import com.welnomex.archiveagent.common.Configuration;
import com.welnomex.archiveagent.common.DeleteData;
import com.welnomex.common.monitor.MemoryMonitor;
import com.welnomex.model.MethodRecord;
import com.welnomex.model.RequestLevelRecord;
import com.welnomex.model.RequestRecord;
import com.welnomex.model.TraceRecord;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

/**
 * Reader thread reads the queue and put record in RequestDataBuffer
 *
 */

public class RequestDataReaderThread extends Thread {

	/** The copyright statement */
	private static final String copyright = "(c) 2002 Example Vendor Ltd.\n" + "All Rights Reserved\n";

	private RequestDataBuffer _buffer;
	/**
	 * Written by shutdown on another thread and read by run, so it must be volatile for run to see
	 * the change.
	 */
	private volatile boolean _active;
	private int _sleepTime;
	/**
	 * Static, so every reader shares one count of consecutive low-memory drops. Any record read
	 * while memory is not low resets it to zero.
	 */
	private static int lowMemCnt = 0;
	private String QUEUE_NAME = "method";
	/**
	 * Static, so only one delete task exists however many readers are built. The null check in
	 * registerDeleteDataTasks keeps a second reader from scheduling it again.
	 */
	private static DeleteData imsDeleteData = null;

	private Configuration _config = null;

	public static final String MSGS_COMPONENT = "CYN.msg.archiveagent";
	public static final String TRACE_COMPONENT = "CYN.trc.archiveagent";
	public static final String ARCHIVEAGENT_MSGS = "com.ibm.tivoli.archiveagent.resource.LogMessages";
	private static final IExtendedLogger MSG_LOGGER =
		LogUtil.getMessageLogger(RequestDataReaderThread.MSGS_COMPONENT, RequestDataReaderThread.ARCHIVEAGENT_MSGS);
	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(RequestDataReaderThread.TRACE_COMPONENT);

	/**
	 * Constructor for consumer thread.
	 * @param config the configuration table
	 * @param buffer buffer shared between reader and writer
	 */
	public RequestDataReaderThread(Configuration config, RequestDataBuffer buffer) {
		super("RequestDataReaderThread");
		_buffer = buffer;
		_active = true;
		_sleepTime = config.REQUESTDATA_READER_SLEEPTIME;
		_config = config;
		// Runs during construction, before the thread starts.
		if (_config.ENABLE_DATATRIMMER) {
			registerDeleteDataTasks();
		}
	}

	private void registerDeleteDataTasks() {
		final String METHOD = "registerDeleteDataTasks";
		if (RequestDataReaderThread.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			RequestDataReaderThread.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}

		try {
			// Schedules deletes on the IMSTHREADS table keyed by REQUESTID, using the configured
			// delay and period. A scheduling failure is only traced and does not stop
			// construction.
			if (_config.IMSTHREADS_DELETE && imsDeleteData == null) {
				imsDeleteData =
					new DeleteData(_config, "IMSTHREADS", "REQUESTID", false, "CURRENTTIME", _config.IMSTHREADS_ELAPSED_TIME);
				DBDataCleanUp.getInstance().schedule(imsDeleteData, _config.IMSTHREADS_DELAY, _config.IMSTHREADS_PERIOD);

			}
		} catch (Exception e) {
			RequestDataReaderThread.TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
		}

		if (RequestDataReaderThread.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			RequestDataReaderThread.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	/**
	 * Consumer thread runs until it is stopped, dequeuing records from the
	 * queue and putting them in the buffer.
	 */
	public void run() {
		final String METHOD = "run";
		if (RequestDataReaderThread.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			RequestDataReaderThread.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		Consumer consumer = null;
		// Each pass either gets a consumer or handles one dequeue, then checks _active again.
		while (_active) {
			if (consumer == null) {
				try {
					// On failure the loop sleeps and tries again on the next pass.
					consumer = Server.getInstance().getArchiveAgentService().getInProcessConsumer(QUEUE_NAME);
				} catch (Exception e) {
					RequestDataReaderThread.TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
					consumer = null;
					try {
						sleep(_sleepTime);
					} catch (InterruptedException interruptedException) {
					}
				}
			}
			if (consumer != null) {
				Object object = null;
				try {
					object = consumer.dequeue();
					// The record has already been taken from the queue, so it is lost when memory
					// is low. The first drop and every 100th in a row are logged as errors, for
					// example drops 1, 100 and 200; the rest are logged at a debug level.
					if (MemoryMonitor.getInstance().getLowMemoryFlag()) {
						object = null;
						lowMemCnt++;
						if (lowMemCnt == 1 || (lowMemCnt > 0 && lowMemCnt % 100 == 0)) {
							RequestDataReaderThread.TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, "Record dropped because of low memory.");
						} else {
							RequestDataReaderThread.TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Record dropped because of low memory.");
						}
					} else {
						lowMemCnt = 0;
					}
					// Covers both an empty queue and a dropped record.
					if (object == null) {
						try {
							sleep(_sleepTime);
						} catch (InterruptedException interruptedException) {
						}
						continue;
					}

					// Type 40 goes to putIMSData and type 41 to putIMSAsyncData with no check.
					// Other request records reach putData only if validRequestRecord returns true.
					// Objects of any other class are silently ignored.
					if (object instanceof RequestRecord) {
						if (((RequestRecord) object).getRequestType() == 40) {
							_buffer.putIMSData((RequestRecord) object);
						}
						else if (((RequestRecord) object).getRequestType() == 41) {
							_buffer.putIMSAsyncData((RequestRecord) object);
						}
						else if (validRequestRecord((RequestRecord) object)) {
							_buffer.putData((RequestRecord) object);
						}
					} else if (object instanceof TraceRecord) {
						_buffer.handleTraceRecord((TraceRecord) object);
					}

				} catch (ArchiveAgentExceptionCommunication e) {
					// Clearing the consumer makes the next pass get a new one from the service.
					RequestDataReaderThread.TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
					consumer = null;
				} catch (ArchiveAgentExceptionEOF e) {
					// Keeps the same consumer, sleeps, and reads again. Any other exception is
					// discarded and the loop goes on at once.
					try {
						sleep(_sleepTime);
					} catch (InterruptedException interruptedException) {
					}
				} catch (Exception excep) {
				}

			}
		}
		if (RequestDataReaderThread.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			RequestDataReaderThread.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	/**
	 * Shut down reader thread.
	 * Cancel delete data task.
	 */
	public void shutdown() {
		final String METHOD = "shutdown";
		if (RequestDataReaderThread.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			RequestDataReaderThread.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		// Must be set before the interrupt, because the interrupted sleep is ignored and only this
		// flag ends the loop.
		_active = false;
		try {
			DBDataCleanUp.getInstance().cancel(imsDeleteData);
		} catch (Exception e) {

		}
		// A restarted reader schedules it again.
		imsDeleteData = null;
		// Interrupting cuts short a sleep in run. A dequeue already under way is not stopped by
		// this.
		this.interrupt();
		if (RequestDataReaderThread.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			RequestDataReaderThread.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}
	/**
	 * Check the request record structure against a stack, and get rid of
	 * all method records in the request if their nesting is broken.
	 */
	public boolean validRequestRecord(RequestRecord requestRecord) {
		Stack matchingRecordStack;
		Stack parentMethodStack;
		boolean success = true;
		RequestLevelRecord origRequestLevelRecord = null;
		MethodRecord origMethodRecord;
		final String METHOD = "validRequestRecord";
		if (RequestDataReaderThread.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			RequestDataReaderThread.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, requestRecord);
		}
		try {
			// matchingRecordStack holds only request-level entries, while parentMethodStack holds
			// both request-level and method entries in nesting order. For example, request enter,
			// method enter, method exit, request exit pops each stack back to empty. Entries left
			// open at the end do not change the result.
			matchingRecordStack = new Stack();
			parentMethodStack = new Stack();
			ArrayList methodList = requestRecord.getMethodList();
			// Main iteration, looking at methods and requests
			for (int i = 0; i < methodList.size(); ++i) {
				Object object = methodList.get(i);
				if (object instanceof RequestLevelRecord) {
					RequestLevelRecord thisRequestLevelRecord = (RequestLevelRecord) object;
					// Each record gets its list index as its sequence, but only up to the point
					// where the method returns early.
					thisRequestLevelRecord.setSeq(i);
					if (thisRequestLevelRecord.getEnterExit() == 1) {
						// get request_level_record line - push
						matchingRecordStack.push(thisRequestLevelRecord);
						parentMethodStack.push(thisRequestLevelRecord);
					} else if (thisRequestLevelRecord.getEnterExit() == 2) {
						// get request_level_record line - pop
						try {
							try  {
								// Returns false without changing the list when no request entry is
								// open.
								origRequestLevelRecord = (RequestLevelRecord) matchingRecordStack.pop();
								// If the last thing on the stack wasn't a request record
								// The request record is probably deeply nested
								if (origRequestLevelRecord.getEnterExit() != 1) {
									return false;
								}
							} catch (Exception e) {
								// stack was empty.
								return false;
							}
							// If a method is still open on top of the stack, the cast fails and
							// the request is marked bad rather than rejected.
							origRequestLevelRecord = (RequestLevelRecord) parentMethodStack.pop();
						} catch (Exception e) {
							success = false;
						}
					}
				} else if (object instanceof MethodRecord) {
					// get method line
					MethodRecord thisMethodRecord = (MethodRecord) object;
					thisMethodRecord.setSeq(i);
					if (thisMethodRecord.getMethodType() == 1) {
						// get method entry - push
						parentMethodStack.push(thisMethodRecord);
					} else if (thisMethodRecord.getMethodType() == 2) {
						// get method exit - pop
						try  {
							// If a request-level record is on top, the cast throws and the catch
							// marks the request bad. An empty stack is handled the same way.
							origMethodRecord = (MethodRecord) parentMethodStack.pop();
							// If the last thing on the stack wasn't a method record
							// The method record is probably deeply nested
							if (origMethodRecord.getMethodType() != 1) {
								success = false;
							}
						} catch (Exception e) {
							success = false;
						}
					}
				}
			}
			// Removes only the method records; request-level records stay in the list.
			if (!success) {
				// get rid of all methods in the request since it's wrong.
				Iterator iter = methodList.iterator();
				while (iter.hasNext()) {
					if (iter.next() instanceof MethodRecord) {
						iter.remove();
					}
				}
			}
			if (RequestDataReaderThread.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				RequestDataReaderThread.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, true);
			}
			// Reached both for valid requests and for requests whose methods were removed; only
			// the early false returns keep the record out of the buffer.
			return true;
		} finally {
			matchingRecordStack = null;
			parentMethodStack = null;
		}
	}
}
