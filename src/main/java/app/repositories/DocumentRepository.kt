/*
 * Gives coroutine callers access to the document API: adding a document, fetching the bad-word
 * list and the user's documents, and sending a parent request and parent details. Each method
 * wraps its arguments in a request where one is needed, runs the injected service call on
 * Dispatchers.IO, and returns its result.
 */
package app.repositories

import app.api.AppComponentHolder
import com.galvivan.live.connectivity.apiservices.DocumentApiService
import com.galvivan.live.models.documents.Document
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DocumentRepository {
    @Inject
    lateinit var documentApiService: DocumentApiService

    /**
     * Injection at construction fills documentApiService before any method can run.
     */
    init {
        AppComponentHolder.getComponent().inject(this)
    }

    /**
     * document.additional must be non-null, because the !! throws NullPointerException before any
     * request is sent.
     */
    suspend fun addDocument(document: Document) = withContext(Dispatchers.IO) {
        documentApiService.addDocument(
            request = DocumentApiService.AddDocumentRequest(
                additional = document.additional!!,
                type = document.type,
                path = document.path
            )
        )
    }

    suspend fun getBadWords() = withContext(Dispatchers.IO) {
        documentApiService.getBadWords()
    }

    suspend fun getDocumentsByUser() = withContext(Dispatchers.IO) {
        documentApiService.getDocumentsByUser()
    }

    suspend fun parentRequest(parentPhone: String) = withContext(Dispatchers.IO) {
        documentApiService.parentRequest(
            request = DocumentApiService.ParentRequest(parentPhone = parentPhone)
        )
    }

    suspend fun parentSubmitDetails(
        childPhone: String,
        document: String,
        fullName: String,
        email: String,
        childFullName: String
    ) = withContext(Dispatchers.IO) {
        documentApiService.parentSubmitDetails(
            request = DocumentApiService.ParentSubmitDetailsRequest(
                childPhone = childPhone,
                document = document,
                fullName = fullName,
                email = email,
                childFullName = childFullName
            )
        )
    }
}
