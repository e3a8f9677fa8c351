package org.caltavia.drafts;

/**
 * The protocol draft a connection speaks.
 */
public abstract class Draft
{
}
