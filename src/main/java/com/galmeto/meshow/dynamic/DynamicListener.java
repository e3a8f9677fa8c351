/*
 * Empty listener interface that RadioStreamPlayer holds and PlayerEventHandler checks for null.
 */
package com.galmeto.meshow.dynamic;

public interface DynamicListener {
	
		
}
