package app.live.filters

/**
 * Transaction kinds, each with a fixed integer code used by FilterMapper; the codes skip 15 and
 * 16, so the values cannot be used as ordinal positions.
 */
enum class TransactionType(val value: Int) {
    BuyCredit(1),
    Gifts(2),
    GiftWithJoker(3),
    Tips(4),
    RedeemRequest(5),
    RedeemAproved(6),
    RedeemCanceled(7),
    RedeemDeclined(8),
    AgentFee(9),
    TransferedToParent(10),
    PatronStatusPurchase(11),
    RouletteWon(12),
    ChatPackage(13),
    ChatPackagePPM(14),
    Donation(17),
    DonationAuto(18),
    UncoverImage(19),
    UncoverVideo(20),
    UncoverAudio(21);
}
