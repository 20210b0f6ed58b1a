package com.welnomex.command.monitoring;

/**
 * A web module of an application, one element of cai.getWebAppComponents. An application lists
 * its EJB and web modules together as Component.
 */
public interface WebAppComponent extends Component {
}
