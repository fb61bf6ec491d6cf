/*
 * Supplies API services and repositories to screens, fragments, dialogs, adapters, views, workers
 * and one utility class. A caller gets a component from create(). That builds one
 * LiveComponentImpl, whose constructor runs initialize() to build a root provider from
 * RetrofitFactory and sixteen service providers derived from it, all held as fields. Each public
 * inject overload forwards to a private helper, which passes the target to one or more injector
 * calls. API services come from the provider fields through get(). Repositories come from static
 * factory methods that are called again on every injection. The target is changed in place and
 * nothing is returned to the caller; the only state the component keeps is its provider fields.
 */
package di;

import com.galvivan.live.automatedmessages.activities.AutomatedMessagesActivity;
import com.galvivan.live.comments.CommentsSectionView;
import com.galvivan.live.connectivity.apiservices.AudienceApiService;
import com.galvivan.live.connectivity.apiservices.BaseServices;
import com.galvivan.live.connectivity.apiservices.ChatApiService;
import com.galvivan.live.connectivity.apiservices.CommentsApiService;
import com.galvivan.live.connectivity.apiservices.ContentPackagesService;
import com.galvivan.live.connectivity.apiservices.CreditsApiService;
import com.galvivan.live.connectivity.apiservices.DocumentApiService;
import com.galvivan.live.connectivity.apiservices.DonationsApiService;
import com.galvivan.live.connectivity.apiservices.GroupsApiService;
import com.galvivan.live.connectivity.apiservices.LiveAPIServices;
import com.galvivan.live.connectivity.apiservices.PPMCallApiService;
import com.galvivan.live.connectivity.apiservices.SearchApiService;
import com.galvivan.live.connectivity.apiservices.MireToService;
import com.galvivan.live.connectivity.apiservices.UserNotificationApiService;
import com.galvivan.live.connectivity.apiservices.UserRemoteAPIService;
import com.galvivan.live.connectivity.apiservices.UserSupportersAPIService;
import com.galvivan.live.content_packs.activities.ContentPackGalleryActivity;
import com.galvivan.live.content_packs.activities.CreateContentPackActivity;
import com.galvivan.live.customviews.PromoCodeField;
import com.galvivan.live.externalbroadcast.QRReaderActivity;
import com.galvivan.live.gui.activities.MainActivity;
import com.galvivan.live.gui.activities.MakingMoneyActivity;
import com.galvivan.live.gui.activities.MessageGiftsActivity;
import com.galvivan.live.gui.activities.MessageUncoveredContentActivity;
import com.galvivan.live.gui.activities.PeopleTourActivity;
import com.galvivan.live.gui.activities.ProfilePagerActivity;
import com.galvivan.live.gui.activities.ReportActivity;
import com.galvivan.live.gui.activities.SetBotMessagesActivity;
import com.galvivan.live.gui.activities.VideoChatActivity;
import com.galvivan.live.gui.activities.WebViewActivity;
import com.galvivan.live.gui.activities.broadcast.ActivityWheelSettings;
import com.galvivan.live.gui.activities.broadcast.AllPayingActivity;
import com.galvivan.live.gui.activities.broadcast.BroadcastsManagementActivity;
import com.galvivan.live.gui.activities.broadcast.FollowersActivity;
import com.galvivan.live.gui.activities.broadcast.LiveSearchActivity;
import com.galvivan.live.gui.activities.broadcast.ManageVideoActivity;
import com.galvivan.live.gui.activities.broadcast.PayingUsersLiveItemActivity;
import com.galvivan.live.gui.activities.broadcast.StreamInfoActivity;
import com.galvivan.live.gui.activities.broadcast.TruffleLiveEndLiveBroadcasterActivity;
import com.galvivan.live.gui.activities.broadcast.agents.AgentMainActivity;
import com.galvivan.live.gui.activities.broadcast.contactyouraudience.ContactYourAudienceActivity;
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity;
import com.galvivan.live.gui.activities.credits.DocumentUploadActivity;
import com.galvivan.live.gui.activities.credits.ParentalConsentActivity;
import com.galvivan.live.gui.activities.credits.ParentalRequestActivity;
import com.galvivan.live.gui.activities.credits.SetPaymentMethodActivity;
import com.galvivan.live.gui.activities.donations.DonateToActivity;
import com.galvivan.live.gui.activities.donations.DonationsHistoryActivity;
import com.galvivan.live.gui.activities.gifts.FavoriteGiftsCategoryActivity;
import com.galvivan.live.gui.activities.gifts.PreferredReorderGiftsActivity;
import com.galvivan.live.gui.activities.group.AddDescriptionAndTags;
import com.galvivan.live.gui.activities.group.AddMembersActivity;
import com.galvivan.live.gui.activities.group.GroupEditMembersActivity;
import com.galvivan.live.gui.activities.group.GroupInfoActivity;
import com.galvivan.live.gui.activities.settings.EditUserDetailsActivity;
import com.galvivan.live.gui.activities.settings.PromoCodeActivity;
import com.galvivan.live.gui.activities.settings.SettingsActivity;
import com.galvivan.live.gui.activities.signup.RegistrationActivity;
import com.galvivan.live.gui.activities.signup.SignUp2VerifyNumberActivity;
import com.galvivan.live.gui.activities.signup.SignUp3VerifyCodeActivity;
import com.galvivan.live.gui.activities.signup.SignupViaEmail;
import com.galvivan.live.gui.activities.tags.MyTagsActivity;
import com.galvivan.live.gui.dailogs.share.SharePreviewActivity;
import com.galvivan.live.live_elements.activities.broadcast.LiveBroadcastActivity;
import com.galvivan.live.live_elements.chat.ChatFragment;
import com.galvivan.live.live_elements.fragments.InLIveCallInnerButtonFragment;
import com.galvivan.live.managers.PubnubParserManager;
import com.galvivan.live.valnenex.activities.ValneNexActivity;
import com.galvivan.live.mireto.activities.BecomeMireToActivity;
import com.galvivan.live.mireto.activities.MireToManageActivity;
import com.galvivan.live.mireto.activities.MireToUserActivity;
import com.galvivan.live.sync.SyncManagerV2;
import com.galvivan.live.util.BroadcastUtils;
import com.galvivan.live.util.BroadcastUtils_MembersInjector;
import com.galvivan.live.workmanagers.OnlineUsersForChatPreviewWorker;
import com.galvivan.live.workmanagers.UploadMediaItemWorker;
import com.galvivan.live.workmanagers.UploadShareVideoWorker;
import com.galvivan.live.workmanagers.UploadVideoWorker;

import chatcommon.ChatMediaItemsAdapter_MembersInjector;

import apiclients.ActiveDonationsFragment;
import apiclients.AudioRecordFragment_MembersInjector;
import apiclients.FreeSubsActivatedFragment_MembersInjector;
import apiclients.MessagesForUserRecyclerViewAdapter_MembersInjector;
import apiclients.SearchHeaderFragment;
import apiclients.SearchHeaderFragment_MembersInjector;
import apiclients.SearchRecyclerAdapterUserViewHolder_MembersInjector;
import apiclients.SearchResultsFragment;
import apiclients.SearchResultsFragment_MembersInjector;
import apiclients.SpecialAgentSelectorFragment;
import apiclients.VideoPreviewFragment;
import apiclients.VideoPreviewFragment_MembersInjector;
import apiclients.VipProgramFragment;

import groups.GroupInfoActivity_MembersInjector;

import customviews.PromoCodeField_MembersInjector;

import settings.SettingsActivity_MembersInjector;

import dialogs.ActiveGiftsFragment;
import dialogs.ActiveGiftsFragment_MembersInjector;
import dialogs.SecondStepFollowDialog;
import dialogs.SecondStepFollowDialog_MembersInjector;

import livefragments.UserGroupRecyclerViewAdapter;
import livefragments.UserGroupRecyclerViewAdapter_MembersInjector;

import activities.MessageGiftsActivity_MembersInjector;
import activities.PeopleTourActivity_MembersInjector;
import activities.ProfilePagerActivity_MembersInjector;
import activities.ReportActivity_MembersInjector;
import activities.SetBotMessagesActivity_MembersInjector;
import activities.VideoChatActivity_MembersInjector;
import activities.WebViewActivity_MembersInjector;

import imageloading.EmailSentDialog;
import imageloading.GroupMembersRecyclerViewAdapter;
import imageloading.GroupMembersRecyclerViewAdapter_MembersInjector;
import imageloading.PayPalAddressDialog_MembersInjector;
import imageloading.MireToBottomSheetDialogFragment;
import imageloading.MireToBottomSheetDialogFragment_MembersInjector;

import broadcast.ManageVideoActivity_MembersInjector;
import broadcast.StreamInfoActivity_MembersInjector;
import broadcast.TruffleLiveEndLiveBroadcasterActivity_MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Keeps no state of its own. The only public entry point is create(), because Builder's
 * constructor is private and LiveComponentImpl is a private nested class, so every component is
 * made through that one path.
 */
public final class LiveComponentFactory {
    // This always creates a new component instance
    public static LiveComponent create() {
        // Each call yields a separate LiveComponentImpl with its own provider fields, so two
        // components built this way never share provider objects. Callers that want several
        // injections to go through the same providers must keep and reuse one component.
        return new Builder().build();
    }

    /**
     * Implements every inject overload that LiveComponent declares. A new injectable type needs an
     * overload here and, if it takes dependencies, a private helper for the overload to call. The
     * helpers read provider fields, so they only work on a fully constructed instance.
     */
    private static final class LiveComponentImpl implements LiveComponent {
        private final LiveComponentImpl component = this;

