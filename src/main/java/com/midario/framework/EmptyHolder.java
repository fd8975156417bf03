/*
 * Declares a package-private class with no fields or methods.
 */
package com.midario.framework;

class EmptyHolder {
}
