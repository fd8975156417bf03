/*
 * Empty package-private class with no members.
 */
package com.midario.framework.emv;

class Reserved {
}
