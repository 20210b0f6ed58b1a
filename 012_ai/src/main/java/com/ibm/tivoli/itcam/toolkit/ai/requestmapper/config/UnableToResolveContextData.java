package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config;

/**
 * Thrown when a request mapper's context engine fails to resolve its context
 * data; the cause holds the real error.
 */
public class UnableToResolveContextData extends Exception {

    private IRequestMapper requestMapper;

    public UnableToResolveContextData(IRequestMapper requestMapper, Throwable cause) {
        super("Unable to resolve the context data of request mapper " +
              (requestMapper != null ? requestMapper.getType() : null), cause);
        this.requestMapper = requestMapper;
    }

    public IRequestMapper getRequestMapper() {
        return requestMapper;
    }
}
