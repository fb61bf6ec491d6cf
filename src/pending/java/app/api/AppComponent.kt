/*
 * Declares the entry points through which activities, fragments, dialogs, views, adapters, view
 * models, repositories, data sources, workers and helpers receive their dependencies. Every method
 * takes an object that already exists and returns nothing, so the component never builds that
 * object; the caller creates it and then hands it in. Several names are overloaded with different
 * parameter types, and Kotlin picks the overload from the argument's static type, so what a call
 * injects follows the type passed, not the wording of the method name. The instance the app works
 * with is the one AppComponentHolder creates.
 */
package app.api

import app.contacts.ProfileFragment
import app.drarador.viewmodels.MediaItemsViewModel
import app.credits.redeem.RedeemDialog
import app.credits.redeem.RedeemFragment
import app.groups.GroupsFeedFragment
import app.inject.ChatOrMessageTrufflesPagerViewModel
import app.inject.ChatViewModel
import app.inject.CreditLogViewModel
import app.inject.DonationHistoryViewModel
import app.inject.DonationUsersViewModel
import app.inject.DonationsViewModel
import app.inject.GetCountriesViewModel
import app.inject.GetLiveByIdViewModel
import app.inject.GetUserViewModel
import app.inject.GroupsInCommonViewModel
import app.inject.LiveCreditsViewModel
import app.inject.ShareToChatsViewModel
import app.inject.ShareToFollowersViewModel
import app.live.adapters.CreditTransactionAdapter
import app.live.adapters.FollowersAdapter
import app.live.adapters.GroupsAdapter
import app.live.adapters.LiveFeedAdapter
import app.live.adapters.ProfileAdapter
import app.live.broadcast.HCaptchaManager
import app.notifications.ui.NotificationsAdapter
import app.notifications.ui.NotificationsViewModel
import app.elnonor.BuyPremiumChatSingleDialog
import app.elnonor.PremiumChatStrip
import app.purchase.PackPurchaseDialog
import app.reactions.MemberRequestsFragment
import app.repositories.AudienceDataSource
import app.repositories.BaseRepository
import app.repositories.ChatOrMessageTrufflesDataSource
import app.repositories.ChatRepository
import app.repositories.CommentsRepository
import app.repositories.ContentPackageRepository
import app.repositories.CreditTransactionsDataSource
import app.repositories.CreditTransactionsTotalSumDataSource
import app.repositories.CreditsRepository
import app.repositories.CurrentViewersDataSource
import app.repositories.DocumentRepository
import app.repositories.DonationsRepository
import app.repositories.GetChatBlockedMembersDataSource
import app.repositories.GetChatMembersUsersDataSource
import app.repositories.GetChatOrMessageTrufflesMessagesDataSource
import app.repositories.GetChatOrMessageTrufflesPayingUsersDataSource
import app.repositories.GetCommentsDataSource
import app.repositories.GetPayingDataSource
import app.repositories.GetSupportersDataSource
import app.repositories.GroupsRepository
import app.repositories.LiveRepository
import app.repositories.MemberRequestsDataSource
import app.repositories.PPMCallRepository
import app.repositories.SearchGroupsDataSource
import app.repositories.SearchPeopleFeedDataSource
import app.repositories.SearchRepository
import app.repositories.MireToRepository
import app.repositories.MireToTalentsDataSource
import app.repositories.UserNotificationsDataSource
import app.repositories.UserRepository
import app.repositories.UserSupportersRepository
import mireto.dialogs.SetReferrerDialog
import mireto.manage.AgentManageFragment
import app.share.ShareCustomDialog
import app.share.ShareInnerDialog
import app.profile.BaseTipDialog
import app.profile.BroadcastSettingsFragment
import app.profile.ProfileBroadcasterDialog
import valnenex.dialogs.BuyPpmCallSessionDialog
import valnenex.dialogs.ChoosePackDialog
import valnenex.dialogs.ValneNexChatDialog
import live.player.LivePagerFragment
import comments.CommentReactionAdapter
import comments.CommentsBottomSheetDialog
import ui.tags.MyTagsFragment
import com.galvivan.live.automatedmessages.activities.AutomatedMessagesActivity
import com.galvivan.live.comments.CommentsSectionView
import com.galvivan.live.content_packs.activities.ContentPackGalleryActivity
import com.galvivan.live.content_packs.activities.CreateContentPackActivity
import com.galvivan.live.customviews.PromoCodeField
import com.galvivan.live.externalbroadcast.QRReaderActivity
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.gui.activities.MakingMoneyActivity
import com.galvivan.live.gui.activities.MessageGiftsActivity
import com.galvivan.live.gui.activities.MessageUncoveredContentActivity
import com.galvivan.live.gui.activities.PeopleTourActivity
import com.galvivan.live.gui.activities.ProfilePagerActivity
import com.galvivan.live.gui.activities.ReportActivity
import com.galvivan.live.gui.activities.SetBotMessagesActivity
import com.galvivan.live.gui.activities.VideoChatActivity
import com.galvivan.live.gui.activities.WebViewActivity
import com.galvivan.live.gui.activities.broadcast.ActivityWheelSettings
import com.galvivan.live.gui.activities.broadcast.AllPayingActivity
import com.galvivan.live.gui.activities.broadcast.BroadcastsManagementActivity
import com.galvivan.live.gui.activities.broadcast.FollowersActivity
import com.galvivan.live.gui.activities.broadcast.LiveSearchActivity
import com.galvivan.live.gui.activities.broadcast.ManageVideoActivity
import com.galvivan.live.gui.activities.broadcast.PayingUsersLiveItemActivity
import com.galvivan.live.gui.activities.broadcast.StreamInfoActivity
import com.galvivan.live.gui.activities.broadcast.TruffleLiveEndLiveBroadcasterActivity
import com.galvivan.live.gui.activities.broadcast.agents.AgentMainActivity
import com.galvivan.live.gui.activities.broadcast.contactyouraudience.ContactYourAudienceActivity
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.gui.activities.chatinner.ChatInnerFastAdapter
import com.galvivan.live.gui.activities.credits.DocumentUploadActivity
import com.galvivan.live.gui.activities.credits.ParentalConsentActivity
import com.galvivan.live.gui.activities.credits.ParentalRequestActivity
import com.galvivan.live.gui.activities.credits.SetPaymentMethodActivity
import com.galvivan.live.gui.activities.donations.DonateToActivity
import com.galvivan.live.gui.activities.donations.DonationsHistoryActivity
import com.galvivan.live.gui.activities.gifts.FavoriteGiftsCategoryActivity
import com.galvivan.live.gui.activities.gifts.PreferredReorderGiftsActivity
import com.galvivan.live.gui.activities.group.AddDescriptionAndTags
import com.galvivan.live.gui.activities.group.AddMembersActivity
import com.galvivan.live.gui.activities.group.GroupEditMembersActivity
import com.galvivan.live.gui.activities.group.GroupInfoActivity
import com.galvivan.live.gui.activities.settings.EditUserDetailsActivity
import com.galvivan.live.gui.activities.settings.PromoCodeActivity
import com.galvivan.live.gui.activities.settings.SettingsActivity
import com.galvivan.live.gui.activities.signup.RegistrationActivity
import com.galvivan.live.gui.activities.signup.SignUp2VerifyNumberActivity
import com.galvivan.live.gui.activities.signup.SignUp3VerifyCodeActivity
import com.galvivan.live.gui.activities.signup.SignupViaEmail
import com.galvivan.live.gui.activities.tags.MyTagsActivity
import com.galvivan.live.gui.dailogs.share.SharePreviewActivity
import com.galvivan.live.live_elements.activities.broadcast.LiveBroadcastActivity
import com.galvivan.live.live_elements.chat.ChatFragment
import com.galvivan.live.live_elements.fragments.InLIveCallInnerButtonFragment
import com.galvivan.live.managers.PubnubParserManager
import com.galvivan.live.valnenex.activities.ValneNexActivity
import com.galvivan.live.mireto.activities.BecomeMireToActivity
import com.galvivan.live.mireto.activities.MireToManageActivity
import com.galvivan.live.mireto.activities.MireToUserActivity
import com.galvivan.live.sync.SyncManagerV2
import com.galvivan.live.util.BroadcastUtils
import com.galvivan.live.workmanagers.OnlineUsersForChatPreviewWorker
import com.galvivan.live.workmanagers.UploadMediaItemWorker
import com.galvivan.live.workmanagers.UploadShareVideoWorker
import com.galvivan.live.workmanagers.UploadVideoWorker

