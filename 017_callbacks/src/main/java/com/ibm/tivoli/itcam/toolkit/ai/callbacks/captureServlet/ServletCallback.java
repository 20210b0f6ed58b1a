/*
 * Tracks servlet calls on each thread and reports them to turbo servlet listeners.
 * fastStartOfServlet pushes a marker on the thread context, saves the request and response on a
 * per-thread chain, opens a turbo transaction and sends start events. endOfServlet flushes back to
 * the marker, sends stop events through postTurboTransactionComplete, pops the stack and restores
 * the previous request. The two calls must be paired on the same thread, and both report errors
 * instead of throwing them into the web container.
 */
package com.ibm.tivoli.itcam.toolkit.ai.callbacks.captureServlet;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.AspectBase;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.AspectManagerBoot;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IAspectManagerBoot;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IPerThreadContext;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IThreadContextStore;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboAspectEventListener;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboListenerWrapper;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboServletEventListener;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboTransactionGenerator;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The servlet request aspect shared by the web container callbacks: the
 * start of a servlet call opens a ServletMethod turbo transaction on the
 * thread and tells the servlet listeners; its end tells them again and closes
 * it.  It belongs to the SERVLET aspect family.
 */
public class ServletCallback extends AspectBase implements ITurboTransactionGenerator
{
	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.callbacks.captureServlet.ServletCallback";
	private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

	/** The transaction id of ServletMethod, also used as the stack marker */
	private static final short SERVLET_TRANSACTION_ID = 1;
	private static final String SERVLET_TRANSACTION_NAME = "ServletMethod";

	/**
	 * Created lazily by getInstance under the class lock.
	 */
	private static ServletCallback instance;

	private IThreadContextStore tcs;
	/**
	 * Volatile because enable can run on another thread than the request threads that read it; it
	 * starts as the result of registering the SERVLET aspect.
	 */
	private volatile boolean enabled;
	/** the request and response of the servlet call running on the thread */
	private ThreadLocal currentRequest = new ThreadLocal();

	private ServletCallback()
	{
		IAspectManagerBoot mgr = AspectManagerBoot.getInstance();
		tcs = mgr.getThreadContextStore();
		enabled = mgr.registerNewAspect("SERVLET", this);
	}

	public static synchronized ServletCallback getInstance()
	{
		if (instance == null) {
			instance = new ServletCallback();
		}
		return instance;
	}

	public void enable(boolean setEnabled)
	{
		enabled = setEnabled;
	}

	public boolean isTurboModeSupported(ITurboAspectEventListener listener)
	{
		// Only listeners of this type get turbo events, which is what lets the event loops cast
		// each chosen listener to ITurboServletEventListener.
		return listener instanceof ITurboServletEventListener;
	}

