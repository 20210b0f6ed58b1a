// Stand-in for the application server's web container interface com.ibm.websphere.servlet.event.ServletInvocationListener (told before and after each servlet's service call).
package com.ibm.websphere.servlet.event;

import java.util.EventListener;

public interface ServletInvocationListener extends EventListener {

    void onServletStartService(ServletInvocationEvent event);

    void onServletFinishService(ServletInvocationEvent event);
}
