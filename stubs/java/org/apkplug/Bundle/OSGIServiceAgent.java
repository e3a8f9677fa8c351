// Stands in for apkplug's OSGIServiceAgent: getService looks the service up in the given BundleContext by type
// and filter at each call (real_time); null when none is registered.
package org.apkplug.Bundle;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

public class OSGIServiceAgent<T> {
    public static final int real_time = 0;

    private final BundleContext context;
    private final Class<T> type;
    private final String filter;

    public OSGIServiceAgent(BundleContext context, Class<T> type, String filter, int mode) {
        this.context = context;
        this.type = type;
        this.filter = filter;
    }

    public T getService() {
        try {
            for (ServiceReference<T> ref : context.getServiceReferences(type, filter)) {
                return context.getService(ref);
            }
        } catch (InvalidSyntaxException e) {
            throw new IllegalArgumentException(e);
        }
        return null;
    }
}
