/*
 * Transaction kind; a successful swipe is reported the same way for both.
 */
package com.midario.framework.swiper;

/**
 * Description: 定义交易类型
 */
public enum TransType {
  NORMAL_TRANS, SUPER_TRANS
}
