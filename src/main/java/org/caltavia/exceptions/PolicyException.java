// Thrown when no policy file can be given for a connection.
package org.caltavia.exceptions;

public class PolicyException extends Exception
{
  public PolicyException( String message ) {
    super( message );
  }
}