        /**
         * Root provider. Every one of the sixteen service providers below is built from this one
         * in initialize(), so it must be assigned first. Nothing in this class reassigns it
         * afterwards.
         */
        private Provider<Retrofit> providesRetrofitProvider;
        /**
         * Read by the helpers for InCallResponseFragment, LiveDetailsFragment, BroadcastUtils,
         * ActiveDonationsFragment, PPMCallExpandedController, ChatPreviewFragment and
         * CallServiceRateUsFragment. That makes it one of the most shared providers here.
         */
        private Provider<LiveAPIServices> liveAPIServicesProvider;
        /**
         * Read only when injecting SearchRecyclerAdapterUserViewHolder.
         */
        private Provider<UserRemoteAPIService> userRemoteAPIServiceProvider;
        /**
         * Read by eight helpers: InCallSMSFragment, InCallGifsFragment, GroupInfoActivity,
         * SelectIssueBottomSheetFragment, SharedUsersFragment, AllPayingGiftsFragment,
         * AudioRecordFragment and BlockUserBottomSheetFragment. Changing what this provider yields
         * affects all of them.
         */
        private Provider<ChatApiService> chatApiServiceProvider;
        /**
         * Read only by the SpecialGiftsFragment helper. Other donation-related targets receive
         * DonationsRepository from its static factory instead.
         */
        private Provider<DonationsApiService> donationsApiServiceProvider;
        /**
         * Read by SupportersFragment, VipProgramFragment, GroupInfoActivity and
         * SupportersListFragment. This service type is distinct from UserSupportersRepository,
         * which other targets get from a static factory.
         */
        private Provider<UserSupportersAPIService> userSupportersAPIServiceProvider;
        /**
         * Read by BuyCreditsFragmentV2 and BuySpecialGiftBottomSheetFragment only. Other credit
         * screens receive CreditsRepository instead.
         */
        private Provider<CreditsApiService> creditsApiServiceProvider;
        /**
         * Read only when injecting WatchVideosSubscribedChannelsViewPager.
         */
        private Provider<GroupsApiService> groupsApiServiceProvider;
        /**
         * Read only by DocumentsListFragment. DocumentUploadActivity receives CreditsRepository
         * instead.
         */
        private Provider<DocumentApiService> documentApiServiceProvider;
        /**
         * Read only when injecting PhotoCaptureFragment.
         */
        private Provider<BaseServices> baseServicesProvider;
        /**
         * Read by WheelFragment and InCallGiftsFragment. The other comment-related targets receive
         * CommentsRepository.
         */
        private Provider<CommentsApiService> commentsApiServiceProvider;
        /**
         * Read only by FreeSubsActivatedFragment, even though PPMCallExpandedController and
         * CallNowServicePPMDialog are injected from other sources.
         */
        private Provider<PPMCallApiService> pPMCallApiServiceProvider;
        /**
         * Shared by SpecialAgentSelectorFragment and MireToRecentGiftsFragment.
         */
        private Provider<MireToService> mireToServiceProvider;
        /**
         * Read only when injecting BannerPlacementFragment.
         */
        private Provider<ContentPackagesService> contentPackagesServiceProvider;
        /**
         * Read only when injecting AudienceInReviewFragment.
         */
        private Provider<AudienceApiService> audienceApiServiceProvider;
        /**
         * Shared by MessagesForUserRecyclerViewAdapter and GiftedContentPackAdapter.
         */
        private Provider<UserNotificationApiService> userNotificationApiServiceProvider;
        /**
         * Shared by SearchResultsFragment, VideoPreviewFragment and SearchHeaderFragment.
         */
        private Provider<SearchApiService> searchApiServiceProvider;

        /**
         * Private, so only Builder.build() can construct a component. Running initialize() here
         * guarantees every provider field is set before any inject overload can reach a helper
         * that calls get() on it; without this step those calls would hit null fields.
         */
        private LiveComponentImpl() {

            initialize();
        }

        /**
         * Needs two repositories, and both come from static factory calls made at this moment
         * rather than from component fields. Whether this activity shares a repository instance
         * with other targets is therefore decided by those factories, not by the component.
         */
        private DonationsHistoryActivity injectDonationsHistoryActivity(DonationsHistoryActivity instance) {
            // The live repository is applied before the donations one. If the second factory call
            // throws, the activity keeps the first value and lacks the second, because nothing
            // here catches the failure or undoes the first step.
            donations.DonationsHistoryActivity_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            donations.DonationsHistoryActivity_MembersInjector.injectDonationsRepository(instance, DonationsRepositoryFactory.provideDonationsRepository());
            return instance;
        }

        /**
         * Applies four repositories in a fixed order: user, chat, donations, live. If any factory
         * call throws, the earlier ones are already applied and the adapter is left partly
         * injected.
         */
        private GroupMembersRecyclerViewAdapter injectGroupMembersRecyclerViewAdapter(GroupMembersRecyclerViewAdapter instance) {
            GroupMembersRecyclerViewAdapter_MembersInjector.injectUserRepository(instance, UserRepositoryFactory.provideUserRepository());
            GroupMembersRecyclerViewAdapter_MembersInjector.injectChatRepository(instance, ChatRepositoryFactory.provideChatRepository());
            GroupMembersRecyclerViewAdapter_MembersInjector.injectDonationsRepository(instance, DonationsRepositoryFactory.provideDonationsRepository());
            GroupMembersRecyclerViewAdapter_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            return instance;
        }

        /**
         * Calls get() on the donations provider each time a fragment is injected, so every new
         * fragment asks the provider afresh rather than reusing a value kept by this helper.
         */
        private apiclients.SpecialGiftsFragment injectSpecialGiftsFragment(apiclients.SpecialGiftsFragment instance) {
            apiclients.SpecialGiftsFragment_MembersInjector.injectDonationsApiService(instance, donationsApiServiceProvider.get());
            return instance;
        }

        /**
         * Live repository first, then user. Like every helper here, it returns the instance it was
         * given; the public inject overload ignores that return value.
         */
        private drarador.SelectContentPackBottomDialogFragment injectSelectContentPackBottomDialogFragment(drarador.SelectContentPackBottomDialogFragment instance) {
            drarador.SelectContentPackBottomDialogFragment_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            drarador.SelectContentPackBottomDialogFragment_MembersInjector.injectUserRepository(instance, UserRepositoryFactory.provideUserRepository());
            return instance;
        }

        /**
         * Gets a single user repository through the settings-package injector.
         */
        private EditUserDetailsActivity injectEditUserDetailsActivity(EditUserDetailsActivity instance) {
            settings.EditUserDetailsActivity_MembersInjector.injectUserRepository(instance, UserRepositoryFactory.provideUserRepository());
            return instance;
        }

        /**
         * ProfileRepository reaches only this activity and SourceFragment in this component.
         */
        private ProfilePagerActivity injectProfilePagerActivity(ProfilePagerActivity instance) {
            ProfilePagerActivity_MembersInjector.injectProfileRepository(instance, ProfileRepositoryFactory.provideProfileRepository());
            return instance;
        }

        /**
         * Gets a single user repository, just as PreferredReorderGiftsActivity does through its
         * own injector.
         */
        private FavoriteGiftsCategoryActivity injectFavoriteGiftsCategoryActivity(FavoriteGiftsCategoryActivity instance) {
            gifts.FavoriteGiftsCategoryActivity_MembersInjector.injectUserRepository(instance, UserRepositoryFactory.provideUserRepository());
            return instance;
        }

        /**
         * Receives only a user repository. PromoCodeField is injected the same way but through a
         * separate injector class.
         */
        private PromoCodeActivity injectPromoCodeActivity(PromoCodeActivity instance) {
            settings.PromoCodeActivity_MembersInjector.injectUserRepository(instance, UserRepositoryFactory.provideUserRepository());
            return instance;
        }

        /**
         * Gets only the chat repository, like AllPayingActivity.
         */
        private FollowersActivity injectFollowersActivity(FollowersActivity instance) {
            broadcast.FollowersActivity_MembersInjector.injectChatRepository(instance, ChatRepositoryFactory.provideChatRepository());
            return instance;
        }

        /**
         * A view is injected here, not a screen. The component never calls inject on its own
         * initiative; each target must call the overload that matches its type.
         */
        private PromoCodeField injectPromoCodeField(PromoCodeField instance) {
            PromoCodeField_MembersInjector.injectUserRepository(instance, UserRepositoryFactory.provideUserRepository());
            return instance;
        }

        /**
         * Receives only the live repository.
         */
        private EmailSentDialog injectEmailSentDialog(EmailSentDialog instance) {
            imageloading.EmailSentDialog_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            return instance;
        }

        /**
         * Targets the nested PubnubParserManager.PubnubParserWorkManager type and applies the chat
         * repository before the user repository. The injector class sits in
         * com.galvivan.live.managers, not nested in the manager.
         */
        private PubnubParserManager.PubnubParserWorkManager injectPubnubParserWorkManager(PubnubParserManager.PubnubParserWorkManager instance) {
            com.galvivan.live.managers.PubnubParserWorkManager_MembersInjector.injectChatRepository(instance, ChatRepositoryFactory.provideChatRepository());
            com.galvivan.live.managers.PubnubParserWorkManager_MembersInjector.injectUserRepository(instance, UserRepositoryFactory.provideUserRepository());
            return instance;
        }

        /**
         * This injector's two calls are reused for CameraStickersFragment and SharedUsersFragment.
         * Altering the user/live pair it applies therefore changes three targets.
         */
        private SecondStepFollowDialog injectSecondStepFollowDialog(SecondStepFollowDialog instance) {
            SecondStepFollowDialog_MembersInjector.injectUserRepository(instance, UserRepositoryFactory.provideUserRepository());
            SecondStepFollowDialog_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            return instance;
        }

        /**
         * Receives only the live repository.
         */
        private alerts.PinDetailsAlertBottomSheet injectPinDetailsAlertBottomSheet(alerts.PinDetailsAlertBottomSheet instance) {
            alerts.PinDetailsAlertBottomSheet_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            return instance;
        }

        /**
         * Gets only the chat API service, read through get() at injection time. InCallGifsFragment
         * is wired the same way.
         */
        private apiclients.InCallSMSFragment injectInCallSMSFragment(apiclients.InCallSMSFragment instance) {
            apiclients.InCallSMSFragment_MembersInjector.injectChatApiService(instance, chatApiServiceProvider.get());
            return instance;
        }

        /**
         * Receives only the live repository, through the qrreader-package injector.
         */
        private QRReaderActivity injectQRReaderActivity(QRReaderActivity instance) {
            qrreader.QRReaderActivity_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            return instance;
        }

        /**
         * Same single dependency as InCallSMSFragment, through a different injector class.
         */
        private apiclients.InCallGifsFragment injectInCallGifsFragment(apiclients.InCallGifsFragment instance) {
            apiclients.InCallGifsFragment_MembersInjector.injectChatApiService(instance, chatApiServiceProvider.get());
            return instance;
        }

        /**
         * User repository, then video repository. VideoRepository also reaches ActiveUsersFragment
         * and BroadcastsListFragment, and no other target.
         */
        private share.ShareVideoFragment injectShareVideoFragment(share.ShareVideoFragment instance) {
            share.ShareVideoFragment_MembersInjector.injectUserRepository(instance, UserRepositoryFactory.provideUserRepository());
            share.ShareVideoFragment_MembersInjector.injectVideoRepository(instance, VideoRepositoryFactory.provideVideoRepository());
            return instance;
        }

