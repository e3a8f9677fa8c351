/*
 * Tests the default behavior of PolicyAdapter through an empty subclass and a PolicyConnection
 * whose local address each test sets and which keeps the last frame sent. The policy file is built
 * from the local port, a connection with no local address throws PolicyException, and a ping is
 * answered with a pong carrying the same payload buffer.
 */
package org.caltavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

import org.caltavia.exceptions.PolicyException;
import org.caltavia.framing.Frame;
import org.caltavia.framing.Opcode;
import org.junit.Test;

public class PolicyAdapterTest {
  private final PolicyAdapter adapter = new PolicyAdapter() {};
  private InetSocketAddress local;
  /**
   * The frame most recently passed to sendFrame; it is null until something is sent.
   */
  private Frame sent;
  private final PolicyConnection conn = new PolicyConnection() {
    public void sendFrame( Frame frame ) { sent = frame; }
    public InetSocketAddress getRemoteAddress() { return new InetSocketAddress( "127.0.0.1", 52311 ); }
    public InetSocketAddress getLocalAddress() { return local; }
  };

  @Test
  public void policyFileAllowsTheListeningPort() throws Exception {
    local = new InetSocketAddress( "127.0.0.1", 843 );
    // The listening port, 843, shows up as to-ports, and the string ends with a NUL character.
    assertEquals( "<cross-domain-policy><allow-access-from domain=\"*\" to-ports=\"843\" /></cross-domain-policy>\0",
        adapter.getPolicyFile( conn ) );
  }

  @Test( expected = PolicyException.class )
  public void unboundConnectionHasNoPolicy() throws Exception {
    // local is never set in this test, so getLocalAddress returns null.
    adapter.getPolicyFile( conn );
  }

  @Test
  public void pingIsAnsweredWithPong() {
    final ByteBuffer payload = ByteBuffer.wrap( new byte[]{ 1, 2 } );
    adapter.handlePing( conn, new Frame() {
      public Opcode getOpcode() { return Opcode.PING; }
      public ByteBuffer getPayloadData() { return payload; }
    } );
    assertEquals( Opcode.PONG, sent.getOpcode() );
    // The pong must carry the very same buffer object, not a copy.
    assertSame( payload, sent.getPayloadData() );
  }
}
