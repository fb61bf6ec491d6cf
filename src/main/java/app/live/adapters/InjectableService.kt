/*
 * A service whose repositories the component sets through ServiceMembersInjector before it runs.
 */
package app.live.adapters

import android.app.Service
import app.repositories.ChatRepository
import app.repositories.DonationsRepository
import app.repositories.LiveRepository
import app.repositories.UserRepository

abstract class InjectableService : Service() {
    lateinit var userRepository: UserRepository
    lateinit var chatRepository: ChatRepository
    lateinit var donationsRepository: DonationsRepository
    lateinit var liveRepository: LiveRepository
}