        /**
         * Builds every provider field, wrapping each factory result with DoubleCheck.provider before storing
         * it. The first assignment must stay first: every later factory create call is passed
         * providesRetrofitProvider, so moving it down would hand them null.
         */
        private void initialize() {
            this.providesRetrofitProvider = DoubleCheck.provider(RetrofitFactory.create());
            // The next sixteen assignments each depend only on the root provider, not on one
            // another. Their order among themselves can change freely as long as all follow the
            // root.
            this.liveAPIServicesProvider = DoubleCheck.provider(LiveApiServicesFactory.create(providesRetrofitProvider));
            this.userRemoteAPIServiceProvider = DoubleCheck.provider(UserRemoteApiServiceFactory.create(providesRetrofitProvider));
            this.chatApiServiceProvider = DoubleCheck.provider(ChatApiServiceFactory.create(providesRetrofitProvider));
            this.donationsApiServiceProvider = DoubleCheck.provider(DonationsApiServiceFactory.create(providesRetrofitProvider));
            this.userSupportersAPIServiceProvider = DoubleCheck.provider(UserSupportersApiServiceFactory.create(providesRetrofitProvider));
            this.creditsApiServiceProvider = DoubleCheck.provider(CreditsApiServiceFactory.create(providesRetrofitProvider));
            this.groupsApiServiceProvider = DoubleCheck.provider(GroupsApiServiceFactory.create(providesRetrofitProvider));
            this.documentApiServiceProvider = DoubleCheck.provider(DocumentApiServiceFactory.create(providesRetrofitProvider));
            this.baseServicesProvider = DoubleCheck.provider(BaseServicesFactory.create(providesRetrofitProvider));
            this.commentsApiServiceProvider = DoubleCheck.provider(CommentsApiServiceFactory.create(providesRetrofitProvider));
            this.pPMCallApiServiceProvider = DoubleCheck.provider(PpmCallApiServiceFactory.create(providesRetrofitProvider));
            this.mireToServiceProvider = DoubleCheck.provider(MireToServiceFactory.create(providesRetrofitProvider));
            this.contentPackagesServiceProvider = DoubleCheck.provider(ContentPackagesServiceFactory.create(providesRetrofitProvider));
            this.audienceApiServiceProvider = DoubleCheck.provider(AudienceApiServiceFactory.create(providesRetrofitProvider));
            this.userNotificationApiServiceProvider = DoubleCheck.provider(UserNotificationApiServiceFactory.create(providesRetrofitProvider));
            // Last assignment. Once initialize() returns, every provider field that the inject
            // helpers read is non-null.
            this.searchApiServiceProvider = DoubleCheck.provider(SearchApiServiceFactory.create(providesRetrofitProvider));
        }

        /**
         * Gets the live API service; six other helpers read the same provider.
         */
        private apiclients.InCallResponseFragment injectInCallResponseFragment(apiclients.InCallResponseFragment instance) {
            apiclients.InCallResponseFragment_MembersInjector.injectLiveApiServices(instance, liveAPIServicesProvider.get());
            return instance;
        }

        /**
         * Credits repository first, then video repository. CreditsRepository also reaches
         * SettingsActivity, BecomeMireToActivity, MainActivity, ParentalConsentActivity,
         * ParentalRequestActivity and DocumentUploadActivity.
         */
        private share.ActiveUsersFragment injectActiveUsersFragment(share.ActiveUsersFragment instance) {
            share.ActiveUsersFragment_MembersInjector.injectCreditsRepository(instance, CreditsRepositoryFactory.provideCreditsRepository());
            share.ActiveUsersFragment_MembersInjector.injectVideoRepository(instance, VideoRepositoryFactory.provideVideoRepository());
            return instance;
        }

        /**
         * Chat repository first, then user repository, each fetched from its static factory at
         * this point.
         */
        private imageloading.ActiveClaimDialog injectActiveClaimDialog(imageloading.ActiveClaimDialog instance) {
            imageloading.ActiveClaimDialog_MembersInjector.injectChatRepository(instance, ChatRepositoryFactory.provideChatRepository());
            imageloading.ActiveClaimDialog_MembersInjector.injectUserRepository(instance, UserRepositoryFactory.provideUserRepository());
            return instance;
        }

        /**
         * Receives the live API service through get() on its provider.
         */
        private apiclients.LiveDetailsFragment injectLiveDetailsFragment(apiclients.LiveDetailsFragment instance) {
            apiclients.LiveDetailsFragment_MembersInjector.injectLiveApiServices(instance, liveAPIServicesProvider.get());
            return instance;
        }

        /**
         * Agent repository, then live repository. AgentRepository also goes to AgentMainActivity,
         * MakingMoneyTabFragment, MediaQueueAdapter, MireToManageActivity and
         * MireToUserActivity.
         */
        private RegistrationActivity injectRegistrationActivity(RegistrationActivity instance) {
            signup.RegistrationActivity_MembersInjector.injectAgentRepository(instance, AgentRepositoryFactory.provideAgentRepository());
            signup.RegistrationActivity_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            return instance;
        }

        /**
         * Receives only the live repository.
         */
        private ActivityWheelSettings injectActivityWheelSettings(ActivityWheelSettings instance) {
            broadcast.ActivityWheelSettings_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            return instance;
        }

        /**
         * One of two readers of the comments API provider. Most comment-related targets use
         * CommentsRepository instead, so the two paths are not interchangeable.
         */
        private apiclients.WheelFragment injectWheelFragment(apiclients.WheelFragment instance) {
            apiclients.WheelFragment_MembersInjector.injectCommentsApiService(instance, commentsApiServiceProvider.get());
            return instance;
        }

        /**
         * Gets only the account repository. The same repository reaches the signup steps,
         * MainActivity, SyncWorkManager, AllPayingGifsAdapter and the three upload workers.
         */
        private ReportActivity injectReportActivity(ReportActivity instance) {
            ReportActivity_MembersInjector.injectAccountRepository(instance, AccountRepositoryFactory.provideAccountRepository());
            return instance;
        }

        /**
         * Live repository, then chat repository, both through the groups-package injector.
         */
        private AddDescriptionAndTags injectAddDescriptionAndTags(AddDescriptionAndTags instance) {
            groups.AddDescriptionAndTags_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            groups.AddDescriptionAndTags_MembersInjector.injectChatRepository(instance, ChatRepositoryFactory.provideChatRepository());
            return instance;
        }

        /**
         * The only target other than ProfilePagerActivity that receives ProfileRepository.
         */
        private fragments.SourceFragment injectSourceFragment(fragments.SourceFragment instance) {
            fragments.SourceFragment_MembersInjector.injectProfileRepository(instance, ProfileRepositoryFactory.provideProfileRepository());
            return instance;
        }

        /**
         * The first of three search helpers. All three read the same search provider and receive
         * nothing else.
         */
        private SearchResultsFragment injectSearchResultsFragment(SearchResultsFragment instance) {
            SearchResultsFragment_MembersInjector.injectSearchApiService(instance, searchApiServiceProvider.get());
            return instance;
        }

        /**
         * Receives only a user repository.
         */
        private AddMembersActivity injectAddMembersActivity(AddMembersActivity instance) {
            groups.AddMembersActivity_MembersInjector.injectUserRepository(instance, UserRepositoryFactory.provideUserRepository());
            return instance;
        }

        /**
         * The only target in this component that receives MessagesRepository.
         */
        private fragments.LeaveMessageFragment injectLeaveMessageFragment(fragments.LeaveMessageFragment instance) {
            fragments.LeaveMessageFragment_MembersInjector.injectMessagesRepository(instance, MessagesRepositoryFactory.provideMessagesRepository());
            return instance;
        }

        /**
         * Takes the search API service, the same provider that the search header and results
         * fragments read.
         */
        private VideoPreviewFragment injectVideoPreviewFragment(VideoPreviewFragment instance) {
            VideoPreviewFragment_MembersInjector.injectSearchApiService(instance, searchApiServiceProvider.get());
            return instance;
        }

        /**
         * Receives only the agent repository.
         */
        private AgentMainActivity injectAgentMainActivity(AgentMainActivity instance) {
            agents.AgentMainActivity_MembersInjector.injectAgentRepository(instance, AgentRepositoryFactory.provideAgentRepository());
            return instance;
        }

        /**
         * Receives only the live repository.
         */
        private fragments.InCallChatFragment injectInCallChatFragment(fragments.InCallChatFragment instance) {
            fragments.InCallChatFragment_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            return instance;
        }

        /**
         * Same single search dependency as SearchResultsFragment and VideoPreviewFragment.
         */
        private SearchHeaderFragment injectSearchHeaderFragment(SearchHeaderFragment instance) {
            SearchHeaderFragment_MembersInjector.injectSearchApiService(instance, searchApiServiceProvider.get());
            return instance;
        }

        /**
         * Gets the agent repository, whereas MakingMoneyActivity receives the chat repository. The
         * tab and its activity are wired from different sources.
         */
        private payouts.MakingMoneyTabFragment injectMakingMoneyTabFragment(payouts.MakingMoneyTabFragment instance) {
            payouts.MakingMoneyTabFragment_MembersInjector.injectAgentRepository(instance, AgentRepositoryFactory.provideAgentRepository());
            return instance;
        }

        /**
         * Receives only the live repository.
         */
        private fragments.LiveInfoFragment injectLiveInfoFragment(fragments.LiveInfoFragment instance) {
            fragments.LiveInfoFragment_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            return instance;
        }

        /**
         * Receives only the live repository.
         */
        private SetBotMessagesActivity injectSetBotMessagesActivity(SetBotMessagesActivity instance) {
            SetBotMessagesActivity_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            return instance;
        }

        /**
         * Gets the chat repository only. The related AllPayingGiftsFragment receives the chat API
         * service instead.
         */
        private AllPayingActivity injectAllPayingActivity(AllPayingActivity instance) {
            broadcast.AllPayingActivity_MembersInjector.injectChatRepository(instance, ChatRepositoryFactory.provideChatRepository());
            return instance;
        }

        /**
         * Reads the user supporters API provider, as do VipProgramFragment, SupportersListFragment
         * and GroupInfoActivity.
         */
        private apiclients.SupportersFragment injectSupportersFragment(apiclients.SupportersFragment instance) {
            apiclients.SupportersFragment_MembersInjector.injectUserSupportersApiService(instance, userSupportersAPIServiceProvider.get());
            return instance;
        }

        /**
         * Receives only a user repository, through the credits-package injector.
         */
        private SetPaymentMethodActivity injectSetPaymentMethodActivity(SetPaymentMethodActivity instance) {
            credits.SetPaymentMethodActivity_MembersInjector.injectUserRepository(instance, UserRepositoryFactory.provideUserRepository());
            return instance;
        }

        /**
         * The sole reader of the audience provider.
         */
        private apiclients.AudienceInReviewFragment injectAudienceInReviewFragment(apiclients.AudienceInReviewFragment instance) {
            apiclients.AudienceInReviewFragment_MembersInjector.injectAudienceApiService(instance, audienceApiServiceProvider.get());
            return instance;
        }

        /**
         * Shares the special agent provider with MireToRecentGiftsFragment.
         */
        private SpecialAgentSelectorFragment injectMireToSelectorFragment(SpecialAgentSelectorFragment instance) {
            apiclients.MireToSelectorFragment_MembersInjector.injectMireToService(instance, mireToServiceProvider.get());
            return instance;
        }

