// Stand-in for the application server's web container interface com.ibm.websphere.servlet.event.ServletErrorListener (told of servlet init, service and destroy errors).
package com.ibm.websphere.servlet.event;

import java.util.EventListener;

public interface ServletErrorListener extends EventListener {

    void onServletInitError(ServletErrorEvent event);

    void onServletServiceError(ServletErrorEvent event);

    void onServletDestroyError(ServletErrorEvent event);

    void onServletServiceDenied(ServletErrorEvent event);
}
