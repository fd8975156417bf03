/*
 * Error kinds passed to EmvListener.onStatus.
 */
package com.midario.framework.emv;

/**
 * 错误类型
 */
public enum ErrorKind {
	Error,
	Inconformity;
}
