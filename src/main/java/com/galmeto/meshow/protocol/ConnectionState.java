/*
 * Lifecycle states for a connection, with NONE alongside three named stages.
 */
package com.galmeto.meshow.protocol;

public enum ConnectionState {
  CONNECTING, CONNECTED, CLOSED, NONE
}
