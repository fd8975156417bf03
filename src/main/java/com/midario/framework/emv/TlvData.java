/*
 * Represents one BER-TLV element and converts between bytes and objects. parse reads one element
 * from a stream: a constructed element's value becomes a List of child TlvData through recursion,
 * and a primitive one keeps its raw byte array. encode writes the same shapes back. The type of
 * value therefore depends on constructed, and encode and toString cast by that flag.
 */
package com.midario.framework.emv;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * TLV格式数据
 */
public class TlvData {
	/**
	 * When true, value holds a List of TlvData; when false, it holds a byte array.
	 */
	private boolean constructed;
	private String tag;
	private Object value;
	
	private boolean parsed = false; //是否已经解析
	
	public TlvData() {}
	
	public TlvData(String tag,boolean isConstructed,Object value) {
		this.constructed = isConstructed;
		this.tag = tag;
		this.value = value;
		
	}
	
	/**
	 * 解析一组TLV数据(支持同层次递归)
	 */
	public static TlvData parse(ByteArrayInputStream inputStream) {
		// Returns null at end of stream or on truncated or oversized input, with the stream left
		// partly read. Only the first element is returned, and any bytes after it are ignored.
		TlvData result = null,newTlvData = null;
		//读取第一个字节来判断该标签是否含有子标签
		int first = inputStream.read();
		if(first==-1) {
			return result;
		}else{
			newTlvData = new TlvData();
			byte _first = (byte)first;
			// Bit 6 (0x20) of the first tag byte marks a constructed element: 0x70 is constructed
			// and 0x9F is not.
			if( (_first&0x20)==0x20 ) {//第6位为1表示复合结构
				newTlvData.setConstructed(true);
			}else{
				newTlvData.setConstructed(false);
			}
			//判断是否还包括后续的字节来形成tag
			if( (_first&0x1F)==0x1F ) {
				ByteArrayOutputStream tagBaos = new ByteArrayOutputStream();
				try {
					tagBaos.write(new byte[]{_first});
				} catch (IOException e) {
					return result;
				}
				int next = 0;
				while(true) {
					next = inputStream.read();
					if(next==-1) {
						return result;
					}else{
						try {
							byte _next = (byte)next;
							tagBaos.write(new byte[]{_next});
							if(( (byte)(_next&0x80) )==0x00) {
								break;
							}
						} catch (IOException e) {
							return result;
						}
					}
				}
				byte[] tagBytes = tagBaos.toByteArray();
				newTlvData.setTag(CommonUtil.bytesToHex(tagBytes));
			}else{//只有第一个字节构成TAG
				newTlvData.setTag(CommonUtil.bytesToHex(new byte[]{_first}));
			}
			//读取长度域
			int length = 0;
			
			int next = inputStream.read();
			if(next==-1) {
				return result;
			}else{
				byte _next = (byte)next;
				// Short form: a first length byte below 0x80 is the length itself.
				if(( (byte)(_next&0x80))==0x00) {//第一个字节的最高位为0
					length = _next;
				}else{//第一个字节的最高位为1,后跟N个字节来表示长度
					int value = 0;
					// Long form: the low four bits give the number of length bytes that follow,
					// read big-endian, so 81 90 gives 144 and 82 01 2C gives 300.
					int bytesCount = (int)(_next)&0x0f;
					for(int i=0;i < bytesCount;i++) {
						next = inputStream.read();
						if(next==-1) {
							return result;
						}else{
							value = value<<8;
							value = value + next;
						}
					}
					length = value;
				}
			}
			//读取长度域之后读取实际的数据
			if(length < 0 || length > inputStream.available()) {
				return result;
			}
			byte[] value = new byte[length];
			int count = 0;
			
			try {
				count = inputStream.read(value);
			} catch (IOException e) {
				return result;
			}
			
			if(count==-1) {
				return result;
			}else{
				// Children are parsed from a new stream over just the value bytes until a parse
				// returns null, so the list ends at the value's end or at the first child that
				// can't be parsed.
				if(newTlvData.isConstructed()) {
					inputStream = new ByteArrayInputStream(value);
					List<TlvData> tlvDataList = new ArrayList<TlvData>();
					TlvData tlvData = null;
					while(true) {
						tlvData = TlvData.parse(inputStream);
						if(tlvData==null) {
							break;
						}else{
							tlvDataList.add(tlvData);
						}
					}
					newTlvData.setValue(tlvDataList);
				}else{
					newTlvData.setValue(value);
				}
			}
			//解析数据成功
			newTlvData.setParsed(true);
			result = newTlvData;
		}
		return result;
	}
	
	
	public void setValue(Object value) {
		this.value = value;
	}

	public void setTag(String tag) {
		if(tag.equals("9C")){
			this.tag = tag;
		}
		this.tag = tag;
	}

	public void setConstructed(boolean isConstructed) {
		this.constructed = isConstructed;
	}

	/**
	 * 编码成byte[]
	 */
	@SuppressWarnings("unchecked")
	public byte[] encode() {
		// Returns null if any write fails. The length is written in short form below 0x80, and
		// otherwise in long form as a count byte followed by big-endian length bytes.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] result = null;
		
		try {
			baos.write(CommonUtil.hexToBytes(this.tag));
			// Children are encoded first so their total size is known before the length is
			// written.
			if(this.constructed) {
				ByteArrayOutputStream _baos = new ByteArrayOutputStream();
				List<TlvData> tlvDataList = (List<TlvData>)this.value;
				for(TlvData tlvData : tlvDataList) {
					_baos.write(tlvData.encode());
				}
				_baos.close();
				byte[] valueBytes = _baos.toByteArray();
				writeLength(baos, valueBytes.length);
				baos.write(valueBytes);
				result = baos.toByteArray();
			}else{
				byte[] valueBytes = (byte[])this.value;
				writeLength(baos, valueBytes.length);
				baos.write(valueBytes);
				result = baos.toByteArray();
			}
		} catch (IOException e) {
			try {
				baos.close();
			} catch (IOException e1) {}
		}finally {
			try {
				baos.close();
			} catch (IOException e) {}
		}
		return result;
	}
	
	/**
	 * The loop counts significant bytes by shifting right eight bits at a time; for example 0x7F
	 * is written as 7F, 200 as 81 C8 and 300 as 82 01 2C.
	 */
	private static void writeLength(ByteArrayOutputStream baos, int length) {
		if(length < 0x80) {
			baos.write(length);
			return;
		}
		int count = 0;
		for(int n = length; n != 0; n >>>= 8) {
			count++;
		}
		baos.write(0x80 | count);
		for(int i = count - 1; i >= 0; i--) {
			baos.write((length >>> (8 * i)) & 0xFF);
		}
	}
	
	public String getTag() {
		return this.tag;
	}

	public void setParsed(boolean parsed) {
		this.parsed = parsed;
	}

	public boolean isConstructed() {
		return constructed;
	}

	public Object getValue() {
		return value;
	}

	/**
	 * 递归打印TlvData
	 */
	@SuppressWarnings("unchecked")
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("flag:").append(tag).append("\r\n");
		if(!constructed) {
			sb.append("value:").append(CommonUtil.bytesToHex((byte[])value)).append("\r\n");
		}else{
			List<TlvData> tlvDataList = (List<TlvData>) value;
			for(int i=0;i < tlvDataList.size();i++) {
				sb.append(tlvDataList.get(i));
			}
		}
		return sb.toString();
	}
	
}
