package com.welnomex.command.monitoring;

/**
 * An EJB module of an application, one element of cai.getEJBComponents. An application lists
 * its EJB and web modules together as Component.
 */
public interface EJBComponent extends Component {
}
