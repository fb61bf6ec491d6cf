/*
 * Pairs a reaction type code with the User who gave it; there is no logic.
 */
package com.galvivan.live.models;

public class ReactionUser {

    public int reactionType;
    public User userObject;

}
