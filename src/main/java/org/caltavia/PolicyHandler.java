/*
 * getPolicyFile and handlePing receive the connection; only getPolicyFile declares a checked
 * exception, PolicyException.
 */
package org.caltavia;

import org.caltavia.drafts.Draft;
import org.caltavia.exceptions.PolicyException;
import org.caltavia.framing.Frame;

/**
 * What a policy server asks of its handler: the policy file for a connection, the answer to a ping, the draft.
 */
public interface PolicyHandler
{
  String getPolicyFile( PolicyConnection conn ) throws PolicyException;

  void handlePing( PolicyConnection conn, Frame ping );

  Draft createDraft();
}