/**
 * Injects dependencies into the app's screens, views, view models, repositories and workers.
 */
interface AppComponent {

    /**
     * Repositories go through the component the same way screens do: the method receives a
     * ContentPackageRepository that has already been constructed, so one built elsewhere gets
     * nothing from the component through this path until this call has run on it.
     */
    fun injectContentPackageRepository(contentPackageRepository: ContentPackageRepository)

    /**
     * View models are also handed in after creation; this entry accepts only a MediaItemsViewModel
     * or a subtype, so every other view model type needs its own method further down.
     */
    fun injectMediaItemsViewModel(mediaItemsViewModel: MediaItemsViewModel)

    fun injectGroupsRepository(groupsRepository: GroupsRepository)

    fun injectGroupsFeedFragment(groupsFeedFragment: GroupsFeedFragment)
    /**
     * Adapters are injected per instance, so each GroupsAdapter object that is created must be
     * passed in on its own.
     */
    fun injectGroupsAdapter(groupsAdapterNew: GroupsAdapter)
    fun injectGroupInfoActivity(groupInfoActivity: GroupInfoActivity)
    /**
     * Workers are injected like screens; the three upload workers each have their own method
     * because their parameter types differ, and a worker passed to another worker's method does
     * not compile unless its type extends that parameter type.
     */
    fun injectUploadShareVideoWorker(uploadShareVideoWorker: UploadShareVideoWorker)
    fun injectUploadVideoWorker(uploadVideoWorker: UploadVideoWorker)
    fun injectUploadMediaItemWorker(uploadMediaItemWorker: UploadMediaItemWorker)

