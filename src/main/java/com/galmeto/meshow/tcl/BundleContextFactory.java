/*
 * Holds one shared BundleContext behind a lazily created singleton. Callers get the instance
 * through getInstance, store the context with setBundleContext, and read it back later.
 * getBundleContext returns null until a context is set.
 */
package com.galmeto.meshow.tcl;

import org.apkplug.Bundle.BundleInstance;
import org.osgi.framework.BundleContext;

public class BundleContextFactory implements BundleInstance {

	private static BundleContextFactory _instance = null;
	private BundleContext mcontext = null;
	
	private BundleContextFactory(){
		
	}

	
	public static synchronized BundleContextFactory getInstance(){
		if(null == _instance){
			_instance = new BundleContextFactory();
		}
		return _instance;
	}
	
	
	/**
	 * @return the mcontext
	 */
	public BundleContext getBundleContext() {
		return mcontext;
	}

	/**
	 * @param mcontext the mcontext to set
	 */
	public void setBundleContext(BundleContext mcontext) {
		this.mcontext = mcontext;
	}

	

	
}
