/*
 * Type token that carries the generic ArrayList<String?> type, which Gson needs to deserialize
 * lists.
 */
package com.galvivan.live.gui.activities.signup

import com.google.common.reflect.TypeToken

class ArrayListStringTypeToken internal constructor() : TypeToken<ArrayList<String?>>()
