package org.caltavia;

import java.net.InetSocketAddress;

import org.caltavia.framing.Frame;

/**
 * Connection as seen by a policy handler: it sends frames and exposes the peer address.
 */
public interface PolicyConnection
{
  void sendFrame( Frame framedata );
  

  /**
   * PolicyAdapter treats null as an unbound socket and throws.
   */
  public InetSocketAddress getRemoteAddress();
}
