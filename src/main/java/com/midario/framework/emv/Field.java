/*
 * Holds one EMV element in several forms (kind byte, amount, raw and display text, bytes, alias,
 * label) together with a reference to the EmvProcessor it belongs to. Every field except that
 * reference is set and read through plain accessors.
 */
package com.midario.framework.emv;

import java.math.BigDecimal;

class Field {
  public String getLabel() {
    return label;
  }
  public void setKind(byte kind) {
    this.kind = kind;
  }
  public void setAlias(String alias) {
    this.alias = alias;
  }

  public void setAmount(BigDecimal amount) {
    this.amount = amount;
  }

  public void setBytes(byte[] bytes) {
    this.bytes = bytes;
  }

  public byte getKind() {
    return kind;
  }
  public void setLabel(String label) {
    this.label = label;
  }
  
  public BigDecimal getAmount() {
    return amount;
  }
  public void setRawValue(String rawValue) {
    this.rawValue = rawValue;
  }
  public String getRawValue() {
    return rawValue;
  }

  public void setDisplayValue(String displayValue) {
    this.displayValue = displayValue;
  }

  public String getDisplayValue() {
    return displayValue;
  }

  /**
   * Returns the very array given to setBytes, so changes a caller makes to it show here too.
   */
  public byte[] getBytes() {
    return bytes;
  }

  /**
   * Fixed at construction; the package-private constructor keeps creation inside this package.
   */
  final EmvProcessor packet;
  
  Field(EmvProcessor packet) {
    this.packet = packet;
  }

  private byte kind;
  private BigDecimal amount;
  private String rawValue;
  private String displayValue;
  private byte[] bytes;
  private String alias;
  private String label;
}
