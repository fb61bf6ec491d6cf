/*
 * Stand-in for the Kotlin extensions of firebase-database (com.google.firebase.database.ktx, not
 * served here): Firebase.database(url) opens the in-memory FirebaseDatabase stand-in for that URL.
 */
package com.google.firebase.database.ktx

import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.ktx.Firebase

fun Firebase.database(url: String): FirebaseDatabase = FirebaseDatabase.getInstance(url)
