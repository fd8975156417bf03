/*
 * Declares an empty package-private class with no members.
 */
package com.midario.zztong.hp.ui;

class UnusedMarker {}
