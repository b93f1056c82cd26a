/*
 * Gives the supplement step's base the name of PresenterFragment.
 */
package com.telmerio.vls.app.subscribe.step.supplement

import com.telmerio.vls.app.base.PresenterFragment

typealias BaseGalviVanFragment = PresenterFragment
