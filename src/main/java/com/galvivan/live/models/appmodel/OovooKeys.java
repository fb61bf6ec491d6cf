/*
 * The app model's oovooKeys entry; no key in it is read by the app.
 */
package com.galvivan.live.models.appmodel;

public class OovooKeys {
}
