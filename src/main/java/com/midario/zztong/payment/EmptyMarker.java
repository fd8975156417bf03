/*
 * Empty public class declaring no fields, methods or behavior.
 */
package com.midario.zztong.payment;

public class EmptyMarker {
}
