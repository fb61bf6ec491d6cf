/*
 * A JsonResponseHandler that overrides nothing, so it keeps the base class's behavior unchanged.
 */
package app.contacts

import app.api.JsonResponseHandler

class EmptyJsonResponseHandler : JsonResponseHandler()