        /**
         * An adapter that receives the agent repository.
         */
        private mediaqueue.MediaQueueAdapter injectMediaQueueAdapter(mediaqueue.MediaQueueAdapter instance) {
            mediaqueue.MediaQueueAdapter_MembersInjector.injectAgentRepository(instance, AgentRepositoryFactory.provideAgentRepository());
            return instance;
        }

        /**
         * Receives only a user repository.
         */
        private AutomatedMessagesActivity injectAutomatedMessagesActivity(AutomatedMessagesActivity instance) {
            automatedmessages.AutomatedMessagesActivity_MembersInjector.injectUserRepository(instance, UserRepositoryFactory.provideUserRepository());
            return instance;
        }

        /**
         * Reads the supporters API service, not UserSupportersRepository; the two types are
         * different and are fed by different sources.
         */
        private VipProgramFragment injectVipProgramFragment(VipProgramFragment instance) {
            apiclients.VipProgramFragment_MembersInjector.injectUserSupportersApiService(instance, userSupportersAPIServiceProvider.get());
            return instance;
        }

        /**
         * Receives only the credits repository.
         */
        private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
            SettingsActivity_MembersInjector.injectCreditsRepository(instance, CreditsRepositoryFactory.provideCreditsRepository());
            return instance;
        }

        /**
         * The only reader of baseServicesProvider.
         */
        private apiclients.PhotoCaptureFragment injectPhotoCaptureFragment(apiclients.PhotoCaptureFragment instance) {
            apiclients.PhotoCaptureFragment_MembersInjector.injectBaseServices(instance, baseServicesProvider.get());
            return instance;
        }

        /**
         * Receives only the chat repository; its injector is named with its full package path.
         */
        private GroupEditMembersActivity injectGroupEditMembersActivity(GroupEditMembersActivity instance) {
            com.galvivan.live.gui.activities.group.GroupEditMembersActivity_MembersInjector.injectChatRepository(instance, ChatRepositoryFactory.provideChatRepository());
            return instance;
        }

        /**
         * Receives only a user repository.
         */
        private sharepreview.ProfileCacheFragment injectProfileCacheFragment(sharepreview.ProfileCacheFragment instance) {
            sharepreview.ProfileCacheFragment_MembersInjector.injectUserRepository(instance, UserRepositoryFactory.provideUserRepository());
            return instance;
        }

        /**
         * Gets the credits repository, while the other special agent screens receive the agent
         * repository.
         */
        private BecomeMireToActivity injectBecomeMireToActivity(BecomeMireToActivity instance) {
            mireto.BecomeMireToActivity_MembersInjector.injectCreditsRepository(instance, CreditsRepositoryFactory.provideCreditsRepository());
            return instance;
        }

        /**
         * Mixes both sources in the order chat repository, chat API service, supporters API
         * service, user repository. The middle two come from providers and the outer two from
         * static factories, so a failure partway leaves only some of the four applied.
         */
        private GroupInfoActivity injectGroupInfoActivity(GroupInfoActivity instance) {
            GroupInfoActivity_MembersInjector.injectChatRepository(instance, ChatRepositoryFactory.provideChatRepository());
            GroupInfoActivity_MembersInjector.injectChatApiService(instance, chatApiServiceProvider.get());
            GroupInfoActivity_MembersInjector.injectUserSupportersApiService(instance, userSupportersAPIServiceProvider.get());
            GroupInfoActivity_MembersInjector.injectUserRepository(instance, UserRepositoryFactory.provideUserRepository());
            return instance;
        }

        /**
         * User supporters repository from a factory, then the chat API service from a provider.
         */
        private sharepreview.SelectIssueBottomSheetFragment injectSelectIssueBottomSheetFragment(sharepreview.SelectIssueBottomSheetFragment instance) {
            sharepreview.SelectIssueBottomSheetFragment_MembersInjector.injectUserSupportersRepository(instance, UserSupportersRepositoryFactory.provideUserSupportersRepository());
            sharepreview.SelectIssueBottomSheetFragment_MembersInjector.injectChatApiService(instance, chatApiServiceProvider.get());
            return instance;
        }

        /**
         * Receives only the live repository.
         */
        private dialogs.SpecialUserFragment injectSpecialUserFragment(dialogs.SpecialUserFragment instance) {
            dialogs.SpecialUserFragment_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            return instance;
        }

        /**
         * Gets the chat repository through an imported injector, even though the dialog type is
         * written with its package.
         */
        private imageloading.PayPalAddressDialog injectPayPalAddressDialog(imageloading.PayPalAddressDialog instance) {
            PayPalAddressDialog_MembersInjector.injectChatRepository(instance, ChatRepositoryFactory.provideChatRepository());
            return instance;
        }

        /**
         * Supporters repository before chat repository, both from static factories.
         */
        private SharePreviewActivity injectSharePreviewActivity(SharePreviewActivity instance) {
            sharepreview.SharePreviewActivity_MembersInjector.injectUserSupportersRepository(instance, UserSupportersRepositoryFactory.provideUserSupportersRepository());
            sharepreview.SharePreviewActivity_MembersInjector.injectChatRepository(instance, ChatRepositoryFactory.provideChatRepository());
            return instance;
        }

        /**
         * A utility class injected like a screen. The live API service comes from a provider, and
         * the live and supporters repositories come from factories. The BroadcastUtils instance
         * must call inject itself before using any of the three.
         */
        private BroadcastUtils injectBroadcastUtils(BroadcastUtils instance) {
            BroadcastUtils_MembersInjector.injectLiveApiServices(instance, liveAPIServicesProvider.get());
            BroadcastUtils_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            BroadcastUtils_MembersInjector.injectUserSupportersRepository(instance, UserSupportersRepositoryFactory.provideUserSupportersRepository());
            return instance;
        }

        /**
         * Receives only the chat repository.
         */
        private reports.ReportUserChatItemBottomSheet injectReportUserChatItemBottomSheet(reports.ReportUserChatItemBottomSheet instance) {
            reports.ReportUserChatItemBottomSheet_MembersInjector.injectChatRepository(instance, ChatRepositoryFactory.provideChatRepository());
            return instance;
        }

        /**
         * Gets a user repository, not the PPM call service, despite its name.
         */
        private fragments.CallNowServicePPMDialog injectCallNowServicePPMDialog(fragments.CallNowServicePPMDialog instance) {
            fragments.CallNowServicePPMDialog_MembersInjector.injectUserRepository(instance, UserRepositoryFactory.provideUserRepository());
            return instance;
        }

        /**
         * Receives only the live repository.
         */
        private ActiveGiftsFragment injectActiveGiftsFragment(ActiveGiftsFragment instance) {
            ActiveGiftsFragment_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            return instance;
        }

        /**
         * The only reader of the groups provider.
         */
        private apiclients.WatchVideosSubscribedChannelsViewPager injectWatchVideosSubscribedChannelsViewPager(apiclients.WatchVideosSubscribedChannelsViewPager instance) {
            apiclients.WatchVideosSubscribedChannelsViewPager_MembersInjector.injectGroupsApiService(instance, groupsApiServiceProvider.get());
            return instance;
        }

        /**
         * Receives only the user supporters repository.
         */
        private fragments.SubscribeToFragment injectSubscribeToFragment(fragments.SubscribeToFragment instance) {
            fragments.SubscribeToFragment_MembersInjector.injectUserSupportersRepository(instance, UserSupportersRepositoryFactory.provideUserSupportersRepository());
            return instance;
        }

        /**
         * Receives only the live repository.
         */
        private BroadcastsManagementActivity injectBroadcastsManagementActivity(BroadcastsManagementActivity instance) {
            broadcast.BroadcastsManagementActivity_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            return instance;
        }

        /**
         * An adapter that receives the account repository.
         */
        private payinglist.AllPayingGifsAdapter injectAllPayingGifsAdapter(payinglist.AllPayingGifsAdapter instance) {
            payinglist.AllPayingGifsAdapter_MembersInjector.injectAccountRepository(instance, AccountRepositoryFactory.provideAccountRepository());
            return instance;
        }

        /**
         * First of the account-only signup helpers. SignUp3VerifyCodeActivity and SignupViaEmail
         * receive the same single dependency.
         */
        private SignUp2VerifyNumberActivity injectSignUp2VerifyNumberActivity(SignUp2VerifyNumberActivity instance) {
            signup.SignUp2VerifyNumberActivity_MembersInjector.injectAccountRepository(instance, AccountRepositoryFactory.provideAccountRepository());
            return instance;
        }

        /**
         * The first two calls go through SecondStepFollowDialog's injector, and only then does the
         * fragment's own injector add the camera effects repository. For this to compile, the
         * fragment must be acceptable to that other injector's parameter type.
         */
        private camera.CameraStickersFragment injectCameraStickersFragment(camera.CameraStickersFragment instance) {
            SecondStepFollowDialog_MembersInjector.injectUserRepository(instance, UserRepositoryFactory.provideUserRepository());
            SecondStepFollowDialog_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            camera.CameraStickersFragment_MembersInjector.injectCameraEffectsRepository(instance, CameraEffectsRepositoryFactory.provideCameraEffectsRepository());
            return instance;
        }

        /**
         * User repository, then chat repository, through the livefragments-package injector.
         */
        private InLIveCallInnerButtonFragment injectInLIveCallInnerButtonFragment(InLIveCallInnerButtonFragment instance) {
            livefragments.InLIveCallInnerButtonFragment_MembersInjector.injectUserRepository(instance, UserRepositoryFactory.provideUserRepository());
            livefragments.InLIveCallInnerButtonFragment_MembersInjector.injectChatRepository(instance, ChatRepositoryFactory.provideChatRepository());
            return instance;
        }

        /**
         * Receives only the account repository.
         */
        private SignUp3VerifyCodeActivity injectSignUp3VerifyCodeActivity(SignUp3VerifyCodeActivity instance) {
            signup.SignUp3VerifyCodeActivity_MembersInjector.injectAccountRepository(instance, AccountRepositoryFactory.provideAccountRepository());
            return instance;
        }

        /**
         * Same borrowed pair of calls as CameraStickersFragment. After them come the chat
         * repository and the chat API service through the fragment's own injector, four
         * dependencies in all.
         */
        private cameraeffects.SharedUsersFragment injectSharedUsersFragment(cameraeffects.SharedUsersFragment instance) {
            SecondStepFollowDialog_MembersInjector.injectUserRepository(instance, UserRepositoryFactory.provideUserRepository());
            SecondStepFollowDialog_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            cameraeffects.SharedUsersFragment_MembersInjector.injectChatRepository(instance, ChatRepositoryFactory.provideChatRepository());
            cameraeffects.SharedUsersFragment_MembersInjector.injectChatApiService(instance, chatApiServiceProvider.get());
            return instance;
        }

