/*
 * The sort direction of the paged credit and agent lists; the same enum the truffles request of
 * LiveAPIServices declares, so one direction value serves every request.
 */
package com.galvivan.live.models.enums

import com.galvivan.live.connectivity.apiservices.LiveAPIServices

typealias SortDirection = LiveAPIServices.GetChatOrMessageTrufflesRequest.SortDirection
