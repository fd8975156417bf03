/*
 * Lists five image kinds as plain enum constants that carry no data.
 */
package com.midario.zztong.hp.image;

public enum CardImageType {
    FRONT,
    BACK,
    INHAND,
    SHOPPIC,
    BUS_LIC
}
