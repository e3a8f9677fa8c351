/*
 * Supplies default policy handling: a policy document naming the connection's local port, pong
 * replies to pings, and a new StandardDraft on every createDraft call.
 */
package org.caltavia;

import java.net.InetSocketAddress;

import org.caltavia.exceptions.PolicyException;
import org.caltavia.framing.ControlFrame;
import org.caltavia.framing.Frame;
import org.caltavia.framing.Opcode;
import org.caltavia.drafts.Draft;
import org.caltavia.drafts.StandardDraft;

public abstract class PolicyAdapter
  implements PolicyHandler
{
  @Override
  public final String getPolicyFile( PolicyConnection conn )
    throws PolicyException
  {
    InetSocketAddress socket;
    if( ( socket = conn.getLocalAddress() ) != null ) {
      int port = socket.getPort();
      
      // Allows any domain on the local port, so port 843 gives to-ports="843"; the document ends
      // with a NUL character.
      StringBuffer xml = new StringBuffer( 90 );
      xml.append( "<cross-domain-policy>" )
         .append( "<allow-access-from domain=\"*\" to-ports=\"" )
         .append( port )
         .append( "\" /></cross-domain-policy>" )
         .append( '\0' );
      return xml.toString();
    } else {
      throw new PolicyException( "socket not bound" );
    }
  }

  @Override
  public final void handlePing( PolicyConnection conn, Frame ping ) {
    // The pong is built from the ping frame, then given the PONG opcode.
    ControlFrame pong = new ControlFrame( ping );
    pong.setOpcode( Opcode.PONG );
    conn.sendFrame( pong );
  }

  @Override
  public final Draft createDraft() {
    return new StandardDraft();
  }
}
