/*
 * Turns a cupMobile packet into a flat table of path keys and values, and packs selected values
 * back into one string. parse hands the bytes to FieldParser. walkTree and addEntry then walk the
 * resulting node tree depth first, filling the shared parsedFields table with lowercased keys such
 * as cupmobile.transaction.transamount or cupmobile:version. packFields maps those keys to numeric
 * ids through fieldIds and joins a fixed set of them in id order. getInstance must run before
 * packFields can match anything, because it fills the static name and id tables that the lookup
 * relies on.
 */
package com.midario.framework.cupmobile;

import android.text.TextUtils;

import com.midario.framework.cupmobile.parser.FieldNode;
import com.midario.framework.cupmobile.parser.FieldParser;
import com.midario.zztong.hp.log.Logger;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

public class CupMobileMessage {
	private static CupMobileMessage instance = null;
	/**
	 * Static id-to-path table, written only by the first getInstance call; a name with a colon
	 * denotes an attribute of the element path before the colon.
	 */
	private final static Hashtable<Integer, String> fieldNames = new Hashtable<Integer, String>();
	/**
	 * Reverse of fieldNames with lowercased paths, so it matches the lowercased keys that addEntry
	 * writes.
	 */
	private final static Hashtable<String, Integer> fieldIds = new Hashtable<String, Integer>();
	/**
	 * Result of the last parse on this instance; parse clears it and returns this same table, so a
	 * later parse empties what earlier callers hold.
	 */
	private final Hashtable<String, String> parsedFields = new Hashtable<String, String>();
	