        /**
         * The BaseLiveActivity injector applies the live repository before the
         * LiveBroadcastActivity injector adds the supporters repository. The shared base-level
         * step therefore always runs first.
         */
        private LiveBroadcastActivity injectLiveBroadcastActivity(LiveBroadcastActivity instance) {
            livebase.BaseLiveActivity_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            livebroadcast.LiveBroadcastActivity_MembersInjector.injectUserSupportersRepository(instance, UserSupportersRepositoryFactory.provideUserSupportersRepository());
            return instance;
        }

        /**
         * Receives only the account repository.
         */
        private SignupViaEmail injectSignupViaEmail(SignupViaEmail instance) {
            signup.SignupViaEmail_MembersInjector.injectAccountRepository(instance, AccountRepositoryFactory.provideAccountRepository());
            return instance;
        }

        /**
         * Receives only the live repository, through the livechat-package injector.
         */
        private ChatFragment injectChatFragment(ChatFragment instance) {
            livechat.ChatFragment_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            return instance;
        }

        /**
         * Receives only the live repository.
         */
        private MireToBottomSheetDialogFragment injectMireToBottomSheetDialogFragment(MireToBottomSheetDialogFragment instance) {
            MireToBottomSheetDialogFragment_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            return instance;
        }

        /**
         * Receives only the agent repository.
         */
        private MireToManageActivity injectMireToManageActivity(MireToManageActivity instance) {
            mireto.MireToManageActivity_MembersInjector.injectAgentRepository(instance, AgentRepositoryFactory.provideAgentRepository());
            return instance;
        }

        /**
         * Receives only a user repository.
         */
        private ChatInnerActivity injectChatInnerActivity(ChatInnerActivity instance) {
            com.galvivan.live.gui.activities.chatinner.ChatInnerActivity_MembersInjector.injectUserRepository(instance, UserRepositoryFactory.provideUserRepository());
            return instance;
        }

        /**
         * Four repositories in the order live, user, comments, chat. CommentsRepository also
         * reaches MediaChatItemsAdapter and CommentsSectionView.
         */
        private UserGroupRecyclerViewAdapter injectUserGroupRecyclerViewAdapter(UserGroupRecyclerViewAdapter instance) {
            UserGroupRecyclerViewAdapter_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            UserGroupRecyclerViewAdapter_MembersInjector.injectUserRepository(instance, UserRepositoryFactory.provideUserRepository());
            UserGroupRecyclerViewAdapter_MembersInjector.injectCommentsRepository(instance, CommentsRepositoryFactory.provideCommentsRepository());
            UserGroupRecyclerViewAdapter_MembersInjector.injectChatRepository(instance, ChatRepositoryFactory.provideChatRepository());
            return instance;
        }

        /**
         * Second reader of the special agent provider, alongside SpecialAgentSelectorFragment.
         */
        private apiclients.MireToRecentGiftsFragment injectMireToRecentGiftsFragment(apiclients.MireToRecentGiftsFragment instance) {
            apiclients.MireToRecentGiftsFragment_MembersInjector.injectMireToService(instance, mireToServiceProvider.get());
            return instance;
        }

        /**
         * The chatinner adapter receives the chat repository through the injector imported from
         * the chatcommon package.
         */
        private com.galvivan.live.gui.activities.chatinner.ChatMediaItemsAdapter injectChatMediaItemsAdapter(com.galvivan.live.gui.activities.chatinner.ChatMediaItemsAdapter instance) {
            ChatMediaItemsAdapter_MembersInjector.injectChatRepository(instance, ChatRepositoryFactory.provideChatRepository());
            return instance;
        }

        /**
         * Gets the live API service, unlike ActiveGiftsFragment, which receives the live
         * repository.
         */
        private ActiveDonationsFragment injectActiveDonationsFragment(ActiveDonationsFragment instance) {
            apiclients.ActiveDonationsFragment_MembersInjector.injectLiveApiServices(instance, liveAPIServicesProvider.get());
            return instance;
        }

        /**
         * Agent repository, then chat repository.
         */
        private MireToUserActivity injectMireToUserActivity(MireToUserActivity instance) {
            mireto.MireToUserActivity_MembersInjector.injectAgentRepository(instance, AgentRepositoryFactory.provideAgentRepository());
            mireto.MireToUserActivity_MembersInjector.injectChatRepository(instance, ChatRepositoryFactory.provideChatRepository());
            return instance;
        }

        /**
         * Receives the live API service, not the PPM call provider.
         */
        private apiclients.PPMCallExpandedController injectPPMCallExpandedController(apiclients.PPMCallExpandedController instance) {
            apiclients.PPMCallExpandedController_MembersInjector.injectLiveApiServices(instance, liveAPIServicesProvider.get());
            return instance;
        }

        /**
         * Receives only the live repository.
         */
        private LiveSearchActivity injectLiveSearchActivity(LiveSearchActivity instance) {
            broadcast.LiveSearchActivity_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            return instance;
        }

        /**
         * Receives only the live repository.
         */
        private StreamInfoActivity injectStreamInfoActivity(StreamInfoActivity instance) {
            StreamInfoActivity_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            return instance;
        }

        /**
         * Receives the live API service.
         */
        private fragments.ChatPreviewFragment injectChatPreviewFragment(fragments.ChatPreviewFragment instance) {
            fragments.ChatPreviewFragment_MembersInjector.injectLiveApiServices(instance, liveAPIServicesProvider.get());
            return instance;
        }

        /**
         * The broadest repository set for any activity here: credits, live, user and account, in
         * that order. Each comes from a separate factory call.
         */
        private MainActivity injectMainActivity(MainActivity instance) {
            activities.MainActivity_MembersInjector.injectCreditsRepository(instance, CreditsRepositoryFactory.provideCreditsRepository());
            activities.MainActivity_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            activities.MainActivity_MembersInjector.injectUserRepository(instance, UserRepositoryFactory.provideUserRepository());
            activities.MainActivity_MembersInjector.injectAccountRepository(instance, AccountRepositoryFactory.provideAccountRepository());
            return instance;
        }

        /**
         * Account, user, then chat repository. PubnubParserWorkManager receives only the chat and
         * user repositories.
         */
        private SyncManagerV2.SyncWorkManager injectSyncWorkManager(SyncManagerV2.SyncWorkManager instance) {
            com.galvivan.live.sync.SyncWorkManager_MembersInjector.injectAccountRepository(instance, AccountRepositoryFactory.provideAccountRepository());
            com.galvivan.live.sync.SyncWorkManager_MembersInjector.injectUserRepository(instance, UserRepositoryFactory.provideUserRepository());
            com.galvivan.live.sync.SyncWorkManager_MembersInjector.injectChatRepository(instance, ChatRepositoryFactory.provideChatRepository());
            return instance;
        }

        /**
         * Gets the chat API service; the related AllPayingGifsAdapter receives the account
         * repository instead.
         */
        private apiclients.AllPayingGiftsFragment injectAllPayingGiftsFragment(apiclients.AllPayingGiftsFragment instance) {
            apiclients.AllPayingGiftsFragment_MembersInjector.injectChatApiService(instance, chatApiServiceProvider.get());
            return instance;
        }

        /**
         * Receives only the chat repository.
         */
        private MakingMoneyActivity injectMakingMoneyActivity(MakingMoneyActivity instance) {
            activities.MakingMoneyActivity_MembersInjector.injectChatRepository(instance, ChatRepositoryFactory.provideChatRepository());
            return instance;
        }

        /**
         * Receives only the live repository.
         */
        private TruffleLiveEndLiveBroadcasterActivity injectTruffleLiveEndLiveBroadcasterActivity(TruffleLiveEndLiveBroadcasterActivity instance) {
            TruffleLiveEndLiveBroadcasterActivity_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            return instance;
        }

        /**
         * Receives only the chat repository.
         */
        private fragments.ActivityFeedListFragment injectActivityFeedListFragment(fragments.ActivityFeedListFragment instance) {
            fragments.ActivityFeedListFragment_MembersInjector.injectChatRepository(instance, ChatRepositoryFactory.provideChatRepository());
            return instance;
        }

        /**
         * Receives only the live repository.
         */
        private ManageVideoActivity injectManageVideoActivity(ManageVideoActivity instance) {
            ManageVideoActivity_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            return instance;
        }

        /**
         * Account repository, then content packs repository. DraraDorRepository also reaches
         * ActiveViewersRecyclerView, ContentPackGalleryActivity and CreateContentPackActivity.
         */
        private UploadMediaItemWorker injectUploadMediaItemWorker(UploadMediaItemWorker instance) {
            workers.UploadMediaItemWorker_MembersInjector.injectAccountRepository(instance, AccountRepositoryFactory.provideAccountRepository());
            workers.UploadMediaItemWorker_MembersInjector.injectDraraDorRepository(instance, DraraDorRepositoryFactory.provideDraraDorRepository());
            return instance;
        }

        /**
         * Receives only the live repository.
         */
        private comments.AudienceLocationFragment injectAudienceLocationFragment(comments.AudienceLocationFragment instance) {
            comments.AudienceLocationFragment_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            return instance;
        }

        /**
         * A view that receives the content packs repository.
         */
        private contentpackviews.ActiveViewersRecyclerView injectActiveViewersRecyclerView(contentpackviews.ActiveViewersRecyclerView instance) {
            contentpackviews.ActiveViewersRecyclerView_MembersInjector.injectDraraDorRepository(instance, DraraDorRepositoryFactory.provideDraraDorRepository());
            return instance;
        }

        /**
         * Unlike UploadMediaItemWorker, this worker gets only the account repository.
         */
        private UploadShareVideoWorker injectUploadShareVideoWorker(UploadShareVideoWorker instance) {
            workers.UploadShareVideoWorker_MembersInjector.injectAccountRepository(instance, AccountRepositoryFactory.provideAccountRepository());
            return instance;
        }

        /**
         * Receives only the comments repository.
         */
        private comments.MediaChatItemsAdapter injectMediaChatItemsAdapter(comments.MediaChatItemsAdapter instance) {
            comments.MediaChatItemsAdapter_MembersInjector.injectCommentsRepository(instance, CommentsRepositoryFactory.provideCommentsRepository());
            return instance;
        }

        /**
         * Receives the chat API service through the imported injector.
         */
        private apiclients.AudioRecordFragment injectAudioRecordFragment(apiclients.AudioRecordFragment instance) {
            AudioRecordFragment_MembersInjector.injectChatApiService(instance, chatApiServiceProvider.get());
            return instance;
        }

        /**
         * Same single account dependency as UploadShareVideoWorker.
         */
        private UploadVideoWorker injectUploadVideoWorker(UploadVideoWorker instance) {
            workers.UploadVideoWorker_MembersInjector.injectAccountRepository(instance, AccountRepositoryFactory.provideAccountRepository());
            return instance;
        }

        /**
         * Second reader of the comments API provider, alongside WheelFragment.
         */
        private apiclients.InCallGiftsFragment injectInCallGiftsFragment(apiclients.InCallGiftsFragment instance) {
            apiclients.InCallGiftsFragment_MembersInjector.injectCommentsApiService(instance, commentsApiServiceProvider.get());
            return instance;
        }

