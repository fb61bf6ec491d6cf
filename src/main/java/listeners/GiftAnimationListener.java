/*
 * Told when a gift or tip animation ends and when the server has accepted the send.
 */
package listeners;

import com.galvivan.live.live_elements.entities.SendTipResponse;

public interface GiftAnimationListener {
    void onAnimationEnd(String giftId, double value, boolean isJoker);

    void onSendSuccess(String giftId, double value, boolean isJoker, SendTipResponse sendTipResponse);
}