	public static CupMobileMessage getInstance() {
		
		if (instance == null) {
			instance = new CupMobileMessage();
		}
		
		if (fieldNames.isEmpty()) {
			fieldNames.put(Integer.valueOf(1), "cupMobile:application");
			fieldNames.put(Integer.valueOf(2), "cupMobile:version");
			fieldNames.put(Integer.valueOf(3), "cupMobile.transaction:type");
			fieldNames.put(Integer.valueOf(4), "cupMobile.transaction.submitTime");
			fieldNames.put(Integer.valueOf(5), "cupMobile.transaction.merchant:id");
			fieldNames.put(Integer.valueOf(6), "cupMobile.transaction.merchant:name");
			fieldNames.put(Integer.valueOf(7), "cupMobile.transaction.merchant:country");
			fieldNames.put(Integer.valueOf(8), "cupMobile.transaction.terminal:id");
			fieldNames.put(Integer.valueOf(9), "cupMobile.transaction.order:id");
			fieldNames.put(Integer.valueOf(10), "cupMobile.transaction.settleDate");
			fieldNames.put(Integer.valueOf(11), "cupMobile.transaction.transAmount");
			fieldNames.put(Integer.valueOf(12), "cupMobile.transaction.transAmount:currency");
			fieldNames.put(Integer.valueOf(13), "cupMobile.transaction.billAmount");
			fieldNames.put(Integer.valueOf(14), "cupMobile.transaction.billAmount:currency");
			fieldNames.put(Integer.valueOf(15), "cupMobile.transaction.billAmount:convertRate");
			fieldNames.put(Integer.valueOf(16), "cupMobile.transaction.accountNumber1");
			fieldNames.put(Integer.valueOf(17), "cupMobile.transaction.pin");
			fieldNames.put(Integer.valueOf(19), "cupMobile.transaction.responseCode");
			fieldNames.put(Integer.valueOf(20), "cupMobile.transaction.origSubmitTime");
			fieldNames.put(Integer.valueOf(24), "cupMobile.transaction.transSerialNumber");
			fieldNames.put(Integer.valueOf(25), "cupMobile.transaction.track2Data");
			fieldNames.put(Integer.valueOf(26), "cupMobile.transaction.track3Data");
			fieldNames.put(Integer.valueOf(27), "cupMobile.transaction.cardholderIdInfo");
			fieldNames.put(Integer.valueOf(28), "cupMobile.transaction.cardSerialNumber");
			fieldNames.put(Integer.valueOf(29), "cupMobile.transaction.cmspReserved");
			fieldNames.put(Integer.valueOf(30), "cupMobile.transaction.accountBalance");
			fieldNames.put(Integer.valueOf(31), "cupMobile.transaction.accountBalance:currency");
			fieldNames.put(Integer.valueOf(32), "cupMobile.transaction.upCashData");
			fieldNames.put(Integer.valueOf(33), "cupMobile.transaction.accountNumber2");
			fieldNames.put(Integer.valueOf(34), "cupMobile.transaction.expireDate");
			fieldNames.put(Integer.valueOf(35), "cupMobile.transaction.serviceInfo");
			fieldNames.put(Integer.valueOf(36), "cupMobile.transaction.dynamicKeyData");
			fieldNames.put(Integer.valueOf(37), "cupMobile.securityChipTp");
			fieldNames.put(Integer.valueOf(38), "cupMobile.transaction.SpId");
			fieldNames.put(Integer.valueOf(39), "cupMobile.transaction.ICNumber");
			fieldNames.put(Integer.valueOf(40), "cupMobile.transaction.SysProvide");
			fieldNames.put(Integer.valueOf(41), "cupMobile.transaction.OrgTransSerNo");
			fieldNames.put(Integer.valueOf(42), "cupMobile.transaction.creditAcctBal");
			fieldNames.put(Integer.valueOf(43), "cupMobile.transaction.creditAcctBal:currency");
			
			fieldNames.put(Integer.valueOf(251), "cupMobile.transaction.DCData");
			fieldNames.put(Integer.valueOf(252), "cupMobile.merchantAuthentication.digest");
			fieldNames.put(Integer.valueOf(253), "cupMobile.merchantAuthentication.signature");
			fieldNames.put(Integer.valueOf(254), "cupMobile.senderSignature");
			fieldNames.put(Integer.valueOf(255), "cupMobile.mac");
		}
		
		// Filled only after fieldNames, since each entry is derived from it; Locale.US keeps the
		// lowercasing the same whatever the device locale is.
		if(fieldIds.isEmpty()){
			Enumeration<Integer> cKeys = fieldNames.keys();
			Integer iKey;
			String lKey;
			
			while(cKeys.hasMoreElements()){
				iKey=cKeys.nextElement();
				lKey=fieldNames.get(iKey);
				fieldIds.put(lKey.toLowerCase(Locale.US), iKey);
			}	
		}
		
		return instance;
	}
	
	/**
	 * Visits the node, then each child in sibling order, passing down the key built for this node
	 * so that children extend its path; parse ignores the returned prefix.
	 */
	private String walkTree(FieldNode node, String prefix) {
		  if (null == node) 
		    return "";


		  // 当前节点的 key
		  prefix = addEntry(node, prefix);
		  for (FieldNode curNode = node.getChild(0); null != curNode; curNode = curNode
		      .getNextSibling()) {
		    walkTree(curNode, prefix);
		  }
		  return prefix;
	}
	
