/*
 * Stand-in for a device: a contactless UnionPay (PBOC) debit card. It answers the APDUs a
 * terminal sends - SELECT of the PPSE/PSE and of its application, GET PROCESSING OPTIONS,
 * READ RECORD, GET DATA and GENERATE AC - computing each reply from the command and its own data
 * (stubs/host/card.properties; path: system property card.properties). Its cryptograms are an
 * HMAC-SHA256 over the transaction data, not an issuer's 3DES.
 */
package com.midario.stubs.host;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ContactlessCard {
	private static final String PPSE = "2PAY.SYS.DDF01";
	private static final String PSE = "1PAY.SYS.DDF01";
	/** The terminal data the card asks for in GPO and in GENERATE AC. */
	private static final String PDOL = "9F66049F02069F03069F1A0295055F2A029A039C019F3704";
	private static final String CDOL1 = "9F02069F03069F1A0295055F2A029A039C019F3704";
	/** SFI 2 record 1 (track 2), SFI 3 record 1 (the other application data). */
	private static final String AFL = "1001010018010101";

	private final Properties data;
	private String selected;
	private int atc;
	private boolean processing;

	public ContactlessCard(Properties data) {
		this.data = data;
		// The counter starts from the hex value in the properties each time and lives only in this
		// object, so a card made again by load() counts from the file's value once more; a real
		// card keeps its counter across sessions.
		this.atc = Integer.parseInt(data.getProperty("atc"), 16);
	}

	/** The card of stubs/host/card.properties. */
	public static ContactlessCard load() {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(System.getProperty("card.properties", "stubs/host/card.properties"))) {
			p.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("card.properties", e);
		}
		return new ContactlessCard(p);
	}

	public String get(String key) {
		return data.getProperty(key);
	}

	/** One command APDU in, one response APDU (data + SW1 SW2) out. */
	public byte[] transceive(byte[] apdu) {
		if (apdu.length < 4) {
			return sw("6700");
		}
		int cla = apdu[0] & 0xFF, ins = apdu[1] & 0xFF, p1 = apdu[2] & 0xFF, p2 = apdu[3] & 0xFF;
		byte[] body = new byte[0];
		if (apdu.length > 5) {
			int lc = apdu[4] & 0xFF;
			if (apdu.length < 5 + lc) {
				return sw("6700");
			}
			body = new byte[lc];
			System.arraycopy(apdu, 5, body, 0, lc);
		}
		if (cla == 0x00 && ins == 0xA4 && p1 == 0x04) {
			return select(body);
		} else if (cla == 0x00 && ins == 0xB2 && (p2 & 0x07) == 4) {
			return readRecord(p2 >> 3, p1);
		} else if (cla == 0x80 && ins == 0xA8) {
			return gpo(body);
		} else if (cla == 0x80 && ins == 0xCA) {
			return getData(String.format("%02X%02X", p1, p2));
		} else if (cla == 0x80 && ins == 0xAE) {
			return generateAc(p1, body);
		}
		return sw("6D00");
	}

	private byte[] select(byte[] name) {
		String text = new String(name);
		String aid = get("aid");
		processing = false;
		if (PPSE.equals(text) && Boolean.parseBoolean(get("ppse"))) {
			selected = PPSE;
			byte[] entry = tlv("61", tlv("4F", hex(aid)), tlv("50", get("label").getBytes()), tlv("87", hex("01")));
			return ok(tlv("6F", tlv("84", name), tlv("A5", tlv("BF0C", entry))));
		} else if (PSE.equals(text)) {
			selected = PSE;
			return ok(tlv("6F", tlv("84", name), tlv("A5", tlv("88", hex("01")))));
		} else if (name.length >= 5 && aid.startsWith(hexOf(name))) {
			selected = aid;
			return ok(tlv("6F", tlv("84", hex(aid)),
					tlv("A5", tlv("50", get("label").getBytes()), tlv("87", hex("01")), tlv("9F38", hex(PDOL)))));
		}
		selected = null;
		return sw("6A82");
	}

	private byte[] readRecord(int sfi, int record) {
		if (PSE.equals(selected) && sfi == 1 && record == 1) {
			return ok(tlv("70", tlv("61", tlv("4F", hex(get("aid"))), tlv("50", get("label").getBytes()), tlv("87", hex("01")))));
		}
		if (get("aid").equals(selected) && record == 1 && sfi == 2) {
			return ok(tlv("70", tlv("57", track2())));
		}
		if (get("aid").equals(selected) && record == 1 && sfi == 3) {
			String pan = get("pan");
			return ok(tlv("70", tlv("5A", hex(pan.length() % 2 == 1 ? pan + "F" : pan)),
					tlv("5F24", hex(get("expiry"))), tlv("5F25", hex(get("effective"))),
					tlv("5F34", hex(get("panSeq"))), tlv("5F28", hex("0156")),
					tlv("5F30", hex("0" + get("serviceCode"))), tlv("9F07", hex("FF00")), tlv("9F08", hex("0030")),
					tlv("8C", hex(CDOL1)), tlv("8D", hex("8A029F3704")), tlv("8E", hex("000000000000000042031E031F00")),
					tlv("9F0D", hex(get("iacDefault"))), tlv("9F0E", hex(get("iacDenial"))),
					tlv("9F0F", hex(get("iacOnline"))), tlv("9F14", hex(get("lowerOfflineLimit"))),
					tlv("9F23", hex(get("upperOfflineLimit")))));
		}
		return sw("6A83");
	}

	/**
	 * With the qPBOC bit of the reader's TTQ (9F66) the card goes online at once: a 77 template
	 * with track 2 and an ARQC. Otherwise the debit/credit flow: format 1, AIP and AFL.
	 */
	private byte[] gpo(byte[] body) {
		if (!get("aid").equals(selected)) {
			return sw("6985");
		}
		if (body.length < 2 || (body[0] & 0xFF) != 0x83 || (body[1] & 0xFF) != body.length - 2) {
			return sw("6700");
		}
		byte[] pdolData = new byte[body.length - 2];
		System.arraycopy(body, 2, pdolData, 0, pdolData.length);
		Map<String, byte[]> terminal = split(PDOL, pdolData);
		if (terminal == null) {
			return sw("6700");
		}
		atc++;
		processing = true;
		// Only this reader bit decides here; amount, balance and offline limits play no part, so
		// this card always asks to go online, while a real qPBOC card may approve offline within
		// its limits.
		if ((terminal.get("9F66")[0] & 0x20) == 0) {
			return ok(tlv("80", hex(get("aip") + AFL)));
		}
		byte[] iad = hex("07010103A00000");
		return ok(tlv("77", tlv("82", hex(get("aip"))), tlv("94", hex(AFL)), tlv("57", track2()),
				tlv("5F34", hex(get("panSeq"))), tlv("9F10", iad), tlv("9F26", cryptogram(terminal, iad)),
				tlv("9F27", hex("80")), tlv("9F36", atcBytes()), tlv("9F6C", hex("0000")),
				tlv("9F5D", hex(get("ecBalance")))));
	}

	private byte[] getData(String tag) {
		String value = null;
		if ("9F79".equals(tag)) {
			value = get("ecBalance");
		} else if ("9F77".equals(tag)) {
			value = get("ecLimit");
		} else if ("9F36".equals(tag)) {
			value = String.format("%04X", atc);
		} else if ("9F13".equals(tag)) {
			value = get("lastOnlineAtc");
		}
		return value == null ? sw("6A88") : ok(tlv(tag, hex(value)));
	}

	/** An ARQC for an ARQC or TC request (the card wants the issuer), an AAC for an AAC request. */
	private byte[] generateAc(int p1, byte[] cdolData) {
		if (!processing) {
			return sw("6985");
		}
		Map<String, byte[]> terminal = split(CDOL1, cdolData);
		if (terminal == null) {
			return sw("6700");
		}
		processing = false;
		boolean aac = (p1 & 0xC0) == 0x00;
		byte[] iad = hex(aac ? "07010103900000" : "07010103A00000");
		return ok(tlv("80", concat(hex(aac ? "00" : "80"), atcBytes(), cryptogram(terminal, iad), iad)));
	}

	private byte[] cryptogram(Map<String, byte[]> terminal, byte[] iad) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(hex(get("acKey")), "HmacSHA256"));
			for (String tag : new String[] { "9F02", "9F03", "9F1A", "95", "5F2A", "9A", "9C", "9F37" }) {
				mac.update(terminal.get(tag));
			}
			mac.update(hex(get("aip")));
			mac.update(atcBytes());
			mac.update(iad);
			byte[] ac = new byte[8];
			System.arraycopy(mac.doFinal(), 0, ac, 0, 8);
			return ac;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private byte[] track2() {
		String t = get("track2");
		return hex(t.length() % 2 == 1 ? t + "F" : t);
	}

	private byte[] atcBytes() {
		return new byte[] { (byte) (atc >> 8), (byte) atc };
	}

	/** Cuts the terminal's data into the values a data object list (tag, length pairs) names. */
	private static Map<String, byte[]> split(String dolHex, byte[] values) {
		byte[] dol = hex(dolHex);
		Map<String, byte[]> out = new HashMap<String, byte[]>();
		int pos = 0;
		for (int i = 0; i < dol.length;) {
			int tagLen = (dol[i] & 0x1F) == 0x1F ? 2 : 1;
			String tag = hexOf(Arrays.copyOfRange(dol, i, i + tagLen));
			int len = dol[i + tagLen] & 0xFF;
			i += tagLen + 1;
			if (pos + len > values.length) {
				return null;
			}
			out.put(tag, Arrays.copyOfRange(values, pos, pos + len));
			pos += len;
		}
		return pos == values.length ? out : null;
	}

	private static byte[] tlv(String tag, byte[]... parts) {
		byte[] value = concat(parts);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(hex(tag), 0, tag.length() / 2);
		if (value.length > 127) {
			out.write(0x81);
		}
		out.write(value.length);
		out.write(value, 0, value.length);
		return out.toByteArray();
	}

	private static byte[] concat(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] p : parts) {
			out.write(p, 0, p.length);
		}
		return out.toByteArray();
	}

	private static byte[] ok(byte[] data) {
		return concat(data, sw("9000"));
	}

	private static byte[] sw(String sw) {
		return hex(sw);
	}

	static byte[] hex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	static String hexOf(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02X", x & 0xFF));
		}
		return sb.toString();
	}
}
