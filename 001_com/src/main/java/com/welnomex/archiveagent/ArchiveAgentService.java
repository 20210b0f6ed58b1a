package com.welnomex.archiveagent;

import com.welnomex.archiveagent.pmi.smf.SmfDailyService;
import com.welnomex.kernel.common.WelnomexServiceIntf;

/**
 * The archive agent service that the kernel hands out under the name "ARCHIVEAGENT".
 * The object is serialized to the caller and opens its own connections to the archive agent.
 */
public interface ArchiveAgentService extends WelnomexServiceIntf
{
    /**
     * A new producer for the given queue type on each call.
     * @param queue queue type
     * @throws ArchiveAgentExceptionInvalidQueueType if the archive agent has no such queue type
     * @throws ArchiveAgentExceptionCommunication if the archive agent cannot be reached
     */
    public Producer getProducer(String queue)
        throws ArchiveAgentExceptionInvalidQueueType, ArchiveAgentExceptionCommunication;

    /**
     * A new consumer that reads the given queue type over a socket, on each call.
     * @param queue queue type
     * @throws ArchiveAgentExceptionInvalidQueueType if the archive agent has no such queue type
     * @throws ArchiveAgentExceptionCommunication if the archive agent cannot be reached
     */
    public Consumer getConsumer(String queue)
        throws ArchiveAgentExceptionInvalidQueueType, ArchiveAgentExceptionCommunication;

    /**
     * A new consumer that reads the given queue type inside the archive agent's own process.
     * @param queue queue type
     * @throws ArchiveAgentExceptionInvalidQueueType if the archive agent has no such queue type
     * @throws ArchiveAgentExceptionCommunication if the archive agent cannot be reached
     */
    public Consumer getInProcessConsumer(String queue)
        throws ArchiveAgentExceptionInvalidQueueType, ArchiveAgentExceptionCommunication;

    /**
     * The remote service that stores SMF daily records.
     * @throws ArchiveAgentExceptionCommunication if the archive agent cannot be reached
     */
    public SmfDailyService getSmfDailyService() throws ArchiveAgentExceptionCommunication;

    /**
     * Sets the component id that this service's connections announce to the archive agent.
     * @param cid component id
     */
    public void setComponentID(String cid);
}
