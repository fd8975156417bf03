/*
 * Declares an empty package-private class holding no fields or behaviour.
 */
package com.midario.zztong.hp.ui;

class EmptyPlaceholder {
    
}
