/*
 * Stand-in for the app's back end: the in-memory state (accounts, SMS codes, card balances,
 * bills, merchant data, fund holdings) and the table of request handlers, one per request code.
 * Lists (banks, provinces, areas, notices, banners, rates, fund data) come from the data file
 * stubs/server/data.properties (system property hp.data overrides the path).
 */
package com.midario.stubs.server;

import com.midario.stubs.server.StubServer.Req;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * Holds the whole server state in memory and answers each request through handle, which looks up a
 * Handler by request code and returns the reply as a map. handle, location and terminal are
 * synchronized on this object, so handlers run one at a time and can change accounts, cards, codes
 * and serials without further locking.
 */
final class Backend {
	/**
	 * One request code's logic: it reads the parsed request and returns the reply fields in
	 * insertion order. A handler may also set the session's account or add reply headers through
	 * q.
	 */
	interface Handler {
		Map<String, Object> handle(Req q) throws Exception;
	}

	/** A merchant account and what the app has sent for it. */
	static final class Account {
		/**
		 * status is "01" for a new registration, "02" while papers are under review and "00" once
		 * audit passes them; failDesc starts empty so replies never carry null for it.
		 */
		String account, pwd, phone, name, shopName, certNo, status, failDesc = "";
		String bankCode, cardNum, subBankCode, provinceId, areaId;
		/** Where the phone was at the last request that said so: "latitude,longitude address". */
		String location;
		/** The last merchant report (zztMerchantCollect.do): platform, terminal id, client version. */
		String terminal;
		/**
		 * Milliseconds when merchantData last submitted the papers for review; audit measures
		 * audit.seconds from here.
		 */
		long auditSince;
		/**
		 * picType sent with each upload mapped to that file's byte length; a repeated type
		 * replaces its entry, so size() counts distinct types.
		 */
		final Map<String, Integer> pics = new TreeMap<String, Integer>();
		/**
		 * Newest first, because charge inserts at index 0; each bill keeps status as Integer and
		 * amount, fee and total as Long, which bills, limits and withdrawable cast back.
		 */
		final List<Map<String, Object>> bills = new ArrayList<Map<String, Object>>();
		/**
		 * Fund orders, newest first, inserted by fundOrder.
		 */
		final List<Map<String, Object>> fundRecords = new ArrayList<Map<String, Object>>();
		/** Withdrawals applied for here, in the form of the data file's withdraw.N entries. */
		final List<String[]> withdrawals = new ArrayList<String[]>();
		/**
		 * Fund holding in cents, raised by purchases and lowered by redemptions; fundSince is the
		 * yyyyMMddHHmmss time of the first order and stays null until then.
		 */
		long fund;
		String fundSince;
	}

	/**
	 * Source of the six-digit SMS codes.
	 */
	private static final SecureRandom RANDOM = new SecureRandom();
	/**
	 * Request code to handler, filled once by the constructor and only read afterwards.
	 */
	private final Map<String, Handler> handlers = new HashMap<String, Handler>();
	/**
	 * Sorted, so section can take every key with one prefix as a single key range.
	 */
	private final TreeMap<String, String> data = new TreeMap<String, String>();
	/**
	 * Keyed by account name; insertion order (data file first, then registrations) decides which
	 * account find returns first.
	 */
	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	/**
	 * Key "action:number" to the last code issued; a new code for the same key replaces the old
	 * one, and codeOk removes a code once it matches.
	 */
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	/**
	 * Card balances in cents, present only for cards that were charged; any other card reads as
	 * card.balance.
	 */
	private final Map<String, Long> cards = new HashMap<String, Long>();
	/**
	 * Card number to {name, certNo, phone}, filled by checkFourElements and addRealName.
	 */
	private final Map<String, String[]> realNames = new HashMap<String, String[]>();
	/**
	 * Counter behind nextSerial; it only grows for the life of the server.
	 */
	private int serial;

	/**
	 * Loads the data file as UTF-8 (Properties.load with a Reader keeps the reader's charset),
	 * copies it into the sorted map, then builds one Account per account.NAME entry. That entry
	 * must hold
	 * pwd|phone|name|shopName|certNo|status|bankCode|cardNum|subBankCode|provinceId|areaId; fewer
	 * than eleven fields throws ArrayIndexOutOfBoundsException.
	 */
	Backend() throws Exception {
		Properties p = new Properties();
		try (Reader r = new InputStreamReader(new FileInputStream(System.getProperty("hp.data", "stubs/server/data.properties")), StandardCharsets.UTF_8)) {
			p.load(r);
		}
		for (String k : p.stringPropertyNames()) {
			data.put(k, p.getProperty(k));
		}
		for (Map.Entry<String, String> e : section("account.").entrySet()) {
			String[] f = split(e.getValue());
			Account a = new Account();
			a.account = e.getKey();
			a.pwd = f[0];
			a.phone = f[1];
			a.name = f[2];
			a.shopName = f[3];
			a.certNo = f[4];
			a.status = f[5];
			a.bankCode = f[6];
			a.cardNum = f[7];
			a.subBankCode = f[8];
			a.provinceId = f[9];
			a.areaId = f[10];
			accounts.put(a.account, a);
		}
		// Pairs of request code and handler; the casts give each method reference or lambda its
		// Handler target type inside an Object array. Two codes share balance.
		Object[] table = {
			"zztNewVerifyVersion.do", (Handler) this::verifyVersion,
			"zztAccountLogin.do", (Handler) this::login,
			"zztAccountRegister.do", (Handler) this::register,
			"zztSendPhoneCode.do", (Handler) this::sendPhoneCode,
			"zztAccountExit.do", (Handler) this::logout,
			"zztModifyAccountPwd.do", (Handler) this::modifyPassword,
			"zztCheckPhoneNum.do", (Handler) this::checkPhone,
			"zztModifyPhoneNum.do", (Handler) this::modifyPhone,
			"getUserNotices.do", (Handler) this::notices,
			"getBannersByChannel.do", (Handler) this::banners,
			"zztMerchantCollect.do", (Handler) this::merchantCollect,
			"zztRateList.do", (Handler) this::rates,
			"zztGetLowestAccountTransferAmount.do", (Handler) q -> with(ok(), "amount", num("lowestAmount")),
			"zztAutoPaymentFinancingProduct.do", (Handler) q -> with(ok(), "autoPaymentMinAmount", num("gf.autoPaymentMinAmount"),
					"firstAmount", num("gf.firstAmount"), "webTitle", data.get("gf.webTitle"), "webUrl", data.get("gf.webUrl")),
			"getPhotoSwitch.do", (Handler) q -> with(ok(), "isOpen", num(merchantKey(q, "switch.photo"))),
			"getBusinessControlSwitch.do", (Handler) q -> with(ok(), "list", Arrays.asList(
					with(new LinkedHashMap<String, Object>(), "switchType", 0, "isOpen", num(merchantKey(q, "switch.fourElements"))),
					with(new LinkedHashMap<String, Object>(), "switchType", 1, "isOpen", num(merchantKey(q, "switch.camera"))))),
			"checkSwipeCardFourElements.do", (Handler) this::checkFourElements,
			"zztNfcAccountTransfer20.do", (Handler) this::nfcTransfer,
			"zztBalanceEnquiry20.do", (Handler) this::balance,
			"zztBalanceEnquiry.do", (Handler) this::balance,
			"zztQueryAccountBills.do", (Handler) this::bills,
			"uploadSign.do", (Handler) this::uploadSign,
			"zztPurchaseCardCollectInfo.do", (Handler) this::cardPhoto,
			"subatmQueryFee20.do", (Handler) this::superFee,
			"queryHXFourElements.do", (Handler) this::queryRealName,
			"addHXFourElements.do", (Handler) this::addRealName,
			"subatmTransfer.do", (Handler) this::superTransfer,
			"nfcPayment.do", (Handler) this::nfcPayment,
			"zztGetLimit.do", (Handler) this::limits,
			"zztGetMerchantInfo.do", (Handler) this::merchantInfo,
			"zztGetAuditInfo.do", (Handler) this::auditInfo,
			"zztBankList.do", (Handler) this::bankList,
			"zztBankProvinceList.do", (Handler) this::provinceList,
			"zztBankAreaList.do", (Handler) this::areaList,
			"zztSubBankList.do", (Handler) this::subBankList,
			"zztNfcUCInfo.do", (Handler) this::merchantData,
			"zztUploadPicInfo.do", (Handler) this::uploadPicture,
			"zztModifyCardNum.do", (Handler) this::modifyCard,
			"zztNewQueryRWDRecords.do", (Handler) this::withdrawRecords,
			"zztQueryRWDInfo.do", (Handler) this::withdrawInfo,
			"zztApplyRWD.do", (Handler) this::applyWithdraw,
			"zztGFFundIndex.do", (Handler) this::fundIndex,
			"zztGFPaymentInfo.do", (Handler) q -> fundInfo(q, true),
			"zztRedemptionInfo.do", (Handler) q -> fundInfo(q, false),
			"zztGFPayment.do", (Handler) q -> fundOrder(q, "PURCHASE"),
			"zztRedemption.do", (Handler) q -> fundOrder(q, "REDEMPTION"),
			"zztGFReturnHistory.do", (Handler) this::fundReturns,
			"zztGFPurchaseHistory.do", (Handler) this::fundHistory,
			"zztPurchaseRecordDetail.do", (Handler) this::fundRecordDetail,
		};
		// Steps by two over the pairs; a code listed twice would keep its last handler.
		for (int i = 0; i < table.length; i += 2) {
			handlers.put((String) table[i], (Handler) table[i + 1]);
		}
	}

