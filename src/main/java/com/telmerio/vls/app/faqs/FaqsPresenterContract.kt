/*
 * Actions the FAQ screen forwards to its presenter when buttons are tapped.
 */
package com.telmerio.vls.app.faqs

import app.session.ViewHost

interface FaqsPresenterContract : ViewHost {
    fun onCallClick()
    fun onChatClick()
    fun onShareClick()
    fun onHandicapCallClick()
}
