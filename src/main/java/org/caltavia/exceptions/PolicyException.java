/*
 * Checked exception that only passes its message on to Exception.
 */
package org.caltavia.exceptions;

/**
 * Thrown when no policy file can be given for a connection.
 */
public class PolicyException extends Exception
{
  public PolicyException( String message ) {
    super( message );
  }
}
