/*
 * Registers a ViewHost as an observer of an owner's lifecycle only when owner is a LifecycleOwner
 * and the host is a LifecycleObserver.
 */
package app.extensions

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.session.ViewHost

fun ViewHost.registerLifecycleObserver(owner: Any) {
	if (owner is LifecycleOwner && this is LifecycleObserver) {
		(owner as LifecycleOwner).lifecycle.addObserver(this)
	}
}
