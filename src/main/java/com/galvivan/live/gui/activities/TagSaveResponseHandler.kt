/*
 * Handles the server reply to ServerApi.addHashtag sent from PeopleTourActivity. Only when the
 * JSON has isSuccess set to true does it set the tagsRefreshed preference, add the tag text to the
 * stored user's tags and extra flags, and save the user. It then hides the keyboard and finishes
 * the activity.
 */
package com.galvivan.live.gui.activities

import app.api.JsonResponseHandler
import app.live.broadcast.AppPreferences

import com.galvivan.live.models.HashTag
import com.galvivan.live.models.User
import com.galvivan.live.util.Util

import cz.msebera.android.httpclient.Header

import org.json.JSONObject

import java.util.UUID

internal class TagSaveResponseHandler(private val tourActivity: PeopleTourActivity, private val tagText: String) : JsonResponseHandler(tourActivity, false) {
    override fun onSuccess(statusCode: Int, headers: Array<Header>, jsonObject: JSONObject) {
        super.onSuccess(statusCode, headers, jsonObject)
        if (jsonObject.optBoolean("isSuccess")) {
            AppPreferences.getInstance().setBoolean("tagsRefreshed", true)
            val mu: User = Util.getMyUser()
            // Missing collections are created first so that the put and add below never run on
            // null.
            if (mu.getExtraFlags() == null) mu.setExtraFlags(HashMap())
            mu.getExtraFlags().put("mobile_pepole_tour", "0")
            val ht: HashTag = HashTag()
            ht.setId(UUID.randomUUID().toString())
            ht.text = tagText
            if (mu.getTags() == null) mu.setTags(ArrayList())
            mu.getTags().add(tagText)
            // Writes the changed user back so that the new tag stays after this response.
            Util.setMyUser(mu)
            Util.hideKeyboard(tourActivity, tourActivity.tagsContainer, 0)
            tourActivity.finish()
        }
    }
}
