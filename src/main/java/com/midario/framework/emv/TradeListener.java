package com.midario.framework.emv;

/**
 * The party that drives trades on an EmvProcessor (NfcManager), handed to EmvProcessor.setListener.
 */
public interface TradeListener extends Marker {
}
