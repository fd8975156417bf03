/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.midario.zztong.hp.payment;

class EmptyHolder {
}
