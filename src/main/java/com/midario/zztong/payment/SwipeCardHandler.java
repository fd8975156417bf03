/*
 * Handler that reacts to status messages for SwipeCard. Status 1 replaces the content area with a
 * fresh HandAnimationLayout and logs the elapsed time after each step. The card is held through a
 * WeakReference, so a queued message does not keep a destroyed activity alive. Messages that
 * arrive after the card is collected are dropped.
 */
package com.midario.zztong.payment;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.midario.framework.BaseActivity;
import com.midario.framework.swiper.SwiperFactory;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.ui.HandAnimationLayout;

import java.lang.ref.WeakReference;

class SwipeCardHandler extends Handler {

    private final WeakReference<SwipeCard> cardRef;

    public SwipeCardHandler(SwipeCard card) {
        cardRef = new WeakReference<SwipeCard>(card);
    }

    public BaseActivity getActivity() {
        return cardRef.get();
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast holds because the reference is only ever created from a SwipeCard.
        SwipeCard card = (SwipeCard) this.getActivity();
        if (card != null) {
            // The status is read from the message's Bundle, not from msg.what. Any value other
            // than 1 is ignored.
            switch (msg.getData().getInt("status")) {
                case 1:
                    Logger.debug("VPOS", "等待刷卡-------------");
                    long start = SystemClock.elapsedRealtime();

                    Logger.info("FDL", "---ApiSwiperFactory.getInstance().getSwiperModel()--" + SwiperFactory.getSwiper().getSwiperType());
                    card.cardPanel = new HandAnimationLayout(card, null);
                    Logger.debug("VPOS", "new SwiperCardView: " + (SystemClock.elapsedRealtime() - start));
                    HandAnimationLayout addV = card.cardPanel;
                    Logger.debug("VPOS", "new SwiperCardView: " + (SystemClock.elapsedRealtime() - start));
                    // Clearing first leaves the new panel as the only child of contentLayout.
                    if (card.contentLayout.getChildCount() != 0) {
                        card.contentLayout.removeAllViews();
                    }
                    Logger.debug("VPOS", "remove : " + (SystemClock.elapsedRealtime() - start));
                    card.contentLayout.addView(addV);
                    Logger.debug("VPOS", "addView : " + (SystemClock.elapsedRealtime() - start));
                    break;
            }
        }
    }
}
