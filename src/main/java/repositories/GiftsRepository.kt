/*
 * Repository of the gift catalogue for the live pager. The pager keeps it injected; the gifts
 * themselves are read through GiftsManager.
 */
package repositories

import javax.inject.Inject

class GiftsRepository @Inject constructor()