	/**
	 * The position is recorded only for a known code with a location field and a resolvable user,
	 * as "location address"; an unknown code gets error 99 and changes nothing.
	 */
	synchronized Map<String, Object> handle(Req q) throws Exception {
		Handler h = handlers.get(q.code);
		Account from = h == null || q.raw("location") == null ? null : user(q);
		if (from != null) {
			from.location = q.raw("location") + " " + q.raw("address");
		}
		return h == null ? error("99", "不支持的请求：" + q.code) : h.handle(q);
	}

	/**
	 * Null when the account is unknown or has never sent a location.
	 */
	synchronized String location(String account) {
		Account a = accounts.get(account);
		return a == null ? null : a.location;
	}

	/**
	 * Null when the account is unknown or zztMerchantCollect.do has not reported for it.
	 */
	synchronized String terminal(String account) {
		Account a = accounts.get(account);
		return a == null ? null : a.terminal;
	}

	// ---- replies and data helpers

	static Map<String, Object> ok() {
		// responseCode is the integer 0 here, while error puts the code in as the string it was
		// given.
		return with(new LinkedHashMap<String, Object>(), "responseCode", 0);
	}

	static Map<String, Object> error(String code, String message) {
		return with(new LinkedHashMap<String, Object>(), "responseCode", code, "errMessage", message);
	}

	/** Replies whose callers take any responseCode as an error (bills, funds) carry none on success. */
	static Map<String, Object> plain() {
		return new LinkedHashMap<String, Object>();
	}

	/**
	 * Puts kv in as alternating key and value and returns the same map, so calls can nest; a
	 * repeated key overwrites the value but keeps its first position in a LinkedHashMap, which is
	 * how verifyVersion replaces its empty url. An odd-length kv throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static Map<String, Object> with(Map<String, Object> m, Object... kv) {
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private Map<String, String> section(String prefix) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> e : data.subMap(prefix, prefix + '\uffff').entrySet()) {
			m.put(e.getKey().substring(prefix.length()), e.getValue());
		}
		return m;
	}

	/** KEY.ACCOUNT where the data has it for the request's merchant, else KEY. */
	private String merchantKey(Req q, String key) {
		Account a = user(q);
		// Example: for account shop1 the key switch.photo.shop1 is used when the data has it, else
		// switch.photo.
		return a != null && data.containsKey(key + "." + a.account) ? key + "." + a.account : key;
	}

	private static String[] split(String v) {
		// The limit -1 keeps trailing empty fields: "a||" gives three fields, the last two empty.
		return v.split("\\|", -1);
	}

	private double num(String key) {
		// A missing key reaches Double.parseDouble(null), which throws NullPointerException.
		return Double.parseDouble(data.get(key));
	}

	private static long cents(String v) {
		// Amounts already arrive as cents; a decimal string is rounded, e.g. "12.6" gives 13, null
		// or blank gives 0, and a non-numeric value throws NumberFormatException.
		return v == null || v.trim().isEmpty() ? 0 : Math.round(Double.parseDouble(v.trim()));
	}

	private static String now() {
		// Local time as fourteen digits, so string comparison of two such values orders them by
		// time.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	private String nextSerial() {
		// Drops the century and appends the counter in four digits: the seventh serial issued at
		// 20xx0102030405 reads xx01020304050007. Past 9999 the counter takes five digits.
		return String.format("%s%04d", now().substring(2), ++serial);
	}

	/**
	 * Matches an account name or a phone number, returning the first account in map order; null or
	 * empty input gives null.
	 */
	private Account find(String accountOrPhone) {
		if (isEmpty(accountOrPhone)) {
			return null;
		}
		for (Account a : accounts.values()) {
			if (a.account.equals(accountOrPhone) || accountOrPhone.equals(a.phone)) {
				return a;
			}
		}
		return null;
	}

	/** The session's account, else the one X-HPTerminalUserID names, else the one the account field names. */
	private Account user(Req q) {
		// The session's account wins; the header is looked up as an account name and the account
		// field may be a name or a phone.
		Account a = q.session.account == null ? null : accounts.get(q.session.account);
		if (a == null) {
			a = accounts.get(String.valueOf(q.header("X-HPTerminalUserID")));
		}
		return a != null ? a : find(q.dec("account"));
	}

	/** True once: the code sent matches the last one issued for the action to one of the numbers. */
	private boolean codeOk(Req q, String action, String... numbers) {
		// Numbers are tried in order; a match removes the code, so the same code cannot be used
		// twice, and a missing verifyCode never matches.
		for (String n : numbers) {
			String code = smsCodes.get(action + ":" + n);
			if (code != null && code.equals(q.raw("verifyCode"))) {
				smsCodes.remove(action + ":" + n);
				return true;
			}
		}
		return false;
	}