    fun injectDocumentRepository(documentRepository: DocumentRepository)

    fun injectChatRepository(chatRepository: ChatRepository)

    fun injectChatViewModel(chatViewModel: ChatViewModel)

    fun injectSearchRepository(searchRepository: SearchRepository)

    fun injectUserRepository(userRepository: UserRepository)

    /**
     * One of two methods with this name: this overload takes GetChatBlockedMembersDataSource, the
     * other takes MemberRequestsDataSource, and the compiler chooses between them from the
     * argument's static type.
     */
    fun injectGetChatBlockedMembersDataSource(getChatBlockedMembersDataSource: GetChatBlockedMembersDataSource)

    fun injectWebViewActivity(webViewActivity: WebViewActivity)
    fun injectMainActivity(mainActivity: MainActivity)

    fun injectGetChatMembersUsersDataSource(getChatMembersUsersDataSource: GetChatMembersUsersDataSource)

    fun injectAddMembersActivity(addMembersActivity: AddMembersActivity)

    fun injectContentPackGalleryActivity(contentPackGalleryActivity: ContentPackGalleryActivity)

    fun injectMyTagsActivity(myTagsActivity: MyTagsActivity)
    fun injectMyTagsFragment(myTagsFragment: MyTagsFragment)

    fun injectLiveSearchActivity(liveSearchActivity: LiveSearchActivity)
    /**
     * Separate from injectLiveSearchActivity: this one takes a BroadcastsManagementActivity, so
     * each of the two activities needs its own call with its own type.
     */
    fun injectBroadcastsManagementActivity(liveSearchActivity: BroadcastsManagementActivity)

