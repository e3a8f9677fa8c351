/*
 * The two control opcodes a frame can carry: ping and pong.
 */
package org.caltavia.framing;

/**
 * Frame opcodes.
 */
public enum Opcode
{
  PING, PONG
}
