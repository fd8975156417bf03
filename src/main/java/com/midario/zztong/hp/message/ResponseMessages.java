/*
 * Translates short transaction response codes into user-facing Chinese messages. A static
 * initializer fills a private map once, when the class is loaded. `lookupMessage` is the only way
 * to read it: it returns the matching text, or a fixed generic system-error text for any code it
 * does not know. The map is only written during class initialization, so callers need no setup
 * call.
 */
package com.midario.zztong.hp.message;

import java.util.HashMap;
import java.util.Map;

public class ResponseMessages {

    /**
     * Holds the same text as the fallback in `lookupMessage`, but that method returns its own
     * literal rather than reading this field. Reassigning this public, non-final field therefore
     * does not change what unknown codes map to.
     */
    public static String systemErrorMessage = "系统异常，请稍后重新尝试";
	/**
	 * Stays null only until the static block below runs. JVM class initialization completes that
	 * block before any thread can call `lookupMessage`, so reads after that see the filled map.
	 */
	private static Map<String,String> messages = null;
	
	static{
		// A plain `HashMap` is used because nothing in this class writes to the map after this
		// block. Keys are exact, case-sensitive strings. Putting the same key twice would silently
		// replace the earlier text, so keep each code to a single entry.
		messages = new HashMap<String,String>();
		// Success is not limited to this code. "11", "16", "Y1" and "Y3" also carry success texts,
		// so callers cannot infer success from "00" alone by reading these messages.
		messages.put("00", "交易成功。");
		messages.put("01", "发卡银行拒绝本次交易，请直接联系转出行客服或使用其他银行卡重新尝试支付。");
		messages.put("03", "暂不支持该银行卡支付，建议您更换其他银行卡重新尝试支付或联系转出行客服。");
		messages.put("04", "由于您的银行卡状态异常，请联系转出行客服。");
		messages.put("05", "由于您输入的信息有误，请核对您的信息后重新尝试支付或联系转出行客服。");
		messages.put("06", "转出卡余额不足，请更换其他银行卡重新尝试支付或联系转出行客服。");
		messages.put("07", "交易失败，请稍后重试");
		messages.put("10", "请核对您的付款金额后重新尝试支付或联系转出行客服。");
		messages.put("11", "尊敬的VIP用户，您好！您的交易已成功，感谢您的支持。");
		// This entry and "22" and "QB" share identical text. Many entries below also reuse a few
		// generic texts, so a message alone cannot identify its code.
		messages.put("12", "交易信息已处理，请不要重复提交。");
		messages.put("13", "累计消费金额超限或输入金额有误，请核对您的付款金额后重新尝试支付或联系转出行客服。");
		messages.put("14", "由于您的银行卡状态异常或输入信息有误，请联系转出行客服或更换其他银行卡重新尝试支付。");
		messages.put("15", "请检查您输入的银行卡卡号，仍有问题请联系转出行客服。");
		messages.put("16", "您的交易已成功。");
		messages.put("21", "您的银行卡未激活，请联系转出行客服。");
		messages.put("22", "交易信息已处理，请不要重复提交。");
		messages.put("25", "未能找到原交易或授权信息，请联系转出行客服。");
		messages.put("30", "对不起，系统繁忙，请稍后尝试或联系转出行客服。");
		messages.put("34", "由于您的银行卡状态异常，请更换其他银行卡重新尝试支付或联系转出行客服。");
		messages.put("38", "您输入密码错误次数过多，请联系转出行客服。");
		messages.put("40", "目前该银行暂不支持本业务，建议您更换其他银行卡重新尝试支付或联系转出行客服。");
		messages.put("41", "由于您的银行卡状态异常，请更换其他银行卡重新尝试支付或联系转出行客服。");
		messages.put("43", "由于您的银行卡状态异常，请更换其他银行卡重新尝试支付或联系转出行客服。");
		messages.put("51", "转出卡余额不足，请更换其他银行卡重新尝试支付。");
		messages.put("54", "由于您的银行卡状态异常，请更换其他银行卡重新尝试支付或联系转出行客服。");
		messages.put("55", "密码错误，请重新输入。");
		messages.put("57", "目前该银行暂不支持本业务，建议您更换其他银行卡重新尝试支付或联系转出行客服。");
		messages.put("58", "目前该银行暂不支持本业务，建议您更换其他银行卡重新尝试支付或联系转出行客服。");
		messages.put("59", "请核对您输入的银行卡背面签名栏最右侧的三位数字（CVN2码）后重新支付。");
		messages.put("61", "金额超限，请更换其他银行卡重新尝试支付或联系转出行客服。");
		messages.put("62", "目前该银行暂不支持本业务，建议您更换其他银行卡重新尝试支付或联系转出行客服。");
		messages.put("64", "金额有误，请核对您的付款金额后重新尝试支付。");
		messages.put("65", "交易次数或累计金额超限，请更换其他银行卡重新尝试支付或联系转出行客服。");
		messages.put("68", "交易超时，请联系转出行客服或稍后重新尝试。");
		messages.put("75", "您输入密码错误次数过多，请联系转出行客户。");
		messages.put("90", "交易失败，请稍后重试或联系转出行客服。");
		messages.put("91", "由于您的银行卡状态异常，请更换其他银行卡重新尝试支付或联系转出行客服。");
		messages.put("92", "网络异常，请稍后重试或联系转出行客服。");
		messages.put("94", "交易正在处理中，请勿重复操作，耐心等待。");
		messages.put("96", "交易失败，请稍后重试");
		messages.put("97", "交易失败，请重新尝试");
		messages.put("98", "交易超时，请重新尝试");
		messages.put("99", "交易失败，请稍后重试");
		// Letter-prefixed codes start here. Because matching is case-sensitive, "a0" will not find
		// this entry and falls through to the generic fallback.
		messages.put("A0", "交易失败，请稍后重试");
		messages.put("A1", "转入与转出账户币种不一致，请稍后重试或联系转出行客服。");
		messages.put("A2", "交易正在处理，请联系收款方银行客服确认到账情况。");
		messages.put("A3", "交易失败，请核对转入银行卡卡号。");
		messages.put("A4", "交易处理中，请联系收款方银行客服确认到账情况。");
		messages.put("A5", "交易处理中，请联系收款方银行客服确认到账情况。");
		messages.put("A6", "交易处理中，请联系收款方银行客服确认到账情况。");
		messages.put("A7", "交易失败，请稍后重试");
		messages.put("B1", "您查询的账单无欠费信息。");
		messages.put("C1", "交易失败，请稍后重试");
		messages.put("CG", "您输入的账单号有误，请核对后重新填写。（如手机号，转出或者转入卡号等）");
		messages.put("D1", "交易失败，请稍后重试");
		messages.put("D2", "交易失败，请稍后重试");
		messages.put("D3", "交易失败，请稍后重试");
		messages.put("D4", "交易失败，请稍后重试");
		messages.put("D5", "交易失败，请稍后重试");
		messages.put("D6", "交易失败，请稍后重试");
		messages.put("D7", "交易失败，请稍后重试");
		messages.put("D8", "交易失败，请稍后重试");
		messages.put("D9", "交易失败，请稍后重试");
		messages.put("DA", "交易失败，请稍后重试");
		messages.put("DB", "交易失败，请稍后重试");
		messages.put("DC", "交易失败，请稍后重试");
		messages.put("E1", "您输入的账单号有误，请核对后重新填写。（如手机号，转出或者转入卡号等）");
		messages.put("E2", "银行卡号错误，请重新输入。");
		messages.put("E3", "您的账单已缴费，请勿重复操作。");
		messages.put("E4", "单笔交易金额超限，请调整交易金额或更换其他银行卡重新尝试支付，如有疑问请联系转出行客服。");
		messages.put("E5", "当日累计交易金额超限，请调整交易金额或更换其他银行卡重新尝试支付，如有疑问请联系转出行客服。");
		messages.put("E6", "由于您的银行卡状态异常，请更换其他银行卡重新尝试支付或联系转出行客服。");
		messages.put("E7", "密码输入错误，请重新输入。");
		// The number inside this message is shown to the user verbatim as part of the text. It is
		// not a key in this map.
		messages.put("E8", "交易失败，请稍后重试或致电95527银联客服热线。");
		messages.put("E9", "超出可绑定用户号码的数量。");
		messages.put("F1", "退货交易无效，如有疑问请联系转出行客服。");
		messages.put("F2", "交易超时，请稍后重试");
		messages.put("F3", "商户状态异常，请稍后重试");
		messages.put("F4", "商户状态异常，请稍后重试");
		messages.put("F5", "交易超时，请稍后重试");
		messages.put("F6", "无效的交易币种，请稍后重试");
		messages.put("F7", "交易失败，请稍后重试");
		messages.put("F8", "交易失败，请稍后重试");
		messages.put("F9", "转出卡无效，请更换其他银行卡重新尝试支付或联系转出行客服。");
		messages.put("G1", "您输入的账单号有误，请核对后重新填写。（如手机号，转出或者转入卡号等）");
		messages.put("G2", "您请求的交易已失效，请联系转出行客服。");
		messages.put("G3", "银行卡状态异常，请联系转出行客服。");
		messages.put("G4", "您输入的账单号有误，请核对后重新填写。（如手机号，转出或者转入卡号等）");
		messages.put("H1", "您发起的交易信息不一致，如有疑问请联系转出行客服。");
		messages.put("H2", "交易失败，请稍后重试");
		messages.put("H3", "交易失败，请稍后重试");
		messages.put("H4", "交易失败，请稍后重试");
		messages.put("K1", "暂不支持本交易，请稍后重试或联系转出行客服。");
		messages.put("L1", "暂不支持本银行卡，请稍后重试或联系转出行客服。");
		messages.put("L2", "暂不支持本银行卡，请稍后重试或联系转出行客服。");
		messages.put("M1", "转入卡号或姓名有误，请核对信息后重新尝试。");
		messages.put("M2", "手续费有误，请核对您的转账金额后重新尝试。");
		messages.put("M3", "系统繁忙，请稍后重试。");
		messages.put("M4", "暂不支持转入该银行卡，请更换其他转入银行卡。");
		messages.put("M5", "系统繁忙，请稍后重试。");
		messages.put("M6", "单笔转账/还款金额超限，请重新输入。");
		messages.put("M7", "手续费有误，请核对您的转账/还款金额后重新尝试。");
		messages.put("M8", "系统繁忙，请稍后重试。");
		messages.put("M9", "由于您的银行卡状态异常，请联系转出行客服。");
		messages.put("MA", "系统繁忙，请稍后重试。");
		messages.put("MB", "当日累计转入该卡次数超限。");
		messages.put("N1", "交易金额超限，请更换其他银行卡重新尝试支付或联系转出行客服。");
		messages.put("Q1", "交易正在处理，请勿重复操作，请稍后查看交易记录。");
		messages.put("Q2", "交易失败，请联系转出行客服确认扣款情况。");
		messages.put("Q3", "系统繁忙，请稍后重试。");
		messages.put("Q4", "请核对您输入的信息后重新尝试操作。");
		messages.put("Q5", "银行卡号错误，请重新输入。");
		messages.put("Q6", "请核对您的转账/还款金额后重新尝试操作。");
		messages.put("Q7", "银行卡号错误，请重新输入。");
		messages.put("Q8", "网络异常，请稍后重新尝试操作。");
		messages.put("Q9", "转入银行卡状态异常，请联系转入行客服。");
		messages.put("QA", "交易失败，请稍后重试。");
		messages.put("QB", "交易信息已处理，请不要重复提交。");
		messages.put("QG", "系统繁忙，请稍后重试。");
		messages.put("T2", "暂不支持本交易，请稍后重试或联系转出行客服。");
		messages.put("X0", "很抱歉，您删除的帐号不存在或已删除");
		messages.put("X1", "交易失败，请稍后重试");
		messages.put("X2", "系统维护中，请稍后重试");
		messages.put("X3", "由于您的银行卡状态异常，请稍后重试");
		messages.put("X4", "暂不支持本交易，请稍后重试");
		messages.put("X5", "系统异常，请稍后重试");
		messages.put("X6", "系统异常，请稍后重试");
		messages.put("X7", "系统异常，请稍后重试");
		messages.put("X8", "系统异常，请稍后重试");
		messages.put("X9", "系统异常，请稍后重试");
		messages.put("XA", "系统异常，请稍后重试");
		messages.put("XB", "系统异常，请稍后重试");
		messages.put("XC", "系统异常，请稍后重试");
		messages.put("XD", "系统异常，请稍后重试");
		messages.put("XE", "系统异常，请稍后重试");
		messages.put("XF", "系统异常，请稍后重试");
		messages.put("XG", "系统异常，请稍后重试");
		messages.put("XH", "未能找到原交易或授权信息，请稍后重试");
		messages.put("XI", "单笔交易金额超限，请调整交易金额或更换其他银行卡重新尝试支付，如有疑问请联系转出行客服。");
		messages.put("XJ", "累计交易金额超限，请调整交易金额或更换其他银行卡重新尝试支付，如有疑问请联系转出行客服。");
		messages.put("XK", "交易异常，请勿重复操作，可先查询银行卡内金额变动情况，如有问题请联系转出行客服。");
		messages.put("XL", "交易超时，请稍后重试或联系转出行客服。");
		messages.put("XM", "交易处理中，请联系收款方银行客服确认到账情况。");
		messages.put("XN", "系统异常，请稍后重试");
		messages.put("XP", "未能找到原交易或授权信息，请稍后重试");
		messages.put("XQ", "退货与撤销金额不一致，请稍后重试");
		messages.put("XR", "无此信用卡，请核对信息或联系转出行客服。");
		messages.put("XS", "转出卡不支持信用卡，请更换其他银行借记卡重新尝试支付。");
		messages.put("XT", "您输入的银行卡信息有误，请稍后重试或联系转出行客服。");
		messages.put("XU", "很抱歉，超出银行卡删除次数限制，请明天再试。");
		messages.put("XV", "刷卡数量超过限制，请删除已刷卡后重新尝试。");
		messages.put("Y1", "您的交易已成功。");
		messages.put("Y3", "您的交易已成功。");
		messages.put("Z1", "脱机交易失败。");
		messages.put("Z3", "脱机交易失败。");
		// Keys are not all two characters long. The "FF" entries have three characters and the
		// last entry has four, so lookups must pass the full code string with no padding or
		// truncation.
		messages.put("FFA", "交易失败，请重新尝试。"); //FFA
		messages.put("FFB", "交易异常，请勿重复操作，可先查询银行卡内金额变动情况，如有问题请联系转出行客服。"); //FFB
		messages.put("FFC", "请重新插入刷卡器设备"); //FFC
		messages.put("FFD", "系统异常，请核实交易。"); //FFD
		messages.put("FFE", "暂不支持该银行卡支付，建议您更换其他银行卡重新尝试支付。"); //FFE
		messages.put("FFF", "抱歉，连接网络不成功，建议您检查手机网络和连接设置后重新尝试");  //FFF
		messages.put("FF9", "交易正在处理，请勿重复操作，请稍后查看交易记录。");  
		// The last entry in the table. An unlisted code of any length is not an error; it simply
		// gets the fallback text from `lookupMessage`.
		messages.put("6D00", "感应不良，请重试！"); 
	}
	
	/**
	 * Returns the message for an exact key match, otherwise the fixed fallback. For example, "51"
	 * returns the insufficient-balance text, while "ZZ", "" and null all return the generic
	 * system-error text. The method never throws and never returns null, because every stored
	 * value is a non-null literal.
	 */
	public static String lookupMessage(String code){
		// The null test short-circuits before the map is consulted, so null goes straight to the
		// fallback. No trimming or case folding is done, so " 00" with a leading space misses the
		// "00" entry.
		if(code != null && messages.containsKey(code))
			return messages.get(code);
		else
			return ("系统异常，请稍后重新尝试");
	}
	
}
