/*
 * Holds an opcode and payload taken from another frame when constructed. The opcode can be
 * replaced afterwards with setOpcode; the payload field is final and cannot.
 */
package org.caltavia.framing;

import java.nio.ByteBuffer;

/**
 * A control frame (ping, pong) built as a copy of another frame.
 */
public class ControlFrame implements Frame
{
  private Opcode opcode;
  private final ByteBuffer payload;

  public ControlFrame( Frame frame ) {
    opcode = frame.getOpcode();
    payload = frame.getPayloadData();
  }

  public void setOpcode( Opcode opcode ) {
    this.opcode = opcode;
  }

  @Override
  public Opcode getOpcode() {
    return opcode;
  }

  @Override
  public ByteBuffer getPayloadData() {
    return payload;
  }
}
