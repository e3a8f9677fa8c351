// The protocol draft a connection speaks.
package org.caltavia.drafts;

public abstract class Draft
{
}