	/**
	 * Shared reply maps: every handler that fails this way returns the same instance.
	 */
	private static final Map<String, Object> BAD_CODE = error("1", "短信验证码错误或已失效");
	private static final Map<String, Object> NO_USER = error("1", "账户不存在或未登录");

	// ---- start and account

	private Map<String, Object> verifyVersion(Req q) {
		// Versions are compared as plain strings, character by character; forcedUpdate is "1" only
		// when version.minimum is also greater than the version sent.
		String version = q.raw("version");
		if (isEmpty(version)) {
			return error("1", "缺少版本号");
		}
		// The latest version always comes (the about screen compares it); url and description are
		// empty when there is nothing to offer, which is how the app knows to show no dialog.
		String latest = data.get("version.latest");
		Map<String, Object> r = with(ok(), "dgTrade", data.get("version.dgTrade"), "version", latest, "url", "",
				"description", "", "forcedUpdate", "0");
		if (latest.compareTo(version) > 0) {
			with(r, "url", url(data.get("version.url")), "description", data.get("version.description"),
					"forcedUpdate", data.get("version.minimum").compareTo(version) > 0 ? "1" : "0");
		}
		return r;
	}

	private Map<String, Object> login(Req q) {
		// The account field may be the account name or the phone, as find accepts both.
		Account a = find(q.dec("account"));
		if (a == null) {
			return error("1", "账户不存在，请先注册");
		}
		if (!a.pwd.equals(q.dec("pwd"))) {
			// U018: the app clears the remembered password on this code
			return error("U018", "账户或密码错误");
		}
		// Setting the session and the X-HPTerminalUserID reply header lets user() resolve this
		// account on later requests.
		q.session.account = a.account;
		q.replyHeaders.put("X-HPTerminalUserID", a.account);
		// Identity fields go back encrypted through q.enc; status and failDescription are sent as
		// they are.
		return with(ok(), "account", q.enc(a.account), "phone", q.enc(a.phone), "shopName", q.enc(a.shopName),
				"status", a.status, "failDescription", a.failDesc);
	}

	private Map<String, Object> register(Req q) {
		// Checks run in this order: complete fields, then duplicates, then the SMS code, so the
		// code is consumed only when the first two pass.
		String account = q.dec("account"), phone = q.dec("phone"), pwd = q.dec("pwd");
		if (isEmpty(account) || isEmpty(phone) || isEmpty(pwd)) {
			return error("1", "注册信息不完整");
		}
		if (find(account) != null || find(phone) != null) {
			return error("1", "该账户或手机号已注册");
		}
		if (!codeOk(q, "register", phone)) {
			return BAD_CODE;
		}
		// Only account, phone, password and status "01" are set; name, bank and location fields
		// stay null until merchantData or modifyCard fill them.
		Account a = new Account();
		a.account = account;
		a.phone = phone;
		a.pwd = pwd;
		a.status = "01";
		accounts.put(account, a);
		// The account just registered is the one signed in, as after login.
		q.session.account = a.account;
		q.replyHeaders.put("X-HPTerminalUserID", a.account);
		return ok();
	}

	private Map<String, Object> sendPhoneCode(Req q) {
		// The number is the decrypted account field, a phone or an account name; the code is
		// stored under it exactly as sent, so the later check must send the same value.
		String number = q.dec("account"), action = q.raw("action");
		if (isEmpty(number) || isEmpty(action)) {
			return error("1", "手机号不能为空");
		}
		boolean known = find(number) != null;
		if ("register".equals(action) && known) {
			return error("1", "该手机号已注册");
		}
		// register needs an unknown number, newPhone takes any number, and every other action
		// needs a known account or phone.
		if (!"register".equals(action) && !"newPhone".equals(action) && !known) {
			return error("1", "该账户或手机号未注册");
		}
		// %06d keeps leading zeros, e.g. 4821 becomes 004821.
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		smsCodes.put(action + ":" + number, code);
		// For a known account the message goes to its stored phone even when an account name was
		// sent; newPhone always goes to the number given. The code is printed to standard output.
		String to = known && !"newPhone".equals(action) ? find(number).phone : number;
		System.out.println("[SMS] to " + to + " (" + action + "): verification code " + code);
		return ok();
	}

	private Map<String, Object> logout(Req q) {
		// Only the session is cleared; user() can still resolve the account from
		// X-HPTerminalUserID or an account field on later requests.
		q.session.account = null;
		return ok();
	}

	private Map<String, Object> modifyPassword(Req q) {
		// action also names the SMS code to check; only modifyPwd needs the old password, and the
		// new one is checked for emptiness after the code has been consumed.
		String action = q.raw("action"), account = q.dec("account"), newPwd = q.dec("newPwd");
		Account a = find(account);
		if (a == null) {
			return NO_USER;
		}
		if ("modifyPwd".equals(action) && !a.pwd.equals(q.dec("oldPwd"))) {
			return error("1", "原密码错误");
		}
		if (!codeOk(q, action, account)) {
			return BAD_CODE;
		}
		if (isEmpty(newPwd)) {
			return error("1", "新密码不能为空");
		}
		a.pwd = newPwd;
		return ok();
	}

	private Map<String, Object> checkPhone(Req q) {
		// Succeeds when phone, login password and the oldPhone code all match, in that order;
		// nothing is changed, the reply only confirms the current number.
		Account a = user(q);
		String phone = q.dec("phone");
		if (a == null) {
			return NO_USER;
		}
		if (!phone.equals(a.phone)) {
			return error("1", "原手机号不正确");
		}
		if (!a.pwd.equals(q.dec("pwd"))) {
			return error("1", "登录密码错误");
		}
		return codeOk(q, "oldPhone", phone) ? ok() : BAD_CODE;
	}

	private Map<String, Object> modifyPhone(Req q) {
		// The new number must belong to no account, and its code must come from a newPhone send to
		// that number.
		Account a = user(q);
		String newPhone = q.dec("newPhone");
		if (a == null) {
			return NO_USER;
		}
		if (find(newPhone) != null) {
			return error("1", "该手机号已被使用");
		}
		if (!codeOk(q, "newPhone", newPhone)) {
			return BAD_CODE;
		}
		a.phone = newPhone;
		return ok();
	}

	// ---- home

	private Map<String, Object> notices(Req q) {
		// notice.ID=time|title|content; only notices whose time string is greater than updateTime
		// are listed, and with no updateTime every notice with a non-empty time qualifies.
		// lastUpdateTime is the value to send next time.
		String since = q.raw("updateTime") == null ? "" : q.raw("updateTime");
		List<Object> list = new ArrayList<Object>();
		for (Map.Entry<String, String> e : section("notice.").entrySet()) {
			String[] f = split(e.getValue());
			if (f[0].compareTo(since) > 0) {
				list.add(with(new LinkedHashMap<String, Object>(), "noticeId", e.getKey(), "title", f[1], "content", f[2], "time", f[0]));
			}
		}
		return with(ok(), "items", String.valueOf(list.size()), "lastUpdateTime", now(), "list", list);
	}

	private Map<String, Object> merchantCollect(Req q) {
		// Records "platform tudid clientVersion"; without a resolvable user the report is dropped
		// but still answered with ok.
		Account a = user(q);
		if (a != null) {
			a.terminal = q.raw("platform") + " " + q.raw("tudid") + " " + q.raw("clientVersion");
		}
		return ok();
	}

