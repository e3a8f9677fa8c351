// Stands in for apkplug's ApkplugOSGIService: the service type a host registers to take the plug-in's calls.
package org.apkplug.Bundle;

import org.osgi.framework.BundleContext;

public interface ApkplugOSGIService {
    Object ApkplugOSGIService(BundleContext context, String serviceName, int type, Object[] objs);
}
