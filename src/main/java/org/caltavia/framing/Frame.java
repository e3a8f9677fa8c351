// A frame sent on a connection: its opcode and payload.
package org.caltavia.framing;

import java.nio.ByteBuffer;

public interface Frame
{
  Opcode getOpcode();

  ByteBuffer getPayloadData();
}