	private Map<String, Object> banners(Req q) {
		List<Object> list = new ArrayList<Object>();
		for (Map.Entry<String, String> e : section("banner.").entrySet()) {
			String[] f = split(e.getValue());
			// banner.ID=tabs|title|image|link|link type|update time; tabs is * for every tab or a
			// comma list matched against showTab.
			if ("*".equals(f[0]) || Arrays.asList(f[0].split(",")).contains(q.raw("showTab"))) {
				list.add(with(new LinkedHashMap<String, Object>(), "bannerId", e.getKey(), "linkTitle", f[1], "bannerPath", url(f[2]),
						"bannerLink", url(f[3]), "bannerLinkType", f[4], "lastUpdateTime", f[5]));
			}
		}
		return with(ok(), "items", String.valueOf(list.size()), "list", list);
	}

	/** A relative path in the data file points at this server. */
	private static String url(String path) {
		return path.startsWith("http") ? path
				: "http://" + StubServer.setting("server.host") + ":" + StubServer.setting("server.port") + "/hpaySft/" + path;
	}

	/** GET: a page/NAME.html from the data file (page.NAME=title|text), or a solid placeholder for NAME.png. */
	byte[] page(String file) throws Exception {
		if (file.endsWith(".apk")) {
			// The update package: placeholder bytes, not an installable app.
			return ("placeholder for " + file + " " + data.get("version.latest")).getBytes(StandardCharsets.UTF_8);
		}
		if (file.endsWith(".png")) {
			// A single-colour 640 by 240 image whose hue comes from the low eight bits of the
			// name's hash, so one name always gets the same colour.
			BufferedImage img = new BufferedImage(640, 240, BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics g = img.getGraphics();
			g.setColor(new Color(Color.HSBtoRGB((file.hashCode() & 0xff) / 255f, 0.45f, 0.85f)));
			g.fillRect(0, 0, 640, 240);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			return out.toByteArray();
		}
		String page = data.get("page." + file.replace(".html", ""));
		if (page == null) {
			return null;
		}
		String[] f = split(page);
		return ("<html><head><meta charset=\"UTF-8\"><title>" + f[0] + "</title></head><body><h3>" + f[0] + "</h3><p>" + f[1]
				+ "</p></body></html>").getBytes(StandardCharsets.UTF_8);
	}

	// ---- collecting and moving money

	/** rate.CODE=name|percent|isPublicCharge|isDefault|cap in cents (0 = none); the fee for the amount sent. */
	private long fee(String rateCode, long amount) {
		String rate = data.get("rate." + rateCode);
		if (rate == null) {
			return 0;
		}
		String[] f = split(rate);
		// Example: amount 10000 at 0.6 percent gives 60; with a cap of 50 the fee is 50. An
		// unknown rate code costs nothing.
		long fee = Math.round(amount * Double.parseDouble(f[1]) / 100);
		long cap = cents(f[4]);
		return cap > 0 ? Math.min(fee, cap) : fee;
	}

	private Map<String, Object> rates(Req q) {
		// Each rate's fee is computed for the amount sent and shown in yuan with two decimals,
		// e.g. 60 cents as 0.60; items is a number here but a string in the other list replies.
		long amount = cents(q.dec("amount"));
		List<Object> list = new ArrayList<Object>();
		for (Map.Entry<String, String> e : section("rate.").entrySet()) {
			String[] f = split(e.getValue());
			list.add(with(new LinkedHashMap<String, Object>(), "rateCode", Integer.parseInt(e.getKey()),
					"rateName", String.format("%s（手续费%.2f元）", f[0], fee(e.getKey(), amount) / 100.0),
					"isPublicCharge", Integer.parseInt(f[2]), "isDefault", f[3]));
		}
		return with(ok(), "items", list.size(), "list", list);
	}

	private static boolean realNameValid(String name, String certNo, String phone) {
		// certNo must be fifteen digits or seventeen digits followed by a digit or X/x, and the
		// phone eleven digits starting with 1.
		return !isEmpty(name) && certNo != null && certNo.matches("\\d{15}|\\d{17}[\\dXx]") && phone != null && phone.matches("1\\d{10}");
	}

	private Map<String, Object> checkFourElements(Req q) {
		String card = q.dec("cardNo"), name = q.dec("name"), certNo = q.dec("certNo"), phone = q.dec("phone");
		// A pass keeps the card's owner data for queryRealName; a failure still answers
		// responseCode 0, with status "0" and a serial.
		if (realNameValid(name, certNo, phone)) {
			realNames.put(card, new String[] { name, certNo, phone });
			return with(ok(), "status", "1");
		}
		return with(ok(), "status", "0", "cardNo", card, "transTime", now(), "transSN", nextSerial(), "message", "银行卡四要素验证失败");
	}

	private long cardBalance(String card) {
		Long b = cards.get(card);
		// A card first read here gets card.balance without being stored, so its balance appears in
		// cards only after a charge.
		return b != null ? b : cents(data.get("card.balance"));
	}

	/** cardbin.PREFIX=bank name|bank type */
	private String[] bankOfCard(String card) {
		// Returns the first prefix in sorted key order that the card starts with, not the longest:
		// with cardbin.62 and cardbin.6228 both present, 62 wins. An unmatched card gives a
		// generic name and an empty type.
		for (Map.Entry<String, String> e : section("cardbin.").entrySet()) {
			if (card != null && card.startsWith(e.getKey())) {
				return split(e.getValue());
			}
		}
		return new String[] { "银行卡", "" };
	}

	/** Takes total off the card when it can; the bill, with status 1 (done) or 0 (failed, message). */
	private Map<String, Object> charge(Account a, String type, String cardOut, String pin, long amount, long fee, long total) {
		Map<String, Object> bill = with(new LinkedHashMap<String, Object>(), "transType", type, "transSN", nextSerial(), "transTime", now(),
				"cardNoOut", cardOut, "amount", amount, "fee", fee, "total", total, "merchantName", a == null ? "" : a.shopName,
				"merchantId", data.get("merchantId"), "terminalId", data.get("terminalId"), "batchNo", "000001",
				"cardType", bankOfCard(cardOut)[0], "transCategory", 0, "memo", cardOut);
		// The first failing check names the cause: card, then PIN, then amount, then balance;
		// balance is compared with total, which may differ from amount.
		String cause = isEmpty(cardOut) ? "无效卡号" : isEmpty(pin) ? "密码错误" : amount <= 0 ? "交易金额有误"
				: cardBalance(cardOut) < total ? "余额不足" : null;
		if (cause == null) {
			// Balance changes only on success; a failed bill is still recorded with status 0 and
			// the cause as its message.
			cards.put(cardOut, cardBalance(cardOut) - total);
		}
		with(bill, "status", cause == null ? 1 : 0, "message", cause == null ? "交易成功" : cause);
		// Without an account the bill is returned but kept nowhere, so bills, findBill and
		// withdrawable never see it.
		if (a != null) {
			a.bills.add(0, bill);
		}
		return bill;
	}

	private Map<String, Object> nfcTransfer(Req q) {
		Account a = user(q);
		if (a == null) {
			return NO_USER;
		}
		long amount = cents(q.dec("amount"));
		// The fee comes off what the merchant receives; the card pays the amount.
		long fee = fee(q.dec("rateCode"), amount);
		// amount is passed as total, so the card pays the full amount; e.g. amount 10000 with fee
		// 60 takes 10000 off the card.
		Map<String, Object> bill = charge(a, "1", q.dec("cardNo"), q.dec("pin"), amount, fee, amount);
		// A card photo was asked for (isOpen "1"): the bill offers its supplement until one comes.
		bill.put("transCategory", (int) cents(q.raw("isOpen")));
		// The same map is stored in the account's bills, so the net total (9940 in that example)
		// is also what withdrawable later sums.
		bill.put("total", amount - fee);
		Map<String, Object> r = ok();
		r.putAll(bill);
		return r;
	}

	private Map<String, Object> balance(Req q) {
		String card = q.dec("cardNo");
		if (isEmpty(card) || isEmpty(q.dec("pin"))) {
			return error("1", "卡号或密码有误");
		}
		String[] bank = bankOfCard(card);
		return with(ok(), "balance", String.valueOf(cardBalance(card)), "cardNo", card, "bankName", bank[0], "bankType", bank[1]);
	}

	private Map<String, Object> bills(Req q) {
		Account a = user(q);
		if (a == null) {
			return NO_USER;
		}
		// Time bounds are compared as strings and are inclusive on both ends; fourteen-digit
		// yyyyMMddHHmmss bounds order correctly.
		String from = String.valueOf(q.raw("startTime")), to = String.valueOf(q.raw("endTime"));
		String want = q.raw("status");
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		long sum = 0;
		for (Map<String, Object> b : a.bills) {
			String time = (String) b.get("transTime");
			int status = (Integer) b.get("status");
			boolean superTransfer = "3".equals(b.get("transType"));
			// appCode 3 lists only super transfers (transType 3) and any other appCode only the
			// other bills; status 01 is success, 02 failure, 03 status 2, and empty or 00 any
			// status.
			if (time.compareTo(from) >= 0 && time.compareTo(to) <= 0 && superTransfer == "3".equals(q.raw("appCode"))
					&& (isEmpty(want) || "00".equals(want) || ("01".equals(want) && status == 1) || ("02".equals(want) && status == 0)
							|| ("03".equals(want) && status == 2))) {
				found.add(b);
				// The amounts total counts successful bills only, whatever the status filter.
				sum += status == 1 ? (Long) b.get("amount") : 0;
			}
		}
		// Pages are one-based and at least one row; e.g. 25 bills at size 10 give 3 pages and page
		// 3 holds bills 20 to 24, while a page past the end is empty.
		int size = Math.max(1, (int) cents(q.raw("pageSize"))), page = Math.max(1, (int) cents(q.raw("pageNo")));
		int pages = (found.size() + size - 1) / size;
		List<Object> list = new ArrayList<Object>(found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size)));
		return with(plain(), "amounts", sum, "items", found.size(), "totalPages", pages, "list", list);
	}

	private Map<String, Object> findBill(Req q, String transSN) {
		// Searches only the current user's bills; without a user it finds nothing.
		Account a = user(q);
		for (Map<String, Object> b : a == null ? new ArrayList<Map<String, Object>>() : a.bills) {
			if (b.get("transSN").equals(transSN)) {
				return b;
			}
		}
		return null;
	}

	private Map<String, Object> uploadSign(Req q) {
		Map<String, Object> bill = findBill(q, q.raw("transSN"));
		if (bill == null) {
			return error("1", "交易不存在");
		}
		if (isEmpty(q.raw("bill"))) {
			return error("1", "签名为空");
		}
		// Marks the bill signed; the signature itself is only checked for being present.
		bill.put("signed", "1");
		return ok();
	}

	private Map<String, Object> cardPhoto(Req q) {
		// The photo upload sends its transSN encrypted.
		Map<String, Object> bill = findBill(q, q.dec("transSN"));
		if (bill == null) {
			return error("1", "交易不存在");
		}
		// The CRC-32 of the decoded Base64 bytes, as an unsigned decimal string, must equal
		// cardImageCheck; input that is not Base64 throws IllegalArgumentException from the
		// decoder.
		java.util.zip.CRC32 crc = new java.util.zip.CRC32();
		crc.update(java.util.Base64.getDecoder().decode(isEmpty(q.raw("cardImage")) ? "" : q.raw("cardImage")));
		if (isEmpty(q.raw("cardImage")) || !String.valueOf(crc.getValue()).equals(q.raw("cardImageCheck"))) {
			return error("1", "卡片照片校验失败");
		}
		bill.put("note", "已补充卡片照片");
		return ok();
	}

	private Map<String, Object> superFee(Req q) {
		long amount = cents(q.dec("amount"));
		if (amount <= 0) {
			return error("1", "转账金额有误");
		}
		// The larger of super.minFee and the percentage: 100000 at 0.5 percent gives 500, so a
		// minimum of 200 does not apply.
		long fee = Math.max(cents(data.get("super.minFee")), Math.round(amount * num("super.percent") / 100));
		// VPOS resets its keys before it decrypts terminalId, so that one is under the primary key.
		return with(ok(), "fee", fee, "terminalId", StubServer.encrypt(StubServer.setting("crypto.primaryKey"), data.get("terminalId")));
	}

	private Map<String, Object> queryRealName(Req q) {
		// cardNum is used when sent, else cardNo; status "0" means no owner data is kept for the
		// card.
		String[] r = realNames.get(q.dec("cardNum") != null ? q.dec("cardNum") : q.dec("cardNo"));
		return r == null ? with(ok(), "status", "0")
				: with(ok(), "status", "1", "userName", r[0], "idNum", r[1], "mobileNum", r[2]);
	}

	private Map<String, Object> addRealName(Req q) {
		String name = q.dec("userName"), certNo = q.dec("idNum"), phone = q.dec("mobileNum");
		if (!realNameValid(name, certNo, phone)) {
			return error("1", "实名信息校验失败，请核对姓名、身份证号和手机号");
		}
		// The data is checked in every case but kept for the card only when isSave is "1".
		if ("1".equals(q.raw("isSave"))) {
			realNames.put(q.dec("cardNum"), new String[] { name, certNo, phone });
		}
		return ok();
	}

	private Map<String, Object> superTransfer(Req q) {
		Account a = user(q);
		// channelOrderAmt is what the card pays (amount and fee); no PIN here, the card data stands for it.
		long total = cents(q.dec("channelOrderAmt")), fee = cents(q.dec("fee"));
		// The fee is taken out of channelOrderAmt, e.g. 10200 with fee 200 records amount 10000
		// and takes 10200 off the card; the fixed PIN value passes charge's PIN check.
		Map<String, Object> bill = charge(a, "3", q.dec("cardNum"), "card", total - fee, fee, total);
		with(bill, "cardNoIn", q.dec("acccountNum"), "accountName", q.dec("accountName"));
		Map<String, Object> r = ok();
		r.putAll(bill);
		return r;
	}

	private Map<String, Object> nfcPayment(Req q) {
		String type = q.raw("transactionType"), card = q.dec("accountNumber1");
		// responseCode is the string "0" here, unlike ok().
		Map<String, Object> r = with(new LinkedHashMap<String, Object>(), "responseCode", "0", "transactionType", type);
		if ("BalanceEnquiry.APReq".equals(type)) {
			return with(r, "accountBalance", q.enc(String.valueOf(cardBalance(card))), "accountNumber1", q.enc(card));
		}
		long amount = cents(q.dec("orderAmount"));
		// Purchase only checks that card, PIN and balance would cover amount plus fee; no balance
		// changes and no bill is made.
		if ("Purchase".equals(type)) {
			// The card's check before a super transfer; subatmTransfer.do moves the money.
			String cause = isEmpty(card) ? "无效卡号" : isEmpty(q.dec("pin")) ? "密码错误"
					: cardBalance(card) < amount + cents(q.dec("fee")) ? "余额不足" : null;
			return cause == null ? r : error("1", cause);
		}
		// Every other transaction type charges the order amount with no fee, recorded as a
		// collection (transType 1).
		Map<String, Object> bill = charge(user(q), "1", card, q.dec("pin"), amount, 0, amount);
		if ((Integer) bill.get("status") != 1) {
			return error("1", (String) bill.get("message"));
		}
		return with(r, "orderId", q.dec("orderId"), "transSN", bill.get("transSN"));
	}

	// ---- merchant

	private Map<String, Object> limits(Req q) {
		Account a = user(q);
		if (a == null) {
			return NO_USER;
		}
		long today = 0;
		// dayTraffic sums today's successful gross amounts; each limit.KEY entry from the data
		// file is copied into the reply as a string.
		String day = now().substring(0, 8);
		for (Map<String, Object> b : a.bills) {
			if (((String) b.get("transTime")).startsWith(day) && (Integer) b.get("status") == 1) {
				today += (Long) b.get("amount");
			}
		}
		Map<String, Object> r = with(ok(), "dayTraffic", String.valueOf(today));
		for (Map.Entry<String, String> e : section("limit.").entrySet()) {
			r.put(e.getKey(), e.getValue());
		}
		return r;
	}

	/** Province and area names by id (province.ID=name, area.ID=provinceId|name), sub-bank by code. */
	private String provinceName(Account a) {
		// province.ID is the name itself, while area.ID and subbank.CODE hold fields whose name
		// sits at index 1 and 2; a missing id or entry gives null.
		return a.provinceId == null ? null : data.get("province." + a.provinceId);
	}

	private String areaName(Account a) {
		String area = a.areaId == null ? null : data.get("area." + a.areaId);
		return area == null ? null : split(area)[1];
	}

	private String subBankName(Account a) {
		String sub = a.subBankCode == null ? null : data.get("subbank." + a.subBankCode);
		return sub == null ? null : split(sub)[2];
	}

	private String bankName(Account a) {
		String bank = a.bankCode == null ? null : data.get("bank." + a.bankCode);
		return bank == null ? null : split(bank)[0];
	}

	/** A merchant's papers under review pass after audit.seconds. */
	private void audit(Account a) {
		// The review passes lazily: the status changes only when merchantInfo or auditInfo runs
		// after audit.seconds have gone by, e.g. 60 means one minute after submission. Without
		// audit.seconds the wait is zero.
		if ("02".equals(a.status) && System.currentTimeMillis() - a.auditSince >= 1000 * cents(data.get("audit.seconds"))) {
			a.status = "00";
		}
	}

	private Map<String, Object> merchantInfo(Req q) {
		Account a = user(q);
		if (a == null) {
			return NO_USER;
		}
		audit(a);
		return with(ok(), "status", a.status, "failDescription", a.failDesc, "name", q.enc(a.name), "bankCode", a.bankCode,
				"bankName", q.enc(bankName(a)), "cardNum", q.enc(a.cardNum), "subBankCode", a.subBankCode,
				"subBranchName", q.enc(subBankName(a)), "provinceId", a.provinceId, "provinceName", q.enc(provinceName(a)),
				"areaId", a.areaId, "areaName", q.enc(areaName(a)));
	}

	private Map<String, Object> auditInfo(Req q) {
		Account a = user(q);
		if (a == null) {
			return NO_USER;
		}
		audit(a);
		Map<String, Object> r = with(ok(), "status", a.status, "auditInfo", a.failDesc, "name", q.enc(a.name), "certNo", q.enc(a.certNo),
				"shopName", q.enc(a.shopName), "bankName", q.enc(bankName(a)), "cardNum", q.enc(a.cardNum), "bankCode", a.bankCode,
				"subBankCode", a.subBankCode, "bankOfDeposit", q.enc(subBankName(a)), "provinceId", a.provinceId,
				"provinceName", q.enc(provinceName(a)), "areaId", a.areaId, "areaName", q.enc(areaName(a)));
		// Index i matches picType "i", so an upload with picType 0 shows as frontCCPic; other
		// types are kept but never listed.
		String[] names = { "frontCCPic", "backCCPic", "holdPic", "companyPic", "BLicensePic" };
		for (int i = 0; i < names.length; i++) {
			if (a.pics.containsKey(String.valueOf(i))) {
				with(r, names[i], "pic" + i + ".png", names[i] + "Status", "1");
			}
		}
		return r;
	}

	private Map<String, Object> bankList(Req q) {
		List<Object> list = new ArrayList<Object>();
		for (Map.Entry<String, String> e : section("bank.").entrySet()) {
			String[] f = split(e.getValue());
			// bank.CODE=name|subBankFlag|provinceFlag|areaFlag.
			list.add(with(new LinkedHashMap<String, Object>(), "bankCode", e.getKey(), "bankName", f[0], "subBankFlag", f[1],
					"provinceFlag", f[2], "areaFlag", f[3]));
		}
		return with(ok(), "items", String.valueOf(list.size()), "list", list);
	}

	private Map<String, Object> provinceList(Req q) {
		List<Object> list = new ArrayList<Object>();
		for (Map.Entry<String, String> e : section("province.").entrySet()) {
			list.add(with(new LinkedHashMap<String, Object>(), "provinceId", e.getKey(), "provinceName", e.getValue()));
		}
		return with(ok(), "items", String.valueOf(list.size()), "list", list);
	}

	private Map<String, Object> areaList(Req q) {
		// An area is listed when its province id equals provinceId and its name contains
		// searchText; no searchText matches every name.
		String text = q.raw("searchText") == null ? "" : q.raw("searchText");
		List<Object> list = new ArrayList<Object>();
		for (Map.Entry<String, String> e : section("area.").entrySet()) {
			String[] f = split(e.getValue());
			if (f[0].equals(q.raw("provinceId")) && f[1].contains(text)) {
				list.add(with(new LinkedHashMap<String, Object>(), "areaId", e.getKey(), "areaName", f[1]));
			}
		}
		return with(ok(), "items", String.valueOf(list.size()), "list", list);
	}

	private Map<String, Object> subBankList(Req q) {
		String text = q.raw("searchText") == null ? "" : q.raw("searchText");
		List<Object> list = new ArrayList<Object>();
		for (Map.Entry<String, String> e : section("subbank.").entrySet()) {
			String[] f = split(e.getValue());
			// subbank.CODE entries match on field 0 against bankCode and search by the name in
			// field 2.
			if (f[0].equals(q.raw("bankCode")) && f[2].contains(text)) {
				list.add(with(new LinkedHashMap<String, Object>(), "subBankCode", e.getKey(), "subBankName", f[2]));
			}
		}
		return with(ok(), "items", String.valueOf(list.size()), "list", list);
	}

	/** type 0 checks and keeps the merchant's data, type 1 (with the photos sent) submits it for review. */
	private Map<String, Object> merchantData(Req q) {
		Account a = user(q);
		if (a == null) {
			return NO_USER;
		}
		// While papers are under review the data cannot change.
		if ("02".equals(a.status)) {
			return error("1", "资料已审核中，请耐心等待");
		}
		if (isEmpty(q.dec("name")) || isEmpty(q.dec("certNo")) || isEmpty(q.dec("cardNum")) || data.get("bank." + q.raw("bankCode")) == null) {
			return error("1", "资质信息不完整");
		}
		// The data is saved before the type check, so a submission refused for missing photos
		// still keeps it.
		a.name = q.dec("name");
		a.certNo = q.dec("certNo");
		a.shopName = q.dec("shopName");
		a.cardNum = q.dec("cardNum");
		a.bankCode = q.raw("bankCode");
		a.subBankCode = q.raw("subBankCode");
		a.provinceId = q.raw("provinceId");
		a.areaId = q.raw("areaId");
		if ("1".equals(q.raw("type"))) {
			// Needs at least four distinct picture types uploaded; submission clears failDesc and
			// starts the review clock.
			if (a.pics.size() < 4) {
				return error("1", "请先上传证件照片");
			}
			a.status = "02";
			a.failDesc = "";
			a.auditSince = System.currentTimeMillis();
		}
		return ok();
	}

	private Map<String, Object> uploadPicture(Req q) {
		Account a = user(q);
		if (a == null) {
			return NO_USER;
		}
		if (q.file == null || q.file.length == 0) {
			return error("1", "图片为空");
		}
		// The file's content is not kept, only its length under picType.
		a.pics.put(q.raw("picType"), q.file.length);
		return ok();
	}

	private Map<String, Object> modifyCard(Req q) {
		Account a = user(q);
		if (a == null) {
			return NO_USER;
		}
		// The code is accepted under the phone sent, the account's phone or the account name,
		// covering each value sendPhoneCode may have stored it under for changeBindCard.
		if (!codeOk(q, "changeBindCard", q.dec("phone"), a.phone, a.account)) {
			return BAD_CODE;
		}
		if (isEmpty(q.dec("cardNum")) || data.get("bank." + q.raw("bankCode")) == null) {
			return error("1", "银行卡信息不完整");
		}
		// An empty name keeps the current one; the bank fields are always replaced, with null
		// where not sent.
		a.name = isEmpty(q.dec("name")) ? a.name : q.dec("name");
		a.cardNum = q.dec("cardNum");
		a.bankCode = q.raw("bankCode");
		a.subBankCode = q.raw("subBankCode");
		a.provinceId = q.raw("provinceId");
		a.areaId = q.raw("areaId");
		return ok();
	}

	/** withdraw.N=account|applyTime|amount|actual amount|status|status text */
	/** What a merchant may withdraw: his settled collections, less the withdrawals he applied for here. */
	private long withdrawable(Account a) {
		// Example: successful collections netting 9940 and 5000 less one withdrawal of 3000 leave
		// 11940. Entries from the data file are not subtracted.
		long sum = 0;
		for (Map<String, Object> b : a.bills) {
			if ("1".equals(b.get("transType")) && (Integer) b.get("status") == 1) {
				sum += (Long) b.get("total");
			}
		}
		for (String[] w : a.withdrawals) {
			sum -= cents(w[2]);
		}
		return sum;
	}

	private Map<String, Object> withdrawInfo(Req q) {
		Account a = user(q);
		// Bounds come from rwd.min and rwd.max in the data file.
		return a == null ? NO_USER : with(ok(), "amount", withdrawable(a), "minAmount", num("rwd.min"), "maxAmount", num("rwd.max"));
	}

	private Map<String, Object> applyWithdraw(Req q) {
		Account a = user(q);
		if (a == null) {
			return NO_USER;
		}
		// The amount is read as sent, not decrypted, and must lie within both bounds and the
		// withdrawable sum.
		long amount = cents(q.raw("amount"));
		if (amount < num("rwd.min") || amount > num("rwd.max") || amount > withdrawable(a)) {
			return error("1", "提现金额超出可提现范围");
		}
		// A new application has actual amount 0 and status 2 with its text, in the same field
		// order as the data file's entries.
		a.withdrawals.add(0, new String[] { a.account, now(), String.valueOf(amount), "0", "2", "处理中" });
		return ok();
	}

	private Map<String, Object> withdrawRecords(Req q) {
		Account a = user(q);
		if (a == null) {
			return NO_USER;
		}
		List<Object> found = new ArrayList<Object>();
		long applied = 0, paid = 0;
		// This account's own applications come first, then every data file entry; both are
		// filtered by account and by the inclusive time range.
		List<String[]> all = new ArrayList<String[]>(a.withdrawals);
		for (String v : section("withdraw.").values()) {
			all.add(split(v));
		}
		for (String[] f : all) {
			if (f[0].equals(a.account) && f[1].compareTo(String.valueOf(q.raw("startTime"))) >= 0 && f[1].compareTo(String.valueOf(q.raw("endTime"))) <= 0) {
				found.add(with(new LinkedHashMap<String, Object>(), "applyTime", f[1], "amount", cents(f[2]), "actualAmount", cents(f[3]),
						"status", Integer.parseInt(f[4]), "statusDesc", f[5]));
				// applyAmounts sums the amounts applied for and amounts the actual amounts paid,
				// over all matches rather than the current page.
				applied += cents(f[2]);
				paid += cents(f[3]);
			}
		}
		int size = Math.max(1, (int) cents(q.raw("pageSize"))), page = Math.max(1, (int) cents(q.raw("pageNo")));
		return with(ok(), "items", found.size(), "totalPages", (found.size() + size - 1) / size, "applyAmounts", applied, "amounts", paid,
				"list", new ArrayList<Object>(found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))));
	}

	// ---- funds (amounts in cents; fund.yield is the yearly percent)

	private long dailyReturn(Account a) {
		// Example: 1000000 cents at yield 3.65 gives 1000000 * 3.65 / 100 / 365 = 100 cents a day.
		return Math.round(a.fund * num("fund.yield") / 100 / 365);
	}

	/** Days from the first purchase to yesterday, at most 30: each day's return. */
	private List<Object> returns(Account a) {
		List<Object> list = new ArrayList<Object>();
		if (a.fundSince == null) {
			return list;
		}
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
		// Midnight, local time, of the first purchase day; each step back is 24 hours from now.
		long start = day.parse(a.fundSince.substring(0, 8), new java.text.ParsePosition(0)).getTime();
		// A purchase made today yields no entry, one made yesterday yields one; every entry
		// carries the current daily return, whatever the holding was on that day.
		for (long t = System.currentTimeMillis() - 86400000L; t >= start && list.size() < 30; t -= 86400000L) {
			list.add(with(new LinkedHashMap<String, Object>(), "returnDate", day.format(new Date(t)), "amount", dailyReturn(a)));
		}
		return list;
	}

	private Map<String, Object> userActInfo(Account a) {
		List<Object> r = returns(a);
		// total is the daily return times the number of listed days, at most 30, and the week
		// figure uses at most 7 of them.
		long total = dailyReturn(a) * r.size(), today = 0;
		for (Map<String, Object> rec : a.fundRecords) {
			// Only today's purchases count, and request and success amounts are the same sum
			// because each order succeeds at once.
			if (((String) rec.get("requestDate")).startsWith(now().substring(0, 8)) && "PURCHASE".equals(rec.get("purchaseType"))) {
				today += (Long) rec.get("amount");
			}
		}
		// tenTousandsIncomeing is the daily figure per ten thousand: yield 3.65 gives 3.65 * 100 /
		// 365 = 1.0000.
		return with(new LinkedHashMap<String, Object>(), "yesterDayReturn", r.isEmpty() ? 0 : dailyReturn(a), "newnet", a.fund,
				"avaliableRetrun", a.fund, "todayPaymentRequestAmount", today, "todayPaymentSuccAmount", today, "avaliableCash", a.fund,
				"totalRetrunAmount", total, "lastWeekRetrunAmount", dailyReturn(a) * Math.min(7, r.size()),
				"lastMonthRetrunAmount", total, "tenTousandsIncomeing", String.format("%.4f", num("fund.yield") * 100 / 365));
	}

	private Map<String, Object> fundIndex(Req q) {
		Account a = user(q);
		if (a == null) {
			return NO_USER;
		}
		List<Object> charts = new ArrayList<Object>();
		// fund.chart.ID=description|comma-separated x labels|comma-separated numbers; a value that
		// is not a number throws NumberFormatException.
		for (Map.Entry<String, String> e : section("fund.chart.").entrySet()) {
			String[] f = split(e.getValue());
			List<Object> values = new ArrayList<Object>();
			for (String v : f[2].split(",")) {
				values.add(Double.parseDouble(v));
			}
			charts.add(with(new LinkedHashMap<String, Object>(), "chartId", e.getKey(), "chartDesc", f[0],
					"xdescs", new ArrayList<Object>(Arrays.asList(f[1].split(","))), "values", values));
		}
		Map<String, Object> r = with(plain(), "charts", charts);
		// An account that has never ordered gets the banners instead of its holding figures.
		if (a.fundSince == null) {
			List<Object> banner = new ArrayList<Object>();
			for (String v : section("fund.banner.").values()) {
				banner.add(with(new LinkedHashMap<String, Object>(), "coverUrl", url(split(v)[0]), "contentUrl", url(split(v)[1])));
			}
			return with(r, "banner", banner);
		}
		return with(r, "userActInfo", userActInfo(a));
	}

	private Map<String, Object> fundInfo(Req q, boolean purchase) {
		Account a = user(q);
		if (a == null) {
			return NO_USER;
		}
		// Purchases are limited by fund.maxPurchase, redemptions by the holding.
		return with(plain(), "availableAmount", purchase ? num("fund.maxPurchase") : a.fund,
				"paymentWorkFlowDesc", new ArrayList<Object>(Arrays.asList(split(data.get(purchase ? "fund.purchaseFlow" : "fund.redeemFlow")))),
				"userActInfo", userActInfo(a));
	}

	private Map<String, Object> fundOrder(Req q, String type) {
		Account a = user(q);
		if (a == null) {
			return NO_USER;
		}
		long amount = cents(q.dec("amount"));
		boolean purchase = "PURCHASE".equals(type);
		// A redemption above the holding fails, so with no holding every redemption fails and
		// fundSince is first set by a purchase.
		if (amount <= 0 || (purchase ? amount > num("fund.maxPurchase") : amount > a.fund)) {
			return error("1", purchase ? "申购金额超出可申购额度" : "赎回金额超出可赎回份额");
		}
		a.fund += purchase ? amount : -amount;
		if (a.fundSince == null) {
			a.fundSince = now();
		}
		String time = now();
		// All four times are the same string; milestones and userActInfo read requestTime and
		// requestDate from it.
		Map<String, Object> rec = with(new LinkedHashMap<String, Object>(), "recordId", nextSerial(), "purchaseType", type, "amount", amount,
				"status", "00", "message", "", "statusDesc", purchase ? "申购成功" : "赎回成功", "purchaseTime", time, "requestTime", time,
				"requestDate", time, "operationDate", time);
		a.fundRecords.add(0, rec);
		return with(plain(), "purchaseStatus", milestones(rec));
	}

	/**
	 * The record with its work flow steps; step N falls N days after the request and is done once
	 * that day has come. A redemption's later steps are days (yyyyMMdd), as its result screen reads them.
	 */
	private Map<String, Object> milestones(Map<String, Object> rec) {
		// days counts whole 24-hour periods since the request: step 0 is done at once, step 1
		// after a full day, and so on.
		long requested = new SimpleDateFormat("yyyyMMddHHmmss").parse((String) rec.get("requestTime"), new java.text.ParsePosition(0)).getTime();
		long days = (System.currentTimeMillis() - requested) / 86400000L;
		boolean purchase = "PURCHASE".equals(rec.get("purchaseType"));
		List<Object> steps = new ArrayList<Object>();
		for (String step : split(data.get(purchase ? "fund.purchaseFlow" : "fund.redeemFlow"))) {
			// A redemption's first step keeps the full time; its later steps show the day only.
			String form = purchase || steps.isEmpty() ? "yyyyMMddHHmmss" : "yyyyMMdd";
			String time = new SimpleDateFormat(form).format(new Date(requested + steps.size() * 86400000L));
			steps.add(with(new LinkedHashMap<String, Object>(), "eventTime", time, "eventDesc", step, "isFinish", steps.size() <= days ? "1" : "0"));
		}
		// A copy of the record is returned with the steps, so the stored record stays without
		// them.
		return with(new LinkedHashMap<String, Object>(rec), "milestoneDescs", steps);
	}

	private Map<String, Object> fundReturns(Req q) {
		Account a = user(q);
		return a == null ? NO_USER : with(plain(), "recordList", returns(a));
	}

	private Map<String, Object> fundHistory(Req q) {
		Account a = user(q);
		if (a == null) {
			return NO_USER;
		}
		List<Object> found = new ArrayList<Object>();
		for (Map<String, Object> rec : a.fundRecords) {
			// Only records whose type equals purchaseType exactly are listed, newest first, paged
			// as in bills.
			if (rec.get("purchaseType").equals(q.raw("purchaseType"))) {
				found.add(rec);
			}
		}
		int size = Math.max(1, (int) cents(q.raw("pageSize"))), page = Math.max(1, (int) cents(q.raw("pageNo")));
		return with(plain(), "totalCnt", found.size(),
				"purchaseHistoryRecords", new ArrayList<Object>(found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))));
	}

	private Map<String, Object> fundRecordDetail(Req q) {
		Account a = user(q);
		// Looks only in the current user's records; an unknown id or no user gives an error.
		for (Map<String, Object> rec : a == null ? new ArrayList<Map<String, Object>>() : a.fundRecords) {
			if (rec.get("recordId").equals(q.raw("recordId"))) {
				return with(plain(), "productDetail", milestones(rec));
			}
		}
		return error("1", "记录不存在");
	}
}
