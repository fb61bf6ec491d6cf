/*
 * Lets FirebaseScope open the FirebaseDatabase instance for a given URL through getInstance.
 */
package app.firebase

import app.firebase.FirebaseDatabase
import core.FirebaseScope

fun FirebaseScope.database(url: String): FirebaseDatabase = FirebaseDatabase.getInstance(url)
