/*
 * Static network layer for all requests. buildUrl turns a request code into a url, which
 * resolveUrl may rewrite; buildRequestHeaders adds device, session and key-exchange headers;
 * HttpPoster sends the POST; and parseResponseHeaders reads the reply headers back into static
 * fields. Those fields (session id, compressed flag, content type, exchange key) persist between
 * calls and feed the next request's headers and the async tasks' binary flag. connect and
 * uploadPicture are synchronized on the class, so they run one at a time.
 */
package com.midario.framework;

import android.text.TextUtils;
import android.util.Log;

import com.midario.zztong.payment.R;
import com.midario.zztong.hp.config.ZZTConfig;
import com.midario.zztong.hp.log.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Hashtable;
import java.util.Set;

import lua.table.data.model.DataMap;

import org.apache.http.Header;
import org.apache.http.protocol.HTTP;

public class NetConnector {
	/**
	 * Keys of the result map built by HttpPoster. respHeaders first holds HttpPoster's Header
	 * array and is replaced here by a name-to-value Hashtable before the map is returned.
	 */
	public static final String RESPONSE_CODE = "respCode";
	public static final String RESPONSE_HEADERS = "respHeaders";
	public static final String RESPONSE_DATA = "respData";
	public static final String RESPONSE_ERROR_MSG = "respErrMsg";

	public static final String HPKeyExchange = "X-HPKeyExchange";
	public static final String HPCompressed = "X-HPCompressed";
	public static final String HPContentType = "X-HPContentType";
	private static final String HPDataLength = "X-HPDataLength";
	public static final String HPCache = "X-HPCache";
	public static final String HPSignature = "X-HPSignature";
	public static final String HPTerminalUserID = "X-HPTerminalUserID";
	private static final String HPIMEI = "X-HPIMEI";
    private static final String HPTODUID = "X-HPTUDID";

	private static final String HPMAC = "X-HPMAC";

    private static final String HPVersion = "X-HPVersion";
    private static String sessionId;
	public static boolean enabled = true;

	/**
	 * Values for contentType, set from the X-HPContentType reply header; 0 means that no reply
	 * headers have been parsed yet.
	 */
	static final byte CT_BINARY = 2;
	private static final byte CT_TEXT = 3;
	private static final byte CT_FILE = 4;
	static byte contentType = 0;
	private static String connectUrl = null;
	private static String onlineHost = null;
	private static String exchangeKey = null;
	private static boolean keyExchangeEnabled = false;

	private static boolean compressed = false;

	/**
	 * In urlMode 1 requests go to the url as built; resolveUrl rewrites the url only when urlMode
	 * is 2.
	 */
	private static byte defaultMode = 1;

	protected static byte urlMode = defaultMode;

	public static Hashtable<String, Object> sendRequest(String requestCode,
			Hashtable<String, String> params) {
		return connect(requestCode, params);
	}

