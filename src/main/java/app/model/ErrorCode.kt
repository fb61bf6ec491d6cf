/*
 * Lists the result codes as enum constants, each paired with a fixed integer value. Compare
 * against the value, not the ordinal, because the numbering has gaps and is not in declaration
 * order. No lookup from an integer back to a constant is declared here.
 */
package app.model

enum class ErrorCode(val value: Int) {
    Success(0),
    GeneralError(1),
    NoDataFound(2),
    InvalidParams(3),
    UserNotExists(4),
    OldVersion(5),
    InvalidSystem(6),

    /**
     * The numbering jumps from 6 to 9 here, so the values 7 and 8 belong to no constant.
     */
    EmptyEmail(9),
    EmailDuplicate(10),
    InvalidEmail(11),
    EmptyPassword(12),
    LessThan6Characters(13),
    EmptyLocation(14),
    EmailBlocked(15),
    OldPasswordNewPasswordError(16),
    UserOrPasswordError(18),
    InvalidPayment(19),
    EmptyReciept(20),
    LimitExceeded(21),
    InvalidReceipt(22),
    BlockedUser(23),
    InvalidCharacters(24),

    DayFilterLimit(25),
    ConcurrentFilterLimit(26),
    SearchResultLimit(27),

    InvalidOperation(28),
    WritingToDB(29),
    ExistingItem(30),
    NoAdminsLeft(31),
    InvalidCode(32),
    ChatNotExists(33),
    VerificationCodeNeeded(34),
    InvalidPhone(35),
    DiffChatTimeout(36),
    SubscriptionExpired(37),
    ZeroCredit(38),

    NotEnoughCredit(39),
    PermissionNotAuthorized(40),
    PollNoQuestion(41),
    PollNoAnswers(42),
    /**
     * Depricated has value 101 yet sits between 42 and 50, so ordering by ordinal does not order
     * by value.
     */
    Depricated(101),
    AlreadyConsumedTransaction(50),
    NoResults(51),
    ParentIsUnderAge(52),
    ChatPackageFailure(53),
    StorageExceeded(54),
    StreamIsPrivate(55),
    AlreadyJoinedStream(57),
    KickedFromLive(58),
    CreditLimitExceeded(60),
    AgentCodeExpired(61),
    StreamCapacity(62),
    AlreadyJoinedGroup(63),
    MessageRequestAlreadySent(65),
    NoNeedForMessageRequest(66),
    MessageRequestAlreadyApproved(67),
    MaxMembersReached(68),
    SmsLimitReached(69),
    WaitMoreTimeBetweenSms(70),
    CannotSendMessageToUser(71),
    MaxPhotosReached(72),
    FreeGiftLimitReached(89),
    UserNotVerified(90)
}
