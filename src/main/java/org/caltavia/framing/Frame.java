/*
 * Read-only view of a frame: its opcode and its payload buffer.
 */
package org.caltavia.framing;

import java.nio.ByteBuffer;

/**
 * A frame sent on a connection: its opcode and payload.
 */
public interface Frame
{
  Opcode getOpcode();

  ByteBuffer getPayloadData();
}
