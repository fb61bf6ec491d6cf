/*
 * Declares suspend request methods that search groups, search users by hashtag and fetch
 * per-country counts. Each method's url defaults to the server base URL joined with an endpoint
 * looked up by key, so callers normally pass only a request body. SearchRequest or
 * GetCountriesRequest goes out, and a response comes back whose value wraps the results and, for
 * searches, a nextStart number. The enums hold the integer codes for the country count kind, the
 * sort field and the sort direction.
 */
package com.galvivan.live.connectivity.apiservices

import android.os.Parcelable
import app.api.ServerApi
import com.google.gson.JsonObject
import com.galvivan.live.models.FilterObject
import com.galvivan.live.models.Group
import com.galvivan.live.models.User
import kotlinx.parcelize.Parcelize
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url
import com.google.gson.annotations.SerializedName
import app.ads.TranslatorHolder

interface SearchApiService {
    
    @POST
    
    suspend fun searchGroups(
        @Url url: String = ServerApi.baseUrl + "${ServerApi.endpoints["SEARCHGROUPS"]!!}",
        @Body request: SearchRequest
    ): SearchGroupsResponse
    
    @POST
    
    suspend fun searchHashTags(
        @Url url: String = ServerApi.baseUrl + "${ServerApi.endpoints["SERACHHASHTAGS"]!!}",
        @Body request: SearchRequest
    ): SearchHashTagsResponse
    
    @POST
    suspend fun getCountries(
        @Url url: String = ServerApi.baseUrl + "${ServerApi.endpoints["GETCOUNTRIES"]!!}",
        @Body request: GetCountriesRequest
    ): GetCountriesResponse
    
    /**
     * An unset request asks from start 0 with rows 0 and orderBy 1, and GPS and filters begin as
     * fresh empty objects rather than null.
     */
    class SearchRequest(
        var GPS: JsonObject? = JsonObject(),
        var start: Int = 0,
        var rows: Int = 0,
        var filters: ArrayList<FilterObject>? = ArrayList(),
        var orderBy: Int = 1,
        var onlineMinutes: Int = 0,
        var isPictureOnly: Boolean = false,
        var name: String? = null,
        var isGpsOn: Boolean = false,
        var isFirstSearch: Boolean = false
    ) : BaseApiRequest()
    
    class SearchGroupsResponse(
        var value: SearchGroupsResponseValue?
    ) : BaseApiResponse()
    
    class SearchGroupsResponseValue(
        var chats: ArrayList<Group>,
        var nextStart: Int = 0
    )
    
    class SearchHashTagsResponse(
        var value: SearchHashTagsResponseValue?
    ) : BaseApiResponse()
    
    class SearchHashTagsResponseValue(
        var users: ArrayList<User>,
        var nextStart: Int = 0
    )
    
    
    /**
     * The defaults request user-country counts sorted by counter in descending order, which is
     * codes 1, 1 and 2.
     */
    class GetCountriesRequest(
        var counterType: CounterType = CounterType.UserCountries,
        var search: String? = null,
        val countriesSortType: CountriesSortType = CountriesSortType.Counter,
        val sortDirection: CountriesSortDirection = CountriesSortDirection.Descending,
        var gender: Int = 0,
        var withPhoto: Boolean = false,
    ) : BaseApiRequest()
    
    
    class GetCountriesResponse(
        val value: ArrayList<GetCountriesOutput>?
    ) : BaseApiResponse()
    
    
    @Parcelize
    class GetCountriesOutput(
        val name: String?,
        val code: String?,
        val flag: String?,
        val counter: Int = 0,
    ) : BaseApiResponse(), Parcelable {
        // This is true only when name equals the current translation of filter_all_countries
        // exactly, so a change of language changes which name matches.
        fun isAllItemsType(): Boolean {
            return name == TranslatorHolder.getTranslator().invoke("filter_all_countries")
        }
    }
    
    /**
     * Each constant's value matches its annotation string; for example, LiveCountries is 2 in
     * both.
     */
    enum class CounterType(val value: Int) {
        
        @SerializedName("1")
        UserCountries(1), // show count of users of a country
        
        @SerializedName("2")
        LiveCountries(2), // show count of live users of a country
        
        @SerializedName("3")
        GroupCountries(3) // show count of groups of a country
    }
    
    
    enum class CountriesSortType(val value: Int) {
        
        @SerializedName("0")
        Alpha(0), // sort data by items name
        
        @SerializedName("1")
        Counter(1) // sort items by their count
    }
    
    /**
     * Direction codes start at 1, unlike CountriesSortType, which starts at 0.
     */
    enum class CountriesSortDirection(val value: Int) {
        @SerializedName("1")
        Ascending(1), // sort data by ascending order
        
        @SerializedName("2")
        Descending(2) // sort data by descending order
    }
}
