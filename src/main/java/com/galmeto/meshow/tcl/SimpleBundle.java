/*
 * OSGi activator whose start stores the framework's context in the BundleContextFactory singleton;
 * stop does nothing.
 */
package com.galmeto.meshow.tcl;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class SimpleBundle
        implements BundleActivator {
    public void start(BundleContext context) {
        BundleContextFactory.getInstance().setBundleContext(context);
    }

    public void stop(BundleContext context) {
    }
}