    /**
     * What a caller must pass is the parameter type, SearchPeopleFeedDataSource, whatever the
     * method name says.
     */
    fun injectPeopleSearchDataSource(peopleSearchDataSource: SearchPeopleFeedDataSource)
    fun injectSearchGroupsDataSource(searchGroupsDataSource: SearchGroupsDataSource)

    fun injectShareToFollowersViewModel(shareToFollowersViewModel: ShareToFollowersViewModel)

    fun injectCreateContentPackActivity(createContentPackActivity: CreateContentPackActivity)

    fun injectSharePreviewActivity(sharePreviewActivity: SharePreviewActivity)
    /**
     * First of two injectReportDialogFragment overloads: a ShareCustomDialog argument resolves
     * here, and a ShareInnerDialog argument resolves to the other one.
     */
    fun injectReportDialogFragment(reportDialogFragment: ShareCustomDialog)

    /**
     * The argument must be a PackPurchaseDialog.
     */
    fun injectPurchaseContentPackageDialog(purchaseContentPackageDialog: PackPurchaseDialog)

    fun injectBuyPremiumChatSingleDialog(buyPremiumChatSingleDialog: BuyPremiumChatSingleDialog)

    fun injectMireToRepository(mireToRepository : MireToRepository)

    fun injectProfilePagerActivity(profilePagerActivity: ProfilePagerActivity)
    fun injectProfileFragment(profileFragment: ProfileFragment)
    /**
     * The argument must be a ProfileBroadcasterDialog.
     */
    fun injectBroadcasterSmallDialog(broadcasterSmallDialog: ProfileBroadcasterDialog)
    fun injectBroadcastSettingsFragment(broadcastSettingsFragment: BroadcastSettingsFragment)

    fun injectCommentsRepository(commentsRepository: CommentsRepository)
    fun injectGetCommentsDataSource(getCommentsDataSource: GetCommentsDataSource)

    /**
     * Even a helper such as BroadcastUtils gets its dependencies by being passed in, so it has to
     * be handed to this method like any screen.
     */
    fun injectBroadcastUtils (broadcastUtils: BroadcastUtils)

    fun injectLivePagerFragment(livePagerFragment: LivePagerFragment)

    fun injectCommentsSectionView(commentsSectionView: CommentsSectionView)

    fun injectCommentsBottomSheetDialog(commentsBottomSheetDialog: CommentsBottomSheetDialog)

    /**
     * The parameter is the nested PubnubParserManager.PubnubParserWorkManager type, not the
     * enclosing manager, so passing a PubnubParserManager itself does not compile here.
     */
    fun injectPubnubParserWorkManager(pubnubParserWorkManager: PubnubParserManager.PubnubParserWorkManager)

    fun injectReportActivity(reportActivity: ReportActivity)

    fun injectSetPaymentMethodActivity(setPaymentMethodActivity: SetPaymentMethodActivity)

    fun injectChatOrMessageTrufflesPagerViewModel(chatOrMessageTrufflesPagerViewModel: ChatOrMessageTrufflesPagerViewModel)
    /**
     * Paired with injectChatOrMessageTrufflesPagerViewModel: the view model and its data source
     * are separate objects, and each must be injected through its own call.
     */
    fun injectChatOrMessageTrufflesDataSource(chatOrMessageTrufflesDataSource: ChatOrMessageTrufflesDataSource)
    fun injectPayingUsersLiveItemActivity(payingUsersLiveItemActivity: PayingUsersLiveItemActivity)

    fun injectLiveFeedAdapter(liveFeedAdapter: LiveFeedAdapter)

    fun injectUserSupportersRepository(userSupportersRepository: UserSupportersRepository)

