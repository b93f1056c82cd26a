package app.service

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Injected into the application; carries no state of its own.
 */
@Singleton
class ServiceDependency @Inject constructor()
