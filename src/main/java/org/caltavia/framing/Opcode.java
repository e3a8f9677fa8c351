// Frame opcodes.
package org.caltavia.framing;

public enum Opcode
{
  PING, PONG
}
