/*
 * Holds a segment key and nested AzureTranslate token and region.
 */
package com.galvivan.live.models.appmodel

class JustDance(var segmentKey: String?, var azureTranslate: AzureTranslate?) {
    class AzureTranslate(var token: String?, var region: String?)
}