    fun injectValneNexActivity(valneNexActivity: ValneNexActivity)
    /**
     * The three pay-per-call dialogs each have their own method, and ChoosePackDialog is reached
     * through the name injectPPMCallChoosePackDialog.
     */
    fun injectBuyPPMCallSessionDialog(buyPPMCallSessionDialog: BuyPpmCallSessionDialog)
    fun injectPPMCallChoosePackDialog(pPMCallChoosePackDialog: ChoosePackDialog)
    fun injectPPMCallRepository(pPMCallRepository: PPMCallRepository)
    fun injectValneNexChatDialog(valneNexChatDialog: ValneNexChatDialog)

    fun injectGetCountriesViewModel(getCountriesViewModel: GetCountriesViewModel)
    /**
     * The argument must be a DonationUsersViewModel.
     */
    fun injectDonateToViewModel(donateToViewModel: DonationUsersViewModel)
    fun injectDonateToActivity(donateToActivity: DonateToActivity)
    fun injectDonationsRepository(donationsRepository: DonationsRepository)
    fun injectDonationsHistoryActivity(donationsHistoryActivity: DonationsHistoryActivity)
    fun injectDonationHistoryViewModel(donationHistoryViewModel: DonationHistoryViewModel)
    /**
     * The argument must be a CreditLogViewModel.
     */
    fun injectUserAngelsViewModel(userAngelsViewModel: CreditLogViewModel)

    fun injectDocumentUploadActivity(documentUploadActivity: DocumentUploadActivity)
    fun injectParentalConsentActivity(becomeMireToActivity: ParentalConsentActivity)
    fun injectSignUp3VerifyCodeActivity(signUp3VerifyCodeActivity: SignUp3VerifyCodeActivity)

    fun injectCreditsRepository(creditsRepository: CreditsRepository)
    fun injectParentalRequestActivity(documentUploadActivity: ParentalRequestActivity)

    fun injectGetPayingDataSource(getPayingDataSource : GetPayingDataSource)
    fun injectCreditTransactionsDataSource(creditTransactionsDataSource : CreditTransactionsDataSource)
    /**
     * The argument must be a CreditTransactionAdapter.
     */
    fun injectAccountTransactionPagerAdapter(accountTransactionPagerAdapter: CreditTransactionAdapter)
    fun injectAudienceDataSource(audienceDataSource : AudienceDataSource)
    /**
     * First of two injectCurrentViewersDataSource overloads: a
     * CreditTransactionsTotalSumDataSource argument resolves here, and a CurrentViewersDataSource
     * argument resolves to the later overload.
     */
    fun injectCurrentViewersDataSource(currentViewersDataSource : CreditTransactionsTotalSumDataSource)
    /**
     * The argument must be a LiveCreditsViewModel.
     */
    fun injectGetLiveCreditsViewModel(getLiveCreditsViewModel : LiveCreditsViewModel)
    fun injectGetSupportersDataSource(getSupportersDataSource : GetSupportersDataSource)
    fun injectAllPayingActivity (allPayingActivity : AllPayingActivity)
    fun injectRedeemDialog(redeemDialog: RedeemDialog)

    /**
     * Second overload of this name: a MemberRequestsDataSource argument resolves here rather than
     * to the GetChatBlockedMembersDataSource version.
     */
    fun injectGetChatBlockedMembersDataSource(getChatBlockedMembersDataSource : MemberRequestsDataSource)
    /**
     * Second injectReportDialogFragment overload: a ShareInnerDialog argument resolves here.
     */
    fun injectReportDialogFragment(reportDialogFragment: ShareInnerDialog)

    /**
     * Accepts a BaseTipDialog or any subtype of it, since Kotlin allows a subclass wherever the
     * base type is declared.
     */
    fun injectGeneralTipDialog(generalTipDialog : BaseTipDialog)
    fun injectRedeemFragment(redeemFragment: RedeemFragment)

