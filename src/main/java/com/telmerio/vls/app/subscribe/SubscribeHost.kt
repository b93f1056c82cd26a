package com.telmerio.vls.app.subscribe

import app.offer.PackageInfo2

/**
 * Host of the subscribe steps: the steps hand it each package (price) they load.
 */
interface SubscribeHost {

    fun showOffer(pkg: PackageInfo2)

    fun onPackageSelected(pkg: PackageInfo2)
}

interface SubscribeView {

    fun showPackage(pkg: PackageInfo2)
}

interface PackageSelectionListener {

    fun onPackageSelected(pkg: PackageInfo2)
}
