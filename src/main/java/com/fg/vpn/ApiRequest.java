/*
 * Runs one HTTP call for an RxJava emitter and emits either the parsed reply or an error. A null
 * body means GET. Otherwise the body becomes JSON, is gzipped, and is passed through
 * AppUtils.xorEncode as the POST payload. Each host gets up to three attempts, then the URL moves
 * from the main host to the backup host and on through AppUtils.replaceHost. Replies from the
 * known hosts are decoded, gunzipped and parsed into responseType, and the host that answered is
 * stored in AppUtils.hostIndex as the starting host for later calls.
 */
package com.fg.vpn;

import io.reactivex.ObservableEmitter;
import io.reactivex.exceptions.UndeliverableException;

public final class ApiRequest implements Subscriber {
	public final Object body;
	public final String url;
	public final Class responseType;

	public ApiRequest(Object body, String url, Class responseType) {
		this.body = body;
		this.url = url;
		this.responseType = responseType;
	}

	@Override
	public void subscribe(ObservableEmitter emitter) throws Exception {
		try {
			if (!AppPrefs.isNetworkConnected()) {
				if (!emitter.isDisposed()) {
					emitter.onError(new Exception("Net is not connected!"));
				}
				return;
			}
			String method = body == null ? "GET" : "POST";
			RequestBody requestBody = null;
			if (method.equals("POST")) {
				String content = JsonListParser.toJson(body);
				byte[] encData = null;
				if (content != null) {
					try {
						byte[] gzipData = AppUtils.gzip(content);
						if (gzipData != null) {
							encData = AppUtils.xorEncode(gzipData);
						} else {
							// When gzip yields null, the raw UTF-8 bytes are encoded instead. Any
							// exception leaves encData null, and a RequestBody is still built from
							// it.
							encData = AppUtils.xorEncode(content.getBytes("utf-8"));
						}
					} catch (Throwable ignored) {
					}
				}
				requestBody = new RequestBody(encData);
			}
			String urlReal = url.trim();
			if (!urlReal.startsWith("http")) {
				urlReal = "http://api.mainhost.example/" + urlReal;
			}
			// hostIndex picks the host for the first attempt: 1 swaps in the backup host, and 2
			// goes through replaceHost.
			if (AppUtils.hostIndex == 1) {
				urlReal = urlReal.replace("mainhost", "backuphost");
			} else if (AppUtils.hostIndex == 2) {
				urlReal = AppUtils.replaceHost(urlReal);
			}

			// A plain Exception, so an error can still be reported when every attempt returned
			// null without throwing.
			Throwable e = new Exception();
			int slash = urlReal.lastIndexOf("/");
			// The event key is the last path segment with dots turned into underscores, e.g. a URL
			// ending in /user.info logs user_info.
			String key = slash > 0 ? urlReal.substring(slash + 1) : urlReal;
			key = key.replace(".", "_");
			Analytics.getInstance().logEvent("http_req", key, "start request");
			byte[] resp = null;
			boolean change;
			do {
				for (int r = 0; r < 3; r++) {
					try {
						resp = new HttpClient().request(urlReal, method, requestBody);
					} catch (Throwable t) {
						e = t;
					}
					if (resp != null) {
						break;
					}
					// Sleeps 5 s after the first failure and 10 s after the second, with no sleep
					// after the third.
					int remain = 3 - r - 1;
					if (remain > 0) {
						AppUtils.sleepQuietly(((r + 1) * 5) * 1000);
					}
				}

				// on failure, switch to the fallback host and retry until none is left
				change = false;
				if (resp == null) {
					if (urlReal.contains("mainhost")) {
						urlReal = urlReal.replace("mainhost", "backuphost");
						change = true;
					} else if (urlReal.contains("backuphost")) {
						urlReal = AppUtils.replaceHost(urlReal);
						// From the backup host another round runs only if replaceHost moved the
						// URL off it. A URL holding neither host name gets no extra round.
						change = !urlReal.contains("backuphost");
					}
				}
			} while (change);

			if (resp == null) {
				try {
					Analytics.getInstance().logEvent("http_req", key, AppUtils.formatError("req: ", e));

					if (!emitter.isDisposed()) {
						emitter.onError(e);
					}
				} catch (Throwable e1) {
					e1.printStackTrace();
				}
				return;
			}
			Object data = null;
			// With no responseType the raw reply is returned as a UTF-8 string, with no decoding
			// and no hostIndex update.
			if (responseType == null) {
				data = new String(resp, "utf-8");
			} else if (urlReal.contains("203.0.113.10") || urlReal.contains("mainhost")
					|| urlReal.contains("backuphost")) {
				if (urlReal.contains("203.0.113.10")) {
					AppUtils.hostIndex = 2;
				} else if (urlReal.contains("mainhost")) {
					AppUtils.hostIndex = 0;
				} else {
					AppUtils.hostIndex = 1;
				}
				try {
					int len = resp.length;
					// The first byte has its two 4-bit halves swapped (0x3A becomes 0xA3). Each
					// later byte is then XORed with the byte before it, as already decoded.
					resp[0] = (byte) (((resp[0] << 4) & 0xf0) | ((resp[0] >> 4) & 0x0f));
					for (int i = 1; i < len; i++) {
						resp[i] = (byte) ((resp[i] & 0xff) ^ resp[i - 1] & 0xff);
					}
				} catch (Exception e1) {
					resp = null;
				}
				byte[] unzipped = AppUtils.gunzip(resp);
				data = JsonListParser.fromJson(new String(unzipped, "utf-8"), responseType);
			} else {
				data = JsonListParser.fromJson(new String(resp, "utf-8"), responseType);
			}
			emitter.onNext(data);
		} catch (Throwable e2) {
			try {
				if (!emitter.isDisposed()) {
					emitter.onError(e2);
				}
			} catch (UndeliverableException e) {
			} catch (Throwable e1) {
				e2.printStackTrace();
				e1.printStackTrace();
			}
		}
	}

}
