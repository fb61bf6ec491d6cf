/*
 * Receives gift events for a tip sent from the chat screen. When the gift animation ends it starts
 * a new thread running SendMessageTask with the gift name, joker flag and amount. When the send
 * succeeds it shows the tip result through TipResultPresenter with the recipient's name and the
 * credit area.
 */
package com.galvivan.live.gui.activities.chatinner;

import app.ads.TipResultPresenter;

import app.live.broadcast.AppModelManager;
import app.live.broadcast.LiveLevelsConfigManager;

import com.galvivan.live.live_elements.entities.CreditTrsArea;
import com.galvivan.live.live_elements.entities.SendTipResponse;
import com.galvivan.live.models.User;

import listeners.GiftAnimationListener;

class SendTipCallback implements GiftAnimationListener {
    /**
     * chatActivity and text are package-visible because SendMessageTask reads them, and a null
     * text is what lets that task proceed.
     */
    final ChatInnerActivity chatActivity;
    private final User user;
    private final CreditTrsArea area;
    final String text;

    SendTipCallback(ChatInnerActivity chatActivity, User user, CreditTrsArea area, String text) {
        this.chatActivity = chatActivity;
        this.user = user;
        this.area = area;
        this.text = text;
    }

    @Override
    public void onAnimationEnd(String name, double amount, boolean isJoker) {
        Thread t = new Thread(new SendMessageTask(this, name, isJoker, amount));
        t.start();

    }

    @Override
    public void onSendSuccess(String giftName, double truffles, boolean isJoker, SendTipResponse response) {
        TipResultPresenter.INSTANCE.showTipResult(null
                , chatActivity.getSupportFragmentManager(),
                chatActivity,null,
                null,
                null,
                null,
                null,
                LiveLevelsConfigManager.INSTANCE::getStatusDescription,
                AppModelManager.getInstance()::translate,
                0,
                0,
                response,
                0, 0,-1,-1,
                user.getName(),
                area);
    }
}
