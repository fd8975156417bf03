package com.midario.zztong.hp.model;

/**
 * setTransTypeCode maps codes "1" to "3" onto these constants in declaration order.
 */
public enum TransType{
	TRANS,			//交易
	SAME_TRANS,		//同行
	SUPER_TRANS,	//超级

}