        /**
         * This blocking fragment gets the chat API service. It is a different type from
         * fragments.BlockUserBottomSheetDialogFragment, which receives the donations repository
         * through its own helper.
         */
        private blocking.BlockUserBottomSheetFragment injectBlockUserBottomSheetFragment(blocking.BlockUserBottomSheetFragment instance) {
            blocking.BlockUserBottomSheetFragment_MembersInjector.injectChatApiService(instance, chatApiServiceProvider.get());
            return instance;
        }

        /**
         * Receives only the user supporters repository.
         */
        private fragments.BroadcastWatchInfoDialog injectBroadcastWatchInfoDialog(fragments.BroadcastWatchInfoDialog instance) {
            fragments.BroadcastWatchInfoDialog_MembersInjector.injectUserSupportersRepository(instance, UserSupportersRepositoryFactory.provideUserSupportersRepository());
            return instance;
        }

        /**
         * A view that receives only the comments repository.
         */
        private CommentsSectionView injectCommentsSectionView(CommentsSectionView instance) {
            comments.CommentsSectionView_MembersInjector.injectCommentsRepository(instance, CommentsRepositoryFactory.provideCommentsRepository());
            return instance;
        }

        /**
         * Receives only the live repository.
         */
        private MessageGiftsActivity injectMessageGiftsActivity(MessageGiftsActivity instance) {
            MessageGiftsActivity_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            return instance;
        }

        /**
         * Gets the user notification API service, shared with GiftedContentPackAdapter.
         */
        private apiclients.MessagesForUserRecyclerViewAdapter injectMessagesForUserRecyclerViewAdapter(apiclients.MessagesForUserRecyclerViewAdapter instance) {
            MessagesForUserRecyclerViewAdapter_MembersInjector.injectUserNotificationApiService(instance, userNotificationApiServiceProvider.get());
            return instance;
        }

        /**
         * Receives only the live repository.
         */
        private ContactYourAudienceActivity injectContactYourAudienceActivity(ContactYourAudienceActivity instance) {
            audience.ContactYourAudienceActivity_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            return instance;
        }

        /**
         * Receives only the user supporters repository.
         */
        private MyTagsActivity injectMyTagsActivity(MyTagsActivity instance) {
            tags.MyTagsActivity_MembersInjector.injectUserSupportersRepository(instance, UserSupportersRepositoryFactory.provideUserSupportersRepository());
            return instance;
        }

        /**
         * The sole reader of the user remote provider.
         */
        private apiclients.SearchRecyclerAdapterUserViewHolder injectSearchRecyclerAdapterUserViewHolder(apiclients.SearchRecyclerAdapterUserViewHolder instance) {
            SearchRecyclerAdapterUserViewHolder_MembersInjector.injectUserRemoteApiService(instance, userRemoteAPIServiceProvider.get());
            return instance;
        }

        /**
         * Receives only the content packs repository.
         */
        private ContentPackGalleryActivity injectContentPackGalleryActivity(ContentPackGalleryActivity instance) {
            contentpackactivities.ContentPackGalleryActivity_MembersInjector.injectDraraDorRepository(instance, DraraDorRepositoryFactory.provideDraraDorRepository());
            return instance;
        }

        /**
         * Live repository, then user repository. BuyCreditsFragmentV2 instead takes the credits
         * API service, so the two purchase fragments depend on different sources.
         */
        private purchase.BuyCreditsFragmentTablet injectBuyCreditsFragmentTablet(purchase.BuyCreditsFragmentTablet instance) {
            purchase.BuyCreditsFragmentTablet_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            purchase.BuyCreditsFragmentTablet_MembersInjector.injectUserRepository(instance, UserRepositoryFactory.provideUserRepository());
            return instance;
        }

        /**
         * Reads the user supporters API provider.
         */
        private apiclients.SupportersListFragment injectSupportersListFragment(apiclients.SupportersListFragment instance) {
            apiclients.SupportersListFragment_MembersInjector.injectUserSupportersApiService(instance, userSupportersAPIServiceProvider.get());
            return instance;
        }

        /**
         * The only reader of the content packages provider.
         */
        private apiclients.BannerPlacementFragment injectBannerPlacementFragment(apiclients.BannerPlacementFragment instance) {
            apiclients.BannerPlacementFragment_MembersInjector.injectContentPackagesService(instance, contentPackagesServiceProvider.get());
            return instance;
        }

        /**
         * Gets the chat repository, not the content packs repository.
         */
        private packadapters.ContentPackGridAdapter injectContentPackGridAdapter(packadapters.ContentPackGridAdapter instance) {
            packadapters.ContentPackGridAdapter_MembersInjector.injectChatRepository(instance, ChatRepositoryFactory.provideChatRepository());
            return instance;
        }

        /**
         * Receives only a user repository.
         */
        private fragments.EditProfileGreetingFragment injectEditProfileGreetingFragment(fragments.EditProfileGreetingFragment instance) {
            fragments.EditProfileGreetingFragment_MembersInjector.injectUserRepository(instance, UserRepositoryFactory.provideUserRepository());
            return instance;
        }

        /**
         * Receives only the content packs repository, like the gallery activity.
         */
        private CreateContentPackActivity injectCreateContentPackActivity(CreateContentPackActivity instance) {
            contentpackactivities.CreateContentPackActivity_MembersInjector.injectDraraDorRepository(instance, DraraDorRepositoryFactory.provideDraraDorRepository());
            return instance;
        }

        /**
         * Reads the user notification provider.
         */
        private packadapters.GiftedContentPackAdapter injectGiftedContentPackAdapter(packadapters.GiftedContentPackAdapter instance) {
            packadapters.GiftedContentPackAdapter_MembersInjector.injectUserNotificationApiService(instance, userNotificationApiServiceProvider.get());
            return instance;
        }

        /**
         * Camera effects, user, then live repository. CameraEffectsRepository also reaches
         * CameraStickersFragment and CameraFiltersFragment.
         */
        private VideoChatActivity injectVideoChatActivity(VideoChatActivity instance) {
            VideoChatActivity_MembersInjector.injectCameraEffectsRepository(instance, CameraEffectsRepositoryFactory.provideCameraEffectsRepository());
            VideoChatActivity_MembersInjector.injectUserRepository(instance, UserRepositoryFactory.provideUserRepository());
            VideoChatActivity_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            return instance;
        }

        /**
         * Reads the credits API provider.
         */
        private apiclients.BuyCreditsFragmentV2 injectBuyCreditsFragmentV2(apiclients.BuyCreditsFragmentV2 instance) {
            apiclients.BuyCreditsFragmentV2_MembersInjector.injectCreditsApiService(instance, creditsApiServiceProvider.get());
            return instance;
        }

        /**
         * A worker that receives only a user repository.
         */
        private OnlineUsersForChatPreviewWorker injectOnlineUsersForChatPreviewWorker(OnlineUsersForChatPreviewWorker instance) {
            workers.OnlineUsersForChatPreviewWorker_MembersInjector.injectUserRepository(instance, UserRepositoryFactory.provideUserRepository());
            return instance;
        }

        /**
         * Receives only the live repository.
         */
        private WebViewActivity injectWebViewActivity(WebViewActivity instance) {
            WebViewActivity_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            return instance;
        }

        /**
         * Gets the live repository, while MakingMoneyTabFragment receives the agent repository.
         */
        private apiclients.PayoutTabFragment injectPayoutTabFragment(apiclients.PayoutTabFragment instance) {
            apiclients.PayoutTabFragment_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            return instance;
        }

        /**
         * Receives only the camera effects repository.
         */
        private camera.CameraFiltersFragment injectCameraFiltersFragment(camera.CameraFiltersFragment instance) {
            camera.CameraFiltersFragment_MembersInjector.injectCameraEffectsRepository(instance, CameraEffectsRepositoryFactory.provideCameraEffectsRepository());
            return instance;
        }

        /**
         * Second reader of the credits API provider.
         */
        private apiclients.BuySpecialGiftBottomSheetFragment injectBuySpecialGiftBottomSheetFragment(apiclients.BuySpecialGiftBottomSheetFragment instance) {
            apiclients.BuySpecialGiftBottomSheetFragment_MembersInjector.injectCreditsApiService(instance, creditsApiServiceProvider.get());
            return instance;
        }

        /**
         * The only reader of the PPM call provider.
         */
        private apiclients.FreeSubsActivatedFragment injectFreeSubsActivatedFragment(apiclients.FreeSubsActivatedFragment instance) {
            FreeSubsActivatedFragment_MembersInjector.injectPpmCallApiService(instance, pPMCallApiServiceProvider.get());
            return instance;
        }

        /**
         * Receives the live API service.
         */
        private apiclients.CallServiceRateUsFragment injectCallServiceRateUsFragment(apiclients.CallServiceRateUsFragment instance) {
            apiclients.CallServiceRateUsFragment_MembersInjector.injectLiveApiServices(instance, liveAPIServicesProvider.get());
            return instance;
        }

        /**
         * Gets the credits repository only. ParentalRequestActivity adds the live repository after
         * it.
         */
        private ParentalConsentActivity injectParentalConsentActivity(ParentalConsentActivity instance) {
            credits.ParentalConsentActivity_MembersInjector.injectCreditsRepository(instance, CreditsRepositoryFactory.provideCreditsRepository());
            return instance;
        }

        /**
         * The only reader of the document provider.
         */
        private apiclients.DocumentsListFragment injectDocumentsListFragment(apiclients.DocumentsListFragment instance) {
            apiclients.DocumentsListFragment_MembersInjector.injectDocumentApiService(instance, documentApiServiceProvider.get());
            return instance;
        }

        /**
         * Credits repository first, then live repository.
         */
        private ParentalRequestActivity injectParentalRequestActivity(ParentalRequestActivity instance) {
            credits.ParentalRequestActivity_MembersInjector.injectCreditsRepository(instance, CreditsRepositoryFactory.provideCreditsRepository());
            credits.ParentalRequestActivity_MembersInjector.injectLiveRepository(instance, LiveRepositoryFactory.provideLiveRepository());
            return instance;
        }

        /**
         * Receives the credits repository, not the document API service.
         */
        private DocumentUploadActivity injectDocumentUploadActivity(DocumentUploadActivity instance) {
            credits.DocumentUploadActivity_MembersInjector.injectCreditsRepository(instance, CreditsRepositoryFactory.provideCreditsRepository());
            return instance;
        }

        /**
         * Receives only a user repository.
         */
        private ValneNexActivity injectValneNexActivity(ValneNexActivity instance) {
            valnenex.ValneNexActivity_MembersInjector.injectUserRepository(instance, UserRepositoryFactory.provideUserRepository());
            return instance;
        }