    //AutomatedMessages
    fun injectAutomatedMessagesActivity(automatedMessagesActivity: AutomatedMessagesActivity)
    fun injectSetBotMessagesActivity(setBotMessagesActivity: SetBotMessagesActivity)

    fun injectFollowersActivity(followersActivity: FollowersActivity)
    fun injectFollowersAdapter(followersAdapter: FollowersAdapter)

    fun injectCommentReactionsAdapter(commentReactionsAdapter: CommentReactionAdapter)

    //Paid Chat
    fun injectVideoChatActivity(videoChatActivity: VideoChatActivity)
    /**
     * PremiumChatStrip is injected like the activities around it, so a view instance also has to
     * be passed in explicitly.
     */
    fun injectPremiumChatStrip(premiumChatStrip: PremiumChatStrip)

    fun injectChatInnerActivity(chatInnerActivity: ChatInnerActivity)
    /**
     * The adapter and the activity that uses it are injected through separate calls, and neither
     * call injects the other.
     */
    fun injectChatInnerFastAdapter(chatInnerFastAdapter: ChatInnerFastAdapter)

    fun injectMessageGiftsActivity(messageGiftsActivity: MessageGiftsActivity)

    fun injectLiveBroadcastActivity(liveBroadcastActivity: LiveBroadcastActivity)
    fun injectTruffleLiveEndLiveBroadcasterActivity(truffleLiveEndLiveBroadcasterActivity: TruffleLiveEndLiveBroadcasterActivity)
    fun injectStreamInfoActivity(streamInfoActivity: StreamInfoActivity)

    //Special Agent
    fun injectBecomeMireToActivity(becomeMireToActivity: BecomeMireToActivity)
    fun injectMireToUserActivity(mireToUserActivity: MireToUserActivity)
    fun injectAgentMainActivity(agentMainActivity: AgentMainActivity)
    /**
     * The argument must be an AgentManageFragment.
     */
    fun injectAgentManageRecyclerFragment(agentManageRecyclerFragment: AgentManageFragment)
    fun injectSetReferrerDialog(setReferrerDialog: SetReferrerDialog)
    /**
     * The argument must be a MireToTalentsDataSource.
     */
    fun injectGetMireToTalentsDataSource(getMireToTalentsDataSource: MireToTalentsDataSource)
    fun injectMireToManageActivity(mireToManageActivity: MireToManageActivity)

    fun injectAddDescriptionAndTags(addDescriptionAndTags: AddDescriptionAndTags)

    fun injectManageVideoActivity(manageVideoActivity: ManageVideoActivity)
    fun injectActivityWheelSettings(activityWheelSettings: ActivityWheelSettings)
    fun injectGroupEditMembersActivity(groupEditMembersActivity: GroupEditMembersActivity)
    /**
     * The parameter type is spelled InLIveCallInnerButtonFragment, and the argument must be of
     * that type.
     */
    fun injectInLiveCallInnerButtonFragment(inLIveCallInnerButtonFragment: InLIveCallInnerButtonFragment)
    fun injectNotificationsViewModel(notificationsViewModel: NotificationsViewModel)
    fun injectNotificationsAdapter(notificationsAdapter: NotificationsAdapter)
    fun injectUserNotificationsDataSource(userNotificationsDataSource : UserNotificationsDataSource)
    /**
     * The argument must be a GetUserViewModel.
     */
    fun injectUserViewModel(userViewModel: GetUserViewModel)
    fun injectGetLiveByIdViewModel(getLiveByIdViewModel: GetLiveByIdViewModel)
    fun injectPromoCodeActivity(promoCodeActivity: PromoCodeActivity)
    fun injectContactYourAudienceActivity(contactYourAudienceActivity: ContactYourAudienceActivity)
    /**
     * The argument must be a GroupsInCommonViewModel.
     */
    fun injectGetGroupsInCommonViewModel(getGroupsInCommonViewModel: GroupsInCommonViewModel)
    fun injectQRReaderActivity(qRReaderActivity: QRReaderActivity)
    /**
     * A custom view, PromoCodeField, is injected on its own, apart from PromoCodeActivity, so each
     * field instance needs its own call.
     */
    fun injectPromoCodeField(promoCodeField: PromoCodeField)
    // ---Tour---
    fun injectPeopleTourActivity(peopleTourActivity: PeopleTourActivity)

