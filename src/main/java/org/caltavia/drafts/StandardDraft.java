package org.caltavia.drafts;

/**
 * The standard protocol draft, the one PolicyAdapter hands out.
 */
public class StandardDraft extends Draft
{
}
