/*
 * Declares no methods, so implementing it requires nothing.
 */
package com.caltevik.zp;

public interface Zprtlisnr {
}
