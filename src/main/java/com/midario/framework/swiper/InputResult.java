/*
 * Outcome of a password step; SwiperHandler maps each to a result code.
 */
package com.midario.framework.swiper;

/**
 * Description:接收SwiperDevice的输入结果
 */
public enum InputResult {
  OK, TIMEOUT, CANCEL, Inconformity, ERROR;
}
