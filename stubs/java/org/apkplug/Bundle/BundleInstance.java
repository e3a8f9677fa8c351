// Stands in for apkplug's BundleInstance: the holder of the plug-in's BundleContext.
package org.apkplug.Bundle;

import org.osgi.framework.BundleContext;

public interface BundleInstance {
    BundleContext getBundleContext();

    void setBundleContext(BundleContext context);
}
