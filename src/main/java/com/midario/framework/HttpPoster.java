/*
 * Sends HTTP POST requests with the Apache HttpClient and packs the outcome into a Hashtable keyed
 * by the NetConnector response keys. postForm sends URL-encoded fields; postMultipart builds a
 * multipart body from the fields plus one picture, using the three private helpers for the part
 * headers and the closing boundary. Both put respCode in every result, add respHeaders and
 * respData only on 200 or 206, and on an exception add respErrMsg instead of throwing.
 */
package com.midario.framework;

import android.util.Log;

import com.midario.zztong.hp.log.Logger;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpPoster {

	/**
	 * Opens a text part: two dashes and the boundary, CRLF, the Content-Disposition line, then a
	 * blank line; the caller appends the value and its own trailing CRLF.
	 */
	private static String multipartFieldHeader(String boundary, String field) {
		return new StringBuilder("--").append(boundary)
				.append("\r\nContent-Disposition: form-data; name=\"")
				.append(field).append("\"\r\n\r\n").toString();
	}

	/**
	 * Like the field header but adds a filename and an octet-stream Content-Type, so the raw bytes
	 * written next form a file part.
	 */
	private static String multipartFileHeader(String boundary, String field,
			String filename) {
		return new StringBuilder("--")
				.append(boundary)
				.append("\r\nContent-Disposition: form-data; name=\"")
				.append(field)
				.append("\"; filename=\"")
				.append(filename)
				.append("\"\r\nContent-Type: application/octet-stream\r\n\r\n")
				.toString();
	}

	/**
	 * Starts with CRLF because the file data is written with no line ending of its own, then
	 * closes the body with the boundary followed by two dashes.
	 */
	private static String multipartEndBoundary(String boundary) {
		return "\r\n--" + boundary + "--";
	}

	public static Hashtable<String, Object> postForm(String host,
			Hashtable<String, String> headers, Hashtable<String, String> params,
			int conntTimeOutMillis) {

        Log.i("result","host="+host);

        // params must not be null: it is printed before the try block, so a null would throw out
        // of the method instead of landing in the result map.
        Log.i("result","params="+params.toString());

        Hashtable<String, Object> result = new Hashtable<String, Object>();
		byte[] data = null;
		// Stays -1 when the request fails before a status line arrives, and the catch block
		// reports that value.
		int responseCode = -1;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					conntTimeOutMillis);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			HttpConnectionParams.setSoTimeout(httpParameters,
					conntTimeOutMillis);

			HttpClient client = new DefaultHttpClient(httpParameters);
			HttpPost post = new HttpPost(host);
			if (headers != null && !headers.isEmpty()) {
				for (Map.Entry<String, String> entry : headers.entrySet()) {
					String key = entry.getKey();
					String value = entry.getValue();
					post.addHeader(key, value);
				}
			}

			if (params != null && !params.isEmpty()) {

				Set<Entry<String, String>> entrys = params.entrySet();
				Iterator<Entry<String, String>> it = entrys.iterator();
				StringBuffer sBuffer = new StringBuffer();
				while (it.hasNext()) {
					Entry<String, String> entry = it.next();
					String key = entry.getKey();
					String value = entry.getValue();
					if (sBuffer.length() > 0)

					{

						sBuffer.append("&"); // 只有第二次再添加

					}
					// Keys are appended raw and only values are URL-encoded, so the map {a: "x y"}
					// gives the body a=x+y. Pair order follows Hashtable iteration, not insertion
					// order.
					sBuffer.append(key + "=" + URLEncoder.encode(value, "UTF-8"));
				}

				Logger.debug("post", "host: " + host);
				Logger.debug("post", "params: " + sBuffer.toString());

				byte[] postData = null;
				postData = sBuffer.toString().getBytes("UTF-8");

				ByteArrayEntity reqEntity = new ByteArrayEntity(postData);
				// With null or empty params no entity is set and the POST goes out with an empty
				// body.
				post.setEntity(reqEntity);
			}
			HttpResponse response = client.execute(post);
			responseCode = response.getStatusLine().getStatusCode();
			Logger.debug("postResp", "StatusCode: " + responseCode);
            Log.i("result","responseCode="+responseCode);
			result.put(NetConnector.RESPONSE_CODE, responseCode);
			// Only 200 and 206 carry headers and body into the result; any other status leaves
			// just respCode, so callers find respData null.
			if (responseCode == HttpURLConnection.HTTP_OK
					|| responseCode == HttpURLConnection.HTTP_PARTIAL) {
				result.put(NetConnector.RESPONSE_HEADERS,
						response.getAllHeaders());
				data = EntityUtils.toByteArray(response.getEntity());
				result.put(NetConnector.RESPONSE_DATA, data);
			}

		} catch (Exception e) {

            Log.i("result", "errro=" + e.toString());

			Logger.error("postResp", "", e);
			result.put(NetConnector.RESPONSE_CODE, responseCode);
			result.put(NetConnector.RESPONSE_ERROR_MSG, e.toString());
		}

		return result;
	}

	// 上传图片

	public static Hashtable<String, Object> postMultipart(String host,
			Hashtable<String, String> headers, Hashtable<String, String> params,
			int conntTimeOutMillis, byte[] pictureData) {

		Hashtable<String, Object> result = new Hashtable<String, Object>();
		byte[] data = null;
		int responseCode = -1;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					conntTimeOutMillis);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			HttpConnectionParams.setSoTimeout(httpParameters,
					conntTimeOutMillis);

			HttpClient client = new DefaultHttpClient(httpParameters);
			HttpPost post = new HttpPost(host);
			// A random UUID serves as the boundary so that it is unlikely to appear inside the
			// field values or the picture bytes.
			String boundary = UUID.randomUUID().toString();

			if (headers != null && !headers.isEmpty()) {
				for (Map.Entry<String, String> entry : headers.entrySet()) {
					String key = entry.getKey();
					String value = entry.getValue();
					// 这里需要修改contentType
					if (HTTP.CONTENT_TYPE.equals(key)) {
						// Only a Content-Type header already present in headers is rewritten to
						// multipart with this boundary; without one, the multipart body is sent
						// with no Content-Type.
						value = "multipart/form-data; boundary=" + boundary;
					}
					post.addHeader(key, value);
				}
			}

			// The whole body, picture included, is built only when params has entries; with null
			// or empty params the picture is not sent at all.
			if (params != null && !params.isEmpty()) {

				Set<Entry<String, String>> entrys = params.entrySet();

				Iterator<Entry<String, String>> it = entrys.iterator();

				Logger.debug("post", "host: " + host);

				ByteArrayOutputStream bao = new ByteArrayOutputStream();
				while (it.hasNext()) {
					Entry<String, String> entry = it.next();
					String key = entry.getKey();
					String value = entry.getValue();
					// Each field becomes header, value and CRLF. For boundary B and field a=1 this
					// writes --B, the disposition line for a, a blank line, then 1 and CRLF. The
					// values are not encoded.
					String data1 = multipartFieldHeader(boundary, key);
					bao.write((data1 + value + "\r\n").getBytes("UTF-8"));
				}

				String picfile = "pic";
				String picPath = "byte";

				bao.write(multipartFileHeader(boundary, picfile, picPath)
						.getBytes("UTF-8"));

				// pictureData is written unchanged after the file header named pic with filename
				// byte; a null array throws here, and the catch reports it in the result.
				bao.write(pictureData);

				String boundaryFooter = multipartEndBoundary(boundary);
				bao.write(boundaryFooter.getBytes("UTF-8"));
				ByteArrayEntity reqEntity = new ByteArrayEntity(bao
						.toByteArray());
				bao.close();
				post.setEntity(reqEntity);

			}

			HttpResponse response = client.execute(post);
			responseCode = response.getStatusLine().getStatusCode();

			Logger.debug("postResp", "StatusCode: " + responseCode);

			result.put(NetConnector.RESPONSE_CODE, responseCode);
			if (responseCode == HttpURLConnection.HTTP_OK
					|| responseCode == HttpURLConnection.HTTP_PARTIAL) {
				result.put(NetConnector.RESPONSE_HEADERS,
						response.getAllHeaders());
				data = EntityUtils.toByteArray(response.getEntity());
				result.put(NetConnector.RESPONSE_DATA, data);
			}

		} catch (Exception e) {
			Logger.error("postResp", "", e);
			result.put(NetConnector.RESPONSE_CODE, responseCode);
			result.put(NetConnector.RESPONSE_ERROR_MSG, e.toString());
		}

		return result;
	}
}
