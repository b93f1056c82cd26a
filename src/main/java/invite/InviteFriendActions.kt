/*
 * Declares the one action an invite view host exposes beyond ViewHost: a request to load the
 * invite.
 */
package invite

import app.session.ViewHost

interface InviteFriendActions : ViewHost {
    fun loadInvite()
}
