package com.midario.framework.emv;

import java.util.Hashtable;

/**
 * EMV异步执行的回调接口
 */
public interface EmvListener {
	/**
	 * EMV 运行消息
	 * 
	 * @param msg
	 *            消息内容
	 */
	public abstract void onMessage(String msg);

	/**
	 * EMV 处理结果
	 * 
	 * @param result
	 *            <k,v> 结果数据
	 */
	public abstract void onResult(Hashtable<String, String> result);

	/**
	 * EMV 状态
	 * 
	 * @param error
	 *            错误类型
	 */
	public abstract void onStatus(ErrorKind error);
}
