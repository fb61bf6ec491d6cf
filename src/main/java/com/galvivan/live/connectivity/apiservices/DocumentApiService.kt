/*
 * Declares the Retrofit POST calls for documents: adding one, listing the current user's
 * documents, a parent approval exchange, and fetching a map of named regex patterns used as the
 * bad-words list. Every method is a suspend function, so it must be called from a coroutine. Each
 * method takes the full target URL through @Url. By default that URL is ServerApi.baseUrl joined
 * with an entry looked up in ServerApi.endpoints. Request bodies extend BaseApiRequest, and
 * replies come back as BaseApiResponse or the generic ResponseBody and ResponseBodyArray wrappers.
 */
package com.galvivan.live.connectivity.apiservices

import app.api.ServerApi
import com.galvivan.live.models.documents.Document
import com.galvivan.live.models.documents.DocumentAdditional
import com.galvivan.live.models.documents.DocumentType
import com.galvivan.live.util.RegexPattern
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/*
    This API holds all API calls related to documents, like get and add.
*/
interface DocumentApiService {

    //Add document url
    class AddDocumentRequest(var additional: DocumentAdditional, var type: DocumentType, var path: String? = null) : BaseApiRequest()
    /**
     * Carries only a path; addDocument takes AddDocumentRequest, whose own path field is optional
     * and defaults to null.
     */
    class AddDocumentRequestWithPath(var path: String) : BaseApiRequest()
    class AddDocumentResponse : BaseApiResponse()
    /**
     * The default URL is built on every call that omits it, and the !! throws a
     * NullPointerException before any request is sent if ServerApi.endpoints has no ADDDOCUMENT
     * entry.
     */
    @POST
    suspend fun addDocument(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["ADDDOCUMENT"]!!,
                                         @Body request: AddDocumentRequest): AddDocumentResponse

    //Get all the documents the current user uploaded
    @POST
    suspend fun getDocumentsByUser(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["GETDOCUMENTSBYUSER"]!!,
                                        @Body request: BaseApiRequest = BaseApiRequest()
    ): ResponseBodyArray<Document>


    /**
     * The parent is identified only by phone number; the parent supplies name and email later
     * through parentSubmitDetails.
     */
    class ParentRequest(var parentPhone: String) : BaseApiRequest()

    /* Show to parent that the user is requesting to make a document for him. */
    /*Without name and email, those are provided by the parent */
    @POST
    suspend fun parentRequest(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["PARENTREQUEST"]!!,
                                   @Body request: ParentRequest): BaseApiResponse


    /**
     * Every field is a non-null String, so the caller must supply all five values, including the
     * child's phone and full name, in one body.
     */
    class ParentSubmitDetailsRequest(val childPhone: String,  val document: String, val fullName: String, val email: String,
                                     val childFullName: String) : BaseApiRequest()

    /* The parent submits his details */
    @POST
    suspend fun parentSubmitDetails(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["PARENTSUBMITDETAILS"]!!,
                              @Body request: ParentSubmitDetailsRequest): BaseApiResponse

    //Get the bad words list
    @POST
    suspend fun getBadWords(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["GETBADWORDSNEW"]!!,
        @Body request: BaseApiRequest = BaseApiRequest()
    ): ResponseBody<HashMap<String, RegexPattern>>

}