    //FavouriteGifts
    fun injectFavoriteGiftsCategoryActivity(favoriteGiftsCategoryActivity: FavoriteGiftsCategoryActivity)
    fun injectPreferredReorderGiftsActivity(preferredReorderGiftsActivity: PreferredReorderGiftsActivity)
    fun injectShareToChatsViewModel(shareToChatsViewModel: ShareToChatsViewModel)

    fun injectRegistrationActivity(registrationActivity: RegistrationActivity)
    fun injectSignupViaEmail(signupViaEmail: SignupViaEmail)
    fun injectSignUp2VerifyNumberActivity(signUp2VerifyNumberActivity: SignUp2VerifyNumberActivity)
    fun injectProfileAdapter(profileAdapter: ProfileAdapter)

    fun injectMessageUncoveredContentActivity(messageUncoveredContentActivity: MessageUncoveredContentActivity)
    /**
     * Takes a GetChatOrMessageTrufflesMessagesDataSource, a different type from the paying-users
     * data source injected through the last injectLiveRepository overload.
     */
    fun injectGetChatOrMessageTrufflesMessagesDataSource(liveRepository: GetChatOrMessageTrufflesMessagesDataSource)

    /**
     * As with the Pubnub parser entry, this takes a nested type, SyncManagerV2.SyncWorkManager,
     * not SyncManagerV2 itself.
     */
    fun injectSyncWorkManager(syncWorkManager: SyncManagerV2.SyncWorkManager)

    fun injectOnlineUsersForChatPreviewWorker(onlineUsersForChatPreviewWorker: OnlineUsersForChatPreviewWorker)

    fun injectSettingsActivity(settingsActivity: SettingsActivity)
    fun injectEditUserDetailsActivity(mireToManageActivity: EditUserDetailsActivity)
    fun injectMakingMoneyActivity(makingMoneyActivity: MakingMoneyActivity)

    /**
     * Accepts a BaseRepository or any subtype; if a repository extends BaseRepository it may be
     * passed here as well as to its own method, and which one runs depends only on the method the
     * caller names.
     */
    fun injectBaseRepository(baseRepository : BaseRepository)

    /**
     * First of two injectLiveRepository overloads: a LiveRepository argument resolves here.
     */
    fun injectLiveRepository(liveRepository : LiveRepository)

    fun injectChatFragment(chatFragment: ChatFragment)

    /**
     * The argument must be a DonationsViewModel.
     */
    fun injectDonationInfoViewModel(donationInfoViewModel: DonationsViewModel)
    /**
     * Second injectCurrentViewersDataSource overload: a CurrentViewersDataSource argument resolves
     * here.
     */
    fun injectCurrentViewersDataSource(currentViewersDataSource: CurrentViewersDataSource)

    fun injectMemberRequestsFragment(memberRequestsFragment: MemberRequestsFragment)

    /**
     * HCaptchaManager receives its dependencies here like the screens do, so the manager instance
     * must be passed in.
     */
    fun injectHCaptchaManager(hCaptchaManager: HCaptchaManager)

    /**
     * Second injectLiveRepository overload: it takes
     * GetChatOrMessageTrufflesPayingUsersDataSource, so passing that data source selects this
     * method, not the LiveRepository one.
     */
    fun injectLiveRepository(liveRepository: GetChatOrMessageTrufflesPayingUsersDataSource)

}