	/**
	 * Start of a servlet call.
	 *
	 * @param consumerMask the consumers of the calling class (edge in the low,
	 *   nested in the high 16 bits)
	 */
	public void fastStartOfServlet(int consumerMask, String servletName, String moduleName, String unused,
			Object servletWrapper, HttpServletRequest request, HttpServletResponse response, String appName)
	{
		final String METHOD = "fastStartOfServlet";
		try {
			IPerThreadContext currentThread = tcs.getContextForCurrentThread();
			// The marker is pushed even when nobody listens, so endOfServlet always finds it.
			currentThread.push(SERVLET_TRANSACTION_ID);
			// Each entry is {request, response, previous entry}, so nested servlet calls form a
			// chain. It is set before the enabled check, so every endOfServlet has an entry to
			// unlink.
			currentRequest.set(new Object[] { request, response, currentRequest.get() });
			int interestedParties = getInterestedPartiesString(consumerMask, currentThread);
			if (!enabled || interestedParties == 0) {
				return;
			}
			// A top transaction level of -1 means no transaction is open on the thread yet, so
			// this call is the edge request; otherwise it is nested.
			byte requestType = (currentThread.getTopTransactionStackLevel() == -1)
					? ITurboAspectEventListener.EDGE_REQUEST : ITurboAspectEventListener.NESTED_REQUEST;
			// If the thread context does not start the transaction, no start events are sent.
			if (!currentThread.startTurboTransaction(SERVLET_TRANSACTION_ID, this, interestedParties)) {
				return;
			}
			// Read once into a local, so the null check and the loop use the same array.
			ITurboListenerWrapper[] listeners = turboListeners;
			for (int i = 0; listeners != null && i < listeners.length; i++) {
				// A listener is chosen when its id shares a bit with the mask. With mask 5 (binary
				// 101), ids 4 and 1 are notified and id 2 is skipped.
				if ((interestedParties & listeners[i].getListenerId()) > 0) {
					ITurboServletEventListener listener = (ITurboServletEventListener) listeners[i].getEventListener();
					if (isVisible(listener, requestType)) {
						listener.servletStartEvent(requestType, SERVLET_TRANSACTION_ID, currentThread,
								request.getRemoteAddr(), request.getScheme(), request.getLocalName(),
								request.getRequestURI(), request.getMethod(), request, servletName, null,
								new String[] { "ApplicationName" }, new Object[] { appName });
					}
				}
			}
		} catch (Throwable t) {
			// Errors are reported and traced but never passed back to the servlet being monitored.
			BcmBootstrap.exceptionOccurred(ServletCallback.class, METHOD, t);
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
			}
		}
	}

	/**
	 * End of a servlet call; t is what it threw, or null.
	 */
	public void endOfServlet(String servletName, String moduleName, Throwable t)
	{
		final String METHOD = "endOfServlet";
		try {
			IPerThreadContext currentThread = tcs.getContextForCurrentThread();
			// The transaction is ended and the stack popped only when this returns true for the
			// servlet marker.
			if (currentThread.flushRequestsOnStackTo(SERVLET_TRANSACTION_ID)) {
				if (t != null) {
					currentThread.setException(t);
				}
				short turboTranId = currentThread.getTurboTransactionId();
				// A positive id means a turbo transaction is open on the thread, and stop events
				// are sent only then.
				if (turboTranId > 0) {
					// The saved entry gives the request and response of the call now ending. With
					// none saved, null is passed and the events carry null request fields.
					Object[] saved = (Object[]) currentRequest.get();
					postTurboTransactionComplete(saved != null ? (HttpServletRequest) saved[0] : null,
							saved != null ? (HttpServletResponse) saved[1] : null,
							t == null ? ITurboAspectEventListener.ARM_STATUS_GOOD : ITurboAspectEventListener.ARM_STATUS_FAILED,
							currentThread, turboTranId);
				}
				// The argument is true for a normal end and false when the servlet threw.
				currentThread.pop(t == null);
			}
			// This unlinking runs whether or not the marker was found, so the chain stays in step
			// with the starts. After two nested starts and one end, the outer call's request is
			// current again.
			Object[] ended = (Object[]) currentRequest.get();
			currentRequest.set(ended != null ? ended[2] : null);
		} catch (Throwable e) {
			BcmBootstrap.exceptionOccurred(ServletCallback.class, METHOD, e);
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
			}
		}
	}

	/**
	 * Tells the servlet listeners of the thread's transaction that it ended
	 * with the given status.
	 */
	public void postTurboTransactionComplete(HttpServletRequest request, HttpServletResponse response, int status,
			IPerThreadContext currentThread, short transactionIdx)
	{
		ITurboListenerWrapper[] listeners = turboListeners;
		if (listeners == null || listeners.length == 0) {
			return;
		}
		// When called from endOfServlet, the servlet's frame is not yet popped, so the edge test
		// compares the top transaction level with the current stack level.
		byte requestType = (currentThread.getTopTransactionStackLevel() == currentThread.getStackLevel())
				? ITurboAspectEventListener.EDGE_REQUEST : ITurboAspectEventListener.NESTED_REQUEST;
		// The mask comes from the thread context, not from a consumer mask argument as in
		// fastStartOfServlet.
		int interestedParties = currentThread.getTurboConsumerMask();
		for (int i = 0; i < listeners.length; i++) {
			if ((interestedParties & listeners[i].getListenerId()) > 0) {
				ITurboServletEventListener listener = (ITurboServletEventListener) listeners[i].getEventListener();
				if (isVisible(listener, requestType)) {
					listener.servletStopEvent(requestType, SERVLET_TRANSACTION_ID, currentThread,
							request != null ? request.getRemoteAddr() : null,
							request != null ? request.getScheme() : null,
							request != null ? request.getLocalName() : null,
							request != null ? request.getRequestURI() : null,
							request != null ? request.getMethod() : null, null,
							status, null, null);
				}
			}
		}
	}

	public void turboTransactionFailed(short transactionId, IPerThreadContext currentThread)
	{
		// Reports a failed end with no request or response, so the stop events carry null request
		// fields.
		postTurboTransactionComplete(null, null, ITurboAspectEventListener.ARM_STATUS_FAILED, currentThread, transactionId);
	}

	/**
	 * Asks the listener whether it wants this kind of request, passing the servlet transaction id
	 * and name.
	 */
	private static boolean isVisible(ITurboAspectEventListener listener, byte requestType)
	{
		if (requestType == ITurboAspectEventListener.EDGE_REQUEST) {
			return listener.edgeRequestsVisible(SERVLET_TRANSACTION_ID, SERVLET_TRANSACTION_NAME);
		}
		return listener.nestedRequestsVisible(SERVLET_TRANSACTION_ID, SERVLET_TRANSACTION_NAME);
	}
}