        /**
         * Receives the donations repository, which also reaches DonationsHistoryActivity,
         * GroupMembersRecyclerViewAdapter, BlockUserBottomSheetDialogFragment and AdultFragment.
         */
        private DonateToActivity injectDonateToActivity(DonateToActivity instance) {
            donations.DonateToActivity_MembersInjector.injectDonationsRepository(instance, DonationsRepositoryFactory.provideDonationsRepository());
            return instance;
        }

        /**
         * Receives only a user repository, unlike the other camera fragments.
         */
        private camera.SystemStickersFragment injectSystemStickersFragment(camera.SystemStickersFragment instance) {
            camera.SystemStickersFragment_MembersInjector.injectUserRepository(instance, UserRepositoryFactory.provideUserRepository());
            return instance;
        }

        /**
         * Gets the donations repository, not the chat API service that
         * blocking.BlockUserBottomSheetFragment receives.
         */
        private fragments.BlockUserBottomSheetDialogFragment injectBlockUserBottomSheetDialogFragment(fragments.BlockUserBottomSheetDialogFragment instance) {
            fragments.BlockUserBottomSheetDialogFragment_MembersInjector.injectDonationsRepository(instance, DonationsRepositoryFactory.provideDonationsRepository());
            return instance;
        }

        /**
         * Receives only the user supporters repository.
         */
        private PeopleTourActivity injectPeopleTourActivity(PeopleTourActivity instance) {
            PeopleTourActivity_MembersInjector.injectUserSupportersRepository(instance, UserSupportersRepositoryFactory.provideUserSupportersRepository());
            return instance;
        }

        /**
         * Receives only the donations repository.
         */
        private fragments.AdultFragment injectAdultFragment(fragments.AdultFragment instance) {
            fragments.AdultFragment_MembersInjector.injectDonationsRepository(instance, DonationsRepositoryFactory.provideDonationsRepository());
            return instance;
        }

        /**
         * Receives only a user repository.
         */
        private PreferredReorderGiftsActivity injectPreferredReorderGiftsActivity(PreferredReorderGiftsActivity instance) {
            gifts.PreferredReorderGiftsActivity_MembersInjector.injectUserRepository(instance, UserRepositoryFactory.provideUserRepository());
            return instance;
        }

        /**
         * Receives only the video repository.
         */
        private fragments.BroadcastsListFragment injectBroadcastsListFragment(fragments.BroadcastsListFragment instance) {
            fragments.BroadcastsListFragment_MembersInjector.injectVideoRepository(instance, VideoRepositoryFactory.provideVideoRepository());
            return instance;
        }

        /**
         * Gets the chat repository, not the camera effects repository.
         */
        private cameraeffects.CameraAugmentedFaceItemsFragment injectCameraAugmentedFaceItemsFragment(cameraeffects.CameraAugmentedFaceItemsFragment instance) {
            cameraeffects.CameraAugmentedFaceItemsFragment_MembersInjector.injectChatRepository(instance, ChatRepositoryFactory.provideChatRepository());
            return instance;
        }

        /**
         * Java picks among these overloads by the argument's compile-time type. A caller holding a
         * target through a wider reference type gets that type's overload, or a compile error if
         * none exists, not the target's own. Each overload discards the helper's returned
         * reference.
         */
        @Override
        public void inject(GroupInfoActivity injected) {
            injectGroupInfoActivity(injected);
        }

        /**
         * Forwards to the helper that applies the comments repository.
         */
        @Override
        public void inject(comments.MediaChatItemsAdapter injected) {
            injectMediaChatItemsAdapter(injected);
        }

        @Override
        public void inject(imageloading.PayPalAddressDialog injected) {
            injectPayPalAddressDialog(injected);
        }

        /**
         * Worker targets such as this one rely on the worker calling inject itself; the component
         * never reaches them on its own.
         */
        @Override
        public void inject(UploadMediaItemWorker injected) {
            injectUploadMediaItemWorker(injected);
        }

        @Override
        public void inject(DonateToActivity injected) {
            injectDonateToActivity(injected);
        }

        @Override
        public void inject(contentpackviews.ActiveViewersRecyclerView injected) {
            injectActiveViewersRecyclerView(injected);
        }

        @Override
        public void inject(InLIveCallInnerButtonFragment injected) {
            injectInLIveCallInnerButtonFragment(injected);
        }

        @Override
        public void inject(apiclients.WatchVideosSubscribedChannelsViewPager injected) {
            injectWatchVideosSubscribedChannelsViewPager(injected);
        }

        @Override
        public void inject(share.ShareVideoFragment injected) {
            injectShareVideoFragment(injected);
        }

        @Override
        public void inject(AddMembersActivity injected) {
            injectAddMembersActivity(injected);
        }

        @Override
        public void inject(fragments.BroadcastsListFragment injected) {
            injectBroadcastsListFragment(injected);
        }

        @Override
        public void inject(reports.ReportUserChatItemBottomSheet injected) {
            injectReportUserChatItemBottomSheet(injected);
        }

        @Override
        public void inject(SyncManagerV2.SyncWorkManager injected) {
            injectSyncWorkManager(injected);
        }

        @Override
        public void inject(fragments.CallNowServicePPMDialog injected) {
            injectCallNowServicePPMDialog(injected);
        }

        @Override
        public void inject(fragments.LeaveMessageFragment injected) {
            injectLeaveMessageFragment(injected);
        }

        @Override
        public void inject(WebViewActivity injected) {
            injectWebViewActivity(injected);
        }

        @Override
        public void inject(apiclients.SupportersFragment injected) {
            injectSupportersFragment(injected);
        }

        @Override
        public void inject(apiclients.AudienceInReviewFragment injected) {
            injectAudienceInReviewFragment(injected);
        }

        @Override
        public void inject(apiclients.BuyCreditsFragmentV2 injected) {
            injectBuyCreditsFragmentV2(injected);
        }

        @Override
        public void inject(SignUp3VerifyCodeActivity injected) {
            injectSignUp3VerifyCodeActivity(injected);
        }

        @Override
        public void inject(cameraeffects.CameraAugmentedFaceItemsFragment injected) {
            injectCameraAugmentedFaceItemsFragment(injected);
        }

        @Override
        public void inject(MireToManageActivity injected) {
            injectMireToManageActivity(injected);
        }

        @Override
        public void inject(PeopleTourActivity injected) {
            injectPeopleTourActivity(injected);
        }

        @Override
        public void inject(apiclients.PPMCallExpandedController injected) {
            injectPPMCallExpandedController(injected);
        }

        @Override
        public void inject(mediaqueue.MediaQueueAdapter injected) {
            injectMediaQueueAdapter(injected);
        }

        /**
         * BroadcastUtils goes through the same entry point as screens, so its three dependencies
         * are only present after this call.
         */
        @Override
        public void inject(BroadcastUtils injected) {
            injectBroadcastUtils(injected);
        }

        @Override
        public void inject(MyTagsActivity injected) {
            injectMyTagsActivity(injected);
        }

        @Override
        public void inject(SetPaymentMethodActivity injected) {
            injectSetPaymentMethodActivity(injected);
        }

        @Override
        public void inject(cameraeffects.SharedUsersFragment injected) {
            injectSharedUsersFragment(injected);
        }

        @Override
        public void inject(fragments.BroadcastWatchInfoDialog injected) {
            injectBroadcastWatchInfoDialog(injected);
        }

        @Override
        public void inject(share.ActiveUsersFragment injected) {
            injectActiveUsersFragment(injected);
        }

        @Override
        public void inject(apiclients.AudioRecordFragment injected) {
            injectAudioRecordFragment(injected);
        }

        @Override
        public void inject(VideoPreviewFragment injected) {
            injectVideoPreviewFragment(injected);
        }

        @Override
        public void inject(TruffleLiveEndLiveBroadcasterActivity injected) {
            injectTruffleLiveEndLiveBroadcasterActivity(injected);
        }

        @Override
        public void inject(packadapters.ContentPackGridAdapter injected) {
            injectContentPackGridAdapter(injected);
        }

        @Override
        public void inject(apiclients.BuySpecialGiftBottomSheetFragment injected) {
            injectBuySpecialGiftBottomSheetFragment(injected);
        }

        @Override
        public void inject(SpecialAgentSelectorFragment injected) {
            injectMireToSelectorFragment(injected);
        }

        @Override
        public void inject(camera.SystemStickersFragment injected) {
            injectSystemStickersFragment(injected);
        }

        @Override
        public void inject(packadapters.GiftedContentPackAdapter injected) {
            injectGiftedContentPackAdapter(injected);
        }

        @Override
        public void inject(ChatInnerActivity injected) {
            injectChatInnerActivity(injected);
        }

        @Override
        public void inject(blocking.BlockUserBottomSheetFragment injected) {
            injectBlockUserBottomSheetFragment(injected);
        }

        @Override
        public void inject(SearchHeaderFragment injected) {
            injectSearchHeaderFragment(injected);
        }

        @Override
        public void inject(apiclients.CallServiceRateUsFragment injected) {
            injectCallServiceRateUsFragment(injected);
        }

        @Override
        public void inject(fragments.AdultFragment injected) {
            injectAdultFragment(injected);
        }

        @Override
        public void inject(apiclients.InCallSMSFragment injected) {
            injectInCallSMSFragment(injected);
        }

        /**
         * Kept so the interface is fully implemented; calling it leaves the activity untouched and
         * never touches a provider.
         */
        @Override
        public void inject(MessageUncoveredContentActivity injected) {
            // Nothing to inject
        }

        @Override
        public void inject(UserGroupRecyclerViewAdapter injected) {
            injectUserGroupRecyclerViewAdapter(injected);
        }

        @Override
        public void inject(sharepreview.SelectIssueBottomSheetFragment injected) {
            injectSelectIssueBottomSheetFragment(injected);
        }

        @Override
        public void inject(UploadShareVideoWorker injected) {
            injectUploadShareVideoWorker(injected);
        }

        @Override
        public void inject(ContentPackGalleryActivity injected) {
            injectContentPackGalleryActivity(injected);
        }

        @Override
        public void inject(LiveSearchActivity injected) {
            injectLiveSearchActivity(injected);
        }

        @Override
        public void inject(ParentalRequestActivity injected) {
            injectParentalRequestActivity(injected);
        }

        @Override
        public void inject(drarador.SelectContentPackBottomDialogFragment injected) {
            injectSelectContentPackBottomDialogFragment(injected);
        }

        @Override
        public void inject(MireToUserActivity injected) {
            injectMireToUserActivity(injected);
        }

        @Override
        public void inject(QRReaderActivity injected) {
            injectQRReaderActivity(injected);
        }

        @Override
        public void inject(ProfilePagerActivity injected) {
            injectProfilePagerActivity(injected);
        }

        @Override
        public void inject(apiclients.AllPayingGiftsFragment injected) {
            injectAllPayingGiftsFragment(injected);
        }

