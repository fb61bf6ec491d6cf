/*
 * Lets FirebaseScope open the FirebaseDatabase instance for a given URL through getInstance.
 */
package app.firebase

import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.ktx.Firebase as FirebaseScope

fun FirebaseScope.database(url: String): FirebaseDatabase = FirebaseDatabase.getInstance(url)
