/*
 * An empty base class with no fields or methods, extended by ImageInfo.
 */
package com.midario.zztong.hp.image;

public class BaseImage {
}
