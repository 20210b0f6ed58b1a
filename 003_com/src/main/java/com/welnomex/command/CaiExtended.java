package com.welnomex.command;

import java.rmi.RemoteException;
import java.util.Map;
import java.util.Set;

/**
 * Remote interface of the command agent for requests named by a function string
 * (for example "getmemorymonitor" and "setmemorymonitor"), with their arguments in a map.
 * Command agents that predate it implement cai alone, so callers that cast a PPEPROBE
 * service to CaiExtended fall back to cai on a ClassCastException.
 */
public interface CaiExtended extends cai {

    /**
     * This is a remote call, so the parameters map and everything in it must be serializable,
     * and so must the elements of the returned set.
     */
    public Set returnData(String functionRequired, Map parameters) throws RemoteException;
}
