/*
 * Types the sign-up presenter as the ViewHost that SignUpView provides.
 */
package com.telmerio.vls.app.signup

import app.session.ViewHost

interface SignUpLifecycleObserver : ViewHost
