/*
 * Parses a DOL byte string into parallel lists of hex tags and one-byte lengths, kept in card
 * order, and answers length lookups against them. Entry i of tags always pairs with entry i of
 * lengths.
 */
package com.midario.framework.emv;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * EMV终端向卡片传送数据所依据的数据对象列表
 *
 */
class DataObjectList {
    final EmvProcessor context;
    private List<String> tags;
    private List<Integer> lengths;

    /**
     * Reads tag-then-length pairs until the input runs out. A tag cut short, or a tag with no
     * length byte after it, ends parsing and is dropped. Bytes 9F 02 06 95 05 yield the hex of 9F
     * 02 with length 6 and 95 with length 5.
     */
    public DataObjectList(EmvProcessor context, byte[] data) {
        this.context = context;
        tags = new ArrayList<String>();
        lengths = new ArrayList<Integer>();
        ByteArrayInputStream i = new ByteArrayInputStream(data);
        while (true) {
            String tag = readTag(i);
            if (tag == null) {
                break;
            } else {
                int len = i.read();
                if (len == -1) {
                    break;
                } else {
                    tags.add(tag);
                    lengths.add(Integer.valueOf(len));
                }
            }
        }
    }


    private String readTag(ByteArrayInputStream i) {
        int b1 = i.read();
        String tag = null;
        if(b1 != -1) {
            // 低5位全为1时，标签占用后续字节
            if((b1 & (byte) 0x1F) == (byte) 0x1f) {
            	ByteArrayOutputStream tagBuf = new ByteArrayOutputStream();
                tagBuf.write(b1);
                do {
                    b1 = i.read();
                    if(b1 == -1) {
                        return tag;
                    } else {
                        tagBuf.write(b1);
                    }
                } while((b1 & (byte) 0x80) != 0);
                tag = CommonUtil.bytesToHex(tagBuf.toByteArray());
            } else {
                tag = CommonUtil.bytesToHex(new byte[] {(byte) b1});
            }
        }
        return tag;
    }

    /**
     * Returns the length of the first matching tag, or 0 when the tag is absent, which a real
     * entry of length 0 also returns.
     */
    public int getLengthOf(String tag) {
        int len = 0;
        for (int i = 0; i < tags.size(); i++) {
            if(tags.get(i).equals(tag)) {
                len = lengths.get(i).intValue();
                break;
            }
        }
        return len;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<Integer> getLengths() {
        return lengths;
    }

    /**
     * Sum of all entry lengths, for example 11 for entries of lengths 6 and 5.
     */
    public int totalLength() {
        int result = 0;
        for(Integer len : lengths) {
            result += len;
        }
        return result;
    }
}
