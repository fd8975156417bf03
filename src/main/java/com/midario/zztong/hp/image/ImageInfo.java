/*
 * Adds nothing to BaseImage; it is an empty subclass with no members.
 */
package com.midario.zztong.hp.image;

public class ImageInfo extends BaseImage {
}
