package org.caltavia;

import java.net.InetSocketAddress;

import org.caltavia.framing.Frame;

/**
 * Connection as seen by a policy handler: it sends frames and exposes the peer's and its own
 * address.
 */
public interface PolicyConnection
{
  void sendFrame( Frame framedata );
  

  public InetSocketAddress getRemoteAddress();

  /**
   * The address this side listens on. PolicyAdapter treats null as an unbound socket and throws.
   */
  public InetSocketAddress getLocalAddress();
}