	public static synchronized Hashtable<String, Object> uploadPicture(String requestCode,
			Hashtable<String, String> params, byte[] pictureData) {
		Logger.debug("uploadPic2Server", "connectDo");
		buildUrl(requestCode);
		Hashtable<String, Object> response = null;

		// treate request header
		Hashtable<String, String> reqHeaders = buildRequestHeaders();

		Set<String> reqHeaderKeys = reqHeaders.keySet();
		for (String key : reqHeaderKeys) {

			Logger.debug("reqHeader", key + ":" + reqHeaders.get(key));

		}
		response = HttpPoster.postMultipart(connectUrl, reqHeaders, params,
				60000, pictureData);

		// treate response header
		Hashtable<String, String> respHeaders = parseResponseHeaders((Header[]) response
				.get(NetConnector.RESPONSE_HEADERS));
		Set<String> respHeaderKeys = respHeaders.keySet();
		for (String key : respHeaderKeys) {

			Logger.debug("respHeader", key + ":" + respHeaders.get(key));

		}
		response.put(RESPONSE_HEADERS, respHeaders);

		// gather the content
		byte[] respData = (byte[]) response.get(RESPONSE_DATA);

		// compressed reflects the last parsed X-HPCompressed header; if decompression throws
		// IOException, the raw bytes stay in respData.
		if (compressed) {
			try {
				respData = compress.codec.io.util.Decompressor.decompress(respData);
				response.put(RESPONSE_DATA, respData);
			} catch (IOException e) {
			}
		}

		Logger.debug("postResp", "connectUrl: " + connectUrl);
		try {
			// When respData is null the String constructor throws, the catch only prints the stack
			// trace, and the response is still returned.
			Logger.debug("post", "data: " + new String(respData, "UTF-8")
					+ ":end");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;

	}

	private static Hashtable<String, Object> doRequest(
			Hashtable<String, String> params) {
		Hashtable<String, Object> response = null;

		// treate request header
		Hashtable<String, String> reqHeaders = buildRequestHeaders();

		Set<String> reqHeaderKeys = reqHeaders.keySet();
		for (String key : reqHeaderKeys) {

			Logger.debug("reqHeader", key + ":" + reqHeaders.get(key));

		}
		response = HttpPoster.postForm(connectUrl, reqHeaders, params, 60000);

		// treate response header
		Hashtable<String, String> respHeaders = parseResponseHeaders((Header[]) response
				.get(NetConnector.RESPONSE_HEADERS));
		Set<String> respHeaderKeys = respHeaders.keySet();
		for (String key : respHeaderKeys) {

			Logger.debug("respHeader", key + ":" + respHeaders.get(key));

		}

		// A seed was sent but the reply carried no X-HPKeyExchange header, so exchangeKey is still
		// the null set in buildRequestHeaders. A 200 or 206 reply is then turned into code -2 and
		// given a default data-error message unless an error message is already present.
		if (keyExchangeEnabled && exchangeKey == null) {
			int code = (Integer) response.get(RESPONSE_CODE);
			if (code == HttpURLConnection.HTTP_OK
					|| code == HttpURLConnection.HTTP_PARTIAL) {
				Logger.info("connectDoUrl", "exchange key failed");
				response.put(NetConnector.RESPONSE_CODE, -2);
				if (TextUtils.isEmpty((String) response
						.get(RESPONSE_ERROR_MSG))) {
					response.put(RESPONSE_ERROR_MSG, AppConfig.getInstance()
							.getString(R.string.dataerror));
				}
			}
		}
		response.put(RESPONSE_HEADERS, respHeaders);

		// gather the content
		byte[] respData = (byte[]) response.get(RESPONSE_DATA);

		if (compressed) {
			try {
				respData = compress.codec.io.util.Decompressor.decompress(respData);
				response.put(NetConnector.RESPONSE_DATA, respData);
			} catch (IOException e) {
			}
		}

		Logger.debug("postResp", "connectUrl: " + connectUrl);
		try {
			Logger.debug("post", "data: " + new String(respData, "UTF-8")
					+ ":end");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	private static Hashtable<String, String> parseResponseHeaders(
			Header[] headers) {
		Hashtable<String, String> retVal = new Hashtable<String, String>();
		// With null headers (a status other than 200 or 206, or an exception) none of the static
		// flags change, and contentType keeps its previous value.
		if (headers != null) {
			contentType = CT_TEXT;
			for (int i = 0; i < headers.length; i++) {
				String key = headers[i].getName();
				String value = headers[i].getValue();

				// The session id captured here is sent back by buildRequestHeaders on later
				// requests.
				if (key.compareTo("X-HPSessionID") == 0) {
					sessionId = value;
				}

				if (key.compareTo(HPCompressed) == 0) {
					if (value.compareTo("true") == 0) {
						compressed = true;
					} else {
						compressed = false;
					}
				} else if (key.compareTo(HPContentType) == 0) {
					if (value.compareTo("data/binary") == 0) {
						contentType = CT_BINARY;
					} else if (value.compareTo("file") == 0) {
						contentType = CT_FILE;
					} else {
						contentType = CT_TEXT;
					}
				} else if (key.compareTo(HPDataLength) == 0) {
				} else if (key.compareTo(HPCache) == 0) {
					if (value.compareTo("persistent") == 0) {
					}
				} else if (key.compareTo(HPTerminalUserID) == 0) {
					// Stored in AppConfig so that buildRequestHeaders can send it back as
					// X-HPTerminalUserID.
					AppConfig.getInstance().putValue(
							NetConnector.HPTerminalUserID, value);
				} else if (key.compareTo(HPSignature) == 0) {
				} else if (key.compareTo(HPKeyExchange) == 0) {
					exchangeKey = value;
				}
				// Every header, recognised or not, is copied into the returned map; a repeated
				// name keeps its last value.
				retVal.put(key, value);
			}
		}

		// Runs even when no key arrived, in which case the crypto helper is given null.
		if (keyExchangeEnabled) {
			CryptoHelper.getInstance().setExchangeKey(exchangeKey);
		}
		return retVal;
	}

	public static void connectAsync(BaseActivity activity, String requestCode,
			Hashtable<String, String> params, boolean handleError) {
		// handleError becomes the task's notifyUser flag and is passed through to
		// activity.postResponse.
		new ActivityNetTask(requestCode, params, activity, handleError)
				.execute(new Void[0]);
	}

	@SuppressWarnings("unchecked")
	public static void connectAsyncWithCallback(NetResponseListener listener,
			String requestCode, Hashtable<String, String> params) {
		new CallbackNetTask(requestCode, params, listener).execute(new Void[0]);
	}

	private static void buildUrl(String requestCode) {

		String serviceUrl = AppConfig.baseUrl + requestCode;

		// These two request codes use ZZTConfig.apiPath as their base instead of
		// AppConfig.baseUrl.
		if (requestCode.equals("subatmQueryFee20.do")|| requestCode.equals("nfcPayment.do")) {


			serviceUrl = ZZTConfig.apiPath + requestCode;
		}

		resolveUrl(serviceUrl);

	}



    public static boolean isSessionActive() {
        return !TextUtils.isEmpty(sessionId);
    }

	public static void connectOptionalAsync(NetResponseListener listener,
			String requestCode, Hashtable<String, String> params) {
		new OptionalCallbackNetTask(requestCode, params, listener).execute(new Void[0]);
	}

	private static void resolveUrl(String url) {
		Log.i("TAG", "TAG calculateUrl ");
		if (urlMode == 2) {
			String protocol = url.startsWith("http://") ? "http://" : "https://";
			int offset = protocol.length();
			int endIdx = url.indexOf("/", offset);
			if (endIdx < 0)
				endIdx = url.length();

			onlineHost = url.substring(offset, endIdx);
			connectUrl = protocol + "10.0.0.172:80" + url.substring(endIdx);
		} else {
			onlineHost = null;
			connectUrl = url;
		}
	}

	/**
	 * Parses the body with the reply's binary flag and clears the exchange key in CryptoHelper
	 * when the parsed responseCode equals one particular text value. A Double code is converted
	 * with String.valueOf and so keeps its decimal part, as in 5.0.
	 */
	static void handleResponseCode(Hashtable<String, Object> response,
			boolean isBinary) {
		if (response == null)
			return;
		
		// A reply without respData (a status other than 200 or 206, or a failure) is not
		// inspected.
		byte[] data = (byte[]) response.get(RESPONSE_DATA);
		if (data != null) {
			DataMap dataMap = ResponseParser.parse(data, isBinary);
			if (dataMap != null) {
				Object code = dataMap.get("responseCode");
				if (code != null) {
					String codeString = null;
					if (code instanceof Double) {
						codeString = String.valueOf(code);
					} else if (code instanceof String) {
						codeString = (String) code;
					}

					if (!TextUtils.isEmpty(codeString)) {
						if ("S131".equals(codeString))
							CryptoHelper.getInstance().setExchangeKey((String) null);
					}
				}
			}
		}
	}

	private static Hashtable<String, String> buildRequestHeaders() {
		Hashtable<String, String> retVal = new Hashtable<String, String>();

        String imei = AppConfig.getInstance().getImei();


        String mac = AppConfig.getInstance().getMac();


        Log.i("result","imei="+imei);
        Log.i("result","mac="+mac);

		if (!TextUtils.isEmpty(imei)) {
			retVal.put(HPIMEI, imei);
		}
		

		if (!TextUtils.isEmpty(mac)) {
			retVal.put(HPMAC, mac);
		}

        String uuid = AppConfig.getInstance().getTudid();

        Log.i("result","deviceUuid="+uuid);

		if (!TextUtils.isEmpty(uuid)) {
			retVal.put(HPTODUID, uuid);
		}
        Logger.debug(HPTODUID, uuid);

		if (onlineHost != null) {
			retVal.put("X-Online-Host", onlineHost);
		}

        // Sent only after an earlier reply has supplied X-HPSessionID.
        if (sessionId != null) {
            retVal.put("X-HPSessionID", sessionId);
        }
        retVal.put(HPVersion, AppConfig.version);
		// Always form-urlencoded here; postMultipart replaces this value with its multipart type.
		retVal.put(HTTP.CONTENT_TYPE, "application/x-www-form-urlencoded");
		retVal.put(HTTP.CONN_DIRECTIVE, HTTP.CONN_KEEP_ALIVE);
		
		String terminalId = (String) AppConfig.getInstance().getValue(
				HPTerminalUserID);

		if (terminalId != null) {
			retVal.put(HPTerminalUserID, terminalId);
		}

		// request key exchange
		String seedstr = CryptoHelper.getInstance().getSeed();
		Logger.debug("treateReqHeader", "seedstr:" + (seedstr != null ? "set" : "null"));
		// A seed from CryptoHelper starts key exchange for this request: the flag is set and
		// exchangeKey is reset to null, so only this reply's X-HPKeyExchange header can supply the
		// key, which doRequest then checks.
		if (seedstr != null) {
			keyExchangeEnabled = true;
			exchangeKey = null;
			byte[] seeddata = null;
			try {
				seeddata = seedstr.getBytes("UTF-8");
			} catch (Exception e) {
				// Falls back to the platform default charset if encoding as UTF-8 throws.
				seeddata = seedstr.getBytes();
			}

			// The header value is a fixed label, a bar, then the seed encrypted by CryptoHelper.
			retVal.put(HPKeyExchange, "testrsaid|"
					+ CryptoHelper.getInstance().encrypt(seeddata));
		} else {
			keyExchangeEnabled = false;
		}
		return retVal;
	}

	/**
	 * Synchronized so that the connectUrl and onlineHost set by buildUrl, and the state parsed in
	 * doRequest, belong to one request at a time; the tasks read contentType after this returns.
	 */
	static synchronized Hashtable<String, Object> connect(String requestCode,
			Hashtable<String, String> params) {
		Logger.info("connectDo", "connectDo");
		buildUrl(requestCode);
		return doRequest(params);
	}
}
