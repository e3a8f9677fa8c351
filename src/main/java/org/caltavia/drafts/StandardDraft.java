// The standard protocol draft, the one PolicyAdapter hands out.
package org.caltavia.drafts;

public class StandardDraft extends Draft
{
}
