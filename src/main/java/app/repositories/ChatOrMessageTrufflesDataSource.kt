/*
 * Pages the credit transactions made on a chat or message for the Paging library, with one server
 * request per load. load fetches a page through the injected service and appends the response's
 * paying users to the shared payingUsersArray. It then copies each matching user's name and
 * pictures onto its transaction through attachUserDetails. On the first page it may put a
 * placeholder entry for the current user at the head of the list. It drives the shared loader
 * flag, setting it true when page 0 starts and false when no further page follows.
 */
package app.repositories

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.AppComponentHolder
import com.galvivan.live.connectivity.apiservices.LiveAPIServices
import com.galvivan.live.models.User
import com.galvivan.live.models.broadcast.CreditTransaction
import com.galvivan.live.util.Util
import javax.inject.Inject

class ChatOrMessageTrufflesDataSource (
    private val request : LiveAPIServices.GetChatOrMessageTrufflesRequest,
    private val payingUsersArray : ArrayList<User>,
    private val loader : MutableLiveData<Boolean>
) : PagingSource<Int, CreditTransaction>() {


    /**
     * Filled by the component call in init, so it is set before load can run on any instance.
     */
    @Inject
    lateinit var liveAPIServices : LiveAPIServices

    init {
        AppComponentHolder.instance.
                getComponent().
                inject(this)
    }

    /**
     * Returns the response's own creditLogs list with user details written into its items, or a
     * new empty list when the response, its value or its logs are null.
     */
    private fun attachUserDetails (result : LiveAPIServices.GetChatOrMessageTrufflesResponse?): ArrayList<CreditTransaction>{
        /*
        " This function is executed internally in `load` function.
        " When trying to get list of chat or message's truffles, We need some more details about the people who truffled.
        " We need to add user's name, picture, and alternative picture to the truffle item.
        " Hence the payingUsers list.
        */
        var myPhoneNumber = Util.getMyPhoneNumber()
        if(result != null && result.value != null && result.value!!.creditLogs != null){
            // Each log is matched to a paying user by comparing the user's phoneNumber with the
            // log's user id; logs without a match keep their user details unchanged.
            result.value!!.creditLogs!!.forEach { creditTransaction ->
                var matchedUser : User? = result.value!!.payingUsers?.firstOrNull{ payingUser ->
                    return@firstOrNull payingUser.phoneNumber == creditTransaction.user?.id
                }
                if(matchedUser != null) {
                    // The matched user is normalized before its fields are copied, so the log
                    // receives the corrected name.
                    matchedUser.fixNameAndStateFromDb()
                    if(creditTransaction.user == null){
                        creditTransaction.user = CreditTransaction.User()
                    }
                    creditTransaction.user!!.name = matchedUser.name
                    creditTransaction.user!!.picture = matchedUser.picture
                    creditTransaction.user!!.altPicture = matchedUser.altPicture
                }
            }
            return result.value!!.creditLogs!!
        }else{
            return ArrayList<CreditTransaction>()
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CreditTransaction> {
        try {
            // The page index is read from the request object, not from params.key, so the position
            // follows whatever page the request holds.
            val _pageNumber = request.page
            if(_pageNumber == 0) {
                // Only the first page turns the loader on; later pages load without touching it
                // here.
                loader.value = true
            }
            val result = liveAPIServices.getChatOrMessageTrufflesAsync(request = request)
            var chatOrMessageTrufflesList = ArrayList<CreditTransaction>()
            /*
            " When we are retrieving page 0, a manually built item for the current user
            " is put at the head of the list as the first item, unless the first received
            " item already belongs to the current user or has no user.
            " The normally received items (truffles) follow it.
            " The received list may be empty when nothing is returned from the server.
            */


            if(result.value != null) {
                if(result.value!!.payingUsers != null){
                    // Paying users build up across pages in the shared array, and every entry, old
                    // and new, is normalized again on each load.
                    payingUsersArray.addAll(result.value!!.payingUsers!!.toList())
                }
                payingUsersArray.forEach { it.fixNameAndStateFromDb() }
            }
            chatOrMessageTrufflesList.addAll(
                attachUserDetails(result)
            )
            var myUser = Util.getMyUser()

            if (
                        _pageNumber == 0
                        && request.addMyUser
                    ) {
                // The placeholder is prepended when the list is empty or when its first entry has
                // a user with another id; a first entry with a null user or the current user's
                // number skips it. For example, an empty page 0 yields a one-item list holding
                // only the placeholder.
                if(chatOrMessageTrufflesList.isEmpty() || (chatOrMessageTrufflesList[0].user != null && chatOrMessageTrufflesList[0].user!!.id != myUser.phoneNumber)) {
                    chatOrMessageTrufflesList.add(
                        0,
                        CreditTransaction().also {
                            it.user = CreditTransaction.User(
                                myUser.phoneNumber,
                                myUser.name,
                                -1.0,
                                myUser.picture,
                                myUser.viewerStatuses.isPatron,
                                myUser.viewerStatuses.isAngelingFetcher,
                                myUser.viewerStatuses.isSponsoringFetcher,
                                myUser.altPicture,
                            )
                            // The placeholder carries amount -1.0 and type DUMMY, matching the
                            // -1.0 passed into its user.
                            it.amount = -1.0
                            it.type = CreditTransaction.CreditTrsTypes.DUMMY
                        }
                    )
                }
            }

            // Page 0 has no previous key; a later page n points back to n - 1.
            var _prevKey : Int? = if (_pageNumber == 0) null else _pageNumber - 1
            // A next page is offered when the list holds at least itemsPerPage items, and the
            // prepended placeholder counts toward that size. With itemsPerPage 20, 20 items on
            // page 0 give next key 1, while 19 end paging.
            var _nextKey : Int? = if (chatOrMessageTrufflesList.isEmpty()) null else {
                if(chatOrMessageTrufflesList.size >= request.itemsPerPage) _pageNumber + 1 else null
            }
            if(_nextKey == null) {
                // Reaching the last page turns the loader off.
                loader.value = false
            } else {
                request.page = _pageNumber + 1
            }

            return LoadResult.Page(
                data = chatOrMessageTrufflesList,
                prevKey = _prevKey,
                nextKey = _nextKey
            )
        }catch (ex : Exception){
            // Any exception from the request or from processing becomes an error result for the
            // Paging library instead of propagating.
            return LoadResult.Error(ex)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, CreditTransaction>): Int? {
        return state.anchorPosition
    }


}