        @Override
        public void inject(OnlineUsersForChatPreviewWorker injected) {
            injectOnlineUsersForChatPreviewWorker(injected);
        }

        @Override
        public void inject(UploadVideoWorker injected) {
            injectUploadVideoWorker(injected);
        }

        @Override
        public void inject(apiclients.DocumentsListFragment injected) {
            injectDocumentsListFragment(injected);
        }

        @Override
        public void inject(DocumentUploadActivity injected) {
            injectDocumentUploadActivity(injected);
        }

        @Override
        public void inject(payouts.MakingMoneyTabFragment injected) {
            injectMakingMoneyTabFragment(injected);
        }

        /**
         * Same no-op as the MessageUncoveredContentActivity overload; callers can invoke it
         * unconditionally.
         */
        @Override
        public void inject(PayingUsersLiveItemActivity injected) {
            // Nothing to inject
        }

        @Override
        public void inject(FavoriteGiftsCategoryActivity injected) {
            injectFavoriteGiftsCategoryActivity(injected);
        }

        @Override
        public void inject(comments.AudienceLocationFragment injected) {
            injectAudienceLocationFragment(injected);
        }

        @Override
        public void inject(VideoChatActivity injected) {
            injectVideoChatActivity(injected);
        }

        @Override
        public void inject(PromoCodeActivity injected) {
            injectPromoCodeActivity(injected);
        }

        @Override
        public void inject(GroupMembersRecyclerViewAdapter injected) {
            injectGroupMembersRecyclerViewAdapter(injected);
        }

        @Override
        public void inject(RegistrationActivity injected) {
            injectRegistrationActivity(injected);
        }

        @Override
        public void inject(GroupEditMembersActivity injected) {
            injectGroupEditMembersActivity(injected);
        }

        @Override
        public void inject(fragments.BlockUserBottomSheetDialogFragment injected) {
            injectBlockUserBottomSheetDialogFragment(injected);
        }

        @Override
        public void inject(MainActivity injected) {
            injectMainActivity(injected);
        }

        @Override
        public void inject(AllPayingActivity injected) {
            injectAllPayingActivity(injected);
        }

        @Override
        public void inject(PromoCodeField injected) {
            injectPromoCodeField(injected);
        }

        @Override
        public void inject(fragments.EditProfileGreetingFragment injected) {
            injectEditProfileGreetingFragment(injected);
        }

        @Override
        public void inject(apiclients.InCallGifsFragment injected) {
            injectInCallGifsFragment(injected);
        }

        @Override
        public void inject(SecondStepFollowDialog injected) {
            injectSecondStepFollowDialog(injected);
        }

        @Override
        public void inject(AgentMainActivity injected) {
            injectAgentMainActivity(injected);
        }

        @Override
        public void inject(camera.CameraFiltersFragment injected) {
            injectCameraFiltersFragment(injected);
        }

        @Override
        public void inject(EmailSentDialog injected) {
            injectEmailSentDialog(injected);
        }

        @Override
        public void inject(apiclients.InCallGiftsFragment injected) {
            injectInCallGiftsFragment(injected);
        }

        @Override
        public void inject(SearchResultsFragment injected) {
            injectSearchResultsFragment(injected);
        }

        @Override
        public void inject(MessageGiftsActivity injected) {
            injectMessageGiftsActivity(injected);
        }

        @Override
        public void inject(ContactYourAudienceActivity injected) {
            injectContactYourAudienceActivity(injected);
        }

        @Override
        public void inject(fragments.SourceFragment injected) {
            injectSourceFragment(injected);
        }

        @Override
        public void inject(PubnubParserManager.PubnubParserWorkManager injected) {
            injectPubnubParserWorkManager(injected);
        }

        /**
         * Goes through the helper that runs the base-level injector before the
         * LiveBroadcastActivity one.
         */
        @Override
        public void inject(LiveBroadcastActivity injected) {
            injectLiveBroadcastActivity(injected);
        }

        @Override
        public void inject(fragments.InCallChatFragment injected) {
            injectInCallChatFragment(injected);
        }

        @Override
        public void inject(CommentsSectionView injected) {
            injectCommentsSectionView(injected);
        }

        @Override
        public void inject(ActivityWheelSettings injected) {
            injectActivityWheelSettings(injected);
        }

        @Override
        public void inject(apiclients.LiveDetailsFragment injected) {
            injectLiveDetailsFragment(injected);
        }

        @Override
        public void inject(ValneNexActivity injected) {
            injectValneNexActivity(injected);
        }

        @Override
        public void inject(BroadcastsManagementActivity injected) {
            injectBroadcastsManagementActivity(injected);
        }

        @Override
        public void inject(apiclients.PayoutTabFragment injected) {
            injectPayoutTabFragment(injected);
        }

        @Override
        public void inject(SignupViaEmail injected) {
            injectSignupViaEmail(injected);
        }

        @Override
        public void inject(apiclients.FreeSubsActivatedFragment injected) {
            injectFreeSubsActivatedFragment(injected);
        }

        @Override
        public void inject(fragments.ActivityFeedListFragment injected) {
            injectActivityFeedListFragment(injected);
        }

        @Override
        public void inject(apiclients.WheelFragment injected) {
            injectWheelFragment(injected);
        }

        @Override
        public void inject(payinglist.AllPayingGifsAdapter injected) {
            injectAllPayingGifsAdapter(injected);
        }

        @Override
        public void inject(SharePreviewActivity injected) {
            injectSharePreviewActivity(injected);
        }

        @Override
        public void inject(AutomatedMessagesActivity injected) {
            injectAutomatedMessagesActivity(injected);
        }

        @Override
        public void inject(PreferredReorderGiftsActivity injected) {
            injectPreferredReorderGiftsActivity(injected);
        }

        /**
         * Forwards to the helper that borrows SecondStepFollowDialog's injector calls before
         * applying camera effects.
         */
        @Override
        public void inject(camera.CameraStickersFragment injected) {
            injectCameraStickersFragment(injected);
        }

        @Override
        public void inject(ChatFragment injected) {
            injectChatFragment(injected);
        }

        @Override
        public void inject(ParentalConsentActivity injected) {
            injectParentalConsentActivity(injected);
        }

        @Override
        public void inject(SettingsActivity injected) {
            injectSettingsActivity(injected);
        }

        @Override
        public void inject(SetBotMessagesActivity injected) {
            injectSetBotMessagesActivity(injected);
        }

        @Override
        public void inject(apiclients.InCallResponseFragment injected) {
            injectInCallResponseFragment(injected);
        }

        @Override
        public void inject(apiclients.BannerPlacementFragment injected) {
            injectBannerPlacementFragment(injected);
        }

        /**
         * Written with the full chatinner type name, so the overload matches that adapter type.
         */
        @Override
        public void inject(com.galvivan.live.gui.activities.chatinner.ChatMediaItemsAdapter injected) {
            injectChatMediaItemsAdapter(injected);
        }

        @Override
        public void inject(ReportActivity injected) {
            injectReportActivity(injected);
        }

        @Override
        public void inject(fragments.SubscribeToFragment injected) {
            injectSubscribeToFragment(injected);
        }

        @Override
        public void inject(alerts.PinDetailsAlertBottomSheet injected) {
            injectPinDetailsAlertBottomSheet(injected);
        }

        @Override
        public void inject(DonationsHistoryActivity injected) {
            injectDonationsHistoryActivity(injected);
        }

        @Override
        public void inject(apiclients.MireToRecentGiftsFragment injected) {
            injectMireToRecentGiftsFragment(injected);
        }

        @Override
        public void inject(BecomeMireToActivity injected) {
            injectBecomeMireToActivity(injected);
        }

        @Override
        public void inject(MireToBottomSheetDialogFragment injected) {
            injectMireToBottomSheetDialogFragment(injected);
        }

        @Override
        public void inject(StreamInfoActivity injected) {
            injectStreamInfoActivity(injected);
        }

        @Override
        public void inject(ActiveGiftsFragment injected) {
            injectActiveGiftsFragment(injected);
        }

        @Override
        public void inject(SignUp2VerifyNumberActivity injected) {
            injectSignUp2VerifyNumberActivity(injected);
        }

        @Override
        public void inject(CreateContentPackActivity injected) {
            injectCreateContentPackActivity(injected);
        }

        @Override
        public void inject(FollowersActivity injected) {
            injectFollowersActivity(injected);
        }

        @Override
        public void inject(fragments.ChatPreviewFragment injected) {
            injectChatPreviewFragment(injected);
        }

        @Override
        public void inject(sharepreview.ProfileCacheFragment injected) {
            injectProfileCacheFragment(injected);
        }

        @Override
        public void inject(apiclients.SupportersListFragment injected) {
            injectSupportersListFragment(injected);
        }

        @Override
        public void inject(imageloading.ActiveClaimDialog injected) {
            injectActiveClaimDialog(injected);
        }

        @Override
        public void inject(MakingMoneyActivity injected) {
            injectMakingMoneyActivity(injected);
        }

        @Override
        public void inject(apiclients.MessagesForUserRecyclerViewAdapter injected) {
            injectMessagesForUserRecyclerViewAdapter(injected);
        }

        @Override
        public void inject(fragments.LiveInfoFragment injected) {
            injectLiveInfoFragment(injected);
        }

        @Override
        public void inject(VipProgramFragment injected) {
            injectVipProgramFragment(injected);
        }

        @Override
        public void inject(purchase.BuyCreditsFragmentTablet injected) {
            injectBuyCreditsFragmentTablet(injected);
        }

        @Override
        public void inject(EditUserDetailsActivity injected) {
            injectEditUserDetailsActivity(injected);
        }

        @Override
        public void inject(dialogs.SpecialUserFragment injected) {
            injectSpecialUserFragment(injected);
        }

        @Override
        public void inject(AddDescriptionAndTags injected) {
            injectAddDescriptionAndTags(injected);
        }

        @Override
        public void inject(ManageVideoActivity injected) {
            injectManageVideoActivity(injected);
        }

        @Override
        public void inject(apiclients.SpecialGiftsFragment injected) {
            injectSpecialGiftsFragment(injected);
        }

        @Override
        public void inject(apiclients.SearchRecyclerAdapterUserViewHolder injected) {
            injectSearchRecyclerAdapterUserViewHolder(injected);
        }

        @Override
        public void inject(apiclients.PhotoCaptureFragment injected) {
            injectPhotoCaptureFragment(injected);
        }

        @Override
        public void inject(ActiveDonationsFragment injected) {
            injectActiveDonationsFragment(injected);
        }
    }

    /**
     * Public so callers can name the type, but its constructor is private. It has no setters, so
     * every component it builds is wired identically.
     */
    public static final class Builder {
        private Builder() {
        }

        /**
         * Each call constructs a fresh implementation. Calling build twice gives two independent
         * components with separate provider fields.
         */
        public LiveComponent build() {
            return new LiveComponentImpl();
        }
    }
}
