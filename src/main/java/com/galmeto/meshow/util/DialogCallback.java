/*
 * An empty interface with no methods; PaymentDialog holds a field of this type.
 */
package com.galmeto.meshow.util;

public interface DialogCallback {
}