	private String addEntry(FieldNode node, String prefix) {
		
		
	  // 组合成新的 key
	  	String key; 
	  	  // Text is stored under the enclosing element's path, so text 100 inside transAmount,
	  	  // under transaction, under cupMobile lands at cupmobile.transaction.transamount; a
	  	  // repeated path keeps both values joined as a|b.
	  	  if (node.getType()== FieldNode.TEXT) {
		  	String s = prefix.toLowerCase(Locale.US);
		    String t = node.getName();
		    String t2=parsedFields.get(s);
		    if (t2!=null)
		    	parsedFields.put(s, t2 + "|" + t);
		    else
		    	parsedFields.put(s, t);
		    return prefix;
		  } else {
			  // The root element has an empty prefix, so its key gets no leading dot.
			  if (prefix.length() <= 0)
			        key = node.getName();
			      else
			        key = prefix +  "."+ node.getName();

			  // 如果有属性，扫描并加入列表中
			  String k, v,k2,s2;
			  if (null != node.getAttributes()) {
			  	for (Enumeration<String> e = node.getAttributes().keys(); e.hasMoreElements();) {
			      k = e.nextElement();
			      v = node.getAttributes().get(k);
			      // 加入列表
			       s2 = key + ":" + k;
			       k2=parsedFields.get(s2.toLowerCase(Locale.US));
			       if (k2!=null)
			    	   parsedFields.put(s2.toLowerCase(Locale.US), k2 + "|" + v);
			       else
			    	   parsedFields.put(s2.toLowerCase(Locale.US), v);
			  	} // end for
			  } // end if 
			} // end else
	  // walkTree uses this as the prefix for the node's children; for text nodes it is the prefix
	  // passed in, unchanged.
	  return key;
	} 
		
	/**
	 * Expects keys in the lowercased form that parse produces; any key unknown to fieldIds is
	 * skipped.
	 */
	public String packFields(Hashtable<String, String> listparsedFields){
		
		StringBuffer sb = new StringBuffer();
		Enumeration<String> cKeys = listparsedFields.keys();
		String lKey;
		String lField;
	
		// Indexed directly by field id; the highest id accepted below is 252, so every accepted id
		// fits in the 255 slots.
		String fields[] = new String[255];
		
		Integer iKey;
		
		while(cKeys.hasMoreElements()){
			lKey=cKeys.nextElement();
			lField = listparsedFields.get(lKey);
			// only the key is logged; field values may hold PIN, card and track data
			Logger.log("macPlain",lKey);
			iKey=fieldIds.get(lKey);
			Logger.log("iKey", "" + iKey);
			if (iKey == null)
				continue;
			
			// Only these ids go into the packed string; others, such as pin 17 or mac 255, are
			// dropped.
			if( iKey.intValue() == 4 |
				iKey.intValue() == 5  | 
				iKey.intValue() == 8 | 
				iKey.intValue() == 9 | 
				iKey.intValue() == 10 | 
				iKey.intValue() == 11 | 
				iKey.intValue() == 12 | 
				iKey.intValue() == 13 | 
				iKey.intValue() == 14 | 
				iKey.intValue() == 15 | 
				iKey.intValue() == 16 | 
				iKey.intValue() == 19 | 
				iKey.intValue() == 20 | 
				iKey.intValue() == 24 | 
				iKey.intValue() == 25 | 
				iKey.intValue() == 26 | 
				iKey.intValue() == 28 | 
				iKey.intValue() == 33 | 
				iKey.intValue() == 34 | 
				iKey.intValue() == 39 | 
				iKey.intValue() == 251 | 
				iKey.intValue() == 252 			
			){	
				fields[iKey]=lField;
			}
		}
	
		// Walking by ascending index gives id order whatever the hashtable order was; for example,
		// values for ids 11, 4 and 9 come out as 4 9 11, separated by single spaces, and null or
		// empty values are skipped.
		for(int i=0;i<fields.length;i++){
			if(!TextUtils.isEmpty(fields[i])){
				if(sb.length() > 0)
					sb.append(" ");
				sb.append(fields[i]);
			}
		}
		
		// Returns null rather than an empty string when no accepted field had a value.
		return sb.length() >0 ? sb.toString(): null;		
	}
	
	public Hashtable<String, String> parse(byte[] packet) {
		
		parsedFields.clear();
		
		String encoding="UTF-8";
		
		FieldParser fieldParser=new FieldParser();	
		FieldNode rootNode=fieldParser.parse(packet, encoding);
			
		// A null root means the parser built no tree, and parse then returns null instead of an
		// empty table.
		if(rootNode== null)
			return null;
		
		walkTree(rootNode, "");
		
		return parsedFields;
	}
	
}
