/*
 * Screen side of the badge step: it shows badges, their images and the priced package. It reports
 * the chosen badge and displays validation and other errors.
 */
package badgestep

import app.offer.Badge2
import app.offer.PackageInfo2
import document.Document2

/**
 * View of the badge step.
 */
interface BadgeStepView {

    fun providePresenter(): BadgeStepPresenterContract

    fun showBadges(badges: List<BadgeItem>)

    /**
     * Takes the badge together with its loaded document, the same pair BadgeAdapter.bindBadgeImage
     * receives.
     */
    fun showBadgeImage(badge: Badge2, document: Document2)

    fun getSelectedBadge(): Badge2?

    fun showPackage(pkg: PackageInfo2)

    fun showValidationError()

    fun showErrorDialog(error: Throwable)

    fun clearFindViewByIdCache()
}
