package com.ibm.tivoli.itcam.dc.ttapi;

import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttapi4j.Event;
import ttapi4j.Server;

/**
 * Event aggregation logic for TTAPI
 * 
 * Nested requests with the same name within one top transaction are aggregated in one node with the total number
 * of such requests and their total time.
 * 
 */
public class TTRequestAggregator {
    
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Example Corp\n\n" +
        "5724-L62\n\n" +
        "(C) Copyright Example Corp. 2010 All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" +
        "@(#)64   1.7   itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/ttapi/TTRequestAggregator.java, " +
        "itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 10/11/10 12:00:29\n\n";

    public static final String ID = "@(#)64 " + "  1.7   " +
                    "itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/ttapi/TTRequestAggregator.java, " +
                    "itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 " + "10/11/10 12:00:29";

    public static final String MAINT = "@(#) 205889,207135,209661";

    
    private static final String TRACE_COMPONENT = "CYN.trc.shared.datacollector.ttapi.TTRequestAggregator";
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);
    /**
     * Static and shared by all instances; it is refreshed whenever a top transaction starts, so
     * tracing follows the current log level from then on.
     */
    private static boolean maxTracing = TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX);

    /**
     * Class incapsulates properties related to one nested request
     *
     */
    public final class RequestInfo {

        /**
         * String that is added to the error messages list if we have too many errors
         */
        public final static String MAX_EXCEPTIONS_EXCEEDED_MESSAGE = "Exceptions trimmed. More exceptions generated";

        // Name of this request fully qualified URL or method signature
        private String name;

        // Start time of the aggregate request
        private long startTime;

        // Duration of the aggregate request
        private long duration;

        // Accumulated error messages
        // Null if no errors
        private List errorMessages;

        // Number of requests aggregated into one event
        private int count;

        // Unique id within transaction for use in event creation
        private int id;

        private String eventId;

        private RequestInfo() {
        }

        private void clear() {
            name = null;
            startTime = 0;
            duration = 0;
            count = 0;
        }

        private void setStart(String name, long time) {
            this.name = name;
            startTime = time;
        }

        /**
         * @return Graw duration of the request in milliseconds
         */
        public long getDuration() {
            return duration;
        }

        /**
         * @return In milliseconds
         */
        public long getStartTime() {
            return startTime;
        }

        /**
         * @return End time in milliseconds
         */
        public long getEndTime() {
            return startTime + duration;
        }

        /**
         * @return flag indicatinng if this request had any errors.
         */
        public boolean isSuccess() {
            // An empty error list counts as success just like a null one.
            return errorMessages == null || errorMessages.size() == 0;
        }

        /**
         * @return list o fexception messages, o rnull if not exceptions
         */
        public List getErrorMessages() {
            return errorMessages;
        }

        /**
         * @return number of requests aggregated
         */
        public int getCount() {
            return count;
        }

        /**
         * Create a TTAS start event for this request
         * 
         * @param isImpliedNode
         * @return TTAS event
         */

        public Event getStartEvent(boolean isImpliedNode) {
            // Implied nodes use event type 5 for start and 6 for end; ordinary nodes use 3 and 2.
            Event ev = getEvent(isImpliedNode, true, isImpliedNode ? 5 : 3,
                startTime);
            return ev;
        }

        /**
         * Create end TTAS event for this request
         * 
         * @param isImpliedNode
         * @return TTAS event
         */

        public Event getEndEvent(boolean isImpliedNode) {
            Event ev = getEvent(isImpliedNode, false, isImpliedNode ? 6 : 2,
                startTime + duration);
            return ev;
        }

        private Event getEvent(boolean isImpliedNode, boolean isStarted, int type, long ts) {
            Event event = ttasServer.createEvent();
            // instance
            event.getInstanceID().setTransactionID(isImpliedNode ? getType() + ':' + getEventId() : transactionId);

            // vertical
            event.getVerticalID().setLinkID(isImpliedNode ? getType() + ':' + getEventId() : verticalId);
            event.getVerticalID().setCallerID(7);

            // horizontal
            event.getHorizontalID().setLinkID(isStarted ? getEventId() : "RESPONSE:" + getEventId());
            event.getHorizontalID().setCallerID(7);

            event.setType(type);

            long second = ts / 1000;
            // Milliseconds are split into seconds and microseconds, for example 1234567 ms gives
            // 1234 s and 567000 µs.
            int micro = (int) (ts % 1000) * 1000;
            event.setTimestamp(second, micro);
            return event;
        }

        /**
         * Unique (within this JVM) id for this request
         * 
         * @return id
         */
        public String getEventId() {
            // Computed once and cached; it depends on startTime and id, so it must not be read
            // before both are final for this node.
            if (eventId == null) {
                StringBuffer sb = new StringBuffer();
                sb.append(processId).append(':').append(threadId).append(':').append(startTime).append(':').append(id).append(':').append(
                    name);
                eventId = Utils.processLinkID(sb.toString());
            }
            return eventId;
        }

        private void addErrorMessage(String errorMsg) {
            if (errorMsg != null) {
                if (errorMessages == null) {
                    errorMessages = new ArrayList();
                }
                /* limit number of messages for each node to some max */
                if (errorMessages.size() < getMaxExceptions()) {
                    errorMessages.add(errorMsg);
                } else if (errorMessages.size() == getMaxExceptions()) {
                    errorMessages.add(MAX_EXCEPTIONS_EXCEEDED_MESSAGE);
                }
            }
        }

        private void setEnd(long time) {
            // count is reset to 1 because each finished request counts once before it is merged
            // into an aggregate.
            duration = time - startTime;
            count = 1;
            TTRequestAggregator.TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, "setEnd", "Duration: "+duration);
        }

        /**
         * Request type - name of the aggregator
         * 
         * @return type
         */
        public String getType() {
            return requestType;
        }

        /* (non-Javadoc)
         * @see java.lang.Object#hashCode()
         */
        public int hashCode() {
            final int PRIME = 31;
            int result = 1;
            result = PRIME * result + ((name == null) ? 0 : name.hashCode());
            return result;
        }

        /* (non-Javadoc)
         * @see java.lang.Object#equals(java.lang.Object)
         */
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            final RequestInfo other = (RequestInfo) obj;
            if (name == null) {
                if (other.name != null)
                    return false;
            } else if (!name.equals(other.name))
                return false;
            return true;
        }

        private void add(RequestInfo request) {
            duration += request.duration;
            // Start time of the aggregate stays that of the first request, so its end time is its
            // start plus the summed durations, not the last real end.
            count += request.count;
        }

        /**
         * Check if this object hasn't been init
         * 
         * @return true if 'clear' was called without subsequent 'setStart'
         */
        public boolean isEmpty() {
            // A start time of 0 is treated as "not started", so a real start at time 0 would be
            // ignored on finish.
            return startTime == 0;
        }

        /**
         * Name of the request - URL or ejb method name
         * 
         * @return name of request
         */
        public String getName() {
            return name;
        }

        /**
         * Unique id (withing transaction) to use in request start/stop methods
         * 
         * @param id
         */
        public void setId(int id) {
            this.id = id;
        }
    }

    private Map requests = new HashMap();
    private RequestInfo currentRequest;
    private String requestType;
    private Server ttasServer;
    private String transactionId;
    private String verticalId;
    private int processId;
    private int threadId;
    private int count = 0;
    private int maxExceptions;

    /**
     * @param requestType - name used for nodes - usually NestedRequests or EJBRequest
     * @param ttasServer - server to produce events for
     */
    public TTRequestAggregator(String requestType, Server ttasServer, int processId, int threadId, int maxExceptions) {
        final String METHOD = "TTRequestAggregator(String requestType, Server ttasServer, int processId, int threadId)";
        if (maxTracing) TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { requestType, ttasServer, new Integer(processId),
            new Integer(threadId)});
        this.requestType = requestType;
        this.ttasServer = ttasServer;
        this.processId = processId;
        this.threadId = threadId;
        this.maxExceptions = maxExceptions;
    }

    /**
     * Call when top transaction started
     * 
     * @param transactionId - current transaction id
     * @param verticalId - vertical if if any
     */
    public void topTransactionStarted(String transactionId, String verticalId) {
        final String METHOD = "topTransactionStarted(String transactionId, String verticalId)";
        maxTracing = TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX);
        if (maxTracing) TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, transactionId, verticalId);
        this.transactionId = transactionId;
        this.verticalId = verticalId;
        // Nodes from the previous top transaction are discarded here, so the collection returned
        // by topTransactionFinished must be used before the next start.
        requests.clear();
        currentRequest = null;
        if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
    }

    /**
     * Call when top transaction finished Collection<RequestInfo> nodeList = topTransactionFinished()
     * 
     * @return list of aggregated nested requests (with multiple variations of the same request being aggregated in one)
     */
    public Collection topTransactionFinished() {
        final String METHOD = "topTransactionFinished()";
        if (maxTracing) TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
        // This is a live view of the map, not a copy; it changes when the next top transaction
        // clears the map.
        Collection result = requests.values();
        if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, result);
        return result;
    }

    /**
     * Call to inidicate that nested request started
     * 
     * @param name
     * @param time - in milliseconds
     */
    public void nestedRequestStarted(String name, long time) {
        final String METHOD = "nestedRequestStarted(String name, long time)";
        if (maxTracing) TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, name, new Long(time));
        if (currentRequest == null) {
            currentRequest = new RequestInfo();
        }
        currentRequest.setStart(name, time);
        if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);

    }

    /**
     * Indicate that nested request is stopped.
     * 
     * @param name
     * @param endTime - in milliseconds
     * @param errorMsg - error message, or null if none
     */
    public void nestedRequestFinished(String name, long endTime, String errorMsg) {
        final String METHOD = "nestedRequestStarted(String name, long time)";
        if (maxTracing) TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, name, new Long(endTime));
        // A finish without a matching start, or a second finish after clear, is ignored.
        if (currentRequest != null) {
            if (!currentRequest.isEmpty()) {
                currentRequest.setEnd(endTime);
                aggregateCurrentRequest(errorMsg);
            }
        }
        if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
    }

    private void aggregateCurrentRequest(String errorMsg) {
        RequestInfo aggregated = (RequestInfo) requests.get(currentRequest);
        if (aggregated != null) {
            aggregated.add(currentRequest);
            aggregated.addErrorMessage(errorMsg);
            // The merged request object is reused for the next nested request instead of
            // allocating a new one.
            currentRequest.clear();
        } else {
            currentRequest.setId(getUniqueId());
            currentRequest.addErrorMessage(errorMsg);
            requests.put(currentRequest, currentRequest);
            // The stored object now belongs to the map, so a new one is created at the next nested
            // start rather than overwriting it.
            currentRequest = null;
        }
    }

    private int getUniqueId() {
        // Ids start at 1 and continue increasing for the life of the aggregator; they are not
        // reset per top transaction.
        return ++count;
    }

    public int getMaxExceptions() {
        return maxExceptions;
    }

}
