/*
 * Loads effect previews and wait-screen images for the effects SDK's views; the views take one
 * from their host but draw their own defaults without it.
 */
package actions

interface EffectImageLoader
